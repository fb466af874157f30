/*
 * Checks what the personal center tab shows for each kind of account. rows() folds the title and
 * the labels of the visible menu rows into one string such as "title: label label", so a single
 * assertion fixes the title, which rows show and their order. The phone number passed to
 * openCenter picks the account. assertOpens clicks a row and compares the class of the next
 * started activity. Tests that need data add rows to the server tables with row() before the
 * screen loads them.
 */
package com.qm.ns.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.center.CenterLoginActivity;
import com.qm.ns.activity.center.CenterManageModeratorActivity;
import com.qm.ns.activity.center.CenterManageServiceReleaseMsgActivity;
import com.qm.ns.activity.center.CenterManageWalletActivity;
import com.qm.ns.activity.center.CenterMyCollectionActivity;
import com.qm.ns.activity.center.CenterNormalServiceOrderListActivity;
import com.qm.ns.activity.center.CenterWorkStatusActivity;
import com.qm.ns1543.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

public class PersonalCenterTest extends StandInTestBase {

	/**
	 * ROWS and LABELS are parallel arrays: index k of one pairs with index k of the other. Both
	 * skip from 5 to 7, and they must stay the same length.
	 */
	private static final int[] ROWS = { R.id.centerMenuItemLinearLayout1, R.id.centerMenuItemLinearLayout2,
			R.id.centerMenuItemLinearLayout3, R.id.centerMenuItemLinearLayout4, R.id.centerMenuItemLinearLayout5,
			R.id.centerMenuItemLinearLayout7 };
	private static final int[] LABELS = { R.id.centerMenuTextView1, R.id.centerMenuTextView2, R.id.centerMenuTextView3,
			R.id.centerMenuTextView4, R.id.centerMenuTextView5, R.id.centerMenuTextView7 };

	/** The labels of the rows the center shows, and its title. */
	private static String rows(MainActivity main) {
		// A guest gives "个人中心:" with nothing after the colon, because no row is visible.
		String s = text(main, R.id.title) + ":";
		for (int k = 0; k < ROWS.length; k++) {
			if (main.findViewById(ROWS[k]).getVisibility() == View.VISIBLE) {
				s += " " + text(main, LABELS[k]);
			}
		}
		return s;
	}

