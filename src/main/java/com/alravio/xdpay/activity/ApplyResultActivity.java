/*
 * Shows the result of a card application. On creation it inflates the layout, injects its views,
 * and registers itself with both CloseActivity and the application's activity list. It then fills
 * the name from the static BuildConfig.userName and the two card numbers from the launching
 * intent's extras. The back key is sent to CloseActivity.close instead of the default handling.
 */
package com.alravio.xdpay.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.CloseActivity;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.widget.TopBarView;

public class ApplyResultActivity extends BaseActivity {

  @InjectView(R.id.tv_name)
  TextView tv_name;

  @InjectView(R.id.debitNum) TextView mdebitNum;

  @InjectView(R.id.topBar) TopBarView mTopBar;
  //信用卡申请成功卡号
  @InjectView(R.id.cardNum) TextView mcardNum;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.applyresult_activity);
    // Injection has to follow setContentView so the ids resolve in the inflated layout, and
    // mTopBar is used right after it.
    ButterKnife.inject(this);
    mTopBar.setActivity(this);
    CloseActivity.add(this);
    // 加入到list中
    InitApplication.getInstance().addActivity(this);
    mTopBar.setFinishAll(true);// 关闭全部转变成关闭
    mTopBar.setTitle(getResources().getString(R.string.caichang));
    Bundle bundle = getIntent().getExtras();
    tv_name.setText(BuildConfig.userName);
    mcardNum.setText(bundle.getString("open_card_num"));
    mdebitNum.setText(bundle.getString("debit_card_num"));
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 捕捉返回键，摧毁Activity
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      CloseActivity.close((Context) this);
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
}
