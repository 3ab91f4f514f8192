// Stand-in for TLVPackage of the Newland ME-series reader SDK (com.newland.mtype.tlv), which no
// registry serves: tags and values of a chip card, packed as BER-TLV.
package com.newland.mtype.tlv;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.reader.Card;

public class TLVPackage {
	private final Map<String, String> entries = new LinkedHashMap<String, String>();

	/** Adds a tag (hex) with its value (hex). */
	public void append(String tag, String value) {
		entries.put(tag, value);
	}

	public byte[] pack() {
		return Card.hexToBytes(Card.packTlv(entries));
	}
}
