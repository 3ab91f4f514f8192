/*
 * Keeps GuideLayout's indicator dots in step with the ViewPager: on page selection, the selected
 * page's dot gets the selected drawable and every other dot the normal one. Scroll callbacks are
 * ignored.
 */
package com.alravio.xdpay.widget;

import android.support.v4.view.ViewPager;
import com.alravio.xdpay.R;

class GuideLayout$GuidePageChangeListener implements ViewPager.OnPageChangeListener
{

	final GuideLayout layout;

	public void onPageScrollStateChanged(int state)
	{
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	public void onPageSelected(int position)
	{
	    // The loop runs over the indicators, so position must be within that array's length.
	    for(int i = 0; i < layout.indicators.length; i++)
	    {
	        layout.indicators[position].setBackgroundResource(R.drawable.guide_dot_selected);
	        if(position != i)
	            layout.indicators[i].setBackgroundResource(R.drawable.guide_dot_normal);
	    }

	}

    GuideLayout$GuidePageChangeListener(GuideLayout layout)
    {
        this.layout = layout;
    }
}
