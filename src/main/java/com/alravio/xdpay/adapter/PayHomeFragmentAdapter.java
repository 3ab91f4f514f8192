/*
 * Supplies the home pager with FunctionAllFragment pages that carry the business config list set
 * beforehand. Each getItem call builds a new fragment and hands it the current configs.
 * getItemPosition reports every existing page as POSITION_NONE, asking the pager to treat all
 * pages as changed when the data set is notified.
 */
package com.alravio.xdpay.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alravio.xdpay.fragment.FunctionAllFragment;
import com.alravio.xdpay.jsondto.PmsAppBusinessConfig;

import java.util.List;

//主页面的适配器  
public class PayHomeFragmentAdapter  extends FragmentPagerAdapter {

	private int pageCount = 1 ;

	private List<PmsAppBusinessConfig> configs; 
	
	private FunctionAllFragment allFragment ;
	
	
	public PayHomeFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
		
	}

	/**
	 * Call this before the pager first asks for a page, because getItem passes this list to each
	 * fragment at creation.
	 */
	public void setConfigs(List<PmsAppBusinessConfig> configs){
		this.configs = configs ;
	}
	
	@Override
	public int getCount() {
		// Fixed at 1, so the pager asks getItem only for position 0.
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null ;
		switch (position) {
		case 0:
			// allFragment always ends up referring to the fragment created most recently.
			allFragment = FunctionAllFragment.newInstance();
			allFragment.setConfigs(configs);
			fragment = allFragment ;
			break;
		case 1:
			allFragment = FunctionAllFragment.newInstance();
			allFragment.setConfigs(configs);
			fragment = allFragment ;
			break ;
		}
		return fragment ;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return null;
	}
	
	
}
