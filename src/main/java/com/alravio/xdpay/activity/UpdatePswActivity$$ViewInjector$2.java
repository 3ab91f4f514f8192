package com.alravio.xdpay.activity;

import android.view.View;

class UpdatePswActivity$$ViewInjector$2 implements View.OnClickListener {
    private final UpdatePswActivity target;

    UpdatePswActivity$$ViewInjector$2(UpdatePswActivity updatePswActivity) {
        this.target = updatePswActivity;
    }

    @Override
    public void onClick(View view) {
        this.target.save(view);
    }
}
