// Stand-in for EmvTransInfo of the Newland ME-series reader SDK
// (com.newland.mtype.module.common.emv),
// which no registry serves: the data of a chip card in a transaction.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.tlv.TLVPackage;

import java.util.List;
import java.util.Map;

public class EmvTransInfo {
	private final String cardNo;
	private final String cardExpirationDate;
	private final byte[] track2EqvData;
	private final String cardSequenceNumber;
	private final Map<String, String> chipData;

	/** chipData: the card's tags (upper-case hex) with their values (hex). */
	public EmvTransInfo(String cardNo, String cardExpirationDate, byte[] track2EqvData, String cardSequenceNumber,
			Map<String, String> chipData) {
		this.cardNo = cardNo;
		this.cardExpirationDate = cardExpirationDate;
		this.track2EqvData = track2EqvData;
		this.cardSequenceNumber = cardSequenceNumber;
		this.chipData = chipData;
	}

	/** The given tags (as numbers, e.g. 0x9F26) that the card has, with their values. */
	public TLVPackage setExternalInfoPackage(List<Integer> tags) {
		TLVPackage tlv = new TLVPackage();
		for (Integer tag : tags) {
			String hex = Integer.toHexString(tag).toUpperCase();
			if (hex.length() % 2 != 0) {
				hex = "0" + hex;
			}
			if (chipData.containsKey(hex)) {
				tlv.append(hex, chipData.get(hex));
			}
		}
		return tlv;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCardExpirationDate() {
		return cardExpirationDate;
	}

	public byte[] getTrack_2_eqv_data() {
		return track2EqvData;
	}

	public String getCardSequenceNumber() {
		return cardSequenceNumber;
	}
}
