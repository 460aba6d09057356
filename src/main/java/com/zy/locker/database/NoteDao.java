/*
 * Persists NoteSQLInfo records in the NoteSQL table of the AppRunTime database, keyed by a string
 * note id held in the note column. Public methods are synchronized on the single instance, so
 * calls through it run one at a time. Multi-row queries read the cursor by calling cursorToInfo
 * over and over: each call advances one row and returns null once the rows run out, which ends the
 * loop. Exceptions raised while inserting, updating or reading rows are printed and turned into
 * false, null or a partial list.
 */
package com.zy.locker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zy.locker.domain.NoteSQLInfo;

import java.util.ArrayList;

public class NoteDao {
	private AppDatabaseHelper dbHelper;
	public static NoteDao instance = null;

	private NoteDao(Context context) {
		this.dbHelper = new AppDatabaseHelper(context, "AppRunTime", null, 5);
	}

	public static synchronized NoteDao getInstance(Context context) {
		if (instance == null) {
			instance = new NoteDao(context);
		}
		return instance;
	}

	/**
	 * 
	 * @param note
	 * @return true 成功， false 失败
	 */
	public synchronized boolean insert(NoteSQLInfo note) {
		// Stays 0 if insert throws, so that case also returns false; insert's own failure result
		// is -1.
		long rowid = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			rowid = db.insert("NoteSQL", null, toContentValues(note));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeDatabase(db);
		}
		return rowid > 0;
	}

	private ContentValues toContentValues(NoteSQLInfo note) {
		ContentValues cv = new ContentValues();
		// The note id goes into the column note, which deleteByNote, update and queryByNote all
		// match against.
		cv.put("note", note.getNoteId());
		cv.put("type", note.getType());
		cv.put("title", note.getTitle());
		cv.put("content", note.getContent());
		cv.put("activityTime", note.getActivityTime());
		cv.put("isRemind", note.getIsRemind());
		cv.put("stars", note.getStars());
		cv.put("isVibration", note.getIsVibration());
		cv.put("isBell", note.getIsBell());
		cv.put("repeatDate", note.getRepeatDate());
		cv.put("audioPath", note.getAudioPath());
		cv.put("imagePath", note.getImagePath());
		cv.put("isIgnoreYear", note.getIsIgnoreYear());
		cv.put("establishTime", note.getEstablishTime());
		cv.put("flag", note.getFlag());
		return cv;
	}

	/**
	 * Removes every row with this note id, whatever its flag; true means at least one row was
	 * deleted.
	 */
	public synchronized boolean deleteByNote(String noteId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowid = db.delete("NoteSQL", "note=?",
				new String[] { String.valueOf(noteId) });
		return rowid > 0;
	}

	/**
	 * 读取游标的下一行并转换成NoteSQLInfo对象，没有更多行时返回null
	 * 
	 * @param cursor
	 * @return
	 */
	private NoteSQLInfo cursorToInfo(Cursor cursor) {
		NoteSQLInfo info = null;
		// The loop with break works as a single guarded step. It reads at most one row and leaves
		// the cursor there, so the next call goes on from the following row.
		while (cursor.moveToNext()) {
			info = new NoteSQLInfo();
			String note = cursor.getString(cursor.getColumnIndex("note"));
			String type = cursor.getString(cursor.getColumnIndex("type"));
			String title = cursor.getString(cursor.getColumnIndex("title"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			String activityTime = cursor.getString(cursor
					.getColumnIndex("activityTime"));
			int isRemind = cursor.getInt(cursor.getColumnIndex("isRemind"));
			int stars = cursor.getInt(cursor.getColumnIndex("stars"));
			int isVibration = cursor.getInt(cursor
					.getColumnIndex("isVibration"));
			int isBell = cursor.getInt(cursor.getColumnIndex("isBell"));
			String repeatDate = cursor.getString(cursor
					.getColumnIndex("repeatDate"));
			String audioPath = cursor
					.getString(cursor.getColumnIndex("audioPath"));
			String imagePath = cursor
					.getString(cursor.getColumnIndex("imagePath"));
			int isIgnoreYear = cursor.getInt(cursor
					.getColumnIndex("isIgnoreYear"));
			String establishTime = cursor.getString(cursor
					.getColumnIndex("establishTime"));
			String flag = cursor.getString(cursor.getColumnIndex("flag"));

			info.setNoteId(note);
			info.setType(type);
			info.setTitle(title);
			info.setContent(content);
			info.setActivityTime(activityTime);
			info.setIsRemind(isRemind);
			info.setStars(stars);
			info.setIsVibration(isVibration);
			info.setIsBell(isBell);
			info.setRepeatDate(repeatDate);
			info.setAudioPath(audioPath);
			info.setImagePath(imagePath);
			info.setIsIgnoreYear(isIgnoreYear);
			info.setEstablishTime(establishTime);
			info.setFlag(flag);

			break;
		}
		return info;
	}

	/**
	 * 按noteId更新这条记录的所有字段
	 * 
	 * @param note
	 * @return
	 */
	public synchronized boolean update(NoteSQLInfo note) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Selects the row by note id and rewrites every column from the object. Returns false
			// when no row matches or the update throws.
			int row = db.update("NoteSQL", toContentValues(note),
					"note=?", new String[] { String.valueOf(note.getNoteId()) });
			if (row > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeDatabase(db);
		}
		return false;
	}

	public synchronized NoteSQLInfo queryByNote(String noteId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Only rows whose flag is the string '1' qualify; if several rows share the note id, only
		// the first is read.
		Cursor cursor = db.query("NoteSQL", null, "note=? and flag='1'",
				new String[] { String.valueOf(noteId) }, null, null, null);
		if (cursor == null) {
			dbHelper.closeAll(db, cursor);
			return null;
		} else {
			try {
				return cursorToInfo(cursor);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dbHelper.closeAll(db, cursor);
			}
		}
		return null;
	}

	public synchronized ArrayList<NoteSQLInfo> queryByType(String type) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("NoteSQL", null, "type=?",
				new String[] { String.valueOf(type) }, null, null, null);

		ArrayList<NoteSQLInfo> array = new ArrayList<NoteSQLInfo>();
		if (cursor == null) {
			dbHelper.closeAll(db, cursor);
			// A null cursor gives null here, while a query with no rows gives an empty list;
			// callers must handle both.
			return null;
		} else {
			try {
				// Seeded non-null only so the loop runs at least once; the first cursorToInfo
				// result replaces it.
				NoteSQLInfo item = new NoteSQLInfo();
				while (item != null) {
					item = this.cursorToInfo(cursor);
					if (item != null) {
						array.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dbHelper.closeAll(db, cursor);
			}
		}
		return array;
	}

	/**
	 * Same reading loop as queryByType, filtered on flag alone with no note-id or type condition.
	 */
	public synchronized ArrayList<NoteSQLInfo> queryByFlag(String flag) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("NoteSQL", null, "flag=?",
				new String[] { String.valueOf(flag) }, null, null, null);
		ArrayList<NoteSQLInfo> array = new ArrayList<NoteSQLInfo>();
		if (cursor == null) {
			dbHelper.closeAll(db, cursor);
			return null;
		} else {
			try {
				NoteSQLInfo item = new NoteSQLInfo();
				while (item != null) {
					item = this.cursorToInfo(cursor);
					if (item != null) {
						array.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dbHelper.closeAll(db, cursor);
			}
		}
		return array;
	}
}
