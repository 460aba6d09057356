package com.zy.locker.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Holds a single full-size WallpaperPagerView. Every public method forwards to it.
 */
public class LockPatternLayout extends RelativeLayout
{
   public WallpaperPagerView lockContent;
   private Context context;

   public LockPatternLayout(Context context)
   {
      super(context);
      this.context = context;
      this.initLockView();
   }

   /**
    * 初始化布局
    * 
    */
   private void initLockView()
   {
      this.lockContent = new WallpaperPagerView(context);
      this.addView(this.lockContent, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
   }

   /**
    * 重置锁屏界面
    * 
    */
   public void resetLockView()
   {
      this.lockContent.resetPage();
   }

   /**
    * 显示提示文字
    * 
    */
   public void showTip(String text)
   {
      // Forwards to highlightNote on the pattern page.
      this.lockContent.showTip(text);
   }

   /**
    * 显示特定文字
    * 
    */
   public void showMessage(String text)
   {
      // Forwards to setSignature on the pattern page.
      this.lockContent.showMessage(text);
   }

   public void animateLock()
   {
      // Forwards to showWaterDrop. stopAnimateLock forwards to updateJokeButton.
      this.lockContent.animatePage();
   }

   public void stopAnimateLock()
   {
      this.lockContent.stopAnimatePage();
   }

  
}
