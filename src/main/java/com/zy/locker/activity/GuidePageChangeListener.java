package com.zy.locker.activity;

import android.support.v4.view.ViewPager;

/**
 * Page changes of the start-up guide. The guide's pages carry no page indicator, and the last page
 * holds its own start button, so a page change has nothing to update.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity guideActivity) {
		activity = guideActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
