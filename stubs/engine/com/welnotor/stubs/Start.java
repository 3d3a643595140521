/*
 * The start command (README): runs one activity of the game under Robolectric with the
 * stand-ins, through create, start and resume; prints what the native side received and the
 * view tree, and saves a PNG of the window under target/.
 *   mvn -q -Pstart test -Dactivity=com.nhncorp.skdrgshy.Game
 * With -Dscreen=<name>, the HSP screen of that name is opened over the activity after resume.
 */
package com.welnotor.stubs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "com.nhncorp.skdrgshy.Game");
		if (name.isEmpty()) {
			name = "com.nhncorp.skdrgshy.Game";
		}
		// The HSP server stand-in first, on the launching zone's address.
		HSPServer.start();
		Device.setUp(RuntimeEnvironment.getApplication(), 80, false);
		// Two pictures in the device's gallery, for the photo pick screen.
		Device.addPicture(RuntimeEnvironment.getApplication(), HSPProfileServer.png(96, 0xe74c3c));
		Device.addPicture(RuntimeEnvironment.getApplication(), HSPProfileServer.png(96, 0x3498db));
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		ShadowLooper.idleMainLooper();
		String screen = System.getProperty("screen", "");
		if (!screen.isEmpty()) {
			// The screens are a logged-in member's: the device's guest. They fill from the HSP
			// server's answers, which come on other threads for a while.
			HSPSilosService.guestLogin();
			HSPCore.getInstance().setState(HSPState.HSP_STATE_ONLINE);
			// The game and member parameters the list screens take, as the profile screen sets them.
			HSPUiUri uri = HSPUiFactory.getUiUri(screen);
			uri.setParameter("gameNo", Integer.toString(HSPCore.getInstance().getGameNo()));
			uri.setParameter("memberNo", Long.toString(HSPCore.getInstance().getMemberNo()));
			HSPUiLauncher.getInstance().launch(uri);
			for (int i = 0; i < 100; i++) {
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
		}

		System.out.println("== calls into native:");
		for (String call : NativeCalls.all()) {
			System.out.println("  " + call);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== view tree:");
		print(root, "  ");

		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String png = "target/" + type.getSimpleName() + (screen.isEmpty() ? "" : "-" + screen) + ".png";
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== window saved to " + png);
	}

	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)")
				+ " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
