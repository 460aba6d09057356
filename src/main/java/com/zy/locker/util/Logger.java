/*
 * Static logging front end over android.util.Log. It prints only when debugEnabled is set, and it
 * can also copy debug and error messages to a FileLogger. All three switches start false, and
 * nothing here changes them.
 */
package com.zy.locker.util;

import android.util.Log;

import java.io.IOException;

public class Logger {
	private static boolean debugEnabled = false;
	private static boolean verboseEnabled = false;
	private static boolean fileLogEnabled = false;

	private static FileLogger fileLogger;
	static {
		// The file logger is made once, at class load, and only if file logging is on. A failure
		// to create it leaves fileLogger null, which the file methods check.
		try {
			if (fileLogEnabled) {
				fileLogger = new FileLogger();
			}
		} catch (RuntimeException e) {
		} catch (IOException e) {
		}
	}



	public static int debug(String TAG, String data) {
		if (data == null) {
			data = "";
		}
		fileDebug(TAG, data);
		// When printing is off, 99 is returned in place of the count Log would return.
		return debugEnabled ? Log.d(TAG, data) : 99;
	}

	public static int error(String TAG, String data) {
		if (data == null) {
			data = "";
		}
		fileError(TAG, data);
		return debugEnabled ? Log.e(TAG, data) : 99;
	}

	public static int error(String TAG, String data, Throwable tr) {
		if (data == null) {
			data = "";
		}
		fileError(TAG, data);
		return debugEnabled ? Log.e(TAG, data, tr) : 99;
	}

	public static int info(String TAG, String data) {
		if (data == null) {
			data = "";
		}

		// Info messages go only to logcat, never to the file log.
		return debugEnabled ? Log.i(TAG, data) : 99;
	}

	public static int warn(String TAG, String data) {
		return debugEnabled ? Log.w(TAG, data) : 99;
	}



	/**
	 * 文件错误日志
	 */
	public static void fileError(String TAG, String data) {
		if (fileLogger != null && fileLogEnabled) {
			fileLogger.write(Log.ERROR, TAG, data);
		}
	}

	/**
	 * 文件调试日志
	 */
	public static void fileDebug(String TAG, String data) {
		if (fileLogger != null && fileLogEnabled) {
			fileLogger.write(Log.DEBUG, TAG, data);
		}
	}


}
