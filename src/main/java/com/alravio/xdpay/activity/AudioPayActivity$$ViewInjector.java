/*
 * Binds AudioPayActivity's views for ButterKnife: inject looks up each required view by id in the
 * source, casts it into the matching field and routes clicks on the bind button to the activity's
 * bind method; reset clears the same six view fields.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.R;
import com.alravio.xdpay.widget.TopBarView;

public class AudioPayActivity$$ViewInjector {
  public static void inject(Finder finder, final AudioPayActivity target, Object source) {
    View view;
    // findRequiredView fails, quoting the field or method name given, when the id is absent, so
    // every one of these ids must exist in the layout.
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topBar, "field 'mTopBar'");
    target.mLayoutDevice = (LinearLayout) finder.findRequiredView(source, R.id.layout_device, "field 'mLayoutDevice'");
    target.mTvAudioName = (TextView) finder.findRequiredView(source, R.id.tv_audio_name, "field 'mTvAudioName'");
    target.mTvStaus = (TextView) finder.findRequiredView(source, R.id.tv_staus, "field 'mTvStaus'");
    target.mIvStaus = (ImageView) finder.findRequiredView(source, R.id.iv_staus, "field 'mIvStaus'");
    target.mPbStaus = (ProgressBar) finder.findRequiredView(source, R.id.pb_staus, "field 'mPbStaus'");
    view = finder.findRequiredView(source, R.id.btn_bind, "method 'bind'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        target.bind(view);
      }
    });
  }

  /**
   * Only the field references are dropped; the bind button's click listener stays in place.
   */
  public static void reset(AudioPayActivity target) {
    target.mTopBar = null;
    target.mLayoutDevice = null;
    target.mTvAudioName = null;
    target.mTvStaus = null;
    target.mIvStaus = null;
    target.mPbStaus = null;
  }
}
