/*
 * Binds the views of WaterCoalActivity's layout to its fields and click handlers, then releases
 * them. inject looks up each view in the given source through the Finder, casts it to the field's
 * type and stores it on the activity. Three views also get click listeners that call back into the
 * activity's next, chooseCity and chooseUnit methods. reset clears only the stored fields, so it
 * pairs with an earlier inject call.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class WaterCoalActivity$$ViewInjector
{
  /**
   * The activity parameter is final so the anonymous listeners below can capture it. Each
   * findRequiredView message names the field or method it serves, so a missing view is reported by
   * name.
   */
  public static void inject(Finder paramFinder, final WaterCoalActivity paramWaterCoalActivity, Object paramObject)
  {
    paramWaterCoalActivity.mTvUnit = ((TextView)paramFinder.findRequiredView(paramObject, 2131427568, "field 'mTvUnit'"));
    paramWaterCoalActivity.mRbOne = ((RadioButton)paramFinder.findRequiredView(paramObject, 2131427471, "field 'mRbOne'"));
    paramWaterCoalActivity.mEtCard = ((EditText)paramFinder.findRequiredView(paramObject, 2131427369, "field 'mEtCard'"));
    paramWaterCoalActivity.mTopBar = ((TopBarView)paramFinder.findRequiredView(paramObject, 2131427362, "field 'mTopBar'"));
    paramWaterCoalActivity.mTvCity = ((TextView)paramFinder.findRequiredView(paramObject, 2131427470, "field 'mTvCity'"));
    paramWaterCoalActivity.mRadioGroup = ((RadioGroup)paramFinder.findRequiredView(paramObject, 2131427463, "field 'mRadioGroup'"));
    paramWaterCoalActivity.mRbTwo = ((RadioButton)paramFinder.findRequiredView(paramObject, 2131427472, "field 'mRbTwo'"));
    paramWaterCoalActivity.mLayoutBotoom = ((LinearLayout)paramFinder.findRequiredView(paramObject, 2131427403, "field 'mLayoutBotoom'"));
    paramWaterCoalActivity.mRbThree = ((RadioButton)paramFinder.findRequiredView(paramObject, 2131427473, "field 'mRbThree'"));
    // One lookup serves both the mBtnNext field and its click listener, so the stored button and
    // the clickable view are the same object.
    View localView = paramFinder.findRequiredView(paramObject, 2131427368, "field 'mBtnNext' and method 'next'");
    paramWaterCoalActivity.mBtnNext = ((Button)localView);
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        paramWaterCoalActivity.next();
      }
    });
    // The city and unit row views are not kept in any field; only their listeners hold them, so
    // reset has nothing to clear for them.
    paramFinder.findRequiredView(paramObject, 2131427566, "method 'chooseCity'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        paramWaterCoalActivity.chooseCity();
      }
    });
    paramFinder.findRequiredView(paramObject, 2131427567, "method 'chooseUnit'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        paramWaterCoalActivity.chooseUnit();
      }
    });
  }

  /**
   * Listeners attached in inject stay on their views; only the field references are dropped.
   */
  public static void reset(WaterCoalActivity paramWaterCoalActivity)
  {
    paramWaterCoalActivity.mTvUnit = null;
    paramWaterCoalActivity.mRbOne = null;
    paramWaterCoalActivity.mEtCard = null;
    paramWaterCoalActivity.mTopBar = null;
    paramWaterCoalActivity.mTvCity = null;
    paramWaterCoalActivity.mRadioGroup = null;
    paramWaterCoalActivity.mRbTwo = null;
    paramWaterCoalActivity.mLayoutBotoom = null;
    paramWaterCoalActivity.mRbThree = null;
    paramWaterCoalActivity.mBtnNext = null;
  }
}
