/*
 * Binds the add-credit-card screen's views to AddCreditCardActivity's fields and wires three click
 * listeners that forward taps to its cardNameList, next and showAreaDialog methods. Every lookup
 * is required, so inject must run once the layout holding all these ids is set. reset clears the
 * same nine fields so the activity no longer holds the views. Each listener keeps the activity and
 * calls one of its methods with no arguments, ignoring which view was clicked.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class AddCreditCardActivity$$ViewInjector {
  /**
   * The fields are filled in an order unrelated to the activity's declarations; only the pairing
   * of each id with its field matters. The last argument of each lookup is the text used to
   * describe the view if it is missing.
   */
  public static void inject(ButterKnife.Finder finder, final AddCreditCardActivity target, Object source) {
    target.mbank_name = (TextView) finder.findRequiredView(source, R.id.mbank_name, "field 'mbank_name'");
    target.marea_city = (TextView) finder.findRequiredView(source, R.id.marea_city, "field 'marea_city'");
    target.mcardNumOne = (EditText) finder.findRequiredView(source, R.id.mcardNumOne, "field 'mcardNumOne'");
    View view;
    // The bank row is both a field and a click target, so one lookup serves both, and the listener
    // goes on that same view.
    view = finder.findRequiredView(source, R.id.mlayout_cardname, "field 'mlayout_cardname' and method 'cardNameList'");
    target.mlayout_cardname = (RelativeLayout) view;
    view.setOnClickListener(
      new CardNameListClickListener(target));
    view = finder.findRequiredView(source, R.id.mnextBtn, "field 'mnextBtn' and method 'next'");
    target.mnextBtn = (Button) view;
    view.setOnClickListener(
      new NextClickListener(target));
    target.marea_province = (TextView) finder.findRequiredView(source, R.id.marea_province, "field 'marea_province'");
    // The area row works the same way: one lookup fills mlayout_area and receives the listener
    // that opens the area dialog.
    view = finder.findRequiredView(source, R.id.mlayout_area, "field 'mlayout_area' and method 'area'");
    target.mlayout_area = (RelativeLayout) view;
    view.setOnClickListener(
      new AreaClickListener(target));
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.mTopBar, "field 'mTopBar'");
    target.mname = (TextView) finder.findRequiredView(source, R.id.mname, "field 'mname'");
  }

  public static void reset(AddCreditCardActivity target) {
    target.mbank_name = null;
    target.marea_city = null;
    target.mcardNumOne = null;
    target.mlayout_cardname = null;
    target.mnextBtn = null;
    target.marea_province = null;
    target.mlayout_area = null;
    target.mTopBar = null;
    target.mname = null;
  }

  /**
   * Forwards a tap on the bank row to cardNameList, which opens the bank picker expecting a result
   * with request code 1.
   */
  private static class CardNameListClickListener implements View.OnClickListener {
    private final AddCreditCardActivity activity;

    CardNameListClickListener(AddCreditCardActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.cardNameList();
    }
  }

  private static class NextClickListener implements View.OnClickListener {
    private final AddCreditCardActivity activity;

    NextClickListener(AddCreditCardActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.next();
    }
  }

  private static class AreaClickListener implements View.OnClickListener {
    private final AddCreditCardActivity activity;

    AreaClickListener(AddCreditCardActivity activity) {
      this.activity = activity;
    }

    @Override public void onClick(View view) {
      activity.showAreaDialog();
    }
  }
}
