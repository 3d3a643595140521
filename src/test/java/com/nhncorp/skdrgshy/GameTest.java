/*
 * Drives the Game activity under Robolectric and checks what it hands to native code, to Android
 * and to the crash, analytics and ad managers. Each test starts from a cleared NativeCalls log and
 * a device prepared by Device.setUp. The test then builds Game up to resumed and pokes it through
 * lifecycle steps, broadcasts, keys, activity results or static calls. Anything the activity
 * queues on the main looper is only seen after ShadowLooper.idleMainLooper, which is why most
 * checks follow an idle. The shared controller lets a test pause the same instance it inspects.
 */
package com.nhncorp.skdrgshy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.Settings;
import com.google.android.gms.analytics.Tracker;
import com.igaworks.adbrixtracersdk.interfaces.ADBrixManager;
import com.nhncorp.SKDFBAND.AndroidAnalyticsManager;
import com.nhncorp.skdrgshyband.AndroidAdManager;
import com.welnotor.stubs.Device;
import com.welnotor.stubs.NativeCalls;

import net.hockeyapp.android.CrashManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Kept so a test can pause the same activity that setUp resumed; game is that activity.
	 */
	private ActivityController<Game> controller;
	private Game game;

	@Before
	public void setUp() {
		// Cleared before Game is built, so every recorded call belongs to this test's launch.
		NativeCalls.clear();
		Device.setUp(RuntimeEnvironment.getApplication(), 30, false);
		// setup() runs create, start, post-create, resume and visible, so each test body starts
		// with a resumed activity.
		controller = Robolectric.buildActivity(Game.class).setup();
		game = controller.get();
	}

	@Test
	public void startRegistersManagersAndResumeRegistersCrashReportsAndInstall() throws Exception {
		// The engine view must be the MKView subclass, and both native init calls must appear.
		assertTrue(game.getEngineView() instanceof com.nhncorp.skdrgshyband.MKView);
		assertNotNull(NativeCalls.await("Game.nativeInit()"));
		// The crash manager must hold a registration with autoUpload on, Settings must have an
		// install published for the app id string, and the analytics manager must point at this
		// Game.
		assertTrue(CrashManager.registrations.contains("YOUR_HOCKEYAPP_APP_ID autoUpload=true"));
		assertTrue(Settings.publishedInstalls.contains("YOUR_FACEBOOK_APP_ID"));
		assertSame(game, AndroidAnalyticsManager.getInstance().GetActivity());
	}

	@Test
	public void batteryLowOnlyWhenUnpluggedUnderHalfAndOnlyWhileResumed() {
		// The startup report for the setUp state, 30 percent with false, must be level 0.
		assertEquals("nativeSetBatteryLevel(0)", NativeCalls.all().stream().filter(c -> c.startsWith("nativeSetBatteryLevel")).findFirst().get());
		NativeCalls.clear();
		// Both changes, 30 percent with true and 60 percent with false, must send 1, so 0 is sent
		// only for an unplugged level under half.
		Device.setBattery(game, 30, true);
		Device.setBattery(game, 60, false);
		// Idling runs whatever the battery changes queued before the log is read.
		ShadowLooper.idleMainLooper();
		assertEquals("[nativeSetBatteryLevel(1), nativeSetBatteryLevel(1)]", NativeCalls.all().toString());

		// Once paused, even a 10 percent unplugged change must record nothing, so battery reports
		// stop while the activity is not resumed.
		controller.pause();
		NativeCalls.clear();
		Device.setBattery(game, 10, false);
		ShadowLooper.idleMainLooper();
		assertTrue(NativeCalls.all().isEmpty());
	}

	@Test
	public void volumeKeysChangeMusicVolumeAndOtherKeysGoOn() throws Exception {
		AudioManager audio = (AudioManager) game.getSystemService(Activity.AUDIO_SERVICE);
		// Starting at 5, one volume-up must be consumed and raise music to 6, and two volume-downs
		// then take it to 4.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(pressKey(KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		pressKey(KeyEvent.KEYCODE_VOLUME_DOWN);
		pressKey(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// A normal key must still be consumed and reach native as keycode 29 (KEYCODE_A). Volume
		// keys 24 and 25 must never be forwarded.
		assertTrue(pressKey(KeyEvent.KEYCODE_A));
		assertNotNull(NativeCalls.await("nativeKeyDown(29)"));
		assertFalse(NativeCalls.all().contains("nativeKeyDown(24)") || NativeCalls.all().contains("nativeKeyDown(25)"));
	}

	/** A key as the system sends it, to the focused view first. */
	private boolean pressKey(int keyCode) {
		// dispatchKeyEvent returns whether the activity consumed the key, which the volume test
		// asserts.
		return game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void displayOrientationFromNative() {
		// The static setter takes effect only after the looper idles. 1 must give sensor
		// landscape, 2 and 7 both sensor portrait, and 0 free sensor rotation.
		Game.setDisplayOrientation(1);
		ShadowLooper.idleMainLooper();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
		Game.setDisplayOrientation(2);
		ShadowLooper.idleMainLooper();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());
		Game.setDisplayOrientation(7);
		ShadowLooper.idleMainLooper();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());
		Game.setDisplayOrientation(0);
		ShadowLooper.idleMainLooper();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, game.getRequestedOrientation());
	}

	@Test
	public void nativeCrashOpensCrashHandlerWithVersionAndStack() {
		// The crash must start CrashHandler. The handler's root layout is expected to hold a text
		// with the version at child 0, a button at 1 and a scroll view with the stack text at 2.
		Game.onNativeCrashed("1.2.3", "#00 pc 0001 libmagickingdom.so");
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(CrashHandler.class.getName(), started.getComponent().getClassName());

		CrashHandler handler = Robolectric.buildActivity(CrashHandler.class, started).setup().get();
		LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) handler.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((TextView) layout.getChildAt(0)).getText().toString().contains("1.2.3"));
		android.widget.ScrollView scroll = (android.widget.ScrollView) layout.getChildAt(2);
		assertEquals("#00 pc 0001 libmagickingdom.so", ((TextView) scroll.getChildAt(0)).getText().toString());
		((Button) layout.getChildAt(1)).performClick();
		assertTrue(handler.isFinishing());
	}

	@Test
	public void photoResultsForTheGamesRequestCodesReachNative() {
		// The camera answer carries a 4x4 bitmap in the data extra.
		Intent taken = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		NativeCalls.clear();
		callResult(2, Activity.RESULT_OK, taken);
		String path = new File(game.getFilesDir(), "photo_2.jpg").getAbsolutePath();
		// For request code 2, the game must write the bitmap to photo_2.jpg in its files
		// directory, non-empty, and pass true with that absolute path.
		assertEquals("[nativeSelectPhotoResult(2, true, " + path + ")]", NativeCalls.all().toString());
		assertTrue(new File(path).length() > 0);

		NativeCalls.clear();
		// A cancelled 291 passes false and an empty path. An OK for code 5 records nothing, so
		// only some request codes reach native.
		callResult(291, Activity.RESULT_CANCELED, null);
		callResult(5, Activity.RESULT_OK, taken);
		assertEquals("[nativeSelectPhotoResult(291, false, )]", NativeCalls.all().toString());
	}

	/** The game asks for a photo with this request code and the system answers. */
	private void callResult(int requestCode, int resultCode, Intent data) {
		Intent request = new Intent("android.media.action.IMAGE_CAPTURE");
		// receiveResult finds the request code from an intent that was started for result, so the
		// start has to come first.
		game.startActivityForResult(request, requestCode);
		shadowOf(game).receiveResult(request, resultCode, data);
	}

	@Test
	public void adBrixSessionsOnlyForListedMarkets() {
		ADBrixManager.sessions.clear();
		// Resume then pause must log one start and one end session once the looper idles.
		AndroidAdManager.getInstance().AdBrixResume();
		AndroidAdManager.getInstance().AdBrixPause();
		ShadowLooper.idleMainLooper();
		assertEquals("[start, end]", ADBrixManager.sessions.toString());
		// CheckPossibleStore must reject the name given here.
		assertFalse(AndroidAdManager.getInstance().CheckPossibleStore("naver"));
	}

	@Test
	public void analyticsHitsGoThroughTheAppTracker() {
		Tracker.sentHits.clear();
		// Initialize sends no hit, so the five calls after it give exactly five hits, in call
		// order.
		AndroidAnalyticsManager.Initialize("UA-1");
		AndroidAnalyticsManager.SignInWithUserID("user7");
		AndroidAnalyticsManager.SendEventWithoutValue("Shop", "Open", "main");
		AndroidAnalyticsManager.SendEventWithValue("Shop", "Buy", "gem", 3);
		AndroidAnalyticsManager.SendTiming("Load", "Stage", "1", 250);
		AndroidAnalyticsManager.SendInAppPurchase("T1", "Gems", "gem_10", "IAP", 0.99f);

		assertEquals(5, Tracker.sentHits.size());
		Map<String, String> signIn = Tracker.sentHits.get(0);
		// The sign-in hit carries the user id in &uid and "User Sign In" as its action, with &ate
		// set to 1.
		assertEquals("user7", signIn.get("&uid"));
		assertEquals("User Sign In", signIn.get("&ea"));
		assertEquals("1", signIn.get("&ate"));
		// The event without value has no &ev, and the one with value 3 carries "3". Timing puts
		// the variable in &utv and 250 in &utt. The purchase hit is USD with quantity 1.
		assertNull(Tracker.sentHits.get(1).get("&ev"));
		assertEquals("3", Tracker.sentHits.get(2).get("&ev"));
		assertEquals("Stage", Tracker.sentHits.get(3).get("&utv"));
		assertEquals("250", Tracker.sentHits.get(3).get("&utt"));
		assertEquals("USD", Tracker.sentHits.get(4).get("&cu"));
		assertEquals("1", Tracker.sentHits.get(4).get("&iq"));
	}
}
