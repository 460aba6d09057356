package com.zy.locker.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Serves the music fragment's three pages from its pages list.
 */
class MusicPagerAdapter extends PagerAdapter {

	final MusicFragment fragment;

	MusicPagerAdapter(MusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.pages == null ? 0 : fragment.pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = fragment.pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
