/*
 * Opens the work-status screen from the center menu and checks which of two image views carries
 * the checked drawable. It then taps the rest frame and confirms that the icons swap and that the
 * first staff row stores status 1. Finally it starts the screen again, so the rest state must be
 * loaded back rather than left in the old views.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns1543.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import server.StandInServer;

/** The staff member switches between on duty and rest, and the switch holds. */
public class StaffWorkStatusTest extends StandInTestBase {

	/**
	 * Returns the resource id the view's drawable was created from, or 0 when no drawable is set,
	 * so the result can be compared directly with R.drawable ids.
	 */
	static int icon(CenterWorkStatusActivity a, int id) {
		ImageView v = (ImageView) a.findViewById(id);
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * True only when the first image shows the working drawable and the second shows the rest
	 * drawable; shows(a, checked, unchecked) therefore means on duty, and the swapped pair means
	 * at rest.
	 */
	static Callable<Boolean> shows(final CenterWorkStatusActivity a, final int working, final int rest) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return icon(a, R.id.workStatusImageView1) == working && icon(a, R.id.workStatusImageView2) == rest;
			}
		};
	}

	@Test
	public void switchesToRestAndKeepsIt() throws Exception {
		MainActivity main = openCenter("13800000004");
		click(main, R.id.centerMenuItemLinearLayout2);
		CenterWorkStatusActivity status = next(main, CenterWorkStatusActivity.class);
		waitFor(shows(status, R.drawable.status_checked, R.drawable.status_unchecked));

		click(status, R.id.restStatusFrame);
		waitFor(shows(status, R.drawable.status_unchecked, R.drawable.status_checked));
		// The tap must reach the server table, not only the icons: status 1 in the first staff row
		// is the stored rest value.
		assertEquals(1, StandInServer.db.get("staff").get(0).get("status").getAsInt());

		// A new instance with an empty intent has none of the first screen's view state, so the
		// rest icon here can come only from the stored status.
		CenterWorkStatusActivity again = start(CenterWorkStatusActivity.class, new android.content.Intent());
		waitFor(shows(again, R.drawable.status_unchecked, R.drawable.status_checked));
	}
}
