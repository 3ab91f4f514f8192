/*
 * Part of the stand-in of the app's back end (see StandInServer): collecting card payments: reader sign-in and the orders of paid services.
 */
package standin;

import java.util.Map;

class CardPayActions {

	static void register(Map<String, StandInServer.Action> actions) {
	}
}
