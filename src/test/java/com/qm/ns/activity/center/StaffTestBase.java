package com.qm.ns.activity.center;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qm.ns.StandInTestBase;
import com.qm.ns1543.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.StandInServer;

/** Helpers of the staff member's jobs (13800000004, staff record 21). */
abstract class StaffTestBase extends StandInTestBase {

	/** Sends a request to the stand-in as the app does and returns its reply. */
	static JsonObject post(String controller, String request, String param) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort")
				+ "/index.php/Home/" + controller + "/index").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("{\"request\":\"" + request + "\",\"param\":" + param + "}").getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
	}

	static ListView listIn(View v) {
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

	static int rows(ListView list) {
		Adapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		return a == null ? 0 : a.getCount();
	}

	static Callable<Boolean> rowsAre(final ListView list, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) == n;
			}
		};
	}

	/** The view of data row k (headers counted as the list counts them). */
	static View row(ListView list, int k) {
		int position = k + list.getHeaderViewsCount();
		return list.getAdapter().getView(position, null, list);
	}

	static void tapRow(ListView list, int k) {
		int position = k + list.getHeaderViewsCount();
		list.performItemClick(row(list, k), position, position);
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A view of the showing dialog shown last that has it (the main screen may show its update dialog too). */
	static View dialogView(int id) {
		List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		for (int k = shown.size() - 1; k >= 0; k--) {
			if (shown.get(k).isShowing() && shown.get(k).findViewById(id) != null) {
				return shown.get(k).findViewById(id);
			}
		}
		return null;
	}

	/** Taps a button of the custom dialog shown last. */
	static void dialogTap(int id) {
		assertTrue(dialogView(id).performClick());
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	static void returnTo(Activity caller, Activity finished) {
		assertTrue(finished.isFinishing());
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	static Callable<Boolean> toastIs(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	/**
	 * Records a clip as a user does: start, stop. There is no camera here, so the recorder writes an
	 * empty file; the test fills the file the screen keeps and gives the frame the thumbnail is taken from
	 * (Robolectric's retriever answers getFrameAtTime() with the frame at time 1).
	 */
	static void record(CenterServiceRecordVideoActivity recorder) throws Exception {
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

	/** The post saved last (the seed holds one of this staff member's). */
	static JsonObject newest() {
		List<JsonObject> posts = StandInServer.db.get("posts");
		return posts.get(posts.size() - 1);
	}

	static String key(String url) {
		return url.replaceFirst("^" + StandInServer.FILES + "/*", "");
	}

	/** A photo on the device, as the album picker returns it. */
	static ArrayList<String> photo() throws Exception {
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add(photo.getPath());
		return chosen;
	}

	/** Drags a row of the list to its left edge, as a finger does. */
	static void swipeLeft(ListView lv, View row) {
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		float right = lv.getWidth() - 5;
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, right / 2, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 5, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 5, y, 0));
	}
}
