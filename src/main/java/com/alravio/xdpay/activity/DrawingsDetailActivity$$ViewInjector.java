/*
 * Connects DrawingsDetailActivity to its layout through ButterKnife. inject looks up each required
 * view by id, casts it into the matching activity field, and attaches click listeners that forward
 * taps to next, superClick and commonClick. reset clears the same fields afterwards. The listeners
 * are small static classes that each keep a reference to the target activity, so the activity's
 * handler method runs on every tap.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alravio.xdpay.widget.TopBarView;

public class DrawingsDetailActivity$$ViewInjector
{
  /**
   * Each findRequiredView call gets a description naming the field and method, which the finder
   * puts in its error if the view is absent. A missing view, or a view of a different widget type
   * than the cast, stops injection at that line.
   */
  public static void inject(ButterKnife.Finder finder, DrawingsDetailActivity target, Object source)
  {
    target.mlimitMoney = ((TextView)finder.findRequiredView(source, 2131427864, "field 'mlimitMoney'"));
    // The next button is both stored in a field and given a listener, so one lookup serves both.
    View nextView = finder.findRequiredView(source, 2131427458, "field 'mnextBtn' and method 'next'");
    target.mnextBtn = ((Button)nextView);
    nextView.setOnClickListener(new NextClickListener(target));
    View superPayView = finder.findRequiredView(source, 2131427862, "field 'msuperPayText' and method 'superClick'");
    target.msuperPayText = ((TextView)superPayView);
    superPayView.setOnClickListener(new SuperChannelClickListener(target));
    target.mcard_num = ((TextView)finder.findRequiredView(source, 2131427789, "field 'mcard_num'"));
    target.mmnumber = ((TextView)finder.findRequiredView(source, 2131427856, "field 'mmnumber'"));
    target.mdrawing_money = ((EditText)finder.findRequiredView(source, 2131427855, "field 'mdrawing_money'"));
    target.mradio_super = ((RadioButton)finder.findRequiredView(source, 2131427861, "field 'mradio_super'"));
    target.mtoAccountTime = ((TextView)finder.findRequiredView(source, 2131427863, "field 'mtoAccountTime'"));
    target.mcard_name = ((TextView)finder.findRequiredView(source, 2131427788, "field 'mcard_name'"));
    target.mrepayments_rate = ((RadioGroup)finder.findRequiredView(source, 2131427858, "field 'mrepayments_rate'"));
    target.mTopBar = ((TopBarView)finder.findRequiredView(source, 2131427362, "field 'mTopBar'"));
    target.mrate = ((TextView)finder.findRequiredView(source, 2131427857, "field 'mrate'"));
    target.mradio_usual = ((RadioButton)finder.findRequiredView(source, 2131427859, "field 'mradio_usual'"));
    target.muser_name = ((TextView)finder.findRequiredView(source, 2131427790, "field 'muser_name'"));
    target.mtv_money = ((TextView)finder.findRequiredView(source, 2131427383, "field 'mtv_money'"));
    // This view only gets a listener and is not stored in any field, so reset below has nothing to
    // clear for it; its listener keeps a reference to the activity for as long as the view exists.
    finder.findRequiredView(source, 2131427860, "method 'commonClick'").setOnClickListener(new UsualChannelClickListener(target));
  }

  /**
   * Sets every field filled by inject back to null; the listeners attached in inject are not
   * removed.
   */
  public static void reset(DrawingsDetailActivity target)
  {
    target.mlimitMoney = null;
    target.mnextBtn = null;
    target.msuperPayText = null;
    target.mcard_num = null;
    target.mmnumber = null;
    target.mdrawing_money = null;
    target.mradio_super = null;
    target.mtoAccountTime = null;
    target.mcard_name = null;
    target.mrepayments_rate = null;
    target.mTopBar = null;
    target.mrate = null;
    target.mradio_usual = null;
    target.muser_name = null;
    target.mtv_money = null;
  }

  /**
   * Forwards a click to the activity's next method, which validates the entered amount before
   * moving on.
   */
  private static class NextClickListener
    implements View.OnClickListener
  {
    private final DrawingsDetailActivity activity;

    NextClickListener(DrawingsDetailActivity activity)
    {
      this.activity = activity;
    }

    public void onClick(View view)
    {
      this.activity.next();
    }
  }

  private static class SuperChannelClickListener
    implements View.OnClickListener
  {
    private final DrawingsDetailActivity activity;

    SuperChannelClickListener(DrawingsDetailActivity activity)
    {
      this.activity = activity;
    }

    public void onClick(View view)
    {
      this.activity.superClick();
    }
  }

  private static class UsualChannelClickListener
    implements View.OnClickListener
  {
    private final DrawingsDetailActivity activity;

    UsualChannelClickListener(DrawingsDetailActivity activity)
    {
      this.activity = activity;
    }

    public void onClick(View view)
    {
      this.activity.commonClick();
    }
  }
}
