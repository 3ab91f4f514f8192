package com.bbpos.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.symevan.ble.BleHandler;
import com.symevan.ble.BleListener;
import com.symevan.enums.BleInitStatus;
import com.symevan.enums.CardDetected;
import com.symevan.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.reader.Card;

/**
 * The reader drivers nothing in the app calls yet: the audio signal decoder, the BBPOS reader
 * controller and the IMAG reader's Bluetooth LE link.
 */
@RunWith(RobolectricTestRunner.class)
public class DriversTest {

	/** Each bit of the bytes, most significant first, then the extra bits. */
	private static void feed(SignalDecoder decoder, byte[] bytes, int... extraBits) {
		for (byte b : bytes) {
			for (int i = 7; i >= 0; i--) {
				decoder.decodeBit((byte) ((b >> i) & 1));
			}
		}
		for (int bit : extraBits) {
			decoder.decodeBit((byte) bit);
		}
	}

	@Test
	public void signalDecoderGivesTheBytesOfAFrameAndRefusesAnUnknownHead() {
		SignalDecoder decoder = new SignalDecoder(DecodeMode.SILENCE, 2205, 44100, null);

		// preamble, four data bytes and three bits of a fifth, then silence: the partial byte is dropped
		byte[] frame = { (byte) 0xB7, 0x41, (byte) 0xB0, 0x44 };
		decoder.setState(SignalState.PREAMBLE);
		decoder.setState(SignalState.DATA);
		feed(decoder, frame, 1, 0, 1);
		decoder.setState(SignalState.IDLE);
		assertArrayEquals(frame, decoder.takeDecodedBytes());

		// the next frame fills the other buffer
		decoder.setState(SignalState.PREAMBLE);
		decoder.setState(SignalState.DATA);
		feed(decoder, new byte[] { 0x12, 0x34 });
		decoder.setState(SignalState.IDLE);
		assertArrayEquals(new byte[] { 0x12, 0x34 }, decoder.takeDecodedBytes());

		// by length: a frame whose first byte matches no pattern is dropped after that byte
		SignalDecoder byLength = new SignalDecoder(DecodeMode.LENGTH, 2205, 44100, new Pattern2[] { new Pattern2() });
		byLength.setState(SignalState.PREAMBLE);
		byLength.setState(SignalState.DATA);
		feed(byLength, new byte[] { 0x5A });
		assertEquals(SignalState.IDLE, byLength.getState());
	}

	@Test
	public void bbDeviceControllerGivesTheReadersSerialAndTheCardItReadsToItsListener() {
		// each callback the controller posts, with its last argument (of a table, the card's PAN and track 2)
		List<String> heard = new ArrayList<String>();
		ControllerListener listener = (ControllerListener) Proxy.newProxyInstance(ControllerListener.class.getClassLoader(),
				new Class<?>[] { ControllerListener.class }, (proxy, method, args) -> {
					Object last = args[args.length - 1];
					heard.add(method.getName() + " " + (last instanceof Map ? ((Map<?, ?>) last).get("PAN") + " "
							+ ((Map<?, ?>) last).get("encTrack2") : last));
					return null;
				});
		ModeManager.setSerial("BD00000000000042");
		Map<String, String> card = new HashMap<String, String>();
		card.put(Card.PAN, "6222021234567890");
		card.put(Card.EXPIRY, "2512");
		card.put(Card.TRACK2, "6222021234567890=25121010000");
		ModeManager.presentCard(card);

		BBDeviceController controller = new BBDeviceController(RuntimeEnvironment.getApplication(), listener);
		controller.startAudio();
		controller.getSerialNumber();
		controller.getDeviceInfo();
		Hashtable<String, Object> checkCard = new Hashtable<String, Object>();
		checkCard.put("checkCardMode", CheckCardMode.SWIPE);
		controller.checkCard(checkCard);
		shadowOf(Looper.getMainLooper()).idle();
		controller.destroy();
		ModeManager.presentCard(null);

		assertEquals(Arrays.asList("onReturnCSN BD00000000000042", "onReturnDeviceInfo true",
				"onRequestSelectEmvApplication 6222021234567890 6222021234567890=25121010000"), heard);
	}

	/** Records what BleHandler tells its listeners; takes the reader at one address. */
	private static class Recorder extends BleListener {
		final List<String> events = new ArrayList<String>();
		String readerAddress;

		@Override
		public void onConnected() {
			events.add("connected");
		}

		@Override
		public void onDisconnect() {
			events.add("disconnected");
		}

		@Override
		public void onParseData(String data) {
			events.add("data " + data);
		}

		@Override
		public void onCardDetected(CardDetected cardDetected) {
			events.add("card " + cardDetected);
		}

