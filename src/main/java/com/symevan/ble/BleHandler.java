/*
 * Drives a Bluetooth LE card reader. init finds the adapter, wraps it in BluetoothLeClass and
 * registers callback objects that call back into the static helpers here. After a scan and
 * connect, setupGattServices picks the read and write characteristics, enables notifications and
 * creates the SerialWriter. Notification chunks are joined by handleDataPacket into length-framed
 * packets, which become card events, swipe track fields and the latest response.
 * getDataWithCipherCode sends a framed command through writeCipherCode, then polls lastResponse
 * until a reply comes or the timeout passes. init must run before any scan or connect, since it
 * sets mBLE and mBluetoothAdapter.
 */
package com.symevan.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.symevan.ResponseCodes;
import com.symevan.ServiceDiscoveryHandler;
import com.symevan.DisconnectHandler;
import com.symevan.DataAvailableHandler;
import com.symevan.LeScanHandler;
import com.symevan.StartedDiscoveryTask;
import com.symevan.ScanTimeoutTask;
import com.symevan.emv.EMVHandler;
import com.symevan.enums.BleInitStatus;
import com.symevan.enums.CardDetected;
import com.symevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

@SuppressLint({ "NewApi" })
public class BleHandler extends EMVHandler {

	private static String TAG = "BleHandler";
	
	// Preferred service and its characteristics; when this service is present, setupGattServices
	// ignores the fallback pair.
	private static final String UUID_SERVICE = "11112233-4455-6677-8899-aabbccddeeff";
	private static final String UUID_READ = "0000ffe2-0000-1000-8000-00805f9b34fb";
	private static final String UUID_WRITE = "0000ffe1-0000-1000-8000-00805f9b34fb";

	// Fallback services, used only when both are present: ffe0 is searched first, then matches in
	// ffd0 overwrite what ffe0 gave.
	private static final String UUID_SERVICE_1 = "0000ffe0-0000-1000-8000-00805f9b34fb";
	private static final String UUID_READ_1 = "0000ffd1-0000-1000-8000-00805f9b34fb";
	private static final String UUID_WRITE_1 = "0000ffe1-0000-1000-8000-00805f9b34fb";
	private static final String UUID_SERVICE_2 = "0000ffd0-0000-1000-8000-00805f9b34fb";
	
	// Created only once both characteristics are found; writeCipherCode sends nothing while this
	// is null.
	private SerialWriter writer;
	// Built with no Looper argument, so it runs the scan start and timeout tasks on the thread
	// that constructed this handler.
	private Handler mHandler = new Handler();
	private BluetoothAdapter mBluetoothAdapter;
	// Milliseconds before ScanTimeoutTask runs, here 10 s.
	private static final long SCAN_PERIOD = 10000L;
	private boolean mScanning;
	private BluetoothLeClass mBLE;
	private BluetoothGattCharacteristic readCharacteristic = null;
	private BluetoothGattCharacteristic writeCharacteristic = null;
	// Listeners in registration order; each event walks the whole list.
	private List blelisteners = new ArrayList();
	// Extra attempts after the first send, so 1 means at most two sends per getDataWithCipherCode
	// call.
	private int retryCount = 1;
	// Seconds to wait for a reply on each attempt.
	private int timeout = 3;
	private Context _context;
	// Set by onParseData and polled by getDataWithCipherCode; null means no reply yet.
	private String lastResponse = null;
	private boolean connected = false;
	// Hex text of the packet being joined; dataLen is its expected hex length after the header, or
	// -1 until the header is read.
	private StringBuffer data = new StringBuffer();
	private int dataLen = -1;
	private String _pan = "";
	private String _track1 = "";
	private String _track2 = "";
	private String _track3 = "";
	// Suffixes on a packet payload; the one that matches picks the swipe format parseSwipeData
	// decodes.
	private String _magP = "3f4d414750";
	private String _magE = "3f4d414745";
	// Last address given to connect; reConnect uses it, and an empty value means none yet.
	private String mac = "";
	private boolean autoScan = true;
	// Callback objects given this handler; they reach its private state through the static
	// accessors below.
	private BluetoothLeClass.OnServiceDiscoverListener mOnServiceDiscover = new ServiceDiscoveryHandler(
			this);
	private BluetoothLeClass.OnDisconnectListener mDisconnect = new DisconnectHandler(this);
	private BluetoothLeClass.OnDataAvailableListener mOnDataAvailable = new DataAvailableHandler(
			this);

