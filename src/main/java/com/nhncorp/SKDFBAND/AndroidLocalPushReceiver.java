/*
 * Handles local-push alarms stored as rows (TIME, MESSAGE, CODE) in alarmTable of the shared
 * SQLite database. After a boot it re-arms one RTC_WAKEUP alarm for each stored row. Any other
 * action is treated as a fired alarm: it shows a notification with the intent's message, cancels
 * that alarm by its request code and deletes the rows with that code.
 */
package com.nhncorp.SKDFBAND;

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

public class AndroidLocalPushReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive; getDataBase, setNotification and pendingIntent all read
     * it.
     */
    private Context ctx;
    
	public static final String ALARM_ACTION = "DRAGONFRIENDSALARM";
	private AlarmManager mManager;
	private DataBaseHelper dbhelper;
	private SQLiteDatabase   alarmDB;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		ctx= context;
		
		// The database handle is fetched once for this receiver object and reused after that.
		if(alarmDB == null)
       	{
       		getDataBase();
       	}
		
		
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
			// re-register all stored alarms after a reboot
			mManager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			
			String query = "select * from alarmTable" ;
			Cursor cursor = alarmDB.rawQuery(query, null);

			while(cursor.moveToNext()){
				Log.e("Message1 : " , cursor.getString(1));
				Log.e("Code1 : " , "" + cursor.getInt(2));

				// Columns: 0 is the trigger time in wall-clock ms, 1 the message, 2 the code,
				// which serves as the request code so each distinct code gets its own alarm.
				mManager.set(AlarmManager.RTC_WAKEUP, cursor.getLong(0), pendingIntent(cursor.getInt(2),cursor.getString(1)));
				
			}
			
			cursor.close();
		}
		
		else{
			
			String query = "select * from alarmTable" ;
			alarmDB.rawQuery(query, null).close();
			Cursor cursor = alarmDB.rawQuery(query, null);

			while(cursor.moveToNext()){
				Log.e("Message : " , cursor.getString(1));
				Log.e("Code : " , "" + cursor.getInt(2));

			}
			cursor.close();
			
			// A missing code extra gives 0, which then cancels and deletes code 0.
			int requestCode = intent.getIntExtra("code", 0);
			String message = intent.getStringExtra("message");
			
			setNotification(message);
			
				
			mManager = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
			// PendingIntent matching ignores extras, so a null message still matches the alarm
			// made with the same action and code.
			mManager.cancel(pendingIntent(requestCode,null));
			
			// Deletes every row with this code, so a fired alarm is not re-armed on the next boot.
			alarmDB.delete("alarmTable", "CODE=="+requestCode,null);
			cursor = alarmDB.rawQuery(query, null);
			while(cursor.moveToNext()){
				Log.e("Message2 : " , cursor.getString(1));
				Log.e("Code2 : " , "" + cursor.getInt(2));

			}
			cursor.close();
		}

		
	}

	private void getDataBase(){
    	dbhelper = DataBaseHelper.getInstance(ctx, "DrgShy.sqlite");
    	alarmDB = dbhelper.getDatabase();
    }
	
	private void setNotification(String msg){

		NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		// Looks up the launcher icon by name in the given package; getIdentifier returns 0 when no
		// such resource exists.
		int resourceid = ctx.getResources().getIdentifier("ic_launcher", "drawable", "com.nhncorp.skdrgshy");
		Notification noti = new Notification(resourceid, "드래곤프렌즈", System.currentTimeMillis());
		noti.defaults = noti.defaults |Notification.DEFAULT_LIGHTS ;
		noti.defaults = noti.defaults |Notification.DEFAULT_VIBRATE ;
		noti.defaults = noti.defaults |Notification.DEFAULT_SOUND ;
		noti.flags = noti.flags | Notification.FLAG_AUTO_CANCEL;
		noti.flags = noti.flags | Notification.FLAG_SHOW_LIGHTS ;
		
		Intent intent = new Intent();
		intent.setClassName("com.nhncorp.skdrgshyband", "com.nhncorp.skdrgshyband.BandGame");
        PendingIntent content = PendingIntent.getActivity(ctx, 0, intent, 0);
        // Tapping opens the named activity, and FLAG_AUTO_CANCEL then removes the notification.
        noti = Notification.Builder.recoverBuilder(ctx, noti).setContentTitle("드래곤프렌즈").setContentText(msg).setContentIntent(content).build();
        
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, noti);
 
	 }
	private PendingIntent pendingIntent(int code, String message) {

		Intent intent = new Intent(ALARM_ACTION);
		intent.putExtra("code",code);
		intent.putExtra("message", message);
		// With flags 0, an existing matching PendingIntent is returned as is, keeping the extras
		// it was first made with.
		return PendingIntent.getBroadcast(ctx, code, intent, 0);
	}
}
