/*
 * Exposes the audioFile table of the shared AppRunTime database to other components as a content
 * provider under a single path, audioFile; any other URI throws IllegalArgumentException. Queries
 * map the requested columns through a fixed alias table and register the URI for change
 * notifications, while insert, delete and update notify observers after writing. Inserts ignore
 * rows that conflict with a constraint, and updates that touch no row fall back to such an insert.
 * A batch of operations runs inside one database transaction. query, insert, delete, update and
 * applyBatch are synchronized on the provider.
 */
package com.zy.locker.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 音频文件数据 内容提供者
 */
public class LocalVideoProvider extends ContentProvider {
    private AppDatabaseHelper dbHelper;
    /**
     * The address for the whole table; insert returns it with a row id appended.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.zy.locker.provider/audioFile");
    private static final UriMatcher URI_MATCHER;
    private static final int AUDIO_FILE = 2;
    /**
     * Maps each exposed column name to the same column for SQLiteQueryBuilder; a null projection
     * selects every column listed here.
     */
    private static HashMap<String, String> projectionMap;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.zy.locker.provider", "audioFile", AUDIO_FILE);
        // projection使用的别名
        projectionMap = new HashMap<String, String>();
        projectionMap.put("name", "name");
        projectionMap.put("audioTitle", "audioTitle");
        projectionMap.put("PyName", "PyName");
        projectionMap.put("album", "album");
        projectionMap.put("artist", "artist");
        projectionMap.put("path", "path");
        projectionMap.put("playTime", "playTime");
        projectionMap.put("duration", "duration");
        projectionMap.put("mediaType", "mediaType");
        projectionMap.put("parent", "parent");
        projectionMap.put("groupList", "groupList");
        projectionMap.put("fileType", "fileType");
        projectionMap.put("audioImg", "audioImg");
        projectionMap.put("fileSize", "fileSize");
        projectionMap.put("history", "history");
        projectionMap.put("collect", "collect");
    }

    @Override
    public boolean onCreate() {
        // The guard keeps an existing helper if onCreate runs again; returning true reports the
        // provider as loaded.
        if (dbHelper == null) {
            dbHelper = new AppDatabaseHelper(getContext(), "AppRunTime",
                    null, 5);
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case AUDIO_FILE:
                return "vnd.android.cursor.dir/vnd.com.zy.locker.provider.audioFile";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Only the audioFile path is accepted; selection, arguments and sort order reach SQLite
     * unchanged, with no grouping.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (URI_MATCHER.match(uri)) {
            case AUDIO_FILE:
                qb.setTables("audioFile");
                qb.setProjectionMap(projectionMap);// 设置projection使用的别名
                // The database stays open and the cursor is handed to the caller, who must close
                // it.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor c = qb.query(db, projection, selection, selectionArgs,
                        null, null, sortOrder);
                // Lets the returned cursor observe the notifyChange calls that the write methods
                // send for this URI.
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (values == null) {
            throw new IllegalArgumentException("values is null");
        }
        String table = null;
        switch (URI_MATCHER.match(uri)) {
            case AUDIO_FILE:
                table = "audioFile";
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // 用于直接插入到数据库的方法，如果有冲突则忽略
                long rowId = db.insertWithOnConflict(table, null, values,
                        SQLiteDatabase.CONFLICT_IGNORE);
                if (rowId <= 0) {
                    // The conflicting row is already there: nothing is added, and the table's own
                    // address is answered, so a batch carries on.
                    return uri;
                }
                Uri rowUri = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(rowUri, null);
                return rowUri;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = null;
        switch (URI_MATCHER.match(uri)) {
            case AUDIO_FILE:
                table = "audioFile";
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // A null selection deletes every row; observers are notified even when rows is
                // zero.
                int rows = db.delete(table, selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                return rows;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        if (values == null) {
            throw new IllegalArgumentException("values is null");
        }
        String table = null;
        switch (URI_MATCHER.match(uri)) {
            case AUDIO_FILE:
                table = "audioFile";
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                int rows = db.update(table, values, selection, selectionArgs);
                // 没有可更新的行时改为插入
                if (rows == 0) {
                    // The insert reuses the update's values, so the new row gets only those
                    // columns; a conflict or failure returns -1, and rows stays 0.
                    rows = ((db.insertWithOnConflict(table, null, values,
                            SQLiteDatabase.CONFLICT_IGNORE) > 0) ? 1 : 0);
                }
                getContext().getContentResolver().notifyChange(uri, null);
                return rows;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public synchronized ContentProviderResult[] applyBatch(
            ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentProviderResult[] result;
        // The insert, update and delete calls reached through super.applyBatch fetch the same
        // helper database on this thread, so their writes join this transaction. An exception
        // skips setTransactionSuccessful, and endTransaction then rolls all of them back.
        db.beginTransaction();
        try {
            result = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;

    }
}
