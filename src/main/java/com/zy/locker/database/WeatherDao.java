/*
 * Stores and reads weather rows in the WeatherSQL table of the AppRunTime database through one
 * shared instance. insert maps a WeatherGviewInfo to columns with toContentValues, and queryAll
 * walks a cursor with cursorToInfo, which advances one row per call and rebuilds the same seven
 * fields. clearAll empties the table. Exceptions inside insert and queryAll are printed and turned
 * into false or a partial list rather than thrown.
 */
package com.zy.locker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zy.locker.domain.WeatherGviewInfo;

import java.util.ArrayList;

public class WeatherDao {
	/**
	 * Created lazily by getInstance; only the first caller's Context builds the helper, and later
	 * Contexts are ignored.
	 */
	public static WeatherDao instance = null;
	private AppDatabaseHelper dbHelper;
	private WeatherDao(Context context) {
		dbHelper = new AppDatabaseHelper(context, "AppRunTime", null, 5);
	}
	public synchronized static WeatherDao getInstance(Context context) {
		if(instance == null) {
			instance = new WeatherDao(context);
		}
		return instance;
	}
	
	public boolean clearAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null where clause deletes every row; delete returns the count removed, so an already
		// empty table yields false.
		int id = db.delete("WeatherSQL", null, null);
		return id > 0;
	}
	
	public boolean insert(WeatherGviewInfo info) {
		boolean result = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			long id = db.insert("WeatherSQL", null, toContentValues(info));
			result = id > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeDatabase(db);
		}
		return result;
	}
	
	private ContentValues toContentValues(WeatherGviewInfo info) {
		ContentValues values = new ContentValues();
		values.put("imagepath", info.getPicture());
		values.put("weekend", info.getTv_time());
		values.put("weather", info.getTv_day_weather());
		values.put("temphight", info.getTv_hight_temp());
		values.put("templow", info.getTv_low_temp());
		values.put("temp", info.getTemp());
		values.put("wind", info.getWind());
		return values;
	}
	
	/**
	 * Synchronized on the instance, so two queryAll calls on this object run one at a time.
	 */
	public synchronized ArrayList<WeatherGviewInfo> queryAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<WeatherGviewInfo> list = new ArrayList<WeatherGviewInfo>();
		Cursor cursor = null;
		try {
			cursor = db.query("WeatherSQL", null, null, null, null, null, null);
			if(cursor == null) return list;
			WeatherGviewInfo info = new WeatherGviewInfo();
			// The placeholder object only lets the loop start; each pass calls cursorToInfo, which
			// consumes one row, and the loop stops at the first null. Three rows take four calls
			// and add three objects; an empty table takes one call and gives an empty list.
			while(info != null) {
				info = cursorToInfo(cursor);
				if(info != null) {
					list.add(info);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbHelper.closeAll(db, cursor);
		}
		return list;
	}
	
	private WeatherGviewInfo cursorToInfo(Cursor cursor) {
		WeatherGviewInfo info = null;
		if (cursor.moveToNext()) {
			info = new WeatherGviewInfo();
			info.setPicture(cursor.getInt(cursor.getColumnIndex("imagepath")));
			info.setTv_day_weather(cursor.getString(cursor.getColumnIndex("weather")));
			info.setTv_hight_temp(cursor.getString(cursor.getColumnIndex("temphight")));
			info.setTv_low_temp(cursor.getString(cursor.getColumnIndex("templow")));
			info.setTv_time(cursor.getString(cursor.getColumnIndex("weekend")));
			info.setTemp(cursor.getString(cursor.getColumnIndex("temp")));
			info.setWind(cursor.getString(cursor.getColumnIndex("wind")));
		}
		return info;
	}
}
