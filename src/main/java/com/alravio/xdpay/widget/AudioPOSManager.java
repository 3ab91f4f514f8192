/*
 * Holds one process-wide link to an audio-jack card terminal through a shared DeviceController,
 * plus the device name, an initialization flag and a connection flag. initDevice registers a
 * listener that shows a toast and clears the connected flag when the connection closes.
 * initialized and deviceName change only through their setters.
 */
package com.alravio.xdpay.widget;

import android.content.Context;
import android.os.Handler;

import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.symevan.Settings;
import com.symevan.emv.EMVHandler;
import com.newland.controller.DeviceController;
import com.newland.impl.DeviceControllerImpl;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.audioport.AudioPortV100ConnParams;

public class AudioPOSManager {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static AudioPOSManager instance = new AudioPOSManager();

    private EMVHandler emvHandler;
    private Settings settings = new Settings();
    /**
     * Static, so every caller shares the one controller returned by
     * DeviceControllerImpl.getInstance.
     */
    private static DeviceController deviceController = DeviceControllerImpl.getInstance();

    private String deviceName;

    private boolean initialized;

    /**
     * Package-visible so the close listener can clear it directly.
     */
    boolean connected;

    private AudioPOSManager() {
    }

    public static AudioPOSManager getInstance() {
        return instance;
    }

    public void initDevice(Context context) {
        // Passes a driver class name and audio-port parameters to the controller; this registers
        // the driver and close listener but sets neither initialized nor connected.
        deviceController.init(context, "com.newland.me.ME11Driver", new AudioPortV100ConnParams(), new ConnectionCloseListener(this));
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public DeviceController getDeviceController() {
        return deviceController;
    }

    public Settings getSettings() {
        return settings;
    }

    public EMVHandler getEmvHandler() {
        return emvHandler;
    }

    public boolean isConnected() {
        return connected;
    }

    private static class ConnectionCloseListener implements DeviceEventListener<ConnectionCloseEvent> {
        ConnectionCloseListener(final AudioPOSManager manager) {
          this.manager = manager;
        }

        private final AudioPOSManager manager;

        @Override
        public void onEvent(ConnectionCloseEvent event, Handler handler) {
          handleConnectionClose(event, handler);

        }

        @Override
        public Handler getUIHandler() {
          return null;
        }

        /**
         * A successful close and a failed close both clear connected; only the failed case appends
         * the exception message, so getException must be non-null whenever isFailed is true.
         */
        public void handleConnectionClose(ConnectionCloseEvent event, Handler handler) {
            if (event.isSuccess()) {
                AppToast.show(BuildConfig.appContext, "设备断开链接！");
                manager.connected = false;

            }
            if (event.isFailed()) {
                AppToast.show(BuildConfig.appContext, "设备链接异常断开！" + event.getException().getMessage());
                manager.connected = false;
            }
        }
    }
}
