package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;

import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.utils.resizeimage.CropImageActivity;
import com.qm.ns1543.R;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The agent's jobs start in the personal center of the logged-in agent (13800000001). */
abstract class AgentTestBase extends StandInTestBase {

	static MainActivity agentCenter() throws Exception {
		MainActivity main = next(login("13800000001"), MainActivity.class);
		click(main, R.id.tv_tab_center);
		settle();
		return main;
	}

	/** Taps the row of a list or grid as a user does. */
	static void tapRow(AbsListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Waits until the list shows n rows of data (headers and footers aside). */
	static void waitRows(final AbsListView list, final int n) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Adapter a = list.getAdapter();
				if (a instanceof HeaderViewListAdapter) {
					a = ((HeaderViewListAdapter) a).getWrappedAdapter();
				}
				return a != null && a.getCount() == n;
			}
		});
	}

	static void waitFinished(final Activity screen) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	/** Hands the result the finished screen set back to the screen that started it. */
	static void returnTo(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/** Writes a small picture, as the gallery or a crop app leaves one on the device. */
	static void writePicture(File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * Answers the gallery the screen opened with a picture file, as the gallery would, then confirms
	 * the crop screen that the "android.intent.action.CROP" request resolves to.
	 */
	static void pickPicture(Activity screen) throws Exception {
		File file = new File(screen.getExternalFilesDir(null), "picked.png");
		writePicture(file);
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
}
