/*
 * Declares one controller contract for a connected payment device: connection lifecycle, screen
 * messages, tagged parameters, record storage, magnetic, contact IC and RF card access, PIN entry,
 * key loading, MAC and encryption, printing, and EMV transfers. Results come back in two ways:
 * directly as return values, or through listener callbacks such as DeviceEventListener and
 * TransferListenerNew for card reading and transactions. Several operations also have a Me11
 * variant that takes the same parameters.
 */
package com.newland.controller;

import android.content.Context;
import android.graphics.Bitmap;

import com.newland.me.DeviceManager;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceInfo;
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

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     desc   : newland接口定义
 * </pre>
 */
public interface DeviceControllerNew {

    /**
     * The listener is typed to ConnectionCloseEvent, so connection-close notices arrive as
     * callbacks and need not be found by polling getDeviceConnState.
     */
    void init(Context ctx, String appName, DeviceConnParams deviceConnParams,
              DeviceEventListener<ConnectionCloseEvent> connCloseEventListener);

    void connect();

    void isConnected();

    DeviceManager.DeviceConnState getDeviceConnState();

    DeviceConnParams getDeviceConnParams();

    void disConnect();

    void showMessage(String message);

    /**
     * The duration is a plain int with no TimeUnit, unlike the card and command calls further
     * down.
     */
    void showMessageWithinTime(String message, int time);

    void clearScreen();

    DeviceInfo getDeviceInfo();

    DeviceInfo getDeviceInfoMe11();

    String getCurrentDriverVersion();

    void updateFirmware(String d, UpdateAppListener callback);

    /**
     * Tags are ints such as the Const.DeviceParamsTag values, and values travel as raw bytes in
     * both directions, so any text has to be encoded first.
     */
    void setParam(int tag, byte[] value);

    byte[] getParam(int param);

    SwipResult getTrackText(int flag);

    void incrementOperation(int i, byte[] bytes);

    void decrementOperation(int i, byte[] bytes);

    void writeDataBlock(int block, byte[] data);

    byte[] readDataBlock(int block);

    /**
     * Reports the outcome only as a boolean, whereas addRecord and updateRecord return a
     * StorageResult.
     */
    boolean initializeRecord(String fileName, int Offset, int numberOfRecords, int fill_type, int key_type,
                             int record_size);

    StorageResult addRecord(String fileName, byte[] data);

    /**
     * Records are selected by key_type, key and filter, and updateRecord takes the same three
     * selectors before the data to write.
     */
    byte[] fetchRecord(String fileName, int key_type, String key, String filter);

    StorageResult updateRecord(String fileName, int key_type, String key, String filter, byte[] data);

    int fetchRecordCount(String fileName);

    byte[] caculateMac(MacAlgorithm macAlgorithm, byte[] data);

    /**
     * Both swipe calls take the same message and timeout arguments and return a SwipResult
     * directly.
     */
    SwipResult swipCard(String message, long timeout, TimeUnit timeUnit);

    SwipResult swipCardForPlain(String message, long timeout, TimeUnit timeUnit);

    /**
     * It is declared to throw InterruptedException, so it waits on the calling thread. In the two
     * overloads below, the PinInputEvent is either returned or delivered to a listener.
     */
    PinInputEvent startPininput(AccountInputType accountType, String account, int maxPininputLength,
                                boolean isOnline, String message, long timeout) throws InterruptedException;

    PinInputEvent startPininput(String accountNo, int timeout, String message);

    void startPininput(String accountNo, int timeout, String message,
                       DeviceEventListener<PinInputEvent> pinInputEventListener);

    /**
     * Takes the keyboard layout as fixedKeyboard bytes and returns a PinInputResult rather than a
     * PinInputEvent.
     */
    PinInputResult startPinInputWithoutKeyboard(String accountNo, byte[] fixedKeyboard);

    /**
     * keyIndex is an int slot such as Const.KeyIndexConst.KSN_INITKEY_INDEX, and tdkLrc is passed
     * alongside tdk_mode.
     */
    KSNLoadResult ksnLoad(KSNKeyType keyType, int keyIndex, byte[] ksnValue, byte[] ksn, int tdk_mode,
                          byte[] tdkLrc);

    /**
     * There are two power-off forms: one by numeric port, and one by slot and card type, matching
     * the powerOn form below.
     */
    void powerOff(int port);

    void powerOff(ICCardSlot iccCardSlot, ICCardType iccCardType);

