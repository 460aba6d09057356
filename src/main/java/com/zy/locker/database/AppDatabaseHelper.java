/*
 * Defines the app's SQLite schema: app run time per day and per week, notes, weather, jokes,
 * diaries, work items, indexed audio files and audio groups. onCreate builds every table through
 * createBaseTables. That method adds the per-day run-time table and then calls the three
 * table-group helpers in a fixed order. onUpgrade reuses the same helpers and runs only the groups
 * added after the stored schema version. Small close helpers let callers release a cursor and a
 * database in one null-tolerant call.
 */
package com.zy.locker.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * SQLiteOpenHelper compares the version given here with the stored one to decide whether
	 * onUpgrade runs, and the name selects the database file.
	 */
	public AppDatabaseHelper(Context context, String dataBaseName,
			SQLiteDatabase.CursorFactory cursorFactory, int dataBaseVersion) {
		super(context, dataBaseName, cursorFactory, dataBaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		createBaseTables(sqLiteDatabase);
	}
	
	/**
	 * The order of the helper calls matters: createDiaryAndAudioTables alters NoteSQL, so
	 * createWeekAndNoteTables must already have created that table.
	 */
	private void createBaseTables(SQLiteDatabase db) {
		// With a null database nothing is created and no error is raised.
		if (db == null) return;
		// app run time today
	    // ID为自动增长，应用包名，应用运行总时长，应用名称
		db.execSQL("CREATE TABLE IF NOT EXISTS appRunTimeToday(_id integer primary key autoincrement, "
				+ "app_packagename varchar(20), " + "run_time_today integer, " + "app_name varchar(20), " +"today integer)");
		
		createWeekAndNoteTables(db);
		createWeatherAndJokeTables(db);
		createDiaryAndAudioTables(db);
		
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Cases fall through with no break until case 4, so each old version gets every group
		// added after it. From version 1 all three helpers run; from 2, the weather/joke and
		// diary/audio groups run; from 3 or 4, only the diary/audio group runs. Any other old
		// version changes nothing.
		switch (oldVersion) {
		case 1:
			createWeekAndNoteTables(db);
		case 2:
		    createWeatherAndJokeTables(db);
		case 3:
		case 4:
			createDiaryAndAudioTables(db);
			break;
		default:
			break;
		}
	}
	
	private void createWeekAndNoteTables(SQLiteDatabase db) {
		// app run week
	    // ID为自动增长，第几周，运行时间，周第一天日期
		db.execSQL("CREATE TABLE IF NOT EXISTS appRunTimeWeek(_id integer primary key autoincrement, week integer, run_time integer, time varchar(20))");
		//create note table
		db.execSQL("CREATE TABLE IF NOT EXISTS NoteSQL(_id integer primary key autoincrement," +
				"note varchar(50), type varchar(20), title varchar(20), content varchar(140), activityTime varchar(50), " +
				"isRemind integer, stars integer, isVibration integer, isBell integer, "
				+"repeatDate varchar(50), audioPath varchar(50), imagePath varchar(50), isIgnoreYear integer, establishTime varchar(50))");
	}

	private void createWeatherAndJokeTables(SQLiteDatabase db) {
	  //create Weather table
		db.execSQL("CREATE TABLE IF NOT EXISTS " +
				  "WeatherSQL(_id integer primary key autoincrement," +
				  "weather varchar(20),weekend varchar(20),templow varchar(20)," +
				  "temphight varchar(20),imagepath integer," +
				  "temp varchar(20),wind varchar(20))");
    //create joke table
     	db.execSQL("CREATE TABLE IF NOT EXISTS jokeMessage(_id integer primary" +
 		" key autoincrement, messageCM varchar(20), msgCustom varchar(800))");
	}
	/**
	 * All statements run in one transaction. setTransactionSuccessful is reached only when every
	 * statement succeeds, so a failure rolls back the whole group in endTransaction, and the
	 * exception still reaches the caller because nothing here catches it.
	 */
	private void createDiaryAndAudioTables(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.beginTransaction();
                //create diary table
                db.execSQL("CREATE TABLE IF NOT EXISTS Diary(id integer primary key autoincrement," +
                        "time varchar(20),date varchar(20),diary varchar(50),black integer,audio varchar(20)," +
                        "photo varchar(20),video varchar(20),flag varchar(20))");
                //create work table
                db.execSQL("CREATE TABLE IF NOT EXISTS Work(id integer primary key autoincrement," +
                        "icon varchar(20),info varchar(20),apkurl varchar(20),packageName varchar(20),versionCode varchar(20),downloadId varchar(20))");
                
                // path is UNIQUE, so an insert that repeats a path is skipped. replaceAudios queues
                // its delete-all first so that old rows never collide.
                db.execSQL("CREATE TABLE IF NOT EXISTS audioFile" +
        				"(_id integer primary key autoincrement," +
        				"name VARCHAR, " + 
        				"audioTitle VARCHAR, " + 
        				"PyName VARCHAR, " +
        				"album  VARCHAR, " +
        				"artist  VARCHAR, " +
        				"path VARCHAR UNIQUE, " +
        				"playTime INTEGER, " +
        				"duration INTEGER, " +
        				"mediaType VARCHAR, " +
        				"parent VARCHAR, " +
        				"groupList VARCHAR, " +
        				"fileType VARCHAR, " +
        				"audioImg BLOB, " +
        				"fileSize INTEGER, " +
        				"history VARCHAR, " +
        				"collect INTEGER" +
        				")");
                // add flag
                db.execSQL("ALTER TABLE NoteSQL ADD flag VARCHAR(20) DEFAULT 1");
                
                db.execSQL("CREATE TABLE IF NOT EXISTS audioGroup" +
        				"(id integer primary key autoincrement," +
        				"groupName VARCHAR ," +
        				"audioCount INTEGER,"+
        				"newName varchar(20),"+
        				"longTime varchar(20)"+
        				")");
                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
	}
	
	public void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
		}
	}
	
	public void closeDatabase(SQLiteDatabase db){
		if(db != null){
			db.close();
		}
	}
	
	/**
	 * Closes the cursor before the database it came from; either argument may be null.
	 */
	public void closeAll(SQLiteDatabase db, Cursor cursor){
		closeCursor(cursor);
		closeDatabase(db);
	}
}
