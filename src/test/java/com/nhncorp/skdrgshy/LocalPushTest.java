/*
 * Checks local push scheduling end to end. A Game launch followed by SetEnableFirstLaunch(true)
 * and SetOneDayLocalPush must write one alarmTable row and one RTC_WAKEUP alarm per time-table
 * entry. A fired alarm must show a notification and remove only its own row and alarm, and after a
 * boot each receiver must re-arm every stored row. Rows and alarms are rendered as the same "time
 * message code" strings, so each can be compared with the other. setUp nulls the static database
 * handles by reflection before any test opens them.
 */
package com.nhncorp.skdrgshy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.nhncorp.skdrgshyband.DataBaseHelper;
import com.welnotor.stubs.Device;
import com.welnotor.stubs.NativeCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Local push scheduling through Game, the main receiver, and the other versions' receivers. */
@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
	private Application app;
	private AlarmManager alarmManager;

	/**
	 * Each test is a new app process with its own database file, so the singletons that hold the
	 * previous test's database start unopened again.
	 */
	@Before
	public void setUp() throws Exception {
		NativeCalls.clear();
		app = RuntimeEnvironment.getApplication();
		Device.setUp(app, 80, true);
		alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		for (Class<?> helper : new Class<?>[] { DataBaseHelper.class, com.nhncorp.SKDFBAND.DataBaseHelper.class }) {
			clearStatic(helper, "instance");
			clearStatic(helper, "sqliteDb");
		}
		clearStatic(AndroidLocalPushManager.class, "alarmDB");
		// First launch starts off, so a plain Game launch schedules nothing.
		AndroidLocalPushManager.SetEnableFirstLaunch(false);
	}

	private static void clearStatic(Class<?> owner, String name) throws Exception {
		// getDeclaredField throws NoSuchFieldException if the name is absent, which fails setUp.
		// setAccessible lets private static fields be nulled.
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** A launch of Game, then the calls the native game makes on a first launch. */
	private void startGameAndSchedule() {
		// A Game launch with first launch off clears stored rows and alarms, as the first test
		// checks, so each call starts from an empty schedule before SetOneDayLocalPush fills it.
		AndroidLocalPushManager.SetEnableFirstLaunch(false);
		Robolectric.buildActivity(Game.class).setup();
		AndroidLocalPushManager.SetEnableFirstLaunch(true);
		AndroidLocalPushManager.SetOneDayLocalPush();
	}

	private List<ScheduledAlarm> alarms() {
		// The shadow's list is copied before sorting. sort(null) uses ScheduledAlarm's natural
		// order, and the tests treat index 0 as the alarm matching the earliest TIME row.
		List<ScheduledAlarm> alarms = new ArrayList<ScheduledAlarm>(shadowOf(alarmManager).getScheduledAlarms());
		alarms.sort(null);
		return alarms;
	}

	/** Each alarm as "time message code", read from its intent, to compare with rows(). */
	private List<String> alarmRows() {
		List<String> rows = new ArrayList<String>();
		for (ScheduledAlarm alarm : alarms()) {
			// Every alarm must be RTC_WAKEUP. A missing code extra reads as -1, so it shows up as
			// a mismatch rather than a silent 0.
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			rows.add(alarm.triggerAtTime + " " + intent.getStringExtra("message") + " " + intent.getIntExtra("code", -1));
		}
		return rows;
	}

	private List<String> rows() {
		// Uses the same helper singleton and file name as the app, ordered by TIME to line up with
		// the sorted alarms.
		Cursor cursor = DataBaseHelper.getInstance(app, "DrgShy.sqlite").getDatabase()
				.rawQuery("select TIME, MESSAGE, CODE from alarmTable order by TIME", null);
		List<String> rows = new ArrayList<String>();
		while (cursor.moveToNext()) {
			rows.add(cursor.getLong(0) + " " + cursor.getString(1) + " " + cursor.getInt(2));
		}
		cursor.close();
		return rows;
	}

	/** A reboot drops every alarm and pending intent. */
	private void reboot() {
		for (ScheduledAlarm alarm : alarms()) {
			// Both the alarm and its PendingIntent are cancelled, so only the database rows remain
			// for a receiver to rebuild from.
			alarmManager.cancel(alarm.operation);
			alarm.operation.cancel();
		}
	}

	private void assertNotification(String message, int icon, String gameClass) {
		// Reads notification id 1. The flags are masked, so auto-cancel and show-lights must be
		// set while other flags may vary, and tapping must open the given game class.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("드래곤프렌즈", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(message, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(icon, notification.icon);
		assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS, notification.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS));
		assertEquals(gameClass, shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void gameSchedulesOneAlarmAndRowPerTimeTableEntryAndRegisterClearsThem() {
		Robolectric.buildActivity(Game.class).setup();
		AndroidLocalPushManager.SetOneDayLocalPush();
		// With first launch off, scheduling after a launch must leave no alarms.
		assertTrue("first launch off", alarms().isEmpty());

		AndroidLocalPushManager.SetEnableFirstLaunch(true);
		AndroidLocalPushManager.SetOneDayLocalPush();
		// The clock is read after scheduling, which matches only because the Robolectric clock
		// moves only when advanced.
		long now = ShadowSystem.currentTimeMillis();
		String message = NativeCalls.configLocalizedString("localpushMessage");
		List<String> expected = new ArrayList<String>();
		// Two entries are expected: now + 3,600,000 ms with code 0 and now + 86,400,000 ms with
		// code 1, both with the localized message.
		expected.add((now + 3600 * 1000L) + " " + message + " 0");
		expected.add((now + 86400 * 1000L) + " " + message + " 1");
		assertEquals(expected, rows());
		assertEquals(expected, alarmRows());
		// The settings must be read through the native config getters, including the
		// localpushShowTimeTable string.
		assertTrue(NativeCalls.all().containsAll(List.of("getConfigInt(localpushEnable)", "getConfigLocalizedString(localpushTitle)",
				"getConfigLocalizedString(localpushMessage)", "getConfigString(localpushShowTimeTable)")));

		// A later launch with first launch off must clear both the alarms and the rows.
		AndroidLocalPushManager.SetEnableFirstLaunch(false);
		Robolectric.buildActivity(Game.class).setup();
		assertTrue(alarms().isEmpty());
		assertTrue(rows().isEmpty());
	}

	@Test
	public void nothingScheduledWhenConfigDisablesLocalPush() {
		String enable = NativeCalls.config().getProperty("localpushEnable");
		// The old value is put back in finally, so the config change cannot outlive this test even
		// if scheduling throws.
		NativeCalls.config().setProperty("localpushEnable", "0");
		try {
			startGameAndSchedule();
		} finally {
			NativeCalls.config().setProperty("localpushEnable", enable);
		}
		assertTrue(alarms().isEmpty());
		assertTrue(rows().isEmpty());
	}

	@Test
	public void firedAlarmShowsNotificationAndRemovesOnlyItsRow() throws Exception {
		startGameAndSchedule();
		List<String> rows = rows();
		// Sending the earliest alarm's intent and idling runs the receiver. Afterwards only the
		// second row and its alarm may remain.
		alarms().get(0).operation.send();
		ShadowLooper.idleMainLooper();

		assertNotification(NativeCalls.configLocalizedString("localpushMessage"), R.drawable.ic_launcher, Game.class.getName());
		assertEquals(rows.subList(1, 2), rows());
		assertEquals(rows.subList(1, 2), alarmRows());
	}

	@Test
	public void everyVersionsReceiverReArmsStoredAlarmsAfterBootAndTheReArmedOneRemovesItsOwnRow() {
		// The arrays are parallel: receiver i must open games[i] with icon icons[i]. games[i] also
		// serves as the assertion message, naming the failing round.
		BroadcastReceiver[] receivers = { new AndroidLocalPushReceiver(), new com.nhncorp.SKDFBAND.AndroidLocalPushReceiver(),
				new com.nhncorp.skdrgshyband.AndroidLocalPushReceiver(), new com.welnotor.dragonfriends.AndroidLocalPushReceiver() };
		String[] games = { Game.class.getName(), "com.nhncorp.skdrgshyband.BandGame", "com.nhncorp.skdrgshyband.BandGame",
				"com.welnotor.dragonfriends.WelnotorGame" };
		int[] icons = { R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher_welnotor };
		for (int i = 0; i < receivers.length; i++) {
			// Each round's Game launch clears the previous round's leftover row and alarm before
			// rescheduling.
			startGameAndSchedule();
			List<String> rows = rows();
			reboot();
			assertTrue(alarms().isEmpty());

			// The boot broadcast must rebuild one alarm per stored row with the same time, message
			// and code.
			receivers[i].onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
			assertEquals(games[i], rows, alarmRows());

			// The later alarm's saved intent is handed straight to the same receiver. It must show
			// the notification and drop only the second row, leaving the first row and its alarm.
			receivers[i].onReceive(app, shadowOf(alarms().get(1).operation).getSavedIntent());
			assertNotification(NativeCalls.configLocalizedString("localpushMessage"), icons[i], games[i]);
			assertEquals(games[i], rows.subList(0, 1), rows());
			assertEquals(games[i], rows.subList(0, 1), alarmRows());
		}
	}
}
