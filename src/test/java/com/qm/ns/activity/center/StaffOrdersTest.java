/*
 * Exercises the staff side of reservations and orders. Each test first creates an order by posting
 * straight to the server as a customer would. Some tests move it forward with further server
 * posts, then open the staff screens and check both the labels shown and the status or type stored
 * for that order. Reservation tests accept or reject from the detail screen, while order tests
 * start and stop the service timer and confirm the commission. The helpers book, accepted and
 * rowText keep the request body and the row polling in one place.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns1543.R;

import org.junit.Test;

import java.util.concurrent.Callable;

/** The reservations and orders of the logged-in staff member (13800000004, staff record 21). */
public class StaffOrdersTest extends StandInTestBase {

	/** The customer (13800000003) books staff member 21 as HomeReservationActivity does; returns the order id. */
	static int book(String name) throws Exception {
		// Sends ADDORDER with fixed fields where only telname varies, so two calls make two
		// separate orders; the created id is read from the reply's result object.
		return post("Users", "ADDORDER", "{\"sid\":21,\"id\":21,\"cid\":11,\"dx\":1,\"uid\":\"1543\",\"aid\":\"3\","
				+ "\"starttime\":\"2026-12-20 09:00\",\"endtime\":\"2026-12-20 12:00\",\"addr\":\"深圳市南山区\","
				+ "\"tel\":\"13800000003\",\"telname\":\"" + name + "\",\"track\":\"3\",\"remark\":\"\"}")
				.getAsJsonObject("result").get("id").getAsInt();
	}

