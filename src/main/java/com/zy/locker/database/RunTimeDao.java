/*
 * Records app usage time in two tables of the AppRunTime database. appRunTimeToday holds one row
 * per package for the current day, and appRunTimeWeek holds rows keyed by a time string. Each
 * table has insert, update by key, query one, query all and delete-all operations. Rows are read
 * one at a time through cursorToToday or cursorToWeek. sortTopApps works only on an in-memory
 * list: it ranks the day's apps by run time and folds the rest into one summary entry. Errors
 * while inserting, updating or reading rows are printed and reported as false, null or a partial
 * list.
 */
package com.zy.locker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zy.locker.domain.RunTimeTodaySQLInfo;
import com.zy.locker.domain.RunTimeWeekSQLInfo;

import java.util.ArrayList;

public class RunTimeDao {
	private AppDatabaseHelper dbHelper;
	public static RunTimeDao instance = null;

	private RunTimeDao(Context context) {
		this.dbHelper = new AppDatabaseHelper(context, "AppRunTime", null, 5);
	}

	public static synchronized RunTimeDao getInstance(Context context) {
		if (instance == null) {
			instance = new RunTimeDao(context);
		}
		return instance;
	}

	public boolean insertToday(RunTimeTodaySQLInfo app) {
		// Stays 0 if insert throws, so that failure reports false just as insert's own -1 result
		// does.
		long rowid = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			rowid = db.insert("appRunTimeToday", null, toTodayValues(app));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeDatabase(db);
		}
		return rowid > 0;
	}

	/**
	 * 将RunTimeTodaySQLInfo对象转换成ContentValues
	 * 
	 * @param app
	 * @return
	 */
	private ContentValues toTodayValues(RunTimeTodaySQLInfo app) {
		ContentValues cv = new ContentValues();
		cv.put("app_packagename", app.getApp_packagename());
		cv.put("run_time_today", app.getRun_time_today());
		cv.put("app_name", app.getApp_name());
		cv.put("today", app.getToday());
		return cv;
	}

	/**
	 * 清空runTimeToday表
	 * 
	 * @return
	 */
	public boolean deleteAllToday() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// True only if the table held at least one row; clearing an empty table deletes 0 rows and
		// gives false.
		long rowid = db.delete("appRunTimeToday", null, null);
		return rowid > 0;
	}

	/**
	 * 根据包名得到这个app当天的使用情况
	 * 
	 * @param packageName
	 * @return
	 */
	public RunTimeTodaySQLInfo queryTodayByPackage(String packageName) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("appRunTimeToday", null,
				"app_packagename=?", new String[] { String.valueOf(packageName) },
				null, null, null);
		if (cursor == null) {
			dbHelper.closeAll(db, cursor);
			return null;
		} else {
			try {
				// Also null when no row matches, because cursorToToday finds nothing to read.
				return cursorToToday(cursor);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dbHelper.closeAll(db, cursor);
			}
		}
		return null;
	}

	/**
	 * 获得所有的用过的app
	 * 
	 * @return
	 */
	public synchronized ArrayList<RunTimeTodaySQLInfo> queryAllToday() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		ArrayList<RunTimeTodaySQLInfo> array = new ArrayList<RunTimeTodaySQLInfo>();
		try {
			cursor = db.query("appRunTimeToday", null, null, null, null, null,
					null);
			// Returns the empty list early, but the finally block still hands the database to
			// closeAll.
			if (cursor == null) {
				return array;
			}
			// Non-null seed so the loop starts; each pass reads one more row until cursorToToday
			// returns null.
			RunTimeTodaySQLInfo item = new RunTimeTodaySQLInfo();
			while (item != null) {
				item = cursorToToday(cursor);
				if (item != null) {
					array.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeAll(db, cursor);
		}
		return array;
	}

	/**
	 * 将游标中的信息转换成RunTimeToday对象
	 * 
	 * @param cursor
	 * @return
	 */
	private RunTimeTodaySQLInfo cursorToToday(Cursor cursor) {
		RunTimeTodaySQLInfo info = null;
		// The break limits each call to one row and leaves the cursor there, so repeated calls
		// walk the whole result.
		while (cursor.moveToNext()) {
			info = new RunTimeTodaySQLInfo();
			String app_packagename = cursor.getString(cursor
					.getColumnIndex("app_packagename"));
			int run_time_today = cursor.getInt(cursor
					.getColumnIndex("run_time_today"));
			String app_name = cursor.getString(cursor
					.getColumnIndex("app_name"));
			int today = cursor.getInt(cursor.getColumnIndex("today"));

			info.setApp_packagename(app_packagename);
			info.setRun_time_today(run_time_today);
			info.setApp_name(app_name);
			info.setToday(today);
			break;
		}
		return info;
	}

	public boolean updateToday(RunTimeTodaySQLInfo info) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Keyed on package name, so the info must name a package that already has a row;
			// otherwise 0 rows change and false is returned.
			int row = db.update("appRunTimeToday", toTodayValues(info),
					"app_packagename=?",
					new String[] { String.valueOf(info.getApp_packagename()) });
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

	/**
	 * 对当天用过的app集合进行排序，并取出前5
	 * 
	 * @param array
	 * @return
	 */
	public ArrayList<RunTimeTodaySQLInfo> sortTopApps(
			ArrayList<RunTimeTodaySQLInfo> array) {

		// Lists of zero or one item come back unchanged. Larger lists are sorted in place, so the
		// caller's list is reordered as well.
		if (array.size() > 1) {
			int a = 1;
			RunTimeTodaySQLInfo tmp;
			// Bubble sort, descending by run time: each pass swaps neighbours where the earlier
			// one is smaller, moving the smallest remaining time to the end.
			for (int i = a; i < array.size(); i++) {
				for (int j = 0; j < array.size() - i; j++) {
					if (array.get(j).getRun_time_today() < array.get(j + 1)
							.getRun_time_today()) {
						tmp = array.get(j + 1);
						array.set(j + 1, array.get(j));
						array.set(j, tmp);
					}
				}
			}
			ArrayList<RunTimeTodaySQLInfo> array2 = new ArrayList<RunTimeTodaySQLInfo>();
			int totalTime = 0;
			int sum = 0;
			// Keeps indices 0 to 4, the five longest, while totalling the time of every app. For
			// example, times 50, 40, 30, 20, 10, 5 give sum 150 and total 155.
			for (int i = 0; i < array.size(); i++) {
				if (i <= 4) {
					array2.add(array.get(i));
					sum = sum + array.get(i).getRun_time_today();
				}
				totalTime = totalTime + array.get(i).getRun_time_today();
			}
			// An extra entry is appended only when apps past the fifth add time. It is built from
			// an empty string, the leftover time, the label 其他 and 0. In the example it carries 5,
			// so six items are returned. With five apps or fewer, or zero-time extras, nothing is
			// added.
			if (totalTime > sum) {
				array2.add(new RunTimeTodaySQLInfo("", totalTime - sum, "其他",
						0));
			}
			return array2;
		}

		return array;

	}

	public boolean insertWeek(RunTimeWeekSQLInfo weekApp) {
		long rowid = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			rowid = db.insert("appRunTimeWeek", null, toWeekValues(weekApp));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeDatabase(db);
		}
		return rowid > 0;
	}

	/**
	 * 将RunTimeWeekSQLInfo对象转换成ContentValues
	 * 
	 * @param runTimeWeek
	 * @return
	 */
	private ContentValues toWeekValues(RunTimeWeekSQLInfo runTimeWeek) {
		ContentValues cv = new ContentValues();
		cv.put("week", runTimeWeek.getWeek());
		cv.put("run_time", runTimeWeek.getRun_time());
		cv.put("time", runTimeWeek.getTime());
		return cv;
	}

	public boolean deleteAllWeek() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		long rowid = db.delete("appRunTimeWeek", null, null);
		return rowid > 0;
	}

	/**
	 * 删除指定时间的记录
	 * 
	 * @param time
	 * @return
	 */
	public boolean deleteWeekByTime(String time) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every row whose time string equals the argument; true when at least one was
		// removed.
		long rowid = db.delete("appRunTimeWeek", "time=?",
				new String[] { String.valueOf(time) });
		return rowid > 0;
	}

	/**
	 * 根据具体的时间得到这个时间的使用情况
	 * 
	 * @param time
	 * @return
	 */
	public RunTimeWeekSQLInfo queryWeekByTime(String time) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("appRunTimeWeek", null, "time=?",
				new String[] { String.valueOf(time) }, null, null, null);
		if (cursor == null) {
			dbHelper.closeAll(db, cursor);
			return null;
		} else {
			try {
				// Returns the first row with this time, or null when none matches.
				return cursorToWeek(cursor);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				dbHelper.closeAll(db, cursor);
			}
		}
		return null;
	}

	/**
	 * 得到所有的记录
	 * 
	 * @return
	 */
	public synchronized ArrayList<RunTimeWeekSQLInfo> queryAllWeek() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;
		ArrayList<RunTimeWeekSQLInfo> array = new ArrayList<RunTimeWeekSQLInfo>();
		try {
			cursor = db.query("appRunTimeWeek", null, null, null, null, null,
					null);

			if (cursor == null) {
				return array;
			}
			RunTimeWeekSQLInfo weekApp = new RunTimeWeekSQLInfo();
			while (weekApp != null) {
				weekApp = cursorToWeek(cursor);
				if (weekApp != null) {
					array.add(weekApp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeAll(db, cursor);
		}
		return array;
	}

	private RunTimeWeekSQLInfo cursorToWeek(Cursor cursor) {
		RunTimeWeekSQLInfo weekApp = null;
		// Same one-row-per-call reading as cursorToToday; returns null once the cursor is
		// exhausted.
		while (cursor.moveToNext()) {
			weekApp = new RunTimeWeekSQLInfo();
			int week = cursor.getInt(cursor.getColumnIndex("week"));
			int run_time = cursor.getInt(cursor.getColumnIndex("run_time"));
			String time = cursor.getString(cursor.getColumnIndex("time"));

			weekApp.setWeek(week);
			weekApp.setRun_time(run_time);
			weekApp.setTime(time);
			break;
		}
		return weekApp;
	}

	public boolean updateWeek(RunTimeWeekSQLInfo weekApp) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// The time value is both the match key and a rewritten column, so it must equal an
			// existing row's time; week and run_time are overwritten from the object.
			int row = db.update("appRunTimeWeek", toWeekValues(weekApp),
					"time=?", new String[] { String.valueOf(weekApp.getTime()) });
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

}
