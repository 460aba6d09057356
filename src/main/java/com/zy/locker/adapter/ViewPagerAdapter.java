/*
 * Pages through a fixed list of prebuilt views. Each page's key object is the View itself, added
 * to the pager when shown and removed when destroyed, so an identity check matches pages.
 */
package com.zy.locker.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List<View> pages;//放置页面的ArrayList动态数组
	
	//构造函数
	public ViewPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	//这个方法用来实例化页卡
	@Override
	public Object instantiateItem(ViewGroup container, int position) 
	{
		//container为ViewPager
		container.addView(pages.get(position), 0);
		// Returning the View as the key lets isViewFromObject match it by reference.
		return pages.get(position);
	}
	
	//这个方法用来销毁页卡
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) 
	{
		// The view is looked up by position, which gives the same View that instantiateItem
		// returned.
		container.removeView(pages.get(position));
	}
	
	//获得页卡的个数
	@Override
	public int getCount() 
	{
		return pages.size();
	}

	//来判断页卡是否通过
	@Override
	public boolean isViewFromObject(View view, Object object) 
	{
		return view == object;
	}
	
	
	
}
