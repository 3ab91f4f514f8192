/*
 * Binds CardNameListActivity's list view and top bar from source by resource id, and reset clears
 * both fields. Neither view gets a listener here; onCreate sets the list's item listener.
 */
package com.alravio.xdpay.activity;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class CardNameListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CardNameListActivity activity, Object source) {
        activity.mcard_lv = (ListView) finder.findRequiredView(source, 2131427786, "field 'mcard_lv'");
        activity.mTopBar = (TopBarView) finder.findRequiredView(source, 2131427362, "field 'mTopBar'");
    }

    public static void reset(CardNameListActivity activity) {
        activity.mcard_lv = null;
        activity.mTopBar = null;
    }
}
