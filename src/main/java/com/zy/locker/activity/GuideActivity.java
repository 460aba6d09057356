/*
 * Shows three guide pages in a ViewPager: two plain image views and an inflated last page with a
 * start button. Each page gets a background bitmap decoded to the saved screen size. initPages
 * builds the pages and listeners once in onCreate. onDestroy detaches and recycles the bitmaps
 * before releasing the root view. Page changes and the start button are handled by
 * GuidePageChangeListener and GuideStartListener.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.util.BitmapUtils;
import com.zy.locker.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页面
 *
 */
public class GuideActivity extends Activity {

	private ViewPager guidePager;
	private View firstPage;
	private View secondPage;
	RelativeLayout lastPageLayout;
	private Bitmap firstBitmap;
	private Bitmap secondBitmap;
	private Bitmap thirdBitmap;
	private int screenWidth;
	private int screenHeight;
	List<View> pages;
	private GuidePagerAdapter pagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initPages();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		recycleBitmaps();
		ViewUtils.recycleView(findViewById(R.id.guide_rootview));
		super.onDestroy();
	}
	
	/**
	 * 回收所有背景资源
	 */
	public void recycleBitmaps(){			
		// Only firstBitmap is checked because initPages assigns all three bitmaps together.
		if (firstBitmap != null){
			// Each background is cleared before its bitmap is recycled, so no view keeps drawing a
			// recycled bitmap.
			firstPage.setBackgroundDrawable(null);
			firstBitmap.recycle();
			firstBitmap = null;
			secondPage.setBackgroundDrawable(null);
			secondBitmap.recycle();
			secondBitmap =null;
			lastPageLayout.setBackgroundDrawable(null);
			thirdBitmap.recycle();
			thirdBitmap = null;						
		}
	}
	
	/**
	 * 初始化引导页面所有控件
	 */
	private void initPages(){		
		guidePager = (ViewPager)findViewById(R.id.guide_view_pager);
		pages = new ArrayList<View>();
		pagerAdapter = new GuidePagerAdapter(this);
		screenWidth = LockerPrefs.getInstance(
				this).getInt("screenWidth", 480);
		// Without a saved size, the bitmaps are decoded for 480x640.
		screenHeight = LockerPrefs.getInstance(
				this).getInt("screenHeight", 640);
		firstPage = new ImageView(this);
		firstBitmap = BitmapUtils.decodeResource(getResources(),
			R.drawable.guide_back_first,screenWidth,screenHeight);
		firstPage.setBackgroundDrawable(new BitmapDrawable(firstBitmap));
		secondPage = new ImageView(this);
		secondBitmap = BitmapUtils.decodeResource(getResources(),
			R.drawable.guide_back_second,screenWidth,screenHeight);
		secondPage.setBackgroundDrawable(new BitmapDrawable(secondBitmap));
		// The last page is inflated without a parent; its inner guide_layout_third gets the third
		// bitmap and holds the start button.
		View lastPage = getLayoutInflater().inflate(R.layout.guide_last_item,null);
		lastPageLayout = (RelativeLayout) lastPage.findViewById(R.id.guide_layout_third);
		thirdBitmap = BitmapUtils.decodeResource(getResources(),
				R.drawable.guide_back_third, screenWidth, screenHeight);
		lastPageLayout.setBackgroundDrawable(new BitmapDrawable(thirdBitmap));
		Button startButton = (Button) lastPage.findViewById(R.id.guide_start_button);
		startButton.setOnClickListener(new GuideStartListener(this));
		pages.add(firstPage);
		pages.add(secondPage);
		pages.add(lastPage);
		// The three pages are added to the list, in display order, before the adapter is attached.
		guidePager.setAdapter(pagerAdapter);
		guidePager.setCurrentItem(0);
		guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));		
	}
	
	
}
