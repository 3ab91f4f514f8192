package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class SettingActivity$$ViewInjector {
    /**
     * findRequiredView fails with the given description if an id is missing from the layout. The
     * field and listener are then never set.
     */
    public static void inject(ButterKnife.Finder finder, final SettingActivity activity, Object source) {
        activity.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.setting_title, "field 'mTopBar'");
        View view;
        
        view = finder.findRequiredView(source, R.id.about_feedback, "field 'mFeedback' and method 'feedback'");
        activity.mFeedback = (LinearLayout) view;
        view.setOnClickListener(new com.alravio.xdpay.activity.SettingActivity$$ViewInjector$1(activity));
        
        view = finder.findRequiredView(source, R.id.about_phone, "field 'mPhone' and method 'phone'");
        activity.mPhone = (LinearLayout) view;
        view.setOnClickListener(new com.alravio.xdpay.activity.SettingActivity$$ViewInjector$2(activity));
        
        // The about row gets only a click listener and is kept in no field.
        finder.findRequiredView(source, R.id.about_app, "method 'about'").setOnClickListener(
                new com.alravio.xdpay.activity.SettingActivity$$ViewInjector$3(activity));
        finder.findRequiredView(source, R.id.btn_exit, "method 'exit'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.exit(v);
            }
        });
    }

    /**
     * Only the view fields are nulled. The click listeners stay on the views.
     */
    public static void reset(SettingActivity activity) {
        activity.mTopBar = null;
        activity.mFeedback = null;
        activity.mPhone = null;
    }
}
