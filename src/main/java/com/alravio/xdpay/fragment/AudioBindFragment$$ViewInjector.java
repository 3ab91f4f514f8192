/*
 * Looks up the fragment's views in a source by resource id, stores them in its fields, sends
 * clicks on one further view to onAddClick, and later clears those fields again.
 */
package com.alravio.xdpay.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AudioBindFragment$$ViewInjector
{
  /**
   * Each lookup is a required one, so every id used here must exist in the source passed in; the
   * listener below keeps the fragment as a final capture.
   */
  public static void inject(ButterKnife.Finder finder, final AudioBindFragment fragment, Object source)
  {
    fragment.mIvStaus = ((ImageView)finder.findRequiredView(source, 2131427373, "field 'mIvStaus'"));
    fragment.mTvStaus = ((TextView)finder.findRequiredView(source, 2131427374, "field 'mTvStaus'"));
    fragment.mLayoutDevice = ((LinearLayout)finder.findRequiredView(source, 2131427376, "field 'mLayoutDevice'"));
    fragment.mPbStaus = ((ProgressBar)finder.findRequiredView(source, 2131427375, "field 'mPbStaus'"));
    fragment.mTvAudioName = ((TextView)finder.findRequiredView(source, 2131427377, "field 'mTvAudioName'"));
    // The clicked view is passed unchanged to onAddClick.
    finder.findRequiredView(source, 2131427367, "method 'bind'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        fragment.onAddClick(view);
      }
    });
  }

  /**
   * Only the five view fields are nulled; the click listener set in inject stays attached to its
   * view.
   */
  public static void reset(AudioBindFragment fragment)
  {
    fragment.mIvStaus = null;
    fragment.mTvStaus = null;
    fragment.mLayoutDevice = null;
    fragment.mPbStaus = null;
    fragment.mTvAudioName = null;
  }
}
