// Stand-in for Settings of the IMAG reader SDK (com.symevan, "audio_imag"), which no registry
// serves: the reader's serial number, key download, card presence and MAC. AudioPOSManager makes
// one, but the app offers the reader in no list, so this stand-in only answers plainly: its
// serial is set with setSerial, it holds no card (icReset answers null, "no card yet").
package com.symevan;

import standin.reader.Card;

public class Settings {

	private static String serial = "IM00000000000001";

	/** The reader's serial number, returned by getSN. */
	public static void setSerial(String newSerial) {
		serial = newSerial;
	}

	public String getSN() {
		return serial;
	}

	/** Takes the sign-in keys. */
	public boolean writeSignIn(String keys) {
		return keys != null;
	}

	/** The answer of the card slot; null: no card. */
	public String icReset() {
		return null;
	}

	/** The MAC block (hex) of the hex data. */
	public String getMacBlock(String hexData) {
		return Card.toHex(Card.mac(null, Card.hexToBytes(hexData)));
	}
}