	private BluetoothAdapter.LeScanCallback mLeScanCallback = new LeScanHandler(this);

	public BleHandler(Context c) {
		super(c);
		_context = c;
	}

	private void notifyCardDetected(CardDetected cd) {
		Iterator it = this.blelisteners.iterator();
		while (it.hasNext())
			((BleListener) it.next()).onCardDetected(cd);
	}

	// Clears all four track fields, then fills them only when the payload ends with one of the two
	// suffixes, so other payloads leave them empty and send no SWIPED event. A parse error is
	// caught and logged, and fields filled before it stay set.
	private void parseSwipeData(String data) {
		try {
			String tmpStr = null;
			int idx = 0;

			if (data != null) {
				this._track1 = "";
				this._track2 = "";
				this._track3 = "";
				this._pan = "";

				if (data.endsWith(this._magP)) {
					// plain track data in ASCII
					tmpStr = StringUtils.covertHexToASCII(data);

					// Track 1 runs from the first "B" to the first "?", and the PAN lies between
					// that "B" and the first "^"; for "B1234^..." the PAN is "1234".
					idx = tmpStr.indexOf("B");

					if (idx >= 0) {
						int tmp = tmpStr.indexOf("?");
						int fs = tmpStr.indexOf("^");
						this._track1 = tmpStr.substring(idx, tmp);
						this._pan = tmpStr.substring(idx + 1, fs);
					}

					int vSem = tmpStr.indexOf(";");
					int vQm = tmpStr.indexOf(";99");

					// A ";" that starts ";99" opens track 3, so when the first ";" is that one,
					// track 2 is left empty.
					if ((vSem >= 0) && (vSem != vQm)) {
						this._track2 = tmpStr.substring(vSem + 1,
								tmpStr.indexOf("?", vSem));

						// With no track 1, the PAN comes from track 2, up to the first "=" in the
						// whole string.
						if (this._pan.equals("")) {
							int eq = tmpStr.indexOf("=");
							this._pan = tmpStr.substring(vSem + 1, eq);
						}
					}

					if (vQm >= 0) {
						int wh = tmpStr.lastIndexOf("?");
						// Starts just after the ";", so track 3 keeps the leading "99" and runs to
						// the last "?".
						this._track3 = tmpStr.substring(vQm + 1, wh);
					}

					notifyCardDetected(CardDetected.SWIPED);
				} else if (data.endsWith(this._magE)) {
					// length-prefixed blocks: track 2, track 3, then the PAN as ASCII codes
					int fl = data.indexOf(this._magE);
					// Drops the suffix and adds a space after every two hex digits, so the split
					// yields one token per byte: "0812" gives ["08","12"].
					tmpStr = data.substring(0, fl).replaceAll("..", "$0 ");

					int L_idx = 0;
					int R_idx = 0;

					StringBuffer buff = new StringBuffer();

					String[] ss = tmpStr.trim().split(" ");

					// The first byte gives the track 2 length in digits, packed two per byte. For
					// 0x25 = 37 digits, bytes 1..19 give 38 digits; the pad digit is dropped, and
					// R_idx = 19, the last byte used.
					L_idx = Integer.parseInt(ss[0], 16);

					if (L_idx > 0) {
						if (L_idx % 2 == 0) {
							for (int i = 1; i <= L_idx / 2; i++) {
								buff.append(ss[i]);
							}

							this._track2 = buff.toString();
							R_idx = L_idx / 2;
						} else {
							for (int i = 1; i <= (L_idx + 1) / 2; i++) {
								buff.append(ss[i]);
							}
							this._track2 = buff.toString().substring(0,
									buff.toString().length() - 1);

							R_idx = L_idx / 2 + 1;
						}

					}

					buff.setLength(0);

					// The track 3 length byte comes right after track 2; Rr_idx keeps the index of
					// the last byte used, and the same two-digit packing applies. With a zero
					// track 2 length, this reads ss[1].
					L_idx = Integer.parseInt(ss[(R_idx + 1)], 16);
					int Rr_idx = R_idx + 1;

					if (L_idx > 0) {
						if (L_idx % 2 == 0) {
							for (int i = 1; i <= L_idx / 2; i++)
								buff.append(ss[(Rr_idx + i)]);
							this._track3 = buff.toString();
							Rr_idx += L_idx / 2;
						} else {
							for (int i = 1; i <= (L_idx + 1) / 2; i++) {
								buff.append(ss[(Rr_idx + i)]);
							}

							this._track3 = buff.toString().substring(0,
									buff.toString().length() - 1);
							Rr_idx += (L_idx + 1) / 2;
						}
					}

					buff.setLength(0);

					// The last block is a length byte and then that many bytes, each the character
					// code of one PAN character, so 0x34 0x35 gives "45".
					L_idx = Integer.parseInt(ss[(Rr_idx + 1)], 16);
					Rr_idx++;

					if (L_idx > 0) {
						for (int i = 0; i < L_idx; i++) {
							buff.append((char) Integer.parseInt(
									ss[(Rr_idx + 1 + i)], 16));
						}
					}

					this._pan = buff.toString();
					notifyCardDetected(CardDetected.SWIPED);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(TAG, e.getMessage());
		}
	}

	// Starting posts StartedDiscoveryTask at once and ScanTimeoutTask after SCAN_PERIOD; stopping
	// tells every listener onFinishedDiscovery.
	private void scanLeDevices(boolean enable) {
		if (enable) {
			this.mHandler.post(new StartedDiscoveryTask(this));
			this.mHandler.postDelayed(new ScanTimeoutTask(this), SCAN_PERIOD);
			this.mScanning = true;
			BluetoothAdapter localBluetoothAdapter1 = this.mBluetoothAdapter;
			BluetoothAdapter.LeScanCallback localBluetoothAdapterLeScanCallback1 = this.mLeScanCallback;
			localBluetoothAdapter1.startLeScan(localBluetoothAdapterLeScanCallback1);
		} else {
			this.mScanning = false;
			BluetoothAdapter localBluetoothAdapter2 = this.mBluetoothAdapter;
			BluetoothAdapter.LeScanCallback localBluetoothAdapterLeScanCallback2 = this.mLeScanCallback;
			localBluetoothAdapter2.stopLeScan(localBluetoothAdapterLeScanCallback2);
			Iterator it = this.blelisteners.iterator();
			while (it.hasNext()) {
				((BleListener) it.next()).onFinishedDiscovery();
			}
		}
	}

	// Listeners hear only a true state here; disconnects reach them through handleDisconnect.
	private void updateConnectionState(boolean state) {
		this.connected = state;

		if (state) {
			Iterator it = this.blelisteners.iterator();
			while (it.hasNext())
				((BleListener) it.next()).onConnected();
		}
	}

	// These static accessors let the callback classes in com.symevan reach this class's private
	// state.
	public static BluetoothLeClass getBluetoothLeClass(BleHandler handler) {
		return handler.mBLE;
	}

	// Clears the flag without stopping the adapter scan.
	public static void markScanStopped(BleHandler handler, boolean bScanning) {
		handler.mScanning = false;
	}

	public static boolean isScanning(BleHandler handler) {
		return handler.mScanning;
	}

	public static BluetoothAdapter getBluetoothAdapter(BleHandler handler) {
		return handler.mBluetoothAdapter;
	}

	public static BluetoothAdapter.LeScanCallback getLeScanCallback(BleHandler handler) {
		return handler.mLeScanCallback;
	}

	// Packets start with "25", followed by a length byte (0xff means one more length byte).
	public static void handleDataPacket(BleHandler handler, String s) {
		// When the buffer is empty, a chunk that does not start with "25" is logged and dropped;
		// later chunks are appended only while a packet is open.
		if ((s.startsWith("25")) && (handler.data.length() == 0)) {
			handler.data.append(s);
		} else if ((handler.data.length() > 0)
				&& (handler.data.toString().startsWith("25"))) {
			handler.data.append(s);
		} else {
			Log.e(TAG, "无效数据:" + s);
			return;
		}

		if ((handler.dataLen <= 0) && (handler.data.length() >= 4)) {
			// The length byte counts bytes, doubled for hex digits: "2503363f" gives 3 * 2 = 6,
			// which equals 8 - 2, so the packet is complete.
			handler.dataLen = Integer.parseInt(handler.data.substring(2, 4), 16);
			if (handler.dataLen == 255)
				handler.dataLen += Integer.parseInt(
						handler.data.substring(4, 6), 16);
			handler.dataLen *= 2;
		}

		// A short packet is done once the digits after "25" match dataLen; the payload starts
		// after the length byte, at index 4.
		if ((handler.dataLen > 0) && (handler.dataLen < 510)
				&& (handler.dataLen == handler.data.length() - 2)) {
			if (handler.data.toString().equals("2503363f")) {
				try {
					// Blocks the thread that delivers data for half a second before INSERTED is
					// sent.
					Thread.sleep(500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				handler.notifyCardDetected(CardDetected.INSERTED);
			} else if (handler.data.toString().equals("2503373f")) {
				handler.notifyCardDetected(CardDetected.REMOVED);
			} else {
				handler.parseSwipeData(handler.data.substring(4));
				handler.onParseData(handler.data.substring(4));
			}

			// Resets so that the next chunk starting with "25" opens a new packet.
			handler.data.setLength(0);
			handler.dataLen = -1;
		} else if ((handler.dataLen > 0) && (handler.dataLen >= 510)
				&& (handler.dataLen == handler.data.length() - 4)) {
			handler.parseSwipeData(handler.data.substring(6));
			handler.onParseData(handler.data.substring(6));
			handler.data.setLength(0);
			handler.dataLen = -1;
		}
	}

	public static void setupGattServices(BleHandler handler,
			List<BluetoothGattService> gattServices,
			BluetoothGatt mBluetoothGatt) {
		// Every early return reports false and leaves writer unset, so writeCipherCode stays
		// silent.
		if ((gattServices == null) || (gattServices.size() <= 0)) {
			Log.e(TAG, "gattServices is null...");
			handler.updateConnectionState(false);
			return;
		}

		BluetoothGattService gattService = null;
		BluetoothGattService ffe0Service = null;
		BluetoothGattService ffd0Service = null;

		Iterator it = gattServices.iterator();
		while (it.hasNext()) {
			BluetoothGattService service = (BluetoothGattService) it.next();
			Log.d(TAG, "service UUID:" + service.getUuid().toString());
			if (service.getUuid().toString().equalsIgnoreCase(UUID_SERVICE_1)) {
				ffe0Service = service;
			}

			if (service.getUuid().toString().equalsIgnoreCase(UUID_SERVICE_2)) {
				ffd0Service = service;
			}

			if (service.getUuid().toString()
					.equalsIgnoreCase(UUID_SERVICE)) {
				gattService = service;
			}
		}

		BluetoothGattCharacteristic c;

		// Needs either the preferred service or both fallback services.
		if ((gattService == null) && ((ffe0Service == null) || (ffd0Service == null))) {
			Log.d(TAG, "do not find available service...");
			handler.updateConnectionState(false);
			return;
		}

		if (gattService != null) {
			List gattChars = gattService.getCharacteristics();

			Iterator chars = gattChars.iterator();
	
			while(chars.hasNext()){
				c = (BluetoothGattCharacteristic) chars.next();
				Log.d(TAG, "chars UUID:" + c.getUuid().toString());
	
				if (c.getUuid().toString().equals(UUID_READ)) {
					handler.readCharacteristic = c;
					Log.e(TAG, "find available readCharacteristic...");
	
					mBluetoothGatt.setCharacteristicNotification(
							handler.readCharacteristic, true);
					// Notifications are enabled by writing ENABLE_NOTIFICATION_VALUE to the first
					// descriptor of the read characteristic.
					BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) handler.readCharacteristic
							.getDescriptors().get(0);
					descriptor
							.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					mBluetoothGatt.writeDescriptor(descriptor);
				} else if (c.getUuid().toString().equals(UUID_WRITE)) {
					handler.writeCharacteristic = c;
					Log.e(TAG, "find available writeCharacteristic...");
				}
			}
		} else {
			List gattChars = ffe0Service.getCharacteristics();

			Iterator chars = gattChars.iterator();

			while(chars.hasNext()){
				c = (BluetoothGattCharacteristic) chars.next();
				Log.d(TAG, "chars UUID:" + c.getUuid().toString());

				if (c.getUuid().toString().equals(UUID_READ)) {
					handler.readCharacteristic = c;
					Log.e(TAG, "find available readCharacteristic...");

					mBluetoothGatt.setCharacteristicNotification(
							handler.readCharacteristic, true);
					BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) handler.readCharacteristic
							.getDescriptors().get(0);
					descriptor
							.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					// The GATT takes one descriptor write at a time, and ffd0's read characteristic
					// replaces this one below, so this write goes only when ffd0 has none.
					if (ffd0Service.getCharacteristic(UUID.fromString(UUID_READ_1)) == null) {
						mBluetoothGatt.writeDescriptor(descriptor);
					}
				} else if (c.getUuid().toString().equals(UUID_WRITE_1)) {
					handler.writeCharacteristic = c;
					Log.e(TAG, "find available writeCharacteristic...");
				}

			}

			chars = ffd0Service.getCharacteristics().iterator();

			while(chars.hasNext()){
				c = (BluetoothGattCharacteristic) chars.next();
				Log.d(TAG, "chars UUID:" + c.getUuid().toString());

				if (c.getUuid().toString().equals(UUID_READ_1)) {
					handler.readCharacteristic = c;
					Log.e(TAG, "find available readCharacteristic...");

					mBluetoothGatt.setCharacteristicNotification(
							handler.readCharacteristic, true);
					BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) handler.readCharacteristic
							.getDescriptors().get(0);
					descriptor
							.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					mBluetoothGatt.writeDescriptor(descriptor);
				} else if (c.getUuid().toString().equals(UUID_WRITE_1)) {
					handler.writeCharacteristic = c;
					Log.e(TAG, "find available writeCharacteristic...");
				}

			}
		}

		if ((handler.readCharacteristic == null)
				|| (handler.writeCharacteristic == null)) {
			Log.d(TAG,
					"do not find available readCharacteristic or writeCharacteristic");
			handler.updateConnectionState(false);
			return;
		}

		// Only after both characteristics are found is the writer made and the link reported up;
		// stopping the scan then also sends onFinishedDiscovery.
		handler.writer = new SerialWriter(handler.mBLE,
				handler.writeCharacteristic);
		handler.updateConnectionState(true);
		handler.scanLeDevices(false);
	}

	// Clears the flag and tells listeners; the writer and characteristics stay as they are.
	public static void handleDisconnect(BleHandler handler) {
		handler.connected = false;
		Iterator it = handler.blelisteners.iterator();
		while (it.hasNext())
			((BleListener) it.next()).onDisconnect();
	}

	public static List getBleListeners(BleHandler handler) {
		return handler.blelisteners;
	}

	public void addBleListener(BleListener listener) {
		this.blelisteners.add(listener);
	}

	// Errors from stopping or closing are swallowed. mBLE ends as null, so init must run again
	// before connect, reConnect, onPause or onStop.
	public synchronized void close() {
		try {
			if (this.writer != null)
				this.writer.stop();
		} catch (Exception e) {
		}
		this.writer = null;

		try {
			if (this.mBLE != null)
				this.mBLE.close();
		} catch (Exception e) {
		}
		this.mBLE = null;
	}

	public synchronized void connect(BluetoothDevice d) {
		connect(d.getAddress());
	}

	// Stops a running scan without telling listeners. The connected state comes later, through the
	// service discovery callback.
	public synchronized void connect(String address) {
		if (address == null) {
			Log.e(TAG, "mac address is null...");
			return;
		}

		if (this.mScanning) {
			this.mBluetoothAdapter.stopLeScan(this.mLeScanCallback);
			this.mScanning = false;
		}

		this.mac = address;
		this.mBLE.connect(this.mac);
	}

	@Override
	public String getDataWithCipherCode(String cipherCode) {
		// Runs retryCount + 1 attempts. Each one pauses 50 ms, clears lastResponse, sends, then
		// polls every 20 ms up to 1000 * timeout ms; a timeout of 3 gives 150 polls. It returns
		// null when not connected, and after the last attempt it returns whatever came, error
		// codes included.
		for (int i = this.retryCount + 1; i > 0; i--) {
			int count = 0;

			if (!isConnected())
				return null;
			try {
				Thread.sleep(50L);
			} catch (InterruptedException ex) {
			}

			this.lastResponse = null;
			writeCipherCode(cipherCode);

			while ((this.lastResponse == null)
					&& (count < 1000 * this.timeout)) {
				count += 20;
				try {
					Thread.sleep(20L);
				} catch (InterruptedException ex) {
				}
			}

			// retry on no response or on one of the retry responses
			if ((this.lastResponse != null)
					&& ((!this.lastResponse.equalsIgnoreCase(ResponseCodes.ERROR_RESPONSE))
							&& (!this.lastResponse
									.equalsIgnoreCase(ResponseCodes.FAIL_RESPONSE)) && (!this.lastResponse
								.equalsIgnoreCase(ResponseCodes.TIMEOUT_RESPONSE)))) {
				break;
			}
		}
		return this.lastResponse;
	}

	@Override
	public String getMagExpDate() {
		// Gives the four characters right after the first "=" in track 2: "1234=5678" gives
		// "5678".
		String mag = null;

		if ((_track2.equals("")) || (_track2 == null)
				|| (!_track2.contains("=")))
			return mag;

		int idx = _track2.indexOf("=");

		mag = _track2.substring(idx + 1, idx + 1 + 4);

		return mag;
	}

	@Override
	public String getMagPan() {
		return this._pan;
	}

	@Override
	public int getRetryCount() {
		return this.retryCount;
	}

	@Override
	public int getTimeout() {
		return this.timeout;
	}

	@Override
	public String getTrack1Data() {
		return this._track1;
	}

	@Override
	public String getTrack2Data() {
		return this._track2;
	}

	@Override
	public String getTrack3Data() {
		return this._track3;
	}

	// Turns the adapter on when it is off. A BluetoothLeClass that fails to initialize gives
	// INITFAIL; no BLE feature or no adapter gives UNSUPPORTED.
	public BleInitStatus init() {
		if (this._context.getPackageManager().hasSystemFeature(
				"android.hardware.bluetooth_le")) {
			BluetoothManager localBluetoothManager = (BluetoothManager) this._context
					.getSystemService("bluetooth");
			this.mBluetoothAdapter = localBluetoothManager.getAdapter();

			if (this.mBluetoothAdapter != null) {
				if (!this.mBluetoothAdapter.isEnabled()) {
					this.mBluetoothAdapter.enable();
				}

				this.mBLE = new BluetoothLeClass(this._context);

				if (!this.mBLE.initialize()) {
					Log.e(TAG, "Unable to initialize Bluetooth...");
					return BleInitStatus.INITFAIL;
				}

				this.mBLE.setOnServiceDiscoverListener(this.mOnServiceDiscover);
				this.mBLE.setOnDataAvailableListener(this.mOnDataAvailable);
				this.mBLE.setOnDisconnectListener(this.mDisconnect);
				if (this.autoScan) {
					scanLeDevices(true);
				}
				return BleInitStatus.SUCCESS;
			}

			Log.d(TAG, "Bluetooth not supported...");
			return BleInitStatus.UNSUPPORTED;
		}

		Log.d(TAG, "BLE is not supported...");

		return BleInitStatus.UNSUPPORTED;
	}

	public boolean isAutoScan() {
		return autoScan;
	}

	@Override
	public boolean isConnected() {
		return this.connected;
	}

	@Override
	public boolean isPowerOn() {
		return isConnected();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		close();
	}

	@Override
	public void onParseData(String data) {
		// lastResponse is set before listeners run, so a waiting getDataWithCipherCode sees the
		// reply at its next poll.
		this.lastResponse = data;
		Iterator it = this.blelisteners.iterator();
		while (it.hasNext())
			((BleListener) it.next()).onParseData(data);
	}

	// Stopping the scan here also sends onFinishedDiscovery before the link drops.
	public void onPause() {
		scanLeDevices(false);
		this.mBLE.disconnect();
	}

	public void onStop() {
		this.mBLE.close();
	}

	public synchronized void reConnect() {
		// Does nothing until connect has stored an address.
		if (!this.mac.equals(""))
			this.mBLE.connect(this.mac);
	}

	public void removeBleListener(BleListener listener) {
		this.blelisteners.remove(listener);
	}

	public void scanDevice() {
		scanLeDevices(true);
	}

	public void setAutoScan(boolean autoScan) {
		this.autoScan = autoScan;
	}

	@Override
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public void setTimeout(int to) {
		this.timeout = to;
	}

	@Override
	public void writeCipherCode(String cipherCode) {
		if ((!isConnected()) || (this.writer == null)) {
			return;
		}

		String cipher = cipherCode.replaceAll(" ", "");

		Log.d(TAG, "write:" + cipherCode);
		int len = cipher.length();
		int tmpVal = 0;

		// XOR checksum over all bytes of the command
		for (int i = 0; i < len; i += 2) {
			if (i == 0)
				tmpVal = Integer.parseInt(cipher.substring(i, i + 2), 16);
			else {
				tmpVal ^= Integer.parseInt(cipher.substring(i, i + 2), 16);
			}

		}

		int checkValue = tmpVal;

		if (Integer.toHexString(checkValue).length() != 1) {
			cipher = "02" + cipher + Integer.toHexString(checkValue);
		} else {
			// toHexString gives a single digit for values below 16, so a "0" is added to keep the
			// checksum one full byte.
			cipher = "02" + cipher + "0" + Integer.toHexString(checkValue);
		}

		this.writer.send(cipher);
	}
}
