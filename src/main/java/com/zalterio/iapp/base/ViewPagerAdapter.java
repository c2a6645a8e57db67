/*
 * Pager adapter over a list of prebuilt views filled through addView. Each page object is the view
 * itself: instantiateItem attaches it to the container, destroyItem detaches it, and
 * isViewFromObject compares by identity.
 */
package com.zalterio.iapp.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用于ViewPager的简单ViewPagerAdapter 
 * 需要先用addView()方法填充View
 */
public class ViewPagerAdapter extends PagerAdapter {

	/**
	 *  要显示的所有views
	 */
	private List<View> views = new ArrayList<View>();

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(android.view.ViewGroup container, int position) {
		View v = views.get(position);
		// A view that already has a parent makes addView throw, so each view may appear only once
		// and must not be attached elsewhere.
		container.addView(v);
		return v;
	};

	@Override
	public void destroyItem(android.view.ViewGroup container, int position, Object obj) {
		container.removeView((View) obj);
	};

	@Override
	public boolean isViewFromObject(android.view.View view, Object obj) {
		return view == obj;
	};

	public void addView(View v) {
		views.add(v);
		notifyDataSetChanged();
	}  

}
