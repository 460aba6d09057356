package com.zy.locker.view;

import android.support.v4.view.ViewPager;

/**
 * Only page selection is handled. It redraws the indicator for the new position.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener
{
   final WallpaperPagerView owner;

   PageChangeListener(WallpaperPagerView owner)
   {
      this.owner = owner;
   }

   @Override
   public void onPageScrollStateChanged(int state)
   {

   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
   {

   }

   @Override
   public void onPageSelected(int position)
   {
      this.owner.updateIndicator(position);
   }
}
