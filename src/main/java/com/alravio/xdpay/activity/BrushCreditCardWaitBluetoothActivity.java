package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralero.kympos.MPOSController;
import com.dspread.xpos.QPOSService;
import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.ByteUtils;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.BBPOSManager;
import com.alravio.xdpay.widget.BluetoothPOSManager;
import com.alravio.xdpay.widget.NewLandPOSManager;
import com.alravio.xdpay.widget.TopBarView;

import java.util.Hashtable;

/**
 * Description: 蓝牙-等待刷卡
 */
@SuppressLint("HandlerLeak")
public class BrushCreditCardWaitBluetoothActivity extends BaseActivity implements
		BluetoothPOSManager.POSBrushListener,
		BluetoothPOSManager.POSCalculateMacListener {
	@InjectView(R.id.top_bar) TopBarView mTopBar;
	@InjectView(R.id.tv_money) TextView mTvMoney;
	@InjectView(R.id.iv_machine) ImageView mIvMachine;
	@InjectView(R.id.tv_tip1) TextView mTvTip1;
	@InjectView(R.id.tv_tip2) TextView mTvTip2;
	@InjectView(R.id.tv_tip3) TextView mTvTip3;
	@InjectView(R.id.layout_card) RelativeLayout mLayoutCard;

	/**
	 * Set from the "bluetooth_type" extra. It picks the flow in startPosTrade, and the callbacks
	 * branch on "bb" versus "bb188".
	 */
	String bluetoothType;
	/**
	 * Amount in fen, parsed from "showmoney". Readers get it as a 12-digit zero-padded string,
	 * e.g. 1500 becomes "000000001500".
	 */
	int amount;
	String macKey;
	String pinKey;
	/**
	 * Filled only for "bb" and "bb188". The same table is passed to every checkCard call,
	 * including retries after a bad swipe.
	 */
	private Hashtable<String, Object> bbParams = new Hashtable<String, Object>();
	/**
	 * Built fresh by whichever callback reads the card. Later PIN and MAC steps write into it, so
	 * it stays null until a card has been read.
	 */
	BrushCalorieOfConsumptionRequestDTO posData;
	MPOSController mposController;

	/**
	 * initData runs last because it reads the injected views and starts the reader trade straight
	 * away.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bluetooth_scan_brush);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.scan_blue_tooth_title));
		CloseActivity.add(this);
		initData();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Needs intent extras with a "showmoney" value. A non-integer "showmoney" throws
	 * NumberFormatException before any reader is started.
	 */
	private void initData() {
		String showMoney = getIntent().getExtras().getString("showmoney");
		bluetoothType = getIntent().getExtras().getString("bluetooth_type");
		// BB keys are read from BBPOSManager before the trade starts, so the checkCard and
		// startEmv calls can use them.
		if ("bb".equals(bluetoothType) || "bb188".equals(bluetoothType)) {
			pinKey = BBPOSManager.getInstance().getPinKey();
			macKey = BBPOSManager.getInstance().getCardNumber();
			bbParams.put("encPinKey", pinKey);
			bbParams.put("encDataKey", pinKey);
			bbParams.put("amount", "0.01");
			bbParams.put("encMacKey", macKey);
		}
		amount = Integer.parseInt(showMoney);
		mTvMoney.setText(FormatTools.fenToYuan(showMoney) + "元");
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.pos_card_remove);
		mLayoutCard.startAnimation(animation);
		startPosTrade();
	}

	/**
	 * 根据不同的pos进行不同的操作
	 */
	private void startPosTrade() {
		// A missing or unknown bluetooth_type matches no branch, so no trade starts and the screen
		// just waits.
		if ("bluetooth_dralero".equals(bluetoothType)) {
			startDraleroTrade();
		} else if ("bluetooth_star".equals(bluetoothType)) {
			BluetoothPOSManager.getInstance().doTrade(amount, this);
		} else if ("bb".equals(bluetoothType) || "bb188".equals(bluetoothType)) {
			startBbTrade();
		} else if ("bluetooth_newland".equals(bluetoothType)) {
			startNewLandCheck();
		}
	}

	/**
	 * 跳转到输入密码页面
	 */
	final void goToInputPassword(String cardNo) {
		// Reuses the incoming extras, so the next screen still sees "money", "showmoney" and the
		// rest. real_pay is the fen amount as a string.
		Bundle bundle = getIntent().getExtras();
		bundle.putString("card", cardNo);
		bundle.putSerializable("pos_data", posData);
		bundle.putSerializable("real_pay", amount + "");
		openActivityWithExtras(InputPasswordActivity.class, bundle);
		// Closes this screen once the password screen is opened.
		finish();
	}

	/**
	 * NEWLAND 检测刷卡
	 */
	private void startNewLandCheck() {
		// The listener sets sn and pay amount itself and opens the password screen without going
		// through goToInputPassword.
		NewLandPOSManager.getInstance().startCardCheck(new BrushCreditCardWaitBluetoothActivity$2(this));
	}

	/**
	 * CENTERM刷卡
	 */
	private void startDraleroTrade() {
		mposController = MPOSController.getInstance(context);
		// The amount is sent as a 12-digit zero-padded fen string, e.g. 100 fen gives
		// "000000000100". Results arrive in BrushCreditCardWaitBluetoothActivity$3.
		mposController.readCardWithDefaults(0x03, 0x00, 120, 1
		, getIntent().getExtras().getString("business_name") // 商品名称
		, String.format("%012d", amount) // 商品金额
		, new BrushCreditCardWaitBluetoothActivity$3(this));
	}

	/**
	 * BBPOS刷卡
	 */
	private void startBbTrade() {
		// "bb" first sets the amount on the reader and checks the card with restart true only
		// after that succeeds. "bb188" checks the card at once with restart false.
		if ("bb".equals(bluetoothType)) {
			BBPOSManager.getInstance().setAmount(FormatTools.fenToYuan(getIntent().getExtras().getString("showmoney"))
					, new BrushCreditCardWaitBluetoothActivity$4(this));
		} else if ("bb188".equals(bluetoothType)) {
			checkCard(false);
		}
	}

	/**
	 * restart is passed to the manager and kept by the listener, so a bad-swipe retry uses the
	 * same value.
	 */
	void checkCard(final boolean restart) {
		BBPOSManager.getInstance().checkCard(bbParams,
				new BrushCreditCardWaitBluetoothActivity$5(this, restart), restart);
	}

	/**
	 * Shared PIN-entry listener, started after a magnetic read on "bb" readers.
	 */
	BBPOSManager.BBPinEntryListener pinListener = new BrushCreditCardWaitBluetoothActivity$1(this);

	/**
	 * posData must already be filled by a card-read callback. The extras are shared with the
	 * signature screen the same way as in goToInputPassword.
	 */
	public void goToSignature() {
		Intent intent = new Intent(context, SignatureActivity.class);
		Bundle bundle = getIntent().getExtras();
		bundle.putSerializable("pos_data", posData);
		bundle.putSerializable("real_pay", amount + "");
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/*
     * BluetoothPOSManager
     * **************************************************************************
     * ********************
     */

	@Override
	public void onDoTradeResult(QPOSService.DoTradeResult result,
	                            Hashtable<String, String> decodeData) {
		// NONE, NOT_ICC, BAD_SWIPE and NO_RESPONSE close the screen. ICC continues with EMV and
		// later reaches onRequestOnline. MCR builds posData and goes on to the MAC step. Any other
		// result is ignored.
		if (result == QPOSService.DoTradeResult.NONE) {
			AppToast.show(context, context.getString(R.string.can_not_detect_card));
			finish();
		} else if (result == QPOSService.DoTradeResult.ICC) {
			AppToast.show(context, context.getString(R.string.card_icc));
			BluetoothPOSManager.getInstance().startEmv();
		} else if (result == QPOSService.DoTradeResult.NOT_ICC) {
			AppToast.show(context, context.getString(R.string.card_not_icc));
			finish();
		} else if (result == QPOSService.DoTradeResult.BAD_SWIPE) {
			AppToast.show(context, context.getString(R.string.bad_swipe));
			finish();
		} else if (result == QPOSService.DoTradeResult.MCR) {
			String cardNo = decodeData.get("maskedPAN");
			String cardValid = decodeData.get("expiryDate");
			String track2 = decodeData.get("encTrack2");
			String track3 = decodeData.get("encTrack3");
			String pinBlock = decodeData.get("pinBlock");
			posData = new BrushCalorieOfConsumptionRequestDTO();
			posData.setSn(BluetoothPOSManager.getInstance().getPosId());
			posData.setPayAmount(getIntent().getExtras().getString("money"));
			posData.setPassword(pinBlock);
			posData.setTwoTrack(track2);
			posData.setThreeTrack(track3);
			posData.setCardValid(cardValid);
			posData.setCardNo(cardNo);
			// The MAC result comes back through onAf064Received, which moves on to signature.
			BluetoothPOSManager.getInstance().calculateMac("0000000000000000", this);
		} else if (result == QPOSService.DoTradeResult.NO_RESPONSE) {
			AppToast.show(context, context.getString(R.string.no_response));
			finish();
		}
	}

	@Override
	public void onQposError(QPOSService.Error errorState) {
		// Every error closes the screen after its toast, including errors not listed here.
		if (errorState == QPOSService.Error.CMD_NOT_AVAILABLE) {
			AppToast.show(context, context.getString(R.string.tip_CMD_NOT_AVAILABLE));
		} else if (errorState == QPOSService.Error.TIMEOUT) {
			AppToast.show(context, context.getString(R.string.tip_TIMEOUT));
		} else if (errorState == QPOSService.Error.DEVICE_RESET) {
			AppToast.show(context, context.getString(R.string.tip_DEVICE_RESET));
		} else if (errorState == QPOSService.Error.UNKNOWN) {
			AppToast.show(context, context.getString(R.string.tip_UNKNOWN));
		} else if (errorState == QPOSService.Error.DEVICE_BUSY) {
			AppToast.show(context, context.getString(R.string.tip_DEVICE_BUSY));
		} else if (errorState == QPOSService.Error.INPUT_OUT_OF_RANGE) {
			AppToast
					.show(context, context.getString(R.string.tip_INPUT_OUT_OF_RANGE));
		} else if (errorState == QPOSService.Error.INPUT_INVALID_FORMAT) {
			AppToast
					.show(context, context.getString(R.string.tip_INPUT_INVALID_FORMAT));
		} else if (errorState == QPOSService.Error.INPUT_ZERO_VALUES) {
			AppToast.show(context, context.getString(R.string.tip_INPUT_ZERO_VALUES));
		} else if (errorState == QPOSService.Error.INPUT_INVALID) {
			AppToast.show(context, context.getString(R.string.tip_INPUT_INVALID));
		} else if (errorState == QPOSService.Error.CASHBACK_NOT_SUPPORTED) {
			AppToast.show(context,
					context.getString(R.string.tip_CASHBACK_NOT_SUPPORTED));
		} else if (errorState == QPOSService.Error.CRC_ERROR) {
			AppToast.show(context, context.getString(R.string.tip_CRC_ERROR));
		} else if (errorState == QPOSService.Error.COMM_ERROR) {
			AppToast.show(context, context.getString(R.string.tip_COMM_ERROR));
		} else if (errorState == QPOSService.Error.MAC_ERROR) {
			AppToast.show(context, context.getString(R.string.mac_error));
		} else if (errorState == QPOSService.Error.CMD_TIMEOUT) {
			AppToast.show(context, context.getString(R.string.mac_cmd_timeout));
		}
		finish();
	}

	@Override
	public void onTransactionResult(QPOSService.TransactionResult result) {
		// Only APPROVED continues, to the MAC step. Only CANCEL closes the screen. Every other
		// result just shows a toast and leaves the screen open.
		if (result == QPOSService.TransactionResult.APPROVED) { // EMV类型
			BluetoothPOSManager.getInstance().calculateMac("0000000000000000", this);
		} else if (result == QPOSService.TransactionResult.TERMINATED) {
			AppToast.show(context,
					context.getString(R.string.transaction_terminated));
		} else if (result == QPOSService.TransactionResult.DECLINED) {
			AppToast.show(context, context.getString(R.string.transaction_declined));
		} else if (result == QPOSService.TransactionResult.CANCEL) {
			AppToast.show(context, context.getString(R.string.transaction_cancel));
			finish();
		} else if (result == QPOSService.TransactionResult.CAPK_FAIL) {
			AppToast.show(context, context.getString(R.string.transaction_capk_fail));
		} else if (result == QPOSService.TransactionResult.NOT_ICC) {
			AppToast
					.show(context, context.getString(R.string.transaction_not_icc_card));
		} else if (result == QPOSService.TransactionResult.SELECT_APP_FAIL) {
			AppToast.show(context,
					context.getString(R.string.transaction_select_app_fail));
		} else if (result == QPOSService.TransactionResult.DEVICE_ERROR) {
			AppToast.show(context,
					context.getString(R.string.transaction_device_error));
		} else if (result == QPOSService.TransactionResult.CARD_NOT_SUPPORTED) {
			AppToast.show(context,
					context.getString(R.string.transaction_card_not_supported));
		} else if (result == QPOSService.TransactionResult.MISSING_MANDATORY_DATA) {
			AppToast.show(context,
					context.getString(R.string.transaction_missing_mandatory_data));
		} else if (result == QPOSService.TransactionResult.CARD_BLOCKED_OR_NO_EMV_APPS) {
			AppToast
					.show(context,
							context.getString(R.string.transaction_card_blocked_or_no_emv_apps));
		} else if (result == QPOSService.TransactionResult.INVALID_ICC_DATA) {
			AppToast.show(context,
					context.getString(R.string.transaction_invalid_ICC_data));
		}
	}

	@Override
	public void onRequestOnline(String tlv) {
		// 服务器请求IC卡数据
		AppLog.log(tag, "向服务器请求数据");
		// Keys differ from the swipe path. Expiry comes from "iccCardAppexpiryDate", and ICC data
		// and the card sequence number are added.
		Hashtable<String, String> decodeData = BluetoothPOSManager.getInstance()
				.decodeTlv(tlv);
		String cardNo = decodeData.get("maskedPAN");
		String track2 = decodeData.get("encTrack2");
		String track3 = decodeData.get("encTrack3");
		String pinBlock = decodeData.get("pinBlock");
		String cardValid = decodeData.get("iccCardAppexpiryDate");
		String iccData = decodeData.get("iccdata");
		String cardSeq = decodeData.get("cardSquNo");
		posData = new BrushCalorieOfConsumptionRequestDTO();
		posData.setIcRecord(iccData);
		posData.setCardNo(cardNo);
		// 有效期取第6到10位，长度不足时跳过
		if (!TextUtils.isEmpty(cardValid) && cardValid.length() >= 10) {
			posData.setCardValid(cardValid.substring(6, 10));
		}
		posData.setPassword(pinBlock);
		posData.setTwoTrack(track2);
		posData.setThreeTrack(track3);
		posData.setSn(BluetoothPOSManager.getInstance().getPosId());
		posData.setPayAmount(getIntent().getExtras().getString("money"));
		posData.setCardSeq(cardSeq);
		// The reply sent back to the reader is the fixed prefix "8A023030" followed by the card's
		// ICC data.
		BluetoothPOSManager.getInstance().sendOnlineResult("8A023030" + iccData);
	}

	@Override
	public void onAf064Received(String af064) {
		// A null or empty value leaves Af064 unset, but the flow still moves on to signature.
		if (af064 != null && !"".equals(af064)) {
			// The hex is built from the string's bytes in the platform default charset, not from
			// the string read as hex digits.
			String afStr = ByteUtils.bytesToHex(af064.getBytes());
			posData.setAf064(afStr);
		}
		goToSignature();
	}
}
