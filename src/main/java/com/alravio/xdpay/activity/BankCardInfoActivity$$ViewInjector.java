/*
 * Binds eleven of the bank card screen's views into the activity's fields and attaches click
 * listeners to four of them that call the activity's handlers. reset sets the same eleven fields
 * back to null. Each lookup is required, so inject only works once the layout holding all these
 * views is in place.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class BankCardInfoActivity$$ViewInjector
{
  /**
   * Each findRequiredView call throws if the view is absent from source, and uses the quoted text
   * in its message. A cast below therefore only runs on a view that was found.
   */
  public static void inject(ButterKnife.Finder finder, final BankCardInfoActivity activity, Object source)
  {
    activity.medt_debit = ((EditText)finder.findRequiredView(source, 2131427712, "field 'medt_debit'"));
    activity.mtv_debit_openbank = ((TextView)finder.findRequiredView(source, 2131427714, "field 'mtv_debit_openbank'"));
    activity.mopenbank = ((TextView)finder.findRequiredView(source, 2131427711, "field 'mopenbank'"));
    // Clickable views go into a local first, so the same view both fills the field and receives
    // the listener.
    View debitOpenBankView = finder.findRequiredView(source, 2131427713, "field 'mrl_debit_openbank' and method 'education'");
    activity.mrl_debit_openbank = ((RelativeLayout)debitOpenBankView);
    // The anonymous listener can reach activity only because the parameter is final. A tap opens
    // the bank dialog for the debit card through onDebitOpenBankClick.
    debitOpenBankView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        activity.onDebitOpenBankClick();
      }
    });
    View nextBtnView = finder.findRequiredView(source, 2131427458, "field 'mNextBtn' and method 'next'");
    activity.mNextBtn = ((Button)nextBtnView);
    // A tap runs next(), which validates every input before anything is submitted.
    nextBtnView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        activity.next();
      }
    });
    activity.medt_cardnum = ((EditText)finder.findRequiredView(source, 2131427709, "field 'medt_cardnum'"));
    View agreeView = finder.findRequiredView(source, 2131427716, "field 'mtv_agree' and method 'pinClick'");
    activity.mtv_agree = ((TextView)agreeView);
    // Tapping the agreement text toggles the checkbox through onAgreeClick.
    agreeView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        activity.onAgreeClick();
      }
    });
    View openBankView = finder.findRequiredView(source, 2131427710, "field 'mrl_openbank' and method 'address'");
    activity.mrl_openbank = ((RelativeLayout)openBankView);
    openBankView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        activity.onOpenBankClick();
      }
    });
    activity.mtv_name = ((TextView)finder.findRequiredView(source, 2131427407, "field 'mtv_name'"));
    activity.mCheckBox = ((CheckBox)finder.findRequiredView(source, 2131427715, "field 'mCheckBox'"));
    activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
  }

  /**
   * Clears every field that inject set, so the activity keeps no view references after reset.
   */
  public static void reset(BankCardInfoActivity activity)
  {
    activity.medt_debit = null;
    activity.mtv_debit_openbank = null;
    activity.mopenbank = null;
    activity.mrl_debit_openbank = null;
    activity.mNextBtn = null;
    activity.medt_cardnum = null;
    activity.mtv_agree = null;
    activity.mrl_openbank = null;
    activity.mtv_name = null;
    activity.mCheckBox = null;
    activity.mTopBar = null;
  }
}
