/*
 * Collects a payment amount in yuan for the card chosen on the previous screen and forwards it in
 * fen. onCreate must run loadFeeInfo before bindAmountWatcher, because the watcher compares input
 * against maxAmount, which loadFeeInfo sets from the fee_info entry of the intent extras. While
 * the user types, onTextChanged tidies the text and afterTextChanged enables the next button only
 * for amounts above zero and no more than the maximum. next then converts the amount to fen and
 * opens the order detail screen with the received extras plus the amount.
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

public class CreditCardPaymentsInputActivity extends BaseActivity{
    @InjectView(R.id.et_money)
    EditText mEtMoney;
    @InjectView(R.id.top_title)
    TextView mTvTip;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_card)
    TextView mTvCard;
    @InjectView(R.id.topBar)
    TopBarView mTopBar;
    @InjectView(R.id.btn_next)
    Button mBtnNext;
    @InjectView(R.id.tv_bank_name)
    TextView mTvBankName;

    /**
     * Maximum per payment in yuan, compared against every edit by AmountWatcher.
     */
    BigDecimal maxAmount;
    private BigDecimal minAmount;

    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_credit_card_payment_amount);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.credit_card_payments));
        CloseActivity.add(this);
        loadFeeInfo();
        bindAmountWatcher();
    }

    private void loadFeeInfo(){
        extras=getIntent().getExtras();
        mTvName.setText(extras.getString("collectName"));
        mTvBankName.setText(extras.getString("collectBankName"));
        mTvCard.setText(extras.getString("collectAccNo"));
        QueryBusinessInfoResponseDTO feeInfo=(QueryBusinessInfoResponseDTO)extras.getSerializable("fee_info");
        String tranMaxAmt=feeInfo.getTranMaxAmt();
        String tranMinAmt=feeInfo.getTranMinAmt();
        //最大最小金额都是分为单位的，转换成元
        maxAmount=new BigDecimal(tranMaxAmt).divide(new BigDecimal(100));
        minAmount=new BigDecimal(tranMinAmt).divide(new BigDecimal(100));
        mTvTip.setText("单笔不能少于" + minAmount + "元，不能多于" + maxAmount + "元");
    }

    /**
     * 绑定金额输入监听
     */
    private void bindAmountWatcher(){
        mEtMoney.addTextChangedListener(new AmountWatcher(this));
    }

    @OnClick(R.id.btn_next)
    public void next(){
        //先将转账金额换算成分，进行下一步的传递
        String amount = mEtMoney.getText().toString().trim();
        // setScale(0) without a rounding mode succeeds because the input keeps at most two
        // decimals: "12.3" times 100 is 1230.0, giving "1230".
        String fenAmount = new BigDecimal(amount).multiply(new BigDecimal(100)).setScale(0).toString();
        Bundle extras = getIntent().getExtras();
        // Adding to the received extras keeps the payee keys and fee_info for the next screen.
        extras.putString("money", fenAmount);
        extras.putBoolean("needThree", false);
        openActivityWithExtras(PayOrderDetailActivity.class, extras);
    }

    private static class AmountWatcher implements TextWatcher {
        final CreditCardPaymentsInputActivity activity;

        AmountWatcher(CreditCardPaymentsInputActivity activity) {
            this.activity = activity;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text and a lone "." cannot be parsed as BigDecimal, and "0." is zero, so all
            // three disable the button without parsing.
            if (TextUtils.isEmpty(editable.toString()) || editable.toString().equals("0.") || editable.toString().equals(".")) {
                activity.mBtnNext.setEnabled(false);
            } else {
                BigDecimal decimal = new BigDecimal(editable.toString());
                // A value over the maximum is wiped. Clearing the text fires this watcher again
                // with empty text, which also leaves the button disabled.
                if (decimal.compareTo(activity.maxAmount) == 1) {
                    AppToast.show(activity.context, "不能超过最大金额");
                    activity.mEtMoney.setText("");
                    activity.mBtnNext.setEnabled(false);
                } else {
                    if (decimal.compareTo(new BigDecimal(0)) == 1) {
                        activity.mBtnNext.setEnabled(true);
                    } else {
                        activity.mBtnNext.setEnabled(false);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 最多保留两位小数
            if (s.toString().contains(".")) {
                // Counts the digits after the point and cuts them to two. For "1.234" the point is
                // at index 1 and the length is 5, so 3 digits exceed the limit and the text
                // becomes "1.23", with the cursor moved to the end.
                if ((s.length() - 1) - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    activity.mEtMoney.setText(s);
                    activity.mEtMoney.setSelection(s.length());
                }
            }
            if (s.toString().trim().substring(0).equals(".")) {
                // A lone "." becomes "0." with the cursor after the point.
                s = "0" + s;
                activity.mEtMoney.setText(s);
                activity.mEtMoney.setSelection(2);
            }
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                // A leading zero followed by anything but a point, such as "05", is cut back to
                // "0", while "0.5" is kept.
                if (!s.toString().substring(1, 2).equals(".")) {
                    activity.mEtMoney.setText(s.subSequence(0, 1));
                    activity.mEtMoney.setSelection(1);
                    return;
                }
            }
        }
    }

}
