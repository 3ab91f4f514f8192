/*
 * Implements DeviceControllerNew for the ME3x readers, with one instance per model string and a
 * separate DeviceManager in each. Connection, device info, working keys, MAC, encryption, card
 * reading and transfers go through that manager; the other interface methods throw
 * UnsupportedOperationException. Every card transfer funnels into startTransfer, which blocks on
 * readCard and then either starts EMV for a chip card or hands a swipe to the listener.
 */
package com.newland.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.newland.common.Const;
import com.newland.controller.DeviceControllerNew;
import com.newland.controller.TransferListenerNew;
import com.newland.me.DeviceManager;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.ModuleType;
import com.newland.mtype.UpdateAppListener;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.module.common.iccard.ICCardSlotState;
import com.newland.mtype.module.common.iccard.ICCardType;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KSNKeyType;
import com.newland.mtype.module.common.pin.KSNLoadResult;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinInputResult;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtype.module.common.rfcard.RFResult;
import com.newland.mtype.module.common.storage.StorageResult;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.external.me11.ME11SwipResult;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * newland蓝牙刷卡器(ME3x)的实现，通过DeviceManager操作设备。
 * 应用未用到的功能抛出UnsupportedOperationException。
 */
public class DeviceControllerImplNew implements DeviceControllerNew {

    /**
     * Keyed by model, and HashMap accepts a null model as a key of its own. Entries are only ever
     * added, so an instance stays here after destroy and is handed out again.
     */
    private static final Map<String, DeviceControllerImplNew> instances = new HashMap<String, DeviceControllerImplNew>();

    /**
     * Each instance owns its own DeviceManager, so readers of different models do not share a
     * connection.
     */
    private final DeviceManager deviceManager = new DeviceManager();

    private DeviceControllerImplNew() {
    }

    /**
     * 每个型号一个实例
     */
    public static synchronized DeviceControllerNew getInstance(String model) {
        // The lookup and the insert both run under the class lock, so concurrent callers with the
        // same model get the same instance.
        DeviceControllerImplNew instance = instances.get(model);
        if (instance == null) {
            instance = new DeviceControllerImplNew();
            instances.put(model, instance);
        }
        return instance;
    }

    /**
     * Returned rather than thrown, so callers write throw unsupported(); every unsupported method
     * gives the same message.
     */
    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("not used by the app");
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
    public void isConnected() {
    }

    @Override
    public DeviceManager.DeviceConnState getDeviceConnState() {
        // Returns DeviceManager's own connection state; nothing is cached here.
        return deviceManager.getDeviceConnState();
    }

    @Override
    public DeviceConnParams getDeviceConnParams() {
        return deviceManager.getDeviceConnParams();
    }

    @Override
    public void disConnect() {
        // destroy makes the same disconnect call, so here the two have the same effect.
        deviceManager.disconnect();
    }

    @Override
    public void showMessage(String message) {
        // Throws at once without touching the device, like each method here whose body is throw
        // unsupported().
        throw unsupported();
    }

    @Override
    public void showMessageWithinTime(String message, int time) {
        throw unsupported();
    }

    @Override
    public void clearScreen() {
        throw unsupported();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // Unlike DeviceControllerImpl.getDeviceInfo, this does not catch a DeviceRTException from
        // the manager, so it reaches the caller.
        return deviceManager.getDeviceInfo();
    }

    @Override
    public DeviceInfo getDeviceInfoMe11() {
        // Makes the same call as getDeviceInfo, so both reader families share one path.
        return deviceManager.getDeviceInfo();
    }

    @Override
    public String getCurrentDriverVersion() {
        throw unsupported();
    }

    @Override
    public void updateFirmware(String d, UpdateAppListener callback) {
        throw unsupported();
    }

    @Override
    public void setParam(int tag, byte[] value) {
        throw unsupported();
    }

    @Override
    public byte[] getParam(int param) {
        throw unsupported();
    }

    @Override
    public SwipResult getTrackText(int flag) {
        throw unsupported();
    }

    @Override
    public void incrementOperation(int i, byte[] bytes) {
        throw unsupported();
    }

    @Override
    public void decrementOperation(int i, byte[] bytes) {
        throw unsupported();
    }

    @Override
    public void writeDataBlock(int block, byte[] data) {
        throw unsupported();
    }

