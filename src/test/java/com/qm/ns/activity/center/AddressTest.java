/*
 * Exercises the address screens of the personal center: adding, editing, making default, deleting,
 * and recovering after the connection drops. The helpers at the end open the edit screen from the
 * add button or a row, fill the region picker form and save it, and read rows and default
 * checkmarks from the list. Address i sits at list child i + 1 because a header comes first, and
 * list() measures and lays the list out at 480 by 2000 on every call so its child rows exist to be
 * read.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.qm.ns.StandInTestBase;
import com.qm.ns1543.R;

import org.junit.Test;

import java.util.concurrent.Callable;

public class AddressTest extends StandInTestBase {

	@Test
	public void customerAddsEditsMakesDefaultAndDeletesAddresses() throws Exception {
		CenterEditPesonalInfoActivity info = openPersonalInfo("13800000003");
		click(info, R.id.manageAddressLinearLayout);
		final CenterManageAddressActivity manage = next(info, CenterManageAddressActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(manage, R.id.dataStatusTextView).equals("暂无数据");
			}
		});

		CenterEditAddressActivity edit = open(manage, R.id.addAddressTextView);
		click(edit, R.id.operateTextView);
		// Saving before a region is picked is refused with the choose-region toast.
		assertEquals("请选择所在地区", toast());
		save(manage, edit, "体育西路", "1号", 1);
		save(manage, open(manage, R.id.addAddressTextView), "天河路", "2号", 2);
		assertEquals("广东省广州市天河区体育西路1号", row(manage, 0).getText().toString());
		// The first address saved is shown as the default.
		assertTrue(check(manage, 0).isChecked());

		check(manage, 1).performClick();
		// Tapping row 1's checkmark must store type 1 on the second addrs record and move the
		// checkmark off row 0.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return table("addrs").get(1).get("type").getAsInt() == 1 && check(manage, 1).isChecked()
						&& !check(manage, 0).isChecked();
			}
		});

		edit = openRow(manage, 1);
		type(edit, R.id.centerAddressDetailEditText, "3号");
		click(edit, R.id.operateTextView);
		// Editing keeps 2 rows, and row 1 now ends in the new detail 3号.
		returned(manage, edit, 2, 1, "广东省广州市天河区天河路3号");

		edit = openRow(manage, 0);
		confirm(edit, R.id.deleteAddressTextView);
		// After row 0 is deleted one row remains, and the remaining address has moved up to index
		// 0.
		returned(manage, edit, 1, 0, "广东省广州市天河区天河路3号");
		assertEquals(1, table("addrs").size());
	}

	@Test
	public void deleteConfirmDialogClosesWithTheScreen() throws Exception {
		// The address is posted straight to Users ADDADDR, so the list has a row without going
		// through the form.
		post("Users", "ADDADDR", "{\"aid\":3,\"city\":\"广东省广州市天河区\",\"town\":\"体育西路\",\"addr\":\"1号\"}");
		CenterEditPesonalInfoActivity info = openPersonalInfo("13800000003");
		click(info, R.id.manageAddressLinearLayout);
		final CenterManageAddressActivity manage = next(info, CenterManageAddressActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Two children means the header plus one address row are laid out.
				return list(manage).getChildCount() >= 2;
			}
		});
		CenterEditAddressActivity edit = openRow(manage, 0);
		click(edit, R.id.deleteAddressTextView);
		Dialog ask = dialog();
		dialogTap(R.id.confirmTextView);
		waitFinished(edit);
		assertEquals(0, table("addrs").size());
		// The confirm dialog must close along with the finished edit screen.
		assertFalse(ask.isShowing());
	}

	@Test
	public void aRefreshEndsAndFailuresShowTheErrorAndTheServersDefault() throws Exception {
		post("Users", "ADDADDR", "{\"aid\":3,\"city\":\"广东省广州市天河区\",\"town\":\"体育西路\",\"addr\":\"1号\"}");
		post("Users", "ADDADDR", "{\"aid\":3,\"city\":\"广东省广州市天河区\",\"town\":\"天河路\",\"addr\":\"2号\"}");
		CenterEditPesonalInfoActivity info = openPersonalInfo("13800000003");
		click(info, R.id.manageAddressLinearLayout);
		final CenterManageAddressActivity manage = next(info, CenterManageAddressActivity.class);
		final View status = manage.findViewById(R.id.dataStatusView);
		// The first child of the list's first child is read as the refresh header; its height
		// going back to 0 marks a refresh as ended.
		final View header = ((ViewGroup) list(manage).getChildAt(0)).getChildAt(0);
		Callable<Boolean> refreshEnded = new Callable<Boolean>() {
			public Boolean call() {
				return header.getLayoutParams().height == 0;
			}
		};
		Callable<Boolean> errorShown = new Callable<Boolean>() {
			public Boolean call() {
				return status.getVisibility() == View.VISIBLE
						&& text(manage, R.id.dataStatusTextView).equals("连接服务器失败，请稍后重试");
			}
		};
		Callable<Boolean> listed = new Callable<Boolean>() {
			public Boolean call() {
				// Two rows with row 0 checked and row 1 not is the stored state: two addresses,
				// the first one the default.
				return list(manage).getVisibility() == View.VISIBLE && rows(list(manage)) == 2
						&& check(manage, 0).isChecked() && !check(manage, 1).isChecked();
			}
		};
		waitFor(listed);
		pullDown(list(manage));
		waitFor(refreshEnded);

		// no server: a pull shows the error and ends; a default that isn't stored goes back on retry
		String port = cutOffServer();
		pullDown(list(manage));
		waitFor(errorShown);
		waitFor(refreshEnded);
		System.setProperty("http.proxyPort", port);
		status.performClick();
		waitFor(listed);
		cutOffServer();
		// A default tapped while cut off fails with the error; after reconnecting, the list must
		// again show row 0 as default, the stored state rather than the failed tap.
		check(manage, 1).performClick();
		waitFor(errorShown);
		assertEquals("连接服务器失败，请稍后重试", toast());
		System.setProperty("http.proxyPort", port);
		status.performClick();
		waitFor(listed);
	}

	static CenterEditAddressActivity open(CenterManageAddressActivity manage, int id) throws Exception {
		click(manage, id);
		return next(manage, CenterEditAddressActivity.class);
	}

	static CenterEditAddressActivity openRow(CenterManageAddressActivity manage, int i) throws Exception {
		ListView list = (ListView) manage.findViewById(R.id.centerManageAddressListView);
		// Address i is item i + 1 because of the header, passed as both position and id.
		list.performItemClick(list.getChildAt(i + 1), i + 1, i + 1);
		return next(manage, CenterEditAddressActivity.class);
	}

	/** Picks province, city and county from the region lists, types street and detail and saves. */
	static void save(CenterManageAddressActivity manage, CenterEditAddressActivity edit, String street, String detail,
			int rows) throws Exception {
		final View zone = edit.findViewById(R.id.centerAddressZoneEditText);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The click is repeated inside the condition, so it is retried until a region
				// dialog is showing.
				zone.performClick();
				return dialog() != null && dialog().isShowing();
			}
		});
		// Three taps on item 0 choose province, city and county in turn, with dialog() fetched
		// anew for each level; the first entries make up the 广东省广州市天河区 prefix expected below.
		for (int k = 0; k < 3; k++) {
			ListView places = (ListView) dialog().findViewById(R.id.listPlace);
			places.performItemClick(null, 0, 0);
		}
		type(edit, R.id.centerAddressStreetEditText, street);
		type(edit, R.id.centerAddressDetailEditText, detail);
		click(edit, R.id.operateTextView);
		// The new address is expected last, at index rows - 1; with rows 2 that is index 1.
		returned(manage, edit, rows, rows - 1, "广东省广州市天河区" + street + detail);
	}

	/** Waits for the edit screen to finish and hands its result back to the list, which reloads. */
	static void returned(final CenterManageAddressActivity manage, Activity edit, final int rows, final int i,
			final String text) throws Exception {
		returnTo(manage, edit);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Two adapter items are not addresses, so the count minus 2 must equal rows; 2
				// addresses give a count of 4.
				return list(manage).getChildCount() >= rows + 1 && list(manage).getAdapter().getCount() - 2 == rows
						&& row(manage, i).getText().toString().equals(text);
			}
		});
	}

	static TextView row(CenterManageAddressActivity manage, int i) {
		return (TextView) list(manage).getChildAt(i + 1).findViewById(R.id.collectionContentTextView);
	}

	static CheckedTextView check(CenterManageAddressActivity manage, int i) {
		return (CheckedTextView) list(manage).getChildAt(i + 1).findViewById(R.id.statusCheckedTextView);
	}

	static ListView list(CenterManageAddressActivity manage) {
		ListView list = (ListView) manage.findViewById(R.id.centerManageAddressListView);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list;
	}
}
