/*
 * Shows the amount to repay and lets the user pay by card reader or from the account, working out
 * the card fee from a rate list fetched from the server. onResume loads the rate list, and its
 * reply picks grade "0" through selectRate. selectRate and the rate radios feed calcFeeDeducted or
 * calcFeeAddedToAmount, which fill the fee and total fields and store real_pay in extras. Checking
 * the account option sends a merchant query whose success sets accountEnabled. onConfirmClick then
 * either opens the card reader dialog, whose choice lands in onSelectIndex, or starts
 * PayByAccountActivity; both paths carry the shared extras Bundle forward.
 */
package com.alravio.xdpay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.AccessPersonalInformationRequestDTO;
import com.alravio.xdpay.jsondto.AccessPersonalInformationResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PayPhoneConsumptionRequestDTO;
import com.alravio.xdpay.jsondto.PayPhoneConsumptionResponseDTO;
import com.alravio.xdpay.jsondto.TAccRate;
import com.alravio.xdpay.jsondto.TAccRateResponseDTO;
import com.alravio.xdpay.net.ActionOfUrl.JsonAction;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.net.SelectInter;
import com.alravio.xdpay.utils.AppLog;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.CommentDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 还款支付方式 */
public class RepaymentsDetailsActivity extends BaseActivity implements SelectInter {
	
	@InjectView(R.id.realHint)TextView realHint;
	@InjectView(R.id.Mradio_right)RadioButton Mradio_right;
	@InjectView(R.id.timp_tip)TextView timp_tip;
	@InjectView(R.id.mtv_money)TextView mtv_money;
	@InjectView(R.id.mshowLayout)LinearLayout mshowLayout;
	@InjectView(R.id.mrepayments_rg)RadioGroup mrepayments_rg;
	@InjectView(R.id.mTopBar)TopBarView mTopBar;
	@InjectView(R.id.realMoneyText)TextView realMoneyText;
	@InjectView(R.id.mradio_left)RadioButton mradio_left;
	@InjectView(R.id.mradio_usual)RadioButton mradio_usual;
	@InjectView(R.id.feeText)TextView feeText;
	@InjectView(R.id.mtv_business_name)TextView mtv_business_name;
	@InjectView(R.id.mconfirmBt)Button mconfirmBt;
	@InjectView(R.id.mtv_rate)TextView mtv_rate;
	@InjectView(R.id.superPayText)TextView superPayText;
	@InjectView(R.id.Mradio_super)RadioButton Mradio_super;
	@InjectView(R.id.mrepayments_rate)RadioGroup mrepayments_rate;
	@InjectView(R.id.commonPayText)TextView commonPayText;
	
	/**
	 * Intent extras read in onCreate and then used as working state. real_pay, money and the deal
	 * fields are written into this same Bundle and handed to the next screen, so an absent
	 * real_pay means no fee has been worked out yet.
	 */
	private Bundle extras;
	Context context=this;
    /**
     * Set true only by a merchant query reply with retCode 0 and never set back to false.
     * onConfirmClick refuses account payment until then.
     */
    private boolean accountEnabled = false;
	private String dealType;
	private String dealGrade;
	/**
	 * Rate string from the selected TAccRate, which the fee methods split on '-'. The first part
	 * is the fraction multiplied by the amount, and the second is the cap applied for grade "1".
	 */
	private String rate;
	// 输入框金额
	private String money;
	// 实际支付金额
	private String realPay;
	
