/*
 * Routes each public card-reader request to one of two places. If the static device field is set,
 * the request goes to a connected ReaderDevice; otherwise it passes checkInitialized and goes to
 * the ModeManager, which drives the audio, Bluetooth Classic, Bluetooth LE or serial connection.
 * Results come back through the protected post and notify methods. Each of these posts one
 * ControllerListener call onto the Handler created with the controller, so listener callbacks run
 * on that handler's thread. The native serial and POS controllers, the reader device, the EMV
 * swipe controller and some flags are static, so every instance shares them. Construction
 * registers a headset receiver and records the music volume; destroy restores that volume and
 * nulls the receiver, after which any call that reaches checkInitialized throws
 * IllegalStateException.
 */
package com.bbpos.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.bbpos.emvswipe.EmvSwipeController;
import com.bbpos.reader.ReaderDevice;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;

/** The BBDeviceController class creates and manages the connection to card reader devices over audio, Bluetooth and serial.
*
*/
public final class BBDeviceController {
	/**
	 * Shared by every instance and kept until destroy clears them. Later calls to initLibraries
	 * reuse them and only run init again.
	 */
	private static PosController posController;
	/**
	 * Each native controller is created together with its listener, and the listener is built
	 * around the instance that first needs it. destroy nulls all four fields, so the next
	 * initLibraries call, from any instance, builds fresh pairs around the calling instance.
	 */
	private static SerialPortController serialController;
	private static SerialPortListener serialListener;
	private static PosListener posListener;
	
	/**
	 * Application context taken in the constructor; the headset receiver, the audio service and
	 * the native controllers all use it.
	 */
	Context context;
	ModeManager modeManager;
	BluetoothManager bluetoothManager;
	private SerialManager serialManager;
	/**
	 * Receives every callback posted through handler, including errors from postError.
	 */
	ControllerListener listener;
	
	/**
	 * When this is non-null, the public commands bypass ModeManager and checkInitialized: they
	 * either call this reader directly or report CMD_NOT_SUPPORT. waitForDevice polls until it is
	 * set. stopBluetoothClassic and onBluetoothLeDisconnected null it again, but only when the
	 * reader's connection mode matches.
	 */
	protected static ReaderDevice device;
	/**
	 * stopAudio and cleanupAudio release and null this. sendBytes waits until it is non-null, and
	 * postAmount caches the amount only while it is null.
	 */
	protected static EmvSwipeController emvSwipeController;

	/**
	 * While true, handleAutoConfig holds back the next auto-config result, clears this flag and
	 * restarts auto config instead.
	 */
	protected static boolean autoConfigPending = false;
	
	/**
	 * Static and so shared by all instances: postAmount sets it while no swipe controller exists,
	 * and resetAmount sets it back to 0.
	 */
	protected static double cachedAmount = 0;

	/**
	 * Also marks whether the controller is still alive: it is non-null from the constructor until
	 * destroy, and checkInitialized tests exactly this.
	 */
	private HeadsetReceiver headsetReceiver;
	/**
	 * Music stream volume read at construction, written back by destroy.
	 */
	private int originalVolume = 0;
	/**
	 * Last value passed to setKeepAudio; it is compared with the new value so that only a
	 * false-to-true change raises the volume.
	 */
	boolean audioEnabled = false;
	
	/**
	 * A Handler built with no arguments binds to the Looper of the constructing thread, so the
	 * constructor must run on a thread that has a Looper. Every listener callback is delivered on
	 * that thread.
	 */
	Handler handler = new Handler();

	/**
	 * Instantiates a new BBDeviceController object, saves the current music volume,
	 * registers a headset plug receiver and initializes the current mode.
	 *
	 * @param context the context
	 * @param listener the listener to handle callbacks from BBDeviceController
	 */
	public BBDeviceController(Context context, ControllerListener listener) {
		// The receiver is registered on this application context, and destroy unregisters it from
		// the same one.
		this.context = context.getApplicationContext();
		this.listener = listener;

		modeManager = new ModeManager(this);
		bluetoothManager = new BluetoothManager(context, this);
		serialManager = new SerialManager(this);
		// AudioSettings.controller is static, so the most recently constructed controller replaces
		// any earlier one there.
		AudioSettings.controller = this;

		// Captured before any audio mode changes the volume, so destroy can put the user's level
		// back.
		originalVolume = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);

		IntentFilter intentFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
		headsetReceiver = new HeadsetReceiver(this);
		// This assignment sets headsetReceiver, which checkInitialized requires to be non-null.
		// That is why initializeMode is called only after this line.
		this.context.registerReceiver(headsetReceiver, intentFilter);

