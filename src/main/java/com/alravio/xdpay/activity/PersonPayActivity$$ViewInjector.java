/*
 * Binds the views of PersonPayActivity's layout to its fields and routes three clicks to its
 * methods. inject must run before any of those fields is used. Each lookup fails rather than
 * returning null when a view is absent, and the quoted text names what was being bound. reset sets
 * the same seven fields back to null but leaves the click listeners on the views.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class PersonPayActivity$$ViewInjector {

    public static void inject(Finder finder, PersonPayActivity target, Object source) {
        target.mpay_reson = (TextView) finder.findRequiredView(source, 2131428093, "field 'mpay_reson'");
        target.mtv_name = (TextView) finder.findRequiredView(source, 2131427407, "field 'mtv_name'");
        // The reason row is both stored in a field and given a listener, so the one lookup serves
        // both; its clicks open the reason dialog.
        View view2131428091 = finder.findRequiredView(source, 2131428091, "field 'mpay_reason_rl' and method 'reson'");
        target.mpay_reason_rl = (RelativeLayout) view2131428091;
        view2131428091.setOnClickListener(new ReasonClickListener(target));
        View view2131428088 = finder.findRequiredView(source, 2131428088, "field 'maddressBtn' and method 'getAddress'");
        target.maddressBtn = (Button) view2131428088;
        view2131428088.setOnClickListener(new ContactClickListener(target));
        target.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
        target.mpay_money = (EditText) finder.findRequiredView(source, 2131428081, "field 'mpay_money'");
        target.mphoneNum = (EditText) finder.findRequiredView(source, 2131428087, "field 'mphoneNum'");
        // The next button is looked up only to attach its listener, so no field holds it and reset
        // has nothing to clear for it.
        finder.findRequiredView(source, 2131427458, "method 'next'").setOnClickListener(new NextClickListener(target));
    }

    public static void reset(PersonPayActivity target) {
        target.mpay_reson = null;
        target.mtv_name = null;
        target.mpay_reason_rl = null;
        target.maddressBtn = null;
        target.mTopBar = null;
        target.mpay_money = null;
        target.mphoneNum = null;
    }

    /**
     * Each listener keeps the activity it was built with and forwards clicks to one of that
     * activity's methods.
     */
    private static class ReasonClickListener implements View.OnClickListener  {

        private final PersonPayActivity activity;

        ReasonClickListener(PersonPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.showReasonDialog();
        }
    }

    private static class ContactClickListener implements View.OnClickListener  {

        private final PersonPayActivity activity;

        ContactClickListener(PersonPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.pickContact();
        }
    }

    private static class NextClickListener implements View.OnClickListener  {

        private final PersonPayActivity activity;

        NextClickListener(PersonPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.next(view);
        }
    }
}
