/*
 * Stores memos as rows of the Diary table in the AppRunTime database, mapping MemoInfo objects to
 * and from columns. Each operation gets a database from its own AppDatabaseHelper, runs one
 * statement, then hands the database (and any cursor) back to the helper. Writes report success
 * through the shared lastRowId field. Queries build their lists with cursorToList and also leave
 * the latest list in the memos field.
 */
package com.zy.locker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zy.locker.domain.MemoInfo;

import java.util.ArrayList;

public class MemoDao {
	private AppDatabaseHelper dbHelper;
	public static MemoDao instance = null;
	ArrayList<MemoInfo> memos;
	/**
	 * Holds the new row id after insert, or the affected row count after delete or update. Each
	 * write resets it to -1 first so an earlier result is never read as the current one. It is
	 * shared between calls and not synchronized.
	 */
	long lastRowId = -1;

	private MemoDao(Context context) {
		this.dbHelper = new AppDatabaseHelper(context, "AppRunTime", null, 5);
	}

	public static synchronized MemoDao getInstance(Context context) {
		if (instance == null) {
			instance = new MemoDao(context);
		}
		return instance;
	}

	public Boolean insert(MemoInfo memo) {
		this.lastRowId = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		this.lastRowId = db.insert("Diary", null, toContentValues(memo));
		dbHelper.closeDatabase(db);
		// SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
		// success.
		if (this.lastRowId > 0) {
			return true;
		} else {
			return false;
		}
	}

	private ContentValues toContentValues(MemoInfo memo) {
		ContentValues cv = new ContentValues();
		cv.put("time", memo.getTime());
		cv.put("date", memo.getDate());
		cv.put("diary", memo.getDiary());
		cv.put("audio", memo.getAudio());
		cv.put("photo", memo.getPhoto());
		cv.put("video", memo.getVideo());
		// The background value is stored in the column named black, which cursorToList reads back
		// into the same constructor slot.
		cv.put("black", memo.getBackground());
		cv.put("flag", memo.getFlag());
		return cv;
	}

	public Boolean delete(int id) {
		this.lastRowId = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// True only if a row with this id was removed; an unknown id deletes 0 rows and gives
		// false.
		this.lastRowId = db.delete("Diary", "id=" + id, null);
		dbHelper.closeDatabase(db);
		if (this.lastRowId > 0) {
			return true;
		} else {
			return false;
		}
	}

	public Boolean update(MemoInfo memo) {
		this.lastRowId = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Matches on memo.getId(), so the memo must carry the id of an existing row; all other
		// columns are overwritten from the object.
		this.lastRowId = db.update("Diary", toContentValues(memo), "id="
				+ memo.getId(), null);
		dbHelper.closeDatabase(db);
		if (this.lastRowId > 0) {
			return true;
		} else {
			return false;
		}
	}

	public ArrayList<MemoInfo> queryAll() {
		memos = new ArrayList<MemoInfo>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("Diary", null, null, null, null, null,
				"time desc");
		if (cursor != null) {
			memos = cursorToList(cursor);
		}
		dbHelper.closeAll(db, cursor);
		return memos;
	}

	public ArrayList<MemoInfo> queryByFlag(String flag) {
		memos = new ArrayList<MemoInfo>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("Diary", null, "flag=?",
				new String[] { String.valueOf(flag) }, null, null, null);
		if (cursor != null) {
			memos = cursorToList(cursor);
		}
		dbHelper.closeAll(db, cursor);
		return memos;
	}

	/**
	 * Walks the cursor from its current position to the end and builds one MemoInfo per row; an
	 * empty result yields an empty list, not null.
	 */
	public ArrayList<MemoInfo> cursorToList(Cursor cursor) {
		ArrayList<MemoInfo> memos = new ArrayList<MemoInfo>();
		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			String time = cursor.getString(cursor.getColumnIndex("time"));
			String date = cursor.getString(cursor.getColumnIndex("date"));
			int black = cursor.getInt(cursor.getColumnIndex("black"));
			String diary = cursor.getString(cursor.getColumnIndex("diary"));
			String video = cursor.getString(cursor.getColumnIndex("video"));
			String audio = cursor.getString(cursor.getColumnIndex("audio"));
			String photo = cursor.getString(cursor.getColumnIndex("photo"));
			String flag = cursor.getString(cursor.getColumnIndex("flag"));
			MemoInfo memo = new MemoInfo(id, time, date, diary, black, photo,
					audio, video, flag);
			memos.add(memo);
		}
		return memos;
	}

	public ArrayList<MemoInfo> queryByDate(String date) {
		memos = new ArrayList<MemoInfo>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("Diary", null, "date=?",
				new String[] { String.valueOf(date) }, null, null, "time desc");
		if (cursor != null) {
			memos = cursorToList(cursor);
		}
		dbHelper.closeAll(db, cursor);
		return memos;
	}

	/**
	 * Returns the first matching row, or null when no row has this id.
	 */
	public MemoInfo queryById(int id) {
		MemoInfo memo = null;
		memos = new ArrayList<MemoInfo>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("Diary", null, "id=" + id, null, null, null,
				null);
		if (cursor != null) {
			memos = cursorToList(cursor);
			dbHelper.closeAll(db, cursor);
			if (memos.size() > 0) {
				memo = memos.get(0);
			}
		} else {
			dbHelper.closeAll(db, cursor);
		}
		return memo;
	}
}
