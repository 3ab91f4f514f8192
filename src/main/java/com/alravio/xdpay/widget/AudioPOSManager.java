package com.alravio.xdpay.widget;

import android.content.Context;

import com.symevan.Settings;
import com.symevan.emv.EMVHandler;
import com.newland.controller.DeviceController;
import com.newland.impl.DeviceControllerImpl;
import com.newland.mtypex.audioport.AudioPortV100ConnParams;

public class AudioPOSManager {
    private static AudioPOSManager instance = new AudioPOSManager();

    private EMVHandler emvHandler;
    private Settings settings;
    private static DeviceController deviceController = DeviceControllerImpl.getInstance();

    private String deviceName;

    private boolean initialized;

    boolean connected;

    private AudioPOSManager() {
    }

    public static AudioPOSManager getInstance() {
        return instance;
    }

    public void initDevice(Context context) {
        deviceController.init(context, "com.newland.me.ME11Driver", new AudioPortV100ConnParams(), new AudioPOSManager$3(this));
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
}
