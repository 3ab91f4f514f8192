/*
 * Screen shown while a real-name verification is under review. It shows the name and ID number
 * taken from the launching Intent's "name" and "idcard" extras. It also writes status "1" and the
 * name into BuildConfig's static fields, which other screens read. Back closes it through
 * CloseActivity rather than the default handling.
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
import com.alravio.xdpay.utils.BuildConfig;
import com.alravio.xdpay.widget.TopBarView;

/**
 * 认证中的画面
 *
 */
public class AuthenticatingActivity extends BaseActivity {

    @InjectView(R.id.topbar)
    TopBarView mTopBar;

    @InjectView(R.id.tv_username)
    TextView mtv_username;

    @InjectView(R.id.tv_useridcard)
    TextView mtv_useridcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticating);
        // Must run after setContentView and before any injected field is touched, or mTopBar below
        // would still be null.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        CloseActivity.add(this);// 注册监听到工具类
        InitApplication.getInstance().addActivity(this);

        mTopBar.setFinishAll(true);

        mTopBar.setTitle(getResources().getString(R.string.auth_title));

        mtv_useridcard.setText(getIntent().getStringExtra("idcard"));
        mtv_username.setText(getIntent().getStringExtra("name"));
        // AuthenticationAfterActivity reads "1" as the under-review state and shows its checking
        // layout.
        BuildConfig.authStatus = "1";
        BuildConfig.realName = getIntent().getStringExtra("name");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false after CloseActivity.close; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CloseActivity.close(this);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
