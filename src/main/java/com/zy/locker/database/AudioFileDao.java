/*
 * Keeps one lazily created DAO that writes audio file records into the audioFile table of the
 * AppRunTime database, version 5. update turns an AudioFileInfo into column values and applies
 * them, inside a transaction, to the rows whose path matches. Errors are printed and swallowed,
 * and the database is closed afterwards in every case.
 */
package com.zy.locker.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zy.locker.domain.AudioFileInfo;

public class AudioFileDao {
    private static AudioFileDao INSTANCE;
    private Context context;
    private AppDatabaseHelper dbHelper;
    private static final BitmapFactory.Options BITMAP_OPTIONS = new BitmapFactory.Options();

    private static final Uri ALBUM_ART_URI = Uri
            .parse("content://media/external/audio/albumart");
    private ContentResolver resolver;

    /**
     * The first caller's Context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static AudioFileDao getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AudioFileDao(context);
        }
        return INSTANCE;
    }

    private AudioFileDao(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
        // Uses the same database name and version as the other DAOs and the provider, so they all
        // share one schema.
        dbHelper = new AppDatabaseHelper(context, "AppRunTime", null,
                5);
    }

    public void update(AudioFileInfo audioInfo) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            // Matching is by path, so every row with that path gets the new values; a result of
            // zero changed rows is not reported.
            db.update("audioFile", buildContentValues(audioInfo), "path=?",
                    new String[] { String.valueOf(audioInfo.getPath()) });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction also runs after an exception, and without setTransactionSuccessful it
            // rolls the update back.
            db.endTransaction();
            dbHelper.closeDatabase(db);
        }
    }

    private ContentValues buildContentValues(AudioFileInfo audioInfo) {
        ContentValues values = new ContentValues();
        values.put("album", audioInfo.getAlbum());
        values.put("audioTitle", audioInfo.getAudioTitle());
        values.put("PyName", audioInfo.getPyName());
        values.put("artist", audioInfo.getArtist(context));
        values.put("duration", audioInfo.getDuration());
        values.put("fileSize", audioInfo.getFileSize());
        values.put("fileType", audioInfo.getFileType());
        values.put("mediaType", audioInfo.getMediaType());
        values.put("name", audioInfo.getName());
        values.put("parent", audioInfo.getParent());
        values.put("groupList", audioInfo.getGroupList());
        values.put("path", audioInfo.getPath());
        values.put("playTime", audioInfo.getPlayTime());
        values.put("audioImg", audioInfo.getAudioImg());
        return values;
    }
}
