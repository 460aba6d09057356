/*
 * Shows today's unlock count, the highest daily count and a weekly bar chart, and adds a
 * DismissView over the screen when the unlock area is tapped. onCreate sets the content and adds
 * the chart once. onResume looks up the views again, reads the saved screen size and refreshes the
 * counts each time the page comes back. A click closes the page, shares through ViewUtils, or adds
 * the DismissView and fades in today's count.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.RunTimeDao;
import com.zy.locker.util.ViewUtils;
import com.zy.locker.view.WeekChartFactory;
import com.zy.locker.widget.DismissView;

/**
 * 解锁页面
 */
public class DismissTimeActivity extends Activity implements OnClickListener{
	
	private DismissView dismissView;
	private TextView shareText, todayCountText, maxCountText;
	private RelativeLayout unlockLayout;
	private LinearLayout dismissContainer,bannerContainer;
	private ImageView closeImage;
	private int screenWidth;
	private int screenHeight;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which is why this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dismiss_time);
		initBanner();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initViews();
		refreshCounts();
		AnalyticsHelper.onResume(this);
	}
	
	/**
	 * 初始化控件
	 */
	public void initViews(){
		maxCountText = (TextView)findViewById(R.id.unlock_max_count_text);
		shareText = (TextView)findViewById(R.id.share_text);
		todayCountText = (TextView)findViewById(R.id.unlock_today_count_text);
		unlockLayout = (RelativeLayout)findViewById(R.id.unlock_layout);
		dismissContainer = (LinearLayout)findViewById(R.id.dismiss_container);
		closeImage = (ImageView)findViewById(R.id.close_st_image);
		// Width falls back to 480 and height to 1520 when no size was saved; these values later
		// size the DismissView.
		screenWidth = LockerPrefs.getInstance(this).getInt(
			"screenWidth", 480);
		screenHeight = LockerPrefs.getInstance(this)
				.getInt("screenHeight", 1520);
	}
	
	/**
	 * 更新解锁次数
	 */
	public void refreshCounts(){
		// If no maximum was stored, today's count stands in for it, so with only unLockCountToday
		// at 7 the label reads 7次/天.
		maxCountText.setText(LockerPrefs.getInstance(this).getInt("unLockCountMax", 
				LockerPrefs.getInstance(this).getInt("unLockCountToday", 0))+"次/天");
		shareText.setOnClickListener(this);
		todayCountText.setText(LockerPrefs.getInstance(this).getInt("unLockCountToday", 0)+"");
		unlockLayout.setOnClickListener(this);
		closeImage.setOnClickListener(this);
	}
	
	/**
	 * 展示表格
	 */
	public void initBanner() {
		bannerContainer = (LinearLayout)findViewById(R.id.chart_container);
		int screenHeight = LockerPrefs.getInstance(getApplicationContext()).getInt(
				"screenHeight", 800);
		int screenWidth = LockerPrefs.getInstance(getApplicationContext()).getInt(
				"screenWidth", 480);
		//柱形统计图
		View weekChartView = WeekChartFactory.createWeekView(this, RunTimeDao.getInstance(this).queryAllWeek(),
				getResources().getColor(R.color.dark_green));
		// The chart is 60 px narrower than the screen and a third of its height, using integer
		// math: a 480x800 screen gives 420 by 266.
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(screenWidth-60, screenHeight*4/12);
		bannerContainer.addView(weekChartView,layout);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_st_image:{
			finish();
			break;
		}
		case R.id.share_text:{
			// The share text is disabled before sharing so repeated taps do not start more shares;
			// a failure is only logged.
			shareText.setEnabled(false);
			try {
				ViewUtils.shareContent(this, shareText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case R.id.unlock_layout:{
			showDismissView();
			alphaAnimation(todayCountText);
			break;
		}
		}
	}
	
	/**
	 * 展示解锁页面
	 */
	public void showDismissView(){
		dismissView = null;
		// A new DismissView is built on every call and added at full screen size. It gets half the
		// screen width and the unlock area's edges in its parent's coordinates.
		dismissView = new DismissView(this,null,screenWidth/2,
				unlockLayout.getTop(),unlockLayout.getBottom(),unlockLayout.getLeft(),
				unlockLayout.getRight(),dismissContainer,unlockLayout);
		LinearLayout.LayoutParams layoutParams = 
				new LinearLayout.LayoutParams( screenWidth,screenHeight);
		dismissContainer.addView(dismissView,layoutParams);
		// Disabling the unlock area stops further taps from adding another DismissView on top.
		unlockLayout.setEnabled(false);
	}
	
	
	public void alphaAnimation(View view){
    	// Fades the view from 10% to full opacity over 500 ms.
    	AlphaAnimation hideAlphaAnmi = new AlphaAnimation(0.1f, 1.0f);
    	hideAlphaAnmi.setDuration(500);
    	view.startAnimation(hideAlphaAnmi);
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(this);
	}
	
	

}
