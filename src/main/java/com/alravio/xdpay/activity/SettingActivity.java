/*
 * 设置界面 with rows for feedback, about, a support phone number, and a logout button. `onCreate`
 * inflates the layout, injects views through ButterKnife and configures the top bar. The exit
 * button opens a bottom popup, and its confirm button resets the POS device manager singletons,
 * clears saved login data and returns to the login screen. A Handler bound to the creating thread
 * maps message codes to toasts and a loading indicator.
 */
package com.alravio.xdpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alravio.xdpay.R;
import com.alravio.xdpay.app.InitApplication;
import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.HProgress;
import com.alravio.xdpay.widget.AudioPOSManager;
import com.alravio.xdpay.widget.BBAudioPOSManager;
import com.alravio.xdpay.widget.BBPOSManager;
import com.alravio.xdpay.widget.ItronAudioPOSManager;
import com.alravio.xdpay.widget.SelectPopupWindow;
import com.alravio.xdpay.widget.TopBarView;

/**
 * 设置界面
 */
public class SettingActivity extends FragmentActivity {
    /**
     * Self-reference that `MessageHandler` null-checks before showing a toast or loader.
     */
    Activity activity = this;
    @InjectView(R.id.setting_title)
    TopBarView mTopBar;
    @InjectView(R.id.about_feedback)
    LinearLayout mFeedback;
    @InjectView(R.id.about_phone)
    LinearLayout mPhone;
    /**
     * 弹出窗
     */
    SelectPopupWindow popupWindow;
    /**
     * Created with the activity, so messages are handled on the thread that built it. Message
     * codes are dispatched in MessageHandler.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * 重置各POS设备管理器的状态
     */
    final void stopPosDevices() {
        // These managers are process-wide singletons, so their flags outlive this screen. They are
        // cleared here so the next session starts disconnected and uninitialized.
        AudioPOSManager.getInstance().setConnected(false);
        AudioPOSManager.getInstance().setInitialized(false);
        ItronAudioPOSManager.getInstance().setLoaded(false);
        BBAudioPOSManager.getInstance().setReady(false);
        BBPOSManager.getInstance().setBusy(false);
        BBPOSManager.getInstance().setConnected(false);
    }

    @OnClick(R.id.about_feedback)
    public void openFeedback() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    @OnClick(R.id.about_app)
    public void openAbout() {
        startActivity(new Intent(this, AboutOursActivity.class));
    }

    @OnClick(R.id.about_phone)
    public void callPhone() {
        String phoneNum = getResources().getString(R.string.phone_number);
        // `ACTION_DIAL` opens the dialer with the number filled in, for example "tel:" followed by
        // the phone_number string, without placing the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }

    /**
     * 跳转到登录页面
     */
    public void goToLogin() {
        // Turns off auto-login and drops the stored password. `commit` writes synchronously, so
        // the values are saved before the login screen starts.
        getSharedPreferences("login.preferences", MODE_PRIVATE).edit().putBoolean("is_auto_login", false).remove("login_pwd").commit();
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing removes the settings screen, so Back from login does not return here.
        finish();
    }


    private View.OnClickListener clickListener = new ExitPopupClickListener(this);

    @OnClick(R.id.btn_exit)
    public void exit(View v) {
        // The popup is built once on the first exit click and reused afterwards, always with the
        // same click listener.
        if (popupWindow == null) {
            popupWindow = new SelectPopupWindow(this, clickListener);
        }
        // Shown at the bottom center of the window with zero offsets; `v` only supplies the window
        // to attach to.
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xdpay_setting_main);
        // Must follow `setContentView`, because injection looks views up in the inflated layout,
        // and `mTopBar` is used right after.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        //add activity
        InitApplication.getInstance().addActivity(this);
        mTopBar.setLeftVisible(false);
        mTopBar.setTitle(getResources().getString(R.string.setting));
    }

    /**
     * Static class with an explicit activity field. Message codes are resource ids compared
     * against `msg.what`.
     */
    private static class MessageHandler extends Handler {

        final SettingActivity activity;

        MessageHandler(SettingActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.msg_show_error:
                    if (activity.activity != null)
                        AppToast.show(activity.activity, msg.arg1);
                    break;
                case R.id.msg_show_loading:
                    if (activity.activity != null)
                        HProgress.showLoading(activity.activity, null);
                    break;
                case R.id.msg_hide_loading:
                    // Dismissing runs without the null check the other cases use.
                    HProgress.dismissLoading();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles clicks on every button in the exit popup. The popup is always dismissed first, and
     * only `confirm_button` goes on to log out; any other id just closes it.
     */
    private static class ExitPopupClickListener implements View.OnClickListener {

        final SettingActivity activity;

        ExitPopupClickListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // 隐藏弹出窗口
            if (activity.popupWindow != null)
                activity.popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.confirm_button:
                    // Devices are reset before `goToLogin`, because that call finishes this
                    // activity.
                    activity.stopPosDevices();
                    activity.goToLogin();
                    break;
                default:
                    break;
            }
        }
    }
}
