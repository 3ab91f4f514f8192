/*
 * Lets the user type or pick a phone number, look up its area and operator on the server, choose
 * one of three top-up amounts, fetch the amount to pay and pass all of it to
 * PayOrderDetailActivity. Typing a valid number sends a mode-1 query, and its reply stores
 * phoneNumber and enables the radio buttons. Checking a button sends a mode-2 query for that
 * amount, and its reply stores inPrice and shows the money row. next() then copies the shown money
 * and the stored fields into the intent extras. Picking a contact fills the number box, which
 * starts the chain again through the text watcher.
 */
package com.alravio.xdpay.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.CaptchaValidationRequestDTO;
import com.alravio.xdpay.jsondto.MyGson;
import com.alravio.xdpay.jsondto.PhoneRechargeRequestDTO;
import com.alravio.xdpay.jsondto.PhoneRechargeResponseDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.utils.StringTools;
import com.alravio.xdpay.widget.TopBarView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 填写手机号码，选择充值面额
 */
public class MobilePhoneRechargeActivity extends BaseActivity {
	/**
	 * Amount string of the checked radio button, sent on to the payment screen. It is set only
	 * when a button becomes checked and is not cleared when the selection is.
	 */
	String amountValue;
	/**
	 * Operator name from the last successful mode-1 reply; it is also appended to the area in
	 * mTvCity.
	 */
	private String operatorType;
	/**
	 * Number captured from the input box when a mode-1 reply succeeds. Mode-2 queries and next()
	 * use this copy, not the live box text.
	 */
	private String phoneNumber;
	private String phoneFromContact;
	/**
	 * Amount to pay from the last mode-2 reply, or null after a failed one. It is shown through
	 * FormatTools.fenToYuan and sent as phoneRechargeAmt.
	 */
	private String inPrice;
	@InjectView(R.id.move_mmobile_activity_topbar)
	TopBarView mTopBar;
	@InjectView(R.id.move_mmobile_activity_number_et)
	EditText mEtPhone;
	@InjectView(R.id.move_mmobile_activity_locate_tv)
	TextView mTvCity;
	@InjectView(R.id.move_mmobile_activity_radiogroup)
	RadioGroup mRadioGroup;
	@InjectView(R.id.move_mmobile_activity_radiobutton_one)
	RadioButton mRbOne;
	@InjectView(R.id.move_mmobile_activity_radiobutton_two)
	RadioButton mRbTwo;
	@InjectView(R.id.move_mmobile_activity_radiobutton_three)
	RadioButton mRbThree;

	@InjectView(R.id.move_mmobile_activity_money_linearlayout)
	LinearLayout mLayoutMoney;
	@InjectView(R.id.move_mmobile_activity_money_tv)
	TextView mTvMoney;

