/*
 * Receives the card reader's callbacks and turns them into logs, toasts and calls on the owning
 * ItronAudioPOSManager. Unplugging or an error clears the manager's loaded flag. A timeout and
 * most decode errors finish the manager's activity. A completed decode stores the PAN in the
 * manager and hands a filled request DTO to the manager's card listener.
 */
package com.alravio.xdpay.widget;

import android.text.TextUtils;

import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.itron.android.ftf.Util;
import com.itron.cswiper4.CSwiperStateChangedListener;
import com.itron.cswiper4.DecodeResult;

/**
 * CSwiper状态变化监听器
 *
 */
class ItronAudioPOSManager$CSwiperListener implements CSwiperStateChangedListener {

    final ItronAudioPOSManager manager;

    ItronAudioPOSManager$CSwiperListener(ItronAudioPOSManager manager) {
        this.manager = manager;
    }

    //刚检测到插入刷卡设备
    @Override
    public void onDevicePlugged() {
        AppLog.log("ItronAudioPOSManager", "设备插入");
    }

    //刚检测到拔出刷卡设备
    @Override
    public void onDeviceUnplugged() {
        AppLog.log("ItronAudioPOSManager", "设备拔出");
        // With loaded false, the next startCardCheck loads the working keys again.
        manager.setLoaded(false);
    }

    //开始查找设备
    @Override
    public void onWaitingForDevice() {
        AppLog.log("ItronAudioPOSManager", "查找设备中...");
    }

    //开始解码
    @Override
    public void onDecodingStart() {
        AppLog.log("ItronAudioPOSManager", "开始解码");
    }

    //刷卡过程中用户中断操作
    @Override
    public void onInterrupted() {
        AppToast.show(manager.context, "用户中断操作");
    }

    //没有检测到刷卡设备
    @Override
    public void onNoDeviceDetected() {
        AppToast.show(manager.context, "未检测到刷卡设备");
    }

    //检测到用户刷卡
    @Override
    public void onCardSwipeDetected() {
        AppToast.show(manager.context, "用户已刷卡");
    }

    @Override
    public void onTimeout() {
        AppToast.show(manager.context, "操作超时");
        // The screen is ended through the manager, which finishes its context as an Activity.
        manager.closeActivity();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        AppLog.log("ItronAudioPOSManager", errorMessage);
        // The message is posted to the Activity's UI thread through the manager; clearing loaded
        // forces a key reload on the next check.
        manager.showToastAsync(errorMessage);
        manager.setLoaded(false);
    }

    //等待刷卡或者插卡
    @Override
    public void onWaitingForCardSwipe() {
        AppToast.show(manager.context, "请刷卡或者插卡");
    }

    @Override
    public void EmvOperationWaitiing() {

        manager.showToastAsync("IC卡插入，请勿拔出");
        // The listener may be absent here; startCardCheck is what sets it.
        if (manager.cardListener != null) {
            manager.cardListener.onEmvWaiting();
        }
    }

    @Override
    public void onDecodeCompleted(String formatId, String ksn, String encTracks, int track1Length,
                                  int track2Length, int track3Length, String randomNumber, String maskedPan, String pan,
                                  String expiryDate, String cardHolderName, String mac,
                                  final int cardType, byte[] cardSeriNo, byte[] ic55Data) {
        AppLog.log("ItronAudioPOSManager", "刷卡返回数据");
        // Defaults to empty when the reader sends no serial number, so the log and the DTO never
        // receive null here.
        String cardSeriNoHex = "";
        if (cardSeriNo != null)
            cardSeriNoHex = Util.BinToHex(cardSeriNo, 0, cardSeriNo.length);

        String ic55DataHex = "";
        if (ic55Data != null)
            ic55DataHex = Util.BinToHex(ic55Data, 0, ic55Data.length);

        AppLog.log("ItronAudioPOSManager", new StringBuffer()
                .append("formatID:" + formatId + "\n")
                .append("ksn:" + ksn + "\n").append("track1Length :" + track1Length + "\n").append("track2Length:" + track2Length + "\n")
                .append("track3Length:" + track3Length + "\n").append("randomNumber: " + randomNumber + "\n")
                .append("maskedPAN :" + maskedPan + "\n")
                .append("mac: " + mac + "\n")
                .append("cardType: " + cardType + "\n")
                .append("cardSeriNo: " + cardSeriNoHex).toString());

        // Kept for encryptPin, which XORs the PAN bytes into the PIN block.
        manager.pan = pan;
        BrushCalorieOfConsumptionRequestDTO dto = new BrushCalorieOfConsumptionRequestDTO();

        // Without IC data, encrypted tracks longer than 48 characters are split. The first 48 go
        // to the second track and the rest to the third; for example, 80 characters give 48 and
        // 32. With IC data, or with 48 characters or fewer, the whole string becomes the second
        // track.
        if (TextUtils.isEmpty(ic55DataHex) && encTracks.length() > 48) { //没有IC卡数据
            dto.setTwoTrack(encTracks.substring(0, 48));
            dto.setThreeTrack(encTracks.substring(48));
        } else {
            dto.setTwoTrack(encTracks);
        }
        dto.setCardValid(expiryDate);
        dto.setCardNo(maskedPan);
        dto.setCardSeq(cardSeriNoHex);
        dto.setIcRecord(ic55DataHex);
        dto.setAf064("abc000");

        // Unlike EmvOperationWaitiing, there is no null check here, so startCardCheck must have
        // set the listener before a decode completes.
        manager.cardListener.onCardRead(dto);
    }

    @Override
    public void onDecodeError(DecodeResult result) {

        // Any result outside the four named ones also shows an unknown-error toast and closes the
        // screen. A failed swipe is the only result that keeps the screen open, asking the user to
        // swipe again.
        if (result != DecodeResult.DECODE_SWIPE_FAIL && result != DecodeResult.DECODE_CRC_ERROR
                && result != DecodeResult.DECODE_UNKNOWN_ERROR && result != DecodeResult.DECODE_COMM_ERROR) {
            manager.showToastAsync("未知错误");
            manager.closeActivity();
        }
        if (result == DecodeResult.DECODE_SWIPE_FAIL) {
            manager.showToastAsync("重新刷卡");
        }
        if (result == DecodeResult.DECODE_CRC_ERROR) {
            manager.showToastAsync("校验错误");
            manager.closeActivity();
        }
        if (result == DecodeResult.DECODE_UNKNOWN_ERROR) {
            manager.showToastAsync("未知错误");
            manager.closeActivity();
        }
        if (result == DecodeResult.DECODE_COMM_ERROR) {
            manager.showToastAsync("通讯错误");
            manager.closeActivity();
        }
    }

    @Override
    public void onICResponse(int result, byte[] resultScript, byte[] data) {
        String scriptHex = "";
        if (resultScript != null) {
            scriptHex = Util.BinToHex(resultScript, 0, resultScript.length);

        }
        String dataHex = "";
        if (data != null) {
            dataHex = Util.BinToHex(data, 0, data.length);

        }
        // The IC response is only logged; nothing is passed on to the listener.
        AppLog.log("ItronAudioPOSManager", "result:" + result + "\n"
                + "resuiltScript:" + scriptHex + "\n" + "data:" + dataHex);
    }

}
