package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alravio.xdpay.jsondto.RecordInfo;

class CreditCardPaymentsActivity$1 implements AdapterView.OnItemClickListener {
  final CreditCardPaymentsActivity activity;

  CreditCardPaymentsActivity$1(CreditCardPaymentsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // position indexes activity.records directly, so that list must match the adapter's rows.
    RecordInfo info = activity.records.get(position);
    activity.extras.putString("collectName", info.getCardholdername());
    activity.extras.putString("collectBankName", info.getBankname());
    activity.extras.putString("collectAccNo", info.getBankcardnumber());
    activity.extras.putString("collectBankCode", info.getBankid());
    // The four payee keys go into the activity's own extras, and that same Bundle is passed on, so
    // repeated taps overwrite them.
    activity.openActivityWithExtras(CreditCardPaymentsInputActivity.class, activity.extras);
  }
}
