/*
 * Binds the top bar and the bluetooth and audio layouts of ChooseEquipmentPayActivity. Clicks on
 * both layouts go to its single onClick, which tells them apart by view id.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class ChooseEquipmentPayActivity$$ViewInjector {
  public static void inject(Finder finder, final ChooseEquipmentPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    // Each lookup fails with the quoted description if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.ll_bluetooth, "field 'mLayoutBluetooth' and method 'onClick'");
    target.mLayoutBluetooth = (LinearLayout) view;
    // The anonymous listener captures target, which is why the parameter is declared final.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_audio, "field 'mLayoutAudio' and method 'onClick'");
    target.mLayoutAudio = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears the three fields but leaves the click listeners attached to the views.
   */
  public static void reset(ChooseEquipmentPayActivity target) {
    target.mTopBar = null;
    target.mLayoutBluetooth = null;
    target.mLayoutAudio = null;
  }
}
