package com.alravio.xdpay.activity;

import android.view.View;

import com.alravio.xdpay.R;

class PersonalInfoActivity$2 implements View.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoActivity$2(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //隐藏窗口
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }

        // The popup is closed before any choice is acted on. Only the logout button does more, and
        // other ids just close it.
        switch (v.getId()) {
            case R.id.confirm_button:
                activity.logout();
                break;
        }
    }
}
