/*
 * Part of the stand-in of the app's back end (see StandInServer): collecting by QR code: showing a code, scanning the customer's code, payment status.
 */
package standin;

import java.util.Map;

class QrPayActions {

	static void register(Map<String, StandInServer.Action> actions) {
	}
}
