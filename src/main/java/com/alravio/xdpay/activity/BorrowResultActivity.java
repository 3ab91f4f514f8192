/*
 * Shows the result of a borrow application from four string extras, whose keys match the ones
 * BorrowMoneyActivity puts on success, and changes how the back key leaves the screen.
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

/**
 * 借款申请结果
 */
public class BorrowResultActivity extends BaseActivity
{
    @InjectView(R.id.mTopBar)
    TopBarView mTopBar;
    @InjectView(R.id.mcardNum)
    TextView mcardNum;// 信用卡号
    @InjectView(R.id.mtv_name)
    TextView mtv_name;// 商户
    @InjectView(R.id.mborrow_money)
    TextView mborrow_money;//  申请额度
    @InjectView(R.id.mborrow_time)
    TextView mborrow_time;// 周期
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_result);

        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);

        mTopBar.setFinishAll(true);
        mTopBar.setTitle(getResources().getString(R.string.borrow_result));
        mTopBar.setRightText(getResources().getString(R.string.business_progress));

        // A missing extra gives null, which TextView shows as empty text without failing.
        mcardNum.setText(getIntent().getStringExtra("cardNum"));
        mtv_name.setText(getIntent().getStringExtra("tv_name"));
        mborrow_money.setText(getIntent().getStringExtra("borrow_money"));
        mborrow_time.setText(getIntent().getStringExtra("borrow_time"));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is routed to CloseActivity.close and returns false without calling super, so
        // Activity's default back handling in onKeyDown is skipped. All other keys fall through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            CloseActivity.close(BorrowResultActivity.this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
