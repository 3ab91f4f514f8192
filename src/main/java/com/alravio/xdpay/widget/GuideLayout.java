/*
 * Builds a swipeable guide. setViews copies the caller's pages into pageViews and then calls
 * setupViews, which inflates the guide layout, creates one indicator image per page with the first
 * marked selected, adds the inflated root to this layout, and wires up the adapter and page-change
 * listener. The adapter and listener read pageViews and indicators directly. onViewsReady is an
 * empty hook called last for subclasses to override. setupViews reads pageViews, so setViews must
 * run first.
 */
package com.alravio.xdpay.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alravio.xdpay.R;
import com.alravio.xdpay.utils.DRUiUtility;

import java.util.ArrayList;
import java.util.List;

public class GuideLayout extends LinearLayout {

	private ViewGroup rootView;
	private ViewPager viewPager;
	private ViewGroup pagerContainer;
	private Context context;
	ArrayList<View> pageViews;
	ImageView[] indicators;
	private ImageView indicatorImage;
	private LayoutInflater inflater;

	public GuideLayout(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setViews(List<View> views) {
		// A fresh list is built on each call, so later changes to the caller's list don't reach
		// the pager; an empty list yields a pager with no pages and no indicators.
		this.pageViews = new ArrayList<View>();
		for (int i = 0; i < views.size(); i++) {
			pageViews.add(views.get(i));
		}
		setupViews();
	}

	public void setupViews() {
		// The root is inflated with no parent and attached by addView below, so each call to
		// setupViews adds another root.
		rootView = (ViewGroup) inflater.inflate(R.layout.layout_guide, null);
		pagerContainer = (ViewGroup) rootView.findViewById(R.id.guide_pagerContainer);
		viewPager = (ViewPager) rootView.findViewById(R.id.guide_viewPager);
		indicators = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			indicatorImage = new ImageView(this.context);
			indicators[i] = indicatorImage;
			// the first page starts as the selected one
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.guide_dot_selected);
			} else {
				indicators[i].setBackgroundResource(R.drawable.guide_dot_normal);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			DRUiUtility.getInstance().init(context);
			layoutParams.rightMargin = (int) (10.0F * DRUiUtility.getDensity());
		}
		addView(rootView);
		// The adapter and listener are attached only after pageViews and indicators exist, since
		// both read those fields.
		viewPager.setAdapter(new GuideLayout$GuidePageAdapter(this));
		viewPager.setOnPageChangeListener(new GuideLayout$GuidePageChangeListener(this));
		onViewsReady();
	}

	public void onViewsReady() {
	}

}
