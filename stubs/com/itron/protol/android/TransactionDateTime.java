// Stand-in for TransactionDateTime of the Itron audio-jack reader SDK (com.itron.protol.android), which no
// registry serves: one field of the transaction the reader is told about.
package com.itron.protol.android;

public class TransactionDateTime {
	private String dateTime;

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getDateTime() {
		return dateTime;
	}
}
