/*
 * Drives a CSwiper card reader through one shared instance. Callers set the keys and KSN, call
 * init with an Activity context, and then call startCardCheck. That call recreates the reader,
 * loads the working keys unless already loaded, and starts an EMV read whose outcome arrives
 * through CSwiperListener and the CheckCardListener. After a card is read, encryptPin builds a PIN
 * block from the stored PAN and KSN and passes it to the reader.
 */
package com.alravio.xdpay.widget;

import android.app.Activity;
import android.content.Context;

import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.itron.android.ftf.Util;
import com.itron.android.lib.Logger;
import com.itron.android.lib.SecurityUtils;
import com.itron.cswiper4.CSwiper;
import com.itron.protol.android.TransactionDateTime;
import com.itron.protol.android.TransactionInfo;
import com.itron.protol.android.TransationCurrencyCode;
import com.itron.protol.android.TransationNum;
import com.itron.protol.android.TransationTime;
import com.itron.protol.android.TransationType;
import com.newland.mtype.util.ISOUtils;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;

import java.security.SecureRandom;

/**
 * 钛米刷卡器
 */
public class ItronAudioPOSManager {

	/**
	 * Set by the listener on a completed decode; encryptPin depends on it.
	 */
	String pan;
	private CSwiper mCSwiper;
	/**
	 * True once working keys are loaded; the listener clears it on unplug or error.
	 */
	private boolean loaded;
	private String key1;
	private String key2;
	private String ksn;
	private ItronAudioPOSManager() {
	}

	CheckCardListener cardListener;
	Context context;
	private static ItronAudioPOSManager INSTANCE = new ItronAudioPOSManager();

	public static ItronAudioPOSManager getInstance() {
		return INSTANCE;
	} 

	public String getKsn() {
		return ksn;
	}


	public void init(Context context) {
		this.context = context;
        mCSwiper = CSwiper.GetInstance(context, new ItronAudioPOSManager$CSwiperListener(this));
        //设置打印log
        Logger.getInstance(this.getClass()).setDebug(true);

	}

	/**
	 * 开始查找读卡器并读卡
	 *
	 * @param cardListener
	 */
	public void startCardCheck(CheckCardListener cardListener) {

        // The reader is recreated from the stored context on every check, so init must have been
        // called with a context first.
        init(context);
		if (!loaded) {
			// Keys are loaded only while loaded is false; a failed load leaves it false, so the
			// next check tries again.
			boolean keyResult = loadKeys(key1, key2, key1);
			if (keyResult) {
                AppLog.log("ItronAudioPOSManager", "装载成功");
                loaded = true;
            } else {
                AppLog.log("ItronAudioPOSManager", "装载失败");
            }
		}
		// The listener is set before the read starts so that decode callbacks can reach it.
		this.cardListener = cardListener;
        TransactionInfo info = new TransactionInfo();
        TransactionDateTime dateTime = new TransactionDateTime();
        dateTime.setDateTime("140930");
        TransationTime transationTime = new TransationTime();
        transationTime.setTime("105130");
        TransationCurrencyCode currencyCode = new TransationCurrencyCode();
        currencyCode.setCode("0156");
        TransationNum num = new TransationNum();
        num.setNum("00000001");
        TransationType type = new TransationType();
        type.setType("00");
        info.setDateTime(dateTime);
        info.setCurrencyCode(currencyCode);
        info.setNum(num);
        info.setTime(transationTime);
        info.setType(type);

        int totalTimeout = 0;
        int clessOptions = Util.binaryStr2Byte("00010000");
        String marchTransactionCurrency = "123";
        String amount = "100";
        String cashBackAmount = null;
        // The call only starts the read; its outcome comes back later through the CSwiperListener
        // callbacks.
        mCSwiper.statEmvSwiper((byte) totalTimeout, new byte[]{(byte) clessOptions, 0x02, 0, 0}, marchTransactionCurrency.getBytes(), amount, cashBackAmount, 60, info);
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean loadKeys(String firstKey, String secondKey, String thirdKey) {
        return mCSwiper.loadWorkingKey(ISOUtils.hex2byte(firstKey), ISOUtils.hex2byte(secondKey), ISOUtils.hex2byte(firstKey));
	}

	public void setKey2(String key2) {
		this.key2 = key2;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}
	public String getDeviceKsn() {
        return mCSwiper.getKSN();
	}

	public byte[] encryptPin(String pin) {

        // length prefix plus PIN, padded with F to 16 hex digits
        String pwd = "0" + pin.length() + pin;
        // Example: PIN 123456 gives 06123456, and eight F pad it to 06123456FFFFFFFF, which is 16
        // hex digits or 8 bytes.
        if (pwd.length() < 16) {
            int fix = 16 - pwd.length();
            for (int i = 0; i < fix; i++) {
                pwd += "F";
            }
        }

        byte[] pinBlock = Util.HexToBin(pwd);
        byte[] panBlock = Util.HexToBin(pan);
        // The PAN bytes are XORed over the leading bytes of the PIN block, so pan must come from a
        // prior decode and must have no more bytes than the PIN block.
        for (int i = 0; i < panBlock.length; i++) {
            pinBlock[i] ^= panBlock[i];
        }

        String ksndes = this.ksn;
        AppLog.log("input", "ksndes:" + ksndes);

        // A new random for each PIN: the PIN key is made from it and the KSN, and transPin hands it
        // to the reader with the block.
        byte[] nessesaryDes = new byte[8];
        new SecureRandom().nextBytes(nessesaryDes);
        SecurityUtils securityUtils = new SecurityUtils();


        // The stored KSN is doubled before conversion and combined with the random bytes by subKey
        // to give the PIN key.
        byte[] pinKey = securityUtils.subKey(Util.HexToBin(ksndes + ksndes), nessesaryDes);

        byte[] pinKeyPin = securityUtils.encryptoCBCKey2(pinBlock, pinKey);

        // The method returns only the transPin field of the reader's result.
        return mCSwiper.transPin(nessesaryDes, pinKeyPin).transPin;
	}

	public void closeActivity() {
		// Does nothing before init; otherwise the context must be an Activity or the cast fails.
		if (context != null) {
			((Activity) context).finish();
		}
	}

	public void showToastAsync(final String message) {
		// Runs the toast on the Activity's UI thread, so reader callbacks on other threads can use
		// it.
		if (context != null) {
			((Activity) context).runOnUiThread(new ToastRunnable(this, message));
		}
	}

	/**
	 * Receives the outcome of startCardCheck: onCardRead gets the packed card data, and
	 * onEmvWaiting is called once an IC card is inserted.
	 */
	public interface CheckCardListener {
	    void onCardRead(BrushCalorieOfConsumptionRequestDTO cardInfo);

	    void onEmvWaiting();
	}

	private static class ToastRunnable implements Runnable {
		final ItronAudioPOSManager manager;
		private final String message;

		ToastRunnable(ItronAudioPOSManager manager, String message) {
			this.manager = manager;
			this.message = message;
		}

		public void run() {
			AppToast.show(manager.context, message);
		}
	}
}
