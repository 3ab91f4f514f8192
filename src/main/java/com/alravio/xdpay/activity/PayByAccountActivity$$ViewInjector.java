/*
 * Binds the pay-by-account screen's views into the activity's fields and wires up its two buttons.
 * inject looks up each view by id, casts it and stores it, and attaches click listeners that call
 * confirmPayment and onLoginClicked. reset clears the same six fields back to null.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

  public class PayByAccountActivity$$ViewInjector
  {
    /**
     * Every lookup is required, so a layout missing any of these views fails here instead of
     * leaving a null field for the activity to trip over later.
     */
    public static void inject(ButterKnife.Finder finder, final PayByAccountActivity activity, Object source)
    {
      activity.mverifiedEdit = ((EditText)finder.findRequiredView(source, 2131427437, "field 'mverifiedEdit'"));
      activity.muserPassword = ((EditText)finder.findRequiredView(source, 2131428085, "field 'muserPassword'"));
      activity.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
      activity.mtv_paymoney = ((TextView)finder.findRequiredView(source, 2131428084, "field 'mtv_paymoney'"));
      // One lookup serves both the mconfirmBt field and the click listener; the same pattern
      // follows for the code button.
      View confirmView = finder.findRequiredView(source, 2131428086, "field 'mconfirmBt' and method 'confirm'");
      activity.mconfirmBt = ((Button)confirmView);
      confirmView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          activity.confirmPayment();
        }
      });
      View verifiedView = finder.findRequiredView(source, 2131427438, "field 'mverifiedBtn' and method 'onLoginClicked'");
      activity.mverifiedBtn = ((Button)verifiedView);
      verifiedView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          activity.onLoginClicked(view);
        }
      });
    }

    /**
     * Drops every view reference that inject stored, so the activity holds none of them after
     * reset.
     */
    public static void reset(PayByAccountActivity target)
    {
      target.mverifiedEdit = null;
      target.muserPassword = null;
      target.mTopBar = null;
      target.mtv_paymoney = null;
      target.mconfirmBt = null;
      target.mverifiedBtn = null;
    }
  }
