/*
 * Drives each card-reader manager against vendor classes that are fed cards and serial numbers
 * through static presentCard and setSerial calls, and records every callback as one string in
 * heard, so a single assertEquals checks both the values and their order. The dralero test
 * connects the real MPOSController over Robolectric's shadow Bluetooth socket and plays the reader
 * itself. answer reads each command frame from the socket's output sink and feeds a FrameCodec
 * reply into its input, and hear idles the main looper until the posted callbacks arrive. Card and
 * serial state is static and outlives a test, so takeCardsAway resets it after each one.
 */
package com.alravio.xdpay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.widget.AudioPOSManager;
import com.alravio.xdpay.widget.BBAudioPOSManager;
import com.alravio.xdpay.widget.BluetoothPOSManager;
import com.alravio.xdpay.widget.ItronAudioPOSManager;
import com.alravio.xdpay.widget.NewLandPOSManager;
import com.bbpos.emvswipe.EmvSwipeController;
import com.dralero.command.MPOSVersion;
import com.dralero.kympos.MPOSController;
import com.dralero.kympos.MPOSControllerCallback;
import com.dralero.mpos.bluetooth.BluetoothController;
import com.dralero.mpos.frame.FrameCodec;
import com.dralero.mpos.util.StringUtil;
import com.dralero.mpos.util.TlvUtil;
import com.dspread.xpos.QPOSService;
import com.itron.cswiper4.CSwiper;
import com.newland.controller.DeviceController;
import com.newland.me.DeviceManager;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.external.me11.ME11SwipResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.reader.Card;

