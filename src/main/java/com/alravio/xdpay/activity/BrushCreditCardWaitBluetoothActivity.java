/*
 * Screen that waits for a card on a Bluetooth card reader and builds the payment request from what
 * the reader returns. initData reads the amount and reader type from the intent extras, and
 * startPosTrade picks one of four reader flows by the bluetooth_type string. Each flow is a chain
 * of asynchronous callbacks: card check, then PIN entry, EMV data or MAC calculation. The chain
 * fills the shared posData field, and most paths end either in finish() after a toast or in a move
 * to InputPasswordActivity or SignatureActivity. The nested listener classes keep a reference to
 * the activity, or to their parent callback, so they can reach that shared state and its helper
 * methods.
 */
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

import com.bbpos.wisepad.WisePadController;
import com.dralero.kympos.MPOSController;
import com.dralero.kympos.MPOSControllerCallback;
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
	/**
	 * Bound by the generated ViewInjector during ButterKnife.inject in onCreate, so these views
	 * are null before that call.
	 */
	@InjectView(R.id.top_bar) TopBarView mTopBar;
	@InjectView(R.id.tv_money) TextView mTvMoney;
	@InjectView(R.id.iv_machine) ImageView mIvMachine;
	@InjectView(R.id.tv_tip1) TextView mTvTip1;
	@InjectView(R.id.tv_tip2) TextView mTvTip2;
	@InjectView(R.id.tv_tip3) TextView mTvTip3;
	@InjectView(R.id.layout_card) RelativeLayout mLayoutCard;

	/**
	 * Reader type from the bluetooth_type extra. The nested BB listeners read it again to choose
	 * between the "bb" and "bb188" paths.
	 */
	String bluetoothType;
	/**
	 * Amount in fen, parsed from showmoney. It is sent to the readers and passed on to the next
	 * screen as real_pay.
	 */
	int amount;
	/**
	 * macKey and pinKey are set only for "bb" and "bb188". They come from BBPOSManager in initData
	 * and are reused as the keys when BbCardCheckListener starts EMV for an inserted chip card.
	 */
	String macKey;
	String pinKey;
	/**
	 * Card-check parameters for BBPOSManager.checkCard, filled in initData before startPosTrade
	 * runs.
	 */
	private Hashtable<String, Object> bbParams = new Hashtable<String, Object>();
	/**
	 * Request built from the card read. Each flow creates it anew in its card callback, and later
	 * steps (PIN, MAC, af064) write into it, so those steps depend on the card callback having run
	 * first.
	 */
	BrushCalorieOfConsumptionRequestDTO posData;
	/**
	 * Set in startDraleroTrade. The Dralero callbacks use it for the PIN and MAC steps.
	 */
	MPOSController mposController;

	/**
	 * Views are inflated and bound before initData because initData writes to mTvMoney, animates
	 * mLayoutCard and then starts the reader.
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
	 * Reads the extras and starts the trade. The bb keys must go into bbParams before
	 * startPosTrade, because the bb188 path hands bbParams straight to checkCard. getExtras() must
	 * not be null here.
	 */
	private void initData() {
		String showMoney = getIntent().getExtras().getString("showmoney");
		bluetoothType = getIntent().getExtras().getString("bluetooth_type");
		if ("bb".equals(bluetoothType) || "bb188".equals(bluetoothType)) {
			pinKey = BBPOSManager.getInstance().getPinKey();
			macKey = BBPOSManager.getInstance().getCardNumber();
			bbParams.put("encPinKey", pinKey);
			bbParams.put("encDataKey", pinKey);
			bbParams.put("amount", "0.01");
			bbParams.put("encMacKey", macKey);
		}
		// parseInt throws on a missing or non-numeric showmoney. For example, "1000" gives amount
		// 1000, and the label shows FormatTools.fenToYuan("1000") followed by 元.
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
		// Types are matched exactly. A null or unmatched bluetooth_type makes no reader call, and
		// the screen stays open waiting.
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
		// Adds the card number, posData and the amount to the incoming extras, then replaces this
		// screen with InputPasswordActivity. Only the bb188 branches call this, once a card number
		// is known.
		Bundle bundle = getIntent().getExtras();
		bundle.putString("card", cardNo);
		bundle.putSerializable("pos_data", posData);
		// real_pay is the fen amount as a decimal string; for example, amount 1000 gives "1000".
		bundle.putSerializable("real_pay", amount + "");
		openActivityWithExtras(InputPasswordActivity.class, bundle);
		finish();
	}

	/**
	 * NEWLAND 检测刷卡
	 */
	private void startNewLandCheck() {
		// The reader's result comes back in NewLandCardReadListener, which receives an already
		// built request instead of using posData.
		NewLandPOSManager.getInstance().startCardCheck(new NewLandCardReadListener(this));
	}

	/**
	 * CENTERM刷卡
	 */
	private void startDraleroTrade() {
		mposController = MPOSController.getInstance(context);
		// The amount is sent as a 12-digit zero-padded fen string, e.g. 100 fen gives
		// "000000000100". Results arrive in DraleroCardReadCallback.
		mposController.readCardWithDefaults(0x03, 0x00, 120, 1
		, getIntent().getExtras().getString("business_name") // 商品名称
		, String.format("%012d", amount) // 商品金额
		, new DraleroCardReadCallback(this));
	}

	/**
	 * BBPOS刷卡
	 */
	private void startBbTrade() {
		// "bb" first sends the amount in yuan and starts the card check, with restart true, only
		// once BbAmountSetListener reports success. "bb188" checks at once with restart false.
		if ("bb".equals(bluetoothType)) {
			BBPOSManager.getInstance().setAmount(FormatTools.fenToYuan(getIntent().getExtras().getString("showmoney"))
					, new BbAmountSetListener(this));
		} else if ("bb188".equals(bluetoothType)) {
			checkCard(false);
		}
	}

	/**
	 * Also called again from BbCardCheckListener after a bad swipe, with the same restart flag, so
	 * the swipe is retried without leaving the screen.
	 */
	void checkCard(final boolean restart) {
		BBPOSManager.getInstance().checkCard(bbParams,
				new BbCardCheckListener(this, restart), restart);
	}

	/**
	 * Shared PIN listener, used when the bb path starts PIN entry on the reader after a magnetic
	 * card read.
	 */
	BBPOSManager.BBPinEntryListener pinListener = new BbPinResultListener(this);

	/**
	 * Final step for the star, Dralero and bb flows. Puts posData and the amount into the incoming
	 * extras, starts SignatureActivity and closes this screen.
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
		// Star reader result. ICC hands over to the chip flow and keeps the screen open for its
		// callbacks. MCR builds posData from the decoded swipe fields and requests a MAC, with
		// this activity as listener. NONE, NOT_ICC, BAD_SWIPE and NO_RESPONSE toast and close, and
		// any other result is ignored.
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
			// In every flow, the request's pay amount comes from the money extra, not from
			// showmoney.
			posData.setPayAmount(getIntent().getExtras().getString("money"));
			posData.setPassword(pinBlock);
			posData.setTwoTrack(track2);
			posData.setThreeTrack(track3);
			posData.setCardValid(cardValid);
			posData.setCardNo(cardNo);
			BluetoothPOSManager.getInstance().calculateMac("0000000000000000", this);
		} else if (result == QPOSService.DoTradeResult.NO_RESPONSE) {
			AppToast.show(context, context.getString(R.string.no_response));
			finish();
		}
	}

	@Override
	public void onQposError(QPOSService.Error errorState) {
		// Each listed error gets its own toast. Every error, listed or not, reaches the finish()
		// at the bottom.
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
		// APPROVED requests a MAC for the chip data gathered in onRequestOnline. Only CANCEL also
		// closes the screen; the other listed results toast and leave it open, and unlisted ones
		// do nothing.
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
		// Decodes the reader's TLV into named fields and rebuilds posData from them, replacing any
		// earlier request. Keys absent from the TLV leave those fields null.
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
		// Answers the reader with the fixed prefix joined to the ICC data taken from the same TLV.
		BluetoothPOSManager.getInstance().sendOnlineResult("8A023030" + iccData);
	}

	@Override
	public void onAf064Received(String af064) {
		// A null or empty value leaves af064 unset. Otherwise, the string's bytes in the platform
		// default charset are hex-encoded; for example, "AB" gives the hex of bytes 0x41 and 0x42.
		// Either way the flow goes on to the signature screen, so posData must already be set by
		// the MCR branch or onRequestOnline.
		if (af064 != null && !"".equals(af064)) {
			String afStr = ByteUtils.bytesToHex(af064.getBytes());
			posData.setAf064(afStr);
		}
		goToSignature();
	}

	/**
	 * PIN result for the bb magnetic-card path. ENTERED stores the encrypted PIN block from the
	 * epb key (null if absent) and goes to signature. Every other listed result closes the screen,
	 * and only BYPASS does so without a toast.
	 */
	private static class BbPinResultListener
		implements BBPOSManager.BBPinEntryListener
	{
		final BrushCreditCardWaitBluetoothActivity activity;

		BbPinResultListener(BrushCreditCardWaitBluetoothActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onPinEntryResult(WisePadController.PinEntryResult result, Hashtable<String, String> data)
		{
			if (result == WisePadController.PinEntryResult.ENTERED)
			{
				String pin = data.containsKey("epb") ? data.get("epb") : null;
				this.activity.posData.setPassword(pin);
				// The bb flows never request a MAC from the reader; every bb path that reaches
				// signature sets this same fixed af064 value instead.
				this.activity.posData.setAf064("abc000");
				this.activity.goToSignature();
			}
			else if (result == WisePadController.PinEntryResult.BYPASS)
			{
				this.activity.finish();
			}
			else if (result == WisePadController.PinEntryResult.CANCEL)
			{
				AppToast.show(this.activity.context, "密码已取消");
				this.activity.finish();
			}
			else if (result == WisePadController.PinEntryResult.TIMEOUT)
			{
				AppToast.show(this.activity.context, "密码输入超时");
				this.activity.finish();
			}
			else if (result == WisePadController.PinEntryResult.KEY_ERROR)
			{
				AppToast.show(this.activity.context, "加密密钥错误");
				this.activity.finish();
			}
			else if (result == WisePadController.PinEntryResult.NO_PIN)
			{
				AppToast.show(this.activity.context, "没有密码");
				this.activity.finish();
			}
		}
	}

	/**
	 * Takes the request already built by NewLandPOSManager and adds the reader's CSN as serial and
	 * the money extra as amount. It then opens InputPasswordActivity with the same extras that
	 * goToInputPassword puts, but using this data rather than posData.
	 */
	private static class NewLandCardReadListener
		implements NewLandPOSManager.CheckCardListener
	{
		final BrushCreditCardWaitBluetoothActivity activity;

		NewLandCardReadListener(BrushCreditCardWaitBluetoothActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onCardRead(BrushCalorieOfConsumptionRequestDTO data)
		{
			data.setSn(NewLandPOSManager.getInstance().getCsn());
			data.setPayAmount(this.activity.getIntent().getExtras().getString("money"));
			Bundle bundle = this.activity.getIntent().getExtras();
			bundle.putString("card", data.getCardNo());
			bundle.putSerializable("pos_data", data);
			bundle.putSerializable("real_pay", this.activity.amount + "");
			this.activity.openActivityWithExtras(InputPasswordActivity.class, bundle);
			this.activity.hideLoading();
			this.activity.finish();
		}

		@Override
		public void onCheckFailed()
		{
			// A failed check closes the screen with no message.
			this.activity.finish();
		}
	}

	/**
	 * Callback for the trade started in startDraleroTrade; the EMV data, PIN and MAC callbacks below
	 * follow from it.
	 */
	private static class DraleroCardReadCallback extends MPOSControllerCallback
	{
		final BrushCreditCardWaitBluetoothActivity activity;

		DraleroCardReadCallback(BrushCreditCardWaitBluetoothActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onError(int code, String message)
		{
			// Clears the Dralero connected flag in BluetoothPOSManager, shows the reader's message
			// and closes the screen.
			BluetoothPOSManager.getInstance().setDraleroConnected(false);
			AppToast.show(this.activity.context, message);
			this.activity.finish();
		}

		@Override
		public void onInfo(String cardNo, String cardValid, String extraInfo, String track2, String track3)
		{
			// Card data starts a fresh posData. The PIN is then requested for the same card
			// number, business name and 12-digit amount, and the result arrives in
			// DraleroPinCallback.
			this.activity.posData = new BrushCalorieOfConsumptionRequestDTO();
			this.activity.posData.setSn(BluetoothPOSManager.getInstance().getSn());
			this.activity.posData.setPayAmount(this.activity.getIntent().getExtras().getString("money"));
			this.activity.posData.setTwoTrack(track2);
			this.activity.posData.setThreeTrack(track3);
			this.activity.posData.setCardValid(cardValid);
			this.activity.posData.setCardNo(cardNo);
			this.activity.mposController.getPinBlockFromPan(6, 6, 1, 120, cardNo, this.activity.getIntent().getExtras().getString("business_name"), String.format("%012d", new Object[] { Integer.valueOf(this.activity.amount) }), cardNo, new DraleroPinCallback(this));
		}

		@Override
		public void onStatus(int status)
		{
			// 0 only shows a toast. 1 sends a fixed hex command whose result goes to DraleroEmvDataCallback. 2 and 3
			// close the screen. Other values are ignored.
			if (status == 0)
				AppToast.show(this.activity.context, "刷卡成功");
			else if (status == 1)
				this.activity.mposController.readEmvData(ByteUtils.hexStringToBytes("9F02060000000000019F03060000000000009C0100DF7C0101DF710101DF720100DF730100"), new DraleroEmvDataCallback(this));
			else if (status == 2)
			{
				AppToast.show(this.activity.context, "取消刷卡");
				this.activity.finish();
			}
			else if (status == 3)
			{
				AppToast.show(this.activity.context, "刷卡超时");
				this.activity.finish();
			}
		}
	}

	/**
	 * Receives the EMV data requested in onStatus. onCardData rebuilds posData from the serial,
	 * amount, track 2 and expiry it is given. onError only toasts and leaves the screen open.
	 */
	private static class DraleroEmvDataCallback extends MPOSControllerCallback
	{
		final DraleroCardReadCallback parent;

		DraleroEmvDataCallback(DraleroCardReadCallback parent)
		{
			this.parent = parent;
		}

		@Override
		public void onCardData(byte[] cardBytes, String panData, String track2, String cardValid, String trackData)
		{
			String cardHex = "";
			int i = 0;
			while (i < cardBytes.length)
			{
				Object[] formatArgs = new Object[1];
				formatArgs[0] = Byte.valueOf(cardBytes[i]);
				cardHex = cardHex + String.format("%02X", formatArgs);
				i++;
			}
			this.parent.activity.posData = new BrushCalorieOfConsumptionRequestDTO();
			this.parent.activity.posData.setSn(BluetoothPOSManager.getInstance().getSn());
			this.parent.activity.posData.setPayAmount(this.parent.activity.getIntent().getExtras().getString("money"));
			this.parent.activity.posData.setTwoTrack(track2);
			this.parent.activity.posData.setCardValid(cardValid);
		}

		@Override
		public void onError(int code, String message)
		{
			AppToast.show(this.parent.activity.context, message);
		}
	}

	/**
	 * Callbacks for the PIN step that starts after a Dralero card read.
	 */
	private static class DraleroPinCallback extends MPOSControllerCallback
	{
		final DraleroCardReadCallback parent;

		DraleroPinCallback(DraleroCardReadCallback parent)
		{
			this.parent = parent;
		}

		@Override
		public void onCode(int code)
		{
			// Code 1 does nothing, codes 2 and 3 close the screen, and any other code is ignored.
			if (code != 1)
			{
				if (code == 2)
					this.parent.activity.finish();
				else if (code == 3)
					this.parent.activity.finish();
			}
		}

		@Override
		public void onData(int type, byte[] pinBytes)
		{
			// Hex-encodes the PIN block as two uppercase digits per byte; for example, bytes 0x1A
			// and 0xFF give "1AFF", since %02X prints a negative byte as its unsigned value. The
			// result is stored as the password, and the reader is then asked for a MAC, answered
			// in DraleroMacCallback.
			String pinHex = "";
			int i = 0;
			while (i < pinBytes.length)
			{
				Object[] formatArgs = new Object[1];
				formatArgs[0] = Byte.valueOf(pinBytes[i]);
				pinHex = pinHex + String.format("%02X", formatArgs);
				i++;
			}
			this.parent.activity.posData.setPassword(pinHex);
			this.parent.activity.mposController.calculateMac(1, ByteUtils.hexStringToBytes("0000000000000000"), new DraleroMacCallback(this));
		}

		@Override
		public void onError(int code, String message)
		{
			// Same handling as the card-read error: the connected flag is cleared, then the
			// message is shown and the screen closes.
			BluetoothPOSManager.getInstance().setDraleroConnected(false);
			AppToast.show(this.parent.activity.context, message);
			this.parent.activity.finish();
		}
	}

	/**
	 * Last Dralero step. The reader's MAC bytes, hex-encoded by ByteUtils, become af064 and the
	 * flow goes to signature; an error shows the message and closes the screen.
	 */
	private static class DraleroMacCallback extends MPOSControllerCallback
	{
		final DraleroPinCallback parent;

		DraleroMacCallback(DraleroPinCallback parent)
		{
			this.parent = parent;
		}

		@Override
		public void onError(int code, String message)
		{
			AppToast.show(this.parent.parent.activity.context, message);
			this.parent.parent.activity.finish();
		}

		@Override
		public void onResponse(byte[] mac)
		{
			this.parent.parent.activity.posData.setAf064(ByteUtils.bytesToHex(mac));
			this.parent.parent.activity.goToSignature();
		}
	}

	/**
	 * The bb card check starts only after the reader accepts the amount, and then with restart
	 * true; a refusal closes the screen without a message.
	 */
	private static class BbAmountSetListener
		implements BBPOSManager.BBSetAmountListener
	{
		final BrushCreditCardWaitBluetoothActivity activity;

		BbAmountSetListener(BrushCreditCardWaitBluetoothActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onSetAmountResult(boolean success)
		{
			if (success)
				this.activity.checkCard(true);
			else
				this.activity.finish();
		}
	}

	/**
	 * Handles the card check for both bb types. It keeps the restart flag it was created with so
	 * that a bad swipe retries checkCard with the same value.
	 */
	private static class BbCardCheckListener
		implements BBPOSManager.BBCheckCardListener
	{
		final BrushCreditCardWaitBluetoothActivity activity;
		private final boolean restart;

		BbCardCheckListener(BrushCreditCardWaitBluetoothActivity activity, boolean restart)
		{
			this.activity = activity;
			this.restart = restart;
		}

		@Override
		public void onCancelCheckCard(boolean stopChecked)
		{
			// Closes only when the cancel reports that checking stopped; false leaves the screen
			// waiting.
			if (stopChecked)
				this.activity.finish();
		}

		@Override
		public void onCheckCardError(WisePadController.Error error, String errorMessage)
		{
			// The library's message is always shown first, then a second toast for the listed
			// error kinds. FAIL_TO_START_AUDIO, INVALID_FUNCTION_IN_CURRENT_MODE,
			// COMM_LINK_UNINITIALIZED and unlisted errors get no second toast.
			AppToast.show(this.activity.context, errorMessage);
			if (error == WisePadController.Error.CMD_NOT_AVAILABLE)
				AppToast.show(this.activity.context, "命令出错");
			else if (error == WisePadController.Error.TIMEOUT)
				AppToast.show(this.activity.context, "装置没有回覆");
			else if (error == WisePadController.Error.DEVICE_RESET)
				AppToast.show(this.activity.context, "装置已重置");
			else if (error == WisePadController.Error.UNKNOWN)
				AppToast.show(this.activity.context, "未知的错误");
			else if (error == WisePadController.Error.DEVICE_BUSY)
				AppToast.show(this.activity.context, "装置忙碌");
			else if (error == WisePadController.Error.INPUT_OUT_OF_RANGE)
				AppToast.show(this.activity.context, "输入出错");
			else if (error == WisePadController.Error.INPUT_INVALID_FORMAT)
				AppToast.show(this.activity.context, "输入出错");
			else if (error == WisePadController.Error.INPUT_ZERO_VALUES)
				AppToast.show(this.activity.context, "输入出错");
			else if (error == WisePadController.Error.INPUT_INVALID)
				AppToast.show(this.activity.context, "输入出错");
			else if (error == WisePadController.Error.CASHBACK_NOT_SUPPORTED)
				AppToast.show(this.activity.context, "返现不支持");
			else if (error == WisePadController.Error.CRC_ERROR)
				AppToast.show(this.activity.context, "CRC出错");
			else if (error == WisePadController.Error.COMM_ERROR)
				AppToast.show(this.activity.context, "COMM出错");
			else if (error == WisePadController.Error.FAIL_TO_START_BTV2)
				AppToast.show(this.activity.context, "开始蓝牙2.0失败");
			else if (error == WisePadController.Error.FAIL_TO_START_BTV4)
				AppToast.show(this.activity.context, "开始蓝牙4.0失败");
			else if ((error != WisePadController.Error.FAIL_TO_START_AUDIO) && (error != WisePadController.Error.INVALID_FUNCTION_IN_CURRENT_MODE) && (error != WisePadController.Error.COMM_LINK_UNINITIALIZED))
			{
				if (error == WisePadController.Error.BTV2_ALREADY_STARTED)
					AppToast.show(this.activity.context, "错误：蓝牙2经已开启");
				else if (error == WisePadController.Error.BTV4_ALREADY_STARTED)
					AppToast.show(this.activity.context, "错误：蓝牙4经已开启");
				else if (error == WisePadController.Error.BTV4_NOT_SUPPORTED)
					AppToast.show(this.activity.context, "蓝牙4不支持");
			}
			// Every error closes the screen and resets BBPOSManager: the connected and busy flags
			// are cleared, then release is called.
			this.activity.finish();
			BBPOSManager.getInstance().setConnected(false);
			BBPOSManager.getInstance().setBusy(false);
			BBPOSManager.getInstance().release();
		}

		@Override
		public void onCheckCardResult(WisePadController.CheckCardResult result, Hashtable<String, String> deviceData)
		{
			// ICC starts EMV, answered in BbEmvListener. BAD_SWIPE retries the check. MCR and
			// TRACK2_ONLY build posData and branch by reader type. NONE, NOT_ICC, NO_RESPONSE,
			// USE_ICC_CARD and TAP_CARD_DETECTED close the screen.
			if (result == WisePadController.CheckCardResult.NONE)
			{
				AppToast.show(this.activity.context, "刷卡或插卡已超时");
				this.activity.finish();
			}
			else if (result == WisePadController.CheckCardResult.ICC)
			{
				AppToast.show(this.activity.context, "IC卡已插入");
				// EMV uses the bb keys from initData, with the PIN key also as data key as in
				// bbParams, and the amount converted from showmoney to yuan.
				Hashtable<String, Object> emvParams = new Hashtable<String, Object>();
				emvParams.put("encPinKey", this.activity.pinKey);
				emvParams.put("encDataKey", this.activity.pinKey);
				emvParams.put("encMacKey", this.activity.macKey);
				emvParams.put("emvOption", WisePadController.EmvOption.START);
				emvParams.put("checkCardMode", WisePadController.CheckCardMode.SWIPE_OR_INSERT);
				BBPOSManager.getInstance().startEmv(emvParams, new BbEmvListener(this), FormatTools.fenToYuan(this.activity.getIntent().getExtras().getString("showmoney")));
			}
			else if (result == WisePadController.CheckCardResult.NOT_ICC)
			{
				AppToast.show(this.activity.context, "不是正确的ICC卡\n请刷卡");
				this.activity.finish();
			}
			else if (result == WisePadController.CheckCardResult.BAD_SWIPE)
			{
				AppToast.show(this.activity.context, "刷卡不良好");
				// Stays on this screen and checks again through the activity, so the user can
				// swipe once more.
				this.activity.checkCard(this.restart);
			}
			else if (result == WisePadController.CheckCardResult.MCR)
			{
				String cardNo = deviceData.get("PAN");
				String cardValid = deviceData.get("expiryDate");
				String serviceCode = deviceData.get("serviceCode");
				String track2 = deviceData.get("encTrack2");
				String track3 = deviceData.get("encTrack3");
				this.activity.posData = new BrushCalorieOfConsumptionRequestDTO();
				// For bb readers, the serial comes from BBPOSManager's QPOS id and the card number
				// from the full PAN key.
				this.activity.posData.setSn(BBPOSManager.getInstance().getQposId());
				this.activity.posData.setPayAmount(this.activity.getIntent().getExtras().getString("money"));
				this.activity.posData.setTwoTrack(track2);
				this.activity.posData.setThreeTrack(track3);
				this.activity.posData.setCardValid(cardValid);
				this.activity.posData.setCardNo(cardNo);
				AppToast.show(this.activity.context, "刷卡成功");
				// bb decides on reader PIN entry by the service code below. bb188 skips reader PIN
				// entry and moves straight to InputPasswordActivity with the card number.
				if ("bb".equals(this.activity.bluetoothType))
				{
					// On "bb", PIN entry starts only when the service code ends in 0 or 6. Any other
					// card needs no PIN: it goes on to the signature without a PIN block. A missing
					// serviceCode throws.
					if ((serviceCode.endsWith("0")) || (serviceCode.endsWith("6")))
					{
						Hashtable<String, Object> pinParams = new Hashtable<String, Object>();
						// PIN entry gets a pinEntryTimeout of 120, and its result goes to the
						// shared pinListener field.
						pinParams.put("pinEntryTimeout", Integer.valueOf(120));
						BBPOSManager.getInstance().startPinEntry(pinParams, this.activity.pinListener);
					}
					else
					{
						this.activity.posData.setAf064("abc000");
						this.activity.goToSignature();
					}
				}
				else if ("bb188".equals(this.activity.bluetoothType))
					this.activity.goToInputPassword(cardNo);
			}
			else if (result == WisePadController.CheckCardResult.NO_RESPONSE)
			{
				AppToast.show(this.activity.context, "刷卡或插卡不正常\n请按开始再试一次");
				this.activity.finish();
			}
			else if (result == WisePadController.CheckCardResult.TRACK2_ONLY)
			{
				// Same as MCR without track 3 or the success toast.
				String cardNo = deviceData.get("PAN");
				String cardValid = deviceData.get("expiryDate");
				String serviceCode = deviceData.get("serviceCode");
				String track2 = deviceData.get("encTrack2");
				this.activity.posData = new BrushCalorieOfConsumptionRequestDTO();
				this.activity.posData.setSn(BBPOSManager.getInstance().getQposId());
				this.activity.posData.setPayAmount(this.activity.getIntent().getExtras().getString("money"));
				this.activity.posData.setTwoTrack(track2);
				this.activity.posData.setCardValid(cardValid);
				this.activity.posData.setCardNo(cardNo);
				// Same bb and bb188 branching as MCR, including the service-code rule for PIN
				// entry.
				if ("bb".equals(this.activity.bluetoothType))
				{
					if ((serviceCode.endsWith("0")) || (serviceCode.endsWith("6")))
					{
						Hashtable<String, Object> pinParams = new Hashtable<String, Object>();
						pinParams.put("pinEntryTimeout", Integer.valueOf(120));
						BBPOSManager.getInstance().startPinEntry(pinParams, this.activity.pinListener);
					}
					else
					{
						this.activity.posData.setAf064("abc000");
						this.activity.goToSignature();
					}
				}
				else if ("bb188".equals(this.activity.bluetoothType))
					this.activity.goToInputPassword(cardNo);
			}
			else if (result == WisePadController.CheckCardResult.USE_ICC_CARD)
			{
				AppToast.show(this.activity.context, "请使用ICC卡");
				this.activity.finish();
			}
			else if (result == WisePadController.CheckCardResult.TAP_CARD_DETECTED)
			{
				AppToast.show(this.activity.context, "检测到拍卡");
				this.activity.finish();
			}
		}
	}

	/**
	 * EMV callbacks for a chip card inserted on either bb type; the parent listener gives access
	 * to the activity.
	 */
	private static class BbEmvListener
		implements BBPOSManager.BBStartEmvListener
	{
		final BbCardCheckListener parent;

		BbEmvListener(BbCardCheckListener parent)
		{
			this.parent = parent;
		}

		@Override
		public void onEmvOnlineProcess(Hashtable<String, String> data)
		{
			// Rebuilds posData from the EMV data. The 5F24 value keeps only its first four
			// characters, so a six-character value becomes its first four, and a missing 5F24
			// throws.
			this.parent.activity.posData = new BrushCalorieOfConsumptionRequestDTO();
			this.parent.activity.posData.setSn(BBPOSManager.getInstance().getQposId());
			this.parent.activity.posData.setPayAmount(this.parent.activity.getIntent().getExtras().getString("money"));
			String track2 = data.get("encTrack2Eq");
			String cardValid = data.get("5F24").substring(0, 4);
			String cardNo = data.get("maskedPAN");
			String cardSeq = data.get("5F34");
			String icRecord = data.get("encOnlineMessage");
			String password = data.get("99");
			this.parent.activity.posData.setPassword(password);
			this.parent.activity.posData.setTwoTrack(track2);
			this.parent.activity.posData.setCardValid(cardValid);
			this.parent.activity.posData.setCardNo(cardNo);
			this.parent.activity.posData.setCardSeq(cardSeq);
			this.parent.activity.posData.setIcRecord(icRecord);
			this.parent.activity.posData.setAf064("abc000");
			// bb goes to signature with the PIN block taken from the EMV data. bb188 toasts and
			// goes to InputPasswordActivity with the masked card number.
			if ("bb".equals(this.parent.activity.bluetoothType))
				this.parent.activity.goToSignature();
			else if ("bb188".equals(this.parent.activity.bluetoothType))
			{
				AppToast.show(this.parent.activity.context, "刷卡成功");
				this.parent.activity.goToInputPassword(cardNo);
			}
		}

		@Override
		public void onEmvTransactionResult(WisePadController.TransactionResult result, Hashtable<String, String> data)
		{
			// APPROVED does nothing here. Each listed failure toasts its string and closes the
			// screen, and unlisted results are ignored.
			if (result != WisePadController.TransactionResult.APPROVED)
			{
				if (result == WisePadController.TransactionResult.TERMINATED)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_terminated));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.DECLINED)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_declined));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.CANCEL)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_cancel));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.CAPK_FAIL)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_capk_fail));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.NOT_ICC)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_not_icc));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.CARD_BLOCKED)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_card_blocked));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.DEVICE_ERROR)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_device_error));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.CARD_NOT_SUPPORTED)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_card_not_supported));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.MISSING_MANDATORY_DATA)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_missing_mandatory_data));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.NO_EMV_APPS)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_no_emv_apps));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.INVALID_ICC_DATA)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_invalid_icc_data));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.CONDITION_NOT_SATISFIED)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_condition_not_satisfied));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.APPLICATION_BLOCKED)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_application_blocked));
					this.parent.activity.finish();
				}
				else if (result == WisePadController.TransactionResult.ICC_CARD_REMOVED)
				{
					AppToast.show(this.parent.activity.context, this.parent.activity.getString(R.string.bt_trans_icc_card_removed));
					this.parent.activity.finish();
				}
			}
		}
	}
}
