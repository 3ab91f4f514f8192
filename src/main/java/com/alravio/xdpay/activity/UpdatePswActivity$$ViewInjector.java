/*
 * Binds seven views of the login-password screen onto the activity's fields and wires two buttons.
 * verified_btn forwards to onLoginClicked, which asks for a captcha, and save_btn forwards to
 * save. reset nulls all seven fields, and the activity calls it from onDestroy.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class UpdatePswActivity$$ViewInjector {
    /**
     * Each findRequiredView call fails with its description if the id is missing from source, so
     * the layout must carry all seven ids.
     */
    public static void inject(Finder finder, UpdatePswActivity target, Object source) {
        View view = finder.findRequiredView(source, R.id.verified_btn, "field 'mVerifiedBtn' and method 'onLoginClicked'");
        target.mVerifiedBtn = (Button) view;
        view.setOnClickListener(new CaptchaClickListener(target));
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
        // The local view is reassigned; the listener on verified_btn was already set.
        view = finder.findRequiredView(source, R.id.save_btn, "field 'msaveBtn' and method 'save'");
        target.msaveBtn = (Button) view;
        view.setOnClickListener(new SaveClickListener(target));
        target.mnew_password = (EditText) finder.findRequiredView(source, R.id.new_password, "field 'mnew_password'");
        target.mVerifiedEdit = (EditText) finder.findRequiredView(source, R.id.verified_edit, "field 'mVerifiedEdit'");
        target.mold_password = (EditText) finder.findRequiredView(source, R.id.old_password, "field 'mold_password'");
        target.mre_password = (EditText) finder.findRequiredView(source, R.id.re_password, "field 'mre_password'");
    }

    /**
     * After this runs, the captcha branch of UpdatePswActivity$NetCotnent sees mVerifiedBtn as
     * null and skips its UI work.
     */
    public static void reset(UpdatePswActivity target) {
        target.mVerifiedBtn = null;
        target.mTopBar = null;
        target.msaveBtn = null;
        target.mnew_password = null;
        target.mVerifiedEdit = null;
        target.mold_password = null;
        target.mre_password = null;
    }

    /**
     * Forwards clicks on verified_btn to onLoginClicked.
     */
    private static class CaptchaClickListener implements View.OnClickListener {
        private final UpdatePswActivity target;

        CaptchaClickListener(UpdatePswActivity updatePswActivity) {
            this.target = updatePswActivity;
        }

        @Override
        public void onClick(View view) {
            this.target.onLoginClicked(view);
        }
    }

    /**
     * Forwards clicks on save_btn to save.
     */
    private static class SaveClickListener implements View.OnClickListener {
        private final UpdatePswActivity target;

        SaveClickListener(UpdatePswActivity updatePswActivity) {
            this.target = updatePswActivity;
        }

        @Override
        public void onClick(View view) {
            this.target.save(view);
        }
    }
}
