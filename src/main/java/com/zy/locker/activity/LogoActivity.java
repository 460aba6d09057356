/*
 * Serves as the launch screen and as the target of the one-tap lock shortcut. Every start sets up
 * analytics and the push agent. A shortcut start then either starts LockService with the lock
 * action or, when device admin is not active, opens FloatOneKeyLockActivity in enable mode, and
 * finishes. A normal start saves the screen size that other pages read from LockerPrefs. It then
 * either opens the guide, starts location and a media scan and finishes, or shows the logo, clears
 * the old data box and posts message 10002 to LogoHandler after 700 ms.
 */
package com.zy.locker.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.umeng.message.PushAgent;
import com.zy.locker.R;
import com.zy.locker.analytics.AnalyticsHelper;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.MemoDao;
import com.zy.locker.database.NoteDao;
import com.zy.locker.domain.MemoInfo;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.location.LocationHelper;
import com.zy.locker.receiver.DevLockeAdminReceiver;
import com.zy.locker.scan.AudioScanTask;
import com.zy.locker.scan.ScanUtils;
import com.zy.locker.service.LockService;
import com.zy.locker.service.PushIntentService;
import com.zy.locker.util.BitmapUtils;
import com.zy.locker.util.ViewUtils;

import java.util.ArrayList;

/**
 * 开机页面
 *
 */
public class LogoActivity extends Activity {
    private RelativeLayout logoLayout;
    private Handler handler;
    private PushAgent pushAgent;
	private Bitmap logoBitmap;
    private DevicePolicyManager policyManager = null;  
    private LockerPrefs prefs;
    /**
     * Used to decode the logo bitmap; saveScreenSize replaces these defaults with the real metrics
     * before setupLogoBackground runs.
     */
    private int screenHeight = 800;
	private int screenWidth = 600;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 在线参数初始化
		AnalyticsHelper.updateOnlineConfig(this);			
		AnalyticsHelper.setDebugMode(true);
		// 推送初始化
		pushAgent = PushAgent.getInstance(this);
		pushAgent.enable();
		pushAgent.onAppStart();
		pushAgent.setPushIntentServiceClass(PushIntentService.class);
		// 判断是否为快捷方式启动
		if ( getIntent().getBooleanExtra("IS_SHOOT_CUT", false) ){
			// 判断一键锁屏是否开启
			this.policyManager = (DevicePolicyManager)this.getSystemService(
	        		Context.DEVICE_POLICY_SERVICE);
			if ( this.policyManager.isAdminActive(
				DevLockeAdminReceiver.getAdminComponent(this) )){
				Intent intent = new Intent(this,LockService.class);
				intent.setAction("com.zy.locker.SHOW_LOCK_COLSE_SCREEN");
				startService( intent );	
			} else {
				Intent intent = new Intent();
				intent.setClass(this,FloatOneKeyLockActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("is_enable_OKLS", true);
				this.startActivity(intent);
			}
			// The activity finishes without a content view, so handler and logoBitmap stay null
			// for onDestroy.
			finish();
		}
		else {
			prefs = LockerPrefs.getInstance(getApplicationContext());		
			// 保存分辨率
			saveScreenSize();
			// 判断是否为第一次打开
			if (prefs.migrateVersion()){				
				// Guide path: the activity finishes without showing the logo, so no handler
				// message is posted.
				openGuide();		
				LocationHelper helper = new LocationHelper(LogoActivity.this);
				helper.start();
				startStorageScan();
				finish();				
			}			
			else {			
				setContentView(R.layout.activity_logo);
				// 清理当天数据
				clearDataOnNewDay();
				// 展示开机页面
				handler = new LogoHandler(this);				
				// 设置logo的背景图片
				setupLogoBackground();
				// LogoHandler receives 10002 after 700 ms; onDestroy drops it if the page closes
				// first.
				handler.sendEmptyMessageDelayed(
					10002, 700L);
			}
		}		
	}	
	
	/**
	 * 开始多媒体扫描
	 */
	private void startStorageScan(){
		// Set before the scan starts, so this scan runs with progress broadcasts off.
		AudioScanTask.broadcastProgress = false;
		ScanUtils.startScan(LogoActivity.this,
				0, Environment
				.getExternalStorageDirectory().getAbsolutePath());
	}
	
