/*
 * Tests the WelnotorGame activity and WebViewActivity. It covers native init and the battery
 * report on start, a single crash-report registration, Facebook request ids taken from a deep
 * link, a sign-in result that leads to a new connection, and banner visibility through
 * AndroidAdmobManager. A last test checks the web view's url and window width. setUp clears the
 * static logs the tests read, so entries from earlier tests cannot leak into exact-list checks.
 */
package com.welnotor.dragonfriends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelnotorGameTest {
	@Before
	public void setUp() {
		NativeCalls.clear();
		CrashManager.registrations.clear();
		GoogleApiClient.connections.clear();
		Device.setUp(RuntimeEnvironment.getApplication(), 30, false);
	}

	@Test
	public void startInitsNativeAndRegistersCrashReportsWithTheShippedId() {
		Robolectric.buildActivity(WelnotorGame.class).setup();
		assertTrue(NativeCalls.all().toString(), NativeCalls.all().contains("Game.nativeInit()"));
		// Level 0 matches the 30 percent, false state given in setUp.
		assertTrue(NativeCalls.all().contains("nativeSetBatteryLevel(0)"));
		// An exact one-element list, so a second registration during start would fail.
		assertEquals(Arrays.asList("YOUR_HOCKEYAPP_APP_ID autoUpload=true"), CrashManager.registrations);
	}

	@Test
	public void facebookRequestLinkHandsItsIdsToNative() {
		ActivityController<WelnotorGame> game = Robolectric.buildActivity(WelnotorGame.class).setup();
		// request_ids holds 11%2C22, which decodes to "11,22" and must reach native as [11, 22].
		// The whole link is encoded once more as target_url.
		String link = "https://apps.facebook.com/game/?request_ids=11%2C22&ref=notif";
		game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fb1234://authorize?target_url=" + Uri.encode(link))));
		// A link with no request_ids must send nothing, so exactly one request call is expected.
		game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.facebook.com/game/?ref=bookmark")));
		List<String> requests = new ArrayList<String>();
		for (String call : NativeCalls.all()) {
			if (call.startsWith("nativeProcessFacebookRequest")) {
				requests.add(call);
			}
		}
		assertEquals(Arrays.asList("nativeProcessFacebookRequest([11, 22])"), requests);
	}

	@Test
	public void playGamesSignInResultResumesTheConnection() {
		WelnotorGame game = Robolectric.buildActivity(WelnotorGame.class).setup().get();
		ShadowLooper.idleMainLooper();
		// After idling, the first connection attempt must have started a sign-in activity for
		// result.
		ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
		shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		// Answering RESULT_OK must leave a failure with 4 followed by a connect in the log.
		assertEquals(Arrays.asList("failed 4", "connected"), GoogleApiClient.connections);
	}

	@Test
	public void bannerStaysHiddenUntilShownAndIsRebuiltAfterPause() {
		ActivityController<WelnotorGame> game = Robolectric.buildActivity(WelnotorGame.class).setup();
		ShadowLooper.idleMainLooper();
		AdView banner = lastBanner(game.get());
		assertTrue(AndroidAdmobManager.IsAdReady());
		// The banner exists and is ready, but stays GONE until ShowAdmob(true). Hiding it again
		// also disables it.
		assertEquals(View.GONE, banner.getVisibility());
		AndroidAdmobManager.ShowAdmob(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.isEnabled());
		AndroidAdmobManager.ShowAdmob(false);
		assertEquals(View.GONE, banner.getVisibility());
		assertFalse(banner.isEnabled());

		// Pause drops readiness. After resume and idle, the last AdView in content must be a new
		// instance that is ready again.
		game.pause();
		assertFalse(AndroidAdmobManager.IsAdReady());
		game.resume();
		ShadowLooper.idleMainLooper();
		assertNotSame(banner, lastBanner(game.get()));
		assertTrue(AndroidAdmobManager.IsAdReady());
	}

	/**
	 * Returns the last AdView among content's direct children, or null if there is none. A later
	 * child wins, so a rebuilt banner is found even while an old one stays attached.
	 */
	private static AdView lastBanner(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		AdView banner = null;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof AdView) {
				banner = (AdView) content.getChildAt(i);
			}
		}
		return banner;
	}

	@Test
	public void webViewLoadsItsUrlSixtyPixelsInsideTheScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://example.com/notice");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// The web view is content's first child and must have loaded the url extra.
		WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://example.com/notice", shadowOf(web).getLastLoadedUrl());
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) activity.getWindow().getDecorView().getLayoutParams();
		// The window must be the display width minus 60 pixels; its height is not checked.
		assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth() - 60, params.width);
	}
}
