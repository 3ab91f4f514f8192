package com.alravio.xdpay.activity;

import android.view.View;

class UpdateCashierPswFirstActivity$$ViewInjector$1 implements View.OnClickListener {
    private final UpdateCashierPswFirstActivity target;

    UpdateCashierPswFirstActivity$$ViewInjector$1(UpdateCashierPswFirstActivity updateCashierPswFirstActivity) {
        this.target = updateCashierPswFirstActivity;
    }

    @Override
    public void onClick(View view) {
        this.target.next(view);
    }
}
