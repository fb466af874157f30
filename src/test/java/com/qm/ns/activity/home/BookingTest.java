/*
 * Drives the two booking screens end to end: reaching them from a home column, a service detail or
 * a direct start; filling the address, start and end through the picker dialog; confirming in the
 * app's message dialog; and checking the order row written to the orders table. The shared helpers
 * find the message dialog by its text, build tomorrow's times on the hour, format them as the
 * server stores them, and set and confirm the picker. Each test logs in first and reads the
 * booking back as the first orders row.
 */
package com.qm.ns.activity.home;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.center.CenterAcceptOrderSuccessActivity;
import com.qm.ns.activity.center.CenterBaiduMapActivity;
import com.qm.ns.activity.center.CenterNormalServiceOrderListActivity;
import com.qm.ns.activity.center.CenterServiceDemandDetailActivity;
import com.qm.ns.bean.CircleMsgVo;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

public class BookingTest extends StandInTestBase {

	@Test
	public void customerBooksAStaffMemberFromTheHomeColumn() throws Exception {
		// Seeds an address for customer id 3 so the booking screen can prefill the address field
		// with city, town and addr joined with no separators.
		add("addrs", "{\"id\":900,\"aid\":3,\"type\":1,\"city\":\"广东省广州市天河区\",\"town\":\"体育西路\",\"addr\":\"1号\"}");
		final MainActivity main = next(login("13800000003"), MainActivity.class);
		final AbsListView columns = (AbsListView) main.findViewById(R.id.serviceGridView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return columns.getAdapter().getCount() > 0;
			}
		});
		// Item 0 of the category grid opens that column's staff list; the grid fills later, hence
		// the wait above.
		columns.performItemClick(null, 0, 0);
		final HomeServiceListActivity list = next(main, HomeServiceListActivity.class);
		final AbsListView staff = (AbsListView) list.findViewById(R.id.serviceListListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return staff.getAdapter().getCount() > 2;
			}
		});
		// Row 1's detail link opens the profile of the staff member whose sid is asserted as 21 on
		// the stored order.
		staff.getAdapter().getView(1, null, staff).findViewById(R.id.checkDetailTextView).performClick();
		HomeServiceEmployeeInfoActivity profile = next(list, HomeServiceEmployeeInfoActivity.class);
		click(profile, R.id.bookingTextView);
		final HomeReservationActivity booking = next(profile, HomeReservationActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(booking, R.id.reservationAddressEditText).equals("广东省广州市天河区体育西路1号");
			}
		});

		// Clearing the prefilled address first checks that an empty address is refused with a
		// toast before any time is chosen.
		type(booking, R.id.reservationAddressEditText, "");
		click(booking, R.id.reservationCommitTextView);
		assertEquals("请输入服务地址", toast());
		// The map screen supplies the address instead; after returning, the order's addr is the
		// text typed on the map, not the seeded address.
		click(booking, R.id.getLocationImageView);
		CenterBaiduMapActivity map = next(booking, CenterBaiduMapActivity.class);
		type(map, R.id.addressEditText, "天河路100号");
		click(map, R.id.confirmButton);
		returnTo(booking, map);

		click(booking, R.id.serviceTimeStart);
		pick(tomorrow(9));
		click(booking, R.id.serviceTimeEnd);
		pick(tomorrow(12));
		settle();
		// 9 to 12 tomorrow is three hours, shown here as 3小时 and sent on the order as track "3".
		assertEquals("3小时", text(booking, R.id.timeTextView));
		click(booking, R.id.reservationCommitTextView);
		dialog("您确定要预约吗？").findViewById(R.id.confirmTextView).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return dialog("预约已提交") != null;
			}
		});
		JsonObject order = table("orders").get(0);
		assertEquals(21, order.get("sid").getAsInt());
		assertEquals(3, order.get("aid").getAsInt());
		assertEquals("天河路100号", order.get("addr").getAsString());
		// Compared in yyyy-MM-dd HH:mm, the form date() produces, so seconds do not matter.
		assertEquals(date(tomorrow(9)), order.get("starttime").getAsString());
		assertEquals("3", order.get("track").getAsString());
		// Cancel on the submitted dialog leads on to the normal service order list.
		dialog("预约已提交").findViewById(R.id.cancelTextView).performClick();
		next(booking, CenterNormalServiceOrderListActivity.class);
	}

	@Test
	public void aServiceDetailBooksItsStaffMember() throws Exception {
		login("13800000003");
		CircleMsgVo post = new com.google.gson.Gson().fromJson(
				"{\"id\":41,\"sid\":21,\"cid\":11,\"status\":1,\"title\":\"住家保姆\",\"name\":\"保姆\"}", CircleMsgVo.class);
		CenterServiceDemandDetailActivity detail = start(CenterServiceDemandDetailActivity.class,
				new Intent().putExtra("type", 1).putExtra("circleMsgVo", post));
		click(detail, R.id.bookingTextView);
		HomeReservationActivity booking = next(detail, HomeReservationActivity.class);
		type(booking, R.id.reservationAddressEditText, "天河路100号");
		assertEquals(21, book(booking).get("sid").getAsInt());
	}

	@Test
	public void theOlderBookingScreenConfirmsOnTheSuccessScreen() throws Exception {
		// a moderator books as a customer too; the success screen words it by the service type handed on
		login("13800000002");
		// Started directly with type 1, sid 21 and cid 11 rather than reached through a profile.
		HomeReservationActivity1 booking = start(HomeReservationActivity1.class,
				new Intent().putExtra("type", 1).putExtra("sid", 21).putExtra("cid", 11));
		type(booking, R.id.reservationAddressEditText, "天河路100号");
		click(booking, R.id.reservationCommitTextView);
		// Committing with an address but no start time is refused with a toast.
		assertEquals("请选择服务开始时间", toast());
		click(booking, R.id.serviceTimeStart);
		pick(tomorrow(9));
		click(booking, R.id.serviceTimeEnd);
		pick(tomorrow(11));
		click(booking, R.id.reservationCommitTextView);
		dialog("您确定要预约吗？").findViewById(R.id.confirmTextView).performClick();
		CenterAcceptOrderSuccessActivity success = next(booking, CenterAcceptOrderSuccessActivity.class);
		assertEquals("预约成功，请等待服务人员确认", text(success, R.id.tv1));
		JsonObject order = table("orders").get(0);
		assertEquals(21, order.get("sid").getAsInt());
		// 9 to 11 is two hours, sent as track "2".
		assertEquals("2", order.get("track").getAsString());
		click(success, R.id.operateTextView);
		next(success, CenterNormalServiceOrderListActivity.class);
	}

	@Test
	public void aStartAfterTheEndMovesTheEndAndTheDurationSent() throws Exception {
		login("13800000003");
		// This variant is started with dx 1 and no type extra.
		HomeReservationActivity booking = start(HomeReservationActivity.class,
				new Intent().putExtra("sid", 21).putExtra("cid", 11).putExtra("dx", 1));
		type(booking, R.id.reservationAddressEditText, "天河路100号");
		click(booking, R.id.serviceTimeStart);
		pick(tomorrow(9));
		click(booking, R.id.serviceTimeEnd);
		pick(tomorrow(12));
		// Start 9, end 12, then the start moves to 14, past the end: the end is pushed to 15, so
		// the screen shows 1小时, endtime is tomorrow at 15:00 and track is "1".
		click(booking, R.id.serviceTimeStart);
		pick(tomorrow(14));
		settle();
		assertEquals("1小时", text(booking, R.id.timeTextView));
		JsonObject order = book(booking);
		assertEquals(date(tomorrow(15)), order.get("endtime").getAsString());
		assertEquals("1", order.get("track").getAsString());
	}

	@Test
	public void theOlderBookingScreenKeepsTheStartBeforeTheEnd() throws Exception {
		login("13800000003");
		HomeReservationActivity1 booking = start(HomeReservationActivity1.class,
				new Intent().putExtra("type", 1).putExtra("sid", 21).putExtra("cid", 11));
		type(booking, R.id.reservationAddressEditText, "天河路100号");
		click(booking, R.id.serviceTimeStart);
		pick(tomorrow(9));
		click(booking, R.id.serviceTimeEnd);
		pick(tomorrow(11));
		// Unlike the newer screen, a start of 13 after the end of 11 is rejected with a toast and
		// the 9 to 11 pair stays, so the order still carries track "2".
		click(booking, R.id.serviceTimeStart);
		pick(tomorrow(13));
		assertEquals("服务时长不能少于1小时", toast());
		assertEquals("2", book(booking).get("track").getAsString());
	}

	/** Commits the booking, confirms it and returns the order it stored. */
	private static JsonObject book(android.app.Activity booking) throws Exception {
		click(booking, R.id.reservationCommitTextView);
		dialog("您确定要预约吗？").findViewById(R.id.confirmTextView).performClick();
		// The order is stored only after the confirm click, so the test waits for the first row
		// before reading it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !table("orders").isEmpty();
			}
		});
		return table("orders").get(0);
	}

	/** The app's message dialog showing the given text. */
	static android.app.Dialog dialog(String msg) {
		// Only dialogs that are still showing and whose msgTextView holds exactly the text count;
		// null when none matches, which the wait for the submitted dialog relies on.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			View v = d.findViewById(R.id.msgTextView);
			if (d.isShowing() && v != null && ((TextView) v).getText().toString().equals(msg)) {
				return d;
			}
		}
		return null;
	}

	static Calendar tomorrow(int hour) {
		// Starts from now, moves one day ahead and sets the hour with minute 0; seconds and
		// milliseconds keep their current values, which date() drops. Example: tomorrow(9) formats
		// as tomorrow's date followed by 09:00.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, 0);
		return c;
	}

	static String date(Calendar c) {
		// Minute precision matches the starttime and endtime strings the order stores.
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(c.getTime());
	}

	/** Sets the date and time in the picker dialog that is showing and confirms it. */
	static void pick(Calendar c) {
		// Takes the most recent alert dialog as the picker, so this must be called right after the
		// click that opens it.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		View root = d.getWindow().getDecorView();
		DatePicker date = find(root, DatePicker.class);
		TimePicker time = find(root, TimePicker.class);
		// Calendar months are 0-based, the same as DatePicker.updateDate expects, so no shift is
		// needed.
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		time.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		time.setCurrentMinute(c.get(Calendar.MINUTE));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the screen's handlers for the chosen time run before the
		// next click or assertion.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	@SuppressWarnings("unchecked")
	static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				T found = find(((ViewGroup) v).getChildAt(k), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

}
