/*
 * Binds the five views of the first cashier-password screen onto the activity's fields. It wires
 * that screen's two buttons to listeners that forward to the activity's next and onLoginClicked
 * methods. reset clears the same five fields, so inject and reset must change together whenever a
 * view is added or removed.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class UpdateCashierPswFirstActivity$$ViewInjector {
    /**
     * Each lookup goes through Finder.findRequiredView, which fails with the given description
     * when the id is absent from source, so a layout missing any of these ids stops injection.
     */
    public static void inject(Finder finder, UpdateCashierPswFirstActivity target, Object source) {
        View view = finder.findRequiredView(source, R.id.btnNext, "field 'mBtnNext' and method 'next'");
        target.mBtnNext = (Button) view;
        view.setOnClickListener(new NextClickListener(target));
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
        target.mEtPhone = (EditText) finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtCheck = (EditText) finder.findRequiredView(source, R.id.et_check, "field 'mEtCheck'");
        // The local view is reused here; the next button already has its listener, so overwriting
        // the reference loses nothing.
        view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onLoginClicked'");
        target.mBtnRight = (Button) view;
        view.setOnClickListener(new CaptchaClickListener(target));
    }

    public static void reset(UpdateCashierPswFirstActivity target) {
        target.mBtnNext = null;
        target.mTopBar = null;
        target.mEtPhone = null;
        target.mEtCheck = null;
        target.mBtnRight = null;
    }

    /**
     * Holds the activity and forwards every click on btnNext to its next method.
     */
    private static class NextClickListener implements View.OnClickListener {
        private final UpdateCashierPswFirstActivity target;

        NextClickListener(UpdateCashierPswFirstActivity updateCashierPswFirstActivity) {
            this.target = updateCashierPswFirstActivity;
        }

        @Override
        public void onClick(View view) {
            this.target.next(view);
        }
    }

    /**
     * Forwards clicks on btn_right to onLoginClicked, which requests a captcha rather than logging
     * in.
     */
    private static class CaptchaClickListener implements View.OnClickListener {
        private final UpdateCashierPswFirstActivity target;

        CaptchaClickListener(UpdateCashierPswFirstActivity updateCashierPswFirstActivity) {
            this.target = updateCashierPswFirstActivity;
        }

        @Override
        public void onClick(View view) {
            this.target.onLoginClicked(view);
        }
    }
}