    @Override
    public byte[] readDataBlock(int block) {
        throw unsupported();
    }

    @Override
    public boolean initializeRecord(String fileName, int Offset, int numberOfRecords, int fill_type, int key_type,
                                    int record_size) {
        throw unsupported();
    }

    @Override
    public StorageResult addRecord(String fileName, byte[] data) {
        throw unsupported();
    }

    @Override
    public byte[] fetchRecord(String fileName, int key_type, String key, String filter) {
        throw unsupported();
    }

    @Override
    public StorageResult updateRecord(String fileName, int key_type, String key, String filter, byte[] data) {
        throw unsupported();
    }

    @Override
    public int fetchRecordCount(String fileName) {
        throw unsupported();
    }

    @Override
    public byte[] caculateMac(MacAlgorithm macAlgorithm, byte[] data) {
        // The MAC is always computed with the default MAC working-key index, as in
        // DeviceControllerImpl, whatever algorithm is passed.
        return deviceManager.calculateMac(Const.MacWKIndexConst.DEFAULT_MAC_WK_INDEX, data);
    }

    @Override
    public SwipResult swipCard(String message, long timeout, TimeUnit timeUnit) {
        // Opens only the swiper, so an inserted chip card does not end this wait, which is bounded
        // by timeout.
        return deviceManager.readCard(new OpenCardType[]{OpenCardType.SWIPER}, timeout, timeUnit);
    }

    @Override
    public SwipResult swipCardForPlain(String message, long timeout, TimeUnit timeUnit) {
        // Same call as swipCard: swiper only, bounded by timeout.
        return deviceManager.readCard(new OpenCardType[]{OpenCardType.SWIPER}, timeout, timeUnit);
    }

    @Override
    public PinInputEvent startPininput(AccountInputType accountType, String account, int maxPininputLength,
                                       boolean isOnline, String message, long timeout) throws InterruptedException {
        throw unsupported();
    }

    @Override
    public PinInputEvent startPininput(String accountNo, int timeout, String message) {
        throw unsupported();
    }

    @Override
    public void startPininput(String accountNo, int timeout, String message,
                              DeviceEventListener<PinInputEvent> pinInputEventListener) {
        throw unsupported();
    }

    @Override
    public PinInputResult startPinInputWithoutKeyboard(String accountNo, byte[] fixedKeyboard) {
        throw unsupported();
    }

    @Override
    public KSNLoadResult ksnLoad(KSNKeyType keyType, int keyIndex, byte[] ksnValue, byte[] ksn, int tdk_mode,
                                 byte[] tdkLrc) {
        throw unsupported();
    }

    @Override
    public void powerOff(int port) {
        throw unsupported();
    }

    @Override
    public void powerOff(ICCardSlot iccCardSlot, ICCardType iccCardType) {
        throw unsupported();
    }

    @Override
    public byte[] powerOn(ICCardSlot iccCardSlot, ICCardType iccCardType) {
        throw unsupported();
    }

    @Override
    public RFResult powerOn(RFCardType rfCardType, int timeout) {
        throw unsupported();
    }

    @Override
    public byte[] call(byte[] data, long timeout, TimeUnit timeUnit) {
        throw unsupported();
    }

    @Override
    public byte[] call(ICCardSlot iccCardSlot, ICCardType iccCardType, byte[] data, long timeout, TimeUnit timeUnit) {
        throw unsupported();
    }

    @Override
    public Map<ICCardSlot, ICCardSlotState> checkSlotsState() {
        throw unsupported();
    }

    @Override
    public void loadKey(RFKeyMode keyMode, int groupNo) {
        throw unsupported();
    }

    @Override
    public void storeKey(RFKeyMode keyMode, int groupNo, byte[] data) {
        throw unsupported();
    }

    @Override
    public void authenticateByLoadedKey(RFKeyMode keyMode, byte[] serial, int groupSn) {
        throw unsupported();
    }

    @Override
    public void authenticateByExtendKey(RFKeyMode keyMode, byte[] serial, int groupSn, byte[] storedKey) {
        throw unsupported();
    }

    @Override
    public LoadPKResultCode LoadPublicKey(LoadPKType pkType, int version, String capk, byte[] rid, byte[] certs,
                                          byte[] checksum, byte[] expireDate) {
        throw unsupported();
    }

