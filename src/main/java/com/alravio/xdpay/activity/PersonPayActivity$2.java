package com.alravio.xdpay.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.alravio.xdpay.utils.FormatTools;

class PersonPayActivity$2 implements TextWatcher {

    final PersonPayActivity activity;

    PersonPayActivity$2(PersonPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs on every edit, so each edit that leaves a valid number starts a new lookup.
        activity.phoneNumber = activity.mphoneNum.getText().toString();
        if (FormatTools.isValidPhoneNumber(activity.phoneNumber)) {
            if (!"".equals(activity.phoneNumber)) {
                activity.searchPayee(1);
            }
        } else {
            // An invalid number only clears the shown name; retCode and merchantName keep their
            // last values.
            activity.mtv_name.setText("");
        }
    }
}