	@Test
	public void staffAcceptsOneBookingAndRejectsAnother() throws Exception {
		int first = book("张先生");
		int second = book("张太太");
		MainActivity main = openCenter("13800000004");
		click(main, R.id.centerMenuItemLinearLayout4);
		final CenterServiceMyReservationActivity list = next(main, CenterServiceMyReservationActivity.class);
		final ListView lv = (ListView) list.findViewById(R.id.circleListListView);
		// Both bookings are listed before any is handled.
		waitRows(lv, 2);

		tapRow(lv, 2);
		CenterServiceMyReservationDetailActivity detail = next(list, CenterServiceMyReservationDetailActivity.class);
		// The contact name shows that this row opens the first booking.
		assertEquals("张先生", text(detail, R.id.orderContactNameTextView));
		// confirm answers the confirmation step. The success dialog then has to be polled for,
		// because the server reply arrives asynchronously, and the stored status is read only
		// after its button is tapped.
		confirm(detail, R.id.orderAcceptTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View msg = dialogView(R.id.msgTextView);
				return msg != null && "接单成功".equals(((TextView) msg).getText().toString());
			}
		});
		dialogTap(R.id.confirmTextView);
		assertEquals(1, stored("orders", "id", first).get("status").getAsInt());
		returnTo(list, detail);
		// Once back on the list, the accepted reservation has left it and one row remains.
		waitRows(lv, 1);

		tapRow(lv, 1);
		detail = next(list, CenterServiceMyReservationDetailActivity.class);
		confirm(detail, R.id.rejectOrderTextView);
		waitToast(detail.getString(R.string.reject_reservation_success));
		// Rejection is recorded in the type field, set to 2, while acceptance changed status
		// instead.
		assertEquals(2, stored("orders", "id", second).get("type").getAsInt());
		returnTo(list, detail);
		// With both bookings handled, the list shows its no-data message rather than rows.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getString(R.string.no_data).equals(text(list, R.id.dataStatusTextView));
			}
		});

		// the customer sees the accepted booking as booked
		MainActivity customer = openCenter("13800000003");
		click(customer, R.id.centerMenuItemLinearLayout1);
		Activity orders = next(customer, CenterNormalServiceOrderListActivity.class);
		final ListView ol = listIn(orders.findViewById(R.id.centerOrderViewPager));
		waitRows(ol, 2);
		// The rejected booking still lists first, with the plain booking label, and the accepted
		// one second, marked as booked.
		assertEquals(orders.getString(R.string.booking_service), text(row(ol, 0), R.id.serviceOrderStatusTextView));
		assertEquals(orders.getString(R.string.booking_service_success), text(row(ol, 1), R.id.serviceOrderStatusTextView));
	}

	@Test
	public void acceptSuccessDialogClosesWhenTheStaffGoesBack() throws Exception {
		book("张先生");
		MainActivity main = openCenter("13800000004");
		click(main, R.id.centerMenuItemLinearLayout4);
		CenterServiceMyReservationActivity list = next(main, CenterServiceMyReservationActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.circleListListView);
		waitRows(lv, 1);
		tapRow(lv, 1);
		CenterServiceMyReservationDetailActivity detail = next(list, CenterServiceMyReservationDetailActivity.class);
		confirm(detail, R.id.orderAcceptTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View msg = dialogView(R.id.msgTextView);
				return msg != null && "接单成功".equals(((TextView) msg).getText().toString());
			}
		});
		// The dialog is captured before the tap, because the tap also finishes the detail screen
		// and the dialog must go with it.
		Dialog success = dialog();
		dialogTap(R.id.confirmTextView);
		assertTrue(detail.isFinishing());
		assertFalse(success.isShowing());
	}

	/**
	 * Builds a poll for waitFor that is true only once the list has more than k rows and row k's
	 * view holds the text, so it is safe to start before the data loads.
	 */
	static Callable<Boolean> rowText(final ListView list, final int k, final int id, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return rows(list) > k && text.equals(text(row(list, k), id));
			}
		};
	}

	/** An order booked by the customer and accepted by the staff member. */
	static int accepted() throws Exception {
		int id = book("张先生");
		// Accepts through a UPDORDERS post with type 1, skipping the staff reservation screens.
		post("Services", "UPDORDERS", "{\"id\":" + id + ",\"type\":1}");
		return id;
	}

	@Test
	public void staffTimesAnOrderAndConfirmsTheCommission() throws Exception {
		int id = accepted();
		MainActivity main = openCenter("13800000004");
		click(main, R.id.centerMenuItemLinearLayout7);
		CenterServiceOrderListActivity list = next(main, CenterServiceOrderListActivity.class);
		ListView lv = listIn(list.findViewById(R.id.centerOrderViewPager));
		// The accepted order shows accept_success. Pressing the row's operate button and
		// confirming starts the service, and the row then shows the order as in service.
		waitFor(rowText(lv, 0, R.id.serviceOrderStatusTextView, list.getString(R.string.accept_success)));
		row(lv, 0).findViewById(R.id.serviceOrderOperateTextView).performClick();
		dialogTap(R.id.confirmTextView);
		waitFor(rowText(lv, 0, R.id.serviceOrderStatusTextView, "服务中"));

		tapRow(lv, 1);
		final CenterSerivceOrderDetailActivity detail = next(list, CenterSerivceOrderDetailActivity.class);
		// While in service, the detail screen's operate button offers stop_service, which confirm
		// then presses.
		assertEquals(list.getString(R.string.stop_service), text(detail, R.id.serviceOrderOperateTextView));
		confirm(detail, R.id.serviceOrderOperateTextView);
		// one hour started at the rate of 30 an hour
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ("30.0" + detail.getString(R.string.rmb)).equals(text(detail, R.id.serviceAmountTextView));
			}
		});
		// Stopping the timer leaves the stored order with status 3.
		assertEquals(3, stored("orders", "id", id).get("status").getAsInt());

		// the customer pays offline; the order moves to the completed tab
		post("Users", "UPDORDER", "{\"id\":" + id + ",\"status\":4}");
		click(list, R.id.completedOrderTextView);
		// In the completed tab the order waits with the confirm-received label; confirming it
		// moves the stored status to 5.
		waitFor(rowText(lv, 0, R.id.serviceOrderStatusTextView, list.getString(R.string.confirm_received_money)));
		tapRow(lv, 1);
		CenterSerivceOrderDetailActivity paid = next(list, CenterSerivceOrderDetailActivity.class);
		confirm(paid, R.id.serviceOrderOperateTextView);
		waitToast("确认收款成功，服务完成！");
		assertEquals(5, stored("orders", "id", id).get("status").getAsInt());
	}

	@Test
	public void commissionDialogClosesOnceConfirmed() throws Exception {
		int id = accepted();
		// The STARTTIME, ENDTIME and status-4 posts go straight to the server, so the order
		// reaches the completed tab without driving the timer screens.
		post("Services", "STARTTIME", "{\"id\":" + id + "}");
		post("Services", "ENDTIME", "{\"id\":" + id + "}");
		post("Users", "UPDORDER", "{\"id\":" + id + ",\"status\":4}");
		MainActivity main = openCenter("13800000004");
		click(main, R.id.centerMenuItemLinearLayout7);
		CenterServiceOrderListActivity list = next(main, CenterServiceOrderListActivity.class);
		ListView lv = listIn(list.findViewById(R.id.centerOrderViewPager));
		click(list, R.id.completedOrderTextView);
		waitFor(rowText(lv, 0, R.id.serviceOrderStatusTextView, list.getString(R.string.confirm_received_money)));
		row(lv, 0).findViewById(R.id.serviceOrderOperateTextView).performClick();
		// The dialog is held before the tap so the test can check it has closed, even before the
		// success toast appears.
		Dialog asked = dialog();
		dialogTap(R.id.confirmTextView);
		assertFalse(asked.isShowing());
		waitToast("确认收款成功，服务完成！");
		assertEquals(5, stored("orders", "id", id).get("status").getAsInt());
	}

	@Test
	public void olderOrderListStartsAndStopsTheTimer() throws Exception {
		accepted();
		login("13800000004");
		CenterServiceMyServiceListActivity list = start(CenterServiceMyServiceListActivity.class, new android.content.Intent());
		ListView lv = listIn(list.findViewById(R.id.centerOrderViewPager));
		// The older list is started directly. Its row has separate start and end buttons, each
		// confirmed through a dialog, and after ending, the served time reads as one hour.
		waitFor(rowText(lv, 0, R.id.operateStartTimeTextView, "开始服务"));
		row(lv, 0).findViewById(R.id.operateStartTimeTextView).performClick();
		dialogTap(R.id.confirmTextView);
		waitFor(rowText(lv, 0, R.id.operateStartTimeTextView, "服务中"));
		row(lv, 0).findViewById(R.id.operateEndTimeTextView).performClick();
		dialogTap(R.id.confirmTextView);
		waitFor(rowText(lv, 0, R.id.operateEndTimeTextView, "服务已执行"));
		assertEquals("1" + list.getString(R.string.hour), text(row(lv, 0), R.id.serviceTimeTextView));
	}
}
