// Stand-in for TransationNum of the Itron audio-jack reader SDK (com.itron.protol.android), which no
// registry serves: one field of the transaction the reader is told about.
package com.itron.protol.android;

public class TransationNum {
	private String num;

	public void setNum(String num) {
		this.num = num;
	}

	public String getNum() {
		return num;
	}
}
