/*
 * Holds a response's integer code and message together with two string values, theSecretKey and
 * reservedPrivate. Unlike DeviceSignResponseDTO it does not extend BaseRepsonseDTO and declares
 * its own code and message fields.
 */
package com.alravio.xdpay.jsondto;

public class CreditPaymentSignResponseDTO {
	/**
	 * Integer rather than int, so an absent code stays null, and unboxing it into an int without a
	 * check throws NullPointerException.
	 */
	private Integer retCode;
	private String retMessage;
	
	private String theSecretKey;
	private String reservedPrivate;

	public String getReservedPrivate() {
		return reservedPrivate;
	}

	public Integer getRetCode() {
		return retCode;
	}

	public String getRetMessage() {
		return retMessage;
	}

	public String getTheSecretKey() {
		return theSecretKey;
	}

	public void setReservedPrivate(String reservedPrivate) {
		this.reservedPrivate = reservedPrivate;
	}

	public void setRetCode(Integer retCode) {
		this.retCode = retCode;
	}

	public void setRetMessage(String retMessage) {
		this.retMessage = retMessage;
	}

	public void setTheSecretKey(String theSecretKey) {
		this.theSecretKey = theSecretKey;
	}
}
