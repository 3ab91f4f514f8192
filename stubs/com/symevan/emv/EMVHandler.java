// Stand-in for EMVHandler of the IMAG reader SDK (com.symevan.emv), which no registry serves: the
// reader's card data and chip-card transaction, and the transport members a reader connection
// (the project's com.symevan.ble.BleHandler) overrides. The app never creates one; this stand-in
// has read no card, so its card getters answer null.
package com.symevan.emv;

import android.content.Context;

public class EMVHandler {

	private int retryCount;
	private int timeout;

	public EMVHandler(Context context) {
	}

	public void emvProcess(int emvConfig) {
	}

	public void icOff() {
	}

	public String getMagPan() {
		return null;
	}

	public String getMagExpDate() {
		return null;
	}

	public String getTrack1Data() {
		return null;
	}

	public String getTrack2Data() {
		return null;
	}

	public String getTrack3Data() {
		return null;
	}

	public String getIcPan() {
		return null;
	}

	public String getIcExpDate() {
		return null;
	}

	public String getICTrack2Data() {
		return null;
	}

	public String getIcField55() {
		return null;
	}

	public String getIcSeq() {
		return null;
	}

	public boolean isConnected() {
		return false;
	}

	public boolean isPowerOn() {
		return false;
	}

	public void writeCipherCode(String cipherCode) {
	}

	public String getDataWithCipherCode(String cipherCode) {
		return null;
	}

	public void onParseData(String data) {
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void onDestroy() {
	}
}
