package com.alravio.xdpay.activity;

import android.view.View;

import com.alravio.xdpay.R;

class SettingActivity$2 implements View.OnClickListener {

    final SettingActivity activity;

    SettingActivity$2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 隐藏弹出窗口
        if (activity.popupWindow != null)
            activity.popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.confirm_button:
                // Device flags are reset before goToLogin finishes this activity.
                activity.stopPosDevices();
                activity.goToLogin();
                break;
            default:
                break;
        }
    }
}