	/**
	 * 保存屏幕分辨率
	 */
	private void saveScreenSize(){
		DisplayMetrics metrics = new DisplayMetrics();
		// Pixel size of the default display; the screenWidth and screenHeight keys are what the
		// other activities read.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenHeight = metrics.heightPixels;
		this.screenWidth = metrics.widthPixels;
		prefs.putInt(
				"screenWidth", this.screenWidth);
		prefs.putInt(
				"screenHeight", this.screenHeight);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 判断是否为快捷方式启动
		if ( intent.getBooleanExtra("IS_SHOOT_CUT", false) ){
			// 判断一键锁屏是否开启
			this.policyManager = (DevicePolicyManager)this.getSystemService(
	        		Context.DEVICE_POLICY_SERVICE);
			// Same shortcut handling as onCreate, for a shortcut intent delivered to an existing
			// instance; other intents are ignored.
			if ( this.policyManager.isAdminActive(
				DevLockeAdminReceiver.getAdminComponent(this) )){
				Intent lockIntent = new Intent(this,LockService.class);
				lockIntent.setAction("com.zy.locker.SHOW_LOCK_COLSE_SCREEN");
				startService(lockIntent );	
			} else {
				Intent startIntent = new Intent();
				startIntent.setClass(this,FloatOneKeyLockActivity.class);
				startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startIntent.putExtra("is_enable_OKLS", true);
				this.startActivity(startIntent);
			}
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		ViewUtils.recycleView(findViewById(R.id.logo_layout));
		super.onDestroy();
		// Null in the shortcut and guide paths, where no handler is made; otherwise pending
		// messages are dropped so none reaches a destroyed activity.
		if ( this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}
		if (logoBitmap != null){
			logoBitmap.recycle();
			logoBitmap = null;
		}
	}


	/**
	 * 设置logo图片
	 */
	private void setupLogoBackground(){
		logoLayout = (RelativeLayout)findViewById(R.id.logo_layout);
		logoBitmap = BitmapUtils.decodeResource(getResources(),R.drawable.logo_background,
				screenWidth,screenHeight);
		// The bitmap is decoded to the screen size and kept in logoBitmap so onDestroy can recycle
		// it.
		logoLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),logoBitmap));
	}
	
	/**
	 * 打开引导页面
	 */
	private void openGuide(){		
		Intent guideIntent = new Intent(LogoActivity.this,GuideActivity.class);
		startActivity(guideIntent);		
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
	
	/**
	 * 判断是否是当天第一次打开，若是则删除数据箱中的所有数据
	 */
	private void clearDataOnNewDay(){
		Time time = new Time(); 
		time.setToNow();
		// The year and the day of the year are compared, so any other day clears the box, also
		// the same day of the month in a later month.
		int day = time.year * 1000 + time.yearDay;
    	int isfristEveryDay = prefs.getInt(
				"is_frist_comedush", -1);
    	
		String isfristInstall =  prefs.getString(
				"is_fristinstall_comedush", "YES");
		// On the very first run only the flag and today's key are stored, and nothing is deleted.
		if("YES".equals(isfristInstall)){
			prefs.putString(
				"is_fristinstall_comedush", "NO");
			prefs.putInt(
				"is_frist_comedush", day);
		}else{	  
			if(day != isfristEveryDay){
				MemoDao memoDb = MemoDao.getInstance(this);
		    	NoteDao noteDb = NoteDao.getInstance(this);
				ArrayList<MemoInfo> memoList = memoDb.queryByFlag("0");
				ArrayList<NoteSQLInfo> noteList = noteDb.queryByFlag("0");
				// Only one list needs to be non-null; a null one is skipped.
				if(memoList != null || noteList != null){
					for(int i = 0 ; memoList != null && i<memoList.size() ; i++){
						memoDb.delete(memoList.get(i).getId());
					}
					for(int x = 0 ; noteList != null && x<noteList.size() ; x++){
						noteDb.deleteByNote(noteList.get(x).getNoteId());
					}
					// The key is saved only inside this check, so if both queries returned null
					// the clear is retried on the next start.
					prefs.putInt(
						"is_frist_comedush", day);	
				}
			}
		}
	}

	

}
