package com.qm.ns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.center.CenterEditPesonalInfoActivity;
import com.qm.ns.activity.center.CenterLoginActivity;
import com.qm.ns.activity.center.CenterModeratorManageFormworkActivity;
import com.qm.ns.activity.center.CenterServiceRecordVideoActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.utils.resizeimage.CropImageActivity;
import com.qm.ns1543.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import cn.jpush.android.api.JPushInterface;
import server.StandInServer;

/**
 * Base of the tests: a fresh stand-in server per test, reached the way the app reaches its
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
	public void stopServer() throws Exception {
		// requests still queued run against this test's server, not the next one's
		final CountDownLatch drained = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
				drained.countDown();
			}
		});
		drained.await(60, TimeUnit.SECONDS);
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
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The activity an intent reaches: its component, or the one the manifest's intent filters route it to. */
	private static String target(Intent intent) {
		if (intent.getComponent() != null) {
			return intent.getComponent().getClassName();
		}
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		return info == null ? null : info.activityInfo.name;
	}

	/** The activity the given one started last, created and shown (once the screen has started it). */
	protected static <T extends Activity> T next(final Activity from, final Class<T> cls) throws Exception {
		Callable<Boolean> started = new Callable<Boolean>() {
			public Boolean call() {
				Intent last = shadowOf(from).peekNextStartedActivity();
				return last != null && cls.getName().equals(target(last));
			}
		};
		if (!started.call()) {
			waitFor(started);
		}
		return start(cls, shadowOf(from).getNextStartedActivity());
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
	protected static MainActivity openCenter(String phone) throws Exception {
		login(phone);
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.tv_tab_center);
		settle();
		return main;
	}

	/** Logged in, the personal data screen as the user reaches it: the avatar on the personal-center tab. */
	protected static CenterEditPesonalInfoActivity openPersonalInfo(String phone) throws Exception {
		MainActivity main = openCenter(phone);
		click(main, R.id.centerAvatarImageView);
		return next(main, CenterEditPesonalInfoActivity.class);
	}

	/** Logs the moderator (13800000002) in and opens the hub of the personal center's "manage" row. */
	protected static CenterModeratorManageFormworkActivity hub() throws Exception {
		MainActivity main = openCenter("13800000002");
		click(main, R.id.centerMenuItemLinearLayout3);
		return next(main, CenterModeratorManageFormworkActivity.class);
	}

	/** Points the app at a port where nothing listens, as when the server can't be reached; returns the server's port. */
	protected static String cutOffServer() throws Exception {
		String port = System.getProperty("http.proxyPort");
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		return port;
	}

	/** Pulls a pull-to-refresh list down far enough to start a refresh. */
	protected static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("no view " + id, v != null);
		assertTrue(v.performClick());
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** A table of the stand-in's store, for a test's setup or checks (created empty, as the server does). */
	protected static List<JsonObject> table(String name) {
		if (!StandInServer.db.containsKey(name)) {
			StandInServer.db.put(name, new ArrayList<JsonObject>());
		}
		return StandInServer.db.get(name);
	}

	/** Adds a row to a table of the stand-in's store. */
	protected static JsonObject add(String table, String json) {
		JsonObject row = JsonParser.parseString(json).getAsJsonObject();
		table(table).add(row);
		return row;
	}

	/** The row of the stand-in's store whose field has this value, or null. */
	protected static JsonObject stored(String table, String key, Object value) {
		for (JsonObject r : table(table)) {
			if (r.has(key) && r.get(key).getAsString().equals(String.valueOf(value))) {
				return r;
			}
		}
		return null;
	}

	/** Sends a request to the stand-in as the app does and returns its reply. */
	protected static JsonObject post(String controller, String request, String param) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort")
				+ "/index.php/Home/" + controller + "/index").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("{\"request\":\"" + request + "\",\"param\":" + param + "}").getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
	}

	/** The code the app had sent to this phone last (the stand-in keeps each MSGCODE it was asked to send). */
	protected static String smsCode(String phone) {
		String code = null;
		for (JsonObject sms : table("sms")) {
			if (sms.get("phone").getAsString().equals(phone)) {
				code = sms.get("code").getAsString();
			}
		}
		return code;
	}

	/** The alias the app gave the JPush stand-in. */
	protected static String alias() throws Exception {
		Field f = JPushInterface.class.getDeclaredField("alias");
		f.setAccessible(true);
		return (String) f.get(null);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toast());
			}
		});
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** A view of the showing dialog shown last that has it (the main screen may show its update dialog too). */
	protected static View dialogView(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int k = shown.size() - 1; k >= 0; k--) {
			if (shown.get(k).isShowing() && shown.get(k).findViewById(id) != null) {
				return shown.get(k).findViewById(id);
			}
		}
		return null;
	}

	/** Taps a button of the dialog shown last that has it. */
	protected static void dialogTap(int id) {
		assertEquals(View.VISIBLE, dialogView(id).getVisibility());
		assertTrue(dialogView(id).performClick());
	}

	/** Taps the button of a screen and confirms its dialog. */
	protected static void confirm(Activity a, int id) {
		click(a, id);
		dialogTap(R.id.confirmTextView);
	}

	protected static void waitFinished(final Activity screen) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	/** Waits until the screen finishes and hands its result to the screen that started it. */
	protected static void returnTo(Activity caller, Activity done) throws Exception {
		waitFinished(done);
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** Sends an editor's form and hands its result back to the screen that started it. */
	protected static void send(Activity editor, Activity caller) throws Exception {
		click(editor, R.id.operateTextView);
		returnTo(caller, editor);
	}

	/** The rows of data a list or grid shows (headers and footers aside). */
	protected static int rows(AbsListView list) {
		Adapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		return a == null ? 0 : a.getCount();
	}

	protected static void waitRows(final AbsListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == n;
			}
		});
	}

	/** Taps the row of a list or grid at this position (an XListView counts its header) as a user does. */
	protected static void tapRow(AbsListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The text of a view in the row at this position of a list or grid, as the adapter draws it. */
	protected static String cell(AbsListView list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	/** The view of data row k, as the adapter draws it (headers not counted). */
	protected static View row(ListView list, int k) {
		return list.getAdapter().getView(k + list.getHeaderViewsCount(), null, list);
	}

	/** The row the list shows at this position, laid out (headers counted). */
	protected static View child(ListView list, int position) {
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/** Waits until the rows between the list's header and footer show these texts, in this order. */
	protected static void shows(final ListView list, final int id, final String texts) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				String shown = "";
				for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
					shown += text(child(list, i), id) + " ";
				}
				return shown.trim().equals(texts);
			}
		});
	}

	/** The first list in a view. */
	protected static ListView listIn(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				ListView l = listIn(((ViewGroup) v).getChildAt(k));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** The list on a page of a screen's two-tab pager (the pager adds each page at index 0). */
	protected static ListView tab(Activity a, int page, int id) {
		ViewGroup pager = (ViewGroup) a.findViewById(R.id.centerOrderViewPager);
		View list = pager.getChildAt(pager.getChildCount() - 1 - page).findViewById(id);
		if (list instanceof ViewGroup && !(list instanceof ListView)) {
			for (int k = 0; k < ((ViewGroup) list).getChildCount(); k++) {
				if (((ViewGroup) list).getChildAt(k) instanceof ListView) {
					return (ListView) ((ViewGroup) list).getChildAt(k);
				}
			}
		}
		return (ListView) list;
	}

	/** Drags a row of the list to its left edge, as a finger does. */
	protected static void swipeLeft(ListView lv, View row) {
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		float right = lv.getWidth() - 5;
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, right / 2, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 5, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 5, y, 0));
	}

	/** Writes a picture of one colour, as the gallery, the camera or a crop app leaves one on the device. */
	protected static File picture(File file, int color) throws Exception {
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				image.setRGB(x, y, color);
			}
		}
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		return file;
	}

	/** Photos of these colours on the device, as the album picker returns several. */
	protected static ArrayList<String> photos(int... colors) throws Exception {
		ArrayList<String> chosen = new ArrayList<String>();
		for (int i = 0; i < colors.length; i++) {
			chosen.add(picture(new File(Environment.getExternalStorageDirectory(), "DCIM/photo" + i + ".png"), colors[i]).getPath());
		}
		return chosen;
	}

	/** The colours (middle pixel, sorted) of the pictures the Qiniu stand-in holds under these comma-joined URLs. */
	protected static String colours(String urls) {
		List<String> shown = new ArrayList<String>();
		for (String url : urls.split(",")) {
			Bitmap b = android.graphics.BitmapFactory.decodeByteArray(uploaded(url), 0, uploaded(url).length);
			shown.add(String.format("%06x", b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF));
		}
		java.util.Collections.sort(shown);
		return shown.toString();
	}

	/**
	 * Answers the gallery the screen opened with a picture file, as the gallery would, then confirms
	 * the crop screen that the "android.intent.action.CROP" request resolves to.
	 */
	protected static void pickPicture(Activity screen) throws Exception {
		File file = picture(new File(screen.getExternalFilesDir(null), "picked.png"), Color.RED);
		ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, gallery.intent.getAction());
		shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent cropIntent = shadowOf(screen).getNextStartedActivity();
		assertEquals(CropImageActivity.class.getName(),
				screen.getPackageManager().resolveActivity(cropIntent, 0).activityInfo.name);
		CropImageActivity crop = start(CropImageActivity.class, new Intent(cropIntent));
		click(crop, R.id.operateTextView);
		shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	/** Answers the last activity the screen started for a result, as the picker, camera or crop would. */
	protected static Intent answer(Activity a, Intent data) {
		Intent started = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
		return started;
	}

	/** What the Qiniu stand-in holds under an uploaded file's URL. */
	protected static byte[] uploaded(String url) {
		byte[] data = StandInServer.files.get(url.replaceFirst("^" + StandInServer.FILES + "/*", ""));
		assertNotNull(url, data);
		return data;
	}

	/**
	 * Records a clip as a user does: start, stop. There is no camera here, so the recorder writes an
	 * empty file; the test fills the file the screen keeps and gives the frame the thumbnail is taken from
	 * (Robolectric's retriever answers getFrameAtTime() with the frame at time 1).
	 */
	protected static void record(CenterServiceRecordVideoActivity recorder) throws Exception {
		click(recorder, R.id.startRecordImageButton);
		click(recorder, R.id.startRecordImageButton);
		File clip = null;
		for (File f : new File(Environment.getExternalStorageDirectory(), "qmfw/video_cache").listFiles()) {
			if (clip == null || f.getName().compareTo(clip.getName()) > 0) {
				clip = f;
			}
		}
		FileOutputStream out = new FileOutputStream(clip);
		out.write(("clip " + clip.getName()).getBytes("UTF-8"));
		out.close();
		ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
		click(recorder, R.id.confirmVideoImageButton);
	}

	/** The post saved last (the seed holds one of the staff member's). */
	protected static JsonObject newest() {
		List<JsonObject> posts = StandInServer.db.get("posts");
		return posts.get(posts.size() - 1);
	}
}
