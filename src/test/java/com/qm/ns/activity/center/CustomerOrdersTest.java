/*
 * Checks the order screens of a customer (13800000003) and of another login (13800000004) against
 * orders the tests put into the server's orders table. The tests cover paying and rating a service
 * order, the booked-orders list, rating a supply order, and pausing the detail screen while a
 * payment request is pending. order() builds each record and returns the same object it adds, so a
 * test can watch fields the server writes into it, such as prepay_id and status. page() reads a
 * tab's list out of a private field of the orders activity.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

public class CustomerOrdersTest extends StandInTestBase {

	/** An order of the given account for staff member 21 (dx 1) or a supply (dx 2) in the given state. */
	static JsonObject order(int customer, int dx, int sid, int status) {
		// Every order starts from the same record: id 901, section 11, price 90, and fixed times
		// and contact details. Only the four arguments change it: the account (aid), the kind
		// (dx), the staff or goods id (sid) and the status.
		JsonObject o = JsonParser.parseString("{\"id\":901,\"num\":\"20260101080000901\",\"cid\":11,\"type\":1,"
				+ "\"cnum\":0,\"price\":90,\"telname\":\"张先生\",\"tel\":\"13800000003\",\"addr\":\"天河路100号\","
				+ "\"starttime\":\"2026-01-01 09:00\",\"endtime\":\"2026-01-01 12:00\",\"stime\":\"2026-01-01 09:00:00\","
				+ "\"etime\":\"2026-01-01 12:00:00\",\"track\":\"3\",\"addtime\":\"2026-01-01 08:00:00\"}").getAsJsonObject();
		o.addProperty("aid", customer);
		o.addProperty("dx", dx);
		o.addProperty("sid", sid);
		o.addProperty("status", status);
		// The object itself is added to the table and returned, so later reads of it see what the
		// server changes.
		table("orders").add(o);
		return o;
	}

	@Test
	public void customerPaysAndRatesAnOrder() throws Exception {
		final JsonObject order = order(3, 1, 21, 3);
		MainActivity main = openCenter("13800000003");
		click(main, R.id.centerMenuItemLinearLayout1);
		final CenterNormalServiceOrderListActivity orders = next(main, CenterNormalServiceOrderListActivity.class);
		// The list counts its refresh header as a row, so a count of 2 means one order.
		final ListView uncompleted = page(orders, "centerUncompletedOrderListView");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return uncompleted.getAdapter().getCount() == 2;
			}
		});
		assertEquals("待付款", text(row(uncompleted, 0), R.id.serviceOrderStatusTextView));
		// Position 1 is the order, because position 0 is the header.
		uncompleted.performItemClick(null, 1, 1);
		CenterNormalSerivceOrderDetailActivity detail = next(orders, CenterNormalSerivceOrderDetailActivity.class);
		assertEquals("李阿姨", text(detail, R.id.serviceTypeTextView));

		click(detail, R.id.serviceOrderOperateTextView);
		// The first tap only requests payment: the server writes prepay_id while the status stays
		// 3, shown as 待付款.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return order.has("prepay_id");
			}
		});
		assertEquals(3, order.get("status").getAsInt());
		// Confirming the second button completes payment; the status becomes 4 and that button is
		// hidden.
		confirm(detail, R.id.serviceOrderOperateTextView1);
		waitToast("付款成功！");
		assertEquals(4, order.get("status").getAsInt());
		assertEquals(View.GONE, detail.findViewById(R.id.serviceOrderOperateTextView1).getVisibility());

		click(orders, R.id.completedOrderTextView);
		final ListView completed = page(orders, "centerCompletedOrderListView");
		// The completed tab loads later, so the wait needs both one order row and its button
		// reading 去评价.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return completed.getAdapter().getCount() == 2
						&& text(row(completed, 0), R.id.serviceOrderOperateTextView).equals("去评价");
			}
		});
		row(completed, 0).findViewById(R.id.serviceOrderOperateTextView).performClick();
		final CenterEditCommentActivity comment = next(orders, CenterEditCommentActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(comment, R.id.editNameTextView).equals("李阿姨");
			}
		});
		type(comment, R.id.commentEditText, "做饭很好吃");
		click(comment, R.id.BookingTextView);
		// A comment without a rating is refused with the rate-and-comment toast.
		assertEquals("请评分并填写评价内容", toast());
		((RatingBar) comment.findViewById(R.id.editCommentBar)).setRating(5);
		click(comment, R.id.BookingTextView);
		waitFinished(comment);
		assertEquals("评价成功", toast());
		// The comment screen's result is passed to the orders screen by hand, using the comment's
		// intent and result code. The row's button must then change to 追加评价.
		shadowOf(orders).receiveResult(comment.getIntent(), shadowOf(comment).getResultCode(), null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return completed.getAdapter().getCount() == 2
						&& text(row(completed, 0), R.id.serviceOrderOperateTextView).equals("追加评价");
			}
		});

		// A staff object with only id, cid and name is built, and the profile's full comment list
		// for that member must hold the comment just written.
		ServiceStaffVo staff = new Gson().fromJson("{\"id\":21,\"cid\":11,\"name\":\"李阿姨\"}", ServiceStaffVo.class);
		HomeServiceEmployeeInfoActivity profile = start(HomeServiceEmployeeInfoActivity.class,
				new Intent().putExtra("serviceStaffVo", staff).putExtra("intentType", 2));
		click(profile, R.id.allCommentTextView);
		final ListView comments = (ListView) profile.findViewById(R.id.employeeCommentsListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comments.getAdapter().getCount() == 1;
			}
		});
		assertEquals("做饭很好吃", text(comments.getAdapter().getView(0, null, comments), R.id.employeeCommentContent));
	}

	@Test
	public void staffSeesTheOrdersTheyBooked() throws Exception {
		// The order is made for account 4, and the test logs in as 13800000004 and expects to see
		// it among the booked orders.
		order(4, 1, 21, 3);
		MainActivity main = openCenter("13800000004");
		click(main, R.id.centerMenuItemLinearLayout5);
		CenterServiceBookingOrderListActivity orders = next(main, CenterServiceBookingOrderListActivity.class);
		final ListView uncompleted = page(orders, "centerUncompletedOrderListView");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter can still be null when the first check runs, so it is tested before
				// getCount.
				return uncompleted.getAdapter() != null && uncompleted.getAdapter().getCount() == 2;
			}
		});
		// The price 90, stored as a number, is expected to appear as 90.0 in the amount text.
		assertEquals("付款金额:90.0元", text(row(uncompleted, 0), R.id.serviceOrderAmountTextView));
	}

	@Test
	public void customerRatesASupplyOrder() throws Exception {
		// Goods 61 lets the supply order (dx 2, sid 61, status 4) show the goods name on the
		// comment screen.
		add("goods", "{\"id\":61,\"cid\":11,\"mid\":2,\"name\":\"清洁套装\",\"sala\":\"99\",\"type\":4,\"logo\":\"\"}");
		order(3, 2, 61, 4);
		MainActivity main = openCenter("13800000003");
		click(main, R.id.centerMenuItemLinearLayout1);
		CenterNormalServiceOrderListActivity orders = next(main, CenterNormalServiceOrderListActivity.class);
		click(orders, R.id.completedOrderTextView);
		final ListView completed = page(orders, "centerCompletedOrderListView");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return completed.getAdapter().getCount() == 2
						&& text(row(completed, 0), R.id.serviceOrderOperateTextView).equals("去评价");
			}
		});
		row(completed, 0).findViewById(R.id.serviceOrderOperateTextView).performClick();
		CenterEditServiceSupplyCommentActivity comment = next(orders, CenterEditServiceSupplyCommentActivity.class);
		assertEquals("清洁套装", text(comment, R.id.editNameTextView));
		((RatingBar) comment.findViewById(R.id.editCommentBar)).setRating(4);
		type(comment, R.id.commentEditText, "很好用");
		click(comment, R.id.BookingTextView);
		waitFinished(comment);
		// The stored comment must point at goods 61 as a supply (dx 2) and carry the rating of 4
		// in ints.
		JsonObject c = table("comments").get(0);
		assertEquals(61, c.get("sid").getAsInt());
		assertEquals(2, c.get("dx").getAsInt());
		assertEquals(4, c.get("ints").getAsInt());
	}

	@Test
	public void orderDetailSurvivesLeavingWhilePayIsOnItsWay() throws Exception {
		final JsonObject order = order(3, 1, 21, 3);
		MainActivity main = openCenter("13800000003");
		click(main, R.id.centerMenuItemLinearLayout1);
		CenterNormalServiceOrderListActivity orders = next(main, CenterNormalServiceOrderListActivity.class);
		final ListView uncompleted = page(orders, "centerUncompletedOrderListView");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return uncompleted.getAdapter().getCount() == 2;
			}
		});
		uncompleted.performItemClick(null, 1, 1);
		// The detail is built through an ActivityController from the intent the list started, so
		// the test can pause and resume it.
		ActivityController<CenterNormalSerivceOrderDetailActivity> detail = Robolectric.buildActivity(
				CenterNormalSerivceOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup();
		click(detail.get(), R.id.serviceOrderOperateTextView);
		// the customer looks at another app and comes back before the PAY reply is read
		detail.pause().resume();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return order.has("prepay_id");
			}
		});
		settle();
		// Once prepay_id has arrived, the status must still be 3 and the confirm button must be
		// visible.
		assertEquals(3, order.get("status").getAsInt());
		assertEquals(View.VISIBLE, detail.get().findViewById(R.id.serviceOrderOperateTextView1).getVisibility());
	}

	/** The list of the given tab of the orders screen (its pull-to-refresh header is row 0). */
	static ListView page(Activity orders, String field) throws Exception {
		// Reads the named private field by reflection; a wrong name throws NoSuchFieldException
		// and fails the test.
		java.lang.reflect.Field f = orders.getClass().getDeclaredField(field);
		f.setAccessible(true);
		// listIn returns the ListView that the test reads from the field's view.
		return listIn((View) f.get(orders));
	}
}
