/*
 * Adds a credit card for payments from a holder name, a card number and an issuing bank, and
 * closes itself once the server accepts the card. The bank is picked in CardNameListActivity and
 * returned through onActivityResult, which also keeps the bank id for the request. next checks the
 * three inputs and calls submitPayments, which posts them as JSON. handleResponse reads the reply
 * and, on retCode 0, shows a custom toast and finishes. One MyTextWather shared by the three
 * inputs watches them together with the next button.
 */
package com.alravio.xdpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.AddCreditCardPaymentsRequestDTO;
import com.alravio.xdpay.jsondto.ChooseRecordResponseDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.MyTextWather;
import com.alravio.xdpay.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class AddCreditCardPaymentsActivity extends BaseActivity {

	@InjectView(R.id.mEtName)
	EditText mEtName;
	@InjectView(R.id.mTvBank)
	TextView mTvBank;
	@InjectView(R.id.mBtnNext)
	Button mBtnNext;
	@InjectView(R.id.mTopBar)
	TopBarView mTopBar;
	@InjectView(R.id.mEtCard)
	EditText mEtCard;
	/**
	 * Stays null until a bank is picked; submitPayments sends it as it is.
	 */
	private String bankId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.creditcard_payment_add);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);

		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(
				R.string.tv_addcreditcardpayments));
		CloseActivity.add(this);
		// 初始化文本监听器
		bindTextWatchers();

	}

	@OnClick(R.id.mLayoutBank)
	public void cardNameList() {
		Intent intent = new Intent(this, CardNameListActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only request code 1, set in cardNameList, is handled; a cancelled pick keeps the
			// earlier bank.
			if (requestCode == 1) {
				mTvBank.setText(data.getStringExtra("cardName"));
				bankId = data.getStringExtra("bankCode");
			}
		}
	}

	@OnClick(R.id.mBtnNext)
	public void next() {

		// Only the first empty input gets a toast, checked in the order name, card number, bank.
		// Unlike AddCreditCardActivity, no Luhn check is run on the number.
		if (mEtName.getText().toString().equals("")) {
			AppToast.show(AddCreditCardPaymentsActivity.this, "姓名不能为空");
		} else if (mEtCard.getText().toString().equals("")) {
			AppToast.show(AddCreditCardPaymentsActivity.this, "卡号不能为空");
		} else if (mTvBank.getText().toString().equals("")) {
			AppToast.show(AddCreditCardPaymentsActivity.this, "请选择发卡银行");
		} else {
			submitPayments();
		}

	}

	private void submitPayments() {
		AddCreditCardPaymentsRequestDTO addCreditCardPaymentsRequestDTO = new AddCreditCardPaymentsRequestDTO();
		// The card number, bank name and holder name are trimmed at both ends before they go into
		// the request; inner spaces in the card number are kept.
		addCreditCardPaymentsRequestDTO.setBankCardNumber(mEtCard.getText()
				.toString().trim());
		addCreditCardPaymentsRequestDTO.setBankId(bankId);
		addCreditCardPaymentsRequestDTO.setBankName(mTvBank.getText()
				.toString().trim());
		addCreditCardPaymentsRequestDTO.setCardHolderName(mEtName.getText()
				.toString().trim());

		String nodits = MyGson.toJson(addCreditCardPaymentsRequestDTO);
		Map<String, String> map = new HashMap<String, String>();
		map.put("requestData", nodits);
		// Request type 1 matches the only case that handleResponse acts on.
		new NetCotnent(handler, 1, map)
				.execute("creditCardAction/addCreditCard.action");
	}

	@Override
	protected void handleResponse(String result, int requestType) {
		// Empty replies and replies that parse to null end with nothing shown. Any retCode other
		// than 0 shows the server's message and keeps the screen open.
		if (result != null && !"".equals(result)) {
			switch (requestType) {
			case 1:
				ChooseRecordResponseDTO chooseRecordResponseDTO = MyGson
						.fromJson(context, result,
								ChooseRecordResponseDTO.class);
				if (chooseRecordResponseDTO != null) {
					if (chooseRecordResponseDTO.getRetCode() == 0) {
						showSuccessToast();
						finish();
					} else {
						AppToast.show(context,
								chooseRecordResponseDTO.getRetMessage());
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private void bindTextWatchers() {
		// One watcher is shared by the three inputs and also given the next button, so a change in
		// any input reaches the same object.
		MyTextWather watcher = new MyTextWather(mBtnNext,
				mEtName, mEtCard, mTvBank);

		// 添加textChangedListener
		mEtName.addTextChangedListener(watcher);
		mEtCard.addTextChangedListener(watcher);
		mTvBank.addTextChangedListener(watcher);

	}

	protected void showSuccessToast() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The toast uses its own layout, inflated without a parent, and appears centred for the
		// short duration.
		View view = inflater.inflate(R.layout.toast_view_paypsw, null);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}
}
