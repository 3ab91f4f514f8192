package com.alravio.xdpay.activity;

import android.os.Bundle;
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
import com.alravio.xdpay.widget.TopBarView;

import java.math.BigDecimal;

/**
 * Takes the transfer amount in yuan, bounded by the fee_info limits, and passes it on in fen.
 */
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
     * Package-visible because the text watcher compares input against it.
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
        // The extras must hold a fee_info entry; its limits are strings in fen.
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
        mEtMoney.addTextChangedListener(new CreditCardPaymentsInputActivity$1(this));
    }

    @OnClick(R.id.btn_next)
    public void next(){
        //先将转账金额换算成分，进行下一步的传递
        String amount = mEtMoney.getText().toString().trim();
        // For example, "12.34" becomes "1234". setScale(0) throws if a fraction remains, so the
        // input may keep at most two decimals, as the text watcher enforces.
        String fenAmount = new BigDecimal(amount).multiply(new BigDecimal(100)).setScale(0).toString();
        Bundle extras = getIntent().getExtras();
        extras.putString("money", fenAmount);
        // needThree is always false on this path.
        extras.putBoolean("needThree", false);
        openActivityWithExtras(PayOrderDetailActivity.class, extras);
    }

}
