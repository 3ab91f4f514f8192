/*
 * Collects the recharge amount for a refueling card. onCreate reads the fee limits and holder
 * details from the intent extras, then attaches a watcher that trims the amount to two decimals,
 * strips leading zeros and enables next only for a positive amount not above the maximum. next
 * rejects amounts under the minimum and forwards the amount in hundredths, with the same extras,
 * to PayOrderDetailActivity. loadFeeInfo must run before the watcher is attached, since the
 * watcher compares against maxAmount.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.QueryBusinessInfoResponseDTO;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.widget.TopBarView;

import java.math.BigDecimal;

public class RefuelingCardRechargeInputActivity extends BaseActivity {
	@InjectView(R.id.btn_next)
	Button mBtnNext; // 下一步 按钮
	@InjectView(R.id.et_money)
	EditText mEtMoney; // 金额 输入框
	@InjectView(R.id.tv_tip)
	TextView mTvTip; // 提示
	@InjectView(R.id.tv_phone)
	TextView mTvPhone; // 手机号
	@InjectView(R.id.tv_card)
	TextView mTvCard; // 加油卡卡号
	@InjectView(R.id.tv_name)
	TextView mTvName; // 姓名
	@InjectView(R.id.topbar)
	TopBarView mTopBar; // 标题栏

	private Bundle extras;
	private BigDecimal minAmount;
	BigDecimal maxAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refueling_card_recharge_input);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.refueling_card_recharge_input));
		CloseActivity.add(this);
		loadFeeInfo();
		bindAmountWatcher();
	}

	private void loadFeeInfo() {
		extras = getIntent().getExtras();
		// 充值规则 以及费率
		QueryBusinessInfoResponseDTO businessInfoDTO = (QueryBusinessInfoResponseDTO) extras
				.getSerializable("fee_info");

		String tranMaxAmt = businessInfoDTO.getTranMaxAmt();
		String tranMinAmt = businessInfoDTO.getTranMinAmt();
		// Limits arrive in hundredths: a tranMaxAmt of 50000 gives 500; division by 100 always
		// terminates, so no rounding mode is needed.
		maxAmount = new BigDecimal(tranMaxAmt).divide(new BigDecimal(100));
		minAmount = new BigDecimal(tranMinAmt).divide(new BigDecimal(100));
		mTvTip.setText("单笔不能少于" + minAmount + "元，不能多于" + maxAmount + "元");

		// 显示充值者信息
		String gasRechargeType = extras.getString("gasRechargeType");
		mTvCard.setText(extras.getString("gasRechargeCard") + "("
				+ getCardTypeName(gasRechargeType) + ")");
		mTvPhone.setText(extras.getString("gasRechargePhone"));
		mTvName.setText(extras.getString("gasRechargeName"));
	}

	private void bindAmountWatcher() {
		mEtMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					// Cuts more than two decimals: for 12.345 the point is at 2, and 6 - 1 - 2 = 3
					// > 2, so it becomes 12.34; setText fires this watcher again.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						mEtMoney.setText(s);
						mEtMoney.setSelection(s.length());
					}
				}
				// A lone point becomes 0. with the cursor after it.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mEtMoney.setText(s);
					mEtMoney.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					// A leading zero not followed by a point keeps just the zero, so 05 becomes 0.
					if (!s.toString().substring(1, 2).equals(".")) {
						mEtMoney.setText(s.subSequence(0, 1));
						mEtMoney.setSelection(1);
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
				if (TextUtils.isEmpty(s.toString()) || s.toString().equals("0.")
						|| s.toString().equals(".")) {
					mBtnNext.setEnabled(false);
				} else {
					BigDecimal bigDecimal = new BigDecimal(s.toString());
					// With a maximum of 500, typing 600 clears the field, and the clear itself
					// disables next again through this watcher.
					if (bigDecimal.compareTo(maxAmount) == 1) {
						AppToast.show(context, "不能超过最大金额");
						mEtMoney.setText("");
						mBtnNext.setEnabled(false);
					} else if (bigDecimal.compareTo(new BigDecimal(0)) == 1) {
						mBtnNext.setEnabled(true);
					} else {
						// Zero values such as 0.00 leave next disabled.
						mBtnNext.setEnabled(false);
					}
				}
			}
		});
	}

	public String getCardTypeName(String gasRechargeType) {
		// Only type "1" gives the first name; any other value, including null, gives the second.
		if ("1".equals(gasRechargeType)) {
			return "中石化";
		} else {
			return "中石油";
		}
	}

	@OnClick(R.id.btn_next)
	public void next() {
		String input = mEtMoney.getText().toString().trim();

		// An amount equal to the minimum is accepted.
		if (new BigDecimal(input).compareTo(minAmount) == -1) {
			AppToast.show(context, "不能少于最小金额");
		} else {
			// 跳到充值支付确认页面
			String transAmt = new BigDecimal(input)
					.multiply(new BigDecimal(100)).setScale(0).toString();
			// The amount goes on in hundredths: 12.3 times 100 is 1230.0, and setScale(0) makes it
			// 1230.
			extras.putString("money", transAmt);
			extras.putBoolean("needThree", false);
			openActivityWithExtras(PayOrderDetailActivity.class, extras);
		}
	}
}
