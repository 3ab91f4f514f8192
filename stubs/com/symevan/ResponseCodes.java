// Stand-in for ResponseCodes of the IMAG reader SDK (com.symevan), which no registry serves: the
// reader's replies that mean a command went wrong (error, failure, timeout), as BleHandler gets a
// reply's payload in hex. The reader's replies are a code character and '?' (card inserted is "6?",
// 363f; removed "7?", 373f); these three codes are the stand-in's own choice in that form.
package com.symevan;

public final class ResponseCodes {

	/** "E?" */
	public static final String ERROR_RESPONSE = "453f";
	/** "F?" */
	public static final String FAIL_RESPONSE = "463f";
	/** "T?" */
	public static final String TIMEOUT_RESPONSE = "543f";

	private ResponseCodes() {
	}
}
