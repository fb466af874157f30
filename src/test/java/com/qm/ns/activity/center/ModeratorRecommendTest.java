/*
 * Covers the recommended tab of the post check screen. Withdrawing a recommended post empties that
 * tab and hides the main circle feed. Recommending it again from the waiting tab brings it back
 * into a freshly started feed. recommended() logs in and opens the screen, and both tests read the
 * screen back from the list's context. The second test taps one withdraw view twice.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.qm.ns.activity.MainActivity;
import com.qm.ns.StandInTestBase;
import com.qm.ns1543.R;

import org.junit.Test;

import java.util.concurrent.Callable;

public class ModeratorRecommendTest extends StandInTestBase {

	/** The moderator's recommended posts, listed in the post check screen. */
	private static ListView recommended() throws Exception {
		// Logs in with the moderator's number and opens the personal center of the main screen.
		MainActivity main = openCenter("13800000002");
		click(main, R.id.centerMenuItemLinearLayout2);
		CenterManageServiceReleaseMsgActivity check = next(main, CenterManageServiceReleaseMsgActivity.class);
		// The completed tab, index 1, holds the recommended posts.
		click(check, R.id.completedOrderTextView);
		ListView recommended = tab(check, 1, R.id.centerManageReleaseMsgListView);
		waitRows(recommended, 1);
		return recommended;
	}

	@Test
	public void postIsWithdrawnAndRecommendedAgainAndTheCircleFollows() throws Exception {
		ListView recommended = recommended();
		CenterManageServiceReleaseMsgActivity check = (CenterManageServiceReleaseMsgActivity) recommended.getContext();
		assertEquals(check.getString(R.string.cancel_recommand), cell(recommended, 1, R.id.postCheckTextView));
		// Position 1 is the one recommended post; its check view withdraws it.
		recommended.getAdapter().getView(1, null, recommended).findViewById(R.id.postCheckTextView).performClick();
		waitRows(recommended, 0);
		assertEquals(check.getString(R.string.cancel_checked_success), toast());
		// A new MainActivity loads the feed again. With nothing recommended, the feed list is
		// hidden rather than shown empty.
		final ListView feed = (ListView) start(MainActivity.class, new Intent()).findViewById(R.id.circleListListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return feed.getVisibility() == View.GONE;
			}
		});

		click(check, R.id.uncompletedOrderTextView);
		ListView waiting = tab(check, 0, R.id.centerManageReleaseMsgListView);
		waitRows(waiting, 1);
		// The withdrawn post now waits in tab 0, and the same view there recommends it.
		waiting.getAdapter().getView(1, null, waiting).findViewById(R.id.postCheckTextView).performClick();
		waitRows(waiting, 0);
		assertEquals(check.getString(R.string.checked_success), toast());
		final ListView feed2 = (ListView) start(MainActivity.class, new Intent()).findViewById(R.id.circleListListView);
		waitRows(feed2, 1);
		assertEquals("住家保姆，会做饭带小孩", cell(feed2, 1, R.id.circleTitleTextView));
	}

	@Test
	public void aDoubleTapWithdrawsThePostOnce() throws Exception {
		ListView recommended = recommended();
		CenterManageServiceReleaseMsgActivity check = (CenterManageServiceReleaseMsgActivity) recommended.getContext();
		View withdraw = recommended.getAdapter().getView(1, null, recommended).findViewById(R.id.postCheckTextView);
		withdraw.performClick();
		withdraw.performClick();
		waitRows(recommended, 0);
		// settle lets any second request finish before the row count and toast are checked again.
		settle();
		assertEquals(0, rows(recommended));
		assertEquals(check.getString(R.string.cancel_checked_success), toast());
	}
}
