/*
 * Process-wide SQLite helper for the alarm table read by AndroidLocalPushReceiver. getInstance
 * creates the single helper on its first call and opens one writable database that every later
 * call shares, ignoring later context and name arguments. A new database gets alarmTable in
 * onCreate, and a version change drops and rebuilds it, so stored alarms are lost. checkDatabase
 * reports whether the database file exists and opens read-only.
 */
package com.nhncorp.skdrgshyband;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class DataBaseHelper extends SQLiteOpenHelper {

    // 로그 태그
    private static final String TAG = "DataBaseHelper";

    /**
     * With package p and name d.sqlite, the path becomes /data/data/p/databases/d.sqlite.
     */
    private static String DB_PATH_PREFIX = "/data/data/";
    private static String DB_PATH_SUFFIX = "/databases/";
    
    private static SQLiteDatabase sqliteDb = null;
    
    /**
     * Raising this makes onUpgrade run on the next open.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * The column order TIME, MESSAGE, CODE is what the receiver reads as indexes 0, 1 and 2.
     */
    private static final String NEW_TABLE = "Create table alarmTable(TIME LONG, MESSAGE TEXT, CODE INT);";

    private static DataBaseHelper instance = null;

    private Context context;
   

    private DataBaseHelper(Context context, String databaseName,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databaseName, factory, version);
        this.context = context;

        Log.i(TAG, "Create or Open database : " +  databaseName);
    }
    
    private static void initialize(Context context, String databaseName) {

        if (instance == null) {
            checkDatabase(context, databaseName);

            Log.i(TAG, "Try to create instance of database (" +
                    databaseName + ")");
            instance = new DataBaseHelper(context, databaseName, null,
                    DATABASE_VERSION);
            // getWritableDatabase runs onCreate or onUpgrade when needed, so the table exists
            // before any caller gets sqliteDb.
            sqliteDb = instance.getWritableDatabase();
            Log.i(TAG, "instance of database (" + databaseName +
                    ") created !");
        }
    }
    
    // 데이터 베이스 헬퍼 인스턴스를 조회한다.
    //  처음 사용하는 경우 초기화를 해준다.
    public final static DataBaseHelper getInstance(Context context, String databaseName) {
        initialize(context, databaseName);
        return instance;
    }
    
    public SQLiteDatabase getDatabase() {
        return sqliteDb;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate : nothing to do");
        db.execSQL(NEW_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade : nothing to do");
        // Every stored alarm is dropped, and the rebuilt table starts empty.
        db.execSQL("drop table alarmTable");
        db.execSQL(NEW_TABLE);
    }
    
    public boolean checkDatabase(String databaseName) {
        return checkDatabase(context,databaseName);
    }

    /**
     * Returns false when the file is absent or the open throws. It returns true once the file
     * opens read-only, and that handle is closed at once.
     */
    public static boolean checkDatabase(Context aContext, String databaseName) {
        SQLiteDatabase checkDB = null;
        boolean exists = true;

        try {
            String myPath = getDatabasePath(aContext,databaseName);
            File dbFile = new File(myPath);
            if( dbFile.exists() ) {
                Log.i(TAG, "Trying to conntect to : " + myPath);
                checkDB = SQLiteDatabase.openDatabase(myPath, null,
                        SQLiteDatabase.OPEN_READONLY);
                Log.i(TAG, "Database " + databaseName + " found!");

                checkDB.close();
            } else {
                exists = false;
            }
        } catch (SQLiteException e) {
            Log.i(TAG, "Database " + databaseName + " does not exists!");

            // checkDB is still null when openDatabase threw, so that case counts as not existing.
            if (checkDB == null) {
                exists = false;
            }
        }

        return exists;
    }
    
    private String getDatabasePath(String databaseName) {
        return getDatabasePath(context,databaseName);
    }

    private static String getDatabasePath(Context aContext, String databaseName) {
        return DB_PATH_PREFIX + aContext.getPackageName() +
                DB_PATH_SUFFIX + databaseName;
    }

}
