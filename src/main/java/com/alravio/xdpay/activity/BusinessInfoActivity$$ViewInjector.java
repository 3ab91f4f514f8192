/*
 * Binds a BusinessInfoActivity's views to its fields and wires three click handlers, and reset
 * clears those fields again. inject looks up each view in source through the finder by resource
 * id, then casts it to the field's type. The text passed with each id names the field, and for
 * clickable views the method, that the view serves. For the address row, the next button and the
 * education row, inject attaches a small listener that holds the activity and forwards the click
 * to one method. reset nulls the same nine fields that inject assigns.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class BusinessInfoActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, BusinessInfoActivity activity, Object source) {
        activity.mtv_name = (TextView) finder.findRequiredView(source, 2131427407, "field 'mtv_name'");
        activity.medt_mail = (EditText) finder.findRequiredView(source, 2131427785, "field 'medt_mail'");
        activity.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
        activity.mtv_education = (TextView) finder.findRequiredView(source, 2131427784, "field 'mtv_education'");
        activity.medt_address = (EditText) finder.findRequiredView(source, 2131427782, "field 'medt_address'");
        // One view reference is reused: it is stored in the field and then given the listener, so
        // the field and the click handler refer to the same view.
        View view = finder.findRequiredView(source, 2131427781, "field 'mrl_address' and method 'address'");
        activity.mrl_address = (RelativeLayout) view;
        view.setOnClickListener(new AddressClickListener(activity));
        activity.mcycle = (TextView) finder.findRequiredView(source, 2131427778, "field 'mcycle'");
        view = finder.findRequiredView(source, 2131427458, "field 'mNextBtn' and method 'next'");
        activity.mNextBtn = (Button) view;
        view.setOnClickListener(new NextClickListener(activity));
        view = finder.findRequiredView(source, 2131427783, "field 'mrl_education' and method 'education'");
        activity.mrl_education = (RelativeLayout) view;
        view.setOnClickListener(new EducationClickListener(activity));
    }

    public static void reset(BusinessInfoActivity activity) {
        activity.mtv_name = null;
        activity.medt_mail = null;
        activity.mTopBar = null;
        activity.mtv_education = null;
        activity.medt_address = null;
        activity.mrl_address = null;
        activity.mcycle = null;
        activity.mNextBtn = null;
        activity.mrl_education = null;
    }

    /**
     * Holds the activity passed to inject, so a tap on the address row always reaches that
     * instance's showAddressPicker.
     */
    private static class AddressClickListener
            implements View.OnClickListener {
        private final BusinessInfoActivity activity;

        AddressClickListener(BusinessInfoActivity target) {
            activity  = target;
        }

        @Override
        public void onClick(View view) {
            this.activity.showAddressPicker();
        }
    }

    /**
     * Forwards a tap on the next button to next, which validates the form before leaving the
     * screen.
     */
    private static class NextClickListener
            implements View.OnClickListener {
        private final BusinessInfoActivity activity;

        NextClickListener(BusinessInfoActivity target) {
            activity  = target;
        }

        @Override
        public void onClick(View view) {
            this.activity.next();
        }
    }

    /**
     * Forwards a tap on the education row to showEducationPicker.
     */
    private static class EducationClickListener
            implements View.OnClickListener {
        private final BusinessInfoActivity activity;

        EducationClickListener(BusinessInfoActivity target) {
            activity  = target;
        }

        @Override
        public void onClick(View view) {
            this.activity.showEducationPicker();
        }
    }
}
