package com.alravio.xdpay.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.alravio.xdpay.utils.AppToast;

import java.math.BigDecimal;

/**
 * Keeps the amount field a valid yuan value. Next is enabled only for amounts above zero and not
 * above maxAmount.
 */
class CreditCardPaymentsInputActivity$1 implements TextWatcher {
  final CreditCardPaymentsInputActivity activity;

  CreditCardPaymentsInputActivity$1(CreditCardPaymentsInputActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // These partial entries disable next before any parsing is tried.
    if (TextUtils.isEmpty(editable.toString()) || editable.toString().equals("0.") || editable.toString().equals(".")) {
      activity.mBtnNext.setEnabled(false);
    } else {
      BigDecimal decimal = new BigDecimal(editable.toString());
      // Above the limit the field is cleared, which runs this watcher again with empty text.
      if (decimal.compareTo(activity.maxAmount) == 1) {
        AppToast.show(activity.context, "不能超过最大金额");
        activity.mEtMoney.setText("");
        activity.mBtnNext.setEnabled(false);
      } else {
        if (decimal.compareTo(new BigDecimal(0)) == 1) {
          activity.mBtnNext.setEnabled(true);
        } else {
          activity.mBtnNext.setEnabled(false);
        }
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // 最多保留两位小数
    if (s.toString().contains(".")) {
      // For example, "1.234" is cut to "1.23". setText runs the watcher again with the shortened
      // text.
      if ((s.length() - 1) - s.toString().indexOf(".") > 2) {
        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
        activity.mEtMoney.setText(s);
        activity.mEtMoney.setSelection(s.length());
      }
    }
    // A lone "." becomes "0.", with the caret after the dot.
    if (s.toString().trim().substring(0).equals(".")) {
      s = "0" + s;
      activity.mEtMoney.setText(s);
      activity.mEtMoney.setSelection(2);
    }
    // A leading zero may only be followed by "."; "05" is reduced back to "0".
    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
      if (!s.toString().substring(1, 2).equals(".")) {
        activity.mEtMoney.setText(s.subSequence(0, 1));
        activity.mEtMoney.setSelection(1);
        return;
      }
    }
  }
}
