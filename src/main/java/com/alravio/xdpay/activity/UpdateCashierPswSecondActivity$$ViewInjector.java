/*
 * Binds six views of the second cashier-password screen onto the activity's fields and wires
 * btn_complete to onRegisterClicked. reset nulls the same six fields.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class UpdateCashierPswSecondActivity$$ViewInjector {
    /**
     * Each findRequiredView call fails with its description if the id is absent, so all six ids
     * must exist in the layout.
     */
    public static void inject(Finder finder, UpdateCashierPswSecondActivity target, Object source) {
        target.mEtRepwd = (EditText) finder.findRequiredView(source, R.id.et_repwd, "field 'mEtRepwd'");
        target.mEtPwd = (EditText) finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
        // Only this view gets a listener; the other five are plain field bindings.
        View view = finder.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onRegisterClicked'");
        target.mBtnComplete = (Button) view;
        view.setOnClickListener(new CompleteClickListener(target));
        target.mTvAccount = (TextView) finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
        target.mTvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    }

    public static void reset(UpdateCashierPswSecondActivity target) {
        target.mEtRepwd = null;
        target.mEtPwd = null;
        target.mTopBar = null;
        target.mBtnComplete = null;
        target.mTvAccount = null;
        target.mTvName = null;
    }

    /**
     * Keeps the activity and forwards every click on btn_complete to onRegisterClicked.
     */
    private static class CompleteClickListener implements View.OnClickListener {
        private final UpdateCashierPswSecondActivity target;

        CompleteClickListener(UpdateCashierPswSecondActivity updateCashierPswSecondActivity) {
            this.target = updateCashierPswSecondActivity;
        }

        @Override
        public void onClick(View view) {
            this.target.onRegisterClicked(view);
        }
    }
}
