package com.zy.locker.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.zy.locker.R;
import com.zy.locker.activity.AboutDevelopmentActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static entry points for download notifications and tasks. These need onCreate to have run, since
 * appContext and notificationManager are set there.
 */
public class DownloadService extends Service {

    public static Context appContext;
    static NotificationManager notificationManager;
    /**
     * notification and remoteViews are shared statics that each new download overwrites.
     */
    static Notification notification;
    static DownloadHandler downloadHandler;
    static RemoteViews remoteViews;
    private static PendingIntent contentIntent;
    static boolean busy = false;
    /**
     * At most five tasks run at once, and the rest wait in the queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    public static Map<Integer, Integer> progressMap = new HashMap<Integer, Integer>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        downloadHandler = new DownloadHandler(this, Looper.myLooper(),
                this);
        appContext = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    static public void showDownloadNotification(String downloadUrl, int id,
                                                String appName, String packageName) {
        // An id already in progressMap is ignored, so each id gets one download. New entries start
        // at 0 percent.
        if (progressMap.containsKey(id)) return;
        notification = new Notification();
        notification.icon = R.drawable.btn_logo;
        remoteViews = new RemoteViews(appContext.getPackageName(),
                R.layout.notice_download_item);
        remoteViews.setTextViewText(R.id.notification_title, appName + "开始下载");
        remoteViews.setImageViewResource(R.id.content_view_icon,R.drawable.btn_logo);
        remoteViews.setTextViewText(R.id.notification_percent, "0%");
        notification.when = System.currentTimeMillis();
        notification.contentView = remoteViews;
        Intent intent = new Intent(appContext, AboutDevelopmentActivity.class);
        // Using id as the request code keeps each download's PendingIntent distinct. Equal intents
        // with an equal code would share one.
        contentIntent = PendingIntent.getActivity(appContext, id, intent, 0);
        notification.contentIntent = contentIntent;
        progressMap.put(id, 0);
        notificationManager.notify(id, notification);
		submitTask(downloadUrl, id, appName, packageName);
    }
    
    private static void submitTask(String downloadUrl, int id, String appName,
                                   String packageName) {
        executor.execute(new ApkDownloadTask(downloadUrl, packageName, id, appName));
    }

    public static void startUrlTask(final String url, String fileName,
                                    String iconUrl) {
        // Queues the task without a notification or a progressMap entry.
        executor.execute(new ApkPreDownloadTask(url, iconUrl));
    }

    final void installApk(File file, Context context) {
        Intent i = new Intent();
        // NEW_TASK is needed when the context is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

}