    byte[] powerOn(ICCardSlot iccCardSlot, ICCardType iccCardType);

    RFResult powerOn(RFCardType rfCardType, int timeout);

    /**
     * Both call forms send bytes and return the reply bytes. This one names no slot, and the next
     * one targets a slot and card type like powerOn.
     */
    byte[] call(byte[] data, long timeout, TimeUnit timeUnit);

    byte[] call(ICCardSlot iccCardSlot, ICCardType iccCardType, byte[] data, long timeout, TimeUnit timeUnit);

    /**
     * Returns one state for each slot key present in the map.
     */
    Map<ICCardSlot, ICCardSlotState> checkSlotsState();

    /**
     * In RF key handling, loadKey and storeKey address a key group by number. The two authenticate
     * calls take the card serial plus either a loaded group or an explicit storedKey.
     */
    void loadKey(RFKeyMode keyMode, int groupNo);

    void storeKey(RFKeyMode keyMode, int groupNo, byte[] data);

    void authenticateByLoadedKey(RFKeyMode keyMode, byte[] serial, int groupSn);

    void authenticateByExtendKey(RFKeyMode keyMode, byte[] serial, int groupSn, byte[] storedKey);

    /**
     * The outcome is a LoadPKResultCode. capk is passed as text, while rid, certs, checksum and
     * expireDate are passed as bytes.
     */
    LoadPKResultCode LoadPublicKey(LoadPKType pkType, int version, String capk, byte[] rid, byte[] certs,
                                   byte[] checksum, byte[] expireDate);


    PrinterStatus getPrinterStatus();

    PrinterResult printString(String text);

    PrinterResult printScript(String script);

    void printBitMap(int i, Bitmap bit);

    /**
     * keyIndex is an int slot such as Const.MKIndexConst.DEFAULT_MK_INDEX, and checkValue
     * accompanies the key bytes.
     */
    void loadMainKey(KekUsingType kekUsingType, int keyIndex, byte[] keyValue, byte[] checkValue);

    /**
     * This takes no slot index, so the target is chosen by workingKeyType alone.
     */
    void updateWorkingKey(WorkingKeyType workingKeyType, byte[] encKeyValue, byte[] checkValue);
    
    void updateWorkingKeyMe11(WorkingKeyType workingKeyType, byte[] encKeyValue, byte[] checkValue);

    /**
     * encrypt and decrypt mirror each other: they take the same WorkingKey and EncryptType, with
     * clear bytes going one way and encrypted bytes the other.
     */
    byte[] encrypt(WorkingKey workingKey, EncryptType encryptType, byte[] clearData);

    byte[] decrypt(WorkingKey workingKey, EncryptType encryptType, byte[] encryptData);
    
    /**
     * 开启刷卡读卡器
     * @param context  上下文
     * @param type  开启的卡类型
     * @param cardRule 读卡规则
     * @param title   读卡器屏幕上显示的内容
     * @param timeout  超时时间
     * @param timeUnit 时间单位
     * @param listener 交易过程监听
     */
    void OpenCardReader(Context context, OpenCardType[] type, CardRule cardRule, String title, long timeout, TimeUnit timeUnit,
                        TransferListenerNew listener);

    /**
     * 开启刷卡读卡器me11
     * @param context  上下文
     * @param type  开启的卡类型
     * @param cardRule 读卡规则
     * @param title   读卡器屏幕上显示的内容
     * @param timeout  超时时间
     * @param timeUnit 时间单位
     * @param listener 交易过程监听
     */
	void OpenCardReaderMe11(Context context, OpenCardType[] type, CardRule cardRule, String title, long timeout,
			TimeUnit timeUnit, TransferListenerNew listener);

    /**
     * Carries the amount as a BigDecimal and reports progress to a TransferListenerNew, whose
     * callbacks include onSwipMagneticCard with an amount.
     */
    void startTransfer(Context context, OpenCardType[] type, String plaintextMessage, BigDecimal amount, long timeout, TimeUnit timeUnit,
                       CardRule cardRule, TransferListenerNew emvListener);
    
    void startTransferMe11(Context context, OpenCardType[] type, String plaintextMessage, BigDecimal amount, long timeout, TimeUnit timeUnit,
            CardRule cardRule, TransferListenerNew emvListener);

    void reset();

    void destroy();

    /**
     * Gives direct access to the EMV module, and getME11EmvModule provides the one for the Me11
     * path.
     */
    EmvModule getEmvModule();
    
    EmvModule getME11EmvModule();

}
