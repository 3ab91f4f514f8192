/*
 * Binds BluetoothPayActivity's views for ButterKnife: inject fills the top bar, list, restart
 * button and the three status views from the source, and reset nulls the same six fields.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class BluetoothPayActivity$$ViewInjector {
  public static void inject(Finder finder, final BluetoothPayActivity target, Object source) {
    View view;
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topBar, "field 'mTopBar'");
    target.mListView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    // One lookup serves both the mBtnRestart field and the click route to reStart, which receives
    // the clicked view.
    view = finder.findRequiredView(source, R.id.btn_restart, "field 'mBtnRestart' and method 'reStart'");
    target.mBtnRestart = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.reStart(view);
      }
    });
    // These three status views must exist in the layout as well, or findRequiredView fails naming
    // the field.
    target.mPbStaus = (ProgressBar) finder.findRequiredView(source, R.id.pb_staus, "field 'mPbStaus'");
    target.mTvStaus = (TextView) finder.findRequiredView(source, R.id.tv_staus, "field 'mTvStaus'");
    target.mIvStaus = (ImageView) finder.findRequiredView(source, R.id.iv_staus, "field 'mIvStaus'");
  }

  /**
   * Drops the view references only; the restart listener stays attached to the button.
   */
  public static void reset(BluetoothPayActivity target) {
    target.mTopBar = null;
    target.mListView = null;
    target.mBtnRestart = null;
    target.mPbStaus = null;
    target.mTvStaus = null;
    target.mIvStaus = null;
  }
}
