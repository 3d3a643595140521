/*
 * Handles the broadcasts behind local push notifications, using the alarmTable rows that
 * AndroidLocalPushManager writes. After a boot broadcast it sets every stored alarm again at its
 * recorded time; any other broadcast is treated as a fired alarm. For a fired alarm it shows a
 * notification, cancels the matching PendingIntent and deletes the row for its code. The database
 * is opened lazily on the first broadcast this instance receives.
 */
package com.nhncorp.skdrgshy;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nhncorp.skdrgshyband.DataBaseHelper;

/**
 * 
 * Description : 로컬 푸시의 Android Receiver
 * 
 */
public class AndroidLocalPushReceiver extends BroadcastReceiver {
    /**
     * Must equal AndroidLocalPushManager.ALARM_ACTION so the PendingIntents built here match those
     * scheduled there.
     */
    public static final String ALARM_ACTION = "DRAGONFRIENDSALARM";

    private Context ctx;

    private AlarmManager mManager;
    private DataBaseHelper dbhelper;

    private SQLiteDatabase alarmDB;

    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        if (alarmDB == null) {
            getDataBase();
        }
        // Alarms set through AlarmManager do not survive a reboot, so each stored row is scheduled
        // again with the same time, message and code.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            mManager = (AlarmManager) ctx.getSystemService(ctx.ALARM_SERVICE);
            String selectAllAlarm = "select * from alarmTable";
            Cursor cursor = alarmDB.rawQuery(selectAllAlarm, null);
            while (cursor.moveToNext()) {
                Log.e("Message1 : ", cursor.getString(1));
                Log.e("Code1 : ", "" + cursor.getInt(2));
                mManager.set(AlarmManager.RTC_WAKEUP, cursor.getLong(0),
                        pendingIntent(cursor.getInt(2), cursor.getString(1)));
            }
            cursor.close();
        }else {
            String selectAllAlarm = "select * from alarmTable";
            alarmDB.rawQuery(selectAllAlarm, null).close();
            Cursor cursor = alarmDB.rawQuery(selectAllAlarm, null);
            while (cursor.moveToNext()) {
                Log.e("Message : ", cursor.getString(1));
                Log.e("Code : ", "" + cursor.getInt(2));
            }
            cursor.close();
            // The code defaults to 0 if the extra is missing.
            int requestCode = intent.getIntExtra("code", 0);
            String message = intent.getStringExtra("message");
            setNotification(message);
            mManager = (AlarmManager) ctx.getSystemService(ctx.ALARM_SERVICE);
            // Extras are ignored when PendingIntents are matched, so a null message still finds
            // the alarm with this request code and action.
            mManager.cancel(pendingIntent(requestCode, null));
            // Removes only the fired alarm's row, so a later boot does not schedule it again.
            alarmDB.delete("alarmTable", "CODE==" + requestCode, null);
            cursor = alarmDB.rawQuery(selectAllAlarm, null);
            while (cursor.moveToNext()) {
                Log.e("Message2 : ", cursor.getString(1));
                Log.e("Code2 : ", "" + cursor.getInt(2));
            }
            cursor.close();    
        }
        
    }

    // DB관련한 작업
    private void getDataBase() {
        dbhelper = DataBaseHelper.getInstance(ctx, "DrgShy.sqlite");
        alarmDB = dbhelper.getDatabase();
    }

    // Notification(statuBar) 설정
    // NotificationManager 생성, Notification생성 후 ContentIntent를 생성해서
    // Notification.Builder를 이용해서 해당
    // Notificaion에 속성값을 정해준다.
    // 그리고 마지막에 NotificationManager.notify()를 통해서 띄워준다
    private void setNotification(String msg) {

        NotificationManager notificationManager = (NotificationManager) ctx
                .getSystemService(ctx.NOTIFICATION_SERVICE);

        int resourceid = ctx.getResources()
                .getIdentifier("ic_launcher", "drawable", "com.nhncorp.skdrgshy");

        Notification noti = new Notification(resourceid, "드래곤프렌즈", System.currentTimeMillis());

        noti.defaults |= Notification.DEFAULT_SOUND;
        noti.defaults |= Notification.DEFAULT_VIBRATE;
        noti.defaults |= Notification.DEFAULT_LIGHTS;

        noti.flags |= Notification.FLAG_SHOW_LIGHTS;
        noti.flags |= Notification.FLAG_AUTO_CANCEL; // 클릭시 자동으로 사라지게하는 Flag.

        Intent intent = new Intent();
        intent.setClassName("com.nhncorp.skdrgshy", "com.nhncorp.skdrgshy.Game");
        PendingIntent content = PendingIntent.getActivity(ctx, 0, intent, 0);
        // recoverBuilder starts from the legacy notification, so the sound, vibration, light
        // defaults and auto-cancel flag set above carry over into the rebuilt notification.
        noti = Notification.Builder.recoverBuilder(ctx, noti).setContentTitle("드래곤프렌즈").setContentText(msg).setContentIntent(content).build();

        notificationManager.notify(1, noti);
    }

    // 리시버 실행될때를 위해 pendingIntent를 생성
    private PendingIntent pendingIntent(int code, String message) {
        Intent i = new Intent(ALARM_ACTION);
        i.putExtra("code", code);
        i.putExtra("message", message);
        return PendingIntent.getBroadcast(ctx, code, i, 0);
    }
}
