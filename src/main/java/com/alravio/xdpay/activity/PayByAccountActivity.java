/*
 * Lets a user pay from their account for one of several business types. It shows the amount passed
 * in the starting intent, requests an SMS verification code and submits a payment with that code
 * and an MD5 digest of the typed password. confirmPayment checks the inputs and maps the intent's
 * business name or code to a request type. submitPayment builds the matching request DTO, puts its
 * JSON into a "requestData" form field and starts a NetCotnent task. The same task class sends the
 * code request as type 1, and onRequestFinish switches on the type to parse the reply and either
 * open PaySuccessActivity or show the server's message.
 */
package com.alravio.xdpay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.CaptchaValidationRequestDTO;
import com.alravio.xdpay.jsondto.CaptchaValidationResponseDTO;
import com.alravio.xdpay.jsondto.ComeOnPaymentCardAccountRequestDTO;
import com.alravio.xdpay.jsondto.ComeOnPaymentCardAccountResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PayCreditCardAccountRequestDTO;
import com.alravio.xdpay.jsondto.PayCreditCardAccountResponseDTO;
import com.alravio.xdpay.jsondto.PayPhoneAccountRequestDTO;
import com.alravio.xdpay.jsondto.PayPhoneAccountResponseDTO;
import com.alravio.xdpay.jsondto.PersonalPaymenAccountToPayRequestDTO;
import com.alravio.xdpay.jsondto.PersonalPaymenAccountToPayResponseDTO;
import com.alravio.xdpay.jsondto.WithdrawalsAccountToPayRequestDTO;
import com.alravio.xdpay.jsondto.WithdrawalsAccountToPayResponseDTO;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.utils.MyMd5;
import com.alravio.xdpay.utils.TimeCount;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class PayByAccountActivity extends BaseActivity{
	/**
	 * Kept so the inner task and the handler can use the activity as a Context.
	 */
	Context context = this;
	@InjectView(R.id.verified_edit)
	EditText mverifiedEdit;
	@InjectView(R.id.user_password)
	EditText muserPassword;
	@InjectView(R.id.top_bar)
	TopBarView mTopBar;
	@InjectView(R.id.tv_paymoney)
	TextView mtv_paymoney;
	@InjectView(R.id.confirm_bt)
	Button mconfirmBt;
	@InjectView(R.id.verified_btn)
	Button mverifiedBtn;
	/**
	 * Created on the first successful code request and reused afterwards, so each later request
	 * restarts the same TimeCount on mverifiedBtn.
	 */
	TimeCount timeCount;
	/**
	 * Extras of the starting intent. Every payment branch reads them, and they are merged into the
	 * success intent. onCreate reads "money" from them at once, so the intent must carry extras.
	 */
	Bundle intentExtras;
	
	/**
	 * Holds the MyMd5 digest of the typed password; confirmPayment sets it before submitPayment
	 * reads it.
	 */
	private String payPassword="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_by_account);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.zhanghuzhifu));
		CloseActivity.add(PayByAccountActivity.this);
		InitApplication.getInstance().addActivity(this);
		
		intentExtras = getIntent().getExtras();
		// Shows the formatted "money" extra followed by the yuan suffix.
		mtv_paymoney.setText(FormatTools.formatAmount(intentExtras.getString("money")) + "元");
	}
	/**
	 * type becomes the task's requestType, so onRequestFinish needs a case for it; onLoginClicked
	 * passes 1.
	 */
	private void requestCaptcha(int type) {
		CaptchaValidationRequestDTO requestDTO = new CaptchaValidationRequestDTO();
		// The phone number comes from the stored login preferences; if none is stored, an empty
		// string is sent.
		SharedPreferences preferences = getSharedPreferences("login.preferences", MODE_PRIVATE);
		String login_phone = preferences.getString("login_phone", "");
		requestDTO.setMobilePhone(login_phone);
		requestDTO.setMark(1);
		
		
		String requestDataJson = MyGson.toJson(requestDTO);
		AppLog.debug("获取验证码请求：", requestDataJson);
		Map<String, String> map = new HashMap<String, String>();
		map.put("requestData", requestDataJson);
		
		// Uses handler19, the same handler as the payment requests, so one loading dialog and one
		// error toast path cover both.
		NetCotnent msgCode = new NetCotnent(handler19,type,map);
		msgCode.execute("pmsMessageAction/captchaValidation.action");
	}
	
	@OnClick(R.id.confirm_bt)
	public void confirmPayment(){
		payPassword = muserPassword.getText().toString();
		payPassword = MyMd5.md5(payPassword);
		AppLog.debug("PayByAccountActivity", "-----" + intentExtras.getString("business_name"));
		// The checks run in order: a missing password is reported first, then a missing code, and
		// either one stops before any request is sent.
		if(muserPassword.getText().toString().equals("")){
			AppToast.show(PayByAccountActivity.this, getString(R.string.user_password));
			return;
		}
		if(mverifiedEdit.getText().toString().equals("")){
			AppToast.show(PayByAccountActivity.this, getString(R.string.verified_por));
			return;
		}
		// request types: 2 credit card, 3 phone, 4 withdrawal, 5 fuel card, 6 personal payment
		if(intentExtras.getString("business_name").equals("提款")){
			submitPayment(4);
		}else if(intentExtras.getString("business_code").equals("X003")){
			submitPayment(2);
		}else if(intentExtras.getString("business_code").equals("X004")){
			submitPayment(3);
		}else if(intentExtras.getString("business_code").equals("X005")){
			submitPayment(5);
		}else if(intentExtras.getString("business_code").equals("X002")){
			submitPayment(6);
		}
	}
	/**
	 * Each branch sets actionURI and a map with one entry, "requestData", whose value is the DTO
	 * as JSON. Every branch sends the typed code and the password digest. The other fields come
	 * from intent extras whose keys differ by type; for example, withdrawals (4) send
	 * "transferMoney" as the amount instead of "money".
	 */
	private void submitPayment(int type) {
		String actionURI ="";
		Map<String, String> map = null;
		if(type == 2){
			actionURI = "creditCardPaymentsAction/payCreditCardAccount.action";
			PayCreditCardAccountRequestDTO requestDTO = new PayCreditCardAccountRequestDTO();
			requestDTO.setCreditCardNumber(intentExtras.getString("card_num"));
			requestDTO.setMessageAuthenticationCode(mverifiedEdit.getText().toString());
			requestDTO.setPayAmount(intentExtras.getString("money"));
			requestDTO.setPayPassword(payPassword);
			
			String requestDataJson = MyGson.toJson(requestDTO);
			AppLog.debug("验证请求：", actionURI);
			map = new HashMap<String, String>();
			map.put("requestData", requestDataJson);
		}else if(type == 3){
			actionURI = "prepaidphoneAction/payPhoneAccount.action";
			PayPhoneAccountRequestDTO requestDTO = new PayPhoneAccountRequestDTO();
			requestDTO.setMessageAuthenticationCode(mverifiedEdit.getText().toString());
			// Phone top-ups send two amounts: "denomina" as the amount and "money" as the payment
			// amount, along with the time, product and phone-type extras.
			requestDTO.setAmount(intentExtras.getString("denomina"));
			requestDTO.setPayamount(intentExtras.getString("money"));
			requestDTO.setMinutes(intentExtras.getString("time"));
			requestDTO.setProdId(intentExtras.getString("pro"));
			requestDTO.setPayPassword(payPassword);
			requestDTO.setPhoneNumberType(intentExtras.getString("phone_type"));
			requestDTO.setMobilePhone(intentExtras.getString("phoneNum"));

			
			String requestDataJson = MyGson.toJson(requestDTO);
			AppLog.debug("验证请求：", actionURI);
			map = new HashMap<String, String>();
			map.put("requestData", requestDataJson);
		}else if(type == 4){
			actionURI = "withdrawalsAction/withdrawalsAccountToPay.action";
			WithdrawalsAccountToPayRequestDTO requestDTO = new WithdrawalsAccountToPayRequestDTO();
			requestDTO.setMessageAuthenticationCode(mverifiedEdit.getText().toString());
			requestDTO.setAmmount(intentExtras.getString("transferMoney"));
			requestDTO.setToAccountTime(intentExtras.getString("level_type"));
			requestDTO.setBankCardNumber(intentExtras.getString("card_num"));
			requestDTO.setPayPassword(payPassword);
			
			String requestDataJson = MyGson.toJson(requestDTO);
			AppLog.debug("验证请求：", actionURI);
			map = new HashMap<String, String>();
			map.put("requestData", requestDataJson);
		}else if(type == 5){
			actionURI = "refuelingCardPrepaidPhoneAction/comeOnPaymentCardAccount.action";
			ComeOnPaymentCardAccountRequestDTO requestDTO = new ComeOnPaymentCardAccountRequestDTO();
			requestDTO.setMessageAuthenticationCode(mverifiedEdit.getText().toString());
			requestDTO.setPayAmount(intentExtras.getString("money"));
			requestDTO.setComeOnKaka(intentExtras.getString("card_num"));
			requestDTO.setPhoneNumber(intentExtras.getString("phoneNum"));
			requestDTO.setPayPassword(payPassword);

			
			String requestDataJson = MyGson.toJson(requestDTO);
			AppLog.debug("验证请求：", actionURI);
			map = new HashMap<String, String>();
			map.put("requestData", requestDataJson);
		}else if(type == 6){
			actionURI = "personalPaymentAction/accountToPay.action";
			PersonalPaymenAccountToPayRequestDTO requestDTO = new PersonalPaymenAccountToPayRequestDTO();
			requestDTO.setMessageAuthenticationCode(mverifiedEdit.getText().toString());
			requestDTO.setAmount(intentExtras.getString("money"));
			requestDTO.setMobilePhone(intentExtras.getString("phoneNum"));
			requestDTO.setReason(intentExtras.getString("pay_reson"));
			requestDTO.setPayee(intentExtras.getString("real_name"));
			requestDTO.setPayPassword(payPassword);
			
			String requestDataJson = MyGson.toJson(requestDTO);
			AppLog.debug("验证请求：", actionURI);
			map = new HashMap<String, String>();
			map.put("requestData", requestDataJson);
		}
		// The type travels with the task, so the reply is parsed with the response DTO that
		// matches the request.
		NetCotnent msgCode = new NetCotnent(handler19,type,map);
		msgCode.execute(actionURI);
	}
	/**
	 * Task for a single POST. The map and type are fixed at construction, and the raw reply is
	 * kept in response until onRequestFinish reads it.
	 */
	public class NetCotnent extends NetAsyncTask{
		private int requestType=1;
		private Map<String, String> map;
		public NetCotnent(Handler handler,int type,Map<String, String> map) {
			super(handler);
			this.map = map;
			this.requestType = type;
			setProgressMode(1);
		}
		
		private String response;

		@Override
		protected String doRequest(String... uri) {
			// Every request posts to the same base URL, with the action path passed as uri[0] and
			// the map as the form fields.
			response = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, uri[0], map);
			// Returns "0" when any body came back and "1" when none did; the body itself is read
			// from the field afterwards.
			if (response != null) {
				return "0";
			}else {
				return "1";
			}
		}

		@Override
		protected void onRequestStart() {
			
		}

		@Override
		protected void onRequestFinish() {
			// A missing or empty body stops here, and this method shows nothing for it.
			if (response == null || "".equals(response)) {
				return;
			}
			switch(requestType){
			case 1:{
				AppLog.debug("PayByAccountActivity", "获取验证码返回："+response);
				CaptchaValidationResponseDTO responseDTO = MyGson.fromJson(context, 
						response, CaptchaValidationResponseDTO.class);
			
				if (responseDTO != null) {
					// A retCode of 0 means the code was sent, so the toast is shown and the
					// TimeCount is started; any other code shows the server's message instead.
					if(responseDTO.getRetCode() == 0){
						AppToast.show(context, getString(R.string.get_code_success));
						if(timeCount == null){
							timeCount = new TimeCount(mverifiedBtn);
						}
						timeCount.start();
					}else{
						AppToast.show(context, responseDTO.getRetMessage());
					}
				}
			}break;
			case 2:{
				AppLog.debug("PayByAccountActivity", "账户支付请求返回："+response);
				PayCreditCardAccountResponseDTO responseDTO = MyGson.fromJson(context, response, 
						PayCreditCardAccountResponseDTO.class);
				if (responseDTO != null) {
					// On success, the reply's merchant name, amount, order number and trading time
					// go into the intent, and then all the original extras are added.
					// Intent.putExtras copies them last, so an original extra with the same key
					// replaces the value set just above.
					if(responseDTO.getRetCode() == 0){
						Intent intent = new Intent(PayByAccountActivity.this,
								PaySuccessActivity.class);
						intent.putExtra("merchatName", responseDTO.getMerchatName());
						intent.putExtra("payAmount", responseDTO.getPayAmount());
						intent.putExtra("orderNumber", responseDTO.getOrderNumber());
						intent.putExtra("tradingHours", responseDTO.getTradingHours());
						intent.putExtras(intentExtras);
						startActivity(intent);
					}else{
						AppToast.show(context, responseDTO.getRetMessage());
					}
				}
			}break;
			case 3:{
				AppLog.debug("PayByAccountActivity", "账户支付请求返回："+response);
				PayPhoneAccountResponseDTO responseDTO = MyGson.fromJson(context, response, 
						PayPhoneAccountResponseDTO.class);
				if (responseDTO != null) {
					if(responseDTO.getRetCode() == 0){
						Intent intent = new Intent(PayByAccountActivity.this,
								PaySuccessActivity.class);
						// For phone top-ups, the phone number from the reply fills the
						// "merchatName" slot.
						intent.putExtra("merchatName", responseDTO.getMobilePhone());
						intent.putExtra("payAmount", responseDTO.getAmount());
						intent.putExtra("business_name", intentExtras.getString("business_name"));
						intent.putExtra("tradingHours", responseDTO.getTradingHours());
						intent.putExtra("orderNumber", responseDTO.getOrderNumber());
						intent.putExtras(intentExtras);

						startActivity(intent);
					}else{
						AppToast.show(context, responseDTO.getRetMessage());
					}
				}
			}break;
			case 4:{
				AppLog.debug("PayByAccountActivity", "账户支付请求返回："+response);
				WithdrawalsAccountToPayResponseDTO responseDTO = MyGson.fromJson(context, response, 
						WithdrawalsAccountToPayResponseDTO.class);
				if (responseDTO != null) {
					if(responseDTO.getRetCode() == 0){
						Intent intent = new Intent(PayByAccountActivity.this,
								PaySuccessActivity.class);
						intent.putExtra("payAmount", responseDTO.getAmount());
						intent.putExtra("orderNumber", responseDTO.getOrderNumber());
						intent.putExtra("tradingHours", responseDTO.getTradingHours());
						// Withdrawal replies fill "merchatName" from getShortName; personal
						// payments below do the same.
						intent.putExtra("merchatName", responseDTO.getShortName());
						intent.putExtras(intentExtras);
						startActivity(intent);
					}else{
						AppToast.show(context, responseDTO.getRetMessage());
					}
				}
			}break;
			case 5:{
				AppLog.debug("PayByAccountActivity", "请求返回："+response);
				ComeOnPaymentCardAccountResponseDTO responseDTO = MyGson.fromJson(context, response, 
						ComeOnPaymentCardAccountResponseDTO.class);
				if (responseDTO != null) {
					if(responseDTO.getRetCode() == 0){
						Intent intent = new Intent(PayByAccountActivity.this,
								PaySuccessActivity.class);
						intent.putExtra("payAmount", responseDTO.getPayAmount());
						intent.putExtra("orderNumber", responseDTO.getOrderNumber());
						intent.putExtra("tradingHours", responseDTO.getTradingHours());
						intent.putExtra("merchatName", responseDTO.getMerchatName());
						intent.putExtras(intentExtras);
						startActivity(intent);
					}else{
						AppToast.show(context, responseDTO.getRetMessage());
					}
				}
			}break;
			case 6:{
				AppLog.debug("PayByAccountActivity", "请求返回："+response);
				PersonalPaymenAccountToPayResponseDTO responseDTO = MyGson.fromJson(context, response, 
						PersonalPaymenAccountToPayResponseDTO.class);
				if (responseDTO != null) {
					if(responseDTO.getRetCode() == 0){
						Intent intent = new Intent(PayByAccountActivity.this,
								PaySuccessActivity.class);
						intent.putExtra("payAmount", responseDTO.getAmount());
						intent.putExtra("orderNumber", responseDTO.getOrderNumber());
						intent.putExtra("tradingHours", responseDTO.getTradingHours());
						intent.putExtra("merchatName", responseDTO.getShortName());
						intent.putExtras(intentExtras);
						startActivity(intent);
					}else{
						AppToast.show(context, responseDTO.getRetMessage());
					}
				}
			}break;
			}
		}
		
	};
	

	/**
	 * Handles the task's UI messages by their what value: show or dismiss the shared HProgress
	 * dialog, or pass msg.arg1 to AppToast on failure. Any other value is ignored.
	 */
	private Handler handler19 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.msg_show_loading:
				// show the waiting dialog
				if (context !=null) {
					HProgress.showLoading(context, null);
				}
				break;
			case R.id.msg_hide_loading:
				// hide the waiting dialog
				HProgress.dismissLoading();
				break;
			case R.id.msg_show_error:
				// request failed
				if (context == null) {
					return;
				}
				AppToast.show(context, msg.arg1);
				break;
		
			}
		}
	};
	@OnClick(R.id.verified_btn)
	public void onLoginClicked(View view){
		if(!mverifiedEdit.getText().toString().equals("")){
			mverifiedEdit.setText("");
		}
		requestCaptcha(1);
	}
}
