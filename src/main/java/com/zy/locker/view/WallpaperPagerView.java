package com.zy.locker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zy.locker.NoteAlarmScheduler;
import com.zy.locker.R;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Three pages: run-time stats, lock info, and mode settings. It starts on the middle page.
 */
public class WallpaperPagerView extends RelativeLayout {
	private ImageView wallpaperView;

	private Context context;
	private View rootView;
	private Bitmap wallpaper;
	private LayoutInflater inflater;
	private ViewPager pager;
	private WallpaperPagerAdapter pagerAdapter;
	List<View> pages;
	private View statsPage;
	private LinearLayout indicatorLayout;
	private LockInfoView lockInfoPage;
	private ModeSettingsView modePage;

	public WallpaperPagerView(Context context) {
		super(context);
		this.context = context;
		this.initLayout();
	}

	private void initLayout() {
		this.inflater = LayoutInflater.from(context);
		this.rootView = this.inflater.inflate(R.layout.lock_pattern_wallpaper,
				null);
		this.wallpaperView = (ImageView) this.rootView
				.findViewById(R.id.lock_wallpaper);
		loadWallpaper();
		this.addView(this.rootView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.initPages();
	}

	private void loadWallpaper() {
		// The screen size in prefs limits the sampled decode. It falls back to 480x800 when unset.
		int height = LockerPrefs.getInstance(
				getContext().getApplicationContext()).getInt("screenHeight",
				800);
		int width = LockerPrefs
				.getInstance(getContext().getApplicationContext()).getInt(
						"screenWidth", 480);
		String image_wellpaper = LockerPrefs.getInstance(
				context.getApplicationContext()).getString(
				"wallpaper_name",
				"cover_default");
		// The stored name "wellpaper_custom" means the file path is read from the pref with that
		// same key. An empty path leaves the view with neither a bitmap nor the fallback color.
		if ("wellpaper_custom".equals(image_wellpaper)) {
			String s = LockerPrefs.getInstance(context).getString(
					"wellpaper_custom", "");
			if (!TextUtils.isEmpty(s)) {
				this.wallpaper = BitmapUtils
						.decodeSampledBitmap(s, height, width);
				if (this.wallpaper != null) {
					wallpaperView.setImageBitmap(wallpaper);
				} else {
					wallpaperView.setBackgroundColor(getResources().getColor(
							R.color.locker_background_color_alpha));
				}
			}
		} else {
			// Any other name is looked up as a drawable resource. When decoding yields null, the
			// translucent background color is used instead.
			int id = context.getResources().getIdentifier(image_wellpaper,
					"drawable", context.getPackageName());
			this.wallpaper = BitmapUtils.decodeResource(
					context.getResources(), id, width, height);
			if (wallpaper != null) {
				wallpaperView.setImageBitmap(this.wallpaper);
			} else {
				wallpaperView.setBackgroundColor(getResources().getColor(
						R.color.locker_background_color_alpha));
			}

		}
		// Note titles are refreshed each time the wallpaper loads.
		NoteAlarmScheduler.refreshNoteTitles(context);
	}

	/**
	 * 初始化子页面
	 * 
	 */
	private void initPages() {
		// rootView was already added in initLayout, so findViewById on this view can reach the
		// pager.
		this.pager = (ViewPager) this
				.findViewById(R.id.lock_wallpaper_pagerview);
		this.pages = new ArrayList<View>();
		this.pagerAdapter = new WallpaperPagerAdapter(this);
		this.statsPage = new RunTimeStatsView(this.context);
		this.lockInfoPage = new LockInfoView(context);
		this.modePage = new ModeSettingsView(this.context);
		this.pages.add(this.statsPage);
		this.pages.add(this.lockInfoPage);
		this.pages.add(this.modePage);
		this.indicatorLayout = (LinearLayout) this
				.findViewById(R.id.lock_wallpaper_indicator);
		// Index 1 matches setCurrentItem(1), so the indicator is correct before any page change.
		this.updateIndicator(1);
		this.pager.setAdapter(this.pagerAdapter);
		this.pager.setCurrentItem(1);
		this.pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * 更新指示图标
	 */
	void updateIndicator(int pos) {
		this.indicatorLayout.removeAllViews();
		// The dots are rebuilt from scratch on every call, one per page.
		for (int index = 0; index < this.pages.size(); index += 1) {
			ImageView imageView = new ImageView(this.context);
			// The 20x20 size is in raw pixels, not dp.
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(20, 20));
			if (index == pos) {
				imageView.setBackgroundResource(R.drawable.lock_infoview_highlight);
			} else {
				imageView.setBackgroundResource(R.drawable.lock_infoview_default);
			}
			this.indicatorLayout.addView(imageView);
		}
	}

	/**
	 * 重置锁屏界面
	 * 
	 */
	public void resetPage() {
		this.modePage.refreshSilentMode();
	}

	/**
	 * 显示提示文字
	 * 
	 */
	public void showTip(String text) {
		this.lockInfoPage.highlightNote(text);
	}

	/**
	 * 显示特定文字
	 * 
	 */
	public void showMessage(String text) {
		this.lockInfoPage.setSignature(text);
	}

	public void animatePage() {
		this.lockInfoPage.showWaterDrop();
	}

	public void stopAnimatePage() {
		this.lockInfoPage.updateJokeButton();
	}

	/**
	 * 释放壁纸图片
	 * 
	 */
	public void releaseWallpaper() {
		// The field is nulled after recycling, so a second call does nothing.
		if (null != this.wallpaper) {
			setBackgroundDrawable(null);
			this.wallpaper.recycle();
			this.wallpaper = null;
		}
	}
}
