// Stand-in for TransationTime of the Itron audio-jack reader SDK (com.itron.protol.android), which no
// registry serves: one field of the transaction the reader is told about.
package com.itron.protol.android;

public class TransationTime {
	private String time;

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}
}