	@InjectView(R.id.move_mmobile_activity_next_btn)
	Button mBtnNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_moblie_mobile_recharge);
		// Injection must follow setContentView, because the views are looked up in the layout just
		// set. It must also precede the mTopBar and listener calls that use the fields.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.top_bar_mobile_phone_recharge));
		CloseActivity.add(this);
		addListeners();
	}

	private void addListeners() {
		//监听号码输入框文本变化
		mEtPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// An edit that leaves a valid, non-empty number starts a new operator query. Any
				// other text disables and clears the amount buttons and hides the money and city
				// rows, so a selection does not outlive its number.
				String num = mEtPhone.getText().toString();
				if(FormatTools.isValidPhoneNumber(num)) {
					if (!"".equals(num)) {
						queryOperator(num);
					}
				 }
				else{
					setRadioEnabled(false);
					mLayoutMoney.setVisibility(View.INVISIBLE);
					mTvCity.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int count,
					int after) {
			}

		});
		//监听金额选择
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each case tests isChecked, so only a button that is now checked sets
						// amountValue and sends a mode-2 query; for example, checking the second
						// button queries with "10000". updateNextButton runs in each case, so Next
						// follows the current selection.
						switch (checkedId) {
						case R.id.move_mmobile_activity_radiobutton_one:
							if (mRbOne.isChecked()) {
								amountValue = "5000";
								queryRechargeAmount("5000");
							}
							updateNextButton();
							break;
						case R.id.move_mmobile_activity_radiobutton_two:
							if (mRbTwo.isChecked()) {
								amountValue = "10000";
								queryRechargeAmount("10000");
							}
							updateNextButton();
							break;
						case R.id.move_mmobile_activity_radiobutton_three:
							if (mRbThree.isChecked()) {
								amountValue = "20000";
								queryRechargeAmount("20000");
							}
							updateNextButton();
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * 发送查询号码的相关信息的请求
	 * @param phoneNum
	 */
	private void queryOperator(String phoneNum) {

		// The number is wrapped in a JSON DTO and sent as the requestData form field. Tag 1
		// matches case 1 in handleResponse.
		CaptchaValidationRequestDTO req = new CaptchaValidationRequestDTO();
		req.setMobilePhone(phoneNum);
		String requestData = MyGson.toJson(req);
		Map<String, String> params = new HashMap<>();
		params.put("requestData", requestData);
		new NetCotnent(handler, 1, params)
				.execute("mobilePhoneRechargeAction/queryMobilePhoneOperator.action");
	}

	/**
	 * 查询所选面额的应付金额
	 * @param price
	 */
	final void queryRechargeAmount(String price) {
		PhoneRechargeRequestDTO req = new PhoneRechargeRequestDTO();
		// Uses phoneNumber, the copy saved by the last successful operator reply, not the box
		// text. Tag 2 matches case 2 in handleResponse.
		req.setMobilePhone(phoneNumber);
		req.setPrice(price);
		String requestData = MyGson.toJson(req);
		Map<String, String> params = new HashMap<>();
		params.put("requestData", requestData);
		new NetCotnent(handler, 2, params)
				.execute("mobilePhoneRechargeAction/queryRechargeAmtValue.action");
	}

	@Override
	protected void handleResponse(String response, int mode) {
		// An empty or null body leaves every field and view as it was.
		if (response == null || "".equals(response)) {
			return;
		}

		PhoneRechargeResponseDTO resp;
		switch (mode) {
		case 1:// 号码验证
			resp = MyGson.fromJson(context, response,
					PhoneRechargeResponseDTO.class);
			if (resp != null) {
				if (resp.getRetCode() == 0) {
					// phoneNumber is read from the box, trimmed, when the reply arrives; it is not
					// taken from the request.
					phoneNumber = mEtPhone.getText().toString().trim();
					setRadioEnabled(true);
					operatorType = resp.getIsptype();
					// The area and operator strings are joined with no separator.
					mTvCity.setText(resp.getArea() + operatorType);
					mTvCity.setVisibility(View.VISIBLE);
				} else {
					setRadioEnabled(false);
					AppToast.show(context, resp.getRetMessage());
					mTvCity.setVisibility(View.INVISIBLE);
				}
			}
			break;
		case 2:// 金额验证，应付
			resp = MyGson.fromJson(context, response,
					PhoneRechargeResponseDTO.class);
			if (resp != null) {
				if (resp.getRetCode() == 0) {
					// inPrice is shown after conversion by FormatTools.fenToYuan, and next() reads
					// that shown text back.
					inPrice = resp.getInprice();
					mLayoutMoney.setVisibility(View.VISIBLE);
					mTvMoney.setText(FormatTools.fenToYuan(inPrice));
				}
				else{
					// Emptying the money text stops next() from going on, since next() needs
					// non-empty text.
					inPrice = null;
					mTvMoney.setText("");
					mLayoutMoney.setVisibility(View.INVISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 禁用、解禁按钮
	 * @param able
	 */
	private void setRadioEnabled(boolean able) {
		// Enabling and disabling both clear every selection. After a new number the user must pick
		// an amount again, and that sends a new mode-2 query.
		mRbOne.setEnabled(able);
		mRbTwo.setEnabled(able);
		mRbThree.setEnabled(able);
		// 清空所有选项
		mRbThree.setChecked(false);
		mRbTwo.setChecked(false);
		mRbOne.setChecked(false);
		mRadioGroup.clearCheck();
	}

	/**
	 * 下一步按钮根据是否有金额选中状态
	 */
	final void updateNextButton() {
		// Next is enabled only while one of the three buttons is checked.
		boolean selected = mRbOne.isChecked() | mRbTwo.isChecked()
				| mRbThree.isChecked();
		mBtnNext.setEnabled(selected);
	}

	/**
	 * 跳转到通讯录
	 * @param v
	 */
	@OnClick(R.id.move_mmobile_activity_book_iv)
	public void book(View v) {
		// Request code 0. onActivityResult checks only resultCode, not this code.
		Intent intent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 0);
	}

	/**
	 * 跳转到支付页面
	 */
	@OnClick(R.id.move_mmobile_activity_next_btn)
	public void next() {
		// Turns the shown money back into a whole number by multiplying it by 100; for example,
		// "12.50" becomes 1250.00 and then "1250". setScale(0) with no rounding mode throws
		// ArithmeticException if a nonzero fraction remains, so the text must have at most two
		// decimals.
		String money = mTvMoney.getText().toString().trim();
		if (!TextUtils.isEmpty(money)) {
			BigDecimal m = new BigDecimal(money);
			BigDecimal hundred = new BigDecimal(100);
			String amountInFen = m.multiply(hundred).setScale(0).toString();

			// The extras of the intent that started this screen are extended, so any keys it
			// already carried also go on to PayOrderDetailActivity.
			Bundle b = getIntent().getExtras();
			b.putString("money", amountInFen);
			b.putBoolean("needThree", false);
			b.putString("phoneRechargeNumber", phoneNumber);
			b.putString("phoneRechargeAmt", inPrice);
			b.putString("phoneRechargeAmtValue", amountValue);
			b.putString("phoneRechargeOperatorName", operatorType);
			openActivityWithExtras(PayOrderDetailActivity.class, b);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			ContentResolver reContentResolverol = getContentResolver();
			// The picked contact's URI is queried, and the _ID of its first row selects that
			// contact's phone rows.
			Uri contactData = data.getData();
			// 查询得到cursor对象
			Cursor cursor = reContentResolverol.query(contactData, null, null,
					null, null);
			cursor.moveToFirst();
			// 拿到联系人Id
			String contactId = cursor.getString(cursor
					.getColumnIndex(BaseColumns._ID));

			// 得到联系人对象
			Cursor phone = reContentResolverol.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
							+ contactId, null, null);
			// Each phone row overwrites the box, so the last row wins. Each setText, after
			// removeSeparators, also fires the text watcher and may start an operator query.
			while (phone.moveToNext()) {
				phoneFromContact = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
				mEtPhone.setText(StringTools.removeSeparators(phoneFromContact));
			}
			// Hides the money row and clears the amount choice, since both belonged to the
			// previous number.
			mLayoutMoney.setVisibility(View.INVISIBLE);
			mRadioGroup.clearCheck();
		}
	}
}
