/*
 * Collects a handwritten signature for a card payment, then submits the payment that the launching
 * intent selects. The screen reads the amount and business fields from the intent extras and shows
 * a hint until the pad reports a stroke. On confirmation it saves the pad bitmap as a JPEG in the
 * app image directory and uploads it as a multipart post. Only a zero return code from that upload
 * triggers the JSON payment request for the matching business type. The network task parses the
 * response by the same type number, and on success opens PaySuccessActivity with the response
 * fields plus the original extras before closing this screen.
 */
package com.alravio.xdpay.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.alravio.xdpay.jsondto.ComeOnPaymentCardConsumptionRequestDTO;
import com.alravio.xdpay.jsondto.ComeOnPaymentCardConsumptionResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PayCreditCardAccountResponseDTO;
import com.alravio.xdpay.jsondto.PayCreditCardSlotCardRequestDTO;
import com.alravio.xdpay.jsondto.PayPhoneConsumptionRequestDTO;
import com.alravio.xdpay.jsondto.PayPhoneConsumptionResponseDTO;
import com.alravio.xdpay.jsondto.PersonalPaymentConsumptionRequestDTO;
import com.alravio.xdpay.jsondto.PersonalPaymentConsumptionResponseDTO;
import com.alravio.xdpay.jsondto.UploadFilesResponseDTO;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.ActionOfUrl.JsonAction;
import com.alravio.xdpay.net.HttpMultipartPost;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FileManager;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.SignaturePad;
import com.alravio.xdpay.widget.SignaturePad.OnSignedListener;
import com.alravio.xdpay.widget.TopBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名界面
 */
public class SignActivity extends BaseActivity {
	@InjectView(R.id.header_bar)
	TopBarView mTopBar;
	@InjectView(R.id.tv_state)
	TextView mTvState;
	@InjectView(R.id.sign)
	FrameLayout mSignView;
	@InjectView(R.id.tv_money)
	TextView mtv_money;//显示实际支付金额
	/**
	 * Looked up in initSignPad rather than injected, so it is null until onCreate has run.
	 */
	SignaturePad signPad;

	/**
	 * Refers to this activity itself; the handler checks it for null before showing the loading
	 * dialog or a toast.
	 */
	Context mContext = SignActivity.this;

	private int requestMode = 0;

	private int lastError = 0;
	
	/**
	 * Set once in onCreate from the launching intent, then read by doPayment, submitPayRequest and
	 * every success intent, which copies the whole bundle forward.
	 */
	Bundle extras;
	
	/**
	 * Becomes true only when the signature upload returns code 0.
	 */
	boolean signed = false;
	// message codes sent by the network task
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The network task posts these codes to show or hide the loading dialog and to report
			// errors; the show-error case passes arg1 to AppToast.show as is.
			switch (msg.what) {
			case R.id.msg_hide_loading:
				HProgress.dismissLoading();
				break;
			case R.id.msg_show_loading:
				if (mContext != null) {
					HProgress.showLoading(mContext, null);
				}
				break;
			case R.id.msg_show_error:
				if (mContext != null) {
					AppToast.show(mContext, msg.arg1);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, because injection finds the annotated
		// views in it.
		setContentView(R.layout.activity_sign);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);

		CloseActivity.add(SignActivity.this);
		InitApplication.getInstance().addActivity(SignActivity.this);

		mTopBar.setTitle(getResources().getString(R.string.sign));
		
		extras = getIntent().getExtras();
		
		// The amount label is filled only when real_pay is present and non-empty; it is formatted
		// by FormatTools.formatAmount and then given the 元 suffix.
		if(extras!=null){
			String real_pay =extras.getString("real_pay");
			if(!"".equals(real_pay)&& real_pay !=null){
				mtv_money.setText(FormatTools.formatAmount(real_pay)+"元");
			}
		}
	

		// Runs after injection so that mTvState is bound before the pad listener can change its
		// visibility.
		initSignPad();
		

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the views bound by ButterKnife.inject.
		ButterKnife.reset(this);
	}

	/**
	 * 将签名的图片存到本地
	 * 
	 * @param bitmap
	 * @return 图片存放位置的路径
	 */

