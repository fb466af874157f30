/*
 * Drives the moderator's order screens end to end with two bookings made by order(): one for a
 * staff member and one for a supply, each carried on until the server's order row reaches status
 * 5. The tests move between activities with the base class helpers. Each step waits for its list
 * rows or a server field before it taps the next view. The JsonObject from stored() is read again
 * inside the waitFor polls, so the tests count on later server writes showing in that same object.
 * rowButton and waitStatus act on the first order row of a list.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import org.junit.Test;

import java.util.concurrent.Callable;

public class ModeratorOrdersTest extends StandInTestBase {

	@Test
	public void serviceOrderIsListedTimedAndItsPaymentConfirmed() throws Exception {
		// Books staff member 21; the name later read from the list cells is the telname that
		// order() sends.
		final int id = order(1, 21);
		post("Services", "UPDORDERS", "{\"id\":" + id + ",\"type\":1}");
		CenterModeratorManageFormworkActivity hub = hub();
		click(hub, R.id.manageServiceOrdersLinearLayout);
		CenterModeratorServiceOrderListActivity list = next(hub, CenterModeratorServiceOrderListActivity.class);
		// Tab 0 lists the orders still open. Index 1, not 0, is read for the first order row here
		// and in the helpers below.
		ListView arranged = tab(list, 0, R.id.centerUncompletedOrderListView1);
		waitRows(arranged, 1);
		assertEquals("张先生", cell(arranged, 1, R.id.serviceOrderNameTextView));
		tapRow(arranged, 1);
		// peek leaves the intent queued, so next() below still opens the detail while the test
		// keeps a copy for the relaunch further down.
		Intent opened = shadowOf(list).peekNextStartedActivity();
		CenterModeratorSerivceOrderDetailActivity shown = next(list, CenterModeratorSerivceOrderDetailActivity.class);
		assertEquals("张先生", text(shown, R.id.serviceOrderNameTextView));
		// Opened from this list, the detail hides its operate button.
		assertEquals(View.GONE, shown.findViewById(R.id.serviceOrderOperateTextView).getVisibility());

		// the older list, started by the host
		CenterModeratorOrderListActivity older = start(CenterModeratorOrderListActivity.class, new Intent());
		// The same booking must also show in tab 0 of this list when it is started with an empty
		// intent.
		waitRows(tab(older, 0, R.id.centerUncompletedOrderListView1), 1);

		// the detail as the supplies order list's completed tab opens it: start, stop, confirm
		final CenterModeratorSerivceOrderDetailActivity detail = start(CenterModeratorSerivceOrderDetailActivity.class,
				new Intent(opened).putExtra("intentType", 2));
		// Fetched once; every poll below rereads its fields.
		final JsonObject row = stored("orders", "id", id);
		confirm(detail, R.id.serviceOrderOperateTextView);
		// The start step counts as done once the server has stored stime and the screen shows
		// exactly that value.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row.has("stime") && text(detail, R.id.serviceStartTimeTextView).equals(row.get("stime").getAsString());
			}
		});
		// The stop step is judged only by the amount text the screen then shows.
		confirm(detail, R.id.serviceOrderOperateTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(detail, R.id.serviceAmountTextView).equals("30.0元");
			}
		});
		// The third confirm closes the order at status 5.
		confirm(detail, R.id.serviceOrderOperateTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row.get("status").getAsInt() == 5;
			}
		});
		// settle lets queued work finish, so the success toast exists before it is read.
		settle();
		assertEquals("确认收款成功，服务完成！", toast());
	}

	@Test
	public void supplyReservationIsAcceptedTimedAndItsPaymentConfirmed() throws Exception {
		// Creates a supply priced 120. Its new id comes back under result.id and is booked with dx
		// 2.
		JsonObject goods = post("Goods", "ADDGOODS", "{\"uid\":\"1543\",\"mid\":2,\"cid\":11,\"name\":\"除螨\","
				+ "\"sala\":\"120\",\"type\":4,\"logo\":\"\",\"picture\":\"\",\"style\":0,\"content\":\"床品除螨\",\"isShow\":1}");
		final int id = order(2, goods.getAsJsonObject("result").get("id").getAsInt());
		final JsonObject row = stored("orders", "id", id);
		CenterModeratorManageFormworkActivity hub = hub();
		click(hub, R.id.serviceSuppliesReservationListLinearLayout);
		CenterModeratorSuppliesReservationListActivity reservations = next(hub, CenterModeratorSuppliesReservationListActivity.class);
		XListView reservationList = (XListView) reservations.findViewById(R.id.circleListListView);
		waitRows(reservationList, 1);
		tapRow(reservationList, 1);
		CenterServiceMyReservationDetailActivity reservation = next(reservations, CenterServiceMyReservationDetailActivity.class);
		// Accepting the reservation sets the order row to status 1.
		confirm(reservation, R.id.orderAcceptTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row.get("status").getAsInt() == 1;
			}
		});
		settle();
		// Tapping the dialog's cancel view after acceptance leads on to the supplies order list.
		dialogTap(R.id.cancelTextView);
		CenterModeratorSuppliesOrderListActivity list = next(reservation, CenterModeratorSuppliesOrderListActivity.class);

		ListView arranged = tab(list, 0, R.id.centerUncompletedOrderListView1);
		waitRows(arranged, 1);
		// Each rowButton moves the order one step on. The status cell is polled because the change
		// shows only after the server replies.
		rowButton(arranged);
		waitStatus(arranged, "服务中");
		rowButton(arranged);
		waitStatus(arranged, "待付款");
		// The order keeps the 120 price sent with ADDGOODS.
		assertEquals(120, row.get("price").getAsInt());
		// the customer pays offline
		post("Users", "UPDORDER", "{\"id\":" + id + ",\"status\":4}");

		// After the status 4 write, the order belongs in the completed tab (index 1). That tab
		// must show exactly one row whose button offers to confirm the money received.
		click(list, R.id.completedOrderTextView);
		final ListView completed = tab(list, 1, R.id.centerUncompletedOrderListView1);
		final String received = list.getString(R.string.confirm_received_money);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(completed) == 1 && received.equals(cell(completed, 1, R.id.serviceOrderOperateTextView));
			}
		});
		tapRow(completed, 1);
		// The detail opened from the completed tab shows the same button text, and confirming it
		// finishes the order at status 5.
		CenterModeratorSerivceOrderDetailActivity detail = next(list, CenterModeratorSerivceOrderDetailActivity.class);
		assertEquals(received, text(detail, R.id.serviceOrderOperateTextView));
		confirm(detail, R.id.serviceOrderOperateTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return row.get("status").getAsInt() == 5;
			}
		});
	}

	/** The customer 13800000003 books a staff member (dx 1) or a supply (dx 2), as the booking screen sends it. */
	static int order(int dx, int sid) throws Exception {
		// Times, address and contact are fixed, so every booked order carries the same contact
		// name.
		JsonObject reply = post("Users", "ADDORDER", "{\"sid\":" + sid + ",\"dx\":" + dx + ",\"uid\":\"1543\","
				+ "\"aid\":\"3\",\"starttime\":\"2025-06-01 09:00\",\"endtime\":\"2025-06-01 12:00\",\"addr\":\"深圳市福田区\","
				+ "\"tel\":\"13800000003\",\"telname\":\"张先生\",\"track\":\"3\",\"remark\":\"\"}");
		return reply.getAsJsonObject("result").get("id").getAsInt();
	}

	/** Taps the operate button of the first order row and confirms. */
	static void rowButton(ListView list) {
		// getView builds a new view for position 1 instead of using the one on screen. The click
		// therefore reaches the order only when the adapter sets the button's listener inside
		// getView.
		list.getAdapter().getView(1, null, list).findViewById(R.id.serviceOrderOperateTextView).performClick();
		dialogTap(R.id.confirmTextView);
	}

	/**
	 * Polls until the first order row's status text equals the given string.
	 */
	static void waitStatus(final ListView list, final String status) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return status.equals(cell(list, 1, R.id.serviceOrderStatusTextView));
			}
		});
	}
}
