/*
 * Drives the main screen's life tab through its article list. One test opens an article and waits
 * for its picture to load; the other cuts the server off and refreshes to reach the error state.
 * Both begin with articles(), which starts MainActivity, switches tabs with tv_tab_bible and waits
 * until the list adapter holds exactly four entries.
 */
package com.qm.ns.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.life.LifeMsgDetailActivity;
import com.qm.ns1543.R;

import org.junit.Test;

import java.util.concurrent.Callable;

public class LifeTest extends StandInTestBase {

	/** The life tab of a new main screen, once it lists its articles. */
	private static ListView articles() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.tv_tab_bible);
		final ListView list = (ListView) main.findViewById(R.id.lifeListListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends only on a count of exactly four, so seeding more or fewer
				// articles, or adding rows, keeps this condition false.
				return list.getAdapter().getCount() == 2 + 2;
			}
		});
		return list;
	}

	@Test
	public void lifeTabListsArticlesAndOpensOneWithItsPicture() throws Exception {
		ListView list = articles();
		MainActivity main = (MainActivity) list.getContext();
		View row = child(list, 1);
		assertEquals("夏季厨房清洁小窍门", text(row, R.id.bibleTypeTextView));

		// Clicks the same row whose type text was just read, so the detail screen's title must
		// match it.
		list.performItemClick(row, 1, 0);
		LifeMsgDetailActivity detail = next(main, LifeMsgDetailActivity.class);
		assertEquals("夏季厨房清洁小窍门", text(detail, R.id.title));
		final View picture = detail.findViewById(R.id.lifeDetailImageView);
		// the picture is downloaded from the server and scaled to the view's width
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Measures at an exact width of 320 with height left free. The height comes out as
				// 320 only once a picture with equal width and height fills that width, so this
				// waits for the download.
				picture.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				return picture.getMeasuredHeight() == 320;
			}
		});
		// By the time the picture is in, the dialog must no longer show.
		assertFalse(dialog().isShowing());
	}

	@Test
	public void aRefreshThatMeetsNoServerShowsTheErrorState() throws Exception {
		ListView list = articles();
		MainActivity main = (MainActivity) list.getContext();
		// The server is cut only after the list has loaded, so only the refresh below meets the
		// failure.
		cutOffServer();
		FragmentLife life = null;
		// Keeps the last FragmentLife found; if none is attached, life stays null and the call
		// below throws.
		for (Object fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FragmentLife) {
				life = (FragmentLife) fragment;
			}
		}
		life.onRefresh();
		// The status view is looked up from the list's parent, since it is a sibling of the list.
		final View status = ((View) list.getParent()).findViewById(R.id.dataStatusView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return status.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("获取数据失败", ((TextView) status.findViewById(R.id.dataStatusTextView)).getText().toString());
		// On failure the list is hidden with GONE, not just emptied.
		assertEquals(View.GONE, list.getVisibility());
	}
}
