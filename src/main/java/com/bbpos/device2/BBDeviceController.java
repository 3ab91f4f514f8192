/*
 * Serves as the app-facing entry point for a payment terminal reached over the audio jack, classic
 * Bluetooth, Bluetooth LE or a serial port. It turns device-side results into ControllerListener
 * callbacks. Public command methods send each call to the static wisePadController when one is
 * set; otherwise they check release and then call the ConnectionManager instance, and several
 * commands simply post CMD_NOT_SUPPORT on the WisePad path. Device-side code calls the protected
 * post and notify methods, which move each event onto the Handler's thread before calling the
 * listener. State shared across instances includes the static serial and POS helpers, the audio
 * channel, wisePadController and ConnectionManager's busy and pending flags, which postError,
 * resetFlags and the command-loop methods clear. Construction registers a headset receiver and
 * starts a connection; releaseResources undoes that, after which methods that call
 * checkNotReleased throw IllegalStateException.
 */
package com.bbpos.device2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.bbpos.audio.AudioChannel;
import com.bbpos.bbdevice.ota.BBDeviceOTAController;
import com.bbpos.wisepad.WisePadController;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;

/**
 * Listener, managers and headset state belong to each instance, but the helpers, the audio channel
 * and wisePadController are static and so shared by every instance in the process. Constructing
 * another instance also overwrites DeviceConfig.controller.
 */
public final class BBDeviceController {

    /**
     * initDevices creates these helpers and listeners lazily, at most once while they are
     * non-null. Each listener is built with the instance that first created it, not with later
     * instances.
     */
    private static SerialPortHelper serialPortHelper = null;
    private static SerialPortListener serialPortListener = null;
    private static PosDeviceHelper posDeviceHelper = null;
    private static PosDeviceListener posDeviceListener = null;
    /**
     * Holds the music-stream volume read at construction. releaseResources writes it back, undoing
     * changes made by adjustVolume and waitForWisePad.
     */
    private int savedVolume = 0;
    /**
     * Besides receiving plug broadcasts, this field is the only released marker: checkNotReleased
     * treats null as released, and releaseResources nulls it last. Its ready and plugged flags
     * feed isReadyForCommands and onHeadsetPlugChanged.
     */
    private HeadsetPlugReceiver headsetReceiver;
    Context context;
    ControllerListener listener;
    ConnectionManager connectionManager;
    BluetoothController2 bluetoothController;
    /**
     * When non-null, most public commands go here instead of connectionManager and skip the
     * release check. disconnectBluetoothV2 and disconnectBluetoothV4 clear it only when its own
     * mode matches theirs.
     */
    protected static WisePadController wisePadController = null;
    /**
     * Assigned only inside the runnable posted by sendRawBytes. stopAudio and stopAudioCleanup
     * stop it, release it and set it back to null.
     */
    protected static AudioChannel audioChannel = null;
    /**
     * Holds the last plug state passed to onHeadsetPlugChanged, which compares against it so that
     * volume is adjusted only when the state changes.
     */
    boolean headsetPlugged = false;
    /**
     * Created on the constructing thread, so every post and postDelayed below runs on that
     * thread's Looper. The no-argument Handler constructor requires that thread to have a Looper.
     */
    Handler handler = new Handler();

    private UsbHelper usbHelper;

    public BBDeviceController(Context context, ControllerListener listener) {
        // Only the application context is kept in the field. BluetoothController2, by contrast,
        // receives the context argument as it was passed in.
        this.context = context.getApplicationContext();
        this.listener = listener;
        connectionManager = new ConnectionManager(this);
        bluetoothController = new BluetoothController2(context, this);
        usbHelper = new UsbHelper(this);
        // Publishes this instance through a static field, so DeviceConfig always refers to the
        // most recently constructed controller.
        DeviceConfig.controller = this;
        AudioManager audioManager = (AudioManager) (this.context.getSystemService(Context.AUDIO_SERVICE));
        // Read before anything in this class changes the stream, giving releaseResources the value
        // to restore.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headsetReceiver = new HeadsetPlugReceiver(this);
        this.context.registerReceiver(headsetReceiver, filter);

        // Runs last because startConnection begins with checkNotReleased, which would throw if
        // headsetReceiver had not been assigned yet.
        startConnection();
    }

    private void checkNotReleased() {
        if (headsetReceiver == null) {
            throw new IllegalStateException("BBDeviceController has been deleted already");
        }
    }

    /**
     * Chooses a music-stream level from the device model and DeviceConfig, applies it, and retries
     * through the handler when the system does not report the new value. startAudio calls it once
     * the connection is ready, and onHeadsetPlugChanged calls it on plug-in.
     */
    final void adjustVolume() {
        AudioManager audioManager = (AudioManager) (context.getSystemService(Context.AUDIO_SERVICE));
        // One listed model is muted first. Because this check is separate from the chain below,
        // that model then still falls into one of the later branches.
        if (Build.MODEL.equalsIgnoreCase("MI 1SC")) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }

