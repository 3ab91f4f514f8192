/*
 * Connects SettingActivity to its inflated views through a ButterKnife finder. `inject` looks up
 * five views by id and stores three of them (top bar, feedback row, phone row) in the activity's
 * fields. It attaches click listeners to four of them, and each listener forwards the click to one
 * activity method. `reset` later nulls the stored fields so the activity no longer holds those
 * views.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class SettingActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SettingActivity activity, Object source) {
        activity.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.setting_title, "field 'mTopBar'");
        View view;
        
        // The description string names both the field and the method bound to this id, which is
        // the label the finder uses for this lookup.
        view = finder.findRequiredView(source, R.id.about_feedback, "field 'mFeedback' and method 'feedback'");
        activity.mFeedback = (LinearLayout) view;
        view.setOnClickListener(new FeedbackClickListener(activity));
        
        view = finder.findRequiredView(source, R.id.about_phone, "field 'mPhone' and method 'phone'");
        activity.mPhone = (LinearLayout) view;
        view.setOnClickListener(new PhoneClickListener(activity));
        
        // The about and exit views are only wired for clicks; no field keeps a reference to them.
        finder.findRequiredView(source, R.id.about_app, "method 'about'").setOnClickListener(
                new AboutClickListener(activity));
        // The clicked view is passed on so `exit` can anchor its popup to the button.
        finder.findRequiredView(source, R.id.btn_exit, "method 'exit'").setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.exit(v);
            }
        });
    }

    /**
     * Only the three stored fields are cleared; the listeners set in `inject` stay on their views.
     */
    public static void reset(SettingActivity activity) {
        activity.mTopBar = null;
        activity.mFeedback = null;
        activity.mPhone = null;
    }

    /**
     * Keeps the activity it was built with and calls `openFeedback` on every click, ignoring which
     * view fired it.
     */
    private static class FeedbackClickListener implements View.OnClickListener {

        private final SettingActivity activity;

        FeedbackClickListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.openFeedback();
        }
    }

    /**
     * Same pattern as the feedback listener, forwarding clicks to `callPhone`.
     */
    private static class PhoneClickListener implements View.OnClickListener {

        private final SettingActivity activity;

        PhoneClickListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.callPhone();
        }
    }

    /**
     * Same pattern again, forwarding clicks to `openAbout`.
     */
    private static class AboutClickListener implements View.OnClickListener {

        private final SettingActivity activity;

        AboutClickListener(SettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.openAbout();
        }
    }
}