	private String saveSignBitmap(Bitmap bitmap) {
		// The current time in milliseconds makes the name, so a time of 123456 gives 123456.jpg in
		// the image directory.
		String name = System.currentTimeMillis() + ".jpg";
		File file = null;
		File filePath = FileManager.getOrCreateImageDir(SignActivity.this);
		file = new File(filePath, name);
		ByteArrayOutputStream baos = null;
		try {

			baos = new ByteArrayOutputStream();
			// Quality 100 is the highest JPEG setting; the bitmap goes to memory first and is then
			// written to the file in one call.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			byte[] array = baos.toByteArray();

			if (array != null) {

				FileOutputStream fos = new FileOutputStream(file);
				fos.write(array);

			}

		} catch (IOException e) {

			e.printStackTrace();
		} finally {

			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {

				e.printStackTrace();
			}

		}

		// The file object is built before the try block, so this path is returned even when an
		// IOException was caught and only logged.
		return file.getPath();

	}

	/**
	 * 刷卡支付
	 * @param type 支付类别
	 */
	private void submitPayRequest(int type) {

		// Both strings stay empty if the type matches none of the branches below; doPayment passes
		// only 2, 3, 5 or 6.
		String json = "";
		String url = "";
		// Credit card payment: card number, card type, grade and amount all come from the
		// launching extras.
		if (type == 2) {

			url = "creditCardPaymentsAction/payCreditCardSlotCard.action";
			PayCreditCardSlotCardRequestDTO req = new PayCreditCardSlotCardRequestDTO();
			req.setCreditCardNumber(extras.getString("card_num"));//信用卡卡号
			req.setDealType(extras.getString("deal_type"));//信用卡类别：普通、白金卡....
			req.setDealGrade(extras.getString("deal_grade"));
			req.setPayAmount(extras.getString("money"));//交易金额
			if(extras!=null){
				// pos_data is the optional card-read data; it is attached only when the bundle
				// holds it.
				BrushCalorieOfConsumptionRequestDTO dto = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				if(dto!=null){
					req.setDto(dto);
				}
			}
			
			json = MyGson.toJson(req);

		} else if (type == 3) {

			// Phone recharge: denomina is the face value and money is the amount actually paid.
			url = "prepaidphoneAction/payPhoneConsumption.action";
			PayPhoneConsumptionRequestDTO req = new PayPhoneConsumptionRequestDTO();
			req.setAmount(extras.getString("denomina"));//充值面值
			req.setPayamount(extras.getString("money"));//支付金额
			req.setMinutes(extras.getString("time"));
			req.setProdId(extras.getString("pro"));//产品id
			req.setPhoneNumberType(extras.getString("phone_type"));//手机号码归属地属性
			req.setMobilePhone(extras.getString("phoneNum"));//被充值手机号
			req.setDealGrade(extras.getString("deal_grade"));
			if(extras!=null){
				BrushCalorieOfConsumptionRequestDTO dto = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				if(dto!=null)
				req.setDto(dto);
			}
			json = MyGson.toJson(req);

		} else if (type == 5) {

			// Prepaid card top-up: the card number and phone come from card_num and phoneNum.
			url = "refuelingCardPrepaidPhoneAction/comeOnPaymetCardConsumption.action";
			ComeOnPaymentCardConsumptionRequestDTO req = new ComeOnPaymentCardConsumptionRequestDTO();
			req.setPayAmount(extras.getString("money")); //交易金额	
			req.setComeOnKaka(extras.getString("card_num"));//充值卡卡号
			req.setPhoneNumber(extras.getString("phoneNum"));//手机号码
			req.setDealGrade(extras.getString("deal_grade"));
			if(extras!=null){
				BrushCalorieOfConsumptionRequestDTO dto = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				if(dto!=null)
				req.setDto(dto);
			}
			json = MyGson.toJson(req);

		} else if (type == 6) {

			// Personal payment: pay_reson is the payment reason and real_name the payee.
			url = "personalPaymentAction/searchCardTopayUpdatemation.action";
			PersonalPaymentConsumptionRequestDTO req = new PersonalPaymentConsumptionRequestDTO();
			req.setAmount(extras.getString("money"));
			req.setMobilePhone(extras.getString("phoneNum"));
			req.setReason(extras.getString("pay_reson"));//支付原因
			req.setPayee(extras.getString("real_name"));//收款人
			req.setDealGrade(extras.getString("deal_grade"));
			if(extras!=null){
				BrushCalorieOfConsumptionRequestDTO dto = (BrushCalorieOfConsumptionRequestDTO) extras.getSerializable("pos_data");
				if(dto!=null)
				req.setDto(dto);
			}


			json = MyGson.toJson(req);

		}

		// the request body carries card data, so only the action is logged
		AppLog.log("刷卡支付请求：", url);

		Map<String, String> params = new HashMap<String, String>();
		// The whole JSON body travels as one form parameter named requestData.
		params.put("requestData", json);

		// The type goes with the task so that onRequestFinish parses the response with the DTO
		// that matches the request.
		NetCotnent task = new NetCotnent(mHandler, type, params);
		// The relative action path becomes aparam[0] in doRequest, where it is posted against
		// JsonAction.POST_URL.
		task.execute(url);

	}