		initializeMode();
	}

	/**
	 * Gets the version of the SDK in string format.
	 *
	 * @return String : version number of SDK
	 */
	public static String getVersion() {
		return "1.0.0-beta87";
	}

	/**
	 * Loads the native libraries and creates the serial and POS controllers if needed.
	 *
	 * @return LibraryStatus : OK if both controllers initialized, otherwise the failure
	 *
	 */
	private LibraryStatus initLibraries() {
		try {
			// A missing native library ends the method here with a status naming that library, and
			// the controllers are not created.
			System.loadLibrary("serial_port"); 
		} catch (UnsatisfiedLinkError e) {
			return LibraryStatus.SERIAL_PORT_LIB_NOT_FOUND;
		}

		try {
			System.loadLibrary("pos"); 
		} catch (UnsatisfiedLinkError e) {
			return LibraryStatus.POS_LIB_NOT_FOUND;
		}

		// The controllers are built only once and then kept across calls and across instances
		// until destroy nulls them.
		if (serialController == null) {
			serialListener = new SerialPortListener(this);
			serialController = new SerialPortController(context, serialListener);
		}

		if (posController == null) {
			posListener = new PosListener(this);
			posController = new PosController(context, posListener);
		}

		// Both init calls always run, even when the serial init fails.
		int serialInitResult = serialController.init();
		int posInitResult = posController.init();

		// Any result other than 1 is a failure, and a serial failure takes precedence. For
		// example, serial 1 and POS 0 gives POS_LIB_ERROR, while serial 0 gives
		// SERIAL_PORT_LIB_ERROR whatever POS returned.
		return serialInitResult == 1 && posInitResult == 1 ? LibraryStatus.OK : (serialInitResult != 1 ? LibraryStatus.SERIAL_PORT_LIB_ERROR : LibraryStatus.POS_LIB_ERROR);
	}

	/**
	 * Parses the key-values in string format to Hashtable format.
	 *
	 * @param result
	 *            -the key-values in string
	 * @return Hashtable<String,String> : the parsed key-values
	 */
	public static Hashtable<String, String> parseKeyValues(String result) {
		return PosListener.parseKeyValues(result);
	}

	/**
	 * With a reader device attached, this reports CMD_NOT_SUPPORT through onError and never
	 * touches ModeManager; otherwise it throws if destroy has run, then delegates. Most public
	 * commands below use this same two-way split, and the device branch skips checkInitialized
	 * entirely.
	 */
	public final void cancelOperation() {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.cancelOperation();
		}
	}

	/**
	 * A reader device handles stopCardReading itself instead of rejecting it.
	 */
	public final void stopCardReading() {
		if (device != null) {
			device.stopCardReading();
		} else {
			checkInitialized();
			modeManager.stopCardReading();
		}
	}
	public final void stopPinEntry() {
		if (device != null) {
			device.stopPinEntry();
		} else {
			checkInitialized();
			modeManager.stopPinEntry();
		}
	}
	public final void cancelPinEntry() {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.cancelPinEntry();
		}
	}
	public final void resetDevice() {
		if (device != null) {
			device.resetDevice();
		} else {
			checkInitialized();
			modeManager.resetDevice();
		}
	}
	public final void getDeviceInfo() {
		if (device != null) {
			device.getDeviceInfo();
		} else {
			checkInitialized();
			modeManager.getDeviceInfo();
		}
	}
	public final void stopScan() {
		if (device != null) {
			device.stopScan();
		} else {
			checkInitialized();
			modeManager.stopScan();
		}
	}
	/** 
	* Gets the KSN of the device. Not supported on a reader device.
	*
	*/
	public final void getKsn() {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.getKsn();
		}
	}
	/** 
	* Gets the serial number of the device. Not supported on a reader device.
	*
	*/
	public final void getSerialNumber() {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.getSerialNumber();
		}
	}
	public final void getTerminalInfo() {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.getTerminalInfo();
		}
	}
	/** 
	* Starts the PIN pad on the device. 
	*
	*/
	public final void startPinPad() {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.startPinPad();
		}
	}
	public final void stopPinPad() {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.stopPinPad();
		}
	}

	/**
	 * Initializes the current mode.
	 */
	public final void initializeMode() {
		// Called by the constructor as its last step; after destroy it throws
		// IllegalStateException.
		checkInitialized();
		modeManager.initializeMode();
	}
	/** 
	* Resets the cached amount to 0. 
	*
	*/
	public final void resetAmount() {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			// The static amount is cleared for every instance before ModeManager resets its own
			// state.
			cachedAmount = 0;
			modeManager.resetAmount();
		}
	}
	/**
	 * A reader device cannot be disconnected this way; it is released through stopBluetoothClassic
	 * or onBluetoothLeDisconnected instead.
	 */
	public final void disconnect() {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.disconnect();
		}
	}

	/**
	 * Starts audio mode if no mode is active and applies the volume when the headset is ready.
	 * Reports an error if another mode is active.
	 */
	public final void startAudio() {
		checkInitialized();
		// There are three cases: from NONE, audio mode starts; if audio is already active, nothing
		// happens; any other mode reports INVALID_FUNCTION_IN_CURRENT_MODE.
		if (ModeManager.getMode() == ConnectionMode.NONE) {
			try {
				modeManager.startMode(ConnectionMode.AUDIO, null, null, null, null, false, null, null, null, null);
				// isReady reads the mode again after startMode. In AUDIO mode it returns the
				// headset plugged flag, so the volume is raised only when a headset is plugged in.
				if (isReady()) {
					applyVolume();
				}
			} catch (Exception e) {
				// Any exception, whether from startMode or from the volume change, is turned into
				// FAIL_TO_START_AUDIO instead of propagating.
				postError(ErrorType.FAIL_TO_START_AUDIO, "");
			}
		} else if (ModeManager.getMode() != ConnectionMode.AUDIO) {
			postError(ErrorType.INVALID_FUNCTION_IN_CURRENT_MODE, "");
		}
	}

	/**
	 * Sets the music stream to its maximum minus AudioSettings.volumeOffset. For example, a
	 * maximum of 15 and an offset of 3 gives 13. The flag 0 shows no volume UI. startAudio calls
	 * this once the headset is ready, and setKeepAudio calls it when keeping audio is switched on.
	 */
	final void applyVolume() {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		
		// For one specific Build.MODEL, matched ignoring case, the stream is zeroed first and then
		// the normal path below still runs.
		if (Build.MODEL.equalsIgnoreCase("MI 1SC")) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}
		
		// When delayVolumeChange is set, the target volume is applied 300 ms later on the handler,
		// so this method returns before the volume changes.
		if (AudioSettings.delayVolumeChange) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - AudioSettings.volumeOffset,
							0);
				}
			}, 300);
		} else {
			// For this other model the stream goes to 0 instead of to the target. If the read-back
			// value is still non-zero, one more zeroing is posted to the handler.
			if (Build.MODEL.equalsIgnoreCase("vivo S11t")) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
						}
					});
				}
			} else {
			
				// The same target is recomputed on every use, so a change to volumeOffset before
				// the posted retry runs is picked up by the retry.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - (AudioSettings.volumeOffset),
						0);
				
				// Retry on the handler if the volume did not take effect
				if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - (AudioSettings.volumeOffset)) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
									audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - (AudioSettings.volumeOffset),
									0);
						}
					});
					
				}
				
			}
		}
	}
	
	/**
	 * Stops audio mode and releases the EMV swipe controller. Reports an error if no mode is active.
	 */
	public final void stopAudio() {
		checkInitialized();
		if (ModeManager.getMode() == ConnectionMode.AUDIO) {
			// The swipe controller's audio is stopped and its resources released before the mode
			// is cleared. The field is then nulled, so sendBytes waits and postAmount caches
			// again.
			if (emvSwipeController != null) {
				emvSwipeController.stopAudio();
				emvSwipeController.deleteEmvSwipeController();
				emvSwipeController = null;
			}
			ModeManager.stopMode(ConnectionMode.AUDIO);
			
			// AudioSettings is released only while it reports itself active, so calling this twice
			// has no further effect.
			if (AudioSettings.active) {
				AudioSettings.release();
			}
		} else if (ModeManager.getMode() == ConnectionMode.NONE) {
			postError(ErrorType.INVALID_FUNCTION_IN_CURRENT_MODE, "");
		}
	}

	// BLUETOOTH

	/**
	 * Releases the Bluetooth Classic connection and leaves that mode.
	 */
	public final void startBluetoothClassic() {
		checkInitialized();
		// The Bluetooth manager is released before ModeManager leaves BLUETOOTH_2, in the same
		// order stopBluetoothLe uses for BLUETOOTH_4.
		bluetoothManager.stopClassic();
		ModeManager.stopMode(ConnectionMode.BLUETOOTH_2);
	}

	/**
	 * Stops the Bluetooth LE connection and leaves that mode.
	 */
	public final void stopBluetoothLe() {
		checkInitialized();;
		bluetoothManager.stopLe();
		ModeManager.stopMode(ConnectionMode.BLUETOOTH_4);
	}

	// SERIAL

	/**
	 * Starts serial communication between the device and the Android instance.
	 */
	public final void startSerial() {
		checkInitialized();
		// Libraries are loaded and initialized before the mode is checked, so init runs even when
		// the call then fails with INVALID_FUNCTION_IN_CURRENT_MODE.
		if (initLibraries() != LibraryStatus.OK) {
			postError(ErrorType.FAIL_TO_START_SERIAL, "");
			return;
		}

		if (ModeManager.getMode() == ConnectionMode.NONE) {
			try {
				if (serialController == null) {
					serialListener = new SerialPortListener(this);
					serialController = new SerialPortController(context, serialListener);
				}
				if (posController == null) {
					posListener = new PosListener(this);
					posController = new PosController(context, posListener);
				}
				// The steps run in this sequence. An exception at any step reports
				// FAIL_TO_START_SERIAL and leaves the earlier steps in effect; for example, the
				// serial port may stay open while the POS side is not opened. The mode itself
				// changes to SERIAL later, in startSerialStreams.
				serialManager.start();
				serialController.open();
				posController.open();
				posController.configure();
				posController.startReading();
				posController.startWriting();
				posController.startListening();
			} catch (Exception e) {
				postError(ErrorType.FAIL_TO_START_SERIAL, "");
			}
		} else {
			postError(ErrorType.INVALID_FUNCTION_IN_CURRENT_MODE, "");
		}
	}

	/**
	 * Stops serial communication and leaves serial mode.
	 */
	public final void stopSerial() {
		checkInitialized();
		// initLibraries runs again here. If a library is missing or init fails, closing is
		// skipped, but the mode still leaves SERIAL.
		if (initLibraries() == LibraryStatus.OK) {
			serialManager.stop();
			serialController.close();
			posController.close();
		}
		ModeManager.stopMode(ConnectionMode.SERIAL);
	}

	/**
	 * Gets the current mode.
	 *
	 * @return ConnectionMode: the current mode
	 */
	public final ConnectionMode getMode() {
		checkInitialized();
		// The mode is read statically from ModeManager, so every instance sees the same value.
		return ModeManager.getMode();
	}

	/** 
	* This function must be called after the use of the SDK is complete and before exiting the application.<br>
	* <br>It stops audio and Bluetooth modes, unregisters the headset receiver and restores the original volume.
	*
	*/
	public final void destroy() {
		// getMode calls checkInitialized, so a second destroy throws IllegalStateException before
		// doing anything. Only audio and Bluetooth modes are stopped here; SERIAL mode is left as
		// it is.
		if (getMode() == ConnectionMode.AUDIO 
				|| getMode() == ConnectionMode.BLUETOOTH_2 
				|| getMode() == ConnectionMode.BLUETOOTH_4) {
			ModeManager.stopMode(getMode());
		}

		try {
			// Any exception from unregistering is ignored so that the rest of the teardown still
			// runs.
			context.unregisterReceiver(headsetReceiver);
		} catch (Exception e) {}

		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
		// From this point checkInitialized throws on this instance.
		headsetReceiver = null;
		// Nulling the shared controllers makes the next initLibraries call build new ones; this
		// affects every instance, not just this one.
		serialController = null;
		serialListener = null;
		posController = null;
		posListener = null;
		if (AudioSettings.active) {
			AudioSettings.release();
		}
	}

	/**
	 * Checks if the device is ready. <br>
	 * <br>
	 * In audio mode this reflects the headset state; in Bluetooth and serial modes it is true; otherwise false.
	 *
	 * @return boolean : true if the device is ready; false if the device is not ready
	 */
	public final boolean isReady() {
		checkInitialized();
		boolean isReady = true;
		// AUDIO gives the headset plugged flag, the two Bluetooth modes and SERIAL give true, and
		// NONE or any other mode gives false.
		if (getMode() == ConnectionMode.AUDIO) {
			isReady = headsetReceiver.plugged;
		} else if (getMode() == ConnectionMode.BLUETOOTH_2 || getMode() == ConnectionMode.BLUETOOTH_4 || getMode() == ConnectionMode.SERIAL) {
			isReady = true;
		} else {
			isReady = false;
		}
		return isReady;
	}

	/**
	 * headsetReceiver is null only after destroy, so this rejects any further use of a destroyed
	 * controller with IllegalStateException.
	 */
	private void checkInitialized() {
		if (headsetReceiver == null) {
			throw new IllegalStateException("BBDeviceController has been deleted already");
		}
	}
	
	/**
	 * Resets audio state after the device is lost: it calls the OTA controller, clears
	 * commandPending and tears down the swipe controller if one exists. It always finishes by
	 * posting onAudioDeviceNotFound.
	 */
	protected final void cleanupAudio() {
		try {
			// Catching Throwable swallows any Throwable thrown by this call, including Errors, so
			// cleanup always continues.
			BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
		} catch (Throwable t) {}
		
		ModeManager.commandPending = false;
		if (emvSwipeController != null) {
			emvSwipeController.stopAudio();
			emvSwipeController.deleteEmvSwipeController();
			emvSwipeController = null;

			// Audio is restarted only when a swipe controller was just torn down and the mode is
			// still AUDIO. startAudio then runs from NONE and raises the volume again if the
			// headset is plugged in.
			if (getMode() == ConnectionMode.AUDIO) {
				ModeManager.stopMode(ConnectionMode.AUDIO);
				startAudio();
			}
		}
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAudioDeviceNotFound();
			}
		});
	}
	
	/**
	 * Blocks the calling thread, checking device every 10 ms until it becomes non-null. An
	 * interrupt is printed and the loop carries on, so nothing but a non-null device ends the
	 * wait.
	 */
	protected final void waitForDevice() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onWaitingForDevice();
			}
		});
		while (device == null) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The parameter shadows the static field, which is why the assignment names the class. The
	 * amount is cached only while no swipe controller exists, but onRequestAmount is posted in
	 * every case.
	 */
	protected final void postAmount(final double cachedAmount) {
		if (emvSwipeController == null) {
			BBDeviceController.cachedAmount = cachedAmount;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestAmount();
			}
		});
	}
	
	protected final void onStopped() {
		// operationPending is cleared before the callback is posted, so the listener already sees
		// the flag cleared.
		ModeManager.operationPending = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterStopped();
			}
		});
	}
	
	/**
	 * Each of these notify methods posts one fixed listener call that carries no data. The mapping
	 * follows the code, not the method names; for example, notifyCardRead posts
	 * onDotPrinterAlarm(false) and notifyProgress posts onDotPrinterOverHeat.
	 */
	protected final void notifyReady() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onWaitingReprintOrPrint();
			}
		});
	}
	
	/**
	 * Posts the same onDotPrinterStopped callback as onStopped, but leaves operationPending
	 * unchanged.
	 */
	protected final void notifyStopped() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterStopped();
			}
		});
	}
	
	protected final void notifyError() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterError();
			}
		});
	}
	
	protected final void notifyPinEntry() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterCompletePrint(false);
			}
		});
	}
	
	protected final void notifyEvent() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterEvent();
			}
		});
	}
	
	protected final void notifyCardRead() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterAlarm(false);
			}
		});
	}
	
	protected final void notifyTimeout() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterPaperJam();
			}
		});
	}
	
	protected final void notifyInput() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterPaperOut();
			}
		});
	}
	
	protected final void notifyOutput() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterPrintBufferOut();
			}
		});
	}
	
	protected final void notifyProgress() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterOverHeat();
			}
		});
	}
	
	protected final void notifyComplete() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterBatteryLow();
			}
		});
	}
	
	protected final void notifyResult() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterCover(false);
			}
		});
	}

	protected final void notifyStatus() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterDisconnected();
			}
		});
	}
	
	protected final void notifyDone() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterTemperature(false);
			}
		});
	}
	
	protected final void notifyFinish() {
		// Both pending flags are cleared before the callback is posted. resetFlags posts the same
		// callback but clears only operationPending.
		ModeManager.commandPending = false;
		ModeManager.operationPending = false;
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterReturnPrintData();
			}
		});
	}
	
	protected final void notifyCancel() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterNoResponse();
			}
		});
	}
	
	protected final void postInt(final int i) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInterrupted(i);
			}
		});
	}
	
	/**
	 * The arguments reach the listener in swapped order: isKeyboard first, then the integer.
	 */
	public final void postIntFlag(final int i, final boolean isKeyboard) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnApduResult(isKeyboard, i);
			}
		});
	}
	
	public final void connectBluetooth(BluetoothDevice bluetoothDevice, BluetoothSocket bluetoothSocket) {
		checkInitialized();;
		// Connecting is allowed only from NONE; otherwise the request is rejected with
		// INVALID_FUNCTION_IN_CURRENT_MODE.
		if (ModeManager.getMode() == ConnectionMode.NONE) {
			bluetoothManager.connect(bluetoothDevice, bluetoothSocket);
		} else {
			postError(ErrorType.INVALID_FUNCTION_IN_CURRENT_MODE, "");
		}
	}
	
	public final void sendGattWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, GattWriteType bt4WriteType, Object callbackId) {
		checkInitialized();;
		// The GATT object, characteristic, write type and callback id go unchanged to the
		// manager's GATT overload of connect, also only from NONE.
		if (ModeManager.getMode() == ConnectionMode.NONE) {
			bluetoothManager.connect(gatt, characteristic, bt4WriteType, callbackId);
		} else {
			postError(ErrorType.INVALID_FUNCTION_IN_CURRENT_MODE, "");
		}
	}
	
	protected final void connectGatt(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, GattWriteType bt4WriteType, boolean registerNotify, Object callbackId) {
		// The positional startMode slots, as the calls in this class use them, are: mode, socket,
		// gatt, characteristic, write type, a boolean always passed as false here, callback id,
		// audio params, serial input stream and serial output stream.
		modeManager.startMode(ConnectionMode.BLUETOOTH_4, null, gatt, characteristic, bt4WriteType, false, callbackId, null, null, null);
	}
	
	protected final void connectSocket(BluetoothSocket bluetoothSocket, boolean initiateBluetooth) {
		// Starts BLUETOOTH_2 with only the socket slot filled.
		modeManager.startMode(ConnectionMode.BLUETOOTH_2, bluetoothSocket, null, null, null, false, null, null, null, null);
	}
	
	protected final void handleAutoConfig(final AutoConfigResult autoConfigInfo) {
		// When pending, this result goes unreported and auto config restarts once, because the
		// flag is cleared first. The next result is then posted to the listener unless the flag
		// has been set again.
		if (autoConfigPending) {
			autoConfigPending = false;
			emvSwipeController.startAutoConfig();
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onReturnAutoConfigCompleted(autoConfigInfo);
				}
			});
		}
	}
	
	protected final void postEventC(final SelectApplicationRequest requestSelectApplicationArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestSelectApplication(requestSelectApplicationArg);
			}
		});
	}
	
	protected final void postCheckCardMode(final CheckCardMode checkCardMode) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestSetCheckCardMode(checkCardMode);
			}
		});
	}
	
	protected final void postEventEString(final EmvApplicationSelection selectEmvApplicationArg, final String cardNo) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestSelectEmvApplication(selectEmvApplicationArg, cardNo);
			}
		});
	}
	
	protected final void postEventEMap(final EmvApplicationSelection selectEmvApplicationArg, final Hashtable<String, String> decodeData) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestSelectEmvApplication(selectEmvApplicationArg, decodeData);
			}
		});
	}
	
	protected final void postEventH(final TerminalTimeRequest requestTerminalTimeArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestTerminalTime(requestTerminalTimeArg);
			}
		});
	}
	
	protected final void postError(final ErrorType errorArg, final String errorMessage) {
		// The error types fall into three groups, each calling the OTA controller with its own
		// message. For example, TIMEOUT passes "Device timeout" and CMD_NOT_SUPPORT passes "Device
		// cannot support OTA". Any type outside the three groups skips the OTA call, and every
		// Throwable it throws is swallowed.
		if (errorArg == ErrorType.COMM_ERROR || errorArg == ErrorType.CRC_ERROR || errorArg == ErrorType.DEVICE_BUSY || errorArg == ErrorType.INPUT_INVALID || errorArg == ErrorType.WAITING_FOR_DEVICE || errorArg == ErrorType.UNKNOWN) {
			try {
				BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
			} catch (Throwable t) {}
		}
		if (errorArg == ErrorType.CMD_NOT_AVAILABLE || errorArg == ErrorType.CMD_NOT_SUPPORT || errorArg == ErrorType.FIRMWARE_NOT_SUPPORTED) {
			try {
				BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "Device cannot support OTA");
			} catch (Throwable t) {}
		}
		if (errorArg == ErrorType.TIMEOUT) {
			try {
				BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "Device timeout");
			} catch (Throwable t) {}
		}
		// commandPending is cleared for every error type, before the listener is told.
		ModeManager.commandPending = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(errorArg, errorMessage);
			}
		});
	}
	
	protected final void postEventP(final DisplayPrompt promptArg, final String prompt) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestDisplay(promptArg, prompt);
			}
		});
	}
	
	protected final void postEventQ(final PinEntryResult requestClearDisplayArg, final Hashtable<String, String> pinResponse) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onPinEntryResult(requestClearDisplayArg, pinResponse);
			}
		});
	}
	
	protected final void postEventR(final FinalConfirmRequest requestFinalConfirmArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestFinalConfirm(requestFinalConfirmArg);
			}
		});
	}
	
	protected final void postEventS(final OnlineProcessRequest requestOnlineProcessArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestOnlineProcess(requestOnlineProcessArg);
			}
		});
	}
	
	protected final void postEventTUString(final PrinterState returnCharDotDataArg, final PrinterParameterState returnCharDotDataArg2, final String charDotData) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterReturnCharDotData(returnCharDotDataArg, returnCharDotDataArg2, charDotData);
			}
		});
	}
	
	protected final void postEventTString(final PrinterState dotPrinterReturnStateArg, final String stateString) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterReturnState(dotPrinterReturnStateArg, stateString);
			}
		});
	}
	
	protected final void postEventTBool(final PrinterState dotPrinterReturnStateArg, final boolean isBasicPrint) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterReturnState(dotPrinterReturnStateArg, isBasicPrint);
			}
		});
	}
	
	protected final void postEventW(final PrinterResult dotPrinterErrorArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterError(dotPrinterErrorArg);
			}
		});
	}
	
	protected final void postEventWString(final PrinterResult returnFontArg, final String font) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterReturnFont(returnFontArg, font);
			}
		});
	}
	
	protected final void postEventX(final DoubleDensityResult returnDoubleDensityArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterReturnDoubleDensity(returnDoubleDensityArg);
			}
		});
	}
	
	protected final void postEventG(final TerminalConfig dotPrinterReturnConfigArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDotPrinterReturnConfig(dotPrinterReturnConfigArg);
			}
		});
	}
	
	protected final void startSerialStreams(InputStream serialInputStream, OutputStream serialOutputStream) {
		// The serial streams fill the last two startMode slots. This is the call that puts the
		// controller into SERIAL mode.
		modeManager.startMode(ConnectionMode.SERIAL, null, null, null, null, false, null, null, serialInputStream, serialOutputStream);
	}
	
	protected final void postString(final String result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnReversalData(result);
			}
		});
	}
	
	protected final void postMap(final Hashtable<String, String> resultMap) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvLoadLogResult(resultMap);
			}
		});
	}
	
	protected final void postDeviceList(final List<BluetoothDevice> deviceList) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnBluetoothDeviceList(deviceList);
			}
		});
	}
	
	protected final void postStringList(final List<String> deviceList, final boolean isStartBluetooth) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnStringList(deviceList, isStartBluetooth);
			}
		});
	}
	
	protected final void postBool(final boolean boolVar) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnDeviceInfo(boolVar);
			}
		});
	}
	
	protected final void postBoolString(final boolean boolVar, final String string) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnSetSleepModeTime(boolVar, string);
			}
		});
	}
	
	protected final void postBoolMap(final boolean boolVar, final Hashtable<String, String> resultMap) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvLoadLogTags(boolVar, resultMap);
			}
		});
	}
	
	/**
	 * Posts the APDU request together with a new SendBytesCallback, then blocks, checking every 10
	 * ms. It waits until a swipe controller exists and the callback's completed flag is true; an
	 * interrupt is printed and the loop continues.
	 */
	protected final void sendBytes(byte[] bytes) {
		final SendBytesCallback sendBytesResultListener = new SendBytesCallback(this);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnApduRequest(bytes, sendBytesResultListener);
			}
		});

		// Wait until the swipe controller exists and the bytes have been handled
		while (emvSwipeController == null || !sendBytesResultListener.completed) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// A fixed 500 ms pause follows completion, so every call takes at least that long.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	protected final void postStringArray(final String[] ksnArray) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnKsn(ksnArray);
			}
		});
	}
	
	protected final Context getContext() {
		return context;
	}
	public final void setOption(int option) {
		// The option is forwarded unchanged to the reader device when one is attached.
		if (device != null) {
			device.setOption(option);
		} else {
			checkInitialized();
			modeManager.setOption(option);
		}
	}
	
	/** 
	* Sets the terminal configuration. Not supported on a reader device.
	*
	* @param config the terminal configuration
	*/
	public final void setConfig(TerminalConfig config) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.setConfig(config);
		}
	}
	
	protected final void postEventString2(final String emvSwipeControllerVersionArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvSwipeControllerVersion(emvSwipeControllerVersionArg);
			}
		});
	}
	
	protected final void postEventMap2(final Hashtable<String, String> packedVolumeResultArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnPackedVolumeResult(packedVolumeResultArg);
			}
		});
	}
	
	protected final void postConfigList(final List<TerminalConfig> terminalConfigListArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnTerminalConfigList(terminalConfigListArg);
			}
		});
	}
	
	protected final void postEventBool2(final boolean isDebugModeArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvSetDebugMode(isDebugModeArg);
			}
		});
	}
	
	protected final void postEventBoolString2(final boolean isReversalArg, final String lastTransactionTerminalTimeArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvHasReversalData(isReversalArg, lastTransactionTerminalTimeArg);
			}
		});
	}
	
	protected final void postEventBoolMap2(final boolean needToEncryptAndWriteArg, final Hashtable<String, String> lastTransactionLogArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvLastTransactionLog(needToEncryptAndWriteArg, lastTransactionLogArg);
			}
		});
	}
	
	protected final void postStringArray2(final String[] ksnArrayArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnTextEmvResponse(ksnArrayArg);
			}
		});
	}

	protected final void resetFlags() {
		// Clears only operationPending, then posts the same onDotPrinterReturnPrintData callback
		// as notifyFinish.
		ModeManager.operationPending = false;
		handler.post(new Runnable() {
			public void run() {
				listener.onDotPrinterReturnPrintData();
			}
		});
	}
	
	/**
	 * Posts the same callback as postEventString2; postEventCMap, postEventCBool,
	 * postEventCBoolString and postEventCBoolMap likewise mirror the methods with suffix 2.
	 */
	protected final void postEventCString(final String emvSwipeControllerVersionArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvSwipeControllerVersion(emvSwipeControllerVersionArg);
			}
		});
	}
	
	protected final void postEventCMap(final Hashtable<String, String> packedVolumeResultArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnPackedVolumeResult(packedVolumeResultArg);
			}
		});
	}
	
	protected final void postEventCBool(final boolean isDebugModeArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvSetDebugMode(isDebugModeArg);
			}
		});
	}
	
	protected final void postEventCBoolString(final boolean isReversalArg, final String lastTransactionTerminalTimeArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvHasReversalData(isReversalArg, lastTransactionTerminalTimeArg);
			}
		});
	}
	
	protected final void postEventCBoolMap(final boolean needToEncryptAndWriteArg, final Hashtable<String, String> lastTransactionLogArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvLastTransactionLog(needToEncryptAndWriteArg, lastTransactionLogArg);
			}
		});
	}
	
	protected final void stopBluetoothClassic() {
		try {
			// Any Throwable thrown by the OTA call is swallowed before the reader is released.
			BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
		} catch (Throwable t) {}
		// The reader is disconnected and cleared only when it is connected over BLUETOOTH_2; the
		// listener is notified in every case.
		if (device != null &&
				ReaderDevice.getConnectionMode() == ReaderDevice.ConnectionMode.BLUETOOTH_2) {
			device.disconnectClassic();
			device = null;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBTClassicDeviceDisconnected();
			}
		});
	}
	
	protected final void postEventDString(final String tmsResponseArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnTmsResponse(tmsResponseArg);
			}
		});
	}
	
	protected final void postEventDMap(final Hashtable<String, String> packedBt4VolumeResultArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnPackedBt4VolumeResult(packedBt4VolumeResultArg);
			}
		});
	}
	
	protected final void postEventDBool(final boolean isDeviceReadyArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnIsDeviceReady(isDeviceReadyArg);
			}
		});
	}
	
	protected final void postEventEString2(final String emvGetCurrentTransactionLogArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvCurrentTransactionLog(emvGetCurrentTransactionLogArg);
			}
		});
	}
	
	protected final void postEventEMap3(final Hashtable<String, String> decryptionResultArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEncryptKernelLogAndWriteResult(decryptionResultArg);
			}
		});
	}
	
	protected final void postEventEBool(final boolean isLogCleanedArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnClearEmvLastTransactionLog(isLogCleanedArg);
			}
		});
	}
	
	protected final void onBluetoothLeDisconnected() {
		try {
			BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
		} catch (Throwable t) {}
		// Mirrors stopBluetoothClassic for BLUETOOTH_4: disconnectLe runs only when the reader
		// uses that connection mode.
		if (device != null &&
				ReaderDevice.getConnectionMode() == ReaderDevice.ConnectionMode.BLUETOOTH_4) {
			device.disconnectLe();
			device = null;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBTDeviceDisconnected();
			}
		});
	}
	
	protected final void postEventFString(final String csnArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnCSN(csnArg);
			}
		});
	}
	
	protected final void postEventFIntMap(final Hashtable<Integer, String> readBufferDataResultArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnReadBufferDataResult(readBufferDataResultArg);
			}
		});
	}
	
	protected final void postEventFBool(final boolean isBufferErasedArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEraseBufferResult(isBufferErasedArg);
			}
		});
	}
	
	protected final void postEventGString(final String ktsTmkArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnKtsTmk(ktsTmkArg);
			}
		});
	}
	
	public final void checkCard(Hashtable<String, Object> checkCardConfig) {
		CheckCardMode checkCardMode = null;
		if (device != null) {
			// A missing key yields null, which fails the instanceof test and leads to
			// INPUT_INVALID without calling the reader.
			Object paramValue = checkCardConfig.get("checkCardMode");
			if (paramValue instanceof CheckCardMode) {
				checkCardMode = (CheckCardMode)paramValue;
				ReaderDevice.CheckCardMode deviceCheckCardMode = null;
				if (checkCardMode != null) {
					switch (checkCardMode) {
					case INSERT:
						deviceCheckCardMode = ReaderDevice.CheckCardMode.INSERT;
						break;
					case TAP:
						deviceCheckCardMode = ReaderDevice.CheckCardMode.TAP;
						break;
					case SWIPE:
						deviceCheckCardMode = ReaderDevice.CheckCardMode.SWIPE;
						break;
					case SWIPE_OR_INSERT:
						deviceCheckCardMode = ReaderDevice.CheckCardMode.SWIPE_OR_INSERT;
						break;
					default:
						deviceCheckCardMode = null;
						break;
					}
				}
				// The caller's table is modified: for the four mapped modes, the entry is replaced
				// with the matching ReaderDevice value.
				checkCardConfig.put("checkCardMode", deviceCheckCardMode);
				device.checkCard();
			} else {
				postError(ErrorType.INPUT_INVALID, "");
			}
		} else {
			checkInitialized();
			modeManager.checkCard(checkCardConfig);
		}
	}
	protected final void postEventGBool(final boolean isFontCancelledArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnCancelFontResult(isFontCancelledArg);
			}
		});
	}
	
	protected final void postEventHString(final String challengeArg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnCustomerChallenge(challengeArg);
			}
		});
	}
	public final void sendData(Hashtable<String, Object> sendDataConfig) {
		if (device != null) {
			boolean checkError = false;
			// A missing "data" key, a value that is not a String, or any exception from the reader
			// all end as a single INPUT_INVALID error.
			if (sendDataConfig.containsKey("data")) {
				try {
					device.sendData((String) sendDataConfig.get("data"));
				} catch (Exception e) {
					checkError = true;
				}
			} else {
				checkError = true;
			}
			if (checkError) {
				postError(ErrorType.INPUT_INVALID, "");
			}
		} else {
			checkInitialized();
			modeManager.sendData(sendDataConfig);
		}
	}
	protected final void postEventHBool(final boolean result) {
		// commandPending is cleared before the second generate-AC result is posted.
		ModeManager.commandPending = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnEmvSecondGenerateAcResult(result);
			}
		});
	}
	protected final void postEventIString(final String version) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onReturnHardwareVersion(version);
			}
		});
	}
	public final void requestOnlinePin(Hashtable<String, Object> requestOnlinePinConfig) {
		// Online PIN requests are not available on a reader device.
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.requestOnlinePin(requestOnlinePinConfig);
		}
	}
	public final void setSpeakerMode(boolean isEnabled) {
		if (device != null) {
			// Speaker and audio settings go to the reader device when one is attached.
			device.setSpeakerMode(isEnabled);
		} else {
			checkInitialized();
			modeManager.setSpeakerMode(isEnabled);
		}
	}
	public final void setAudioEnabled(boolean isEnabled) {
		if (device != null) {
			device.setAudioEnabled(isEnabled);
		} else {
			checkInitialized();
			modeManager.setAudioEnabled(isEnabled);
		}
	}
	public final void setPosConfig(Hashtable<String, String> posConfig) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.setPosConfig(posConfig);
		}
	}
	public final void sendCommand(String command) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.sendCommand(command);
		}
	}
	public final void updateKeys(Hashtable<String, Object> updateKeysConfig) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.updateKeys(updateKeysConfig);
		}
	}
	public final void setKeepAudio(boolean enabled) {
		checkInitialized();
		// The volume is applied only on a change from false to true, while a headset with a
		// microphone is plugged in and the mode is AUDIO. For example, false then true raises the
		// volume, but true passed a second time does nothing. audioEnabled is updated in every
		// case.
		if (audioEnabled != enabled &&
				enabled && headsetReceiver.hasMicrophone && headsetReceiver.plugged && getMode() != null && getMode() == ConnectionMode.AUDIO) {
			applyVolume();
		}
		audioEnabled = enabled;
	}
	public final void sendText(String text) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.sendText(text);
		}
	}
	public final void loadKeys(Hashtable<String, Object> loadKeysConfig) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.loadKeys(loadKeysConfig);
		}
	}
	public final void sendCommandString(String hex) {
		if (device != null) {
			// The hex string goes unchanged to the reader device.
			device.sendCommandString(hex);
		} else {
			checkInitialized();
			modeManager.sendCommandString(hex);
		}
	}
	public final void setTags(Hashtable<String, Object> setTagsConfig) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.setTags(setTagsConfig);
		}
	}
	public final void sendRaw(String atr) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.sendRaw(atr);
		}
	}
	public final void setParams(Hashtable<String, Object> params) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.setParams(params);
		}
	}
	public final void showMessage(String msg) {
		if (device != null) {
			// The message is shown by the reader device itself when one is attached.
			device.showMessage(msg);
		} else {
			checkInitialized();
			modeManager.showMessage(msg);
		}
	}
	public final boolean startTransaction(Hashtable<String, Object> transactionConfig) {
		boolean result = false;
		if (device != null) {
			String cardTransactionAmount = null;
			String cardTransactionAmountOther = null;
			String cardTransactionCurrencyCode = null;
			ReaderDevice.TransactionType cardTransactionType = null;
			ReaderDevice.CurrencyCharacter[] currencyCharacters = null;
			
			try {
				// An absent entry stays null, and string concatenation turns a number into its
				// decimal form, so 12.5 becomes "12.5".
				cardTransactionAmount = transactionConfig.get("amount") == null ? null : "" + transactionConfig.get("amount");
				cardTransactionAmountOther = transactionConfig.get("cashbackAmount") == null ? null : "" + transactionConfig.get("cashbackAmount");
				// A currency code that is not a String, or a transactionType that is not a
				// TransactionType, throws ClassCastException. That is caught below as
				// INPUT_INVALID, and the method returns false without calling the reader.
				cardTransactionCurrencyCode = (String) transactionConfig.get("currencyCode");
				TransactionType transactionType = (TransactionType) transactionConfig.get("transactionType");
				if (transactionType != null) {
					switch (transactionType) {
					case SERVICES:
						cardTransactionType = ReaderDevice.TransactionType.SERVICES;
						break;
					case CASHBACK:
						cardTransactionType = ReaderDevice.TransactionType.CASHBACK;
						break;
					case INQUIRY:
						cardTransactionType = ReaderDevice.TransactionType.INQUIRY;
						break;
					case TRANSFER:
						cardTransactionType = ReaderDevice.TransactionType.TRANSFER;
						break;
					case PAYMENT:
						cardTransactionType = ReaderDevice.TransactionType.PAYMENT;
						break;
					case REFUND:
						cardTransactionType = ReaderDevice.TransactionType.REFUND;
						break;
					case GOODS:
						cardTransactionType = ReaderDevice.TransactionType.GOODS;
						break;
					default:
						cardTransactionType = null;
						break;
					}
				}
				// Any exception from this conversion is also reported as INPUT_INVALID.
				currencyCharacters = DeviceTypeMapper.toReaderCurrencyCharacters((CurrencyCharacter[]) transactionConfig.get("currencyCharacters"));
			} catch (Exception e) {
				postError(ErrorType.INPUT_INVALID, "");
				return false;
			}

			// A transaction type with no case above reaches the reader as null, and the reader's
			// boolean result is returned.
			result = device.startTransaction(cardTransactionAmount, cardTransactionAmountOther, cardTransactionCurrencyCode, cardTransactionType, currencyCharacters);

		} else {
			checkInitialized();
			// ModeManager's own boolean result is returned unchanged.
			result = modeManager.startTransaction(transactionConfig);
		}
		return result;
	}
	public final void setTimeout(String timeout) {
		checkInitialized();
		// The timeout is stored statically in ModeManager, so it applies to every instance. It is
		// never routed to the reader device.
		ModeManager.setTimeout(timeout);
	}
	public final void startEmv(Hashtable<String, Object> startEmvConfig) {
		EmvOption timeoutOption = null;
		if (device != null) {
			// As in checkCard, a missing or mistyped "emvOption" reports INPUT_INVALID. Here,
			// though, the rewritten table itself is passed to the reader.
			Object inputTimeoutOption = startEmvConfig.get("emvOption");
			
			if (inputTimeoutOption instanceof EmvOption) {
				timeoutOption = (EmvOption)inputTimeoutOption;

				ReaderDevice.EmvOption deviceTimeoutOption = null;

				if (timeoutOption != null) {
					switch (timeoutOption) {
					case START:
						deviceTimeoutOption = ReaderDevice.EmvOption.START;
						break;
					case START_WITH_FORCE_ONLINE:
						deviceTimeoutOption = ReaderDevice.EmvOption.START_WITH_FORCE_ONLINE;
						break;
					default:
						deviceTimeoutOption = null;
						break;
					}
				}
				// For the two mapped options, the caller's table entry is replaced with the
				// matching ReaderDevice value.
				startEmvConfig.put("emvOption", deviceTimeoutOption);

				device.startEmv(startEmvConfig);
			} else {
				postError(ErrorType.INPUT_INVALID, "");
			}
		} else {
			checkInitialized();
			modeManager.startEmv(startEmvConfig);
		}
	}
	public final void getInfo(String delimiter) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.getInfo(delimiter);
		}
	}
	public final void setKeys(Hashtable<Integer, String[]> setKeysConfig) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.setKeys(setKeysConfig);
		}
	}
	public final void sendPrompt(String promptFile) {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.sendPrompt(promptFile);
		}
	}
	public final void startAudioWithParams(Hashtable<String, String> params) {
		checkInitialized();
		// Uses the same mode rules as startAudio, but fills the audio params slot and does not
		// apply the volume afterwards.
		if (ModeManager.getMode() == ConnectionMode.NONE) {
			try {
				modeManager.startMode(ConnectionMode.AUDIO, null, null, null, null, false, null, params, null, null);
			} catch (Exception e) {
				postError(ErrorType.FAIL_TO_START_AUDIO, "");
			}
		} else if (ModeManager.getMode() != ConnectionMode.AUDIO) {
			postError(ErrorType.INVALID_FUNCTION_IN_CURRENT_MODE, "");
		}
	}

	public final void powerDown() {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			modeManager.powerDown();
		}
	}

	public final void powerOn() {
		if (device != null) {
			postError(ErrorType.CMD_NOT_SUPPORT, "");
		} else {
			checkInitialized();
			// powerOn is called statically on ModeManager, while powerDown above goes through the
			// instance.
			ModeManager.powerOn();
		}
	}

	public final void setCardReaderOn() {
		if (device != null) {
			// The reader device switches its own card reader on when attached.
			device.setCardReaderOn();
		} else {
			checkInitialized();
			modeManager.setCardReaderOn();
		}
	}

}