    @Override
    public PrinterStatus getPrinterStatus() {
        throw unsupported();
    }

    @Override
    public PrinterResult printString(String text) {
        throw unsupported();
    }

    @Override
    public PrinterResult printScript(String script) {
        throw unsupported();
    }

    @Override
    public void printBitMap(int i, Bitmap bit) {
        throw unsupported();
    }

    @Override
    public void loadMainKey(KekUsingType kekUsingType, int keyIndex, byte[] keyValue, byte[] checkValue) {
        throw unsupported();
    }

    @Override
    public void updateWorkingKey(WorkingKeyType workingKeyType, byte[] encKeyValue, byte[] checkValue) {
        // Reuses DeviceControllerImpl.keyIndex, so both controllers load a given key type into the
        // same slot.
        deviceManager.loadWorkingKey(DeviceControllerImpl.keyIndex(workingKeyType), encKeyValue, checkValue);
    }

    @Override
    public void updateWorkingKeyMe11(WorkingKeyType workingKeyType, byte[] encKeyValue, byte[] checkValue) {
        // Goes through updateWorkingKey, so both methods take the same path.
        updateWorkingKey(workingKeyType, encKeyValue, checkValue);
    }

    @Override
    public byte[] encrypt(WorkingKey workingKey, EncryptType encryptType, byte[] clearData) {
        // The key slot comes from workingKey.getIndex(), so a null workingKey throws
        // NullPointerException before the manager is called.
        return deviceManager.encrypt(workingKey.getIndex(), clearData);
    }

    @Override
    public byte[] decrypt(WorkingKey workingKey, EncryptType encryptType, byte[] encryptData) {
        throw unsupported();
    }

    @Override
    public void OpenCardReader(Context context, OpenCardType[] type, CardRule cardRule, String title, long timeout,
                               TimeUnit timeUnit, TransferListenerNew listener) {
        // Passes null as the amount. If a chip card is read, startEmv receives a null amount; a
        // swipe reaches onSwipMagneticCard with a null amount as well.
        startTransfer(context, type, title, null, timeout, timeUnit, cardRule, listener);
    }

    @Override
    public void OpenCardReaderMe11(Context context, OpenCardType[] type, CardRule cardRule, String title, long timeout,
                                   TimeUnit timeUnit, TransferListenerNew listener) {
        // Same as OpenCardReader, including the null amount.
        startTransfer(context, type, title, null, timeout, timeUnit, cardRule, listener);
    }

    /**
     * 等待刷卡或插卡(阻塞，超时抛出ProcessTimeoutException)：刷卡回调onSwipMagneticCard，
     * IC卡进入EMV流程，由listener完成联机
     */
    @Override
    public void startTransfer(Context context, OpenCardType[] type, String plaintextMessage, BigDecimal amount,
                              long timeout, TimeUnit timeUnit, CardRule cardRule, TransferListenerNew emvListener) {
        // Blocks until a card is read or the timeout expires; the types passed in decide which
        // readers are open.
        ME11SwipResult result = deviceManager.readCard(type, timeout, timeUnit);
        // Only the first entry of getReadModels decides the path. COMMON_ICCARD starts EMV with
        // the same listener; anything else is reported to onSwipMagneticCard as a magnetic card.
        if (result.getReadModels()[0] == ModuleType.COMMON_ICCARD) {
            deviceManager.startEmv(amount, emvListener);
        } else {
            // 读卡方式：0 刷卡
            emvListener.onSwipMagneticCard(result, amount, 0);
        }
    }

    @Override
    public void startTransferMe11(Context context, OpenCardType[] type, String plaintextMessage, BigDecimal amount,
                                  long timeout, TimeUnit timeUnit, CardRule cardRule, TransferListenerNew emvListener) {
        // Same path as startTransfer, with every argument passed through unchanged.
        startTransfer(context, type, plaintextMessage, amount, timeout, timeUnit, cardRule, emvListener);
    }

    @Override
    public void reset() {
        throw unsupported();
    }

    @Override
    public void destroy() {
        // Only disconnects; the instance stays in instances and getInstance returns it again for
        // the same model.
        deviceManager.disconnect();
    }

    @Override
    public EmvModule getEmvModule() {
        throw unsupported();
    }

    @Override
    public EmvModule getME11EmvModule() {
        throw unsupported();
    }
}