        // With useSpecialVolume the level is set once, after a 300 ms delay, to the maximum minus
        // volumeOffset; for example, maximum 15 and offset 2 give 13. This path does not read the
        // value back.
        if (DeviceConfig.useSpecialVolume) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - DeviceConfig.volumeOffset, 0);
                }
            }, 300);

        } else if (Build.MODEL.equalsIgnoreCase("vivo S11t")) {
            // The other listed model is muted rather than raised. If the read-back is still not 0,
            // one extra mute is posted.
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
            // The default target is the stream maximum minus volumeOffset; for example, maximum 15
            // and offset 3 set the stream to 12.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - DeviceConfig.volumeOffset, 0);
            // Reads the volume back, and if the system did not apply the target, posts one retry
            // to the handler thread. Only a single retry is queued, and its outcome is not
            // checked.
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - DeviceConfig.volumeOffset) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - DeviceConfig.volumeOffset, 0);
                    }
                });
            }
        }
    }


    /**
     * Loads both native libraries, makes sure the static helpers exist, and returns the first
     * problem found. Because a load failure returns immediately, helpers are created only when
     * both libraries loaded.
     */
    private InitResult initDevices() {
        try {
            // The order decides which failure is reported: a missing serial_port library is
            // returned even if pos is also missing. Repeated loads of an already loaded library
            // are ignored by the runtime, so later calls only repeat the status checks.
            System.loadLibrary("serial_port");
        } catch (UnsatisfiedLinkError e) {
            return InitResult.SERIAL_PORT_LIB_NOT_FOUND;
        }

        try {
            System.loadLibrary("pos");
        } catch (UnsatisfiedLinkError e) {
            return InitResult.POS_LIB_NOT_FOUND;
        }

        // Each helper is created once per process. Later instances and later calls reuse the
        // existing helpers and listeners.
        if (BBDeviceController.serialPortHelper == null) {
            BBDeviceController.serialPortListener = new SerialPortListener(this);
            BBDeviceController.serialPortHelper = new SerialPortHelper(context, BBDeviceController.serialPortListener);
        }
        if (BBDeviceController.posDeviceHelper == null) {
            BBDeviceController.posDeviceListener = new PosDeviceListener(this);
            BBDeviceController.posDeviceHelper = new PosDeviceHelper(context, BBDeviceController.posDeviceListener);
        }

        // A helper status of 1 counts as ready; any other value is treated as an error.
        int serialPortStatus = BBDeviceController.serialPortHelper.getStatus();
        int posDeviceStatus = BBDeviceController.posDeviceHelper.getStatus();

        // The serial status wins when both fail. Statuses 0 and 0 give SERIAL_PORT_LIB_ERROR, 1
        // and 0 give POS_LIB_ERROR, and 1 and 1 give OK.
        return (serialPortStatus == 1 && posDeviceStatus == 1) ? InitResult.OK : (serialPortStatus != 1 ? InitResult.SERIAL_PORT_LIB_ERROR : InitResult.POS_LIB_ERROR);
    }

    /**
     * This method parses the TLV string, and returns a dictionary object with the parsed content.
     *
     * @param tlv string to be parsed
     * @return map that contains parsed content
     */
    public static Hashtable<String, String> parseTlv(String tlv) {
        // Static and tied to no instance, so it works before any controller exists and after
        // releaseResources.
        return PosDeviceListener.parseTlv(tlv);
    }


    /**
     * This method gets the Key Serial Number (KSN). Not supported on a WisePad connection.
     */
    public final void getKsn() {
        // This shape is shared by the command methods: a set wisePadController takes the call, or,
        // as here, the command is refused. Only the connectionManager path checks release. Because
        // postError is used, CMD_NOT_SUPPORT also sends the message Device cannot support OTA to
        // the OTA controller.
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.getKsn();
        }
    }


    /**
     * This method cancels the application selection.
     */
    public final void cancelApplicationSelection() {
        if (wisePadController != null) {
            wisePadController.cancelSelectApplication();
        } else {
            checkNotReleased();
            connectionManager.cancelApplicationSelection();
        }
    }

    /**
     * This method cancels the setting of amount.
     */
    public final void cancelSetAmount() {
        if (wisePadController != null) {
            wisePadController.cancelSetAmount();
        } else {
            checkNotReleased();
            connectionManager.cancelSetAmount();
        }
    }

    /**
     * This method disables the ability to enter amount via the device.
     */
    public final void disableAmountInput() {
        if (wisePadController != null) {
            wisePadController.disableInputAmount();
        } else {
            checkNotReleased();
            connectionManager.disableAmountInput();
        }
    }

    /**
     * This method retrieves device information.
     */
    public final void getDeviceInfo() {
        if (wisePadController != null) {
            wisePadController.getDeviceInfo();
        } else {
            // The release check sits inside the else branch, so the WisePad path still works after
            // releaseResources, while this path throws.
            checkNotReleased();
            connectionManager.getDeviceInfo();
        }
    }

    /**
     * This method gets EMV card data.
     */
    public final void getEmvCardData() {
        if (wisePadController != null) {
            wisePadController.getEmvCardData();
        } else {
            checkNotReleased();
            connectionManager.getEmvCardData();
        }
    }

    /**
     * This method gets EMV card number.
     */
    public final void getEmvCardNumber() {
        if (wisePadController != null) {
            wisePadController.getEmvCardNumber();
        } else {
            checkNotReleased();
            connectionManager.getEmvCardNumber();
        }
    }

    /**
     * This method gets the Key Serial Number (KSN) used for PIN encryption. Not supported on a WisePad connection.
     */
    public final void getPinKsn() {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.getPinKsn();
        }
    }

    /**
     * This method gets the level of the device's battery. Not supported on a WisePad connection.
     */
    public final void getBatteryLevel() {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.getBatteryLevel();
        }
    }

    /**
     * This method gets the firmware version of the device. Not supported on a WisePad connection.
     */
    public final void getFirmwareVersion() {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.getFirmwareVersion();
        }
    }

    /**
     * This method starts connection without specifying the connection mode.
     */
    public final void startConnection() {
        // Unlike the mode-specific starters, this method does not look at the current mode or at
        // wisePadController before delegating.
        checkNotReleased();
        connectionManager.startConnection();
    }

    /**
     * This method starts asking customer to enter a phone number via the device.
     */
    public final void startGetPhoneNumber() {
        if (wisePadController != null) {
            wisePadController.startGetPhoneNumber();
        } else {
            checkNotReleased();
            connectionManager.startGetPhoneNumber();
        }
    }

    /**
     * This method gets the device's terminal setting. Not supported on a WisePad connection.
     */
    public final void getTerminalSetting() {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.getTerminalSetting();
        }
    }

    /**
     * This method starts audio connection.
     */
    public final void startAudio() {
        checkNotReleased();
        // Audio can start only from NONE. A repeated call while already in AUDIO does nothing
        // silently, and any other mode posts INVALID_FUNCTION_IN_CURRENT_MODE.
        if (ConnectionManager.getCurrentMode() == ConnectionMode.NONE) {
            try {
                // Audio mode passes null for the socket, all three GATT arguments, the extra data,
                // the parameter table and both streams, with the sixth boolean false.
                // startAudioWithParams differs only in filling the eighth slot.
                connectionManager.connect(ConnectionMode.AUDIO, null, null, null, null, false, null, null, null, null);
                // Volume is raised here only when the headset receiver already reports ready.
                // Otherwise onHeadsetPlugChanged can raise it on a later plug-in.
                if (isReadyForCommands()) {
                    adjustVolume();
                }
            } catch (Exception e) {
                postError(ErrorCode.FAIL_TO_START_AUDIO, "");
            }
        } else if (ConnectionManager.getCurrentMode() != ConnectionMode.AUDIO) {
            postError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    /**
     * This method stops audio connection.
     */
    public final void stopAudio() {
        checkNotReleased();
        // Releases the shared audio channel before disconnecting. In NONE an error is posted, and
        // in Bluetooth or serial modes the call does nothing.
        if (ConnectionManager.getCurrentMode() == ConnectionMode.AUDIO) {
            if (audioChannel != null) {
                audioChannel.stop();
                audioChannel.release();
                audioChannel = null;
            }
            ConnectionManager.disconnect(ConnectionMode.AUDIO);
        } else if (ConnectionManager.getCurrentMode() == ConnectionMode.NONE) {
            postError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    /**
     * Starts classic Bluetooth through bluetoothController, then calls the static disconnect for
     * BLUETOOTH_2, in that order. Unlike connectBluetoothV2, it makes no current-mode check.
     */
    public final void startBluetoothV2() {
        checkNotReleased();
        bluetoothController.startV2();
        ConnectionManager.disconnect(ConnectionMode.BLUETOOTH_2);
    }

    /**
     * This is the BLE counterpart of startBluetoothV2 and uses the same order: start first, then
     * the static disconnect for BLUETOOTH_4.
     */
    public final void startBluetoothV4() {
        checkNotReleased();
        bluetoothController.startV4();
        ConnectionManager.disconnect(ConnectionMode.BLUETOOTH_4);
    }

    /**
     * This method starts serial connection.
     */
    public final void startSerial() {
        checkNotReleased();
        // Every InitResult other than OK is reported as the same FAIL_TO_START_SERIAL, whichever
        // library or helper failed.
        InitResult staticInitStatus = initDevices();
        if (staticInitStatus != InitResult.OK) {
            postError(ErrorCode.FAIL_TO_START_SERIAL, "");
        } else if (ConnectionManager.getCurrentMode() == ConnectionMode.NONE) {
            try {
                // After a successful initDevices both helpers already exist, so on this path these
                // guards do not create anything.
                if (serialPortHelper == null) {
                    serialPortListener = new SerialPortListener(this);
                    serialPortHelper = new SerialPortHelper(context, serialPortListener);
                }
                if (posDeviceHelper == null) {
                    posDeviceListener = new PosDeviceListener(this);
                    posDeviceHelper = new PosDeviceHelper(context, posDeviceListener);
                }

                // Opens USB first, then the serial port, then the POS device, which is then reset,
                // configured, prepared and activated. An exception at any step skips the remaining
                // steps and posts FAIL_TO_START_SERIAL; steps already completed are left as they
                // are.
                usbHelper.start();
                serialPortHelper.open();
                posDeviceHelper.open();

                posDeviceHelper.reset();
                posDeviceHelper.configure();
                posDeviceHelper.prepare();
                posDeviceHelper.activate();
            } catch (Exception e) {
                postError(ErrorCode.FAIL_TO_START_SERIAL, "");
            }
        } else {
            postError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    /**
     * This method stops serial connection.
     */
    public final void stopSerial() {
        checkNotReleased();
        // initDevices runs again only to learn whether the helpers are usable. It can therefore
        // load the libraries and create helpers even if serial was never started.
        InitResult staticInitStatus = initDevices();
        if (staticInitStatus == InitResult.OK) {
            usbHelper.stop();
            serialPortHelper.close();
            posDeviceHelper.close();
        }
        // SERIAL is disconnected even when initDevices failed and the helpers were not closed.
        ConnectionManager.disconnect(ConnectionMode.SERIAL);
    }

    /**
     * Returns the current connection mode
     *
     * @return current connection mode
     */
    public final ConnectionMode getConnectionMode() {
        // Because this method checks release, every method built on it throws after release,
        // including releaseResources, isReadyForCommands, stopAudioCleanup and
        // onHeadsetPlugChanged.
        checkNotReleased();
        return ConnectionManager.getCurrentMode();
    }

    /**
     * This method stops current connection and release the resources.
     * <p> It is necessary to create a new <code>BBDeviceController</code> object subsequently to create a new connection after calling this method.</p>
     */
    public final void releaseResources() {
        // Each getConnectionMode call checks release, so a second releaseResources throws
        // IllegalStateException here. Only audio and Bluetooth modes are disconnected; SERIAL is
        // left for stopSerial.
        if (getConnectionMode() == ConnectionMode.AUDIO
                || getConnectionMode() == ConnectionMode.BLUETOOTH_2
                || getConnectionMode() == ConnectionMode.BLUETOOTH_4) {
            ConnectionManager.disconnect(getConnectionMode());
        }
        try {
            // Any exception from unregistering, such as for a receiver that is no longer
            // registered, is swallowed so that the volume is still restored.
            context.unregisterReceiver(this.headsetReceiver);
        } catch (Exception e) {
        }
        ((AudioManager) (context.getSystemService(Context.AUDIO_SERVICE))).setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        // Must come last, because getConnectionMode above needs the receiver still set. From this
        // point on, checkNotReleased throws.
        headsetReceiver = null;
    }

    /**
     * This method can be used to check whether commands can be sent to the attached device.
     */
    public final boolean isReadyForCommands() {
        checkNotReleased();
        if (getConnectionMode() == ConnectionMode.AUDIO) {
            // In audio mode, readiness is whatever the headset receiver last recorded. Bluetooth
            // and serial count as ready as soon as the mode is set, and NONE returns false.
            return headsetReceiver.ready;
        } else if (getConnectionMode() == ConnectionMode.BLUETOOTH_2
                || getConnectionMode() == ConnectionMode.BLUETOOTH_4
                || getConnectionMode() == ConnectionMode.SERIAL) {
            return true;
        }
        return false;
    }


    /**
     * Forces the music stream to its full maximum, without volumeOffset, then blocks the caller,
     * polling every 10 ms until wisePadController is set. There is no timeout, and interrupts are
     * printed and ignored, so the wait ends only when another thread assigns the field.
     */
    protected final void waitForWisePad() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            }
        });
        // The volume runnable is only queued; it runs whenever the handler's thread is free,
        // independently of this loop.
        while (true) {
            if (wisePadController != null) {
                break;
            } else {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each post method captures its arguments in final locals and calls one listener method on the
     * handler thread. As a result, callers on any thread never invoke the listener directly, and
     * callbacks arrive in the order they were posted.
     */
    protected final void postCode(final int i) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLcdShowCustomDisplay(i);
            }
        });
    }

    /**
     * Unlike the other post methods this one is public, so code outside the package can also push
     * onIntFlagData through the handler.
     */
    public final void postIntFlag(final int arg0, final boolean arg1) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIntFlagData(arg0, arg1);
            }
        });
    }

    /**
     * This method connects BT V2 via the parameters of connection.
     *
     * @param devDevice The BT V2 device to be connected
     * @param devSocket The BT V2 socket to be used
     */
    public final void connectBluetoothV2(BluetoothDevice devDevice, BluetoothSocket devSocket) {
        checkNotReleased();
        // Classic Bluetooth can connect only from NONE; any existing mode, including an earlier
        // BLUETOOTH_2, posts INVALID_FUNCTION_IN_CURRENT_MODE.
        if (ConnectionManager.getCurrentMode() == ConnectionMode.NONE) {
            bluetoothController.connectV2(devDevice, devSocket);
        } else {
            postError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    /**
     * This method connects BLE V4 via the parameters of connection.
     *
     * @param scannedDevice      The BLE V4 GATT to be used
     * @param gattCharacteristic The BLE V4 GATT characteristic
     * @param gattCallbackData   The BLE V4 gatt callback data to be used
     * @param data               data that can be used for additional purposes
     */
    public final void connectBluetoothV4(BluetoothGatt scannedDevice, BluetoothGattCharacteristic gattCharacteristic, GattCallbackData gattCallbackData, Object data) {
        checkNotReleased();
        // Applies the same NONE-only rule as connectBluetoothV2; the four arguments are handed to
        // bluetoothController unchanged.
        if (ConnectionManager.getCurrentMode() == ConnectionMode.NONE) {
            bluetoothController.connectV4(scannedDevice, gattCharacteristic, gattCallbackData, data);
        } else {
            postError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    /**
     * LE512 is not used. The GATT, its characteristic and the callback data fill connect slots
     * three to five, and the extra data fills slot seven.
     */
    protected final void startBluetoothV4Io(BluetoothGatt devGatt, BluetoothGattCharacteristic devGattChar, GattCallbackData devGattCbData, boolean LE512, Object data) {
        connectionManager.connect(ConnectionMode.BLUETOOTH_4, null, devGatt, devGattChar, devGattCbData, false, data, null, null, null);
    }

    /**
     * The bt flag is not used; only the socket, in the second connect slot, is passed on.
     */
    protected final void startBluetoothV2Io(BluetoothSocket socket, boolean bt) {
        connectionManager.connect(ConnectionMode.BLUETOOTH_2, socket, null, null, null, false, null, null, null, null);
    }

    protected final void postCommEvent(final CommEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCommunicationEvent(event);
            }
        });
    }

    protected final void postCheckCardMode(final CheckCardModeInput checkCardMode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCheckCardMode(checkCardMode);
            }
        });
    }

    protected final void postDataEvent(final DataEvent event, final String string) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataEvent(event, string);
            }
        });
    }

    protected final void postDataEvent(final DataEvent event, final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataEvent(event, data);
            }
        });
    }

    protected final void postDeviceEvent(final DeviceEvent2 event2) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDeviceEvent2(event2);
            }
        });
    }

    /**
     * Errors are grouped for the OTA controller. Communication-type errors send an empty message,
     * unsupported-command errors send Device cannot support OTA, TIMEOUT sends Device timeout, and
     * all other codes skip OTA. Each call is wrapped in catch Throwable, so an OTA failure,
     * including a missing class, never stops the error from reaching the listener.
     */
    protected final void postError(final ErrorCode error, final String msg) {
        if (error == ErrorCode.COMM_ERROR
                || error == ErrorCode.CRC_ERROR
                || error == ErrorCode.DEVICE_BUSY
                || error == ErrorCode.INPUT_INVALID
                || error == ErrorCode.WAITING_FOR_DEVICE
                || error == ErrorCode.UNKNOWN) {
            try {
                BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
            } catch (Throwable t) {
            }
        }
        if (error == ErrorCode.CMD_NOT_AVAILABLE
                || error == ErrorCode.CMD_NOT_SUPPORT
                || error == ErrorCode.FIRMWARE_NOT_SUPPORTED) {
            try {
                BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "Device cannot support OTA");
            } catch (Throwable t) {
            }
        }
        if (error == ErrorCode.TIMEOUT) {
            try {
                BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "Device timeout");
            } catch (Throwable t) {
            }
        }
        // Cleared synchronously on the caller's thread, so the flag is already false when onError
        // runs. For example, a TIMEOUT first notifies OTA with Device timeout, then clears busy,
        // and then posts onError(TIMEOUT, msg).
        ConnectionManager.busy = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error, msg);
            }
        });
    }

    protected final void postStringEvent(final StringEvent event, final String str) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStringEvent(event, str);
            }
        });
    }

    protected final void postTableEvent(final TableEvent event, final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTableEvent(event, data);
            }
        });
    }

    protected final void postStatusEvent(final StatusEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStatusEvent(event);
            }
        });
    }

    protected final void postResultEvent(final ResultEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResultEvent(event);
            }
        });
    }

    protected final void postDisplayEvent(final DisplayEvent event, final DisplayExtra data, final String str) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisplayEvent(event, data, str);
            }
        });
    }

    protected final void postDisplayEvent(final DisplayEvent event, final String str) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisplayEvent(event, str);
            }
        });
    }

    protected final void postDisplayEvent(final DisplayEvent event, final boolean arg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisplayEvent(event, arg);
            }
        });
    }

    protected final void postBluetoothEvent(final BluetoothEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBluetoothEvent(event);
            }
        });
    }

    protected final void postBluetoothEvent(final BluetoothEvent event, final String nameAddr) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBluetoothEvent(event, nameAddr);
            }
        });
    }

    protected final void postReadEvent(final ReadEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReadEvent(event);
            }
        });
    }

    protected final void postDeviceInfo(final BluetoothDeviceInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Qualified with BBDeviceController.this, but it reads the same listener field as
                // the other post methods.
                BBDeviceController.this.listener.onDeviceInfo(info);
            }
        });
    }

    /**
     * The serial input and output streams fill the last two connect slots; every other slot is
     * null or false.
     */
    protected final void startSerialIo(InputStream is, OutputStream iw) {
        connectionManager.connect(ConnectionMode.SERIAL, null, null, null, null, false, null, null, is, iw);
    }

    protected final void postMessage(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMessage(message);
            }
        });
    }

    /**
     * The table is delivered through onReturnKsn.
     */
    protected final void postHashtable(final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnKsn(data);
            }
        });
    }

    protected final void postDeviceList(final List<BluetoothDevice> devices) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnBluetoothDeviceList(devices);
            }
        });
    }

    /**
     * flag is accepted but not forwarded; only the list reaches onRequestCalculateMac.
     */
    protected final void postStringList(final List<String> data, final boolean flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestCalculateMac(data);
            }
        });
    }

    protected final void postFlag(final boolean flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBtControllerEvent(flag);
            }
        });
    }

    protected final void postFlagMessage(final boolean flag, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onOtaControllerEvent(flag, msg);
            }
        });
    }

    /**
     * Only arg1 reaches the listener, through onDeviceInfo; arg0 is ignored.
     */
    protected final void postFlagData(final boolean arg0, final Hashtable<String, String> arg1) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDeviceInfo(arg1);
            }
        });
    }

    /**
     * Hands the bytes to a new audio channel on the main thread, waits until the channel exists and
     * the task reports completion, then pauses a further 500 ms.
     */
    protected final void sendRawBytes(byte[] data) {
        final ByteSendTask task = new ByteSendTask(this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This runs on the handler thread, so sendRawBytes must be called from a different
                // thread. Otherwise the loop below waits for a runnable that can never run.
                BBDeviceController.audioChannel = new AudioChannel(context, data, task);
            }
        });
        while (true) {
            // If a channel from an earlier call is still set, this null test passes at once. The
            // task.completed test still waits, however, for this call's own task.
            if (audioChannel == null) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // The interrupt is printed and the loop keeps polling, so an interrupt does
                    // not end the wait early.
                    e.printStackTrace();
                }
            } else if (!task.completed) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
        try {
            // A fixed 500 ms pause follows completion, even when the bytes finished long before.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected final void postStringArray(final String[] stringArray) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetMessage(stringArray);
            }
        });
    }

    protected final Context getContext() {
        return context;
    }

    /**
     * applicationIndex is passed unchanged to whichever path handles it; no range check is made
     * here.
     */
    public final void selectApplication(int applicationIndex) {
        if (wisePadController != null) {
            wisePadController.selectApplication(applicationIndex);
        } else {
            checkNotReleased();
            connectionManager.selectApplication(applicationIndex);
        }
    }

    protected final void postText(final String str) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisplayText(str);
            }
        });
    }

    protected final void postAmountRequest(final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAmountRequest(data);
            }
        });
    }

    protected final void postDeviceInfoList(final List<BluetoothDeviceInfo> deviceInfos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnBatchData(deviceInfos);
            }
        });
    }

    protected final void postAudioControllerEvent(final boolean flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAudioControllerEvent(flag);
            }
        });
    }

    protected final void postFirmwareUpdateResult(final boolean flag, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFirmwareUpdateResult(flag, msg);
            }
        });
    }

    protected final void postOnlineProcessRequest(final boolean flag, final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestOnlineProcess(flag, data);
            }
        });
    }

    /**
     * This method sends a series of bytes to the device to be printed.
     *
     * @param printData bytes to send to device
     */
    public final void sendPrintData(byte[] printData) {
        if (wisePadController != null) {
            wisePadController.sendPrintData(printData);
        } else {
            checkNotReleased();
            connectionManager.sendPrintData(printData);
        }
    }

    protected final void postPrintDataRequest(final String[] printSequence) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestPrintData(printSequence);
            }
        });
    }

    /**
     * Clears ConnectionManager.pending synchronously, so the flag is already false when
     * onCommandLoopStopped runs.
     */
    protected final void stopCommandLoop() {
        ConnectionManager.pending = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCommandLoopStopped();
            }
        });
    }

    protected final void postBarcodeData(final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBarcodeData(data);
            }
        });
    }

    protected final void postEncryptDataResult(final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnEncryptDataResult(data);
            }
        });
    }

    protected final void postTransactionStatus(final boolean flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTransactionStatus(flag);
            }
        });
    }

    protected final void postEmvTransactionResult(final boolean flag, final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEmvTransactionResult(flag, data);
            }
        });
    }

    /**
     * Notifies OTA first. wisePadController is stopped and cleared only if it is on classic
     * Bluetooth, so a WisePad connected over BLE survives this call. onBtControllerEvent(false) is
     * posted in every case.
     */
    protected final void disconnectBluetoothV2() {
        try {
            BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
        } catch (Throwable t) {
        }
        if (wisePadController != null && wisePadController.getConnectionMode() == WisePadController.ConnectionMode.BLUETOOTH_2) {
            wisePadController.stopBTv2();
            wisePadController = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBtControllerEvent(false);
            }
        });
    }

    protected final void postTerminalSetting(final String setting) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTerminalSetting(setting);
            }
        });
    }

    protected final void postTransactionData(final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTransactionData(data);
            }
        });
    }

    protected final void postCardPresence(final boolean present) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCardPresence(present);
            }
        });
    }

    protected final void cancelCommandLoop() {
        // Clears pending on the caller's thread before onCommandLoopCancelled is posted, the same
        // order used by stopCommandLoop.
        ConnectionManager.pending = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCommandLoopCancelled();
            }
        });
    }

    protected final void postPhoneNumber(final String number) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnPhoneNumber(number);
            }
        });
    }

    protected final void postDeviceResponse(final Hashtable<String, String> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDeviceResponse(data);
            }
        });
    }

    protected final void postEnterPin(final boolean flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEnterPin(flag);
            }
        });
    }

    /**
     * Mirrors disconnectBluetoothV2 for BLE: only a WisePad in BLUETOOTH_4 mode is disconnected
     * and cleared, and onBtControllerEvent(false) is always posted.
     */
    protected final void disconnectBluetoothV4() {
        try {
            BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
        } catch (Throwable t) {
        }
        if (wisePadController != null && wisePadController.getConnectionMode() == WisePadController.ConnectionMode.BLUETOOTH_4) {
            wisePadController.disconnectBTv4();
            wisePadController = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBtControllerEvent(false);
            }
        });
    }

    protected final void postCardNumber(final String cardNumber) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnCardNumber(cardNumber);
            }
        });
    }

    protected final void postIntTable(final Hashtable<Integer, String> arg0) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReturnNFCApduResult(arg0);
            }
        });
    }

    protected final void postPrintResult(final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrintResult(success);
            }
        });
    }

    protected final void ackCommand() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCommandAcknowledged();
            }
        });
    }

    protected final void postSelectEmvAppRequest(final String str) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestSelectEmvApp(str);
            }
        });
    }

    /**
     * This method starts checking the customer's card as specified by <code>"checkCardMode"</code>.
     *
     * @param cardCheckConfig configuration holding <code>"checkCardMode"</code>
     */
    public final void checkCard(Hashtable<String, Object> cardCheckConfig) {
        // Translates the caller's CheckCardModeInput into the WisePad enum and writes it back into
        // the same Hashtable, so the caller's map is changed. A missing key or a value of another
        // type posts INPUT_INVALID and sends nothing. The connectionManager path passes the map on
        // untouched.
        if (wisePadController != null) {
            WisePadController.CheckCardMode checkCardMode = null;
            Object o = cardCheckConfig.get("checkCardMode");
            if (o != null && o instanceof CheckCardModeInput) {
                CheckCardModeInput checkCardModeInput = (CheckCardModeInput) o;
                if (checkCardModeInput != null) {
                    // Only SWIPE, INSERT, TAP and SWIPE_OR_INSERT are translated, each to the
                    // WisePad constant of the same name.
                    switch (checkCardModeInput) {
                        case SWIPE:
                            checkCardMode = WisePadController.CheckCardMode.SWIPE;
                            break;
                        case INSERT:
                            checkCardMode = WisePadController.CheckCardMode.INSERT;
                            break;
                        case TAP:
                            checkCardMode = WisePadController.CheckCardMode.TAP;
                            break;
                        case SWIPE_OR_INSERT:
                            checkCardMode = WisePadController.CheckCardMode.SWIPE_OR_INSERT;
                            break;
                    }
                }
                cardCheckConfig.put("checkCardMode", checkCardMode);
                wisePadController.checkCard(cardCheckConfig);
            } else {
                postError(ErrorCode.INPUT_INVALID, "");
            }
        } else {
            checkNotReleased();
            connectionManager.checkCard(cardCheckConfig);
        }
    }

    protected final void postBleControllerEvent(final boolean flag) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBluetoothControllerBleEvent(flag);
            }
        });
    }

    protected final void pollStatus() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStatusPolled();
            }
        });
    }

    protected final void postStartPrinting(final String str) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartPrinting(str);
            }
        });
    }

    /**
     * This method enables entering the amount via the device.
     *
     * @param amountInputConfig configuration holding <code>"currencyCharacters"</code>
     */
    public final void enableAmountInput(Hashtable<String, Object> amountInputConfig) {
        if (wisePadController != null) {
            Object o = amountInputConfig.get("currencyCharacters");
            // instanceof is false for null, so a missing key also leads to INPUT_INVALID. On
            // success, the array in the caller's map is replaced by EnumMapper's converted form.
            if (o instanceof CurrencyCharacterInput[]) {
                amountInputConfig.put("currencyCharacters", EnumMapper.toCurrencyCharacters((CurrencyCharacterInput[]) o));
                wisePadController.enableInputAmount(amountInputConfig);
            } else {
                postError(ErrorCode.INPUT_INVALID, "");
            }
        } else {
            checkNotReleased();
            connectionManager.enableAmountInput(amountInputConfig);
        }
    }

    /**
     * This method sends a final confirmation result to the device.
     *
     * @param isConfirmed boolean value indicating final confirmation result
     */
    public final void sendFinalConfirmResult(boolean isConfirmed) {
        if (wisePadController != null) {
            wisePadController.sendFinalConfirmResult(isConfirmed);
        } else {
            checkNotReleased();
            connectionManager.sendFinalConfirmResult(isConfirmed);
        }
    }

    protected final void notifyReady() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
    }

    protected final void postTransactionMessage(final String str) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSendTransactionStatus(str);
            }
        });
    }

    /**
     * This method encrypts a message.
     *
     * @param encryptConfig configuration holding the message under <code>"data"</code>
     */
    public final void encryptData(Hashtable<String, Object> encryptConfig) {
        if (wisePadController != null) {
            // The value must be a String. A ClassCastException, or any exception thrown by
            // wisePadController.encryptData, is caught and falls through to INPUT_INVALID; only a
            // normal return skips the error.
            if (encryptConfig.containsKey("data")) {
                try {
                    wisePadController.encryptData((String) encryptConfig.get("data"));
                    return;
                } catch (Exception e) {
                }
            }

            postError(ErrorCode.INPUT_INVALID, "");
        } else {
            checkNotReleased();
            connectionManager.encryptData(encryptConfig);
        }
    }

    /**
     * This method sends result of ID verification to device.
     *
     * @param idVerficationFlag boolean value indicating verfication result
     */
    public final void sendVerifyIdResult(boolean idVerficationFlag) {
        if (wisePadController != null) {
            wisePadController.sendVerifyIDResult(idVerficationFlag);
        } else {
            checkNotReleased();
            connectionManager.sendVerifyIdResult(idVerficationFlag);
        }
    }

    protected final void notifyDone() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDone();
            }
        });
    }

    /**
     * This method starts EMV transaction. Not supported on a WisePad connection.
     */
    public final void startEmvTransaction(Hashtable<String, Object> config) {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.startEmvTransaction(config);
        }
    }

    public final void onHeadsetPlugChanged(boolean isPlugged) {
        checkNotReleased();
        // Adjusts volume only on a change to plugged, and only when the receiver also reports
        // plugged and ready and the mode is AUDIO. For example, false then true with ready set
        // triggers adjustVolume, while true then true does nothing.
        if (headsetPlugged != isPlugged) {
            if (isPlugged && headsetReceiver.plugged && headsetReceiver.ready) {
                if (getConnectionMode() != null && getConnectionMode() == ConnectionMode.AUDIO) {
                    adjustVolume();
                }
            }
        }
        // Updated on every call, whether or not volume was touched, so the next call compares
        // against the latest reported state.
        headsetPlugged = isPlugged;
    }

    protected final void notifyComplete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        });
    }

    /**
     * This method sets printing information. Not supported on a WisePad connection.
     */
    public final void setPrinterData(Hashtable<String, Object> info) {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.setPrinterData(info);
        }
    }

    /**
     * This method sends to the device result from online processing.
     *
     * @param response online process result
     */
    public final void sendOnlineResult(String response) {
        if (wisePadController != null) {
            wisePadController.sendOnlineProcessResult(response);
        } else {
            checkNotReleased();
            connectionManager.sendOnlineResult(response);
        }
    }

    protected final void notifyStop() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopped();
            }
        });
    }

    /**
     * This method starts a data command. Not supported on a WisePad connection.
     */
    public final void startDataCommand(Hashtable<String, Object> dataCommandConfig) {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.startDataCommand(dataCommandConfig);
        }
    }

    /**
     * This method sets the text to be displayed on the device. Not supported on a WisePad connection.
     */
    public final void setDisplayText(String displayText) {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.setDisplayText(displayText);
        }
    }

    protected final void notifyFinish() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished();
            }
        });
    }

    public final void sendTerminalTime(String terminalTime) {
        if (wisePadController != null) {
            wisePadController.sendTerminalTime(terminalTime);
        } else {
            checkNotReleased();
            connectionManager.sendTerminalTime(terminalTime);
        }
    }

    /**
     * This method starts a message command. Not supported on a WisePad connection.
     */
    public final void startMessageCommand(Hashtable<String, Object> messageCommandConfig) {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.startMessageCommand(messageCommandConfig);
        }
    }

    protected final void notifyError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }

    public final void setLogText(String logText) {
        checkNotReleased();
        // Delegates to a static ConnectionManager method rather than the instance, after the
        // release check.
        ConnectionManager.setLogText(logText);
    }

    /**
     * This method starts a command table. Not supported on a WisePad connection.
     */
    public final void startCommandTable(Hashtable<String, Object> commandTableConfig) {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.startCommandTable(commandTableConfig);
        }
    }

    protected final void notifyTimeout() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onTimeout();
            }
        });
    }

    /**
     * This method starts a display command. Not supported on a WisePad connection.
     *
     * @param displayText text to be displayed
     */
    public final void startDisplayCommand(String displayText) {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.startDisplayCommand(displayText);
        }
    }

    /**
     * This method sets the transaction's parameters.
     *
     * @param transactionConfig This parameter can contain the following key-pair values:
     *                          <table>
     *                          <tr><td><code>"amount"</code></td> <td>transaction amount</td></tr>
     *                          <tr><td><code>"cashbackAmount"</code></td> <td>cashback amount</td></tr>
     *                          <tr><td><code>"currencyCode"</code></td> <td>currency code</td></tr>
     *                          <tr><td><code>"transactionType"</code></td> <td>transaction type</td></tr>
     *                          <tr><td><code>"currencyCharacters"</code></td> <td>currency characters</td></tr>
     *                          </table>
     */
    public final boolean setAmount(Hashtable<String, Object> transactionConfig) {
        // Returns the answer from whichever path handled the call. On the WisePad path, bad input
        // posts INPUT_INVALID and returns false without calling setAmount.
        boolean valid = true;
        if (wisePadController != null) {
            WisePadController.TransactionType transactionType = null;
            String amount, cashbackAmount, currencyCode;
            WisePadController.CurrencyCharacter[] currencyCharacters;
            try {
                // String concatenation turns any value into text: Integer 100 becomes 100, and a
                // missing key becomes the text null rather than failing.
                amount = transactionConfig.get("amount") + "";
                cashbackAmount = transactionConfig.get("cashbackAmount") + "";
                // A currencyCode that is not a String, or a transactionType that is not a
                // TransactionTypeInput, throws ClassCastException and lands in the catch below. A
                // missing value simply stays null.
                currencyCode = (String) transactionConfig.get("currencyCode");

                TransactionTypeInput transactionTypeInput = (TransactionTypeInput) transactionConfig.get("transactionType");
                if (transactionTypeInput != null) {
                    // Seven input types map to the WisePad constants of the same name. When the
                    // key is absent, transactionType stays null and is passed on as null.
                    switch (transactionTypeInput) {
                        case PAYMENT:
                            transactionType = WisePadController.TransactionType.PAYMENT;
                            break;
                        case CASHBACK:
                            transactionType = WisePadController.TransactionType.CASHBACK;
                            break;
                        case REFUND:
                            transactionType = WisePadController.TransactionType.REFUND;
                            break;
                        case INQUIRY:
                            transactionType = WisePadController.TransactionType.INQUIRY;
                            break;
                        case TRANSFER:
                            transactionType = WisePadController.TransactionType.TRANSFER;
                            break;
                        case GOODS:
                            transactionType = WisePadController.TransactionType.GOODS;
                            break;
                        case SERVICES:
                            transactionType = WisePadController.TransactionType.SERVICES;
                            break;
                    }
                }

                // currencyCharacters must be a CurrencyCharacterInput array; any other type fails
                // the cast and is reported as INPUT_INVALID.
                currencyCharacters = EnumMapper.toCurrencyCharacters((CurrencyCharacterInput[]) transactionConfig.get("currencyCharacters"));
            } catch (Exception e) {
                postError(ErrorCode.INPUT_INVALID, "");
                return false;
            }

            valid = wisePadController.setAmount(amount, cashbackAmount,
                    currencyCode, transactionType, currencyCharacters);
        } else {
            checkNotReleased();
            valid = connectionManager.setAmount(transactionConfig);
        }
        return valid;
    }

    protected final void notifyCancel() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancelled();
            }
        });
    }

    /**
     * This method sends display text to the device. Not supported on a WisePad connection.
     *
     * @param text to send to device
     */
    public final void sendDisplayText(String text) {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.sendDisplayText(text);
        }
    }

    /**
     * This method starts an EMV transaction as specified by <code>"emvOption"</code>.
     *
     * @param transactionConfig configuration holding <code>"emvOption"</code>
     */
    public final void startEmv(Hashtable<String, Object> transactionConfig) {
        if (wisePadController != null) {
            WisePadController.EmvOption emvOption = null;
            // Follows the same shape as checkCard: the EmvOptionInput is replaced in the caller's
            // map by the WisePad EmvOption, and a missing or wrong-typed value posts
            // INPUT_INVALID.
            Object o = transactionConfig.get("emvOption");
            if (o != null && o instanceof EmvOptionInput) {
                EmvOptionInput emvOptionInput = (EmvOptionInput) o;
                if (emvOptionInput != null) {
                    // Only START and START_WITH_FORCE_ONLINE are translated, each to the WisePad
                    // constant of the same name.
                    switch (emvOptionInput) {
                        case START:
                            emvOption = WisePadController.EmvOption.START;
                            break;
                        case START_WITH_FORCE_ONLINE:
                            emvOption = WisePadController.EmvOption.START_WITH_FORCE_ONLINE;
                            break;
                    }
                }
                transactionConfig.put("emvOption", emvOption);

                wisePadController.startEmv(transactionConfig);
            } else {
                postError(ErrorCode.INPUT_INVALID, "");
            }
        } else {
            checkNotReleased();
            connectionManager.startEmv(transactionConfig);
        }
    }

    protected final void notifyBusy() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBusy();
            }
        });
    }

    /**
     * This method starts collecting the customer's PIN through the device.
     *
     * @param pinEntryConfig PIN entry configuration
     */
    public final void startPinEntry(Hashtable<String, Object> pinEntryConfig) {
        if (wisePadController != null) {
            wisePadController.startPinEntry(pinEntryConfig);
        } else {
            checkNotReleased();
            connectionManager.startPinEntry(pinEntryConfig);
        }
    }

    protected final void notifyInit() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onClearScreen();
            }
        });
    }

    /**
     * This method starts printing.
     *
     * @param printConfig configuration holding <code>"numOfReceipt"</code> and <code>"reprintTimeout"</code>
     */
    public final void startPrinting(Hashtable<String, Object> printConfig) {
        if (wisePadController != null) {
            int printParam;
            int printTimeout;
            try {
                // A missing key makes the Integer unboxing throw NullPointerException, and a
                // non-Integer value throws ClassCastException; both end in INPUT_INVALID. Values
                // such as numOfReceipt 2 and reprintTimeout 30 pass through as 2 and 30.
                printParam = (Integer) printConfig.get("numOfReceipt");
                printTimeout = (Integer) printConfig.get("reprintTimeout");
            } catch (Exception e) {
                postError(ErrorCode.INPUT_INVALID, "");
                return;
            }
            wisePadController.startPrinting(printParam, printTimeout);
        } else {
            checkNotReleased();
            connectionManager.startPrinting(printConfig);
        }
    }

    protected final void notifyPhone() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetLcdModuleCid();
            }
        });
    }

    /**
     * This method sets menu items of the device. Not supported on a WisePad connection.
     *
     * @param menuMap menu items
     */
    public final void sendMenuItems(Hashtable<Integer, String[]> menuMap) {
        if (wisePadController != null) {
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.sendMenuItems(menuMap);
        }
    }

    protected final void notifyAudioState() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAudioStateChanged();
            }
        });
    }

    /**
     * Starts audio connection with the given connection parameters instead of the defaults used by {@link #startAudio()}.
     *
     * @param connectionConfig connection parameters
     */
    public final void startAudioWithParams(Hashtable<String, String> connectionConfig) {
        checkNotReleased();
        if (ConnectionManager.getCurrentMode() == ConnectionMode.NONE) {
            try {
                // Same as startAudio, except that the caller's table fills the eighth connect slot
                // and adjustVolume is not called here.
                connectionManager.connect(ConnectionMode.AUDIO, null, null, null, null, false, null, connectionConfig, null, null);
            } catch (Exception e) {
                postError(ErrorCode.FAIL_TO_START_AUDIO, "");
            }
        } else if (ConnectionManager.getCurrentMode() != ConnectionMode.AUDIO) {
            postError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    protected final void resetFlags() {
        // Clears both manager flags on the caller's thread before onSessionReset is posted.
        ConnectionManager.busy = false;
        ConnectionManager.pending = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSessionReset();
            }
        });
    }

    protected final void stopAudioCleanup() {
        try {
            // Notifies OTA, then clears busy, before the audio channel is examined.
            BBDeviceOTAController.getInstance(null, null).internalFunction1(true, "");
        } catch (Throwable t) {
        }
        ConnectionManager.busy = false;
        if (audioChannel != null) {
            audioChannel.stop();
            audioChannel.release();
            audioChannel = null;
            // When a channel existed and the mode is still AUDIO, the connection is torn down and
            // startAudio is called, which connects again if disconnect left the mode at NONE. This
            // getConnectionMode call also throws after releaseResources.
            if (getConnectionMode() == ConnectionMode.AUDIO) {
                ConnectionManager.disconnect(ConnectionMode.AUDIO);
                startAudio();
            }
        }
        // onDisconnected is posted whether or not a channel existed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisconnected();
            }
        });
    }

    protected final void notifyWait() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onWait();
            }
        });
    }

    public final void cancelCheckCard() {
        if (wisePadController != null) {
            // Refused on the WisePad path; cancelCheckCardWait is the method that reaches
            // wisePadController.cancelCheckCard.
            postError(ErrorCode.CMD_NOT_SUPPORT, "");
        } else {
            checkNotReleased();
            connectionManager.cancelCheckCard();
        }
    }

    /**
     * This method cancels card checking.
     */
    public final void cancelCheckCardWait() {
        if (wisePadController != null) {
            // The WisePad path uses that controller's cancelCheckCard, while the connectionManager
            // path uses cancelCheckCardWait.
            wisePadController.cancelCheckCard();
        } else {
            checkNotReleased();
            connectionManager.cancelCheckCardWait();
        }
    }

    /**
     * This method cancels collecting customer's phone number.
     */
    public final void cancelGetPhoneNumber() {
        if (wisePadController != null) {
            wisePadController.cancelGetPhoneNumber();
        } else {
            checkNotReleased();
            connectionManager.cancelGetPhoneNumber();
        }
    }


}
