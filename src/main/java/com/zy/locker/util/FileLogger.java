package com.zy.locker.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件日志: appends lines to locker.log on the external storage.
 */
public class FileLogger {

	private final PrintWriter writer;

	public FileLogger() throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), "locker.log");
		writer = new PrintWriter(new FileWriter(file, true), true);
	}

	public void write(int level, String tag, String data) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		writer.println(time + " " + (level == Log.ERROR ? "E" : "D") + "/" + tag + ": " + data);
	}
}
