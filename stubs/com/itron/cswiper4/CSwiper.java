// Stand-in for CSwiper of the Itron audio-jack reader SDK (com.itron.cswiper4), which no registry
// serves. It has the members the app calls and plays a reader that is always plugged in: it reads
// the card a test gives with presentCard and answers through the listener; its KSN is set with
// setSerial.
package com.itron.cswiper4;

import android.content.Context;

import com.itron.protol.android.TransactionInfo;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.reader.Card;

public class CSwiper {

	/** The answer of transPin. */
	public static class TransPinResult {
		public byte[] transPin;
	}

	private static final Object LOCK = new Object();
	private static Map<String, String> card;
	private static String serial = "1700000000000001";

	private final CSwiperStateChangedListener listener;

	private CSwiper(CSwiperStateChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Gives the reader the card it reads (keys in {@link Card}); null takes it away. A read that
	 * waits for a card goes on at once.
	 */
	public static void presentCard(Map<String, String> newCard) {
		synchronized (LOCK) {
			card = newCard;
			LOCK.notifyAll();
		}
	}

	/** The reader's KSN, returned by getKSN and passed with every read. */
	public static void setSerial(String newSerial) {
		serial = newSerial;
	}

	public static CSwiper GetInstance(Context context, CSwiperStateChangedListener listener) {
		return new CSwiper(listener);
	}

	public String getKSN() {
		return serial;
	}

	public boolean loadWorkingKey(byte[] pinKey, byte[] macKey, byte[] trackKey) {
		return true;
	}

	/**
	 * Reads a card. It blocks the calling thread until a card is given (then onDecodeCompleted) or
	 * timeoutSeconds pass (then onTimeout); an interrupt ends the wait with no callback. The
	 * tracks come as track 2 followed by track 3, the PAN as the ISO PIN-block PAN field (hex).
	 */
	public void statEmvSwiper(byte totalTimeout, byte[] options, byte[] currency, String amount, String cashBack,
			int timeoutSeconds, TransactionInfo info) {
		Map<String, String> c;
		try {
			c = waitForCard(timeoutSeconds);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return;
		}
		if (c == null) {
			listener.onTimeout();
			return;
		}
		String pan = Card.get(c, Card.PAN);
		String track1 = Card.get(c, Card.TRACK1);
		String track2 = Card.get(c, Card.TRACK2);
		String track3 = Card.get(c, Card.TRACK3);
		String cardSeq = Card.get(c, Card.CARD_SEQ);
		boolean chip = Card.isChip(c);
		if (chip) {
			listener.EmvOperationWaitiing();
		}
		String tracks = (track2 == null ? "" : track2) + (track3 == null ? "" : track3);
		listener.onDecodeCompleted(null, serial, tracks, length(track1), length(track2), length(track3), null, pan,
				panField(pan), Card.get(c, Card.EXPIRY), Card.get(c, Card.HOLDER), null, chip ? 1 : 0,
				chip && Card.isHex(cardSeq) ? Card.hexToBytes(cardSeq) : null,
				chip ? Card.hexToBytes(Card.get(c, Card.ICC)) : null);
	}

	/** Hands back the PIN block it is given. */
	public TransPinResult transPin(byte[] random, byte[] pinBlock) {
		TransPinResult result = new TransPinResult();
		result.transPin = pinBlock;
		return result;
	}

	private static Map<String, String> waitForCard(int timeoutSeconds) throws InterruptedException {
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds);
		synchronized (LOCK) {
			while (card == null) {
				long left = TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime());
				if (left <= 0) {
					return null;
				}
				LOCK.wait(left);
			}
			return card;
		}
	}

	/** "0000" and the 12 digits before the check digit, as in an ISO format 0 PIN block. */
	private static String panField(String pan) {
		if (pan == null || pan.length() < 13) {
			return pan;
		}
		return "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
	}

	private static int length(String track) {
		return track == null ? 0 : track.length();
	}
}
