/*
 * Helpers around the app's background service and system screens. They check whether a service
 * class is among the running services, open an app's system details page, read the UI version
 * system property, and start the daemon service. startDaemon relies on isServiceRunning, so a
 * class-name mismatch there makes every call send a new start intent.
 */
package com.zy.locker.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemProperties;
import android.provider.Settings;

import com.zy.locker.service.DeamonService;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * Matches each running service's class name exactly, so a fully qualified name is needed. It
     * returns at the first match and logs only when nothing matches.
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName()
                    .equals(className)) {
                isRunning = true;
                return isRunning;
            }
        }
        Logger.info("dev", "dev isServiceWorked = false className="+className);
        return isRunning;
    }

    public static void openAppDetails(Activity context, String packageName) {
        Intent intent = new Intent();
        // From API level 9 the public details-settings action with a package: URI is used. Below
        // that, the package name goes in an extra whose key differs on API 8.
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
            // 2.3（ApiLevel 9）以上，使用SDK提供的接口
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        } else {
            // 2.3以下，使用非公开的接口
            // InstalledAppDetails - 应用信息Activity
            // pkg - 应用包名
            final String appPkgName = (apiLevel == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }

        // The result comes back to the caller's onActivityResult with request code 0.
        context.startActivityForResult(intent, 0);
    }

    public static boolean isMiuiV5(){
        // The default "null" never equals V5, so a device without this property gives false.
        return "V5".equals(SystemProperties.get("ro.miui.ui.version.name", "null"));
    }
    public static boolean isMiuiV6(){
        String miuiVersion = android.os.Build.MANUFACTURER;
        return "V6".equals(SystemProperties.get("ro.miui.ui.version.name", "null"));
    }

    public static void startDaemon(Context context){
        // The check keeps a daemon that is already running from getting a second start intent.
        if (!AppUtils.isServiceRunning(context, DeamonService.class.getName())) {
            final Intent i = new Intent(context, DeamonService.class);
            i.setAction("com.zy.locker.USERSTART");
            context.startService(i);
        }
    }
}
