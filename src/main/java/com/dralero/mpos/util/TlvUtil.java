/*
 * Decodes BER-TLV bytes into an ordered map of hex tag to hex value, and encodes such a map back
 * into bytes. parse keeps insertion order, so a repeated tag keeps its first position but takes
 * the later value. Parsing stops without error at a tag or value that runs past the end and
 * returns what it has read.
 */
package com.dralero.mpos.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * BER-TLV解析与组包，tag和value均为大写十六进制
 */
public class TlvUtil {

	/**
	 * 解析TLV数据，如"5F34"->"01"
	 */
	public static Map<String, String> parse(byte[] data) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		int i = 0;
		while (i < data.length) {
			int start = i;
			// tag：首字节低5位全1时后续字节最高位为1表示继续
			if ((data[i++] & 0x1F) == 0x1F) {
				while (i < data.length && (data[i] & 0x80) != 0) {
					i++;
				}
				// Steps past the last tag byte, whose high bit is clear. For 5F 34 01 01, the loop
				// stops at 34, this step takes it in, and the tag becomes "5F34" with value "01".
				i++;
			}
			if (i >= data.length) {
				break;
			}
			String tag = HexUtil.toHex(ByteUtil.subBytes(data, start, i - start));
			// length：0x81/0x82为后续1/2字节长度
			int len = data[i++] & 0xFF;
			if (len > 0x80) {
				int n = len & 0x7F;
				len = 0;
				for (int k = 0; k < n && i < data.length; k++) {
					len = (len << 8) | (data[i++] & 0xFF);
				}
			}
			if (i + len > data.length) {
				break;
			}
			map.put(tag, HexUtil.toHex(ByteUtil.subBytes(data, i, len)));
			i += len;
		}
		return map;
	}

	/**
	 * TLV组包，value为null的tag不组
	 */
	public static byte[] pack(Map<String, String> tlv) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : tlv.entrySet()) {
			String value = e.getValue();
			if (value == null) {
				continue;
			}
			// The length counts bytes, not hex digits: a value of 2 bytes writes "02", 200 bytes
			// write "81C8", and 300 bytes write "82012C".
			int len = value.length() / 2;
			sb.append(e.getKey());
			if (len > 0xFF) {
				sb.append("82").append(String.format("%04X", len));
			} else if (len > 0x7F) {
				sb.append("81").append(String.format("%02X", len));
			} else {
				sb.append(String.format("%02X", len));
			}
			sb.append(value);
		}
		return StringUtil.toBytes(sb.toString());
	}
}
