package com.alravio.xdpay.activity;

import android.os.Bundle;

import com.alravio.xdpay.net.SelectInter;

/**
 * Handles the rate chosen in the card-payment dialog and opens device payment with the amount and
 * rate type.
 */
class ReceivablesActivity$1 implements SelectInter {
    
    final ReceivablesActivity activity;
    ReceivablesActivity$1(ReceivablesActivity activity){
        this.activity = activity;
    };
    @Override
    public void onSelectIndex(int i) {
        // i indexes rateInfos, which is the same list the dialog was built from.
        String code = activity.rateInfos.get(i).getRateType();
        Bundle bundle = activity.getIntent().getExtras();
        // integer digits followed by the two decimal digits, i.e. the amount in cents
        String lastMoney = activity.integerPart.toString() + activity.decimalPart.toString();
        // For example, 12.50 is sent as "1250". The same value goes under both keys.
        bundle.putString("money", lastMoney);
        bundle.putString("showmoney", lastMoney);
        bundle.putString("rateType", code);
        activity.openActivityWithExtras(ChooseEquipmentPayActivity.class, bundle);
        // Clears the input so that returning here starts from 0.00.
        activity.resetInput();
        
    }

    @Override
    public void onSelectValue(String s) {
        
        
    }
    
    
}