	/**
	 * Bound to the looper of the thread that creates the activity. It reacts to the loading and
	 * error message codes and ignores any other what value.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// 显示加载框
				case R.id.msg_show_loading:
					if (context != null)
					{
						HProgress.showLoading(context, null);
					}
					break;
				// 关闭加载框
				case R.id.msg_hide_loading:
					HProgress.dismissLoading();
					break;
				// 显示提示
				case R.id.msg_show_error:
					if (context != null)
					{
						AppToast.show(context, msg.arg1);
					}
					break;
			}
		}
		
	};
	private CommentDialog cardDialog;
	private List<String> cardReaders;	//读卡器集合
	/**
	 * Rate list from the last successful rate reply. It is null until then, so selectRate does
	 * nothing before that reply arrives.
	 */
	List<TAccRate> rates;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_name);
		ButterKnife.inject(this);
		extras = getIntent().getExtras();
		mTopBar.setActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.repay));
		
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);
		
		// The intent must carry extras with money, business_code and business_name. A missing
		// business_code throws NullPointerException at the equals call below.
		money = extras.getString("money");
		mtv_money.setText(FormatTools.formatAmount(money) + "元");
		
		mshowLayout.setVisibility(View.VISIBLE);
		if(extras.getString("business_code").equals("X002")){
			timp_tip.setText(R.string.serve_price);
		}
		mtv_business_name.setText(extras.getString("business_name"));
		
		// Checking account payment hides the fee rows and sends a fresh merchant query every time.
		// Switching back only shows the rows again, keeping the last fee and accountEnabled as
		// they were.
		mrepayments_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {               
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {			
				case R.id.Mradio_right:
					mshowLayout.setVisibility(View.GONE);
					requestData(1);
					break;
				case R.id.mradio_left:
					mshowLayout.setVisibility(View.VISIBLE);
					break;
				default:
	
					break;
				}
			}
		});
		
		setRateListener();
		initCardReaders();	//初始化数据
	}

	/**
	 * Method 2 fetches the rate list with no parameters. Any other value queries the merchant
	 * profile for the phone number saved at login, sending an empty string when none is stored.
	 * The same value becomes the task's requestType, so it also picks the reply parser.
	 */
	private void requestData(int method) {
		if(method==2){
			NetCotnent netCotnentRates= new NetCotnent(handler, method, null);
			netCotnentRates.execute("TAccRatefoAction/queryPmsBI.action");
		}else{
			AccessPersonalInformationRequestDTO accessPersonal = new AccessPersonalInformationRequestDTO();
			SharedPreferences preferences = getSharedPreferences("login.preferences", Context.MODE_PRIVATE);
			String userCode = preferences.getString("login_phone", "");
			accessPersonal.setMobilePhone(userCode);
			String jsonString = MyGson.toJson(accessPersonal);
			Map<String, String> params = new HashMap<String, String>();
			params.put("requestData", jsonString);
			NetCotnent netCotnentRates= new NetCotnent(handler, method, params);
			netCotnentRates.execute("ViewKyMerchantinfoAction/merchantQuery.action");
		}
	
	}

	/**
	 * One task per request. requestType picks how onRequestFinish parses the reply: 1 is the merchant
	 * profile, 2 the rate list and 3 the phone recharge.
	 */
	public class NetCotnent extends NetAsyncTask
	{
		/**
		 * Written by doRequest and read by onRequestFinish, so each task instance serves a single
		 * request.
		 */
		private String response;
		private int requestType = 1;
		private Map<String, String> params;
		public NetCotnent(Handler handler, int requestType, Map<String, String> params)
		{
			super(handler);
			this.requestType = requestType;
			this.params = params;
			setProgressMode(1);
		}

		@Override
		protected String doRequest(String... url)
		{
			// Only a null body counts as failure here: "0" marks a reply received, "1" none. The
			// server's retCode is checked later, in onRequestFinish.
			response = httpRequester.post(JsonAction.POST_URL, url[0], params);
			if (response != null)
			{
				return "0";
			}
			else
			{
				return "1";
			}
		}

		@Override
		protected void onRequestStart()
		{
		}

		@Override
		protected void onRequestFinish()
		{
			// A null or empty body ends here with no toast and no state change.
			if (response != null && !"".equals(response))
			{
				switch (requestType) {
				case 1:
					AccessPersonalInformationResponseDTO personalResponseDTO = MyGson.fromJson(context, response, AccessPersonalInformationResponseDTO.class);
					if (personalResponseDTO != null)
					{
						int retCode = personalResponseDTO.getRetCode();
						switch (retCode) {
						case 0: // 查询信息成功
							accountEnabled = true;
							break;
						default:
							AppToast.show(context, personalResponseDTO.getRetMessage());
							break;
						}
					}
					break;

				case 2:
					TAccRateResponseDTO rateDTO = MyGson.fromJson(context, response, TAccRateResponseDTO.class);
					if (rateDTO != null)
					{
						if (rateDTO.getRetCode() == 0)
						{
							// Cleared only on success, so onResume keeps asking for rates until a
							// reply with retCode 0 arrives.
							needLoadRates = false;
							
							rates = rateDTO.getLi();
							
							// Grade "0" is the default. Computing it here is what first puts
							// real_pay into extras and unlocks the card path in onConfirmClick.
							selectRate("0");
							
						}
						else
						{
							AppToast.show(context, rateDTO.getRetMessage());
						}
					}
					break;

					//快充电话
				case 3:
					PayPhoneConsumptionResponseDTO phoneConsumptionResponseDTO = MyGson.fromJson(context, response, PayPhoneConsumptionResponseDTO.class);
					if (phoneConsumptionResponseDTO != null)
					{
						int retCode = phoneConsumptionResponseDTO.getRetCode();
						if (retCode == 0)
						{ // 充值请求成功
							Toast.makeText(getApplicationContext(), "充值成功", Toast.LENGTH_SHORT).show();
						}
						else
						{
							AppToast.show(context, phoneConsumptionResponseDTO.getRetMessage());
						}
					}
					break;
				default:
					break;
				}
				
			}
		}
	}
	
	/** 选择签约费率 */
	private void selectRate(String content) {
		// Every rate whose dealGrade equals content updates the fields and recomputes the fee, so
		// with duplicate grades the last match wins. No match leaves the previous values in place.
		// Business codes X003 and X002 take the fee out of the amount, and any other code adds it
		// on top.
		if (rates != null) {
			for (int i = 0; i < rates.size(); ++i) {
				if (rates.get(i).getDealGrade().equals(content)) {
					TAccRate rate = rates.get(i);
					mtv_rate.setText(rate.getRatePrompt());
					this.dealType = rate.getDealType();
					this.dealGrade = rate.getDealGrade();
					this.rate = rate.getRate();
					if (extras.getString("business_code").equals("X003"))
					{
						calcFeeDeducted(this.dealGrade);
					}
					else if(extras.getString("business_code").equals("X002")){
						calcFeeDeducted(this.dealGrade);
					}
					else
						calcFeeAddedToAmount(this.dealGrade);
				}
			}
		}
	}

	private void calcFeeAddedToAmount(String dealGrade) {
		realHint.setText("应付总额："); // 设置提示文本
		
		// The first part must parse as a BigDecimal. The part after '-' is read only for grade
		// "1", where its absence throws ArrayIndexOutOfBoundsException.
		String[] rateElem = rate.split("-");
		BigDecimal rateValue=new BigDecimal(rateElem[0]);
		BigDecimal origAmount = new BigDecimal(money);
		BigDecimal one=new BigDecimal(1);
		// The fee is grossed up so that taking the rate from the total leaves money: fee = money ×
		// r / (1 − r), rounded up to cents. For example, money 1000 with rate "0.006-25" gives 6 /
		// 0.994 = 6.0362…, so a fee of 6.04 and a total of 1006.04. With grade "1", a fee above 25
		// would be cut to 25. A rate of exactly 1 makes the divisor zero and throws
		// ArithmeticException.
		double formateFee = origAmount.multiply(rateValue).divide(one.subtract(rateValue),2,BigDecimal.ROUND_UP).doubleValue();
		if ("1".equals(dealGrade)) {
			// 封顶
			if (formateFee > Double.parseDouble(rateElem[1]))
			{
				formateFee = Double.parseDouble(rateElem[1]);
			}
		}
		feeText.setText(FormatTools.formatAmount(formateFee + "") + "元");
		double formatePay = origAmount.add(new BigDecimal(Double.toString(formateFee))).doubleValue();
		realPay = FormatTools.formatAmount(formatePay + "");
		realMoneyText.setText(realPay + "元");
		// Here real_pay holds the grossed-up total, which is the amount the card is charged.
		extras.putString("real_pay", realPay);
	}
	
	
	private void initCardReaders() {
		cardReaders = new ArrayList<>();
		cardReaders.add("蓝牙刷卡器");
		cardReaders.add("音频刷卡器");
	}
	
	private void calcFeeDeducted(String dealGrade)
	{
		realHint.setText("到账金额："); // 设置提示文本
		
		String[] rateElem = rate.split("-");
		BigDecimal rateValue=new BigDecimal(rateElem[0]);
		BigDecimal origAmount = new BigDecimal(money);
		// The fee is money × r rounded up to cents. For example, 1234.56 at 0.0055 gives 6.79008,
		// so a fee of 6.80 and 1227.76 reaching the account. Grade "1" caps the fee at the second
		// part of the rate.
		double formateFee = rateValue.multiply(origAmount).setScale(2,BigDecimal.ROUND_UP).doubleValue();
		if ("1".equals(dealGrade)) {
			// 封顶
			if (formateFee > Double.parseDouble(rateElem[1]))
			{
				formateFee = Double.parseDouble(rateElem[1]);
			}
		}
		feeText.setText(FormatTools.formatAmount(formateFee + "") + "元");
		double formatePay = origAmount.subtract((new BigDecimal(Double.toString(formateFee)))).doubleValue();
		realPay = FormatTools.formatAmount(formatePay + "");
		realMoneyText.setText(realPay + "元");
		// Unlike calcFeeAddedToAmount, real_pay stays the entered amount here because the fee
		// comes out of it. realPay is only displayed.
		extras.putString("real_pay", money);
	}
	
	private void setRateListener() {
		// The ids radio_usual and radio_super map to grades "0" and "1". Any other checked id
		// changes nothing.
		mrepayments_rate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {               
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_usual:
					selectRate("0");
					
					break;
				case R.id.radio_super:
					selectRate("1");
					
					break;
					
				default:
					
					break;
				}
			}
		});
	}
	
	/**
	 * True until a rate reply succeeds, and read in onResume.
	 */
	boolean needLoadRates = true;
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs on first display, since onResume follows onCreate, and again on every
		// later return while rates are still missing.
		if(needLoadRates){
			requestData(2);
		}
	}
	
	//快充电话
	private void rechargePhone() {
		// Sends a recharge request with a fixed amount of "100" for the logged-in phone. Its reply
		// is parsed as requestType 3.
		PayPhoneConsumptionRequestDTO payPhoneConsumption = new PayPhoneConsumptionRequestDTO();
		SharedPreferences preferences = getSharedPreferences("login.preferences", Context.MODE_PRIVATE);
		String userCode = preferences.getString("login_phone", "");
		payPhoneConsumption.setMobilePhone(userCode);
		payPhoneConsumption.setAmount("100");
		String jsonString = MyGson.toJson(payPhoneConsumption);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", jsonString);
		NetCotnent netCotnentRates = new NetCotnent(handler, 3, params);
		netCotnentRates.execute("prepaidphoneAction/payPhoneConsumption.action");
	}

	@OnClick(R.id.commonPayText)
	public void onCommonPayClick() {
		// Acting only when the radio is not already checked avoids recomputing a grade that is
		// already selected. onSuperPayClick follows the same rule for grade "1".
		if(!mradio_usual.isChecked()) {
			mradio_usual.setChecked(true);
			selectRate("0");
		}
	}
	
	@OnClick(R.id.superPayText)
	public void onSuperPayClick() {
		if(!Mradio_super.isChecked()) {
			Mradio_super.setChecked(true);
			selectRate("1");
		}
	}
	
	@OnClick(R.id.mconfirmBt)
	public void onConfirmClick() {
		// The card path needs real_pay, which only a successful rate load and fee calculation put
		// into extras. The account path needs accountEnabled from the merchant query. With neither
		// radio checked, the click does nothing.
		if (mradio_left.isChecked()) {
			AppLog.debug("RepaymentsDetailsActivity", "刷卡支付");
			if (extras.getString("real_pay") == null) {
				AppToast.show(context, "费率加载中，请稍后");
				return;
			}
			// This activity is passed as the SelectInter, so the reader choice comes back through
			// onSelectIndex below.
			cardDialog = new CommentDialog(RepaymentsDetailsActivity.this, R.style.dialog, cardReaders,  this);
			cardDialog.show();
			cardDialog.setTitleText(getResources().getString(R.string.choose_card_reader));
		} else if (Mradio_right.isChecked()) {
			AppLog.debug("RepaymentsDetailsActivity", "账户支付");
			if (accountEnabled) {
				Intent intent = new Intent(context, PayByAccountActivity.class);
				// money is rewritten with the entered amount before the Bundle goes to the account
				// screen.
				extras.putString("money", money);
				intent.putExtras(extras);
				startActivity(intent);
			} else {
				AppToast.show(context, getString(R.string.no_account));
			}
		}
	}
	
	@Override
	public void onSelectValue(String content) {
		
	}

	@Override
	public void onSelectIndex(int index) {
		// 刷卡金额（分）
		extras.putString("showmoney", new BigDecimal(extras.getString("real_pay")).multiply(new BigDecimal(100)).setScale(0).toString());
		extras.putString("money", new BigDecimal(money).multiply(new BigDecimal(100)).setScale(0).toString());
		// The signature screen sends this page's own requests for a card payment begun here
		extras.putBoolean("fee_page", true);
		extras.putString("deal_grade", dealGrade);
		extras.putString("deal_type", dealType);
		// index is only logged, so every reader choice leads to ChooseEquipmentPayActivity with
		// the same extras.
		openActivityWithExtras(ChooseEquipmentPayActivity.class, extras);
		Log.d("点击：", "" + index);
	}
}
