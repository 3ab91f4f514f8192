// Stand-in for TransationType of the Itron audio-jack reader SDK (com.itron.protol.android), which no
// registry serves: one field of the transaction the reader is told about.
package com.itron.protol.android;

public class TransationType {
	private String type;

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
