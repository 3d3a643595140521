/*
 * Delivers a GCM message as a broadcast and checks the notification it produces. The receiver must
 * start GcmIntentService while holding a wake lock, and the service's onHandleIntent must post a
 * notification titled "Dragon Friends" and release the lock. deliver returns the notification
 * text, so each test states only which extra yields which text.
 */
package com.welnotor.androidpush;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends a GCM message as the device does, runs the service on what the receiver started, and returns the notification's text. */
	private String deliver(String extra, String value) {
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()).putExtra(extra, value);
		app.sendBroadcast(gcm);
		ShadowLooper.idleMainLooper();
		// The receiver is expected to start the service, not handle the message itself. The test
		// then builds the service and calls onHandleIntent with that same intent, since
		// Robolectric does not run started services on its own.
		Intent started = shadowOf(app).getNextStartedService();
		// The lock must be held between receiver and service, and released once handling ends.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(GcmIntentService.NOTIFICATION_ID);
		assertEquals("Dragon Friends", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
		// String.valueOf would turn a null text into "null", so an empty result means the text was
		// set to an empty string.
		return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	@Test
	public void messageBecomesNotificationWithItsContent() {
		assertEquals("Your egg hatched", deliver("message", "{\"content\":\"Your egg hatched\"}"));
		// a data message without the message field: a notification without text, the wake lock released
		assertEquals("", deliver("content", "Your egg hatched"));
	}

	@Test
	public void sendErrorAndDeletedMessagesAreNotifiedByType() {
		// Only the prefix naming the type is checked; the rest of the text may vary.
		assertTrue(deliver("message_type", "send_error").startsWith("Send error: "));
		assertTrue(deliver("message_type", "deleted_messages").startsWith("Deleted messages on server: "));
	}
}
