/*
 * Part of the stand-in of the app's back end (see StandInServer): bill payments and top-ups: repayment, phone, fuel card, water/electricity/gas, pay from balance.
 */
package standin;

import java.util.Map;

class BillPayActions {

	static void register(Map<String, StandInServer.Action> actions) {
	}
}
