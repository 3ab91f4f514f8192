/*
 * Binds the second add-cashier screen's views, including the account label and the name and
 * password inputs, to the activity's fields. It also routes clicks on the complete button to
 * onRegisterClicked. inject must run after the layout is set, since every lookup is required.
 * reset nulls all six bound fields.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class AddCashierSecondActivity$$ViewInjector
{
  public static void inject(Finder finder, AddCashierSecondActivity activity, Object source)
  {
    // The description string is used only in the error reported when the view is missing. The
    // complete button is stored and also given its click listener.
    View completeView = finder.findRequiredView(source, 2131427394, "field 'mBtnComplete' and method 'onRegisterClicked'");
    activity.mBtnComplete = ((Button)completeView);
    completeView.setOnClickListener(new RegisterClickListener(activity));
    activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    activity.mEtRepwd = ((EditText)finder.findRequiredView(source, 2131427393, "field 'mEtRepwd'"));
    activity.mEtPwd = ((EditText)finder.findRequiredView(source, 2131427392, "field 'mEtPwd'"));
    activity.mEtName = ((EditText)finder.findRequiredView(source, 2131427372, "field 'mEtName'"));
    activity.mTvAccount = ((TextView)finder.findRequiredView(source, 2131427391, "field 'mTvAccount'"));
  }

  public static void reset(AddCashierSecondActivity activity)
  {
    activity.mBtnComplete = null;
    activity.mTopBar = null;
    activity.mEtRepwd = null;
    activity.mEtPwd = null;
    activity.mEtName = null;
    activity.mTvAccount = null;
  }

  /**
   * Keeps the activity in a final field and passes each click on the complete button, with the
   * view, to onRegisterClicked.
   */
  private static class RegisterClickListener
    implements View.OnClickListener
  {
    private final AddCashierSecondActivity target;

    RegisterClickListener(AddCashierSecondActivity activity)
    {
      this.target = activity;
    }

    @Override
    public void onClick(View view)
    {
      this.target.onRegisterClicked(view);
    }
  }
}
