/*
 * Takes a loan application against a credit card (card number, repayment period, monthly income,
 * amount and consent to the protocol), posts it as JSON and opens the result screen on success.
 * onCreate binds the views, attaches input formatters and builds the period labels. The period is
 * picked through a CommentDialog that reports back via SelectInter.onSelectValue. next() copies
 * the inputs into fields, checks them in a fixed order and calls submitBorrowApply, which builds
 * the request DTO and starts NetCotnent. NetCotnent's onRequestFinish parses the reply and either
 * starts BorrowResultActivity or toasts the server's message.
 */
package com.alravio.xdpay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.AddBorrowMoneyToApplyForRequestDTO;
import com.alravio.xdpay.jsondto.AddBorrowMoneyToApplyForResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.alravio.xdpay.net.SelectInter;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.utils.StringTools;
import com.alravio.xdpay.widget.CommentDialog;
import com.alravio.xdpay.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BorrowMoneyActivity extends BaseActivity implements
		SelectInter {

	@InjectView(R.id.mCheckBox)
	CheckBox mCheckBox;
	@InjectView(R.id.mrl_month)
	RelativeLayout mrl_month;// 期限
	@InjectView(R.id.mtv_agree)
	TextView mtv_agree;// 同意协议
	@InjectView(R.id.mNextBtn)
	Button mNextBtn;
	@InjectView(R.id.mTopBar)
	TopBarView mTopBar;
	@InjectView(R.id.medt_cardnum)
	EditText medt_cardnum;// 信用卡号
	@InjectView(R.id.mtv_month)
	TextView mtv_month;// 周期
	@InjectView(R.id.medt_income)
	EditText medt_income;// 月收入
	@InjectView(R.id.medt_money)
	EditText medt_money;// 申请额度

	private CommentDialog monthDialog;
	private List<String> monthOptions;
	/**
	 * These are snapshots of the inputs taken by next(). submitBorrowApply reads them, so it is
	 * only correct when called after next() has filled them.
	 */
	private String cardNumber, cycleMonth, monthlyIncome, applyAmount;
	/**
	 * Request type passed to NetCotnent. onRequestFinish acts only on this value, so a new request
	 * needs its own constant and case.
	 */
	private static final int JSON_ADDBORROWMONEYTOAPPLYFOR = 0x000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_borrow_money);
		// This must run before any use of the injected fields, because mTopBar and the edit texts
		// are null until it binds them.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);

		mTopBar.setTitle(getResources().getString(R.string.apply_borrow_money));
		mTopBar.setRightText(getResources().getString(R.string.requent_record));
		// Card text goes through StringTools.removeSpaces both when validated in next() and when
		// sent, so spaces in the field never reach the Luhn check or the request.
		FormatTools.addCardNumberWatcher(medt_cardnum);
		FormatTools.addDecimalWatcher(medt_income);
		FormatTools.addDecimalWatcher(medt_money);

		initMonthOptions();
	}

	/**
	 * The chosen label itself, such as 3个月, is sent as the cycle value, so editing these strings
	 * changes what the server receives.
	 */
	private void initMonthOptions() {
		monthOptions = new ArrayList<String>();
		monthOptions.add("1个月");
		monthOptions.add("3个月");
		monthOptions.add("5个月");
		monthOptions.add("7个月");
		monthOptions.add("9个月");
		monthOptions.add("11个月");
	}

	@OnClick(R.id.mtv_agree)
	public void toggleAgree() {
		if (!mCheckBox.isChecked()) {
			mCheckBox.setChecked(true);
		} else {
			mCheckBox.setChecked(false);
		}
	}

	@OnClick(R.id.mrl_month)
	public void selectMonth() {
		// A fresh dialog is built on each tap, with this activity as the SelectInter, so the
		// chosen label arrives in onSelectValue.
		monthDialog = new CommentDialog(this, R.style.dialog, monthOptions, this);
		monthDialog.show();
		monthDialog.setTitleText(getResources().getString(R.string.please_select_month));
	}

	@Override
	public void onSelectIndex(int index) {

	}

	@Override
	public void onSelectValue(String value) {
		// mtv_month stays empty until a label is picked here, and next() treats empty text as no
		// period chosen.
		mtv_month.setText(value);
	}

	@OnClick(R.id.mNextBtn)
	public void next() {
		// Checks stop at the first failure with a toast, in this order: card present, card passes
		// Luhn, period chosen, income present, amount present, protocol ticked. An empty form, for
		// example, only shows input_card_number.
		cardNumber = medt_cardnum.getText().toString();
		cycleMonth = mtv_month.getText().toString();
		monthlyIncome = medt_income.getText().toString();
		applyAmount = medt_money.getText().toString();

		if (cardNumber.equals("")) {
			AppToast.show(this, getString(R.string.input_card_number));
			return;
		}
		if (!FormatTools.isValidLuhnNumber(StringTools.removeSpaces(cardNumber))) {
			AppToast.show(this, getString(R.string.card_number_incollect));
			return;
		}
		if (cycleMonth.equals("")) {
			AppToast.show(this, getString(R.string.please_input_cycleMonth));
			return;
		}
		if (monthlyIncome.equals("")) {
			AppToast.show(this, getString(R.string.please_input_month_income));
			return;
		}
		if (applyAmount.equals("")) {
			AppToast.show(this, getString(R.string.please_input_apply_amount));
			return;
		}
		if (!mCheckBox.isChecked()) {
			AppToast.show(this, getString(R.string.plese_agree_protocol));
			return;
		}

		submitBorrowApply(JSON_ADDBORROWMONEYTOAPPLYFOR);
	}

	private void submitBorrowApply(int requestType) {

		AddBorrowMoneyToApplyForRequestDTO addBorrowMoneyToApplyForRequestDTO = new AddBorrowMoneyToApplyForRequestDTO();

		addBorrowMoneyToApplyForRequestDTO.setApplyforcredit(applyAmount);
		addBorrowMoneyToApplyForRequestDTO.setCreditcardnumber(StringTools.removeSpaces(cardNumber));
		addBorrowMoneyToApplyForRequestDTO.setCycle(cycleMonth);
		addBorrowMoneyToApplyForRequestDTO.setMonthlyincome(monthlyIncome);

		// The whole DTO travels as one form field named requestData, not as separate parameters.
		String Json = MyGson.toJson(addBorrowMoneyToApplyForRequestDTO);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", Json);

		// The action path becomes args[0] in doRequest.
		new NetCotnent(handler, requestType, params)
				.execute("wantToBorrowMoneyAction/addBorrowMoneyToApplyFor.action");

	}

	public class NetCotnent extends
			NetAsyncTask {
		/**
		 * doRequest writes this and onRequestFinish reads it. onRequestFinish does nothing when it
		 * is null or empty.
		 */
		private String response;
		private int requestType = 1;
		private Map<String, String> requestParams;

		public NetCotnent(Handler handler, int requestType,
				Map<String, String> params) {
			super(handler);
			this.requestParams = params;
			this.requestType = requestType;
			setProgressMode(1);
		}

		@Override
		protected String doRequest(String... args) {
			response = httpRequester.post(ActionOfUrl.JsonAction.POST_URL, args[0],
					requestParams);
			// "0" when a response arrived, "1" otherwise
			return response != null ? "0" : "1";
		}

		@Override
		protected void onRequestStart() {

		}

		@Override
		protected void onRequestFinish() {
			if (response != null && !"".equals(response)) {
				switch (requestType) {
				case JSON_ADDBORROWMONEYTOAPPLYFOR:
					AddBorrowMoneyToApplyForResponseDTO addBorrowMoneyToApplyForResponseDTO = MyGson
							.fromJson(context, response,
									AddBorrowMoneyToApplyForResponseDTO.class);
					if (addBorrowMoneyToApplyForResponseDTO != null) {
						// A retCode of 0 counts as success, and the four extra keys are the ones
						// BorrowResultActivity.onCreate reads into its text views. Any other code
						// shows the server's retMessage, and a reply that parses to null is
						// dropped without feedback.
						if (addBorrowMoneyToApplyForResponseDTO.getRetCode() == 0) {
							Intent intent = new Intent(context,
									BorrowResultActivity.class);
							intent.putExtra("cardNum",
									addBorrowMoneyToApplyForResponseDTO
											.getCreditcardnumber());
							intent.putExtra("tv_name",
									addBorrowMoneyToApplyForResponseDTO
											.getMercname());
							intent.putExtra("borrow_money",
									addBorrowMoneyToApplyForResponseDTO
											.getApplyforcredit());
							intent.putExtra("borrow_time",
									addBorrowMoneyToApplyForResponseDTO
											.getCycle());
							startActivity(intent);
						} else {
							String message = addBorrowMoneyToApplyForResponseDTO
									.getRetMessage();
							AppToast.show(BorrowMoneyActivity.this, message);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * This is set to the activity itself when the instance is constructed. NetCotnent and the
	 * handler use it for intents, parsing and toasts.
	 */
	Context context = this;
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the activity, so
	 * these loading and toast calls run on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// show loading
			case R.id.msg_show_loading:
				if (null != context) {
					HProgress.showLoading(context, null);
				}
				break;
			// dismiss loading
			case R.id.msg_hide_loading:
				HProgress.dismissLoading();
				break;
			// show message
			case R.id.msg_show_error:
				if (null != context) {
					AppToast.show(context, msg.arg1);
				}
				break;
			default:
				break;
			}
		}
	};
}
