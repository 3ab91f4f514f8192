/*
 * Shows a finished payment's details from intent extras: merchant name, paid amount with 元
 * appended, trading time and order number. For business_code X004 the money label is changed to a
 * recharge label. The back key closes every activity tracked by CloseActivity rather than
 * returning to the payment screens.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.widget.TopBarView;

public class PaySuccessActivity extends BaseActivity {
	@InjectView(R.id.top_bar)
	TopBarView mTopBar;
	@InjectView(R.id.tv_money)
	TextView mtv_money;
	@InjectView(R.id.business_name)
	TextView mbusiness_name;
	
	@InjectView(R.id.deal_time)
	TextView mdeal_time;
	
	@InjectView(R.id.order_num)
	TextView morder_num;
	
	@InjectView(R.id.pay_money)
	TextView mpay_money;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.counter_fee_pay_success_title));
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);
		
		// Set here so the top bar applies its finish-all setting, as used on this result screen.
		mTopBar.setFinishAll(true);
		/**接受值的处理*/
		//商户名称
		mbusiness_name.setText(getIntent().getStringExtra("merchatName"));
		//支付的钱
		mpay_money.setText(getIntent().getStringExtra("payAmount") + "元");
		//交易时间
		mdeal_time.setText(getIntent().getStringExtra("tradingHours"));
		//订单号
		morder_num.setText(getIntent().getStringExtra("orderNumber"));
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String businesscode = extras.getString("business_code") ;
			// A missing or empty business_code keeps the layout's default label.
			if ( !"".equals(businesscode) && businesscode != null) {
				if (businesscode.equals("X004")) {
					/**手机充值*/
					mtv_money.setText("充值面额：");
				}
			}
			
		}	
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// For the back key, consumed stays false after the activities are closed; other keys go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 关闭所有activity
			CloseActivity.close(PaySuccessActivity.this);
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
}
