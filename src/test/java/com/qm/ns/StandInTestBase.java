package com.qm.ns;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.qm.ns.activity.center.CenterLoginActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns1543.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import server.StandInServer;

/**
 * Base of the job tests: a fresh stand-in server per test, reached the way the app reaches its
 * backend (the JVM proxy settings), and the app's static state cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {

	@Before
	public void startServer() throws Exception {
		int port = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		BaseConfig.userInfoVo = null;
		BaseConfig.USER_TYPE = 0;
		BaseConfig.PUBLIC_PARAMS_VO = null;
		BaseConfig.latitude = 0;
		BaseConfig.longitude = 0;
		BaseConfig.VIDEO_STATUS = 0;
		if (io.rong.imkit.RongIM.getInstance() != null) {
			io.rong.imkit.RongIM.getInstance().getRongIMClient().logout();
		}
	}

	@After
	public void stopServer() {
		StandInServer.stop();
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out waiting", condition.call());
	}

	/** Lets pending background tasks finish and their results reach the screens. */
	protected static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		return c.get();
	}

	/** The activity the given one started last, created and shown. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", started != null);
		assertTrue("started " + started.getComponent(), started.getComponent().getClassName().equals(cls.getName()));
		return start(cls, started);
	}

	/** Logs in through the login screen, as a user does; the seeded accounts' password is 123456. */
	protected static CenterLoginActivity login(String phone) throws Exception {
		CenterLoginActivity login = start(CenterLoginActivity.class, new Intent());
		type(login, R.id.centerPhoneEditText, phone);
		type(login, R.id.centerPasswordEditText, "123456");
		click(login, R.id.centerLoginTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return BaseConfig.userInfoVo != null;
			}
		});
		return login;
	}

	/** Logs in and opens the personal center tab ("me") of the main screen, as a user does. */
	protected static com.qm.ns.activity.MainActivity openCenter(String phone) throws Exception {
		login(phone);
		com.qm.ns.activity.MainActivity main = start(com.qm.ns.activity.MainActivity.class, new Intent());
		click(main, R.id.tv_tab_center);
		settle();
		return main;
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("no view " + id, v != null);
		assertTrue(v.performClick());
	}

	/** A table of the stand-in's store, for a test's setup or checks (created empty, as the server does). */
	protected static java.util.List<com.google.gson.JsonObject> table(String name) {
		if (!StandInServer.db.containsKey(name)) {
			StandInServer.db.put(name, new java.util.ArrayList<com.google.gson.JsonObject>());
		}
		return StandInServer.db.get(name);
	}
}
