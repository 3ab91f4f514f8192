/*
 * Holds one shared QPOSService in Bluetooth mode and the state that the device callbacks need.
 * init obtains the service and registers a BluetoothPOSManager$MyPosListener. After that, each
 * request method stores its listener in a field and then calls the service, and the answer comes
 * back later through that listener object, which reads those same fields. init must succeed before
 * any request method is called, because those methods use qposService without checking it.
 */
package com.alravio.xdpay.widget;

import android.content.Context;
import android.os.Handler;

import com.dspread.xpos.QPOSService;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.ByteUtils;

import java.util.Hashtable;

public class BluetoothPOSManager {

    /**
     * Created eagerly, and the constructor is private, so getInstance always returns this one
     * object.
     */
    private static BluetoothPOSManager instance = new BluetoothPOSManager();

    public static BluetoothPOSManager getInstance() {
        return instance;
    }

    /**
     * Set by init. The callback listener uses it for string resources and toasts.
     */
    Context context;
    private boolean initialized;

    private BluetoothPOSManager() {
    }

    QPOSService qposService;
    private BluetoothPOSManager$MyPosListener posListener;
    /**
     * Set true by onRequestQposConnected and false by onRequestQposDisconnected, or directly
     * through setConnected. isStarConnected reads it.
     */
    boolean connected;
    private boolean draleroConnected;
    /**
     * Filled by onQposIdResult or by setQposId. getPosId and getSn both return it.
     */
    String posId;
    private boolean flag;
    private String extra;
    POSBrushListener brushListener;
    POSCalculateMacListener calculateMacListener;
    POSGetQposIdListener qposIdListener;
    POSKeyListener keyListener;
    POSConnectListener connectListener;
    /**
     * doTrade does not set this. Callers use setTradeStarted, and device disconnect or no-device
     * callbacks clear it.
     */
    boolean tradeStarted;
    /**
     * Stored by doTrade and sent as a decimal string when the device calls onRequestSetAmount.
     */
    int amount;

    /**
     * Each call replaces the context and the callback listener. initialized becomes true only when
     * a service was obtained.
     */
    public void init(Handler handler, Context context) {
        this.context = context;
        qposService = QPOSService.getInstance(QPOSService.CommunicationMode.BLUETOOTH_2Mode);
        posListener = new BluetoothPOSManager$MyPosListener(this);
        // With no service, only a toast is shown and initialized keeps its previous value.
        if (qposService == null) {
            AppToast.show(this.context, "无法识别");
        } else {
            qposService.setConext(this.context.getApplicationContext());
            qposService.initListener(handler, posListener);
            initialized = true;
        }
    }

    /**
     * Disconnects before destroying the service. The two flags are cleared even when no service
     * exists.
     */
    public void release() {
        if (qposService != null) {
            qposService.disconnectBT();
            qposService.onDestroy();
        }
        tradeStarted = false;
        initialized = false;
    }

    public void disconnect() {
        if (qposService != null) qposService.disconnectBT();
    }

    /**
     * The listener and amount must be stored before doTrade starts, because the device later asks
     * for the amount and reports results through them.
     */
    public void doTrade(int transferAmount, POSBrushListener listener) {
        this.brushListener = listener;
        this.amount = transferAmount;
        qposService.doTrade(30);
    }

    public void startEmv() {
        qposService.doEmvApp(QPOSService.EmvOption.START);
    }

    public void sendOnlineResult(String hexEmv) {
        qposService.sendOnlineProcessResult(hexEmv);
    }

    public boolean isTradeStarted() {
        return tradeStarted;
    }

    public Hashtable<String, String> decodeTlv(String emvIccData) {
        return qposService.anlysEmvIccData(emvIccData);
    }

    public void setTradeStarted(boolean tradeStarted) {
        this.tradeStarted = tradeStarted;
    }

    public String getExtra() {
        return extra;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getPosId() {
        return posId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The text is turned into bytes, passed through ByteUtils.prepareMacData, and sent as hex. The
     * MAC returns through onRequestCalculateMac to this listener.
     */
    public void calculateMac(String text, POSCalculateMacListener listener) {
        calculateMacListener = listener;
        byte[] src = ByteUtils.prepareMacData(ByteUtils.toBytes(text));
        qposService.calcMacSingle(ByteUtils.bytesToHex(src));
    }

    /**
     * The listener is stored first, so the connect or disconnect callback can reach it.
     */
    public void connect(String address, POSConnectListener connectListener) {
        this.connectListener = connectListener;
        qposService.connectBluetoothDevice(true, 25, address);
    }

    /**
     * The id arrives in onQposIdResult, which stores it in posId before calling this listener.
     */
    public void requestQposId(POSGetQposIdListener posGetQposIdListener) {
        this.qposIdListener = posGetQposIdListener;
        qposService.getQposId();
    }

    /**
     * Shares keyListener with loadMasterKey, so whichever of the two is called last receives both
     * kinds of result.
     */
    public void loadWorkKey(String pinKey, String macKey, POSKeyListener posKeyListener) {
        this.keyListener = posKeyListener;
        qposService.udpateWorkKey(pinKey, macKey);
    }

    /**
     * The result arrives in onReturnSetMasterKeyResult as onKeyReady on the shared keyListener.
     */
    public void loadMasterKey(String key, String checkValue, int keyIndex, int keyType, POSKeyListener posKeyListener) {
        this.keyListener = posKeyListener;
        qposService.setMasterKey(key, checkValue, keyIndex, keyType);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isStarConnected() {
        return connected;
    }

    public void setDraleroConnected(boolean draleroConnected) {
        this.draleroConnected = draleroConnected;
    }

    public boolean isDraleroConnected() {
        return draleroConnected;
    }

    /**
     * The id of a reader connected outside QPOSService (the dralero reader); getSn and getPosId
     * return it.
     */
    public void setQposId(String qposId) {
        this.posId = qposId;
    }

    public String getSn() {
        return posId;
    }

    /**
     * Receives the callbacks of the trade begun by doTrade.
     */
    public interface POSBrushListener {

        /**
         * decodeData is the table the device returned, passed on unchanged.
         */
        void onDoTradeResult(QPOSService.DoTradeResult doTradeResult, Hashtable<String, String> decodeData);

        void onRequestOnline(String tlv);

        void onTransactionResult(QPOSService.TransactionResult result);

        void onQposError(QPOSService.Error errorState);
    }

    /**
     * Receives the MAC for the text passed to calculateMac.
     */
    public interface POSCalculateMacListener {
        /**
         * mac返回
         */
        void onAf064Received(String mac);
    }

    /**
     * Both methods are called before the manager's connected flag changes.
     */
    public interface POSConnectListener {
        void onConnected();

        void onDisconnected();
    }

    public interface POSGetQposIdListener {
        void onQposIdReceived(String posId);
    }

    public interface POSKeyListener {
        void onKeyReady(boolean success);
        /**
         * Called from the work-key update callback. onKeyReady comes from the master-key callback.
         */
        void onUpdateResult(QPOSService.UpdateInformationResult result);
    }
}
