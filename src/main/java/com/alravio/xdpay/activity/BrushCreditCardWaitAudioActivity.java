/*
 * Waits for a card on an audio-jack reader. The "audio_type" extra picks one of four reader flows.
 * The chosen flow reads the card into a request object and attaches a MAC value or a fixed
 * placeholder. It then opens InputPasswordActivity with the incoming extras plus the card data and
 * finishes. onCreate runs loadIntentData, which sets the amount, type and reader parameters,
 * before startByAudioType, which registers the headset receiver and starts the matching flow.
 * Background threads and reader callbacks all write the shared posData field, and they reach the
 * UI through uiHandler. onDestroy sets the destroyed and interrupted flags that the polling loops
 * check.
 */
package com.alravio.xdpay.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bbpos.emvswipe.EmvSwipeController;
import com.bbpos.emvswipe.EmvSwipeController.CheckCardResult;
import com.bbpos.emvswipe.EmvSwipeController.Error;
import com.bbpos.emvswipe.EmvSwipeController.TransactionResult;
import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.ByteUtils;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.AudioPOSManager;
import com.alravio.xdpay.widget.BBAudioPOSManager;
import com.alravio.xdpay.widget.BBAudioPOSManager.BBCheckCardListener;
import com.alravio.xdpay.widget.BBAudioPOSManager.BBStartEmvListener;
import com.alravio.xdpay.widget.ItronAudioPOSManager;
import com.alravio.xdpay.widget.TopBarView;
import com.symevan.emv.EMVConfigure;
import com.symevan.emv.EMVHandler;
import com.symevan.utils.StringUtils;
import com.newland.controller.DeviceController;
import com.newland.controller.TransferListener;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.external.me11.ME11SwipResult;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 刷卡等待
 */
@SuppressLint("SimpleDateFormat")
public class BrushCreditCardWaitAudioActivity extends BaseActivity {
	/**
	 * These view fields are null until ButterKnife.inject runs in onCreate.
	 */
	@InjectView(R.id.tv_tip2) TextView mTvTip2;
	@InjectView(R.id.tv_tip3) TextView mTvTip3;
	@InjectView(R.id.iv_machine) ImageView mIvMachine;
	@InjectView(R.id.tv_money) TextView mTvMoney;
	@InjectView(R.id.title_bar) TopBarView mTopBar;
	@InjectView(R.id.tv_tip1) TextView mTvTip1;
	/** 刷卡区域 */
	@InjectView(R.id.layout_card) RelativeLayout mLayoutCard;

	/**
	 * Thread pool used only for the MAC calculation after a star-reader swipe; threads are created
	 * as needed.
	 */
	ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Produces a 14-digit stamp. readSwipeLoop drops its first two digits, leaving 12 digits that
	 * hexStringToBytes packs into 6 bytes.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Taken once, when the activity object is built, from the AudioPOSManager singleton; only the
	 * star flow uses it.
	 */
	DeviceController deviceController = AudioPOSManager.getInstance().getDeviceController();
	
	/**
	 * Both thread handles are kept so onDestroy can interrupt them.
	 */
	private Thread starThread;
	private Thread itronThread;
	
	/**
	 * Whichever flow reads a card replaces this object, often from a background thread, and then
	 * passes it on as "pos_data".
	 */
	BrushCalorieOfConsumptionRequestDTO posData;
	/**
	 * The "showmoney" extra parsed as an int in loadIntentData. It is passed on as the "real_pay"
	 * string and used as the star reader's EMV amount.
	 */
	int realPay;
	
	private String encryptionKey;
	private String secondKey;
	/**
	 * Parameters for the first checkCard call; loadIntentData fills them only for the
	 * "audio_bb_mi1210" type.
	 */
	private Hashtable<String, Object> transParams = new Hashtable<String, Object>();
	private String audioType;
	
