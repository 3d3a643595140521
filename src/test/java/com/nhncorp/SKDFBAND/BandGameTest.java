package com.nhncorp.SKDFBAND;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhncorp.skdrgshy.AndroidBandManager;
import com.nhncorp.skdrgshy.AndroidLocalPushManager;
import com.nhncorp.skdrgshy.SelectPhotoDelegate;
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
import org.robolectric.util.ReflectionHelpers;

/** Both Band versions' BandGame and crash handler. */
@RunWith(RobolectricTestRunner.class)
public class BandGameTest {
	@Before
	public void setUp() {
		freshProcess();
		NativeCalls.clear();
		CrashManager.registrations.clear();
		Device.setUp(RuntimeEnvironment.getApplication(), 30, false);
	}

	/** Each version runs in its own process: its managers are created by its BandGame. */
	public static void freshProcess() {
		// Clearing these three singletons lets the next BandGame create its own managers, as a new
		// process would. A test that starts both versions calls this in between.
		ReflectionHelpers.setStaticField(SelectPhotoDelegate.class, "mInstance", null);
		ReflectionHelpers.setStaticField(AndroidLocalPushManager.class, "mInstance", null);
		ReflectionHelpers.setStaticField(AndroidBandManager.class, "mInstance", null);
	}

	/**
	 * A VIEW intent on the skdfband invite link carrying the given query.
	 */
	private static Intent link(String query) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("skdfband://invite?" + query));
	}

	@Test
	public void bandGameStartsAndHandsDeepLinksToNative() throws Exception {
		ActivityController<BandGame> controller = Robolectric.buildActivity(BandGame.class, link("requserid=u7&inviteid=i9")).setup();
		BandGame game = controller.get();
		assertTrue(game.getEngineView() instanceof com.nhncorp.skdrgshyband.MKView);
		assertNotNull(NativeCalls.await("Game.nativeInit()"));
		assertTrue(NativeCalls.all().contains("SetIntentValues(u7, i9)"));
		assertTrue(NativeCalls.all().contains("nativeSetBatteryLevel(0)"));
		assertSame(game, AndroidAnalyticsManager.getInstance().GetActivity());
		assertTrue(AndroidBandInheritManager.getInstance() instanceof AndroidBandInheritManager);
		assertEquals("[YOUR_HOCKEYAPP_APP_ID autoUpload=true]", CrashManager.registrations.toString());

		// After clearing, one link with requserid only and one with both ids are delivered; only
		// the complete link reaches native code.
		NativeCalls.clear();
		controller.newIntent(link("requserid=u8"));
		controller.newIntent(link("requserid=u8&inviteid=i10"));
		assertEquals("[SetIntentValues(u8, i10)]", NativeCalls.all().toString());
		controller.pause();
	}

	@Test
	public void otherBandGameStartsWithoutDeepLinksOrCrashReports() throws Exception {
		com.nhncorp.skdrgshyband.BandGame game = Robolectric.buildActivity(com.nhncorp.skdrgshyband.BandGame.class,
				link("requserid=u7&inviteid=i9")).setup().get();
		assertNotNull(NativeCalls.await("Game.nativeInit()"));
		assertTrue(com.nhncorp.skdrgshyband.AndroidBandInheritManager.getInstance() instanceof com.nhncorp.skdrgshyband.AndroidBandInheritManager);
		assertFalse(NativeCalls.all().toString().contains("SetIntentValues"));
		assertTrue(CrashManager.registrations.isEmpty());
		assertTrue(NativeCalls.all().contains("nativeSetBatteryLevel(0)"));
		assertNotNull(game.getEngineView());
	}

	@Test
	public void nativeCrashOpensEachVersionsCrashHandler() {
		BandGame game = Robolectric.buildActivity(BandGame.class).setup().get();
		// The static onNativeCrashed gets a version and a call stack, and the game starts
		// BandCrashHandler with them in the intent.
		BandGame.onNativeCrashed("2.0", "#00 pc 0002");
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(BandCrashHandler.class.getName(), started.getComponent().getClassName());
		BandCrashHandler handler = Robolectric.buildActivity(BandCrashHandler.class, started).setup().get();
		// The handler's first content child is a LinearLayout whose first TextView shows the
		// version.
		LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) handler.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((TextView) layout.getChildAt(0)).getText().toString().contains("2.0"));

		// Without freshProcess here, the second version would find the first game's managers still
		// set.
		freshProcess();
		com.nhncorp.skdrgshyband.BandGame other = Robolectric.buildActivity(com.nhncorp.skdrgshyband.BandGame.class).setup().get();
		com.nhncorp.skdrgshyband.BandGame.onNativeCrashed("3.0", "#00 pc 0003");
		started = shadowOf(other).getNextStartedActivity();
		assertEquals(com.nhncorp.skdrgshyband.BandCrashHandler.class.getName(), started.getComponent().getClassName());
		// The other version passes the call stack on as the nativeCallstack extra.
		assertEquals("#00 pc 0003", started.getStringExtra("nativeCallstack"));
	}
}