	private static void assertOpens(MainActivity main, int row, Class<?> screen) {
		click(main, row);
		// Only reads the intent the click queued; Robolectric's getNextStartedActivity also takes
		// it off the queue, and the target screen is never started.
		assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	private static void waitForText(final Activity a, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Calling equals on the expected text means a null view text simply reads as
				// false.
				return text.equals(text(a, id));
			}
		});
	}

	/**
	 * kv alternates key and value. Each value is stored as String.valueOf, so 700 becomes "700".
	 * An odd-length kv throws at its last key. The row goes into the named table and is also
	 * returned.
	 */
	private static JsonObject row(String table, Object... kv) {
		JsonObject row = new JsonObject();
		for (int k = 0; k < kv.length; k += 2) {
			row.addProperty((String) kv[k], String.valueOf(kv[k + 1]));
		}
		table(table).add(row);
		return row;
	}

	@Test
	public void aGuestIsSentToLogIn() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		click(main, R.id.tv_tab_center);
		assertEquals("个人中心:", rows(main));
		assertEquals(View.VISIBLE, main.findViewById(R.id.centerLoginTextView).getVisibility());
		assertOpens(main, R.id.centerAvatarImageView, CenterLoginActivity.class);
	}

	@Test
	public void customerRows() throws Exception {
		// The titles asserted in these tests show which account each number opens: ...003 gives
		// 个人中心, ...002 gives 版主中心, ...004 gives 服务中心 and ...001 gives 代理中心.
		MainActivity main = openCenter("13800000003");
		assertEquals("个人中心: 我的服务 我的账户", rows(main));
		waitForText(main, R.id.centerMenuTextView2a, "￥0.00");
		assertOpens(main, R.id.centerMenuItemLinearLayout1, CenterNormalServiceOrderListActivity.class);
	}

	@Test
	public void moderatorRows() throws Exception {
		MainActivity main = openCenter("13800000002");
		assertEquals("版主中心: 我的服务 推荐审核 模板管理 我的账户 钱包管理 广告管理", rows(main));
		waitForText(main, R.id.circle_menu_item_text1, "保姆");
		assertOpens(main, R.id.centerMenuItemLinearLayout2, CenterManageServiceReleaseMsgActivity.class);
	}

	@Test
	public void staffRows() throws Exception {
		MainActivity main = openCenter("13800000004");
		assertEquals("服务中心: 钱包管理 工作状态 我的发布 我的预约 我的服务 服务订单", rows(main));
		assertOpens(main, R.id.centerMenuItemLinearLayout2, CenterWorkStatusActivity.class);
	}

	@Test
	public void agentRows() throws Exception {
		MainActivity main = openCenter("13800000001");
		assertEquals("代理中心: 我的账户 模板管理 用户管理 版主管理 广告管理 数据管理", rows(main));
		assertOpens(main, R.id.centerMenuItemLinearLayout4, CenterManageModeratorActivity.class);
	}

	@Test
	public void theBalanceRowOpensTheWalletWithThisMonthsIncome() throws Exception {
		// The month prefix follows the device clock, so orders 701 to 703 fall in the current
		// month on whatever day the test runs.
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		// The assertions below expect a balance of ￥420.00 = 300 (order 700) + 120 (order 701).
		// Order 702 has status 2 and 703 belongs to sid 22, so both stay out. The income list then
		// shows only 701, at 120.
		row("orders", "id", 700, "dx", 1, "sid", 21, "status", 4, "price", "300", "addtime", "2026-07-02 10:00:00");
		row("orders", "id", 701, "dx", 1, "sid", 21, "status", 5, "price", "120", "addtime", month + "-01 09:30:00");
		row("orders", "id", 702, "dx", 1, "sid", 21, "status", 2, "price", "90", "addtime", month + "-01 10:00:00");
		row("orders", "id", 703, "dx", 1, "sid", 22, "status", 4, "price", "80", "addtime", month + "-01 11:00:00");
		MainActivity main = openCenter("13800000004");
		waitForText(main, R.id.centerMenuTextView1a, "￥420.00");
		click(main, R.id.centerMenuItemLinearLayout1);
		CenterManageWalletActivity wallet = next(main, CenterManageWalletActivity.class);
		assertEquals("钱包管理", text(wallet, R.id.title));
		// The list is the first child of the view with this id, not that view itself.
		final ListView list = (ListView) ((ViewGroup) wallet.findViewById(R.id.centerUncompletedOrderListView)).getChildAt(0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A count above one includes the header. settle() then lets later updates land
				// before the exact count is checked.
				return list.getAdapter().getCount() > 1;
			}
		});
		settle();
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
		// The time is shown to the minute: "-01 09:30:00" becomes "-01 09:30".
		assertEquals(month + "-01 09:30", text(row(list, 0), R.id.incomeDateTextView));
		assertEquals("120", text(row(list, 0), R.id.incomeAmountTextView));
	}

	@Test
	public void myCollectionListsThePostedDemands() throws Exception {
		login("13800000003");
		// The demand row is added before the screen starts, so its first load finds it.
		row("demands", "id", 703, "aid", 3, "uid", "1543", "title", "找住家保姆", "addr", "深圳市南山区",
				"worktime", "2026-07-01 至 2026-07-31", "addtime", "2026-07-01 09:00:00");
		CenterMyCollectionActivity collection = start(CenterMyCollectionActivity.class, new Intent());
		final ListView list = (ListView) collection.findViewById(R.id.centerMyMsgListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		View row = child(list, 0);
		assertEquals("找住家保姆", text(row, R.id.postTitleTextView));
		// The content line joins addr and worktime with a comma.
		assertEquals("深圳市南山区,2026-07-01 至 2026-07-31", text(row, R.id.postContentTextView));
	}
}
