/*
 * Supplies a ViewPager with the owning GuideLayout's pages: the count and each page come straight
 * from its pageViews list, and the object returned for a page is the view itself. State saving and
 * the update hooks do nothing, so pages are rebuilt from pageViews after any recreation.
 */
package com.alravio.xdpay.widget;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 指定页面内容
 * 
 *
 */
class GuideLayout$GuidePageAdapter extends PagerAdapter {

    final GuideLayout layout;

    /**
     * The view to remove is looked up by position rather than taken from object; here both are the
     * same view.
     */
    public void destroyItem(View view, int position, Object object)
    {
        ((ViewPager)view).removeView((View)layout.pageViews.get(position));
    }

    public void finishUpdate(View view)
    {
    }

    public int getCount()
    {
        return layout.pageViews.size();
    }

    public int getItemPosition(Object obj)
    {
        return super.getItemPosition(obj);
    }

    public Object instantiateItem(View view, int position)
    {
        ((ViewPager)view).addView((View)layout.pageViews.get(position));
        return layout.pageViews.get(position);
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        // Reference equality is enough because instantiateItem returns the page view itself as the
        // key object.
        return view == obj;
    }

    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    public Parcelable saveState()
    {
        return null;
    }

    public void startUpdate(View view)
    {
    }

    GuideLayout$GuidePageAdapter(GuideLayout layout)
    {
        super();
        this.layout = layout;
    }
}
