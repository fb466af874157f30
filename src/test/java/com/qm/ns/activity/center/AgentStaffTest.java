/*
 * Checks two agent screens opened from the center menu: the staff list of a service template with
 * one member's detail, and the agent data page with the balance and this month's figures. The
 * second test replaces the orders table with three orders of its own before logging in, so its
 * figures depend only on those.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import server.StandInServer;

public class AgentStaffTest extends StandInTestBase {

	@Test
	public void staffOfATemplateAreListedAndOneIsShown() throws Exception {
		MainActivity main = openCenter("13800000001");
		click(main, R.id.centerMenuItemLinearLayout3);
		CenterManageServiceListActivity templates = next(main, CenterManageServiceListActivity.class);
		XListView list = (XListView) templates.findViewById(R.id.centerManageServiceListView);
		waitRows(list, 3);
		// Row 1 is the template the test expects to be titled 保姆. Its staff grid must then show
		// one member, whose detail fields are compared with the expected name, phone and service
		// type.
		tapRow(list, 1);
		CenterManageServiceUserActivity staff = next(templates, CenterManageServiceUserActivity.class);
		assertEquals("保姆", text(staff, R.id.title));
		GridView grid = (GridView) staff.findViewById(R.id.manageServiceUserGridView);
		waitRows(grid, 1);
		tapRow(grid, 0);
		CenterServiceUserDetailActivity detail = next(staff, CenterServiceUserDetailActivity.class);
		assertEquals("李阿姨", text(detail, R.id.addUserNameEditText));
		assertEquals("13800000004", text(detail, R.id.addUserPhoneEditText));
		assertEquals("住家保姆", text(detail, R.id.addUserServiceTypeEditText));
	}

	@Test
	public void agentDataShowsTheBalanceAndThisMonthsIncome() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar lastMonth = Calendar.getInstance();
		lastMonth.add(Calendar.MONTH, -1);
		// Putting a fresh list clears any orders the server started with, so the expected totals
		// come only from orders 91 to 93.
		StandInServer.db.put("orders", new ArrayList<JsonObject>());
		// Order 91 is status 4 ending now, 92 is status 5 ending a month ago, and 93 is status 3
		// ending now. Each etime uses the same yyyy-MM-dd HH:mm:ss pattern as the format above.
		for (String o : new String[] {
				"{id:91,sid:21,dx:1,cid:11,aid:3,status:4,price:'120.00',etime:'" + f.format(Calendar.getInstance().getTime()) + "'}",
				"{id:92,sid:21,dx:1,cid:11,aid:3,status:5,price:'80.50',etime:'" + f.format(lastMonth.getTime()) + "'}",
				"{id:93,sid:21,dx:1,cid:11,aid:3,status:3,price:'60.00',etime:'" + f.format(Calendar.getInstance().getTime()) + "'}" }) {
			add("orders", o);
		}
		MainActivity main = openCenter("13800000001");
		click(main, R.id.centerMenuItemLinearLayout7);
		final CenterAgentCheckDataActivity data = next(main, CenterAgentCheckDataActivity.class);
		// Both texts are filled only when replies arrive, so the test waits until neither is empty
		// before comparing.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(data, R.id.walletTextView).length() > 0 && text(data, R.id.incomeTextView).length() > 0;
			}
		});
		// Expected figures: the balance 200.50 is 120.00 (order 91) plus 80.50 (order 92), with
		// order 93 at status 3 left out. This month has one order, 91, for 120.00, because 92
		// ended last month.
		assertEquals("账户余额：￥200.50", text(data, R.id.walletTextView));
		assertEquals("本月订单：1 单", text(data, R.id.orderNumTextView));
		assertEquals("本月收入：￥120.00", text(data, R.id.incomeTextView));
	}
}
