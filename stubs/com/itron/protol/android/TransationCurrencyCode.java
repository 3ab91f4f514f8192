// Stand-in for TransationCurrencyCode of the Itron audio-jack reader SDK (com.itron.protol.android), which no
// registry serves: one field of the transaction the reader is told about.
package com.itron.protol.android;

public class TransationCurrencyCode {
	private String code;

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
