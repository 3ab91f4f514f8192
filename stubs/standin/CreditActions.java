/*
 * Part of the stand-in of the app's back end (see StandInServer): credit products: loan and card applications.
 */
package standin;

import java.util.Map;

class CreditActions {

	static void register(Map<String, StandInServer.Action> actions) {
	}
}
