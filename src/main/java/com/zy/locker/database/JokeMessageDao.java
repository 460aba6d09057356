/*
 * Caches message rows in the jokeMessage table of the shared AppRunTime database through one
 * synchronized singleton. Each row holds a message id in column messageCM and a msgCustom payload.
 * Messages are added one at a time, read back as the first row a plain query returns, and removed
 * by id.
 */
package com.zy.locker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zy.locker.domain.JokeMessageInfo;

/**
 * 消息缓存数据操作
 */
public class JokeMessageDao {
    private AppDatabaseHelper dbHelper;
    public static JokeMessageDao instance = null;

    private JokeMessageDao(Context context) {
        dbHelper = new AppDatabaseHelper(context, "AppRunTime", null, 5);
    }

    public synchronized static JokeMessageDao getInstance(Context context) {
        if (instance == null) {
            instance = new JokeMessageDao(context);
        }
        return instance;
    }

    /**
     * 插入消息
     */
    public boolean insert(JokeMessageInfo jmi) {
        boolean flag = false;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = 0l;
        try {
            id = db.insert("jokeMessage", null, buildContentValues(jmi));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeDatabase(db);
        }
        // True only for a positive row id; an insert that fails or throws leaves false.
        if (id > 0) {
            flag = true;
        }
        return flag;
    }

    private ContentValues buildContentValues(JokeMessageInfo ugi) {
        ContentValues values = new ContentValues();
        values.put("messageCM", ugi.getMsgId());
        values.put("msgCustom", ugi.getMsgCustom());
        return values;
    }

    /**
     * 根据消息Id删除数据
     * 
     * @param msgId 消息Id
     * @return 是否删除了数据
     */
    public boolean deleteByMsgId(String msgId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int id = 0;
        // Deletes all rows carrying this id and reports whether any were removed.
        id = db.delete("jokeMessage", "messageCM=?", new String[] { String.valueOf(msgId) });
        return id > 0;
    }

    /**
     * Moves the cursor one row ahead first, so a cursor with no rows yields null.
     */
    private JokeMessageInfo readMessage(Cursor cursor) {
        if (!cursor.moveToNext()) {
            return null;
        }
        JokeMessageInfo jmi = new JokeMessageInfo();
        jmi.setMsgId(cursor.getString(cursor.getColumnIndex("messageCM")));
        jmi.setMsgCustom(cursor.getString(cursor.getColumnIndex("msgCustom")));
        return jmi;
    }

    /**
     * 获取存储消息的第一条消息
     */
    public JokeMessageInfo getFirstMessage() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;
        JokeMessageInfo jmi = null;
        try {
            // No ORDER BY is given, so which row counts as first is left to SQLite.
            cursor = db.query("jokeMessage", null, null, null, null, null, null);
            if (cursor == null) {
                return null;
            } else {
                // Returning inside try still runs finally, which closes the cursor and database;
                // the values were already read from the cursor before that close.
                jmi = readMessage(cursor);
                return jmi;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeAll(db, cursor);
        }
        // Reached only when the query threw.
        return null;
    }

}
