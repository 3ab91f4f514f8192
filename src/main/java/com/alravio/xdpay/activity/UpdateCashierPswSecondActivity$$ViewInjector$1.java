package com.alravio.xdpay.activity;

import android.view.View;

class UpdateCashierPswSecondActivity$$ViewInjector$1 implements View.OnClickListener {
    private final UpdateCashierPswSecondActivity target;

    UpdateCashierPswSecondActivity$$ViewInjector$1(UpdateCashierPswSecondActivity updateCashierPswSecondActivity) {
        this.target = updateCashierPswSecondActivity;
    }

    @Override
    public void onClick(View view) {
        this.target.onRegisterClicked(view);
    }
}
