/*
 * Part of the stand-in of the app's back end (see StandInServer): transfers, bills and records, withdrawal.
 */
package standin;

import java.util.Map;

class RecordActions {

	static void register(Map<String, StandInServer.Action> actions) {
	}
}
