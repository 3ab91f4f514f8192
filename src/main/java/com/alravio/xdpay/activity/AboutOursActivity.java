/*
 * Shows the app version and lets the user ask for an update check on demand; the activity
 * registers itself with the application instance like the other screens.
 */
package com.alravio.xdpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.utils.ConfigManager;
import com.alravio.xdpay.utils.UpdateApk;
import com.alravio.xdpay.widget.TopBarView;

/**
 * 关于我们：版本号和检查更新
 */
public class AboutOursActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		InitApplication.getInstance().addActivity(this);
		TopBarView topBar = (TopBarView) findViewById(R.id.topbar);
		topBar.setActivity(this);
		topBar.setTitle(getString(R.string.about_us));
		((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version) + ConfigManager.getVersionName());
		findViewById(R.id.btn_check_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new UpdateApk is built for each click, with false where the splash screen
				// passes true; its reply goes through this activity's handler.
				new UpdateApk(AboutOursActivity.this, false).checkUpdate(handler);
			}
		});
	}
}
