/*
 * Handles both the boot broadcast and the alarm broadcasts for local notifications stored as
 * alarmTable rows of time, message and code. On boot, it reads every row and schedules an
 * RTC_WAKEUP alarm for each, with a PendingIntent carrying that row's code and message. On any
 * other action, it shows a notification with the intent's message, cancels the alarm matching its
 * code and deletes that row. The database comes from the shared DataBaseHelper singleton and is
 * opened on the first broadcast this receiver instance gets.
 */
package com.nhncorp.skdrgshyband;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class AndroidLocalPushReceiver extends BroadcastReceiver {

	private Context ctx;
	/**
	 * Action of the alarm intents built by pendingIntent. Any action other than boot is handled as
	 * an alarm.
	 */
	public static final String ALARM_ACTION = "DRAGONFRIENDSALARM";
	private DataBaseHelper dbhelper;
	private SQLiteDatabase alarmDB;
	private AlarmManager mManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context;

		// 데이터 베이스 Open
		if (alarmDB == null) {
			getDataBase();
		}

		// Rows are read by index in table order: 0 TIME, 1 MESSAGE, 2 CODE.
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			mManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

			String query = "select * from alarmTable";

			// 쿼리문 수행하고 리턴된 결과의 Cursor 객체 참조값을 반환
			Cursor cursor = alarmDB.rawQuery(query, null);

			// 저장된 알람을 다시 등록
			while (cursor.moveToNext()) {
				Log.e("Message1 : ", cursor.getString(1));
				Log.e("Code1 : ", "" + cursor.getInt(2));
				// The row's code is also the PendingIntent request code, so different codes give
				// separate alarms, and an existing code's alarm is replaced rather than added.
				mManager.set(AlarmManager.RTC_WAKEUP, cursor.getLong(0), pendingIntent(cursor.getInt(2), cursor.getString(1)));
			}
			cursor.close();
		} else {
			String query = "select * from alarmTable";

			// 쿼리문 수행하고 리턴된 결과의 Cursor 객체 참조값을 반환
			alarmDB.rawQuery(query, null).close();
			Cursor cursor = alarmDB.rawQuery(query, null);

			while (cursor.moveToNext()) {
				Log.e("Message : ", cursor.getString(1));
				Log.e("Code : ", "" + cursor.getInt(2));
			}
			cursor.close();

			// 요청할때 사용했던 정보 그대로
			int requestCode = intent.getIntExtra("code", 0);
			String message = intent.getStringExtra("message");

			// 노티피케이션 매니저
			setNotification(message);

			// 알람매니저에서 삭제한후
			mManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
			// Intent matching ignores extras, so a null message still finds the alarm that was
			// scheduled with the real message.
			mManager.cancel(pendingIntent(requestCode, null));

			// 데이터 베이스 에서 삭제 (Code로 구분);
			alarmDB.delete("alarmTable", "CODE" + "==" + requestCode, null);

			cursor = alarmDB.rawQuery(query, null);

			while (cursor.moveToNext()) {
				Log.e("Message2 : ", cursor.getString(1));
				Log.e("Code2 : ", "" + cursor.getInt(2));
			}
			cursor.close();
		}
	}

	private void getDataBase() {
		// The helper is process-wide, so all broadcasts share one open database.
		dbhelper = DataBaseHelper.getInstance(ctx, "DrgShy.sqlite");
		alarmDB = dbhelper.getDatabase();
	}

	private void setNotification(String msg) {
		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification noti;
		Resources res = ctx.getResources();
		int resourceid = res.getIdentifier("ic_launcher", "drawable", "com.nhncorp.skdrgshy");  

		noti = new Notification(resourceid, "드래곤프렌즈", System.currentTimeMillis());

		noti.defaults |= Notification.DEFAULT_SOUND;
		noti.defaults |= Notification.DEFAULT_VIBRATE;
		noti.defaults |= Notification.DEFAULT_LIGHTS;

		noti.flags |= Notification.FLAG_SHOW_LIGHTS;
		noti.flags |= Notification.FLAG_AUTO_CANCEL;

		// Intent 를 이용해서 PendingIntent 생성
		Intent intent = new Intent();
		intent.setClassName("com.nhncorp.skdrgshyband", "com.nhncorp.skdrgshyband.BandGame");
		// Tapping the notification opens BandGame through an explicit class name.
		PendingIntent content = PendingIntent.getActivity(ctx, 0, intent, 0);

		noti = Notification.Builder.recoverBuilder(ctx, noti).setContentTitle("드래곤프렌즈").setContentText(msg).setContentIntent(content).build();
		// The fixed id 1 means each new notification replaces the one still shown.
		notificationManager.notify(1, noti);
	}

	/**
	 * The request code is the alarm code and the extras carry code and message. With flags 0, a
	 * matching PendingIntent that already exists is returned unchanged, keeping its earlier
	 * extras.
	 */
	private PendingIntent pendingIntent(int code, String message) {
		Intent intent = new Intent(ALARM_ACTION);
		intent.putExtra("code", code);
		intent.putExtra("message", message);

		return PendingIntent.getBroadcast(ctx, code, // id
				intent, // 알람으로 전달할 값
				0);
	}

}
