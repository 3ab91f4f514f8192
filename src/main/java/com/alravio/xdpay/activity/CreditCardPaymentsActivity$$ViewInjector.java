/*
 * Wires CreditCardPaymentsActivity to its layout through ButterKnife. inject looks up the top bar,
 * the list view and the add view in source, stores the first two on the activity and routes clicks
 * on the third to its add method. reset drops the two stored references.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class CreditCardPaymentsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alravio.xdpay.activity.CreditCardPaymentsActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mListView = (ListView) finder.findRequiredView(source, 2131427404, "field 'mListView'");
    View view = finder.findRequiredView(source, 2131427403, "method 'add'");
    view.setOnClickListener(new AddClickListener(target));
  }

  public static void reset(com.alravio.xdpay.activity.CreditCardPaymentsActivity target) {
    target.mTopBar = null;
    target.mListView = null;
  }

  /**
   * Keeps a strong reference to the activity and passes the clicked view through to add.
   */
  private static class AddClickListener implements View.OnClickListener {
    private final CreditCardPaymentsActivity activity;

    AddClickListener(CreditCardPaymentsActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      activity.add(view);
    }
  }
}
