/*
 * Binds the audio row, the top bar and the Bluetooth row of BindingEquipmentChooseActivity to its
 * fields, looking each one up by numeric id and casting it. Both rows get a click listener that
 * passes the clicked view to the single onClick method, which tells the rows apart by id. reset
 * nulls all three fields.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class BindingEquipmentChooseActivity$$ViewInjector {
  public static void inject(Finder finder, final BindingEquipmentChooseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131427380, "field 'mLayoutAudio' and method 'onClick'");
    target.mLayoutAudio = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        )
         {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, 2131427379, "field 'mLayoutBluetooth' and method 'onClick'");
    target.mLayoutBluetooth = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        )
         {
          target.onClick(p0);
        }
      }
    );
  }

  public static void reset(BindingEquipmentChooseActivity target) {
    target.mLayoutAudio = null;
    target.mTopBar = null;
    target.mLayoutBluetooth = null;
  }
}
