/*
 * Handles local-push alarms stored as rows of alarmTable, where column 0 is the trigger time,
 * column 1 the message and column 2 the code. On BOOT_COMPLETED it re-arms one wake-up alarm per
 * stored row. Any other broadcast is treated as a fired alarm: it shows a notification with the
 * intent's message, cancels that code's alarm and deletes its row. The context and database are
 * cached in fields by onReceive, and pendingIntent must build the same action and request code as
 * when the alarm was scheduled, so that cancel matches it.
 */
package com.welnotor.dragonfriends;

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

public class AndroidLocalPushReceiver extends BroadcastReceiver {
	
	public static final String ALARM_ACTION = "DRAGONFRIENDSALARM";
	private Context ctx;
	private DataBaseHelper dbhelper;
	private SQLiteDatabase alarmDB;
	private AlarmManager mManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context;
		
		// The database handle is opened only once per receiver instance and reused by later
		// broadcasts.
		if(alarmDB == null){
			getDataBase();
		}
		
		if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
			mManager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			
			String sql = "select * from alarmTable";
			
			Cursor cursor = alarmDB.rawQuery(sql, null);
			
			while(cursor.moveToNext()){
				Log.e("Message1 : ", cursor.getString(1));
				Log.e("Code1 : ", "" + cursor.getInt(2));
				
				// Column 0 is used as an absolute wall-clock time in milliseconds, because
				// RTC_WAKEUP fires at that time and wakes the device.
				mManager.set(AlarmManager.RTC_WAKEUP, cursor.getLong(0), pendingIntent(cursor.getInt(2), cursor.getString(1)));
			}
			
			cursor.close();
		}else{
			String sql = "select * from alarmTable";
			
			alarmDB.rawQuery(sql, null).close();
			
			Cursor cursor = alarmDB.rawQuery(sql, null);
			
			while(cursor.moveToNext()){
				Log.e("Message : ", cursor.getString(1));
				Log.e("Code : ", "" + cursor.getInt(2));
			}
			
			cursor.close();
			
			// Defaults to code 0 when the extra is missing.
			int requestCode = intent.getIntExtra("code", 0);
			String message = intent.getStringExtra("message");
			
			setNotification(message);
			
			mManager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			
			// PendingIntent matching ignores extras, so a null message still matches the alarm
			// armed with the same action and code.
			mManager.cancel(pendingIntent(requestCode, null));
			
			// Deletes by code, so code 7 removes every row matching CODE==7.
			alarmDB.delete("alarmTable", "CODE=="+requestCode, null);
			
			cursor = alarmDB.rawQuery(sql, null);
			
			while(cursor.moveToNext()){
				Log.e("Message2 : ", cursor.getString(1));
				Log.e("Code2 : ", "" + cursor.getInt(2));
			}
			
			cursor.close();
		}
	}
	
	private void getDataBase() {
		dbhelper = DataBaseHelper.getInstance(ctx, "DrgShy.sqlite");
		
		alarmDB = dbhelper.getDatabase();
	}
	
	private void setNotification(String msg){
		NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		
		// The icon is looked up by name in the given package, and getIdentifier returns 0 when no
		// such drawable exists.
		int resourceid = ctx.getResources().getIdentifier("ic_launcher_welnotor", "drawable", "com.nhncorp.skdrgshy");
		
		Notification noti = new Notification(resourceid, "\ub4dc\ub798\uace4\ud504\ub80c\uc988", System.currentTimeMillis());
		
		noti.defaults |= Notification.DEFAULT_LIGHTS;
		noti.defaults |= Notification.DEFAULT_VIBRATE;
		noti.defaults |= Notification.DEFAULT_SOUND;
		      
		noti.flags |= Notification.FLAG_SHOW_LIGHTS;
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		
		Intent intent = new Intent();
		intent.setClassName("com.welnotor.dragonfriends", "com.welnotor.dragonfriends.WelnotorGame");
		PendingIntent content = PendingIntent.getActivity(ctx, 0, intent, 0);
		
		// recoverBuilder rebuilds a builder from the legacy notification, keeping its icon,
		// defaults and flags, before the title, text and tap intent are added.
		noti = Notification.Builder.recoverBuilder(ctx, noti).setContentTitle("\ub4dc\ub798\uace4\ud504\ub80c\uc988").setContentText(msg).setContentIntent(content).build();
		
		// The fixed id 1 means each new alarm notification replaces the one before it.
		notificationManager.notify(1, noti);
	}
	
	private PendingIntent pendingIntent(int code, String message){
		Intent intent = new Intent(ALARM_ACTION);
		intent.putExtra("code", code);
		intent.putExtra("message", message);
		// The alarm code doubles as the request code, so each code gets its own PendingIntent.
		// With flags 0, an existing match is returned unchanged, keeping its original extras.
		return PendingIntent.getBroadcast(ctx, code, intent, 0);
	}
}
