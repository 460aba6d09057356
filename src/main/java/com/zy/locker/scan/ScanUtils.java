/*
 * Helpers for the scan package: start an audio scan only when external storage is mounted, turn
 * text into pinyin, and read a file's length.
 */
package com.zy.locker.scan;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class ScanUtils {
	
	public static boolean startScan(
			final Activity activity,int ntype,String path
			){
		//如果sdcard不存在，给用户提示
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
    		Toast.makeText(activity, "没有SD卡", Toast.LENGTH_LONG).show();
    		return false;
    	}
		// The scan type is sent as a string because AudioScanTask parses it back from params[0].
		new AudioScanTask(activity).execute(String.valueOf(ntype),path);
		return true;
	}

	public static String resolvePinyin(String text) {
		String pinyin = "";
		// An ArrayIndexOutOfBoundsException from the resolver is swallowed, so the result is then
		// an empty string.
		try {
			pinyin = PinyinResolver.create().resolvePinyin(text);
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return pinyin;
	}
	
	public static long getFileLength(String filePath) {
	    // File.length returns 0 for a file that does not exist.
	    return new File(filePath).length();
	}
	
}
