/*
 * Binds WaterCoalPayInfoActivity's five display fields to their views and wires one view's click
 * to the activity's next method, while reset drops the field references again. Each lookup goes
 * through Finder.findRequiredView on the given source and casts the result to the field's type.
 */
package com.alravio.xdpay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.alravio.xdpay.widget.TopBarView;

public class WaterCoalPayInfoActivity$$ViewInjector
{
  public static void inject(Finder paramFinder, final WaterCoalPayInfoActivity paramWaterCoalPayInfoActivity, Object paramObject)
  {
    paramWaterCoalPayInfoActivity.mTvMoney = ((TextView)paramFinder.findRequiredView(paramObject, 2131427383, "field 'mTvMoney'"));
    paramWaterCoalPayInfoActivity.mTopBar = ((TopBarView)paramFinder.findRequiredView(paramObject, 2131427362, "field 'mTopBar'"));
    paramWaterCoalPayInfoActivity.mTvName = ((TextView)paramFinder.findRequiredView(paramObject, 2131427407, "field 'mTvName'"));
    paramWaterCoalPayInfoActivity.mTvClientId = ((TextView)paramFinder.findRequiredView(paramObject, 2131427569, "field 'mTvClientId'"));
    paramWaterCoalPayInfoActivity.mTvUnit = ((TextView)paramFinder.findRequiredView(paramObject, 2131427568, "field 'mTvUnit'"));
    // The clicked view is not stored in any field, so reset leaves it and its listener in place.
    // The listener reaches the activity through the final parameter.
    paramFinder.findRequiredView(paramObject, 2131427368, "method 'next'").setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        paramWaterCoalPayInfoActivity.next();
      }
    });
  }

  public static void reset(WaterCoalPayInfoActivity paramWaterCoalPayInfoActivity)
  {
    paramWaterCoalPayInfoActivity.mTvMoney = null;
    paramWaterCoalPayInfoActivity.mTopBar = null;
    paramWaterCoalPayInfoActivity.mTvName = null;
    paramWaterCoalPayInfoActivity.mTvClientId = null;
    paramWaterCoalPayInfoActivity.mTvUnit = null;
  }
}
