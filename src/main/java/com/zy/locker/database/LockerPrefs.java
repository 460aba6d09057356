/*
 * Keeps settings in one SharedPreferences file named "locker", opened in multi-process mode,
 * behind a process-wide singleton. The file is opened on first use and then reused, so every typed
 * get and put helper works on the same object, and each put commits at once. Besides plain keys,
 * it holds a stored version marker and three weather strings that are saved and read together.
 */
package com.zy.locker.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Map;

public class LockerPrefs {

	/**
	 * Built once by getInstance and kept for the life of the process; the Context passed on that
	 * first call serves every later lookup.
	 */
	private static LockerPrefs instance;
	private Context context;
	private SharedPreferences prefs;

	//临时停止更新
	private boolean temporaryNotUpdate;

	public static synchronized LockerPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new LockerPrefs(context);
		}
		return instance;
	}

	private LockerPrefs(Context context) {
		this.context = context;
		// Must come after context is assigned, since getBoolean goes through getPreferences, which
		// needs context to open the file.
		loadTemporaryFlag();
	}

	private void loadTemporaryFlag() {
		temporaryNotUpdate = getBoolean("temporary_not_update", false);
	}

	public int getInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		Editor edit = getPreferences().edit();
		edit.putInt(key, value);
		// commit writes synchronously and its boolean result is ignored, as in every put helper
		// here.
		edit.commit();
	}
	
	public long getLong(String key, long defValue) {
		return getPreferences().getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		Editor edit = getPreferences().edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		Editor edit = getPreferences().edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
	
	public void putString(String key, String value) {
		Editor edit = getPreferences().edit();
		edit.putString(key, value);
		edit.commit();
	}

	public String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}
	

	@SuppressLint("InlinedApi")
	public SharedPreferences getPreferences() {
		if (prefs == null) {
			prefs = context.getSharedPreferences("locker",
					Context.MODE_MULTI_PROCESS);
		}
		return prefs;
	}

	/**
	 * Reports true once per changed value: a missing cur_version reads as 0, so 7 is written and
	 * true returned; the next call finds 7 and returns false.
	 */
	public boolean migrateVersion() {
		// 版本控制
		if (getPreferences().getInt("cur_version", 0) != 7) {
			putInt("cur_version", 7);
			return true;
		} else {
			return false;
		}
	}
	
	public void saveWeather(String city, String wendu, String wind) {
		Editor edit = getPreferences().edit();

		edit.putString("weather_city", city);
		edit.putString("weather_tq", wendu);
		edit.putString("weather_wind", wind);
		edit.commit();
	}
	
	/**
	 * All three keys are always in the map; a value is null when nothing was saved under it.
	 */
	public Map<String, String> getWeather() {
		Map<String, String> map = new HashMap<String, String>();
		SharedPreferences sp = getPreferences();
		map.put("weather_city", sp.getString("weather_city", null));
		map.put("weather_tq", sp.getString("weather_tq", null));
		map.put("weather_wind", sp.getString("weather_wind", null));
		return map;
	}

}
