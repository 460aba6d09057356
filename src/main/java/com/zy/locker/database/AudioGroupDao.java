/*
 * Reads and writes music group rows in the audioGroup table of the shared AppRunTime database
 * through one synchronized singleton. Groups are inserted from AudioGroupInfo values and can be
 * listed in full. The longTime column acts as the key for deleting a group and for renaming it.
 * insert and getAllGroups catch and print exceptions, returning false or the rows read so far.
 */
package com.zy.locker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zy.locker.domain.AudioGroupInfo;

import java.util.ArrayList;

/**
 * 音乐分组数据操作
 */
public class AudioGroupDao {
    private AppDatabaseHelper dbHelper;
    public static AudioGroupDao instance = null;

    private AudioGroupDao(Context context) {
        dbHelper = new AppDatabaseHelper(context, "AppRunTime", null,
                5);
    }

    public synchronized static AudioGroupDao getInstance(Context context) {
        if (instance == null) {
            instance = new AudioGroupDao(context);
        }
        return instance;
    }

    /**
     * 插入分组名称信息
     */
    public boolean insert(AudioGroupInfo ugi) {
        // db.insert returns -1 on failure, and id stays 0 if the insert threw, so only a positive
        // row id gives true.
        boolean flag = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = 0l;
        try {
            id = db.insert("audioGroup", null, buildContentValues(ugi));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeDatabase(db);
        }
        if (id > 0) {
            flag = true;
        }
        return flag;
    }

    private ContentValues buildContentValues(AudioGroupInfo ugi) {
        ContentValues values = new ContentValues();
        values.put("groupName", ugi.getGroupName());
        values.put("audioCount", ugi.getAudioCount());
        values.put("newName", ugi.getNewName());
        values.put("longTime", ugi.getLongTime());
        return values;
    }

    /**
     * 获取所有的分组
     */
    public synchronized ArrayList<AudioGroupInfo> getAllGroups() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        AudioGroupInfo uin = null;
        ArrayList<AudioGroupInfo> lists = new ArrayList<AudioGroupInfo>();
        try {
            // A query with no selection returns every group, in whatever order SQLite yields.
            cursor = db.query("audioGroup", null, null, null, null, null, null);
            if (cursor == null) {
                return lists;
            } else {
                uin = new AudioGroupInfo();
                // uin is set non-null only to enter the loop; readGroup advances the cursor, and
                // its first null marks the end of the rows.
                while (uin != null) {
                    uin = readGroup(cursor);
                    if (uin != null) {
                        lists.add(uin);
                    }
                }
                // Returning inside try still runs the finally block, so the cursor and database
                // are closed before the caller gets the list.
                return lists;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeAll(db, cursor);
        }
        // Reached only after an exception; the list then holds the rows read before it.
        return lists;
    }

    /**
     * Returns null once the cursor moves past the last row; otherwise it copies one row's columns,
     * looked up by name, into a new AudioGroupInfo.
     */
    private AudioGroupInfo readGroup(Cursor cursor) {
        if (!cursor.moveToNext()) {
            return null;
        }
        AudioGroupInfo ugi = new AudioGroupInfo();
        ugi.setAudioCount(cursor.getInt(cursor
                .getColumnIndex("audioCount")));
        ugi.setGroupName(cursor.getString(cursor
                .getColumnIndex("groupName")));
        ugi.setId(cursor.getInt(cursor.getColumnIndex("id")));
        ugi.setNewName(cursor.getString(cursor
                .getColumnIndex("newName")));
        ugi.setLongTime(cursor.getString(cursor
                .getColumnIndex("longTime")));
        return ugi;
    }

    public void deleteByLongTime(String fileId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Removes every group whose longTime equals fileId; the deleted count is discarded.
		db.delete("audioGroup", "longTime = ?", new String[] { String.valueOf(fileId) });
		dbHelper.closeDatabase(db);
    }
    
    /**
	 * 修改文件分组的新名称
	 * 
	 */
	public boolean updateNewName(AudioGroupInfo ugi) {
		boolean flag = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int id = 0;
		ContentValues values = new ContentValues();
		values.put("newName", ugi.getNewName());
		// Only newName changes; the method returns true when at least one row with the same
		// longTime was updated.
		id = db.update("audioGroup", values, "longTime=?",
				new String[] { String.valueOf(ugi.getLongTime()) });
		if (id > 0) {
			flag = true;
		}
		return flag;
	}
}
