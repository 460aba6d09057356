/*
 * Builds paths under the app's folder on external storage and creates the files directory on
 * demand. It also checks whether external storage is mounted and opens an audio file in a viewer
 * app. Every path ends with a slash, so a file name can be appended directly.
 */
package com.zy.locker.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static String getAudioCacheDir(){
        return getCacheDir() + "audio/";
    }

    public static String getImageCacheDir(){
        return getCacheDir() + "image/";
    }

    public static void openAudioFile(Context context, String fileName) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(fileName));
        i.setDataAndType(uri, "audio/*");
        context.startActivity(i);
    }

    public static String getCacheDir(){
        // The package name is fixed in this string, unlike getFilesDir, which uses
        // context.getPackageName().
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.zy.locker"
                + "/cache/";
    }

    public static String getAppDataDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.zy.locker"
                + "/";
    }

    public static String getFilesDir(Context context){
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName()
                + "/files/";
        File file = new File(dir);
        if (file != null && !file.exists()){
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 外部存储是否可用
     *
     * @return sd卡是否挂载
     */
    public static boolean isExternalStorageMounted() {
        String sdStatus = Environment.getExternalStorageState();
        // Compares in this order, so a null state gives false instead of throwing.
        return Environment.MEDIA_MOUNTED.equals(sdStatus);
    }

}
