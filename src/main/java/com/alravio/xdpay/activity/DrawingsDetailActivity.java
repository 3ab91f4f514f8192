/*
 * Drives a withdrawal-detail screen: it shows the card and user from the launching intent, and on
 * each resume, until a balance reply succeeds, loads the withdrawal limits and the account
 * balance. Both replies are handled in NetCotnent.onRequestFinish, which fills remainingCount,
 * accountTimes and availableMoney. applyAccountTime then derives minAmount, maxAmount and rate for
 * the chosen channel, and calculateFee refreshes the fee and drawingMoney on every edit. next
 * checks drawingMoney against those fields and only then passes the amount, channel and card
 * number to PayByAccountActivity.
 */
package com.alravio.xdpay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.AccessPersonalInformationRequestDTO;
import com.alravio.xdpay.jsondto.AccessPersonalInformationResponseDTO;
import com.alravio.xdpay.jsondto.GetTransNumberOfAvailableRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.SearchWithdrawalsToAccountTimeResponseDTO;
import com.alravio.xdpay.jsondto.ViewKyToAccountTime;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.TopBarView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账余通——提现详情填写页面
 */
public class DrawingsDetailActivity extends BaseActivity {
	@InjectView(R.id.limitMoney) TextView mlimitMoney;

	@InjectView(R.id.nextBtn) Button mnextBtn;
	/**
	 * Checks run in a fixed order and the first failure shows its toast: empty input, above the
	 * balance, zero or below, under the channel minimum, over the channel maximum (skipped when
	 * maxAmount is "-1", meaning no cap), then no withdrawals left today. drawingMoney is the copy
	 * taken by calculateFee on the last edit, not a fresh read of the field. Example: balance
	 * "100.00" and input "150" stop at the second check.
	 */
	@OnClick(R.id.nextBtn)
	public void next(){
		//验空
		if (mdrawing_money.getText().toString().equals("")) {
			AppToast.show(context, getString(R.string.drawings_money_not_null));
		}else{
			//验证额度是否大于可用余额
			if (availableMoney != null && remainingCount != null) {
				 if (Float.parseFloat(drawingMoney) > Float
						 .parseFloat(availableMoney)) {
					 AppToast.show(context, getString(R.string.drawings_greate_avalibal));
				 } else if (Float.parseFloat(drawingMoney) <= 0) {
					 AppToast.show(context, getString(R.string.drawings_less_avalibal));
				 } else if (Float.parseFloat(drawingMoney) < Float
						 .parseFloat(minAmount)) {
					 AppToast.show(DrawingsDetailActivity.this, getString(R.string.drawings_less_amount));
				 } else if (Float.parseFloat(drawingMoney) > Float
						 .parseFloat(maxAmount) && !maxAmount.equals("-1")) {
					 AppToast.show(DrawingsDetailActivity.this, getString(R.string.drawings_greate_amount));
				 } else if (Integer.parseInt(remainingCount) <= 0) {
					 AppToast.show(DrawingsDetailActivity.this, getString(R.string.drawings_number_over_max));
				 } else{
					 goToPayActivity();
				 }
			} else {
				if (availableMoney != null && remainingCount != null) {
					goToPayActivity();
				} else {
					AppToast.show(this, getString(R.string.drawings_refresh));
				}
			}
		}
	}
	
	@InjectView(R.id.superPayText) TextView msuperPayText;
	@InjectView(R.id.card_num) TextView mcard_num;
	@InjectView(R.id.mmnumber) TextView mmnumber;
	@InjectView(R.id.drawing_money) EditText mdrawing_money;
	@InjectView(R.id.radio_super) RadioButton mradio_super;
	@InjectView(R.id.toAccountTime) TextView mtoAccountTime;
	@InjectView(R.id.card_name) TextView mcard_name;
	@InjectView(R.id.repayments_rate) RadioGroup mrepayments_rate;
	@InjectView(R.id.topbar) TopBarView mTopBar;
	@InjectView(R.id.rate) TextView mrate;
	@InjectView(R.id.radio_usual) RadioButton mradio_usual;
	@InjectView(R.id.user_name) TextView muser_name;
	@InjectView(R.id.tv_money) TextView mtv_money;
	