	/**
	 * 上传签名
	 * 
	 * @param path
	 */
	private void uploadSignature(String path) {

		// The upload address is built from POST_URL and the fileautograph action.
		String url = ActionOfUrl.getUrl(JsonAction.POST_URL, "fileautograph");
		List<Map<String, String>> params = new ArrayList<Map<String, String>>();
		// Each map in the list describes one file by its local path and the name it is sent under.
		// Here there is a single file, always sent as sign.jpg whatever its timestamped local
		// name.
		Map<String, String> tParamsMap = new HashMap<String, String>();
		tParamsMap.put("path", path);
		tParamsMap.put("name", "sign.jpg");
		params.add(tParamsMap);
		// The response comes back through HttpMutipart.onResult, which starts the payment.
		HttpMutipart task = new HttpMutipart(mContext, params, url);
		task.execute();
	}

	/**
	 * 初始化手写板
	 */
	private void initSignPad() {
		signPad = (SignaturePad) findViewById(R.id.signaturePad);
		// The listener toggles the hint, and confirmPay treats a visible hint as an empty pad.
		signPad.setOnSignedListener(new OnSignedListener() {

			@Override
			public void onSigned() {
				mTvState.setVisibility(View.GONE);

			}

			@Override
			public void onUnsigned() {
				mTvState.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 清除签名
	 */
	@OnClick(R.id.btn_clear)
	public void clearSign() {
		signPad.clear();

	}

	/**
	 * 确认支付
	 */
	@OnClick(R.id.btn_pay)
	public void confirmPay() {

		if(!signed){
			// The signed flag makes payment a two-step flow. The first tap saves and uploads the
			// signature, and a successful upload calls doPayment itself. Later taps skip the
			// upload and pay directly. A failed upload leaves signed false, so the next tap
			// uploads again.
			// 签名板上还没有签名（提示仍显示）时不上传
			if (mTvState.getVisibility() == View.VISIBLE) {
				AppToast.show(mContext, getString(R.string.sign_empty_toast));
				return;
			}
			// The bitmap is written to disk first because the multipart upload reads the file from
			// a path.
			String path = saveSignBitmap(signPad.getSignatureBitmap());
			AppLog.log("SignActivity", "图片地址：" + path);
			uploadSignature(path);
		}else{
			this.doPayment();
		}
	}

	final void doPayment() {
		// Requires extras to hold business_code. Each code picks a request type that must match a
		// case in NetCotnent.onRequestFinish: X003 is 2, X004 is 3, X005 is 5 and X002 is 6. Any
		// other code sends no request.
		String business_code = (String) extras.getString("business_code");
		
		
		// The branches compare strings, so business_code must match exactly; for example, "X004"
		// reaches submitPayRequest(3).
		if (business_code.equals("X003")) {
			this.submitPayRequest(2);
		} else if (business_code
				.equals("X004")) {
			this.submitPayRequest(3);
		} else if (business_code.equals("X005")) {
			this.submitPayRequest(5);
		} else if (business_code
				.equals("X002")) {
			this.submitPayRequest(6);
		}
	}
	
	/**
	 * 图片上传异步任务
	 */
	public class HttpMutipart extends HttpMultipartPost{

		public HttpMutipart(Context context, List<Map<String, String>> mParamsMap,
				String urlString) {
			super(context, mParamsMap, urlString);
			
		}

		@Override
		protected void onResult(String strResult) {
			
			// A null or empty reply shows the network-problem toast. A parsed reply with a nonzero
			// code shows the server message, and a reply that fails to parse shows nothing.
			if(!"".equals(strResult)&& strResult !=null){
				UploadFilesResponseDTO rep = MyGson.fromJson(mContext, strResult, UploadFilesResponseDTO.class);
				if(rep!=null){
					if(rep.getRetCode().intValue()==0){
						
						// The flag is set before paying, so if the payment then fails, a later tap
						// goes straight to doPayment without uploading again.
						signed = true;
						doPayment();
						
					}else{
						signed = false;
						AppToast.show(mContext, rep.getRetMessage());
					}
				}
			}else{
				AppToast.show(mContext, getString(R.string.net_problem));
			}
		}
		
	}

	public class NetCotnent extends NetAsyncTask {

		/**
		 * Holds the requestData form map built in submitPayRequest.
		 */
		private Map<String, String> params;
		/**
		 * Written by doRequest and read afterwards by onRequestFinish.
		 */
		private String result;

		/**
		 * The default of 1 matches no case in onRequestFinish; the constructor always replaces it.
		 */
		private int type = 1;

		public NetCotnent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			this.params = params;
			this.type = type;
			this.setProgressMode(1);
		}

		@Override
		protected void onRequestStart() {
		
		}

		@Override
		protected String doRequest(String... aparam) {

			// The post is sent to POST_URL with the action path passed to execute.
			result = httpRequester.post(JsonAction.POST_URL, aparam[0], params);

			if (result != null) {
				// onRequestFinish reads the stored result field, not this status string. Here "0"
				// only means a body came back and "1" means none did.
				return "0";
			} else {
				return "1";
			}

		}

		@Override
		protected void onRequestFinish() {

			// A null or empty result does nothing and leaves this screen open, so the user can tap
			// pay again.
			if (result != null && !"".equals(result)) {

				AppLog.log("SignActivity", "刷卡支付请求返回：" + result);

				switch (type) {

				case 2:

					PayCreditCardAccountResponseDTO rep = MyGson.fromJson(mContext, result, PayCreditCardAccountResponseDTO.class);
					if (rep != null) {
						if (rep.getRetCode().intValue() == 0) {
							
							Intent it = new Intent(mContext,PaySuccessActivity.class);
							
							// The response fields go in first. putExtras then copies the whole
							// launching bundle, so a launching extra with the same key would
							// overwrite a response value.
							it.putExtra("merchatName", rep.getMerchatName());
							it.putExtra("payAmount", rep.getPayAmount());
							it.putExtra("orderNumber", rep.getOrderNumber());
							it.putExtra("tradingHours", rep.getTradingHours());
							
							//业务所需参数
							it.putExtras(extras);
							startActivity(it);
						
						} else {
							AppToast.show(mContext, rep.getRetMessage());
						}
					}
			
					break;

				case 3:
					PayPhoneConsumptionResponseDTO rep2 = MyGson.fromJson(mContext, result, PayPhoneConsumptionResponseDTO.class);
					if (rep2 != null) {
						if (rep2.getRetCode().intValue() == 0) {
							
							Intent it = new Intent(mContext,PaySuccessActivity.class);
							
							
							// For phone recharge, the merchant name slot carries the recharged
							// phone number, and business_name is copied from the launching extras.
							it.putExtra("merchatName", rep2.getMobilePhone());
							it.putExtra("payAmount", rep2.getAmount());
							
							//业务名称 
							it.putExtra("business_name", extras.getString("business_name"));
							it.putExtra("tradingHours", rep2.getTradingHours());
							it.putExtra("orderNumber", rep2.getOrderNumber());//订单号
							
							//业务所需参数
							it.putExtras(extras);
							
							startActivity(it);
						
						} else {
							
							AppToast.show(mContext, rep2.getRetMessage());
						}
					}
					
				
					break;
					
				case 5:
					ComeOnPaymentCardConsumptionResponseDTO rep5 = MyGson.fromJson(mContext, result, ComeOnPaymentCardConsumptionResponseDTO.class);
					if (rep5 != null) {
						if (rep5.getRetCode().intValue()==0) {
							
							Intent it = new Intent(mContext,PaySuccessActivity.class);
							
							it.putExtra("payAmount", rep5.getPayAmount());
							it.putExtra("orderNumber", rep5.getOrderNumber());
							it.putExtra("tradingHours", rep5.getTradingHours());
							it.putExtra("merchatName", rep5.getMerchatName());
							
							//业务所需参数
							it.putExtras(extras);
							startActivity(it);
						
						} else {
							AppToast.show(mContext, rep5.getRetMessage());
						}
					}
				
					
					break;
					
				case 6:
					PersonalPaymentConsumptionResponseDTO rep6 = MyGson.fromJson(mContext, result, PersonalPaymentConsumptionResponseDTO.class);
					if (rep6 != null) {
						if (rep6.getRetCode().intValue()==0) {
							
							Intent it = new Intent(mContext,PaySuccessActivity.class);
							
							it.putExtra("payAmount", rep6.getPayAmount());
							it.putExtra("orderNumber", rep6.getOrderNumber());
							it.putExtra("tradingHours", rep6.getTradingHours());
							it.putExtra("merchatName", rep6.getMerchatName());
							
							//业务所需参数
							it.putExtras(extras);
							startActivity(it);
						} else {
							AppToast.show(mContext, rep6.getRetMessage());
						}
					}
					break;

				default:
					break;
				}
				// Runs for every non-empty reply, success or failure, so a failed payment closes
				// this screen after its toast.
				finish();
			}

		}

	}
}
