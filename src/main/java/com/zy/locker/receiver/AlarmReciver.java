/*
 * Turns scheduled broadcasts into user alerts by branching on the intent's action string. Most
 * branches show a notification through NotificationHelper and may vibrate or play the default
 * notification sound. Some also start LockService with an action so the lock screen can show a
 * message. Note alarms look up their note by an id stored in LockerPrefs. The sleep-mode branch
 * sets the same broadcast again for the next day, and the daily alarm branch hands rescheduling to
 * AlarmScheduler.
 */
package com.zy.locker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.zy.locker.background.NoteSaveTask;
import com.zy.locker.database.LockerPrefs;
import com.zy.locker.database.NoteDao;
import com.zy.locker.domain.NoteSQLInfo;
import com.zy.locker.notification.NotificationHelper;
import com.zy.locker.service.LockService;
import com.zy.locker.util.AlarmScheduler;
import com.zy.locker.util.AlarmSetter;
import com.zy.locker.util.Logger;
import com.zy.locker.util.SilentModeHelper;
import com.zy.locker.view.ModeSettingsView;

/**
 * AlarmReciver 警示广播接收
 */

public class AlarmReciver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Every intent must carry an action, because each branch calls equals on it.
		String action = intent.getAction();
		if (action.equals("com.zy.locker.SILENT_MODE")) {
			Logger.info("AlarmReciver", "SILENT_MODE");
			// The ringer mode is restored first, and then COLSE_SILENT_MODE is broadcast so other
			// parts of the app learn that silent mode has ended.
			SilentModeHelper.restoreRingerMode(context);
			Intent i = new Intent("com.zy.locker.COLSE_SILENT_MODE");
			context.sendBroadcast(i);
		} else if (action.equals("com.zy.locker.SILENT_WORK_MODE")) {
			boolean isopenhealth = LockerPrefs
					.getInstance(context)
					.getBoolean(
							"isopenhealth", false);
			// The health setting only decides whether the lock screen gets a message. The
			// notification, vibration and sound below fire either way.
			if (isopenhealth) {
				LockerPrefs.getInstance(context).putBoolean("isshowwater", true);
				// The text is read from a static field, so it is whatever that field holds in this
				// process when the broadcast arrives.
				String workString= ModeSettingsView.modeMessage;
				Intent lockintent = new Intent(context, LockService.class);
				lockintent.putExtra("alarm_signatrue", workString);
				lockintent.setAction("com.zy.locker.SHOW_LOCK_ALARM_SINGATRUE");
				context.startService(lockintent);
			}
			 NotificationHelper.show(context,
					 "工作模式", "休息时间到了!");
			 vibrate(context);
			 playRingtone(context);
		}else if (action.equals("com.zy.locker.SILENT_SLEEP_MODE")) {
			 NotificationHelper.show(context,
					 "休眠模式", "休眠时间到了!");
			 vibrate(context);
			 playRingtone(context);
			
			// An unset value reads as 23:00, the time the modes page shows.
			int sleepInterval = LockerPrefs.getInstance(context).getInt("sleepinterval",1380);
		 	Intent sleepIntent = new Intent(context, AlarmReciver.class);
			sleepIntent.setAction("com.zy.locker.SILENT_SLEEP_MODE");
			// The preference stores minutes since midnight. For example, 1380 gives 23 hours and 0
			// minutes, and 1410 gives 23 hours and 30 minutes.
			int hours =sleepInterval/60;
			int minutes = sleepInterval - hours * 60;
			// The same action is set one day ahead, so each time the sleep alarm fires it
			// schedules the next one.
			AlarmSetter.setAlarmOnDayOffset(context, sleepIntent, 1, hours, minutes);
			
		} else if (action.equals("com.zy.locker.START_NOTE_BEFORE_DAY_BIR_ALAEM")) {
			//生日提醒
			String id = LockerPrefs.getInstance(context.getApplicationContext()).getString("addAlarmBirNoteId","");
			// The id is read when the alarm fires, so it belongs to whichever birthday note was
			// stored under this key most recently.
			NoteSQLInfo ts =NoteDao.getInstance(context).queryByNote(id);
			// If no note matches the id, for example because it was deleted, nothing is shown.
			if(ts != null){
			String title = ts.getTitle();
			String content = ts.getContent();
			NotificationHelper.show(context,
					"明天  " +title, content);
			Logger.info("log", "生日通知栏通知");
			}
		} else if (action.equals("com.zy.locker.START_NOTE_SAME_DAY_BIR_ALAEM")) {
			String id = LockerPrefs.getInstance(context.getApplicationContext()).getString("addAlarmBirNoteId","");
			NoteSQLInfo ts =NoteDao.getInstance(context).queryByNote(id);
			if(ts != null){
			String title = ts.getTitle();
			String content = ts.getContent();
			NotificationHelper.show(context,
					"今天" + title, content);
			// Unlike the day-before reminder, the same-day one also puts the note title on the
			// lock screen and runs NoteSaveTask with "birthdayNote".
			Intent lockintent = new Intent(context, LockService.class);
			lockintent.putExtra("noteTimeUp",title);
			lockintent.setAction("com.zy.locker.SHOW_LOCK_NOTE_TIME_UP");
			context.startService(lockintent);
			playRingtone(context);
			vibrate(context);
			
			Logger.info("log", "生日响铃通知");
			NoteSaveTask ns =new NoteSaveTask(context);
			ns.execute("birthdayNote");
			}
		}else if (action.equals("com.zy.locker.START_NOTE_ADVANCE_ALAEM")) {
			
			// Normal notes use their own key, so a birthday alarm and a normal-note alarm can be
			// pending at the same time.
			String id = LockerPrefs.getInstance(context.getApplicationContext()).getString("addAlarmNorNoteId","");
			NoteSQLInfo ts =NoteDao.getInstance(context).queryByNote(id);
			if(ts != null){
			String title = ts.getTitle();
			String content = ts.getContent();
			NotificationHelper.show(context,
					"15分钟后" +title, content);
			playRingtone(context);
			vibrate(context);
			
			Logger.info("log", "普通记事15分钟前响铃通知");
			}
		}else if (action.equals("com.zy.locker.START_NOTE_ALAEM")) {
			String id = LockerPrefs.getInstance(context.getApplicationContext()).getString("addAlarmNorNoteId","");
			NoteSQLInfo ts =NoteDao.getInstance(context).queryByNote(id);
			if(ts != null){
			String title = ts.getTitle();
			String content = ts.getContent();
			NotificationHelper.show(context,
					title +"时间到了", content);
			
			Intent lockintent = new Intent(context, LockService.class);
			lockintent.putExtra("noteTimeUp",title);
			lockintent.setAction("com.zy.locker.SHOW_LOCK_NOTE_TIME_UP");
			context.startService(lockintent);
			playRingtone(context);
			vibrate(context);
			
			Logger.info("log", "普通记事通知");
			NoteSaveTask ns =new NoteSaveTask(context);
			ns.execute("normalNote");
			
			}
		}
		 else if (action.equals("com.zy.locker.OPEN_ALARM")) {
				
				// A value of 0 means the alarm should ring. Any other value only resets "health"
				// to 0. Either way, scheduleAlarms then sets the next alarm.
				int isalarm = LockerPrefs.getInstance(context).getInt("istodayalarm", 0);
				if(isalarm == 0){
					// Vibration and sound are each turned on only by the value 1. A missing value
					// counts as 0.
					int isvirbrate = LockerPrefs.getInstance(context)
							.getInt("vibration", 0);
					if (isvirbrate == 1) {
						vibrate(context);
					}
					int isbell = LockerPrefs.getInstance(context).getInt("bell", 0);
					if (isbell == 1) {
						playRingtone(context);
					}
					 NotificationHelper.show(context,
							"闹钟", "时间到了!");
					   
				}else{
					LockerPrefs.getInstance(context).putInt("health",0);
				}
				AlarmScheduler.scheduleAlarms(context);
			} else if (action.equals("com.zy.locker.WEATHER_WARN")) {
				NotificationHelper.show(context,
						"天气预警", LockerPrefs.getInstance(context).getString("warn_information", ""));
				vibrate(context);
			}
	}

	private void vibrate(Context context) {
		Vibrator vibrate = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// The first value is a wait before vibrating starts, and the values then alternate.
		// Together they last 3498 ms.
		long[] pattern = { 500, 666, 500, 666, 500, 666 }; // 停止 开启 停止 开启
		vibrate.vibrate(pattern, -1); // -1 表示不重复
	}

	/**
	 * The phone's default notification sound plays once and is not stopped here.
	 */
	private void playRingtone(Context context) {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone r = RingtoneManager.getRingtone(
				context.getApplicationContext(), notification);
		// null when the phone has no notification sound set
		if (r != null) {
			r.play();
		}
	}
	
}
