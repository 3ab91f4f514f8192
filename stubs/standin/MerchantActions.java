/*
 * Part of the stand-in of the app's back end (see StandInServer): the merchant account: authentication, readers and terminals, cashiers, passwords, overview.
 */
package standin;

import java.util.Map;

class MerchantActions {

	static void register(Map<String, StandInServer.Action> actions) {
	}
}
