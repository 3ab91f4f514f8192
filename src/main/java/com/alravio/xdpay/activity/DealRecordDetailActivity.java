/*
 * Shows one transaction record passed in the intent extras under deal_record_detail. bindBill
 * picks one of two layouts by the payment type code and fills it from the record, with the status
 * turned into text by describeStatus. The sign button is shown only for a successful card payment,
 * and it hands the same extras on to the purchase order signing screen.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyBillDetail;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.TopBarView;

/**
 * 交易详情
 */
public class DealRecordDetailActivity extends BaseActivity {
    @InjectView(R.id.topBar)
    TopBarView mTopBar;
    @InjectView(R.id.tv_money)
    TextView mTvMoney;
    @InjectView(R.id.tv_state)
    TextView mTvState;
    @InjectView(R.id.tv_issuing_bank)
    TextView mTvIssuingBank;
    @InjectView(R.id.tv_card_number)
    TextView mTvCardNumber;
    @InjectView(R.id.tv_serial_number)
    TextView mTvSerialNumber;
    @InjectView(R.id.tv_trade_time)
    TextView mTvTradeTime;
    @InjectView(R.id.tv_equipment_number)
    TextView mTvEquipmentNumber;
    @InjectView(R.id.tv_pay_way)
    TextView mTvPayWay;
    @InjectView(R.id.layout_card)
    LinearLayout mLayoutCard;
    @InjectView(R.id.tv_trade_time1)
    TextView mTvTradeTime1;
    @InjectView(R.id.tv_serial_number1)
    TextView mTvSerialNumber1;
    @InjectView(R.id.layout_third)
    LinearLayout mLayoutThird;
    @InjectView(R.id.btn_sign)
    Button mBtnOrder;

    private MyBillDetail bill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_deal_record_detail);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.deal_details));
        CloseActivity.add(this);
        bindBill();
    }

    /**
     * Maps status "0", "1" and "2" to success, in progress and failure text. Any other value,
     * including null, gives an empty string, so the field shows blank.
     */
    private String describeStatus(String status) {
        String state = "";
        if ("0".equals(status)) {
            state = "交易成功";
        } else if ("2".equals(status)) {
            state = "交易失败";
        } else if ("1".equals(status)) {
            state = "交易进行中";
        }
        return state;
    }

    /**
     * 将选中的账单详情显示到界面
     */
    private void bindBill() {
        bill = (MyBillDetail) getIntent().getExtras().getSerializable("deal_record_detail");
        // Code "5" fills the card layout with bank, card number, serial, time and device number.
        // Any other code, including null, uses the other layout with serial, time and payment type
        // name.
        if ("5".equals(bill.getPaymentTypeCode())) {
            mLayoutCard.setVisibility(View.VISIBLE);
            mLayoutThird.setVisibility(View.GONE);
            // The amount goes through FormatTools.fenToYuan and gets a yuan sign in front.
            mTvMoney.setText("￥" + FormatTools.fenToYuan(bill.getAmount()));
            mTvState.setText(describeStatus(bill.getStatus()));
            mTvIssuingBank.setText(bill.getBankName());
            mTvCardNumber.setText(bill.getBankCardnum());
            mTvSerialNumber.setText(bill.getOrderId());
            mTvTradeTime.setText(bill.getTradeTime());
            mTvEquipmentNumber.setText(bill.getSnNO());
            // The sign button appears only for status "0". In the other branch its visibility is
            // never set, so it stays as the layout declares.
            if ("0".equals(bill.getStatus())) {
                mBtnOrder.setVisibility(View.VISIBLE);
            } else {
                mBtnOrder.setVisibility(View.GONE);
            }
        } else {
            mLayoutCard.setVisibility(View.GONE);
            mLayoutThird.setVisibility(View.VISIBLE);
            mTvMoney.setText("￥" + FormatTools.fenToYuan(bill.getAmount()));
            mTvState.setText(describeStatus(bill.getStatus()));
            mTvSerialNumber1.setText(bill.getOrderId());
            mTvTradeTime1.setText(bill.getTradeTime());
            mTvPayWay.setText(bill.getPaymentType());
        }
    }

    @OnClick(R.id.btn_sign)
    public void onSignOrder(View view) {
        // Passing the extras on unchanged gives the signing screen the same deal_record_detail
        // entry.
        openActivityWithExtras(SignPurchaseOrderActivity.class, getIntent().getExtras());
    }

}
