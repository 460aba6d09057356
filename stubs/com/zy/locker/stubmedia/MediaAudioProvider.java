package com.zy.locker.stubmedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for the phone's media provider (authority "media"), which a JVM run lacks. It answers
 * content://media/external/audio/media from the audio files on external storage: DATA is the path,
 * TITLE the file name without its extension, DURATION read from a WAV file's header (0 for other
 * formats), ARTIST and ALBUM "<unknown>" like the real provider when a file has no tags.
 * Registered by tests with Robolectric.setupContentProvider(MediaAudioProvider.class, "media").
 */
public class MediaAudioProvider extends ContentProvider {

	private static final String[] AUDIO_SUFFIXES = { "mp3", "wma", "aac", "m4a", "ogg", "wav", "amr", "flac", "ape" };
	private static final String[] ALL_COLUMNS = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
			MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION };

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (!uri.getPath().startsWith("/external/audio/media")) {
			return null;
		}
		MatrixCursor cursor = new MatrixCursor(projection == null ? ALL_COLUMNS : projection);
		addFiles(cursor, Environment.getExternalStorageDirectory());
		return cursor;
	}

	private void addFiles(MatrixCursor cursor, File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				addFiles(cursor, f);
				continue;
			}
			String name = f.getName();
			int dot = name.lastIndexOf('.');
			if (dot <= 0 || !isAudio(name.substring(dot + 1))) {
				continue;
			}
			MatrixCursor.RowBuilder row = cursor.newRow();
			row.add(MediaStore.Audio.Media._ID, cursor.getCount());
			row.add(MediaStore.Audio.Media.DATA, f.getAbsolutePath());
			row.add(MediaStore.Audio.Media.TITLE, name.substring(0, dot));
			row.add(MediaStore.Audio.Media.ALBUM, "<unknown>");
			row.add(MediaStore.Audio.Media.ALBUM_ID, 0);
			row.add(MediaStore.Audio.Media.ARTIST, "<unknown>");
			row.add(MediaStore.Audio.Media.DURATION, wavDuration(f));
		}
	}

	private static boolean isAudio(String suffix) {
		for (String s : AUDIO_SUFFIXES) {
			if (s.equalsIgnoreCase(suffix)) {
				return true;
			}
		}
		return false;
	}

	/** Duration in ms of a RIFF/WAVE file: data chunk size / byte rate; 0 if it is not one. */
	static long wavDuration(File f) {
		try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
			byte[] head = new byte[12];
			in.readFully(head);
			if (!"RIFF".equals(new String(head, 0, 4, "US-ASCII")) || !"WAVE".equals(new String(head, 8, 4, "US-ASCII"))) {
				return 0;
			}
			long byteRate = 0;
			byte[] chunk = new byte[8];
			while (in.getFilePointer() + 8 <= in.length()) {
				in.readFully(chunk);
				String id = new String(chunk, 0, 4, "US-ASCII");
				long size = le(chunk, 4);
				if ("fmt ".equals(id)) {
					byte[] fmt = new byte[16];
					in.readFully(fmt);
					byteRate = le(fmt, 8);
					in.seek(in.getFilePointer() + size - 16 + (size & 1));
				} else if ("data".equals(id)) {
					return byteRate == 0 ? 0 : size * 1000 / byteRate;
				} else {
					in.seek(in.getFilePointer() + size + (size & 1));
				}
			}
		} catch (IOException e) {
			// unreadable or short file: no known duration
		}
		return 0;
	}

	private static long le(byte[] b, int off) {
		return (b[off] & 0xffL) | (b[off + 1] & 0xffL) << 8 | (b[off + 2] & 0xffL) << 16 | (b[off + 3] & 0xffL) << 24;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/audio";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
