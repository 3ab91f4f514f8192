package com.alravio.xdpay.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.R;

public class BluetoothBindFragment$$ViewInjector
{
  /**
   * Assigns the four view fields BluetoothBindFragment uses and routes the restart button's
   * clicks to onRestartClick.
   */
  public static void inject(ButterKnife.Finder finder, final BluetoothBindFragment fragment, Object source)
  {
    fragment.mListView = ((ListView)finder.findRequiredView(source, R.id.lv_bluetooth_list, "field 'mListView'"));
    View view = finder.findRequiredView(source, R.id.btn_bluetooth_restart, "field 'mBtnRestart' and method 'onRestartClick'");
    fragment.mBtnRestart = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        fragment.onRestartClick(view);
      }
    });
    fragment.mPbStaus = ((ProgressBar)finder.findRequiredView(source, R.id.pb_fragment_bluetooth_bind, "field 'mPbStaus'"));
    fragment.mTvStaus = ((TextView)finder.findRequiredView(source, R.id.tv_fragment_bluetooth_bind, "field 'mTvStaus'"));
  }

  /**
   * Clears the same four fields inject sets. The click listener is left on the view.
   */
  public static void reset(BluetoothBindFragment fragment)
  {
    fragment.mListView = null;
    fragment.mBtnRestart = null;
    fragment.mPbStaus = null;
    fragment.mTvStaus = null;
  }
}
