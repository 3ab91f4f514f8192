// Stand-in for TransactionInfo of the Itron audio-jack reader SDK (com.itron.protol.android), which
// no registry serves: the transaction the reader is told about when a card read starts.
package com.itron.protol.android;

public class TransactionInfo {
	private TransactionDateTime dateTime;
	private TransationCurrencyCode currencyCode;
	private TransationNum num;
	private TransationTime time;
	private TransationType type;

	public void setDateTime(TransactionDateTime dateTime) {
		this.dateTime = dateTime;
	}

	public void setCurrencyCode(TransationCurrencyCode currencyCode) {
		this.currencyCode = currencyCode;
	}

	public void setNum(TransationNum num) {
		this.num = num;
	}

	public void setTime(TransationTime time) {
		this.time = time;
	}

	public void setType(TransationType type) {
		this.type = type;
	}
}
