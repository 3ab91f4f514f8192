/*
 * Shows the outcome of a receipt: onCreate sets the layout, binds the views, registers the screen
 * with InitApplication and CloseActivity and sets the title, then onResume fills the status,
 * amount and logo from the intent's money, msg and isSuccess extras.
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
import com.alravio.xdpay.widget.TopBarView;

public class ReceivablesResultActivity extends BaseActivity {
    @InjectView(R.id.tv_staus)
	TextView mTvStaus; // 显示的文字
    @InjectView(R.id.tv_money)
	TextView mTvMoney; // 金额
    @InjectView(R.id.topbar)
	TopBarView mTopBar; // 标题栏
    @InjectView(R.id.iv_logo)
	ImageView mIvLogo; // logo

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivables_result);
        // Must run after setContentView, since the bound views are looked up in that layout.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.receivables_result));
        CloseActivity.add(this);
    }
    
	@Override
	protected void onResume() {
		int money = getIntent().getIntExtra("money", 0);
		String msg = getIntent().getStringExtra("msg");
		boolean isSuccess = getIntent().getBooleanExtra("isSuccess", false);
		if (isSuccess) {
			// Money is in hundredths: 1234 becomes 12.34 after the rmb string, and as a float 500
			// shows as 5.0.
			mTvMoney.setText(getResources().getString(R.string.rmb)+money/100F);
			mIvLogo.setImageResource(R.drawable.ic_pay_result_success);
			mTvStaus.setText(getResources().getString(R.string.success));
		} else {
			// On failure the amount view shows msg instead of a number.
			mTvMoney.setText(msg);
			mIvLogo.setImageResource(R.drawable.ic_pay_result_fail);
			mTvStaus.setText(getResources().getString(R.string.fail));		
		}
		super.onResume();
	}
    
}
