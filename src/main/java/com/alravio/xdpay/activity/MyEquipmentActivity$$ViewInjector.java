/*
 * Binds the three view fields of MyEquipmentActivity through ButterKnife's Finder, and clears them
 * again; findRequiredView fails, naming the quoted field, when an id is absent from source.
 */
package com.alravio.xdpay.activity;

import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class MyEquipmentActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyEquipmentActivity target, Object source)
  {
    target.mListView = ((ListView)finder.findRequiredView(source, 2131427485, "field 'mListView'"));
    target.mLayoutStatus = ((LinearLayout)finder.findRequiredView(source, 2131427397, "field 'mLayoutStatus'"));
    target.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
  }

  /**
   * Nulls each bound field so the activity no longer holds the views.
   */
  public static void reset(MyEquipmentActivity target)
  {
    target.mListView = null;
    target.mLayoutStatus = null;
    target.mTopBar = null;
  }
}
