package com.qm.ns.activity.center;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns1543.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import server.StandInServer;

/** The moderator's jobs start in the personal center of the logged-in moderator (13800000002). */
abstract class ModeratorTestBase extends StandInTestBase {

	/** Logs the moderator in and opens the hub of the personal center's "manage" row. */
	static CenterModeratorManageFormworkActivity hub() throws Exception {
		MainActivity main = openCenter("13800000002");
		click(main, R.id.centerMenuItemLinearLayout3);
		return next(main, CenterModeratorManageFormworkActivity.class);
	}

	/** Taps the row of a list or grid as a user does (an XListView counts its header). */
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

	/** The text of a view in a row of a list or grid, as the adapter draws it. */
	static String cell(AbsListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The list on a page of a screen's two-tab pager (the pager adds each page at index 0). */
	static ListView tab(Activity a, int page, int id) {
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

	/** Taps the button of a screen and confirms its dialog. */
	static void confirm(Activity a, int id) {
		click(a, id);
		dialog().findViewById(R.id.confirmTextView).performClick();
	}

	/** A picture file as the gallery or the crop would leave it on the device. */
	static File picture(String path, int rgb) throws Exception {
		File f = new File(Environment.getExternalStorageDirectory(), path);
		f.getParentFile().mkdirs();
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ImageIO.write(img, "png", f);
		return f;
	}

	/** Answers the last activity the screen started for a result, as the picker, camera or crop would. */
	static Intent answer(Activity a, Intent data) {
		Intent started = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(started, Activity.RESULT_OK, data);
		return started;
	}

	/** Waits until the screen finishes and hands its result to the screen that started it. */
	static void returnTo(Activity caller, final Activity done) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return done.isFinishing();
			}
		});
		shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** What the Qiniu stand-in holds under an uploaded picture's URL. */
	static byte[] uploaded(String url) {
		byte[] data = StandInServer.files.get(url.replace(StandInServer.FILES, ""));
		assertNotNull(url, data);
		return data;
	}

	/** The row of the stand-in's store with this id. */
	static JsonObject stored(String table, int id) {
		for (JsonObject row : StandInServer.db.get(table)) {
			if (row.get("id").getAsInt() == id) {
				return row;
			}
		}
		return null;
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}
}
