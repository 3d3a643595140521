/*
 * Covers the engine layer under the Game activity: view setup and native paths, music and effects,
 * and the accelerometer. It also covers dialogs raised from native, touch and key forwarding,
 * asset lookup in the APK and an expansion file, movie playback, memory callbacks, screenshots and
 * small helpers. setUp only clears the call log and prepares the device; each test calls startGame
 * itself, so it can create files such as the expansion zip first. EngineHelper methods that native
 * code calls by name are reached through callStatic by reflection. Checks read NativeCalls and
 * Robolectric shadows, usually after idling the main looper.
 */
package com.welnotor.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.VideoView;

import com.nhncorp.skdrgshy.Game;
import com.welnotor.stubs.Device;
import com.welnotor.stubs.NativeCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	private Context app;
	/**
	 * Both stay null until startGame runs.
	 */
	private ActivityController<Game> controller;
	private Game game;

	@Before
	public void setUp() {
		NativeCalls.clear();
		app = RuntimeEnvironment.getApplication();
		Device.setUp(app, 80, true);
	}

	private void startGame() {
		controller = Robolectric.buildActivity(Game.class).setup();
		game = controller.get();
	}

	/** What native code calls by name through JNI, private or not. */
	private static void callStatic(String name, Object... args) throws Exception {
		// Every declared method matching the name and argument count is invoked, so same-count
		// overloads all run. If no method matches, nothing happens. Arguments of the wrong type
		// make invoke throw, which fails the test.
		for (Method m : EngineHelper.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				m.invoke(null, args);
			}
		}
	}

	@Test
	public void startBuildsViewsAndHandsPathsToNativeThenCreatesGame() throws Exception {
		startGame();
		// The window must be fullscreen. In the frame, EngineEditText is child 0 and the engine
		// view child 1, so the view draws above the edit text.
		assertNotEquals(0, game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ViewGroup frame = (ViewGroup) game.getEngineView().getParent();
		assertTrue(frame.getChildAt(0) instanceof EngineEditText);
		assertSame(game.getEngineView(), frame.getChildAt(1));
		// The APK path must be sourceDir, and the external asset path the app's private "assets"
		// directory.
		assertTrue(NativeCalls.all().contains("nativeSetApkPath(" + app.getApplicationInfo().sourceDir + ")"));
		assertTrue(NativeCalls.all().contains("nativeSetExternalAssetPath(" + app.getDir("assets", 0).getAbsolutePath() + ")"));
		// Both a general nativeInit and Game's own nativeInit must be recorded.
		assertNotNull(NativeCalls.await("nativeInit("));
		assertNotNull(NativeCalls.await("Game.nativeInit()"));
		assertEquals("com.nhncorp.skdrgshy", EngineHelper.getEnginePackageName());
	}

	@Test
	public void musicFollowsScreenAndActivityLifecycle() {
		startGame();
		// Playback starts only after the looper idles.
		EngineHelper.playBackgroundMusic("music/bgm.wav", true);
		ShadowLooper.idleMainLooper();
		assertTrue(EngineHelper.isBackgroundMusicPlaying());

		// SCREEN_OFF pauses the music, SCREEN_ON leaves it paused, and only USER_PRESENT resumes
		// it.
		game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertFalse(EngineHelper.isBackgroundMusicPlaying());
		game.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
		assertFalse("screen on alone is not unlocked", EngineHelper.isBackgroundMusicPlaying());
		game.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		ShadowLooper.idleMainLooper();
		assertTrue(EngineHelper.isBackgroundMusicPlaying());

		// Pause stops the music. A resume while the keyguard reports restricted input keeps it
		// stopped, and a later pause and resume once unlocked plays again.
		controller.pause();
		assertFalse(EngineHelper.isBackgroundMusicPlaying());
		shadowOf((android.app.KeyguardManager) game.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		controller.resume();
		assertFalse("locked screen keeps music paused", EngineHelper.isBackgroundMusicPlaying());
		shadowOf((android.app.KeyguardManager) game.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(false);
		controller.pause();
		controller.resume();
		assertTrue(EngineHelper.isBackgroundMusicPlaying());

		// Volume reads back exactly. Stop halts playback, and rewind plays again after idling.
		EngineHelper.setBackgroundMusicVolume(0.25f);
		assertEquals(0.25f, EngineHelper.getBackgroundMusicVolume(), 0f);
		EngineHelper.stopBackgroundMusic();
		ShadowLooper.idleMainLooper();
		assertFalse(EngineHelper.isBackgroundMusicPlaying());
		EngineHelper.rewindBackgroundMusic();
		ShadowLooper.idleMainLooper();
		assertTrue(EngineHelper.isBackgroundMusicPlaying());
	}

	@Test
	public void effectsPreloadAllAndPlay() {
		startGame();
		// Preloading finishes only once the looper idles, so it reads incomplete right after the
		// call.
		EngineHelper.preloadAllSound();
		assertFalse(EngineHelper.isPreloadComplete());
		ShadowLooper.idleMainLooper();
		assertTrue(EngineHelper.isPreloadComplete());

		// A loaded effect returns a positive stream id; a missing file returns -1.
		int stream = EngineHelper.playEffect("sound/effect.wav", true);
		assertTrue(stream > 0);
		assertEquals(-1, EngineHelper.playEffect("sound/missing.wav", false));
		EngineHelper.setEffectsVolume(0.3f);
		assertEquals(0.3f, EngineHelper.getEffectsVolume(), 0f);
	}

	@Test
	public void accelerometerReadingsReachNativeAndStopWhilePaused() throws Exception {
		startGame();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		EngineHelper.enableAccelerometer();
		// Values and timestamp must reach native unchanged: 1, 2, 3 and time 7.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 1f, 2f, 3f }).setTimestamp(7).build());
		assertEquals("onSensorChanged(1.0, 2.0, 3.0, 7)", NativeCalls.await("onSensorChanged"));

		// Pause must unregister the listener and resume register it again. disableAccelerometer
		// removes it for good.
		controller.pause();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		controller.resume();
		assertFalse(shadowOf(sensors).getListeners().isEmpty());
		EngineHelper.disableAccelerometer();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void dialogsAskedByNative() throws Exception {
		startGame();
		// Native-style call by name; the alert must show the message argument.
		callStatic("showDialog", "Title", "Message");
		ShadowLooper.idleMainLooper();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Message", shadowOf(alert).getMessage().toString());

		callStatic("showEditTextDialog", "Name", "old", 0, 1, 0, 8);
		ShadowLooper.idleMainLooper();
		AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
		EditText text = (EditText) shadowOf(input).getView();
		assertEquals("old", text.getText().toString());
		// The edited text, not the default "old", must come back through
		// nativeSetEditTextDialogResult after OK.
		text.setText("Dragon");
		input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("nativeSetEditTextDialogResult(Dragon)", NativeCalls.await("nativeSetEditTextDialogResult"));

		// flag 0 hides the text in a text mode with its own variation (1: e-mail)
		callStatic("showEditTextDialog", "Mail", "", 1, 0, 0, 8);
		ShadowLooper.idleMainLooper();
		EditText mail = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// The field must use the text class with the password variation.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, mail.getInputType());
	}

	@Test
	public void touchesAndKeysReachNative() throws Exception {
		startGame();
		EngineGLSurfaceView view = game.getEngineView();
		// A one-pointer ACTION_DOWN at (10, 20) must reach native with its coordinates in
		// one-element arrays. BACK must reach native as key 4.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
		assertEquals("nativeTouchEvent(0, 0, [0], [10.0], [20.0])", NativeCalls.await("nativeTouchEvent"));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("nativeKeyDown(4)", NativeCalls.await("nativeKeyDown"));
	}

	@Test
	public void assetsComeFromApkElseExpansionFile() throws Exception {
		File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.nhncorp.skdrgshy");
		obb.mkdirs();
		byte[] data = "expansion data".getBytes("UTF-8");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(obb, "main.1.com.nhncorp.skdrgshy.obb")))) {
			ZipEntry entry = new ZipEntry("movies/extra.dat");
			// A STORED entry must have size and CRC set before putNextEntry, or ZipOutputStream
			// throws. Uncompressed bytes also sit unchanged in the file, so a descriptor with
			// offset and length can point straight at them.
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(data.length);
			CRC32 crc = new CRC32();
			crc.update(data);
			entry.setCrc(crc.getValue());
			zip.putNextEntry(entry);
			zip.write(data);
		}
		startGame();

		// APK assets are found both as descriptor and as stream, and an unknown name gives null.
		// The expansion entry must be found both ways too.
		assertNotNull(EngineHelper.getFileFDInApk("music/bgm.wav"));
		assertNotNull(EngineHelper.getFileInApk("sound/effect.wav"));
		assertNull(EngineHelper.getFileInApk("nowhere.dat"));
		try (InputStream in = EngineHelper.getFileInApk("movies/extra.dat")) {
			assertEquals("expansion data", new String(in.readAllBytes(), "UTF-8"));
		}
		// The descriptor covers the whole obb file, so the read skips to the start offset and
		// takes exactly length bytes, which must equal the written data.
		android.content.res.AssetFileDescriptor fd = EngineHelper.getFileFDInApk("movies/extra.dat");
		try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
			in.skip(fd.getStartOffset());
			byte[] read = new byte[(int) fd.getLength()];
			assertEquals(data.length, in.read(read));
			assertArrayEquals(data, read);
		}
	}

	@Test
	@Config(qualifiers = "tr") // Turkish lower-cases "I" to a dotless i
	public void moviePlaysFromRawResourceAndTellsNativeWhenDone() throws Exception {
		startGame();
		EngineMoviePlayer player = new EngineMoviePlayer();
		// Play must reject a movie with no match. "Intro.MP4" must resolve to a raw resource named
		// intro, so the name is lower-cased and stripped of its extension. Under the Turkish
		// locale that lower-casing must still yield a plain "i".
		assertTrue(player.IsPlayable());
		assertFalse(player.Play("movies/None.mp4"));
		assertTrue(player.Play("movies/Intro.MP4"));
		ShadowLooper.idleMainLooper();
		// While playing, the engine view is INVISIBLE, and touches on the video still reach
		// native.
		assertEquals(View.INVISIBLE, game.getEngineView().getVisibility());
		VideoView video = player.mVideoView;
		assertTrue(shadowOf(video).getVideoPath().endsWith("/raw/intro"));

		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 6f, 0));
		assertEquals("nativeTouchEvent(0, 0, [0], [5.0], [6.0])", NativeCalls.await("nativeTouchEvent"));

		// Completion must detach the video's container from its parent, show the engine view again
		// and notify native.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertNull(video.getParent().getParent());
		assertEquals(View.VISIBLE, game.getEngineView().getVisibility());
		assertNotNull(NativeCalls.await("nativeOnMovieCompleted"));
	}

	@Test
	public void memoryPressureReachesNativeAndCriticalWaits() throws Exception {
		startGame();
		EngineApplication application = (EngineApplication) game.getApplication();
		// Only one nativeOnLowMemory is counted after both levels, so UI_HIDDEN sends none and
		// COMPLETE sends one; onLowMemory adds another.
		application.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
		application.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
		// The complete level blocks until the GL thread has run, so the call is already there.
		assertEquals(1, NativeCalls.all().stream().filter(c -> c.startsWith("nativeOnLowMemory")).count());
		application.onLowMemory();
		assertNotNull(NativeCalls.await("nativeOnLowMemory"));
	}

	@Test
	public void screenshotOfNextFrame() {
		startGame();
		final android.graphics.Bitmap[] shot = new android.graphics.Bitmap[1];
		// shot is an array so the lambda can store the bitmap. It is read right after
		// requestRender, so the frame and the callback must have run by then, with a bitmap of the
		// display size.
		game.getEngineView().mEngineRenderer.GetScreenshot(bitmap -> shot[0] = bitmap);
		game.getEngineView().requestRender();
		android.util.DisplayMetrics metrics = game.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, shot[0].getWidth());
		assertEquals(metrics.heightPixels, shot[0].getHeight());
		assertTrue(NativeCalls.all().contains("nativeRender()"));
	}

	@Test
	public void utilityCalls() throws Exception {
		startGame();
		// The keep-screen-on flag reaches the engine view only after the looper idles.
		EngineActivity.setKeepScreenOn(true);
		ShadowLooper.idleMainLooper();
		assertTrue(game.getEngineView().getKeepScreenOn());
		assertTrue(EngineActivity.getPhysicalMemory() > 0);
		// Setting 840 and then 0 leaves 840, so a zero height does not overwrite the last one.
		EngineHelper.setKeyboardHeight(840);
		EngineHelper.setKeyboardHeight(0);
		assertEquals(840f, EngineHelper.GetKeyboardHeight(), 0f);
		assertEquals(java.util.Locale.getDefault().getLanguage(), EngineHelper.getCurrentLanguage());
		assertEquals(android.os.Build.MODEL, EngineHelper.getDeviceModel());

		ShadowLog.clear();
		// Log here is the engine's own class. Messages are dropped until checkDebuggable sees
		// FLAG_DEBUGGABLE on the app info, so only "shown" is logged under tag T.
		Log.checkDebuggable(game);
		Log.d("T", "hidden");
		game.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		Log.checkDebuggable(game);
		Log.d("T", "shown");
		assertEquals(1, ShadowLog.getLogsForTag("T").size());

		// Exit must start the home screen and finish Game.
		EngineActivity.Exit();
		assertTrue(shadowOf(game).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(game.isFinishing());
	}
}
