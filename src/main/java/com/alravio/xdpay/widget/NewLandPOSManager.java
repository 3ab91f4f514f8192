/*
 * Keeps one process-wide manager that drives a Bluetooth card reader through a static device
 * controller shared by every method. initDevice must run first: it stores the Context, which later
 * toasts cast to Activity, and registers a listener for connection-close events. startCardCheck
 * connects on a new thread and starts a transfer; the SDK callbacks then build a request DTO from
 * the card and pass it, or a failure, to the current CheckCardListener. loadWorkingKeys,
 * encryptData and readCsn use the same controller. disconnect sets the controller to null, and
 * only initDevice creates it again.
 */
package com.alravio.xdpay.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.ByteUtils;
import com.newland.controller.DeviceControllerNew;
import com.newland.controller.TransferListenerNew;
import com.newland.impl.DeviceControllerImplNew;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.event.DeviceEvent;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 新大陆POS机操作类，在此类中完成POS机的读取卡号
 *         。
 */
public class NewLandPOSManager {

    /**
     * Created in the static block below, so getInstance never returns null.
     */
    private static NewLandPOSManager instance;
    /**
     * Written only through setConnected; the close and error callbacks here write false.
     */
    private boolean connected;
    /**
     * Static and shared by every instance method; assigned in the static block and again in
     * initDevice, and cleared by disconnect.
     */
    static DeviceControllerNew deviceController;
    /**
     * Set by initDevice and cast to Activity by showToast and the callbacks, so it must be an
     * Activity and initDevice must run before any card check or toast.
     */
    Context context;
    /**
     * Holds the listener from the latest startCardCheck; the callbacks read this field, so
     * starting a new check redirects results from a transfer still running.
     */
    CheckCardListener checkCardListener;
    /**
     * Stays null until readCsn succeeds.
     */
    private String csn;

    private NewLandPOSManager() {
    }

    static {
        instance = new NewLandPOSManager();
        deviceController = DeviceControllerImplNew
                .getInstance("MX");
    }
    /**
     * Tags whose values onRequestOnline packs into the IC data string, in insertion order;
     * changing the list changes what is sent in that field.
     */
    static List emvTags = new ArrayList();
    static {
        emvTags.add(40742);
        emvTags.add(40743);
        emvTags.add(40720);
        emvTags.add(40759);
        emvTags.add(40758);
        emvTags.add(149);
        emvTags.add(154);
        emvTags.add(156);
        emvTags.add(40706);
        emvTags.add(24362);
        emvTags.add(130);

        emvTags.add(40730);
        emvTags.add(40707);
        emvTags.add(40755);
        emvTags.add(40756);
        emvTags.add(40757);
        emvTags.add(40734);
        emvTags.add(132);
        emvTags.add(40713);
        emvTags.add(40769);
        emvTags.add(40803);

    }

    public static NewLandPOSManager getInstance() {
        return instance;

    }