/**
 * Each reader manager driven through its vendor stand-in from connect to a card read, the dralero
 * reader's controller against a reader played on the Bluetooth socket, and its frame and TLV codecs.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

	static final String PAN = "6225880123451234";
	/**
	 * Track 2 is the PAN, an '=' separator and the rest of the track; the chip and dralero tests
	 * compare against Card.track2Equivalent of it rather than this text.
	 */
	static final String TRACK2 = "6225880123451234=25122201234567890";
	static final String TRACK3 = "996225880123451234=1561560000000000001003000000";

	/**
	 * Returns a new map on each call, so a caller may change it freely; the Itron test swaps its
	 * track 2 for an encrypted one.
	 */
	static Map<String, String> swipedCard() {
		Map<String, String> card = new HashMap<String, String>();
		card.put(Card.PAN, PAN);
		card.put(Card.EXPIRY, "2512");
		card.put(Card.TRACK2, TRACK2);
		card.put(Card.TRACK3, TRACK3);
		card.put(Card.PIN_BLOCK, "1122334455667788");
		return card;
	}

	/**
	 * Drops track 3 and adds chip data. The BB test reads 251231 back under tag 5F24, and the
	 * Newland test looks for the 9F26 part of this string in the IC record.
	 */
	static Map<String, String> chipCard() {
		Map<String, String> card = swipedCard();
		card.remove(Card.TRACK3);
		card.put(Card.ICC, "9F2608AABBCCDDEEFF00119F2701805F24032512315F340101");
		return card;
	}

	/**
	 * Each callback appends one line. JUnit builds a new instance per test, so the list starts
	 * empty every time.
	 */
	final List<String> heard = new ArrayList<String>();

	/** Takes the cards away and gives the readers back the stand-ins' own serial numbers. */
	@After
	public void takeCardsAway() {
		// Presented cards sit in static fields of the vendor classes, so without this a card from
		// one test would still be present in the next.
		EmvSwipeController.presentCard(null);
		QPOSService.presentCard(null);
		CSwiper.presentCard(null);
		DeviceManager.presentCard(null);
		EmvSwipeController.setSerial("BB00000000000001");
		QPOSService.setSerial("QP00000000000001");
		CSwiper.setSerial("1700000000000001");
		DeviceManager.setSerial("NL00000000000001");
	}

	@Test
	public void bbAudioReaderGivesSerialSwipedTracksAndTheChipCardsOnlineData() {
		// The serial has 19 characters, but the asserts expect the first 16 from both the id
		// callback and getSerialNumber.
		EmvSwipeController.setSerial("BBA1234567890123XYZ");
		BBAudioPOSManager manager = BBAudioPOSManager.getInstance();
		// onDevicePlugged asks for the id, so the id line is heard before any card result.
		manager.connect(Robolectric.buildActivity(Activity.class).setup().get(), new BBAudioPOSManager.BBPOSConnectListener() {
			public void onDevicePlugged() {
				manager.requestDeviceId(id -> heard.add("id " + id));
			}

			public void onDeviceUnplugged() {
			}
		});
		BBAudioPOSManager.BBCheckCardListener check = new BBAudioPOSManager.BBCheckCardListener() {
			public void onCheckCardResult(EmvSwipeController.CheckCardResult result, Hashtable<String, String> data) {
				heard.add(result + " " + data.get("PAN") + " " + data.get("encTrack2") + " " + data.get("encTrack3"));
			}

			public void onCheckCardError(EmvSwipeController.Error error, String message) {
				heard.add("error " + error);
			}
		};
		Hashtable<String, Object> tags = new Hashtable<String, Object>();
		// A swiped card comes back as MCR with the PAN and both tracks in clear.
		EmvSwipeController.presentCard(swipedCard());
		manager.checkCard(tags, check);
		// The same check on a chip card gives ICC with none of the PAN or track keys, hence "ICC
		// null null null".
		EmvSwipeController.presentCard(chipCard());
		manager.checkCard(tags, check);
		// startEmv runs with the chip card still presented. Its online data gives the full PAN as
		// maskedPAN, the track-2 equivalent, and 5F24 taken from the ICC string.
		manager.startEmv(tags, new BBAudioPOSManager.BBStartEmvListener() {
			public void onOnlineProcess(Hashtable<String, String> data) {
				heard.add("online " + data.get("maskedPAN") + " " + data.get("encTrack2Eq") + " " + data.get("5F24"));
			}

			public void onTransactionResult(EmvSwipeController.TransactionResult result, Hashtable<String, String> data) {
				heard.add("result " + result);
			}
		}, "1.00");
		manager.release();

		// The expected list is in call order, so a callback fired twice or late fails the test.
		assertEquals(List.of("id BBA1234567890123", "MCR " + PAN + " " + TRACK2 + " " + TRACK3, "ICC null null null",
				"online " + PAN + " " + Card.track2Equivalent(TRACK2) + " 251231", "result APPROVED"), heard);
		assertEquals("BBA1234567890123", manager.getSerialNumber());
	}

	@Test
	public void qposReaderRunsAChipCardOnlineAndComputesTheMac() {
		// The serial and card are set before connect, so the manager already sees both when it
		// first asks for them.
		QPOSService.setSerial("QP00000000000007");
		QPOSService.presentCard(chipCard());
		BluetoothPOSManager manager = BluetoothPOSManager.getInstance();
		manager.init(null, Robolectric.buildActivity(Activity.class).setup().get());
		manager.connect("00:11:22:33:44:55", new BluetoothPOSManager.POSConnectListener() {
			public void onConnected() {
				manager.requestQposId(id -> heard.add("id " + id));
			}

			public void onDisconnected() {
				heard.add("disconnected");
			}
		});
		// One local class serves both listener interfaces, so onTransactionResult can pass itself
		// to calculateMac. Each step starts the next from its callback: trade result, startEmv,
		// online request, sendOnlineResult, transaction result, MAC. This chain is what fixes the
		// order in heard.
		class Trade implements BluetoothPOSManager.POSBrushListener, BluetoothPOSManager.POSCalculateMacListener {
			public void onDoTradeResult(QPOSService.DoTradeResult result, Hashtable<String, String> data) {
				heard.add("trade " + result);
				manager.startEmv();
			}

			public void onRequestOnline(String tlv) {
				// The online data arrives as one TLV string and is split through the manager's own
				// decodeTlv.
				Hashtable<String, String> data = manager.decodeTlv(tlv);
				heard.add("online " + data.get("maskedPAN") + " " + data.get("encTrack2") + " " + data.get("cardSquNo"));
				manager.sendOnlineResult("8A023030");
			}

			public void onTransactionResult(QPOSService.TransactionResult result) {
				heard.add("result " + result);
				manager.calculateMac("0000000000000000", this);
			}

			public void onQposError(QPOSService.Error error) {
				heard.add("error " + error);
			}

			public void onAf064Received(String mac) {
				// Only the MAC's length is recorded; the assert expects 16 characters.
				heard.add("mac " + mac.length());
			}
		}
		manager.doTrade(100, new Trade());
		// Releasing the manager fires onDisconnected, which is why "disconnected" comes last in
		// the expected list.
		manager.release();

		assertEquals(List.of("id QP00000000000007", "trade ICC",
				"online " + PAN + " " + Card.track2Equivalent(TRACK2) + " 01", "result APPROVED", "mac 16", "disconnected"),
				heard);
		assertEquals("QP00000000000007", manager.getPosId());
	}

	@Test
	public void itronReaderSplitsTheEncryptedTracksAndKeepsItsKsn() {
		CSwiper.setSerial("IT00000000000099");
		Map<String, String> card = swipedCard();
		// A 48-character hex string replaces the clear track 2 and must come back from the manager
		// unchanged, while track 3 keeps its clear value.
		String encTrack2 = "0123456789ABCDEF0123456789ABCDEF0123456789ABCDEF";
		card.put(Card.TRACK2, encTrack2);
		CSwiper.presentCard(card);
		ItronAudioPOSManager manager = ItronAudioPOSManager.getInstance();
		manager.init(Robolectric.buildActivity(Activity.class).setup().get());
		// Both keys are set before startCardCheck, which reads the card in the same call.
		manager.setKey1("0123456789ABCDEF0123456789ABCDEF");
		manager.setKey2("0123456789ABCDEF0123456789ABCDEF");
		BrushCalorieOfConsumptionRequestDTO[] read = new BrushCalorieOfConsumptionRequestDTO[1];
		manager.startCardCheck(new ItronAudioPOSManager.CheckCardListener() {
			public void onCardRead(BrushCalorieOfConsumptionRequestDTO cardInfo) {
				read[0] = cardInfo;
			}

			public void onEmvWaiting() {
				heard.add("emv");
			}
		});

		// The KSN the manager keeps is the serial given to CSwiper at the start.
		assertEquals("IT00000000000099", manager.getDeviceKsn());
		assertTrue(manager.isLoaded());
		assertEquals(PAN, read[0].getCardNo());
		assertEquals(encTrack2, read[0].getTwoTrack());
		assertEquals(TRACK3, read[0].getThreeTrack());
		// A swiped card never reaches onEmvWaiting, so nothing is heard.
		assertTrue(heard.isEmpty());
	}

	@Test
	public void newlandReaderReadsTheCsnAndAChipCardPresentedWhileItWaits() throws Exception {
		DeviceManager.setSerial("NL00000000000123");
		NewLandPOSManager manager = NewLandPOSManager.getInstance();
		manager.initDevice(Robolectric.buildActivity(Activity.class).setup().get(), "00:11:22:33:44:55");
		assertEquals("NL00000000000123", manager.readCsn());
		// Either listener outcome counts the latch down, so a failed check ends the wait instead
		// of timing out.
		CountDownLatch done = new CountDownLatch(1);
		BrushCalorieOfConsumptionRequestDTO[] read = new BrushCalorieOfConsumptionRequestDTO[1];
		manager.startCardCheck(new NewLandPOSManager.CheckCardListener() {
			public void onCheckFailed() {
				done.countDown();
			}

			public void onCardRead(BrushCalorieOfConsumptionRequestDTO cardInfo) {
				read[0] = cardInfo;
				done.countDown();
			}
		});
		// Gives startCardCheck time to begin waiting, so the card really arrives while the reader
		// waits.
		Thread.sleep(200);
		DeviceManager.presentCard(chipCard());
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// Disconnects and then runs what was posted to the main looper, before the fields are
		// checked.
		manager.disconnect();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(PAN, read[0].getCardNo());
		// A chip card gives the track-2 equivalent as the second track, and the expiry comes from
		// the card's EXPIRY entry.
		assertEquals(Card.track2Equivalent(TRACK2), read[0].getTwoTrack());
		assertEquals("2512", read[0].getCardValid());
		assertTrue(read[0].getIcRecord().contains("9F2608AABBCCDDEEFF0011"));
	}

	@Test
	public void me11AudioReaderSwipesACardThroughTheDeviceController() {
		DeviceManager.setSerial("ME00000000000456");
		AudioPOSManager.getInstance().initDevice(Robolectric.buildActivity(Activity.class).setup().get());
		DeviceController controller = AudioPOSManager.getInstance().getDeviceController();
		controller.connect();
		assertEquals("ME00000000000456", controller.getDeviceInfo().getCSN());
		DeviceManager.presentCard(swipedCard());
		// Swipes with a one-second timeout; the swiped card is already presented, so the result
		// returns at once.
		ME11SwipResult result = controller.swipCardForPlain_me11(new byte[6], 1, TimeUnit.SECONDS);

		assertEquals(ModuleType.COMMON_SWIPER, result.getReadModels()[0]);
		assertEquals(PAN, result.getAccount().getAcctNo());
		assertEquals(TRACK2, new String(result.getSecondTrackData()));
	}

	/**
	 * Reads the command the dralero controller wrote to the reader (waiting up to 5 s for it) and
	 * replies to it (frame type 0x41) with data; returns the command.
	 */
	private static byte[] answer(ShadowBluetoothSocket link, byte[] data) throws Exception {
		// The output sink holds the bytes the controller wrote to the socket.
		DataInputStream in = new DataInputStream(link.getOutputStreamSink());
		// Polls every 10 ms for up to 5 s, because the controller writes from its own thread.
		for (long end = System.currentTimeMillis() + 5000; in.available() == 0 && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		assertTrue(in.available() > 0);
		// The first 6 bytes are the header. Byte 3 is the sequence number, and bytes 4 and 5 are a
		// little-endian length counting the command code and data.
		byte[] request = new byte[6];
		in.readFully(request);
		// Frame size is 9 plus that length. For example, length bytes 02 00 give 11 bytes: a
		// 6-byte header, a 2-byte command code and a 3-byte trailer.
		request = Arrays.copyOf(request, 9 + ((request[4] & 0xFF) | (request[5] & 0xFF) << 8));
		in.readFully(request, 6, request.length - 6);
		// The reply reuses the request's sequence number and command code (bytes 6 and 7), as the
		// controller matches its answer on both.
		byte[] reply = new FrameCodec().buildFrame(request[3], new byte[] { request[6], request[7] }, data);
		// buildFrame makes a report frame of type 0x51, and a command reply must be 0x41. The byte
		// at length - 3 is the checksum, so XOR-ing in both type values keeps it valid after the
		// type change.
		reply[2] = 0x41;
		reply[reply.length - 3] ^= 0x51 ^ 0x41;
		link.getInputStreamFeeder().write(reply);
		link.getInputStreamFeeder().flush();
		return request;
	}

	/** Runs what the dralero controller posts to the main thread until n callbacks are heard (at most 5 s). */
	private void hear(int n) throws InterruptedException {
		// Idles the main looper every 10 ms, because the controller posts its callbacks there and
		// they run only when the looper is idled.
		for (long end = System.currentTimeMillis() + 5000; heard.size() < n && System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void draleroReaderGivesItsVersionAndASwipedCardOverBluetooth() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Without these permissions granted, the Bluetooth connect cannot proceed.
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		// Bluetooth is on, also for the adapter the driver took when it was first used (maybe in an earlier test)
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		// Reaches the controller's private adapter field by reflection. That adapter may have been
		// taken before this test enabled the default one.
		shadowOf((BluetoothAdapter) ReflectionHelpers.getField(BluetoothController.getInstance(), "adapter")).setEnabled(true);
		MPOSController mpos = MPOSController.getInstance(app);
		CountDownLatch connected = new CountDownLatch(1);
		// Counts down only on state 3, after which BluetoothController.connected is expected to be
		// true.
		mpos.connect("00:11:22:33:44:55", state -> {
			if (state == 3) {
				connected.countDown();
			}
		});
		assertTrue(connected.await(5, TimeUnit.SECONDS));
		assertTrue(BluetoothController.connected);
		// the reader's end of the socket the controller connected
		ShadowBluetoothSocket link = shadowOf((BluetoothSocket) ReflectionHelpers.getField(
				ReflectionHelpers.getField(BluetoothController.getInstance(), "connectedThread"), "socket"));
		MPOSControllerCallback callback = new MPOSControllerCallback() {
			public void onError(int code, String message) {
				heard.add("error " + code + " " + message);
			}

			public void onVersion(MPOSVersion version) {
				heard.add("version " + version.parseVersion());
			}

			public void onStatus(int status) {
				heard.add("status " + status);
			}

			public void onInfo(String pan, String expiry, String icc, String track2, String track3) {
				heard.add("card " + pan + " " + expiry + " " + track2 + " " + track3);
			}
		};

		mpos.getVersion(callback);
		// The version reply is the ASCII id zero-padded to 32 bytes; parseVersion gives back the
		// id without the padding.
		answer(link, Arrays.copyOf("DR00000000000007".getBytes(StandardCharsets.US_ASCII), 32));
		hear(1); // one command at a time: the next goes once this one is answered
		mpos.readCardWithDefaults(3, 0, 10, 1, "消费", "000000000100", callback);
		// The first command of the card read is answered with one zero byte, and its sequence
		// number is kept for the report that follows.
		byte[] activate = answer(link, new byte[1]);
		// the reader reports the swipe (status 0) under its next sequence number, then gives the card:
		// PAN and expiry in BCD, no chip data (FF), track 2 and track 3 each after its length
		link.getInputStreamFeeder().write(new FrameCodec().buildFrame((byte) (activate[3] + 1), new byte[] { 3, 2 }, new byte[1]));
		link.getInputStreamFeeder().flush();
		String track2 = Card.track2Equivalent(TRACK2);
		// Track 3 is sent in the same equivalent form, yet the expected onInfo value is TRACK3
		// with '=' turned into 'D'.
		String track3 = Card.track2Equivalent(TRACK3);
		// Each track is prefixed with its length in bytes as two hex digits, which is half its hex
		// length. For example, a 34-character track gets the prefix 11.
		answer(link, StringUtil.toBytes(PAN + "FFFF" + "2512" + "FF" + String.format("%02X", track2.length() / 2) + track2
				+ String.format("%02X", track3.length() / 2) + track3));
		// Three callbacks are expected: version, status and card.
		hear(3);
		mpos.disconnect();

		assertEquals(List.of("version DR00000000000007", "status 0", "card " + PAN + " 2512 " + track2 + " " + TRACK3.replace('=', 'D')),
				heard);
	}

	@Test
	public void frameCodecChecksFramesAndTlvUtilParsesWhatItPacked() {
		FrameCodec codec = new FrameCodec();
		byte[] command = { 2, 5 };
		byte[] content = StringUtil.toBytes("0102A0FF");
		// a report frame (type 0x51) as the reader sends it
		byte[] frame = codec.buildFrame((byte) 7, command, content);
		// 0 means accepted. The payload then holds the command code followed by the content.
		assertEquals(0, codec.checkReply(frame, command, (byte) 7));
		assertArrayEquals(StringUtil.toBytes("0205" + "0102A0FF"), codec.getPayload());
		// A frame cut to 9 bytes gives code 2.
		assertEquals(2, codec.checkReply(java.util.Arrays.copyOf(frame, 9), command, (byte) 7));
		// A wrong sequence number gives 1, and byte 2 of the payload then holds E3. A bad checksum
		// at 370 also gives 1 but leaves E2, so that byte tells the two failures apart.
		assertEquals(1, codec.checkReply(frame, command, (byte) 8));
		assertEquals((byte) 0xE3, codec.getPayload()[2]);
		byte[] badChecksum = frame.clone();
		badChecksum[frame.length - 3] ^= 0x01;
		assertEquals(1, codec.checkReply(badChecksum, command, (byte) 7));
		assertEquals((byte) 0xE2, codec.getPayload()[2]);

		// a command reply (type 0x41): the payload is the data after the command code
		byte[] reply = frame.clone();
		reply[2] = 0x41;
		reply[reply.length - 3] ^= 0x51 ^ 0x41;
		// parseResponse accepts a reply-type frame and strips the command code, leaving only the
		// content as payload.
		assertEquals(0, codec.parseResponse(reply, command));
		assertArrayEquals(content, codec.getPayload());
		reply[reply.length - 3] ^= 0x01;
		assertEquals(1, codec.parseResponse(reply, command));
		// A failed parse leaves no payload at all.
		assertNull(codec.getPayload());

		// A LinkedHashMap keeps insertion order, so the packed tags follow it. Tags of one, two
		// and three bytes are all covered.
		Map<String, String> tlv = new LinkedHashMap<String, String>();
		tlv.put("5F34", "01");
		tlv.put("57", Card.track2Equivalent(TRACK2));
		tlv.put("9F26", "AABBCCDDEEFF0011");
		// A 200-byte value is longer than the 0–127 range of a one-byte short length, so the long
		// length form gets tested.
		tlv.put("DF8101", "00".repeat(200));
		// A null value is left out by pack, so it is removed from the expected map before the two
		// are compared.
		tlv.put("9F27", null);
		Map<String, String> parsed = TlvUtil.parse(TlvUtil.pack(tlv));
		tlv.remove("9F27");
		assertEquals(tlv, parsed);
	}
}