	/**
	 * Stops readSwipeLoop. It is volatile so the reader thread sees the write that onDestroy makes
	 * on the main thread.
	 */
	private volatile boolean interrupted;
	/**
	 * Ends the startImagPolling loop and blocks the setReady(false) call in onCheckCardError once
	 * the screen is destroyed.
	 */
	volatile boolean destroyed;

	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				final ME11SwipResult result = (ME11SwipResult) msg.obj;
				// A null swipe result is ignored and no screen is opened.
				if(result != null){
					AppToast.show(context, "刷卡成功");
					posData = new BrushCalorieOfConsumptionRequestDTO();
					posData.setCardNo(result.getAccount().getAcctNo());
					posData.setCardValid(result.getValidDate());
					posData.setTwoTrack(ByteUtils.bytesToString(result.getSecondTrackData()));
					if (result.getThirdTrackData() != null) {
						posData.setThreeTrack(ByteUtils.bytesToString(result
								.getThirdTrackData()));
					}
					posData.setSn(AudioPOSManager.getInstance().getDeviceName());
					posData.setPayAmount(getIntent().getExtras().getString("money"));
					// The loading view stays up until the MAC arrives. The next screen opens only
					// after that, from the runOnUiThread block.
					showLoading();
					//计算mac
					executor.execute(new Runnable() {
						@Override
						public void run() {
							// The device MAC call runs on the executor to keep the main thread
							// free. The byte result is hex-encoded into af064.
							byte[] mac = deviceController.caculateMac(ByteUtils.hexStringToBytes("0000000000000000"));
							posData.setAf064(ByteUtils.bytesToHex(mac));
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									hideLoading();
									// The next screen gets the incoming extras (money, showmoney,
									// audio_type) plus card, pos_data and real_pay; realPay 1234
									// is sent as "1234".
									Bundle extras = getIntent().getExtras();
									extras.putString("card", result.getAccount().getAcctNo());
										//传递刷卡信息
									extras.putSerializable("pos_data", posData);
									extras.putSerializable("real_pay", realPay+"");
									openActivityWithExtras(InputPasswordActivity.class, extras);
									finish();
								}
							});
						}
					});
				}
				break;
			// Lets background threads show toast text through showMessage.
			case 3:
				AppToast.show(context, (String)msg.obj);
				break;
			}
		}
	};

	/**
	 * Tag ids that onRequestOnline packs, in this order, into the TLV package stored as the IC
	 * record.
	 */
	static List<Integer> emvTagIds = new ArrayList<Integer>();
	static{
		emvTagIds.add(0x9F26);
		emvTagIds.add(0x9F27);
		emvTagIds.add(0x9F10);
		emvTagIds.add(0x9F37);
		emvTagIds.add(0x9F36);
		emvTagIds.add(0x95);
		emvTagIds.add(0x9A);
		emvTagIds.add(0x9C);
		emvTagIds.add(0x9F02);
		emvTagIds.add(0x5F2A);
		emvTagIds.add(0x82);
		emvTagIds.add(0x9F1A);
		emvTagIds.add(0x9F03);
		emvTagIds.add(0x9F33);
		emvTagIds.add(0x9F34);
		emvTagIds.add(0x9F35);
		emvTagIds.add(0x9F1E);
		emvTagIds.add(0x84);
		emvTagIds.add(0x9F09);
		emvTagIds.add(0x9F41);
		emvTagIds.add(0x9F63);
	}

	/**
	 * Entry point for the "audio_imag" type: posts the prompt, then starts the polling thread.
	 */
	private void showSwipePrompt() {
		showMessage("请刷卡/插卡...");
		startImagPolling();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brush_credit_card_audio);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.app_credit_card));
		CloseActivity.add(this);
		
		loadIntentData();
		
		startByAudioType();
	}
	
	private void startByAudioType(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		// The receiver is registered for every type, including an unknown one that starts no
		// reader. onDestroy unregisters it.
		registerReceiver(headsetReceiver, filter);
		if("audio_imag".equals(audioType)){
			showSwipePrompt();
		}else if("audio_star".equals(audioType)){
			// 星POS
			starThread = new Thread(new Runnable() {
				@Override
				public void run() {
					showMessage("请刷卡/插卡...");
					readSwipeLoop();
				}
			});
			starThread.start();
		}else if("audio_bb_mi1210".equals(audioType)){
			// M1210
			startBbCheckCard();
		}else if("audio_itron".equals(audioType)){
			// The reader's messages go to this screen, not to the finished sign-in screen.
			ItronAudioPOSManager.getInstance().init(context);
			itronThread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					// onEmvWaiting shows the loading view. onCardRead adds the reader's KSN and
					// the amount, forwards the card data and closes this screen.
					ItronAudioPOSManager.getInstance().startCardCheck(
							new ItronAudioPOSManager.CheckCardListener() {
								
								@Override
								public void onEmvWaiting() {
									showLoading();
								}
								
								@Override
								public void onCardRead(BrushCalorieOfConsumptionRequestDTO posData) {
									posData.setSn(ItronAudioPOSManager.getInstance().getKsn());
									posData.setPayAmount(getIntent().getExtras().getString("money"));
									Bundle extras = getIntent().getExtras();
									extras.putString("card", posData.getCardNo());
									//传递刷卡信息
									extras.putSerializable("pos_data", posData);
									extras.putSerializable("real_pay", realPay+"");
									openActivityWithExtras(InputPasswordActivity.class, extras);
									hideLoading();
									finish();
								}
							});
				}
			});
			itronThread.start();
		}
	}
	
	final void startBbCheckCard(){
		// Dispatches on the reader's check-card result. BAD_SWIPE restarts the check, ICC starts
		// an EMV transaction, and both stripe results forward the card at once. Every other listed
		// result shows a toast and finishes.
		BBAudioPOSManager.getInstance().checkCard(transParams, new BBCheckCardListener(){

			@Override
			public void onCheckCardResult(CheckCardResult checkCardResult,
					Hashtable<String, String> decodeData) {
				if(checkCardResult == CheckCardResult.NONE){
					//在规定时间内未检测到刷卡或插卡操作
					AppToast.show(context, "刷卡或插卡已超时");
					finish();
				}else if(checkCardResult == CheckCardResult.ICC){
					//在规定时间内检测到已插入IC卡。
					AppToast.show(context, "IC卡已插入");
					// 12-digit terminal time in yyMMddHHmmss form for the EMV start.
					SimpleDateFormat formatter = new SimpleDateFormat ("yyMMddHHmmss");
					Calendar c = Calendar.getInstance();  
					String terminalTime = formatter.format(c.getTime());  
					
					// A fresh table for startEmv; the field used by checkCard keeps its own
					// values.
					Hashtable<String, Object> transParams = new Hashtable<String, Object>();
					transParams.put("terminalTime", terminalTime);
					// Every timeout is given as the string "120".
					transParams.put("checkCardTimeout", "120");
					transParams.put("setAmountTimeout", "120");
					transParams.put("selectApplicationTimeout", "120");
					transParams.put("finalConfirmTimeout", "120");
					transParams.put("onlineProcessTimeout", "120");
					transParams.put("pinEntryTimeout", "120");
					transParams.put("emvOption", "START");
					transParams.put("checkCardMode", EmvSwipeController.CheckCardMode.SWIPE_OR_INSERT);
					// All three encryption tag lists name the single tag "9F09".
					transParams.put("encOnlineMessageTags",new String[] { "9F09" });
					transParams.put("encBatchDataTags",new String[] { "9F09" });
					transParams.put("encReversalDataTags",new String[] { "9F09" });
					BBAudioPOSManager.getInstance().startEmv(transParams, new BBStartEmvListener() {
						@Override
						public void onTransactionResult(TransactionResult transactionResult,
								Hashtable<String, String> decodeData) {
							// An APPROVED result does nothing here, because the card is forwarded
							// from onOnlineProcess. A non-approved result outside this list leaves
							// the screen open without a toast.
							if(transactionResult != TransactionResult.APPROVED){
								if (transactionResult == TransactionResult.TERMINATED) {
									//中断交易
									AppToast.show(context, getString(R.string.bb_trans_terminated));
									finish();
								} else if (transactionResult == TransactionResult.DECLINED) {
									//拒绝
									AppToast.show(context, getString(R.string.bb_trans_declined));
									finish();
								} else if (transactionResult == TransactionResult.CANCEL) {
									//取消
									AppToast.show(context, getString(R.string.bb_trans_cancel));
									finish();
								} else if (transactionResult == TransactionResult.CAPK_FAIL) {
									//CAPK加载错误
									AppToast.show(context, getString(R.string.bb_trans_fail));
									finish();
								} else if (transactionResult == TransactionResult.NOT_ICC) {
									//不是IC卡，则不能继续进行一下操作。
									AppToast.show(context, getString(R.string.bb_not_icc));
									finish();
								} else if (transactionResult == TransactionResult.CARD_BLOCKED) {
									//卡片被锁
									AppToast.show(context, getString(R.string.bb_card_lock));
									finish();
								} else if (transactionResult == TransactionResult.DEVICE_ERROR) {
									//设备错误
									AppToast.show(context, getString(R.string.bb_device_reset));
									finish();
								} else if (transactionResult == TransactionResult.CARD_NOT_SUPPORTED) {
									//该插卡不被支持
									AppToast.show(context, getString(R.string.bb_card_not_supported));
									finish();
								} else if (transactionResult == TransactionResult.MISSING_MANDATORY_DATA) {
									//遗失Emv域
									AppToast.show(context, getString(R.string.bb_missing_mandatory_data));
									finish();
								} else if (transactionResult == TransactionResult.NO_EMV_APPS) {
									//IC卡不支持EMV交易
									AppToast.show(context, getString(R.string.bb_no_emv_apps));
									finish();
								} else if (transactionResult == TransactionResult.INVALID_ICC_DATA) {
									//IC卡交易数据错误
									AppToast.show(context, getString(R.string.bb_icc_data_error));
									finish();
								} else if (transactionResult == TransactionResult.CONDITION_NOT_SATISFIED) {
									//条件不满足
									AppToast.show(context, getString(R.string.bb_condition_not_satisfied));
									finish();
								}else if (transactionResult == TransactionResult.APPLICATION_BLOCKED) {
									//应用被锁
									AppToast.show(context, getString(R.string.bb_application_blocked));
									finish();
								}else if (transactionResult == TransactionResult.ICC_CARD_REMOVED) {
									//卡片被移除
									AppToast.show(context, getString(R.string.bb_card_removed));
									finish();
								}
							}
						}
						@Override
						public void onOnlineProcess(Hashtable<String, String> decodeData) {
							// Builds the request from the reader's decodeData keys. The encrypted
							// online message becomes the IC record and tag 99 goes into the
							// password field.
							AppToast.show(context, "刷卡成功");
							posData = new BrushCalorieOfConsumptionRequestDTO();
							posData.setSn(BBAudioPOSManager.getInstance().getSerialNumber());
							posData.setPayAmount(getIntent().getExtras().getString("money"));
							String tag_57 = decodeData.get("encTrack2Eq");	//2磁
							String tag_5F24 = decodeData.get("5F24");	//有效期
							// Keeps the first four characters of the expiry value. A missing
							// value, or one shorter than four characters, throws here.
							tag_5F24 = tag_5F24.substring(0, 4);
							String trackPan = decodeData.get("maskedPAN");	//卡号
							String tag_5f34 = decodeData.get("5F34");	//卡序号
							String tag_55 = decodeData.get("encOnlineMessage");	//ic域(8583标准55域)
							String tag_99 = decodeData.get("99");
							posData.setPassword(tag_99);
							posData.setTwoTrack(tag_57);	//2磁
							posData.setCardValid(tag_5F24);	//有效期
							posData.setCardNo(trackPan);	//卡号
							posData.setCardSeq(tag_5f34);	//卡序列号
							posData.setIcRecord(tag_55);	//IC卡记录
							// This path stores fixed text in af064 rather than a MAC computed by
							// the device.
							posData.setAf064("abc000");
							Bundle extras = getIntent().getExtras();
							extras.putString("card", trackPan);
							//传递刷卡信息
							extras.putSerializable("pos_data", posData);
							extras.putSerializable("real_pay", realPay+"");
							openActivityWithExtras(InputPasswordActivity.class, extras);
							finish();
						}
					}, FormatTools.fenToYuan(getIntent().getExtras().getString("showmoney")));
				}else if(checkCardResult == CheckCardResult.NOT_ICC){
					//检测到厂商错误或者无法辨认的卡片。
					AppToast.show(context, "不是正确的ICC卡");
					finish();
				}else if(checkCardResult == CheckCardResult.BAD_SWIPE){
					//检测到不正确/不流畅的刷卡动作。请重新刷卡。
					AppToast.show(context, "刷卡不良好");
					//继续进行刷卡检测。
					startBbCheckCard();
				}else if(checkCardResult == CheckCardResult.MCR){
					//在规定时间内检测到磁条卡刷卡。
					String pan = decodeData.get("PAN"); //卡号
					String expiryDate = decodeData.get("expiryDate");
					String encTrack2 = decodeData.get("encTrack2");
					String encTrack3 = decodeData.get("encTrack3"); 
					
					posData = new BrushCalorieOfConsumptionRequestDTO();
					posData.setSn(BBAudioPOSManager.getInstance().getSerialNumber());
					posData.setPayAmount(getIntent().getExtras().getString("money"));
					posData.setTwoTrack(encTrack2);
					posData.setThreeTrack(encTrack3);
					posData.setCardValid(expiryDate);
					posData.setCardNo(pan);
					AppToast.show(context, "刷卡成功");
					Bundle extras = getIntent().getExtras();
					extras.putString("card", pan);
					//传递刷卡信息
					extras.putSerializable("pos_data", posData);
					extras.putSerializable("real_pay", realPay+"");
					openActivityWithExtras(InputPasswordActivity.class, extras);
					finish();
				}else if(checkCardResult == CheckCardResult.NO_RESPONSE ){
					AppToast.show(context, "刷卡或插卡不正常\n请按开始再试一次");
					finish();
				}else if(checkCardResult == CheckCardResult.TRACK2_ONLY ){
					//在规定时间内只检测到磁条2磁道信息。
					String pan = decodeData.get("PAN"); //卡号
					String expiryDate = decodeData.get("expiryDate");//有效期
					String encTrack2 = decodeData.get("encTrack2");		//二磁道加密数据
					
					posData = new BrushCalorieOfConsumptionRequestDTO();
					posData.setSn(BBAudioPOSManager.getInstance().getSerialNumber());
					posData.setPayAmount(getIntent().getExtras().getString("money"));
					posData.setTwoTrack(encTrack2);
					posData.setCardValid(expiryDate);
					posData.setCardNo(pan);
					Bundle extras = getIntent().getExtras();
					extras.putString("card", pan);
					//传递刷卡信息
					extras.putSerializable("pos_data", posData);
					extras.putSerializable("real_pay", realPay+"");
					openActivityWithExtras(InputPasswordActivity.class, extras);
					finish();
				}else if(checkCardResult == CheckCardResult.USE_ICC_CARD ){
					AppToast.show(context, "请使用ICC卡");
					finish();
				}else if(checkCardResult == CheckCardResult.TAP_CARD_DETECTED ){
					AppToast.show(context, "检测到拍卡");
					finish();
				}
			}
			@Override
			public void onCheckCardError(Error errorState, String decodeData) {
				//设备错误。
				if(errorState == Error.CMD_NOT_AVAILABLE){
					AppToast.show(context, "命令出错");
				}else if(errorState == Error.TIMEOUT){
					AppToast.show(context, "装置没有回覆");
				}else if(errorState == Error.DEVICE_RESET){
					AppToast.show(context, "装置已重置");
				}else if(errorState == Error.UNKNOWN){
					AppToast.show(context, "未知的错误");
				}else if(errorState == Error.DEVICE_BUSY){
					AppToast.show(context, "装置忙碌");
				}else if(errorState == Error.INPUT_OUT_OF_RANGE){
					AppToast.show(context, "输入超出范围");
				}else if(errorState == Error.INPUT_INVALID_FORMAT){
					AppToast.show(context, "输入格式无效");
				}else if(errorState == Error.INPUT_ZERO_VALUES){
					AppToast.show(context, "输入数据为空");
				}else if(errorState == Error.INPUT_INVALID){
					AppToast.show(context, "输入无效");
				}else if(errorState == Error.CASHBACK_NOT_SUPPORTED){
					AppToast.show(context, "返现不支持");
				}else if(errorState == Error.CRC_ERROR){
					AppToast.show(context, "CRC出错");
				}else if(errorState == Error.COMM_ERROR){
					AppToast.show(context, "COMM出错");
				}else if(errorState == Error.FAIL_TO_START_AUDIO){
					AppToast.show(context, "装置出错");
				}
				finish();
				if(!destroyed){
					BBAudioPOSManager.getInstance().setReady(false);
				}
			}
		});
	}
	
	/**
	 * On ACTION_HEADSET_PLUG, state 0 means unplugged. Then both the BB and Itron managers are
	 * marked not ready and the screen closes. An intent without the state extra is ignored.
	 */
	private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.hasExtra("state")){
				if(intent.getIntExtra("state", 0) == 0){
					// The receiver's own context parameter is shadowed, so the activity's context
					// field is named explicitly.
					AppToast.show(BrushCreditCardWaitAudioActivity.this.context, "音频断开链接");
					BBAudioPOSManager.getInstance().setReady(false);
					ItronAudioPOSManager.getInstance().setLoaded(false);
					finish();
				}else if(intent.getIntExtra("state", 0) == 1){
					//设备已接入
				}
			}
		}
	};
	
	/**
	 * Safe to call from any thread: it only posts a message-3 toast to uiHandler.
	 */
	public void showMessage(String message) {
		Message msg = new Message();
		msg.obj = message;
		msg.what = 3;
		uiHandler.sendMessage(msg);
	}
	
	private void startImagPolling(){
		// Polls the reader every 100 ms until the screen is destroyed or a card is seen. Null
		// replies and the three listed prefixes count as no card yet.
		new Thread(new Runnable() {
			public void run() {
				while (!destroyed) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					String esamsn = AudioPOSManager.getInstance().getSettings().icReset();
					if (esamsn == null || esamsn.startsWith("ff 3f") || esamsn.startsWith("32 3f") || esamsn.startsWith("cc")) {
						continue;
					}
					// Reply length picks the card kind: 105 characters or more takes the stripe
					// path, anything shorter takes the IC path. For example, a 120-character reply
					// is read as a stripe and a 40-character reply as an IC card.
					if(esamsn.length() >= 105) {
						try {
							// Short pause before reading the stripe data from the EMV handler.
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						System.out.println("----------------磁条卡-----------------");
						EMVHandler emvHandler = AudioPOSManager.getInstance().getEmvHandler();
						String account = emvHandler.getMagPan();
						showMessage("刷卡成功");
						posData = new BrushCalorieOfConsumptionRequestDTO();
						posData.setCardNo(account);
						posData.setCardValid(emvHandler.getMagExpDate());
						try {
							// Track data is URL-encoded as UTF-8 before storing. Track 3 is
							// optional and left unset when absent.
							posData.setTwoTrack(URLEncoder.encode(emvHandler.getTrack2Data(), "utf-8"));
							if(emvHandler.getTrack3Data() != null){
								posData.setThreeTrack(URLEncoder.encode(emvHandler.getTrack3Data(), "utf-8"));
							}
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						posData.setSn(AudioPOSManager.getInstance().getDeviceName());
						posData.setPayAmount(getIntent().getExtras().getString("money"));
						//磁条卡要计算mac值
						String s = AudioPOSManager.getInstance().getSettings()
								.getMacBlock(StringUtils.convertStringToHex("0000000000000000")).replace(" ", "");
						s = s.substring(0, 16);
						posData.setAf064(s);
						
						Bundle extras = getIntent().getExtras();
						extras.putString("card", account);
						//传递刷卡信息
						extras.putSerializable("pos_data", posData);
						extras.putSerializable("real_pay", realPay+"");
						openActivityWithExtras(InputPasswordActivity.class, extras);
						finish();
						// Returning ends the polling thread after forwarding the card, so it does
						// not wait for destroyed.
						return;
					}else {	//IC卡
						System.out.println("----------------IC卡-----------------");
						// IC handling moves to a new thread, and this polling thread ends.
						startIcCardEmv();
						return;
					}
				}
			}
		}).start();
	}
	
	final void startIcCardEmv(){
		// Shows the loading view, then runs the blocking EMV process on a background thread. The
		// card is powered off before its data is read from the handler.
		showLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				EMVConfigure emvConfigure = new EMVConfigure(1000);
				EMVHandler emvHandler = AudioPOSManager.getInstance().getEmvHandler();
				emvHandler.emvProcess(emvConfigure.getEmvConfig());
				emvHandler.icOff();
				String account = emvHandler.getIcPan();
				posData = new BrushCalorieOfConsumptionRequestDTO();
				posData.setCardNo(account);
				// Keeps the first four characters of the IC expiry value, as the other flows do.
				posData.setCardValid(emvHandler.getIcExpDate().substring(0, 4));
				try {
					posData.setTwoTrack(URLEncoder.encode(emvHandler.getICTrack2Data(), "utf-8"));
					posData.setIcRecord(URLEncoder.encode(emvHandler.getIcField55(), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				posData.setSn(AudioPOSManager.getInstance().getDeviceName());
				posData.setCardSeq(emvHandler.getIcSeq());
				posData.setPayAmount(getIntent().getExtras().getString("money"));
				
				//计算mac值
				String s = AudioPOSManager.getInstance().getSettings()
						.getMacBlock(StringUtils.convertStringToHex("0000000000000000")).replace(" ", "");
				s = s.substring(0, 16);
				posData.setAf064(s);
				// Only hiding the loading view and the toast are posted to the main thread; the
				// rest of this method runs on the background thread.
				runOnUiThread(new Runnable() {
					public void run() {
						hideLoading();
						AppToast.show(context, "刷卡成功");
					}
				});
				Bundle extras = getIntent().getExtras();
				extras.putString("card", account);
				//传递刷卡信息
				extras.putSerializable("pos_data", posData);
				extras.putSerializable("real_pay", realPay+"");
				openActivityWithExtras(InputPasswordActivity.class, extras);
				finish();
			}
		}).start();
	}
	
	final void readSwipeLoop() {
		// Each attempt waits up to 30 000 ms for a card. A null result shows a retry message and
		// loops, and any card result ends the loop.
		while (!interrupted) {
		try {
			Date beginDate = new Date(System.currentTimeMillis());
			String stime = timeFormat.format(beginDate);
			// The reader gets the current time as 6 bytes, from the last 12 digits of the 14-digit
			// stamp.
			final ME11SwipResult result = deviceController.swipCardForPlain_me11(ByteUtils.hexStringToBytes(stime.substring(2)), 30000, TimeUnit.MILLISECONDS);
			if(result != null){
				final ModuleType[] readModels = result.getReadModels();
				// Only the first reported module decides the path: a swiper result goes to
				// uiHandler, an IC card result starts EMV.
				if (readModels[0] == ModuleType.COMMON_SWIPER) {
					//获取刷卡的结果
					Message msg = new Message();
					msg.obj = result;
					msg.what = 1;
					uiHandler.sendMessage(msg);
				} else if (readModels[0] == ModuleType.COMMON_ICCARD) {
					// The amount given to the reader here is the showmoney value converted from
					// fen to yuan. Results arrive in SimpleTransferListener.
					deviceController.startEmv(BigDecimal.valueOf(realPay, 2), new SimpleTransferListener());
				}
				// The loop also ends when the first module is neither swiper nor IC card; nothing
				// else is started in that case.
				return;
			}else{
				showMessage("刷卡失败\n请重新刷卡");
				// Each retry goes round the loop again after a short pause until a card is read.
				Thread.sleep(1000);
			}
		} catch (Exception e) {
			// Once onDestroy sets interrupted and interrupts the thread, the exception from sleep
			// or the reader is ignored here and the while check ends the loop. Otherwise the error
			// is shown and the next attempt comes after a 1 s pause.
			if(!interrupted){
				showMessage("刷卡失败" + e.getMessage() + "\n请重新刷卡");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					return;
				}
			}
		}
		}
	}

	/**
	 * EMV callbacks for the star reader's IC path. Only onRequestOnline forwards card data.
	 * Errors, fallback and cancel finish the screen, and requests for a PIN, an application choice
	 * or a confirmation cancel the EMV run.
	 */
	private class SimpleTransferListener implements TransferListener {
		@Override
		public void onEmvFinished(boolean success, EmvTransInfo info) {
			
		}

		@Override
		public void onError(EmvTransController controller, Exception e) {
			AppToast.show(context, "emv交易失败");
			finish();
		}

		@Override
		public void onFallback(EmvTransInfo info) {
			AppToast.show(context, "交易降级");
			finish();
		}

		@Override
		public void onOpenCardreaderCanceled() {
			AppToast.show(context, "用户撤销刷卡操作！");
			finish();
		}

		@Override
		public void onRequestOnline(final EmvTransController controller, final EmvTransInfo info) {
			// Packs the emvTagIds tags from the transaction into a TLV package; its hex form
			// becomes the IC record.
			final TLVPackage tlvp = info.setExternalInfoPackage(emvTagIds);
			posData = new BrushCalorieOfConsumptionRequestDTO();
			posData.setIcRecord(ISOUtils.hexString(tlvp.pack()));
			posData.setCardNo(info.getCardNo());
			posData.setCardValid(info.getCardExpirationDate().substring(0, 4));
			posData.setTwoTrack(ByteUtils.bytesToHex(info.getTrack_2_eqv_data()));
			posData.setSn(AudioPOSManager.getInstance().getDeviceName());
			posData.setCardSeq(info.getCardSequenceNumber());
			posData.setPayAmount(getIntent().getExtras().getString("money"));
			
			showLoading();
			// The MAC is computed on a new thread. The PIN screen opens from the main thread once
			// it is ready.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					//计算mac值
					byte[] mac = deviceController.caculateMac(ByteUtils.hexStringToBytes("0000000000000000"));
					posData.setAf064(ByteUtils.bytesToHex(mac));
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							hideLoading();
							Bundle extras = getIntent().getExtras();
							extras.putString("card", info.getCardNo());
								//传递刷卡信息
							extras.putSerializable("pos_data", posData);
							extras.putSerializable("real_pay", realPay+"");
							openActivityWithExtras(InputPasswordActivity.class, extras);
							finish();
						}
					});
				}
			}).start();
			// The second issuance is sent with response code "00" straight after the MAC thread
			// starts, without waiting for it.
			SecondIssuanceRequest secondRequest = new SecondIssuanceRequest();
			secondRequest.setAuthorisationResponseCode("00");
			controller.secondIssuance(secondRequest);
		}

		@Override
		public void onRequestPinEntry(EmvTransController controller, EmvTransInfo info) {
			// The reader is not expected to ask for a PIN here, so the EMV run is cancelled.
			AppToast.show(context, "错误的事件返回，不可能要求密码输入！");
			controller.cancelEmv();
		}

		@Override
		public void onRequestSelectApplication(EmvTransController controller,
				EmvTransInfo info) {
			AppToast.show(context, "错误的事件返回，不可能要求应用选择！");
			controller.cancelEmv();
		}

		@Override
		public void onRequestTransferConfirm(EmvTransController controller,
				EmvTransInfo info) {
			AppToast.show(context, "错误的事件返回，不可能要求交易确认！");
			controller.cancelEmv();
		}

		@Override
		public void onSwipMagneticCard(SwipResult result) {
		}
	}
	
	/**
	 * "showmoney" must be an integer string, or parseInt throws. For example, "1234" sets realPay
	 * to 1234 and the label to fenToYuan("1234") followed by 元.
	 */
	private void loadIntentData(){
		String temp = getIntent().getExtras().getString("showmoney");
		audioType = getIntent().getExtras().getString("audio_type");
		realPay = Integer.parseInt(temp);
		mTvMoney.setText(FormatTools.fenToYuan(temp) + "元");
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.paysuccess_myorder_anim);
		mLayoutCard.startAnimation(animation);
		if("audio_bb_mi1210".equals(audioType)){
			// Keys are read only for the BB type. The one encryption key serves as the PIN, data
			// and MAC key in the checkCard parameters.
			encryptionKey = BBAudioPOSManager.getInstance().getEncryptionKey();
			secondKey = BBAudioPOSManager.getInstance().getSessionKey();
			
			transParams.put("checkCardTimeout", "120"); //检测刷卡或插拔卡的超时时间 单位：S
			transParams.put("checkCardMode", EmvSwipeController.CheckCardMode.SWIPE_OR_INSERT);//刷卡，插卡模式
			transParams.put("encPinKey", encryptionKey);
			transParams.put("encDataKey", encryptionKey);
			transParams.put("encMacKey", encryptionKey);
			transParams.put("amout", "1.0");
		}
	}
	
	@Override
	protected void onDestroy() {
		// destroyed is set first so the polling thread and the BB error handler see it. The
		// receiver is unregistered once and nulled.
		destroyed = true;
		if(headsetReceiver != null){
			unregisterReceiver(headsetReceiver);
			headsetReceiver = null;
		}
		if(starThread != null){
			// interrupted is set before interrupt() so the loop exits instead of retrying when the
			// interrupt wakes its sleep or reader call.
			interrupted = true;
			starThread.interrupt();
			starThread = null;
		}
		if(itronThread != null){
			// The Itron thread is only interrupted; no flag is set for it.
			itronThread.interrupt();
			itronThread = null;
		}
		super.onDestroy();
	}
}
