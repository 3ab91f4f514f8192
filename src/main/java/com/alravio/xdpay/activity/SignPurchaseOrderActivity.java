/*
 * Shows the details of one signed card purchase. onCreate sets the layout, binds the annotated
 * views through ButterKnife, and sets up the top bar and title. It also registers the activity
 * with InitApplication and CloseActivity. showBillDetail then fills each view from a MyBillDetail
 * passed in the starting Intent. Injection must come before showBillDetail, since that method
 * writes straight into the injected fields.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.jsondto.MyBillDetail;
import com.alravio.xdpay.utils.FormatTools;
import com.alravio.xdpay.widget.TopBarView;
import com.lidroid.xutils.BitmapUtils;

/**
 * 显示签名的消费详情
 */
public class SignPurchaseOrderActivity extends BaseActivity {

    /**
     * The injected fields are package-private so the injector class in the same package can assign
     * them. They stay null until ButterKnife.inject runs.
     */
    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    
    @InjectView(R.id.tv_mechantname)
    TextView mTvMerchantName;
    
    @InjectView(R.id.tv_orderno)
    TextView mTvOrderNo;
    
    @InjectView(R.id.tv_mechantno)
    TextView mTvMerchantNo;
    
    @InjectView(R.id.tv_terminalid)
    TextView mTvTerminalid;
    
    @InjectView(R.id.tv_cardno)
    TextView mTvCardNo;
    
    @InjectView(R.id.tv_transtype)
    TextView mTvTransType;
    
    @InjectView(R.id.tv_batchno)
    TextView mTvBatchNo;
    
    @InjectView(R.id.tv_voucherno)
    TextView mTvVoucherNo;
    
    @InjectView(R.id.tv_authno)
    TextView mTvAuthNo;
    
    @InjectView(R.id.tv_referno)
    TextView mTvReferNo;
    
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    
    @InjectView(R.id.tv_amount)
    TextView mTvAmount;
    
    @InjectView(R.id.iv_sign)
    ImageView mIvSign;
    
    /**
     * Set only in showBillDetail from the Intent extras.
     */
    private MyBillDetail billDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sign_order_layout);
        // Must follow setContentView, because the views are looked up in the layout that was just
        // set.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.sign_debit_slip));
        CloseActivity.add(this);
        
        showBillDetail();
    }

    /** 显示交易详情数据 */
    private void showBillDetail() {
        // Requires extras carrying a MyBillDetail under the key deal_record_detail. With no
        // extras, getExtras returns null and this line throws. An object of another type fails at
        // the cast.
        billDetail = (MyBillDetail) getIntent().getExtras().getSerializable("deal_record_detail");
        mTvMerchantName.setText(billDetail.getMercName());
        mTvOrderNo.setText(billDetail.getOrderId());
        mTvMerchantNo.setText(billDetail.getMercNum());
        mTvTerminalid.setText(billDetail.getSnNO());
        mTvCardNo.setText(billDetail.getBankCardnum());
        mTvTransType.setText(billDetail.getPaymentType());
        mTvBatchNo.setText(billDetail.getBatchNo());
        mTvVoucherNo.setText(billDetail.getVoucherNum());
        mTvAuthNo.setText(billDetail.getAuthorizedNum());
        mTvReferNo.setText(billDetail.getSearchNum());
        mTvTime.setText(billDetail.getTradeTime());
        // The raw amount goes through FormatTools.fenToYuan, then the unit text 元 is appended
        // after a space.
        mTvAmount.setText(FormatTools.fenToYuan(billDetail.getAmount()) + " 元");
        // context is not declared here and comes from the base class. The signature image is
        // loaded from the path given by getAuthPath into mIvSign.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(mIvSign, billDetail.getAuthPath());
    }
}
