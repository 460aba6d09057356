package com.zy.locker.stubmedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;

/**
 * Stand-in for the phone's media provider (authority "media"), which a JVM run lacks. It answers
 * content://media/external/audio/media from the audio files on external storage: DATA is the path,
 * DURATION read from the audio header, TITLE, ARTIST and ALBUM from the file's tags, by the
 * jaudiotagger package (mp3, m4a/aac, ogg, flac, wav, wma as far as it reads them). Without tags the
 * TITLE is the file name without its extension and ARTIST and ALBUM are "<unknown>", like the real
 * provider; a file it cannot read has DURATION 0.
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
			row.add(MediaStore.Audio.Media.ALBUM_ID, 0);
			addTagsAndDuration(row, f, name.substring(0, dot));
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

	/** One row's TITLE, ARTIST, ALBUM and DURATION (ms), read with jaudiotagger where it reads the file. */
	private static void addTagsAndDuration(MatrixCursor.RowBuilder row, File f, String title) {
		String artist = "<unknown>", album = "<unknown>";
		long duration = 0;
		try {
			AudioFile audio = AudioFileIO.read(f);
			duration = Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000);
			Tag tag = audio.getTag();
			if (tag != null) {
				title = or(tag.getFirst(FieldKey.TITLE), title);
				artist = or(tag.getFirst(FieldKey.ARTIST), artist);
				album = or(tag.getFirst(FieldKey.ALBUM), album);
			}
		} catch (Exception e) {
			// a format or file it cannot read: no known duration and no tags
		}
		row.add(MediaStore.Audio.Media.TITLE, title);
		row.add(MediaStore.Audio.Media.ALBUM, album);
		row.add(MediaStore.Audio.Media.ARTIST, artist);
		row.add(MediaStore.Audio.Media.DURATION, duration);
	}

	private static String or(String value, String fallback) {
		return value == null || value.trim().length() == 0 ? fallback : value.trim();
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