	/**
	 * Acts only when the fast option is not already selected, setting levelType to "0" and
	 * reloading that channel's limits and fee.
	 */
	@OnClick(R.id.superPayText)
	public void superClick(){
		if (!mradio_super.isChecked()) {
			mradio_super.setChecked(true);
			applyAccountTime("0");
			levelType = "0";
		}
	}
	@OnClick(R.id.transfer_usual)
	public void commonClick(){
		if (!mradio_usual.isChecked()) {
			mradio_usual.setChecked(true);
			applyAccountTime("1");
			levelType = "1";
		}
	}
	
	// 是否需要刷新
	Boolean needRefresh = true;
	String remainingCount;
	/**
	 * Holds the chosen channel, "0" for fast and "1" for usual. applyAccountTime matches it
	 * against getExtends1, and goToPayActivity sends it as level_type.
	 */
	String levelType;
	private float money;	// 金额
	private String minAmount;
	private String maxAmount;
	private String rate;
	Context context = this;

	/**
	 * Handed to each NetCotnent through its NetAsyncTask constructor. It reacts to three message
	 * codes: it shows a toast from arg1, or shows or hides the loading dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.msg_show_error:	// 显示错误信息
				if (context != null) {
					AppToast.show(context, msg.arg1);
				}
				break;
			case R.id.msg_show_loading:	// 网络请求开始
				if (context != null) {
					HProgress.showLoading(context, null);
				}
				break;
			case R.id.msg_hide_loading:	// 网络请求结束
				HProgress.dismissLoading();
				break;
			}
		}
	};

	String availableMoney;	//可用金额
	private String drawingMoney;
	List<ViewKyToAccountTime> accountTimes;
	
	private Bundle extras;

	/**
	 * 点击事件：通道一、二
	 */
	private void setRateListener() {

		// Fires when the checked button in the group changes, including through setChecked in
		// superClick and commonClick. It sets levelType, the arrival-time text and the channel's
		// limits together.
		mrepayments_rate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_usual:
					levelType = "1";
					mtoAccountTime.setText(R.string.toAccount_time_6);
					applyAccountTime("1");
					break;
				case R.id.radio_super:
					levelType = "0";
					mtoAccountTime.setText(R.string.toAccount_time_2);
					applyAccountTime("0");
					break;
				}
			}
		});
	}

	/**
	 * 监听到账时间
	 */
	private void applyAccountTime(String type) {
		// accountTimes is null until the account-time reply arrives, so until then the limits and
		// rate keep their previous values. Each entry whose getExtends1 equals type overwrites
		// them, so the last match wins.
		if (accountTimes != null) {
			for (int i = 0; i < accountTimes.size(); i++) {
				if (accountTimes.get(i).getExtends1().equals(type)) {
					ViewKyToAccountTime accountTime = accountTimes.get(i);
					//最小额度
					minAmount = accountTime.getMinAmount();
					//最大额度
					maxAmount = accountTime.getMaxAmount();
					//显示最小额度,最大额度
					if(maxAmount.equals("-1")){
						mlimitMoney.setText("每笔不少于" + minAmount);
					}else{
						mlimitMoney.setText("每笔不少于" + minAmount + "元"
								+ "，" + "每天最多" + maxAmount +"元");
					}
					rate = accountTime.getRate();
					//计算手续费
					calculateFee();
				}
			}
		}

	}

	/**
	 * 初始化数据
	 */
	private void fetchData(int type) {
		String upurl = "ViewKyMerchantinfoAction/merchantQuery.action";
		GetTransNumberOfAvailableRequestDTO requestDTO = new GetTransNumberOfAvailableRequestDTO();
		// Type 2 asks for arrival-time and limit data for the card in the "card_num" extra, with
		// business code 5. Any other type asks for merchant data by the phone saved at login,
		// which is empty if none is stored.
		Map<String, String> map = new HashMap<String, String>();
		//2:查询到帐时间信息, 其他:查询商户信息
		if (type == 2) {
			upurl = "withdrawalsAction/searchWithdrawalsToAccountTimeInfo.action";
			requestDTO.setBankCardNumber(getIntent().getStringExtra("card_num"));
			requestDTO.setBusinessCode(5);
			String str = MyGson.toJson(requestDTO);
			map.put("requestData", str);
		}else{
			AccessPersonalInformationRequestDTO personalRequestDTO = new AccessPersonalInformationRequestDTO();
			SharedPreferences preferences1 = getSharedPreferences("login.preferences", MODE_PRIVATE);
			personalRequestDTO.setMobilePhone(preferences1.getString("login_phone", ""));
			String str = MyGson.toJson(personalRequestDTO);
			map.put("requestData", str);
		}
		new NetCotnent(handler, type, map).execute(upurl);

	}

	/**
	 * Each instance makes one request. type selects how the stored response is parsed and which
	 * activity fields it fills; a blank reply or a DTO that fails to parse changes nothing.
	 */
	public class NetCotnent extends NetAsyncTask {
		private Map<String, String> params;
		private int type = 1;
		private String response;

		public NetCotnent(Handler handler, int success,
				Map<String, String> params) {
			super(handler);
			this.type = success;
			this.params = params;
			setProgressMode(1);
		}

		@Override
		protected String doRequest(String... args) {
			String upurl = args[0];
			// Returns "1" when there is no response and "0" otherwise. onRequestFinish checks the
			// response field again itself.
			response = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, upurl, params);
			if(response == null){
				return "1";
			}
			return "0";
		}

		@Override
		protected void onRequestStart() {
		}

		@Override
		protected void onRequestFinish() {
			switch (type) {
 
			case 2:// 提款页面数据查询
 
				if (response != null && !"".equals(response)) {
					SearchWithdrawalsToAccountTimeResponseDTO  responseDto = MyGson.fromJson(
							context, response,
							SearchWithdrawalsToAccountTimeResponseDTO.class);
					if (responseDto != null) {
						if (responseDto.getRetCode() == 0) {
							String status=responseDto.getStatus();
							//剩余可提款次数
							remainingCount = responseDto.getCount();
							mmnumber.setText("本日可提款3次 剩余" + remainingCount + "次");
							// After the limits list is stored, the screen resets to the usual
							// channel "1", so levelType, the arrival-time text and the limits
							// agree even if the fast option was chosen before the refresh.
							accountTimes = responseDto.getList();
							//初始化区别到帐时间填充的数据
							mtoAccountTime.setText(R.string.toAccount_time_6);
							//计算最小额度、最大额度
							applyAccountTime("1");
							
							//初始化普通，极速到帐
							levelType = "1";
							
							//是否显示极速到帐
							setSuperPayVisible(status);
						} else {
							AppToast.show(context, responseDto.getRetMessage());
						}
					}
				}
				break;
			case 1:// 获取商户余额

				if (response != null && !"".equals(response)) {

					AccessPersonalInformationResponseDTO responseDto = MyGson.fromJson(
							context, response,
							AccessPersonalInformationResponseDTO.class);
					if (responseDto != null) {
						if (responseDto.getRetCode() == 0) {
							// needRefresh is cleared only here, so onResume keeps refetching both
							// requests until a balance reply succeeds.
							needRefresh = false;
							// The balance goes through FormatTools.fenToYuan before display; the
							// resulting string is what next parses as a float for its comparison.
							availableMoney = FormatTools.fenToYuan(responseDto.getAccBalanceAmt());
							mtv_money.setText(availableMoney + " 元");
						} else {
							AppToast.show(context, responseDto.getRetMessage());
						}
					}

				}
				break;
			}

		}
	}

	/**
	 * 是否显示极速到帐
	 * @param status 
	 */
	final void setSuperPayVisible(String status) {
		//status --- 1:不显示极速到帐, 2:显示极速到帐
		if(status != null){
			if (status.equals("1")) {
				mradio_super.setVisibility(View.GONE);
				msuperPayText.setVisibility(View.GONE);
			}
			if (status.equals("2")){
				mradio_super.setVisibility(View.VISIBLE);
				msuperPayText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 计算手续费
	 */
	final void calculateFee() {
		// drawingMoney is refreshed before the rate check, so next sees the current input even
		// when no rate is loaded yet; an empty field counts as zero.
		drawingMoney = mdrawing_money.getText().toString();
		if("".equals(drawingMoney)){
			drawingMoney = "0";
		}
		
		if (rate == null) {
			return;
		}
		//设置小数点保留位数
		String[] str = rate.split("-");
		// Only the part before the first "-" is used as the multiplier. Example: rate "0.005" and
		// amount "101" give 0.505, which ROUND_UP to two places turns into a fee of 0.51.
		BigDecimal bRate = new BigDecimal(str[0]);
		BigDecimal bMoney = new BigDecimal(drawingMoney);
		BigDecimal temp = bRate.multiply(bMoney);
		double fee = temp.setScale(2, BigDecimal.ROUND_UP).doubleValue();
		
		Log.d("", fee + "");
        //提款金额,减去手续费
		double dAmount = bMoney.subtract(new BigDecimal(Double.toString(fee))).doubleValue();
		mrate.setText("手续费：" + fee + "元");
	}

	/**
	 * 初始化提款金额
	 */
	private void initFeeInput() {
		// The watcher keeps the amount text a plain decimal with at most two fraction digits and
		// recomputes the fee after each change. Every setText inside it runs the watcher again on
		// the new text.
		mrate.setText("手续费：0.00元");
		mdrawing_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				//控制输入小数点后面两位
				if (s.toString().contains(".")) {
					// 小数点后大于两位
					if (s.length() - 1- s.toString().indexOf(".") > 2) {
						// Example: in "12.345" the dot is at index 2 and the length is 6, so 6 - 1
						// - 2 = 3 > 2 and the text is cut to "12.34".
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						mdrawing_money.setText(s);
						mdrawing_money.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor placed after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mdrawing_money.setText(s);
					mdrawing_money.setSelection(2);
				}

				// A leading zero may only be followed by a dot, so "05" is cut back to "0".
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						mdrawing_money.setText(s.subSequence(0, 1));
						mdrawing_money.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				calculateFee();
			}
		});

	}

	/**
	 * 前往支付界面
	 */
	private void goToPayActivity() {
		Intent intent = new Intent(DrawingsDetailActivity.this,
				PayByAccountActivity.class);

		// extras is the single Bundle created in onCreate, so a later tap overwrites the earlier
		// values key by key.
		extras.putString("business_name", "提款");
		
		//提款金额
		money = Float.parseFloat(drawingMoney);
		// money is the float form of drawingMoney, so "money" can be formatted differently from
		// "transferMoney": typed "10" gives "10.0" here but stays "10" in transferMoney.
		extras.putString("money", money + "");
		//输入的提款金额
		extras.putString("transferMoney", drawingMoney);
		//到帐方式 0:极速到帐, 1:普通到帐
		extras.putString("level_type", levelType);
		Log.d("==============", levelType);
		extras.putString("card_num",
				getIntent().getStringExtra("card_num"));

		intent.putExtras(extras);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The layout must be set before ButterKnife.inject, and the injected fields must be filled
		// before mTopBar, initFeeInput and setRateListener use them.
		setContentView(R.layout.activity_drawings_details);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		
		mTopBar.setTitle(getResources().getString(R.string.Withdraw_title));
		CloseActivity.add(this);
		extras = new Bundle();

		mcard_name.setText(getIntent().getStringExtra("cardname"));
		mcard_num.setText(getIntent().getStringExtra("cardnum"));
		muser_name.setText(getIntent().getStringExtra("username"));

		initFeeInput();
		setRateListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Account-time data is requested before the balance, and both requests fire on every
		// resume while needRefresh is still true.
		if (needRefresh) {
			fetchData(2);
			fetchData(1);
		}
	}

}
