/*
 * Binds the two buttons of an AreaDialog's content view to its fields and sends their clicks to
 * the dialog's sure and back methods; reset clears the fields again.
 */
package com.alravio.xdpay.widget;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;

public class AreaDialog$$ViewInjector {
  /**
   * Looks up each required view in source, casts it to Button, stores it on target, then attaches
   * a listener that holds target; the string names the field and method for the error reported
   * when a view is missing.
   */
  public static void inject(final Finder finder, final AreaDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mSure, "field 'mSure' and method 'sure'");
    target.mSure = Button.class.cast(view);
        view.setOnClickListener(new SureClickListener(target));
    view = finder.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'back'");
    target.mBack = Button.class.cast(view);
        view.setOnClickListener(new BackClickListener(target));
  }

  /**
   * Drops only the button references; the click listeners stay attached to the views.
   */
  public static void reset(AreaDialog target) {
    target.mSure = null;
    target.mBack = null;
  }

  private static class SureClickListener implements View.OnClickListener {
    SureClickListener(final AreaDialog dialog) {
      this.dialog = dialog;
    }

    private final AreaDialog dialog;

    @Override
    public void onClick(
        View view) {
      dialog.sure();

    }
  }

  private static class BackClickListener implements View.OnClickListener {
    BackClickListener(final AreaDialog dialog) {
      this.dialog = dialog;
    }

    private final AreaDialog dialog;

    @Override
    public void onClick(
        View view) {
      dialog.back();

    }
  }
}
