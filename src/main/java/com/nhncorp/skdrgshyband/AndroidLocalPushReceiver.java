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

/**
 * After boot, re-arms every stored alarm. Any other broadcast shows that alarm's notification and
 * removes its row.
 */
public class AndroidLocalPushReceiver extends BroadcastReceiver {

	private Context ctx;
	public static final String ALARM_ACTION = "DRAGONFRIENDSALARM";
	private DataBaseHelper dbhelper;
	private SQLiteDatabase alarmDB;
	private AlarmManager mManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept in a field because getDataBase, setNotification and pendingIntent all read it.
		ctx = context;

		// 데이터 베이스 Open
		if (alarmDB == null) {
			getDataBase();
		}

		// Columns 0, 1 and 2 are TIME, MESSAGE and CODE, in the order DataBaseHelper creates them.
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			mManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

			String query = "select * from alarmTable";

			// 쿼리문 수행하고 리턴된 결과의 Cursor 객체 참조값을 반환
			Cursor mCursor = alarmDB.rawQuery(query, null);

			// 저장된 알람을 다시 등록
			while (mCursor.moveToNext()) {
				Log.e("Message1 : ", mCursor.getString(1));
				Log.e("Code1 : ", "" + mCursor.getInt(2));
				// RTC_WAKEUP takes wall-clock milliseconds, so TIME must hold epoch-millisecond
				// values.
				mManager.set(AlarmManager.RTC_WAKEUP, mCursor.getLong(0), pendingIntent(mCursor.getInt(2), mCursor.getString(1)));
			}
			mCursor.close();
		} else {
			String query = "select * from alarmTable";

			// 쿼리문 수행하고 리턴된 결과의 Cursor 객체 참조값을 반환
			alarmDB.rawQuery(query, null).close();
			Cursor _Cursor = alarmDB.rawQuery(query, null);

			while (_Cursor.moveToNext()) {
				Log.e("Message : ", _Cursor.getString(1));
				Log.e("Code : ", "" + _Cursor.getInt(2));
			}
			_Cursor.close();

			// 요청할때 사용했던 정보 그대로
			int mRequestCode = intent.getIntExtra("code", 0);
			// The request code defaults to 0 when the extra is absent.
			String mMessage = intent.getStringExtra("message");

			// 노티피케이션 매니저
			setNotification(mMessage);

			// 알람매니저에서 삭제한후
			mManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
			// PendingIntent matching ignores extras, so a null message still finds the alarm set
			// under this code.
			mManager.cancel(pendingIntent(mRequestCode, null));

			// 데이터 베이스 에서 삭제 (Code로 구분);
			alarmDB.delete("alarmTable", "CODE" + "==" + mRequestCode, null);

			_Cursor = alarmDB.rawQuery(query, null);

			while (_Cursor.moveToNext()) {
				Log.e("Message2 : ", _Cursor.getString(1));
				Log.e("Code2 : ", "" + _Cursor.getInt(2));
			}
			_Cursor.close();
		}
	}

	private void getDataBase() {
		dbhelper = DataBaseHelper.getInstance(ctx, "DrgShy.sqlite");
		alarmDB = dbhelper.getDatabase();
	}

	private void setNotification(String msg) {
		NotificationManager notiMsg = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification noti;
		Resources res = ctx.getResources();
		// The icon is looked up by name; the notification uses whatever id comes back.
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
		PendingIntent content = PendingIntent.getActivity(ctx, 0, intent, 0);

		noti = Notification.Builder.recoverBuilder(ctx, noti).setContentTitle("드래곤프렌즈").setContentText(msg).setContentIntent(content).build();
		// Fixed id 1: each alarm notification replaces the previous one instead of stacking.
		notiMsg.notify(1, noti);
	}

	private PendingIntent pendingIntent(int _count, String message) {
		Intent intent = new Intent(ALARM_ACTION);
		intent.putExtra("code", _count);
		intent.putExtra("message", message);

		// The code doubles as the request code, so setting an alarm with a reused code replaces
		// the earlier one.
		PendingIntent pi = PendingIntent.getBroadcast(ctx, _count, // id
				intent, // 알람으로 전달할 값
				0);

		return pi;
	}

}
