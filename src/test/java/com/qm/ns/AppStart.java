/*
 * Drives the app from its launcher to its main screen under Robolectric against a local
 * StandInServer, then prints every visible text on that screen and saves a picture of it. The
 * server starts first and the JVM's HTTP proxy points at it, so the app's requests reach it. The
 * splash's start image is tapped, the activity it launched is built from the recorded intent, and
 * the looper is pumped before the screen is read.
 */
package com.qm.ns;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.WelcomeActivity1;
import com.qm.ns1543.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

/**
 * The start: runs the stand-in server and the app's launcher under Robolectric (the host), taps the
 * start image of the splash, and shows MainActivity: prints the texts it shows and writes
 * target/main-activity.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// Port 0 lets the server pick a free port, which it returns.
		int port = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		WelcomeActivity1 welcome = Robolectric.buildActivity(WelcomeActivity1.class).setup().get();
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService("window");
		// Searches every view the window manager holds, not just the splash's content view, for
		// the start image.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.findViewById(R.id.startImageView) != null) {
				v.findViewById(R.id.startImageView).performClick();
			}
		}
		Intent intent = shadowOf(welcome).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// About two seconds of sleeping and draining the main looper lets background work post its
		// results to the screen.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		View root = main.getWindow().getDecorView();
		System.out.println("== " + main.getClass().getSimpleName() + " ==");
		print(root);
		// createBitmap rejects a zero size, so the decor view must already be laid out. The native
		// graphics mode renders real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("user.dir"), "target/main-activity.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== picture: " + png);
		StandInServer.stop();
	}

	private static void print(View v) {
		// Hidden subtrees are skipped whole. Any TextView, including its subclasses, prints its
		// non-empty text, and groups are walked depth-first in child order.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
