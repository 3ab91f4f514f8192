/*
 * Implements DeviceController for the ME11 by passing each call to one DeviceManager, held by a
 * single shared instance. Working keys go to a slot chosen by keyIndex, which
 * DeviceControllerImplNew reuses. MACs always use the default MAC key slot.
 */
package com.newland.impl;

import android.content.Context;

import com.newland.common.Const;
import com.newland.controller.DeviceController;
import com.newland.controller.TransferListener;
import com.newland.me.DeviceManager;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.external.me11.ME11SwipResult;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * newland音频刷卡器(ME11)的实现，通过DeviceManager操作设备
 */
public class DeviceControllerImpl implements DeviceController {

    /**
     * Created lazily by getInstance; because that method is synchronized, two threads cannot
     * create two instances.
     */
    private static DeviceControllerImpl instance;

    private final DeviceManager deviceManager = new DeviceManager();

    private DeviceControllerImpl() {
    }

    public static synchronized DeviceController getInstance() {
        if (instance == null) {
            instance = new DeviceControllerImpl();
        }
        return instance;
    }

    /**
     * 工作密钥对应的密钥索引
     */
    static int keyIndex(WorkingKeyType workingKeyType) {
        // A null type throws NullPointerException at the switch; any type other than PININPUT and
        // MAC falls through to the track-data key index.
        switch (workingKeyType) {
            case PININPUT:
                return Const.PinWKIndexConst.DEFAULT_PIN_WK_INDEX;
            case MAC:
                return Const.MacWKIndexConst.DEFAULT_MAC_WK_INDEX;
            default:
                return Const.DataEncryptWKIndexConst.DEFAULT_TRACK_WK_INDEX;
        }
    }

    @Override
    public void init(Context ctx, String appName, DeviceConnParams deviceConnParams,
                     DeviceEventListener<ConnectionCloseEvent> connCloseEventListener) {
        deviceManager.init(ctx, appName, deviceConnParams, connCloseEventListener);
    }

    @Override
    public void connect() {
        deviceManager.connect();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // A DeviceRTException becomes null instead of propagating, so callers must check the
        // result for null.
        try {
            return deviceManager.getDeviceInfo();
        } catch (DeviceRTException e) {
            return null;
        }
    }

    @Override
    public void updateWorkingKey(WorkingKeyType workingKeyType, byte[] encKeyValue, byte[] checkValue) {
        deviceManager.loadWorkingKey(keyIndex(workingKeyType), encKeyValue, checkValue);
    }

    @Override
    public byte[] caculateMac(byte[] data) {
        return deviceManager.calculateMac(Const.MacWKIndexConst.DEFAULT_MAC_WK_INDEX, data);
    }

    @Override
    public ME11SwipResult swipCardForPlain_me11(byte[] time, long timeout, TimeUnit timeUnit) {
        // Opens both the swiper and the IC-card reader, so either a swipe or an inserted chip card
        // ends the wait, which is bounded by timeout.
        return deviceManager.readCard(new OpenCardType[]{OpenCardType.SWIPER, OpenCardType.ICCARD}, timeout, timeUnit);
    }

    @Override
    public void startEmv(BigDecimal amount, TransferListener listener) {
        deviceManager.startEmv(amount, listener);
    }
}
