// Shared part of the card-reader stand-ins in stubs/ (the vendor reader SDKs com.bbpos.emvswipe,
// com.bbpos.wisepad, com.dspread.xpos, com.itron.*, com.newland.me/mtype*): the keys of the card
// a test presents to a reader, and the small helpers the stand-ins use to hand that card on
// (TLV, track 2 equivalent data, the MAC block, delivery on the main thread). Not app code.
package standin.reader;

import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The card a reader stand-in reads, given by a test through the stand-in's presentCard(Map). Keys
 * (all values plain strings, passed on as given):
 * <ul>
 * <li>{@link #PAN} card number, {@link #EXPIRY} YYMM, {@link #SERVICE_CODE} three digits,
 * {@link #HOLDER} cardholder name;</li>
 * <li>{@link #TRACK1}, {@link #TRACK2}, {@link #TRACK3}: the track data as the reader hands them
 * on (a reader that encrypts tracks hands on what it was given: the stand-ins do not encrypt);</li>
 * <li>{@link #ICC}: the chip data (field 55) as BER-TLV hex; a card with it is a chip card and is
 * read by insertion, one without it is swiped;</li>
 * <li>{@link #CARD_SEQ} the card sequence number, {@link #PIN_BLOCK} the encrypted PIN block the
 * reader returns when it takes the PIN itself.</li>
 * </ul>
 */
public final class Card {

	public static final String PAN = "pan";
	public static final String EXPIRY = "expiry";
	public static final String SERVICE_CODE = "serviceCode";
	public static final String HOLDER = "holder";
	public static final String TRACK1 = "track1";
	public static final String TRACK2 = "track2";
	public static final String TRACK3 = "track3";
	public static final String ICC = "icc";
	public static final String CARD_SEQ = "cardSeq";
	public static final String PIN_BLOCK = "pinBlock";

	/**
	 * Private tags under which {@link #packTlv} carries the named (non-tag) fields of a reader's
	 * online message, as ASCII; {@link #decodeTlv} gives them back under their names.
	 */
	private static final String[][] NAMED_TAGS = { { "maskedPAN", "DF01" }, { "encTrack2Eq", "DF02" },
			{ "encOnlineMessage", "DF03" }, { "encTrack2", "DF04" }, { "encTrack3", "DF05" },
			{ "pinBlock", "DF06" }, { "iccCardAppexpiryDate", "DF07" }, { "iccdata", "DF08" },
			{ "cardSquNo", "DF09" } };

	private static Handler mainHandler;

	private Card() {
	}

	public static String get(Map<String, String> card, String key) {
		return card == null ? null : card.get(key);
	}

	public static boolean isChip(Map<String, String> card) {
		return get(card, ICC) != null;
	}

	/** Track 2 as track 2 equivalent data (tag 57): '=' becomes 'D', padded with F to whole bytes. */
	public static String track2Equivalent(String track2) {
		if (track2 == null) {
			return null;
		}
		String t = track2.replace('=', 'D').toUpperCase();
		return t.length() % 2 == 0 ? t : t + "F";
	}

	/** Runs r now when called on the main thread, else posts it there. */
	public static void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			main().post(r);
		}
	}

	public static synchronized Handler main() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/** Seconds from a request table value (String or Integer), or def when missing. */
	public static long seconds(Object value, long def) {
		if (value == null) {
			return def;
		}
		try {
			return Long.parseLong(value.toString().trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	// ---- hex and TLV ----

	public static byte[] hexToBytes(String hex) {
		if (hex == null) {
			return null;
		}
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	public static String toHex(byte[] b) {
		if (b == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}

	public static boolean isHex(String s) {
		return s != null && s.length() % 2 == 0 && s.matches("[0-9A-Fa-f]*");
	}

	/** BER-TLV hex to a map of upper-case tag hex to upper-case value hex, in order. */
	public static Map<String, String> parseTlv(String hex) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (hex == null || !isHex(hex)) {
			return map;
		}
		byte[] b = hexToBytes(hex);
		int i = 0;
		while (i < b.length) {
			int start = i;
			if ((b[i++] & 0x1F) == 0x1F) {
				while (i < b.length && (b[i] & 0x80) != 0) {
					i++;
				}
				i++;
			}
			if (i >= b.length) {
				break;
			}
			String tag = toHex(java.util.Arrays.copyOfRange(b, start, i));
			int len = b[i++] & 0xFF;
			if (len > 0x80) {
				int n = len & 0x7F;
				len = 0;
				for (int k = 0; k < n && i < b.length; k++) {
					len = (len << 8) | (b[i++] & 0xFF);
				}
			}
			if (i + len > b.length) {
				break;
			}
			map.put(tag, toHex(java.util.Arrays.copyOfRange(b, i, i + len)));
			i += len;
		}
		return map;
	}

	/**
	 * Packs entries as BER-TLV hex. Keys that are tags with hex values go as they are; the named
	 * fields of {@link #NAMED_TAGS} go under their private tag as ASCII; null values are left out.
	 */
	public static String packTlv(Map<String, String> entries) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : entries.entrySet()) {
			String tag = e.getKey();
			String value = e.getValue();
			if (value == null) {
				continue;
			}
			String named = namedTag(tag);
			if (named != null) {
				tag = named;
				value = toHex(value.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
			} else if (!isHex(tag) || !isHex(value)) {
				continue;
			}
			int len = value.length() / 2;
			sb.append(tag.toUpperCase());
			if (len > 0xFF) {
				sb.append(String.format("82%04X", len));
			} else if (len > 0x7F) {
				sb.append(String.format("81%02X", len));
			} else {
				sb.append(String.format("%02X", len));
			}
			sb.append(value.toUpperCase());
		}
		return sb.toString();
	}

	/** The reverse of {@link #packTlv}: tags under their hex, the named fields under their names. */
	public static Hashtable<String, String> decodeTlv(String tlv) {
		Hashtable<String, String> table = new Hashtable<String, String>();
		for (Map.Entry<String, String> e : parseTlv(tlv).entrySet()) {
			String name = nameOf(e.getKey());
			if (name != null) {
				table.put(name, new String(hexToBytes(e.getValue()), java.nio.charset.StandardCharsets.US_ASCII));
			} else {
				table.put(e.getKey(), e.getValue());
			}
		}
		return table;
	}

	private static String namedTag(String name) {
		for (String[] t : NAMED_TAGS) {
			if (t[0].equals(name)) {
				return t[1];
			}
		}
		return null;
	}

	private static String nameOf(String tag) {
		for (String[] t : NAMED_TAGS) {
			if (t[1].equals(tag)) {
				return t[0];
			}
		}
		return null;
	}

	// ---- MAC and encryption with the keys a reader was loaded with ----

	/**
	 * The ISO 9564 format 0 PIN block of pin for the card number pan, encrypted with keyHex when it
	 * is a usable key (as {@link #mac}), as hex.
	 */
	public static String pinBlock(String pin, String pan, String keyHex) {
		byte[] block = hexToBytes(("0" + pin.length() + pin + "FFFFFFFFFFFFFFFF").substring(0, 16));
		String digits = pan == null ? "" : pan.replaceAll("[^0-9]", "");
		if (digits.length() >= 13) {
			byte[] panField = hexToBytes("0000" + digits.substring(digits.length() - 13, digits.length() - 1));
			for (int i = 0; i < block.length; i++) {
				block[i] ^= panField[i];
			}
		}
		byte[] key = isHex(keyHex) ? hexToBytes(keyHex) : null;
		boolean usable = key != null && (key.length == 8 || key.length == 16 || key.length == 24);
		return toHex(usable ? encrypt(key, block) : block);
	}

	/**
	 * The MAC block of data: its 8-byte blocks (the last padded with zeros) XORed together, then
	 * encrypted with key (8 bytes DES, 16 or 24 bytes triple DES) when the reader holds one.
	 */
	public static byte[] mac(byte[] key, byte[] data) {
		byte[] block = new byte[8];
		for (int i = 0; i < data.length; i++) {
			block[i % 8] ^= data[i];
		}
		boolean usable = key != null && (key.length == 8 || key.length == 16 || key.length == 24);
		return usable ? encrypt(key, block) : block;
	}

	/** DES (8-byte key) or triple DES (16 or 24) in ECB mode over data padded with zeros. */
	public static byte[] encrypt(byte[] key, byte[] data) {
		try {
			byte[] padded = java.util.Arrays.copyOf(data, (data.length + 7) / 8 * 8);
			Cipher cipher;
			if (key.length == 8) {
				cipher = Cipher.getInstance("DES/ECB/NoPadding");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
			} else {
				byte[] k = new byte[24];
				System.arraycopy(key, 0, k, 0, 16);
				System.arraycopy(key, key.length == 24 ? 16 : 0, k, 16, 8);
				cipher = Cipher.getInstance("DESede/ECB/NoPadding");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
			}
			return cipher.doFinal(padded);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** What a BBPOS reader sends for online processing of a chip card: its ICC tags and the card's data */
	public static Map<String, String> bbposOnlineData(Map<String, String> c) {
		Map<String, String> icc = parseTlv(get(c, ICC));
		Map<String, String> online = new LinkedHashMap<String, String>(icc);
		if (!online.containsKey("5F24")) {
			online.put("5F24", get(c, EXPIRY));
		}
		if (!online.containsKey("5F34")) {
			online.put("5F34", get(c, CARD_SEQ));
		}
		online.put("99", get(c, PIN_BLOCK));
		online.put("maskedPAN", get(c, PAN));
		online.put("encTrack2Eq", icc.containsKey("57") ? icc.get("57") : track2Equivalent(get(c, TRACK2)));
		online.put("encOnlineMessage", get(c, ICC));
		return online;
	}
}
