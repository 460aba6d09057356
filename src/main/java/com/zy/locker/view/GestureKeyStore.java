/*
 * Stores the unlock gesture as a SHA-1 digest of its cell numbers in gesture.key, in the app's
 * files directory, and compares later attempts against it. The first instance sets the static key
 * file, a hasKey flag taken from the file's length, and a directory observer that keeps that flag
 * current. Later instances reuse all three.
 */
package com.zy.locker.view;

import android.content.Context;
import android.os.FileObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GestureKeyStore {
	static final AtomicBoolean hasKey = new AtomicBoolean(false);
	static File keyFile;
	private static FileObserver observer;

	public GestureKeyStore(Context ctx) {
		if (GestureKeyStore.keyFile == null) {
			String path = ctx.getFilesDir().getAbsolutePath();
			keyFile = new File(path, "gesture.key");
			hasKey.set(keyFile.length() > 0);
			observer = new GestureKeyObserver(path, FileObserver.CLOSE_WRITE
					| FileObserver.MOVED_TO | FileObserver.CREATE
					| FileObserver.DELETE);
			observer.startWatching();
		}
	}

	public boolean savedPatternExists() {
		return hasKey.get();
	}

	/**
	 * Each byte is a cell number equal to row*3+column, so byte 5 gives row 1, column 2;
	 * patternToString does the reverse.
	 */
	public static List<PatternCell> stringToPattern(String string) {
		List<PatternCell> result = new ArrayList<PatternCell>();

		final byte[] bytes = string.getBytes();
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			result.add(PatternCell.of(b / 3, b % 3));
		}
		return result;
	}

	public static String patternToString(List<PatternCell> pattern) {
		if (pattern == null) {
			return "";
		}
		final int patternSize = pattern.size();

		byte[] res = new byte[patternSize];
		for (int i = 0; i < patternSize; i++) {
			PatternCell cell = pattern.get(i);
			res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		return new String(res);
	}

	public void saveGesture(List<PatternCell> pattern) {
		byte[] bytes = hashPattern(pattern);
		try {
			RandomAccessFile raf = new RandomAccessFile(keyFile, "rwd");

			// A null pattern truncates the file to empty, and the observer then sets hasKey to
			// false. IO failures are dropped silently.
			if (pattern == null) {
				raf.setLength(0);
			} else {
				raf.write(bytes, 0, bytes.length);
			}
			raf.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	// 手势按格子序号编码后取SHA-1摘要保存
	private static byte[] hashPattern(List<PatternCell> pattern) {
		if (pattern != null) {
			final int patternSize = pattern.size();

			byte[] res = new byte[patternSize];
			for (int i = 0; i < patternSize; i++) {
				PatternCell cell = pattern.get(i);
				res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
			}
			try {
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				byte[] hash = md.digest(res);
				return hash;
			} catch (NoSuchAlgorithmException e) {
				// Without a SHA-1 provider the raw cell numbers are returned, so saving and
				// checking on the same device still match each other.
				return res;
			}
		}
		return null;
	}

	public boolean checkPattern(List<PatternCell> pattern) {
		try {
			RandomAccessFile raf = new RandomAccessFile(keyFile, "r");
			byte[] input = new byte[(int) raf.length()];
			int rd = raf.read(input, 0, input.length);
			raf.close();
			// Only a file with content is compared. An empty, missing or unreadable file makes
			// checkPattern return true.
			if (rd > 0) {
				byte[] hashed = hashPattern(pattern);
				return Arrays.equals(input, hashed);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return true;
	}
}