		@Override
		public void onStartedDiscovery() {
			events.add("scan started");
		}

		@Override
		public void onFinishedDiscovery() {
			events.add("scan finished");
		}

		@Override
		public boolean onFindReader(BluetoothDevice device) {
			return device.getAddress().equals(readerAddress);
		}
	}

	/** A reader packet: "25", the length byte (itself plus the payload), the payload. */
	private static String packet(String payloadHex) {
		return "25" + String.format("%02x", payloadHex.length() / 2 + 1) + payloadHex;
	}

	@Test
	public void bleHandlerReadsSwipesAndCardEventsFromPackets() {
		BleHandler handler = new BleHandler(RuntimeEnvironment.getApplication());
		Recorder recorder = new Recorder();
		handler.addBleListener(recorder);

		// a swipe in plain ASCII tracks ending "?MAGP", arriving in 20-byte chunks as over the air
		String tracks = "%B6222021234567890^ZHANG/SAN^25121010000?;6222021234567890=25121010000?";
		String payload = StringUtils.convertStringToHex(tracks) + "3f4d414750";
		String swipe = packet(payload);
		for (int i = 0; i < swipe.length(); i += 40) {
			BleHandler.handleDataPacket(handler, swipe.substring(i, Math.min(swipe.length(), i + 40)));
		}
		assertEquals(Arrays.asList("card SWIPED", "data " + payload), recorder.events);
		assertEquals("B6222021234567890^ZHANG/SAN^25121010000", handler.getTrack1Data());
		assertEquals("6222021234567890=25121010000", handler.getTrack2Data());
		assertEquals("6222021234567890", handler.getMagPan());
		assertEquals("2512", handler.getMagExpDate());

		// a chunk that does not open a packet is dropped; a card put in and taken out follow
		recorder.events.clear();
		BleHandler.handleDataPacket(handler, "2603363f");
		BleHandler.handleDataPacket(handler, "2503363f");
		BleHandler.handleDataPacket(handler, "2503373f");
		assertEquals(Arrays.asList("card INSERTED", "card REMOVED"), recorder.events);

		// packed tracks ending "?MAGE": 37 track-2 digits (padded to 19 bytes), no track 3, the PAN in ASCII
		String track2 = "6222021234567890d25121010000012345678";
		String pan = "6222021234567890";
		BleHandler.handleDataPacket(handler, packet("25" + track2 + "f" + "00" + "10"
				+ StringUtils.convertStringToHex(pan) + "3f4d414745"));
		assertEquals(track2, handler.getTrack2Data());
		assertEquals("", handler.getTrack3Data());
		assertEquals(pan, handler.getMagPan());
		assertNull(handler.getMagExpDate());
	}

	@Test
	public void bleHandlerConnectsToTheScannedReaderAndFramesItsCommands() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		BleHandler handler = new BleHandler(app);
		Recorder recorder = new Recorder();
		recorder.readerAddress = "00:11:22:33:44:55";
		handler.addBleListener(recorder);
		assertEquals(BleInitStatus.SUCCESS, handler.init());
		shadowOf(Looper.getMainLooper()).idle();

		// the reader's service: notifications on ffe2, commands written to ffe1
		BluetoothGattService service = new BluetoothGattService(UUID.fromString("11112233-4455-6677-8899-aabbccddeeff"),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		read.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 0));
		BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
				BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
		service.addCharacteristic(read);
		service.addCharacteristic(write);

		// the scan finds another device, then the reader, which the listener takes
		BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
		BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
		scan.onLeScan(adapter.getRemoteDevice("66:77:88:99:AA:BB"), -60, new byte[0]);
		BluetoothDevice reader = adapter.getRemoteDevice("00:11:22:33:44:55");
		scan.onLeScan(reader, -40, new byte[0]);
		BluetoothGatt gatt = shadowOf(reader).getBluetoothGatts().get(0);
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).notifyConnection(reader.getAddress());
		assertEquals(Arrays.asList("scan started", "connected", "scan finished"), recorder.events);

		// a command goes out as 02, its bytes and their XOR (a1 ^ b2 = 13)
		handler.writeCipherCode("a1 b2");
		assertArrayEquals(new byte[] { 0x02, (byte) 0xa1, (byte) 0xb2, 0x13 }, shadowOf(gatt).getLatestWrittenBytes());

		// the reader's answer arrives as a notification
		recorder.events.clear();
		read.setValue(new byte[] { 0x25, 0x03, 0x30, 0x3f });
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, read);
		assertEquals(Arrays.asList("data 303f"), recorder.events);

		handler.onDestroy();
	}
}
