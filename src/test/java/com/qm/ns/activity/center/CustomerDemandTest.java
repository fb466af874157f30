package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns.utils.picture.TestPicActivity;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import server.StandInServer;

@ConscryptMode(ConscryptMode.Mode.OFF) // the Qiniu SDK's okhttp cannot take Conscrypt's socket factory
public class CustomerDemandTest extends StandInTestBase {

	/** The customer's "my releases" list, with the service columns the home tab keeps in the prefs. */
	private static CenterNormalPostMsgActivity openMyReleases() throws Exception {
		next(login("13800000003"), MainActivity.class);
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
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(kind).performClick());
	}

	/** Fills the fields every editor shares; the times are picked a day and two days ahead. */
	private static void fillForm(Activity editor, String title) {
		type(editor, R.id.editTitleEditText, title);
		type(editor, R.id.editAddressEditText, "深圳市南山区");
		type(editor, R.id.editRequestEditText, "会做饭");
		GridView types = (GridView) editor.findViewById(R.id.serviceTypeGridView);
		types.getAdapter().getView(0, null, types).findViewById(R.id.serviceTypeTextView).performClick();
		pickTime(editor, R.id.editTimeStart, 1);
		pickTime(editor, R.id.editTimeEnd, 2);
	}

	private static void pickTime(Activity editor, int id, int daysAhead) {
		click(editor, id);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		ViewGroup pickers = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		((DatePicker) pickers.getChildAt(0)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Sends the form and hands the editor's result back to the list, as Android does when it finishes. */
	private static void send(final Activity editor, Activity list) throws Exception {
		click(editor, R.id.operateTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return editor.isFinishing();
			}
		});
		Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
		shadowOf(list).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** Drags a row of the list to the left edge, as a finger does. */
	private static void swipeLeft(ListView listView, View row) {
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		float right = listView.getWidth() - 5;
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, right / 2, y, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 5, y, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 5, y, 0));
	}

	@Test
	public void customerPostsATextDemandSeesItsDetailAndDeletesIt() throws Exception {
		final CenterNormalPostMsgActivity list = openMyReleases();
		assertEquals("暂无数据", ((TextView) list.findViewById(R.id.dataStatusTextView)).getText().toString());

		chooseKind(list, R.id.wordMsgLinearLayout);
		CenterNormalEditDemandMsgActivity editor = next(list, CenterNormalEditDemandMsgActivity.class);
		fillForm(editor, "找保姆照顾老人");
		send(editor, list);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		final ListView listView = (ListView) list.findViewById(R.id.centerMyMsgListView);
		settle();
		View row = listView.getChildAt(0);
		assertEquals("找保姆照顾老人", ((TextView) row.findViewById(R.id.postTitleTextView)).getText().toString());
		assertEquals("保姆", ((TextView) row.findViewById(R.id.serviceTypeTextView)).getText().toString());
		JsonObject demand = StandInServer.db.get("demands").get(0);
		assertEquals(3, demand.get("aid").getAsInt());

		// the staff member 李阿姨 accepts it (on the staff's phone), then the customer opens the detail
		JsonObject accepted = new JsonObject();
		accepted.addProperty("oid", demand.get("id").getAsInt());
		accepted.addProperty("sid", 21);
		StandInServer.db.put("receives", new ArrayList<JsonObject>(Arrays.asList(accepted)));
		row.findViewById(R.id.checkDetailTextView).performClick();
		final CenterNormalDemandDetailActivity detail = next(list, CenterNormalDemandDetailActivity.class);
		assertEquals("深圳市南山区", ((TextView) detail.findViewById(R.id.orderAddressTextView)).getText().toString());
		final GridView staff = (GridView) detail.findViewById(R.id.serviceUserGridView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return staff.getAdapter().getCount() == 1;
			}
		});
		assertEquals("李阿姨", ((TextView) staff.getAdapter().getView(0, null, staff).findViewById(R.id.manageUserName))
				.getText().toString());
		staff.performItemClick(null, 0, 0);
		Intent profile = shadowOf(detail).getNextStartedActivity();
		assertEquals(HomeServiceEmployeeInfoActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(2, profile.getIntExtra("intentType", 0));

		swipeLeft(listView, listView.getChildAt(0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return listView.getVisibility() == View.GONE;
			}
		});
		assertTrue(StandInServer.db.get("demands").isEmpty());
		assertEquals("暂无数据", ((TextView) list.findViewById(R.id.dataStatusTextView)).getText().toString());
	}

	@Test
	public void pictureDemandUploadsItsPhotoToQiniuFirst() throws Exception {
		CenterNormalPostMsgActivity list = openMyReleases();
		chooseKind(list, R.id.pictureMsgLinearLayout);
		CenterNormalEditDemandPictureMsgActivity editor = next(list, CenterNormalEditDemandPictureMsgActivity.class);
		fillForm(editor, "家里大扫除");
		click(editor, R.id.operateTextView);
		assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

		// the add cell -> album -> the picker returns the chosen file
		GridView photos = (GridView) editor.findViewById(R.id.addPhotoGridView);
		photos.performItemClick(null, 0, 0);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buttonSelectImage).performClick());
		Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(TestPicActivity.class.getName(), picker.getComponent().getClassName());
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/room.jpg");
		photo.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add(photo.getPath());
		shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", chosen));
		assertEquals(2, photos.getAdapter().getCount());

		send(editor, list);
		JsonObject demand = StandInServer.db.get("demands").get(0);
		assertEquals(2, demand.get("status").getAsInt());
		String key = demand.get("pics").getAsString().replaceFirst("^" + StandInServer.FILES + "/*", "");
		assertTrue(key, key.startsWith("qmfw/") && StandInServer.files.get(key).length > 0);
		settle();
		ListView listView = (ListView) list.findViewById(R.id.centerMyMsgListView);
		assertEquals(View.VISIBLE, listView.getChildAt(0).findViewById(R.id.pictureGridView).getVisibility());
	}
}
