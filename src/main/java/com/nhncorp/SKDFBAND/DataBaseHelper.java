/*
 * Opens one shared SQLite database through a singleton SQLiteOpenHelper and hands out a single
 * writable handle. The first getInstance call fixes the database name, builds the helper at
 * DATABASE_VERSION and opens it. Opening runs onCreate to make alarmTable in a new file, or
 * onUpgrade to drop and rebuild it from an older version. Later calls ignore their arguments, and
 * checkDatabase reports whether the file exists and opens read-only.
 */
package com.nhncorp.SKDFBAND;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class DataBaseHelper extends SQLiteOpenHelper{
		
	private static final String TAG = "DataBaseHelper";

	/**
	 * Raising this runs onUpgrade on existing installs, which drops alarmTable and loses every
	 * stored alarm.
	 */
	private static final int DATABASE_VERSION = 3;

	private static DataBaseHelper instance = null;

	/**
	 * The one handle returned by getDatabase to all callers.
	 */
	private static SQLiteDatabase sqliteDb = null;

	private static final String NEW_TABLE = "Create table alarmTable(TIME LONG, MESSAGE TEXT, CODE INT);" ;
	private static String DB_PATH_PREFIX = "/data/data/";
	private static String DB_PATH_SUFFIX = "/databases/";
	private Context context;

	private DataBaseHelper( Context context, String name, SQLiteDatabase.CursorFactory factory, int version ) {
		super( context, name, factory, version );
		this.context = context;

		Log.i(TAG, "Create or Open database : "+name);
	}

	/**
	 * Only the first call does any work; a later call with another name still returns the first
	 * database.
	 */
	private static void initialize( Context context, String databaseName ) {

		if( instance == null ) {
			checkDatabase( context, databaseName );
			Log.i(TAG, "Try to create instance of database ("+databaseName+")");
			instance = new DataBaseHelper( context, databaseName, null , DATABASE_VERSION );
			// Opening writable runs onCreate or onUpgrade at this point when the file is new or
			// older.
			sqliteDb = instance.getWritableDatabase();    	
			Log.i(TAG, "instance of database ("+databaseName+") created !");
		}
	}

	public static final DataBaseHelper getInstance( Context context, String databaseName ) {
		initialize( context, databaseName );
		return instance;
	}

	public SQLiteDatabase getDatabase( ) {
		return sqliteDb;
	}

	@Override
	public void onCreate( SQLiteDatabase db ) {
		Log.d( TAG, "onCreate : nothing to do" );
		db.execSQL(NEW_TABLE);
	}

	@Override
	public void onUpgrade( SQLiteDatabase db, int oldVersion, int newVersion ) {
		Log.d( TAG, "onUpgrade : nothing to do" );
		db.execSQL("drop table alarmTable");
		db.execSQL(NEW_TABLE);
		
	}

	public boolean checkDatabase(String databaseName) {
		return checkDatabase(context, databaseName);
	}
	/**
	 * Returns false when the file is missing or opening it throws before a handle exists; it
	 * returns true once the file opens read-only.
	 */
	public static boolean checkDatabase( Context aContext, String databaseName ) {
		boolean result = true;
		SQLiteDatabase checkDB = null;

		try {        	
			String myPath = getDatabasePath(aContext, databaseName);    
			File dbFile = new File(myPath);

			// check if database file exists
			if ( dbFile.exists() ) {
				Log.i(TAG, "Trying to conntect to : "+myPath);
				checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
				Log.i(TAG, "Database "+databaseName+" found!");    	
				checkDB.close();                
			} else {
				result = false;
			}     

		} catch(SQLiteException e){

			// database could not be opened
			Log.i(TAG, "Database "+databaseName+" does not exists!");
			// If the open succeeded and close then threw, checkDB is not null and the result stays
			// true.
			if ( checkDB == null ) {
				result = false;
			}
		}

		return result;
	}

	private String getDatabasePath( String databaseName ) {
		return DataBaseHelper.getDatabasePath( context, databaseName );
	}

	private static String getDatabasePath( Context aContext, String databaseName ) {
		// For example, package p and name DrgShy.sqlite give /data/data/p/databases/DrgShy.sqlite.
		return DB_PATH_PREFIX + aContext.getPackageName() + DB_PATH_SUFFIX + databaseName;
	}
}
