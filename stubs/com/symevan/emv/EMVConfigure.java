// Stand-in for EMVConfigure of the IMAG reader SDK (com.symevan.emv), which no registry serves:
// the settings of a chip-card transaction (its timeout).
package com.symevan.emv;

public class EMVConfigure {
	private final int timeout;

	public EMVConfigure(int timeout) {
		this.timeout = timeout;
	}

	public int getEmvConfig() {
		return timeout;
	}
}
