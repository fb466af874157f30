/*
 * Follows the customer account 13800000003 through its list of posted demands. The tests cover
 * posting a text demand, posting a picture demand with two photos, sending again after a network
 * failure, and deleting. The private helpers open the list after login, choose the kind of demand
 * from the pen menu, fill the shared fields and set the two dates through the date dialog, so each
 * test adds only its own steps. Results are checked on screen and in the server's demands table.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.picture.TestPicActivity;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import server.StandInServer;

public class CustomerDemandTest extends StandInTestBase {

	/** The customer's "my releases" list, with the service columns the home tab keeps in the prefs. */
	private static CenterNormalPostMsgActivity openMyReleases() throws Exception {
		next(login("13800000003"), MainActivity.class);
		// Waiting until getServiceFormworkList is non-null makes the list start only after the
		// prefs have been filled.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new SharedPreferencesService(RuntimeEnvironment.getApplication()).getServiceFormworkList() != null;
			}
		});
		// nothing in the app starts this screen: the host opens it
		CenterNormalPostMsgActivity list = start(CenterNormalPostMsgActivity.class, new Intent());
		settle();
		return list;
	}

	/** Opens the pen icon's menu and picks one kind of demand. */
	private static void chooseKind(Activity list, int kind) {
		click(list, R.id.operateImageView);
		dialogTap(kind);
	}

	/** Fills the fields every editor shares; the times are picked a day and two days ahead. */
	private static void fillForm(Activity editor, String title) {
		type(editor, R.id.editTitleEditText, title);
		type(editor, R.id.editAddressEditText, "深圳市南山区");
		type(editor, R.id.editRequestEditText, "会做饭");
		GridView types = (GridView) editor.findViewById(R.id.serviceTypeGridView);
		// The first service type cell is what the list row later shows as 保姆.
		types.getAdapter().getView(0, null, types).findViewById(R.id.serviceTypeTextView).performClick();
		pickTime(editor, R.id.editTimeStart, 1);
		pickTime(editor, R.id.editTimeEnd, 2);
	}

	private static void pickTime(Activity editor, int id, int daysAhead) {
		click(editor, id);
		// The time field opens an AlertDialog, and the most recently shown one is taken as that
		// dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		// The DatePicker is found as the first child of the first child of the dialog's view, so
		// this step depends on that layout. The date is today plus daysAhead: one day for the
		// start and two for the end, so the end falls after the start.
		ViewGroup pickers = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		((DatePicker) pickers.getChildAt(0)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the work posted by the positive button run before the next
		// field is set.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void customerPostsATextDemandSeesItsDetailAndDeletesIt() throws Exception {
		CenterNormalPostMsgActivity list = openMyReleases();
		// A customer with no demands sees the no-data text.
		assertEquals("暂无数据", text(list, R.id.dataStatusTextView));

		chooseKind(list, R.id.wordMsgLinearLayout);
		CenterNormalEditDemandMsgActivity editor = next(list, CenterNormalEditDemandMsgActivity.class);
		fillForm(editor, "找保姆照顾老人");
		// After sending, the list row must show the title and the type picked in fillForm, and the
		// stored demand must belong to account 3.
		send(editor, list);
		assertEquals("发布成功", toast());
		final ListView listView = (ListView) list.findViewById(R.id.centerMyMsgListView);
		settle();
		View row = listView.getChildAt(0);
		assertEquals("找保姆照顾老人", text(row, R.id.postTitleTextView));
		assertEquals("保姆", text(row, R.id.serviceTypeTextView));
		JsonObject demand = StandInServer.db.get("demands").get(0);
		assertEquals(3, demand.get("aid").getAsInt());

		// the staff member 李阿姨 accepts it (on the staff's phone), then the customer opens the detail
		JsonObject accepted = new JsonObject();
		accepted.addProperty("oid", demand.get("id").getAsInt());
		accepted.addProperty("sid", 21);
		// Replacing the receives table with one record ties staff 21 to this demand's id, so the
		// detail's staff grid is expected to hold that one member.
		StandInServer.db.put("receives", new ArrayList<JsonObject>(Arrays.asList(accepted)));
		row.findViewById(R.id.checkDetailTextView).performClick();
		CenterNormalDemandDetailActivity detail = next(list, CenterNormalDemandDetailActivity.class);
		assertEquals("深圳市南山区", text(detail, R.id.orderAddressTextView));
		final GridView staff = (GridView) detail.findViewById(R.id.serviceUserGridView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return staff.getAdapter().getCount() == 1;
			}
		});
		assertEquals("李阿姨", cell(staff, 0, R.id.manageUserName));
		// Tapping that member must start the staff profile screen with intentType 2.
		staff.performItemClick(null, 0, 0);
		Intent profile = shadowOf(detail).getNextStartedActivity();
		assertEquals(HomeServiceEmployeeInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(2, profile.getIntExtra("intentType", 0));

		// Swiping the row left and confirming deletes the demand; the wait ends once the list view
		// is hidden.
		swipeLeft(listView, listView.getChildAt(0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listView.getVisibility() == View.GONE;
			}
		});
		// The server's demands table must then be empty and the no-data text shown again.
		assertTrue(StandInServer.db.get("demands").isEmpty());
		assertEquals("暂无数据", text(list, R.id.dataStatusTextView));
	}

	@Test
	public void pictureDemandUploadsItsPhotoToQiniuFirst() throws Exception {
		CenterNormalPostMsgActivity list = openMyReleases();
		chooseKind(list, R.id.pictureMsgLinearLayout);
		CenterNormalEditDemandPictureMsgActivity editor = next(list, CenterNormalEditDemandPictureMsgActivity.class);
		fillForm(editor, "家里大扫除");
		click(editor, R.id.operateTextView);
		// A picture demand without photos is refused with the add-a-picture toast.
		assertEquals("请添加图片", toast());

		// the add cell -> album -> the picker returns the two chosen files
		GridView photos = (GridView) editor.findViewById(R.id.addPhotoGridView);
		// Position 0 of the photo grid is the add cell.
		photos.performItemClick(null, 0, 0);
		dialogTap(R.id.buttonSelectImage);
		Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(TestPicActivity.class.getName(), picker.getComponent().getClassName());
		// receiveResult hands the picker's reply straight to the editor, carrying two photos, one
		// black and one white.
		shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", photos(0x000000, 0xFFFFFF)));
		// The grid then has three cells: the two photos plus the add cell.
		assertEquals(3, photos.getAdapter().getCount());

		send(editor, list);
		JsonObject demand = StandInServer.db.get("demands").get(0);
		// A picture demand is stored with status 2. colours must report its pics in the order the
		// photos were picked: black, then white.
		assertEquals(2, demand.get("status").getAsInt());
		assertEquals("[000000, ffffff]", colours(demand.get("pics").getAsString()));
		settle();
		ListView listView = (ListView) list.findViewById(R.id.centerMyMsgListView);
		// In the list, a picture demand's row shows its picture grid.
		assertEquals(View.VISIBLE, listView.getChildAt(0).findViewById(R.id.pictureGridView).getVisibility());
	}

	@Test
	public void pictureDemandIsSentAgainAfterTheNetworkFailed() throws Exception {
		CenterNormalPostMsgActivity list = openMyReleases();
		chooseKind(list, R.id.pictureMsgLinearLayout);
		CenterNormalEditDemandPictureMsgActivity editor = next(list, CenterNormalEditDemandPictureMsgActivity.class);
		fillForm(editor, "家里大扫除");
		GridView photos = (GridView) editor.findViewById(R.id.addPhotoGridView);
		photos.performItemClick(null, 0, 0);
		dialogTap(R.id.buttonSelectImage);
		Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
		shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", photos(0x000000, 0xFFFFFF)));

		// the first send meets no network: the wait dialog closes and says so
		String port = cutOffServer();
		click(editor, R.id.operateTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !waiting();
			}
		});
		assertEquals("连接服务器失败，请稍后重试", toast());

		// Putting the port returned by cutOffServer back into http.proxyPort restores the
		// connection, and the same editor must then send the demand with both photos.
		System.setProperty("http.proxyPort", port);
		send(editor, list);
		JsonObject demand = StandInServer.db.get("demands").get(0);
		assertEquals("[000000, ffffff]", colours(demand.get("pics").getAsString()));
	}

	/** Whether a progress dialog ("请稍候") still shows. */
	private static boolean waiting() {
		// Only a ProgressDialog that is still showing counts, so earlier dialogs in the shown list
		// do not affect the result.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && d.isShowing()) {
				return true;
			}
		}
		return false;
	}
}
