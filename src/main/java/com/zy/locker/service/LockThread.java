package com.zy.locker.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.zy.locker.config.AppConfig;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.RunTimeDao;
import com.zy.locker.domain.RunTimeTodaySQLInfo;
import com.zy.locker.domain.RunTimeWeekSQLInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 亮屏时每隔几秒取一次前台应用，把使用时长记入RunTimeDao（今日按应用，每周按天）。灭屏时暂停。
 * 锁屏显示期间若前台换成别的应用（如闹钟、来电界面），发送dismissLockCode让服务解除锁屏。
 */
class LockThread extends Thread {

	static final int INTERVAL_SECONDS = 5;
	private final LockService lockService;
	private final Handler handler;
	private boolean screenOff;
	/** 锁屏显示时位于前台的应用 */
	private String lockedTop;

	LockThread(LockService lockService, Handler handler) {
		super("lockThread");
		this.lockService = lockService;
		this.handler = handler;
		setDaemon(true);
	}

	synchronized void setScreenOff(boolean screenOff) {
		this.screenOff = screenOff;
		lockedTop = null;
		notifyAll();
	}

	@Override
	public void run() {
		try {
			while (!isInterrupted()) {
				synchronized (this) {
					while (screenOff) {
						wait();
					}
				}
				sleep(INTERVAL_SECONDS * 1000L);
				synchronized (this) {
					if (!screenOff) {
						sample();
					}
				}
			}
		} catch (InterruptedException e) {
			// 服务已停止
		}
	}

	/**
	 * 取一次前台应用：锁屏时检查前台是否改变，未锁屏时记下INTERVAL_SECONDS秒的使用时长。
	 */
	void sample() {
		checkNewDay(lockService);
		String top = topPackage();
		if (top == null) {
			return;
		}
		if (lockService.lockView != null) {
			if (lockedTop == null) {
				lockedTop = top;
			} else if (!top.equals(lockedTop) && !top.equals(lockService.getPackageName())) {
				handler.sendEmptyMessage(AppConfig.dismissLockCode);
			}
			return;
		}
		RunTimeDao dao = RunTimeDao.getInstance(lockService);
		RunTimeTodaySQLInfo app = dao.queryTodayByPackage(top);
		if (app == null) {
			dao.insertToday(new RunTimeTodaySQLInfo(top, INTERVAL_SECONDS, appName(top),
					Calendar.getInstance().get(Calendar.DATE)));
		} else {
			app.setRun_time_today(app.getRun_time_today() + INTERVAL_SECONDS);
			dao.updateToday(app);
		}
		String day = dayLabel(Calendar.getInstance());
		RunTimeWeekSQLInfo week = dao.queryWeekByTime(day);
		if (week == null) {
			dao.insertWeek(new RunTimeWeekSQLInfo(Calendar.getInstance().get(Calendar.DAY_OF_WEEK),
					INTERVAL_SECONDS, day));
		} else {
			week.setRun_time(week.getRun_time() + INTERVAL_SECONDS);
			dao.updateWeek(week);
		}
	}

	/**
	 * 新的一天：今日解锁次数从0开始，清空今日使用记录，只保留最近7天的每日记录。
	 */
	static synchronized void checkNewDay(Context context) {
		LockerPrefs prefs = LockerPrefs.getInstance(context);
		Calendar c = Calendar.getInstance();
		String today = dayLabel(c);
		if (today.equals(prefs.getString("statDate", ""))) {
			return;
		}
		prefs.putString("statDate", today);
		prefs.putInt("unLockCountToday", 0);
		RunTimeDao dao = RunTimeDao.getInstance(context);
		dao.deleteAllToday();
		Set<String> lastWeek = new HashSet<String>();
		for (int i = 0; i < 7; i++) {
			lastWeek.add(dayLabel(c));
			c.add(Calendar.DATE, -1);
		}
		for (RunTimeWeekSQLInfo week : dao.queryAllWeek()) {
			if (!lastWeek.contains(week.getTime())) {
				dao.deleteWeekByTime(week.getTime());
			}
		}
	}

	/** 与统计图一致的日期格式，如2015年3月8日 */
	static String dayLabel(Calendar c) {
		return new SimpleDateFormat("yyyy年M月d日").format(c.getTime());
	}

	private String topPackage() {
		ActivityManager am = (ActivityManager) lockService.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return null;
		}
		return tasks.get(0).topActivity.getPackageName();
	}

	private String appName(String packageName) {
		PackageManager pm = lockService.getPackageManager();
		try {
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return packageName;
		}
	}
}
