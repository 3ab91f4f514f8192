// Stand-in for the device manager of the Newland ME-series reader SDK (com.newland.me), which no
// registry serves. Its API is the stand-in's own, limited to what the project's controllers
// (com.newland.impl) do with a reader: connect, device info, working keys, MAC and encryption,
// reading a card and running a chip card's transaction. It plays a reader that is always in
// reach: it reads the card a test gives with presentCard; its CSN is set with setSerial.
package com.newland.me;

import android.content.Context;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.external.me11.ME11SwipResult;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.reader.Card;

public class DeviceManager {

	public enum DeviceConnState {
		CONNECTED, DISCONNECTED
	}

	private static final Object LOCK = new Object();
	private static Map<String, String> card;
	private static String serial = "NL00000000000001";

	private DeviceConnParams connParams;
	private DeviceEventListener<ConnectionCloseEvent> closeListener;
	private boolean connected;
	private final Map<Integer, byte[]> workingKeys = new HashMap<Integer, byte[]>();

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

	/** The reader's CSN, returned in getDeviceInfo. */
	public static void setSerial(String newSerial) {
		serial = newSerial;
	}

	public void init(Context context, String driverName, DeviceConnParams connParams,
			DeviceEventListener<ConnectionCloseEvent> closeListener) {
		this.connParams = connParams;
		this.closeListener = closeListener;
	}

	public void connect() {
		if (connParams == null) {
			throw new DeviceRTException("reader not initialised");
		}
		connected = true;
	}

	/** Closes the connection; the close listener hears of it as a successful close. */
	public void disconnect() {
		if (connected) {
			connected = false;
			if (closeListener != null) {
				closeListener.onEvent(new ConnectionCloseEvent(null), closeListener.getUIHandler());
			}
		}
	}

	public DeviceConnState getDeviceConnState() {
		return connected ? DeviceConnState.CONNECTED : DeviceConnState.DISCONNECTED;
	}

	public DeviceConnParams getDeviceConnParams() {
		return connParams;
	}

	public DeviceInfo getDeviceInfo() {
		checkConnected();
		return new DeviceInfo(serial);
	}

	/** Keeps a working key (as given) under its index. */
	public void loadWorkingKey(int index, byte[] key, byte[] checkValue) {
		checkConnected();
		workingKeys.put(index, key);
	}

	/** The MAC block of data, with the working key at index when one is loaded. */
	public byte[] calculateMac(int index, byte[] data) {
		checkConnected();
		return Card.mac(workingKeys.get(index), data);
	}

	public byte[] encrypt(int index, byte[] data) {
		checkConnected();
		byte[] key = workingKeys.get(index);
		if (key == null) {
			throw new DeviceRTException("no working key at index " + index);
		}
		return Card.encrypt(key, data);
	}

	/**
	 * Waits for a card until the timeout (ProcessTimeoutException) and reads it: a chip card is
	 * read by its chip when ICCARD is open, any other card is swiped. An interrupt ends the wait
	 * with DeviceRTException.
	 */
	public ME11SwipResult readCard(OpenCardType[] types, long timeout, TimeUnit unit) {
		checkConnected();
		Map<String, String> c;
		long end = System.nanoTime() + unit.toNanos(timeout);
		synchronized (LOCK) {
			try {
				while (card == null) {
					long left = TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime());
					if (left <= 0) {
						throw new ProcessTimeoutException("no card within " + timeout + " " + unit);
					}
					LOCK.wait(left);
				}
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new DeviceRTException("card read interrupted");
			}
			c = card;
		}
		boolean chip = Card.isChip(c) && Arrays.asList(types).contains(OpenCardType.ICCARD);
		String track3 = Card.get(c, Card.TRACK3);
		return new ME11SwipResult(new ModuleType[] { chip ? ModuleType.COMMON_ICCARD : ModuleType.COMMON_SWIPER },
				Card.get(c, Card.PAN), Card.get(c, Card.EXPIRY), bytes(Card.get(c, Card.TRACK2)),
				track3 == null ? new byte[0] : bytes(track3));
	}

	/**
	 * Runs the transaction of the inserted chip card on the calling thread: the listener is asked
	 * to go online and the host's answer (response code "00" approves) finishes it.
	 */
	public void startEmv(BigDecimal amount, final EmvControllerListener listener) {
		checkConnected();
		Map<String, String> c;
		synchronized (LOCK) {
			c = card;
		}
		if (!Card.isChip(c)) {
			listener.onError(null, new DeviceRTException("no chip card inserted"));
			return;
		}
		Map<String, String> icc = Card.parseTlv(Card.get(c, Card.ICC));
		String track2 = icc.containsKey("57") ? icc.get("57") : Card.track2Equivalent(Card.get(c, Card.TRACK2));
		final EmvTransInfo info = new EmvTransInfo(Card.get(c, Card.PAN),
				icc.containsKey("5F24") ? icc.get("5F24") : Card.get(c, Card.EXPIRY),
				track2 == null ? null : Card.hexToBytes(track2),
				icc.containsKey("5F34") ? icc.get("5F34") : Card.get(c, Card.CARD_SEQ), icc);
		listener.onRequestOnline(new EmvTransController() {
			@Override
			public void secondIssuance(SecondIssuanceRequest request) {
				listener.onEmvFinished("00".equals(request.getAuthorisationResponseCode()), info);
			}

			@Override
			public void cancelEmv() {
				listener.onEmvFinished(false, info);
			}
		}, info);
	}

	private void checkConnected() {
		if (!connected) {
			throw new DeviceRTException("reader not connected");
		}
	}

	private static byte[] bytes(String track) {
		return track == null ? null : track.getBytes(StandardCharsets.ISO_8859_1);
	}
}
