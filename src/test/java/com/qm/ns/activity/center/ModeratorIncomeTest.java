/*
 * Checks the income pages of the moderator account 13800000002 against four orders of section 11.
 * The test covers the monthly totals, the list of this month's paid orders, one order's detail and
 * last month's list. sectionOrder adds each order to the orders table with its start, end and add
 * times all set to the given moment.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns1543.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

public class ModeratorIncomeTest extends StandInTestBase {

	@Test
	public void monthTotalsAreTheSumsOfThePaidOrdersAndListThem() throws Exception {
		Calendar day = Calendar.getInstance();
		// Every order falls on day 1 at 10:00, either in this month or, after stepping back one
		// month, in last month.
		day.set(Calendar.DAY_OF_MONTH, 1);
		String thisMonth = new SimpleDateFormat("yyyy-MM-dd 10:00:00").format(day.getTime());
		day.add(Calendar.MONTH, -1);
		String lastMonth = new SimpleDateFormat("yyyy-MM-dd 10:00:00").format(day.getTime());
		// Statuses 5 and 4 are expected to count and status 3 not. This month totals 30 + 120 =
		// 150, leaving out order 903's 50, and last month totals 200 from order 904.
		sectionOrder(901, 5, "30", thisMonth, "张先生");
		sectionOrder(902, 4, "120", thisMonth, "李女士");
		sectionOrder(903, 3, "50", thisMonth, "未付款");
		sectionOrder(904, 5, "200", lastMonth, "王先生");

		MainActivity main = openCenter("13800000002");
		click(main, R.id.centerMenuItemLinearLayout5);
		final CenterModeratorCheckProfitActivity totals = next(main, CenterModeratorCheckProfitActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(totals, R.id.currentMonthProfitTextView).equals("￥150.00");
			}
		});
		assertEquals("￥200.00", text(totals, R.id.lastMonthProfitTextView));

		click(totals, R.id.currentMonthDetailProfitTextView1);
		CenterModeratorCheckProfitListActivity list = next(totals, CenterModeratorCheckProfitListActivity.class);
		ListView orders = (ListView) list.findViewById(R.id.centerManageDetailProfitListView);
		// This month's list is expected to have two rows, for orders 901 and 902, with the 120
		// order first.
		waitRows(orders, 2);
		assertEquals("+120", cell(orders, 0, R.id.moneyTextView));
		// Calendar.MONTH is zero-based, so adding 1 gives the shown month; with day 1 the label
		// reads, for example, 3-1 in March.
		assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "-1", cell(orders, 0, R.id.dayTextView));
		tapRow(orders, 0);
		CenterModeratorCheckProfitOrderDetailActivity detail = next(list, CenterModeratorCheckProfitOrderDetailActivity.class);
		assertEquals("李阿姨", text(detail, R.id.serviceOrderNameTextView));
		// The detail shows the amount followed by the app's rmb string.
		assertEquals("120" + list.getString(R.string.rmb), text(detail, R.id.serviceAmountTextView));

		// Last month's list, opened from the same totals screen, is expected to hold one row,
		// order 904.
		click(totals, R.id.currentMonthDetailProfitTextView2);
		waitRows((ListView) next(totals, CenterModeratorCheckProfitListActivity.class)
				.findViewById(R.id.centerManageDetailProfitListView), 1);
	}

	/** An order of section 11 for staff 21, at the given status, price and end of service. */
	static void sectionOrder(int id, int status, String price, String etime, String telname) {
		// Each order uses staff 21, customer account 3 and dx 1, and its price is written without
		// quotes so it is stored as a number. The telname of order 903 only labels the unpaid
		// order.
		add("orders", "{'id':" + id + ",'num':'N" + id + "','sid':21,'cid':11,"
				+ "'dx':1,'aid':3,'type':0,'status':" + status + ",'price':" + price + ",'stime':'" + etime + "','etime':'"
				+ etime + "','addtime':'" + etime + "','track':'1','telname':'" + telname + "','addr':'深圳市福田区'}");
	}
}
