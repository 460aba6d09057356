package com.zy.locker.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hands out the owner's fixed page views. They are never recreated, so the views themselves serve
 * as the page keys.
 */
class WallpaperPagerAdapter extends PagerAdapter
{
   final WallpaperPagerView owner;

   WallpaperPagerAdapter(WallpaperPagerView owner)
   {
      super();
      this.owner = owner;
   }

   @Override
   public int getCount()
   {
      return this.owner.pages.size();
   }

   @Override
   public boolean isViewFromObject(View view, Object object)
   {
      // Identity check, since instantiateItem returns the view itself.
      return view == object;
   }
   
   @Override
   public void destroyItem(ViewGroup container, int position, Object object) 
   {
      container.removeView(this.owner.pages.get(position));
   }
   
   /**
    * The view added and the object returned are the same list entry, which isViewFromObject relies
    * on.
    */
   @Override
   public Object instantiateItem(ViewGroup container, int position)
   {  
      container.addView(this.owner.pages.get(position));
      return this.owner.pages.get(position);  
   }
   
}
