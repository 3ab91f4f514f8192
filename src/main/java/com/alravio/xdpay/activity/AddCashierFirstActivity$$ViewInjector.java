/*
 * Binds the first add-cashier screen's views to the activity's fields and routes clicks on its two
 * buttons to the activity's handlers. inject must run after the layout is set, because each lookup
 * is required. reset sets every bound field back to null.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class AddCashierFirstActivity$$ViewInjector
{
  public static void inject(Finder finder, AddCashierFirstActivity activity, Object source)
  {
    // The description string names the field and method, and it is used only in the error reported
    // when the view is missing. The right button gets both a field and a click listener.
    View rightView = finder.findRequiredView(source, 2131427367, "field 'mBtnRight' and method 'onLoginClicked'");
    activity.mBtnRight = ((Button)rightView);
    rightView.setOnClickListener(new LoginClickListener(activity));
    activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    View nextView = finder.findRequiredView(source, 2131427368, "field 'mBtnNext' and method 'next'");
    activity.mBtnNext = ((Button)nextView);
    nextView.setOnClickListener(new NextClickListener(activity));
    activity.mEtCheck = ((EditText)finder.findRequiredView(source, 2131427366, "field 'mEtCheck'"));
    activity.mEtPhone = ((EditText)finder.findRequiredView(source, 2131427365, "field 'mEtPhone'"));
  }

  public static void reset(AddCashierFirstActivity activity)
  {
    activity.mBtnRight = null;
    activity.mTopBar = null;
    activity.mBtnNext = null;
    activity.mEtCheck = null;
    activity.mEtPhone = null;
  }

  /**
   * Holds the activity in a final field and forwards each click on the right button, with the
   * clicked view, to onLoginClicked.
   */
  private static class LoginClickListener
    implements View.OnClickListener
  {
    private final AddCashierFirstActivity target;

    LoginClickListener(AddCashierFirstActivity activity)
    {
      this.target = activity;
    }

    @Override
    public void onClick(View view)
    {
      this.target.onLoginClicked(view);
    }
  }

  /**
   * Works the same way for the Next button, forwarding each click to next.
   */
  private static class NextClickListener
    implements View.OnClickListener
  {
    private final AddCashierFirstActivity target;

    NextClickListener(AddCashierFirstActivity activity)
    {
      this.target = activity;
    }

    @Override
    public void onClick(View view)
    {
      this.target.next(view);
    }
  }
}
