/*
 * Declares the operations the app drives on the ME11 audio card reader: setting up and connecting,
 * reading device info, loading working keys and computing a MAC, waiting for a card, and running
 * an IC-card transaction whose steps come back through a TransferListener.
 */
package com.newland.controller;

import android.content.Context;

import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.external.me11.ME11SwipResult;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : newland音频刷卡器(ME11)接口定义
 * </pre>
 */
public interface DeviceController {

    /**
     * 初始化设备驱动
     */
    void init(Context ctx, String appName, DeviceConnParams deviceConnParams,
              DeviceEventListener<ConnectionCloseEvent> connCloseEventListener);

    void connect();

    /**
     * 获取设备信息，设备未识别时返回null
     */
    DeviceInfo getDeviceInfo();

    /**
     * In DeviceControllerImpl the key type picks the slot: PININPUT loads into the PIN index, MAC
     * into the MAC index, and any other type into the track-data index.
     */
    void updateWorkingKey(WorkingKeyType workingKeyType, byte[] encKeyValue, byte[] checkValue);

    /**
     * 用MAC工作密钥计算mac
     */
    byte[] caculateMac(byte[] data);

    /**
     * 等待刷卡或插卡，time为6字节的yyMMddHHmmss
     */
    ME11SwipResult swipCardForPlain_me11(byte[] time, long timeout, TimeUnit timeUnit);

    /**
     * IC卡交易，过程通过listener回调
     */
    void startEmv(BigDecimal amount, TransferListener listener);
}
