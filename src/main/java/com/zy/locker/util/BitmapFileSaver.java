package com.zy.locker.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Saves a photo taken for a memo as a JPEG file.
 */
public class BitmapFileSaver {

	/**
	 * Writes the bitmap into dir (no trailing "/"), creating it if needed, under a new image file
	 * name. Returns the file's absolute path, or null when nothing could be written.
	 */
	public static String saveBitmap(Bitmap bitmap, String dir) {
		String name = BitmapUtils.newImageFileName();
		BitmapUtils.saveBitmap(dir, name, bitmap);
		File file = new File(dir, name);
		return file.length() > 0 ? file.getAbsolutePath() : null;
	}
}
