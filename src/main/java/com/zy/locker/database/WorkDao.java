/*
 * Persists ProductInfo records in the Work table of the AppRunTime database behind one lazily
 * created shared instance. insert turns a product into ContentValues and hands the database to
 * closeDatabase afterwards; queryAll reads rows by calling cursorToInfo until it returns null;
 * deleteAll empties the table. Only six fields round-trip: icon, name, apkurl, packageName,
 * versionCode and downloadId, with name kept in a column called info.
 */
package com.zy.locker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zy.locker.domain.ProductInfo;

import java.util.ArrayList;

public class WorkDao {
    private static WorkDao instance = null;
    private AppDatabaseHelper dbHelper;

    private WorkDao(Context context) {
        dbHelper = new AppDatabaseHelper(context, "AppRunTime",
                null, 5);
    }

    public synchronized static WorkDao getInstance(Context context) {
        if (instance == null) {
            instance = new WorkDao(context);
        }
        return instance;
    }

    public boolean insert(ProductInfo product) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            long rowId = db.insert("Work", null, toContentValues(product));
            result = rowId > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeDatabase(db);
        }
        return result;
    }

    public ArrayList<ProductInfo> queryAll() {
        SQLiteDatabase db = null;
        // The list is created inside the try after the database opens, so if getReadableDatabase
        // throws, queryAll returns null rather than an empty list.
        ArrayList<ProductInfo> list = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            list = new ArrayList<ProductInfo>();
            cursor = db.query("Work", null, null,
                    null, null, null, null);
            if (cursor == null) return list;

            ProductInfo info = new ProductInfo();
            // Each cursorToInfo call moves the cursor forward one row and the first null marks the
            // end, so two rows give two entries after three calls.
            while (info != null) {
                info = cursorToInfo(cursor);
                if (info != null) {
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

    public void deleteAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The condition 1 is true for every row, so all rows are removed; unlike
            // WeatherDao.clearAll nothing reports how many.
            db.execSQL("delete from Work where 1");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ProductInfo cursorToInfo(Cursor cursor) {
        ProductInfo info = null;
        // Returns null once moveToNext fails, which is the end signal queryAll relies on; the
        // cursor must have every column named below.
        if (cursor.moveToNext()) {
            info = new ProductInfo();
            info.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
            info.setName(cursor.getString(cursor.getColumnIndex("info")));
            info.setApkurl(cursor.getString(cursor.getColumnIndex("apkurl")));
            info.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
            info.setVersionCode(cursor.getString(cursor.getColumnIndex("versionCode")));
            info.setDownloadId(cursor.getString(cursor.getColumnIndex("downloadId")));
        }
        return info;
    }

    public ContentValues toContentValues(ProductInfo info) {
        ContentValues values = new ContentValues();
        values.put("icon", info.getIcon());
        // The product name goes into the column named info, and cursorToInfo reads it back from
        // that same column.
        values.put("info", info.getName());
        values.put("apkurl", info.getApkurl());
        values.put("packageName", info.getPackageName());
        values.put("versionCode", info.getVersionCode());
        values.put("downloadId", info.getDownloadId());
        return values;
    }
}