    /**
     * bookWay is handed to the Bluetooth connection parameters; init only registers the driver and
     * listener, and the link is opened later by connect().
     */
    public void initDevice(final Context context, String bookWay) {
        this.context = context;
        deviceController = DeviceControllerImplNew.getInstance("MX");
        deviceController.init(context,
                "com.newland.me.ME3xDriver", new BlueToothV100ConnParams(
                bookWay), new DeviceEventListener() {

            @Override
            public void onEvent(DeviceEvent event, Handler handler) {
                // Every event is cast to ConnectionCloseEvent, so the listener assumes it only
                // receives close events.
                onConnectionClosed((ConnectionCloseEvent) event, handler);
            }

            @Override
            public Handler getUIHandler() {
                // No UI handler is supplied, so the close handling below moves to the UI thread
                // itself through runOnUiThread.
                return null;
            }

            public void onConnectionClosed(ConnectionCloseEvent event,
                                           Handler handler) {
                // A successful and a failed close are handled alike: the same toast and the flag
                // set to false.
                if (event.isSuccess()) {
                    ((Activity) NewLandPOSManager.this.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppToast.show(
                                    NewLandPOSManager.this.context,
                                    "设备断开连接");
                            setConnected(false);
                        }
                    });

                }

                if (event.isFailed()) {
                    ((Activity) NewLandPOSManager.this.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppToast.show(
                                    NewLandPOSManager.this.context,
                                    "设备断开连接");
                            setConnected(false);
                        }
                    });
                }
            }
        });

    }

    /**
     * Runs on a new thread on each call; results arrive asynchronously through the listener,
     * either as onCardRead with a filled DTO or as onCheckFailed.
     */
    public void startCardCheck(final CheckCardListener listener) {
        this.checkCardListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Accepts a magnetic swipe, a contact IC card and a contactless card in the same
                // transfer.
                OpenCardType[] types = new OpenCardType[]{OpenCardType.SWIPER, OpenCardType.ICCARD, OpenCardType.NCCARD};
                try {

                    // connect swallows its own errors, so a failed link shows up as an exception
                    // from startTransfer in the catch below.
                    connect();
                    // Passes an amount of 1 and a 30-second timeout; a timeout arrives as
                    // ProcessTimeoutException in the catch below.
                    deviceController.startTransfer(context, types, "消费", new BigDecimal(1), 30L, TimeUnit.SECONDS, CardRule.ALLOW_LOWER, new TransferListenerNew() {
                                @Override
                                public void onError(EmvTransController emvTransController, Exception e) {

                                    e.printStackTrace();
                                    setConnected(false);
                                    showToast("error");
                                    if (checkCardListener != null) {
                                        checkCardListener.onCheckFailed();
                                    }
                                }

                                @Override
                                public void onQpbocFinished(EmvTransInfo emvTransInfo) {
                                }

                                @Override
                                public void onSwipMagneticCard(SwipResult swipResult, BigDecimal bigDecimal, int i) {
                                    // Track bytes become strings and every '/' becomes '=', so
                                    // "6222/2512" turns into "6222=2512".
                                    String TwoTrack = ByteUtils.bytesToString(swipResult.getSecondTrackData());
                                    String ThreeTrack = ByteUtils.bytesToString(swipResult.getThirdTrackData());
                                    ThreeTrack = ThreeTrack.replaceAll("/", "=");
                                    TwoTrack = TwoTrack.replaceAll("/", "=");

                                    if (swipResult != null) {

                                        BrushCalorieOfConsumptionRequestDTO Map = new BrushCalorieOfConsumptionRequestDTO();
                                        try {
                                            URLEncoder.encode(TwoTrack, "utf-8");
                                            // The tracks are URL-encoded in UTF-8, so each '='
                                            // from the replacement above is stored as "%3D".
                                            Map.setTwoTrack(URLEncoder.encode(TwoTrack, "utf-8"));
                                            Map.setThreeTrack(URLEncoder.encode(ThreeTrack, "utf-8"));

                                            Map.setCardValid(swipResult.getValidDate());
                                            Map.setCardNo(swipResult.getAccount().getAcctNo());
                                            // The swipe and IC paths both set the same fixed
                                            // value.
                                            Map.setAf064("abc000");

                                            if (checkCardListener != null) {
                                                checkCardListener.onCardRead(Map);
                                            }
                                        } catch (UnsupportedEncodingException e) {
                                            // Only an unsupported charset leads here, and then the
                                            // listener gets neither onCardRead nor onCheckFailed.
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onRequestPinEntry(EmvTransController emvTransController, EmvTransInfo emvTransInfo) {

                                }

                                @Override
                                public void onRequestOnline(final EmvTransController emvTransController, final EmvTransInfo emvTransInfo) {

                                    // Packs the values of the tags in emvTags and renders them as
                                    // a hex string for the IC record field.
                                    String str55 = ISOUtils.hexString(emvTransInfo.setExternalInfoPackage(emvTags).pack());
                                    AppLog.log("NewLandPOSManager", "date:" + emvTransInfo.getCardExpirationDate().substring(0, 4));
                                    String TwoTrack = ByteUtils.bytesToHex(emvTransInfo.getTrack_2_eqv_data());


                                    if (emvTransInfo != null) {

                                        BrushCalorieOfConsumptionRequestDTO Map = new BrushCalorieOfConsumptionRequestDTO();
                                        Map.setTwoTrack(TwoTrack);
                                        // Keeps the first four characters of the expiration date
                                        // and throws if the SDK returns fewer.
                                        Map.setCardValid(emvTransInfo.getCardExpirationDate().substring(0, 4));
                                        Map.setCardNo(emvTransInfo.getCardNo());
                                        Map.setAf064("abc000");
                                        Map.setIcRecord(str55);   //IC卡55域数据
                                        Map.setCardSeq(emvTransInfo.getCardSequenceNumber()); //卡片序列号
                                        // The listener runs inside this SDK callback, before
                                        // secondIssuance lets the transaction continue.
                                        if (checkCardListener != null) {
                                            checkCardListener.onCardRead(Map);
                                        }
                                    }

                                    // 联机交易请求：直接以授权应答码00继续完成后面的交易流程
                                    SecondIssuanceRequest request = new SecondIssuanceRequest();
                                    request.setAuthorisationResponseCode("00");
                                    // 传递给sdk
                                    emvTransController.secondIssuance(request);
                                }

                                @Override
                                public void onRequestSelectApplication(EmvTransController emvTransController, EmvTransInfo emvTransInfo) {

                                }

                                @Override
                                public void onRequestTransferConfirm(EmvTransController emvTransController, EmvTransInfo emvTransInfo) {

                                }

                                @Override
                                public void onEmvFinished(boolean b, EmvTransInfo emvTransInfo) {

                                }

                                @Override
                                public void onOpenCardreaderCanceled() {
                                    // A cancelled read shows a toast and is reported like any
                                    // other failure.
                                    showToast("用户撤销刷卡操作！");
                                    if (checkCardListener != null) {
                                        checkCardListener.onCheckFailed();
                                    }
                                }

                                @Override
                                public void onFallback(EmvTransInfo emvTransInfo) {

                                }
                            }
                    );

                } catch (Exception e) {
                    // Exceptions from connecting or starting the transfer are split three ways:
                    // timeout, device runtime error, and everything else.
                    if (e instanceof ProcessTimeoutException) {
                        showToast("操作超时");
                        if (checkCardListener != null) {
                            checkCardListener.onCheckFailed();
                        }
                    } else if (e instanceof DeviceRTException) {

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppToast.show(
                                        context,
                                        "刷卡失败重新刷卡");

                                // Reports the failure to the listener, which may start a new
                                // check if it wants another attempt.
                                setConnected(false);
                                // This branch uses the captured listener parameter rather than the
                                // field, and it runs on the UI thread, while the other failure
                                // paths call onCheckFailed on the worker thread.
                                if (listener != null) {
                                    listener.onCheckFailed();
                                }
                            }
                        });


                    } else {
                        e.printStackTrace();
                        showToast("出错了");
                        if (checkCardListener != null) {
                            checkCardListener.onCheckFailed();
                        }
                    }
                }

            }
        }).start();
    }

    /**
     * Depends on initDevice having stored an Activity; the toast always runs on the UI thread.
     */
    public void showToast(final String msg) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppToast.show(
                        context,
                        msg);
            }
        });
    }


    public void setConnected(boolean connected) {
        this.connected = connected;
    }


    public boolean isConnected() {
        return connected;
    }

    /**
     * Loads three working keys from hex strings, each with its check value: a PIN key, a
     * data-encryption key built from MACppk, and a MAC key. It returns true only when all three
     * updates finish; if any step throws it returns false, and keys written before that step stay
     * as they are.
     */
    public boolean loadWorkingKeys(String PINppk, String PIN_KeyCK_login, String MACppk, String MAC_KeyCK) {

        try {
            connect();
            deviceController.updateWorkingKey(WorkingKeyType.PININPUT, ISOUtils.hex2byte(PINppk), ISOUtils.hex2byte(PIN_KeyCK_login));
            // The data key is MACppk written twice, so 16 hex characters (8 bytes) become 32
            // characters (16 bytes).
            String magKey = MACppk + MACppk;
            deviceController.updateWorkingKey(WorkingKeyType.DATAENCRYPT, ISOUtils.hex2byte(magKey), ISOUtils.hex2byte(MAC_KeyCK));
            deviceController.updateWorkingKey(WorkingKeyType.MAC, ISOUtils.hex2byte(MACppk), ISOUtils.hex2byte(MAC_KeyCK));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Joins the bytes of the hex appkey with the bytes of groupId and encrypts them in ECB mode
     * with working key 2. It does not call connect, and it returns null after disconnect.
     */
    public byte[] encryptData(String appkey, String groupId) {
        if (deviceController != null) {
            byte[] temp = ByteUtils.combine(ByteUtils.hexStringToBytes(appkey), ByteUtils.toBytes(groupId));
            byte[] bytes = deviceController.encrypt(
                    new WorkingKey(2), EncryptType.ECB,
                    temp);
            return bytes;
        }
        return null;
    }

    public String getCsn() {
        return csn;
    }


    /**
     * After this, every controller call fails until initDevice creates the controller again.
     */
    public void disconnect() {

        if (deviceController != null) {
            deviceController.disConnect();
            deviceController = null;
        }

    }

    /**
     * Errors are only printed, so callers learn of a failed link from their next controller call.
     */
    public void connect() {
        try {
            deviceController.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the CSN for getCsn on success; on failure it shows a toast, returns null and leaves
     * any earlier cached value.
     */
    public String readCsn() {
        try {
            connect();
            String result = deviceController.getDeviceInfo().getCSN();
            csn = result;
            return result;
        } catch (Exception e) {
            showToast("获取设备信息失败");
            return null;
        }
    }

    /**
     * onCheckFailed can arrive on the UI thread (device error path) or on a background thread
     * (other paths), so implementations should not assume either.
     */
    public interface CheckCardListener {
        void onCheckFailed();
        void onCardRead(BrushCalorieOfConsumptionRequestDTO cardGuide);
    }
}
