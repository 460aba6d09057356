/*
 * Posts a one-off text notification that opens MainActivity in a new task when tapped and
 * disappears after the tap.
 */
package com.zy.locker.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zy.locker.R;
import com.zy.locker.activity.MainActivity;

public class NotificationHelper {
	/**
	 * Every call posts under this one id, so a new notification replaces the previous one instead
	 * of stacking.
	 */
	private static final int NOTI_ID = 531;  //定义通知id
	private static NotificationManager nm;  //定义NotificationManager 对象
	@SuppressWarnings("deprecation")
	public static void show(Context context, String carrierText, String contentText) {
		// carrierText serves as both the ticker and the title, and contentText as the body; the
		// lights use the device default.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);  //初始化Builder对象
		nm = (NotificationManager) (context.getSystemService(Context.NOTIFICATION_SERVICE));  //初始化NotificationManager对象
			
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The notification id doubles as the PendingIntent request code.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTI_ID, 
				intent,0);
		//创建Notification (setLatestEventInfo is gone from the framework; the builder sets the same fields)
		Notification notification = builder.setDefaults(Notification.DEFAULT_LIGHTS).setAutoCancel(true)
				.setTicker(carrierText)   //设置通知上方滚动的文字
				.setSmallIcon(R.drawable.ic_launcher)  //设置图标
				.setContentTitle(carrierText).setContentText(contentText).setContentIntent(pendingIntent)
				.getNotification();
		nm.notify(NOTI_ID, notification); //发出通知
	}
}
