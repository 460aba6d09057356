package com.zy.locker.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import com.zy.locker.util.AppUtils;
import com.zy.locker.util.Logger;
import com.zy.locker.util.StorageUtils;

import java.io.File;

/**
 * Keeps LockService alive. Each start queues check message 200 and starts LockService if it is not
 * running. A created instance restarts itself when destroyed.
 */
public class DeamonService extends Service {

	static {
		System.loadLibrary("deamon");
	}
	private static String logTag = "DeamonService";
	boolean deamonStarted = false;
	private DaemonServiceHandler handler;
	boolean isDead = true;

	public static native int startDeamon(String deamonDir);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The blank foreground notification is used only below API 18.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			try {
				startForeground(4, new Notification());
			} catch (Throwable thr) {
				thr.printStackTrace();
			}
		}
		// 如果SDK版本小于18，则新建一个空的Notification当前ForegroundService
		createDataDir();
		if (handler == null) {
			handler = new DaemonServiceHandler(DeamonService.this, this);
		}
		isDead = false;
	}

	protected void createDataDir() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// No directory is created unless external storage is mounted.
		if (sdCardExist == false)
			return;
		File dirfile = new File(StorageUtils.getAppDataDir());
		dirfile.mkdirs();
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		if (intent == null)
			return Service.START_STICKY;
		String data = intent.getDataString();// 接收broadcast和activity启动事件时可以接收的URI
		String action = intent.getAction();
		// The native daemon is launched only until an intent carrying the data "deamon" sets
		// deamonStarted. The first check is 15 s away and later checks are 5 s away.
		if ("com.zy.locker.USERSTART".equals(action)&& !deamonStarted) {
			startDeamon(StorageUtils.getAppDataDir());
			scheduleCheck(1000L * 15L);
		} else {
			scheduleCheck(1000L * 5L);
			if ("deamon".equals(data)) {
				deamonStarted = true;
			}
			if (AppUtils.isServiceRunning(this,LockService.class.getName()) == false) {
				Intent i = new Intent(this,LockService.class);
				i.setAction("com.zy.locker.LOCKDEMON");
				startService(i);
			}
		}
		// The returned value comes from the base class, not from the flags argument.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	final void scheduleCheck(long timeOut) {
		// Removing pending messages first keeps at most one check queued.
		handler.removeMessages(200);
		handler.sendEmptyMessageDelayed(200, timeOut);
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		handler.removeMessages(200);
		super.onDestroy();
		Logger.debug(logTag, "whb onDestroy isDead=" + isDead+",this="+this.hashCode());
		// onCreate sets isDead to false, so any created instance issues a restart here.
		if (!isDead) {
			restartService();
		}
	}

	public void restartService() {
		this.startService(new Intent(this, DeamonService.class));
	}
}
