package com.zy.locker.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.zy.locker.R;
import com.zy.locker.activity.AboutDevelopmentActivity;

import java.io.File;

/**
 * Applies download events to the shared notification on the given looper. msg.arg1 is both the
 * notification id and the progressMap key for one download.
 */
class DownloadHandler extends Handler{
	final DownloadService downloadService;
	private Context context;
	public DownloadHandler(DownloadService downloadService,Looper looper, Context context) {
		super(looper);
		this.downloadService = downloadService;
		this.context=context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg != null) {
			switch (msg.what) {
			// Failure text from msg.obj is shown and the progress entry dropped, but the
			// notification stays up.
			case 0:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				DownloadService.progressMap.remove(msg.arg1);
				break;
			/**
			 * 下载完成
			 */
			case 2:
				DownloadService.remoteViews.setTextViewText(R.id.notification_title, "下载完成");
				
				DownloadService.remoteViews.setTextViewText(R.id.notification_percent, msg.getData().getString("name")+"100%");
				DownloadService.notification.contentView = DownloadService.remoteViews;
				// Using msg.arg1 as the request code gives each download its own PendingIntent
				// instead of one shared one.
				PendingIntent startActivityIntent2 = PendingIntent.getActivity(downloadService, msg.arg1, new Intent(
						downloadService, AboutDevelopmentActivity.class), 0);
				DownloadService.notification.contentIntent = startActivityIntent2;
				DownloadService.notificationManager.notify(msg.arg1, DownloadService.notification);
				// msg.obj must be a File here, because it is passed to installApk.
				DownloadService.progressMap.remove(msg.arg1);
				DownloadService.notificationManager.cancel(msg.arg1);
				downloadService.installApk((File) msg.obj, context);
				break;
			/**
			 * 更新进度
			 */
			case 3:
				DownloadService.remoteViews.setTextViewText(R.id.notification_title, msg.getData().getString("name")+"正在下载");
				// Reads the percent from progressMap, so the entry for arg1 must be set before
				// this message is sent.
				DownloadService.remoteViews.setTextViewText(R.id.notification_percent,
						DownloadService.progressMap.get(msg.arg1) + "%");
				
				DownloadService.notification.contentView = DownloadService.remoteViews;
				PendingIntent startActivityIntent1 = PendingIntent.getActivity(downloadService, msg.arg1, new Intent(
						downloadService, AboutDevelopmentActivity.class), 0);
				DownloadService.notification.contentIntent = startActivityIntent1;
				DownloadService.notificationManager.notify(msg.arg1, DownloadService.notification);
				break;
			// Same as case 0, but the notification for arg1 is also cancelled.
			case 4:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				DownloadService.progressMap.remove(msg.arg1);
				DownloadService.notificationManager.cancel(msg.arg1);
				break;
			}
		}

	}
}
