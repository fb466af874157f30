/*
 * Drives the app's entry path under Robolectric: the splash screen, restoring a stored login, and
 * the tab pager of the main screen. Each test builds activities through StandInTestBase helpers,
 * then checks the outcome in the static state of BaseConfig, in stored preferences and in view
 * state.
 */
package com.qm.ns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.center.CenterManageWalletActivity;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

public class StartTest extends StandInTestBase {

	@Test
	public void splashOpensTheTabsFilledFromTheServer() throws Exception {
		// a rotation recreates the splash; the old splash's floating windows go with it
		WelcomeActivity1 welcome = Robolectric.buildActivity(WelcomeActivity1.class).setup().recreate().get();
		settle();
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService("window");
		// The start image sits in a window added through the window manager, so it is looked up
		// among the views that ShadowWindowManagerImpl records, not in the activity's view tree.
		List<View> views = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
		View startImage = null;
		int starts = 0;
		for (View v : views) {
			if (v.findViewById(R.id.startImageView) != null) {
				startImage = v.findViewById(R.id.startImageView);
				starts++;
			}
		}
		// Exactly one window must hold startImageView; a count of two would mean the window of the
		// splash that recreate() replaced was left attached.
		assertEquals(1, starts);
		startImage.performClick();
		final MainActivity main = next(welcome, MainActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return BaseConfig.PUBLIC_PARAMS_VO != null;
			}
		});
		assertTrue(new SharedPreferencesService(main).getString("public_params").contains("standin-rong-sk"));
		assertEquals(0, ((ViewPager) main.findViewById(R.id.main_vPager)).getCurrentItem());
		// the first tab: the recommended post of the seeded staff, the search panel closed
		final ListView circle = (ListView) main.findViewById(R.id.circleListListView);
		// The list wraps its adapter in a HeaderViewListAdapter, so the count is taken from the
		// wrapped adapter to leave header rows out; 1 is the single recommended post.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((HeaderViewListAdapter) circle.getAdapter()).getWrappedAdapter().getCount() == 1;
			}
		});
		assertEquals(View.GONE, main.findViewById(R.id.searchLinearLayout).getVisibility());
		main.findViewById(R.id.operateImageView).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.searchLinearLayout).getVisibility());
	}

	@Test
	public void theSplashRestoresTheLoginOfAnEarlierRun() throws Exception {
		login("13800000003");
		// With the in-memory login cleared, the values read after start() can only come from the
		// splash restoring what login() stored.
		BaseConfig.userInfoVo = null;
		BaseConfig.USER_TYPE = 0;
		start(WelcomeActivity1.class, new Intent());
		assertEquals(3, BaseConfig.userInfoVo.getId());
		assertEquals(1, BaseConfig.USER_TYPE);
	}

	@Test
	public void aScreenReturningAnIndexSelectsThatTab() throws Exception {
		login("13800000004");
		MainActivity main = start(MainActivity.class, new Intent());
		CenterManageWalletActivity wallet = start(CenterManageWalletActivity.class, new Intent());
		click(wallet, R.id.backImgBtn);
		// Request code 4 and the result the wallet screen set on back are passed in by hand,
		// because the two activities were started separately; main must then select tab index 3.
		main.onActivityResult(4, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
		assertEquals(3, ((ViewPager) main.findViewById(R.id.main_vPager)).getCurrentItem());
	}
}
