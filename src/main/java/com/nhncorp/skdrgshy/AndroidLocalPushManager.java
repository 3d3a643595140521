/*
 * Schedules the game's local push notifications through AlarmManager and records each one in the
 * SQLite table alarmTable. register must run first: it binds the activity, gets the system
 * services, opens the database, cancels every stored alarm and empties the table.
 * SetOneDayLocalPush then rebuilds the schedule from settings read through native calls, calling
 * AddAndroidLocalPush once per time entry. Each alarm is a broadcast with ALARM_ACTION whose
 * request code is the alarm's code, so AndroidLocalPushReceiver can cancel it and remove its row.
 * Apart from the notification manager, all state is static and shared by the single instance.
 */
package com.nhncorp.skdrgshy;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nhncorp.skdrgshyband.DataBaseHelper;
import com.welnotor.engine.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * Description : 로컬 푸시의 CPP 로직
 * 
 */
public class AndroidLocalPushManager {

    /**
     * Must equal the action that AndroidLocalPushReceiver builds, or cancelling by PendingIntent
     * would not find the scheduled alarm.
     */
    public static final String ALARM_ACTION = "DRAGONFRIENDSALARM";

    protected static AndroidLocalPushManager mInstance = null;

    private NotificationManager mNotificationManager;
    private static AlarmManager mManager;

    private static DataBaseHelper dbhelper;

    private static SQLiteDatabase alarmDB;

    // ContentValues
    private static ContentValues cv;

    private static Activity mActivity = null;
    private static String TAG = "AndroidLocalPushManager";

    /**
     * Set through SetEnableFirstLaunch; while false, SetOneDayLocalPush does nothing.
     */
    public static boolean mEnableFirstLaunch = false;

    protected AndroidLocalPushManager() {

    }

    /**
     * getInstance
     * 
     * @return mInstance
     */
    public static AndroidLocalPushManager getInstance() {
        if (mInstance == null) {
            mInstance = new AndroidLocalPushManager();
        }
        return mInstance;
    }

    /**
     * 액티비티 등록 및 기존 알람 초기화
     */
    public void register(Activity activity) {
        mActivity = activity;
        mNotificationManager = (NotificationManager) mActivity
                .getSystemService(mActivity.NOTIFICATION_SERVICE);
        mManager = (AlarmManager) mActivity.getSystemService(mActivity.ALARM_SERVICE);
        if (alarmDB == null) {
            getDataBase();
        }

        resetAllAlarm();
        // Clears the stored rows after their alarms are cancelled, so the table only lists alarms
        // scheduled from now on.
        alarmDB.delete("alarmTable", null, null);

        cv = new ContentValues();

        String splist = getConfigLocalizedString("localpushMessage");
        Log.d(TAG, "String찍어보기 : " + splist);

    }

    public static void SetEnableFirstLaunch(boolean enable) {
        mEnableFirstLaunch = enable;
    }

    /**
     * Runs only when first launch is enabled and the native setting localpushEnable is 1. It
     * replaces the whole schedule: the show-time table is split on ';', each value is taken as
     * seconds from now, and its index becomes the alarm code. For example, "3600;86400" schedules
     * code 0 in one hour and code 1 in one day. A value that is not an integer throws
     * NumberFormatException.
     */
    public static void SetOneDayLocalPush() {
        if(mEnableFirstLaunch)
        {
            if (getConfigInt("localpushEnable") == 1) {
                resetAllAlarm();
                alarmDB.delete("alarmTable", null, null);
                // 로컬푸시 메세지 만들기
                String messagetitle = getConfigLocalizedString("localpushTitle");
                String message = getConfigLocalizedString("localpushMessage");
                String[] showtimelist = getConfigString("localpushShowTimeTable").split("\\;");
                List<String> list = new ArrayList<String>(Arrays.asList(showtimelist));
                Iterator<String> lit = list.iterator();
                int cnt = 0;
                while (lit.hasNext()) {
                    int showTime = Integer.parseInt(lit.next());
                    AddAndroidLocalPush(cnt, showTime, message);
                    cnt++;
                }
            }    
        }
    }

    /**
     * Reads columns 0, 1 and 2 as time, message and code. Each alarm is cancelled by rebuilding a
     * PendingIntent with the same request code and action; intent extras play no part in matching.
     */
    public static void resetAllAlarm() {
        String selectAllAlarm = "select * from alarmTable";
        Cursor cursor = alarmDB.rawQuery(selectAllAlarm, null);
        long time;
        String message;
        int code;
        while (cursor.moveToNext()) {
            time = cursor.getLong(0);
            message = cursor.getString(1);
            code = cursor.getInt(2);
            mManager.cancel(pendingIntent(code, message));
            Log.d(TAG, "Reset Alarm time : " + time + " message : " + message + "code : " + code);
        }
        cursor.close();
    }

    public void printDB() {
        String splist = getConfigLocalizedString("localpushMessage");
        Log.d(TAG, "String찍어보기 : " + splist);
        String selectAllAlarm = "select * from alarmTable";
        Cursor cursor = alarmDB.rawQuery(selectAllAlarm, null);
        long time;
        String message;
        int code;
        while (cursor.moveToNext()) {
            time = cursor.getLong(0);
            message = cursor.getString(1);
            code = cursor.getInt(2);
            Log.d(TAG, "time : " + time + " message : " + message + "code : " + code);
        }
        cursor.close();
    }

    /**
     * 고정 AlaramTime에 푸시를 보내는 함수
     * 
     * @param code alarm code
     * @param afterSecondTime seconds from now
     * @param message message
     */
    public static void AddAndroidLocalPush(int code, long afterSecondTime, String message) {

        long now = System.currentTimeMillis();
        long Endtime = now + afterSecondTime * 1000;
        // add값 List에 보존
        cv.put("TIME", Endtime);
        cv.put("MESSAGE", message);
        cv.put("CODE", code);
        alarmDB.insert("alarmTable", null, cv);

        // cv is shared and reused, so it is cleared to keep this row's values out of the next
        // insert.
        cv.clear();

        mManager.set(AlarmManager.RTC_WAKEUP, Endtime, pendingIntent(code, message));
    }

    public void setLocalPush() {
    }

    // 리시버 실행될때를 위해 pendingIntent를 생성
    private static PendingIntent pendingIntent(int code, String message) {
        Intent i = new Intent(ALARM_ACTION);
        i.putExtra("code", code);
        i.putExtra("message", message);
        return PendingIntent.getBroadcast(mActivity, code, i, 0);
    }

    // DB관련한 작업
    private void getDataBase() {
        // Same database file that AndroidLocalPushReceiver opens, so both work on the same
        // alarmTable.
        dbhelper = DataBaseHelper.getInstance(mActivity, "DrgShy.sqlite");
        alarmDB = dbhelper.getDatabase();
    }

    /*********************                **************************/
    /**************************** Native func **************************/
    /*********************                **************************/

    private static native String getConfigLocalizedString(String key);

    private static native int getConfigInt(String key);

    private static native String getConfigString(String key);
}
