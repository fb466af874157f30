/*
 * Exercises the moderator's staff screens. The first test fills the full add form with its
 * pickers, input filters, avatar crop and photo upload, then renames and deletes the new member.
 * The second test edits an existing member whose picked photo is removed before saving. staff()
 * opens the first section's staff grid, where position 0 is the member already stored and a new
 * one lands at position 1. Stored values are read from the rows in StandInServer.db right after
 * each screen returns.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.utils.MD5Util;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import server.StandInServer;

public class ModeratorStaffTest extends StandInTestBase {

	@Test
	public void staffIsAddedWithPicturesEditedAndDeleted() throws Exception {
		CenterModeratorManageServiceUserActivity staff = staff();
		GridView grid = (GridView) staff.findViewById(R.id.manageServiceUserGridView);

		click(staff, R.id.operateImageView);
		CenterAddServiceUserActivity add = next(staff, CenterAddServiceUserActivity.class);
		type(add, R.id.addUserNameEditText, "赵阿姨");
		type(add, R.id.addUserAgeEditText, "40");
		// The sex field opens a list dialog, and item 1 is chosen.
		click(add, R.id.addUserSexEditText);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		type(add, R.id.addUserNativeEditText, "湖南");
		type(add, R.id.addUserEducationEditText, "高中");
		// the live-in field is its picker's: the first tap opens it
		View home = add.findViewById(R.id.addUserHomeEditText);
		// The live-in field is driven by a touch, so a down and an up event are sent before its
		// picker appears.
		home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		settle();
		// Item 1 of this picker shows as the second answer and is saved as home 2.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		assertEquals("否", text(add, R.id.addUserHomeEditText));
		// The latest dialog is kept in sex so the wait below can tell when the service type picker
		// has replaced it.
		final AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
		click(add, R.id.selectServiceTypeLinearLayout);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != sex;
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		// the salary takes only what it can parse: a letter key types nothing
		EditText salary = (EditText) add.findViewById(R.id.addUserSalaryEditText);
		// A lone dot goes into the field but fails the submit check with a toast.
		salary.setText(".");
		click(add, R.id.operateTextView);
		assertEquals("请输入正确薪资", toast());
		salary.setText("");
		salary.requestFocus();
		// The letter key is dropped, and the digits 3 and 5 give 35.
		salary.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		salary.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3));
		salary.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
		assertEquals("35", salary.getText().toString());
		type(add, R.id.addUserLanguageEditText, "普通话");
		type(add, R.id.addUserWorkExperienceEditText, "3");
		type(add, R.id.addUserExperienceEditText, "做饭、打扫");
		type(add, R.id.addUserAddressEditText, "深圳市南山区");
		type(add, R.id.addUserPhoneEditText, "13800000009");
		type(add, R.id.addUserIDEditText, "44030019800101123X");
		((RatingBar) add.findViewById(R.id.commentsRatingBar)).setRating(4);
		// With every text field filled but no avatar or photo yet, the submit is refused.
		click(add, R.id.operateTextView);
		assertEquals("请填写完整信息", toast());

		// Each picture below is written with its own colour, so the uploaded avatar and photo can
		// be told apart by their bytes later.
		File sd = Environment.getExternalStorageDirectory();
		// avatar: the gallery, then the crop into the file the screen names
		click(add, R.id.addUserAvatar);
		// The gallery result is answered first. The screen then starts the crop and reads its
		// output from the icon_cache file written before the crop result arrives.
		dialogTap(R.id.buttonSelectImage);
		answer(add, new Intent().setData(Uri.fromFile(picture(new File(sd, "DCIM/avatar.png"), 0x2196F3))));
		Intent crop = shadowOf(add).getNextStartedActivity();
		picture(new File(sd, "qmfw/image_cache/icon_cache/tmp_add_user_avatar.jpeg"), 0x4CAF50);
		shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// one photo from the multi picker
		tapRow((GridView) add.findViewById(R.id.addPhotoGridView), 0);
		// The first photo cell opens the same picture dialog, and the multi picker answers with a
		// list extra of file paths.
		dialogTap(R.id.buttonSelectImage);
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(picture(new File(sd, "DCIM/photo1.png"), 0xFF9800).getPath());
		answer(add, new Intent().putStringArrayListExtra("list", photos));

		// Submitting now creates an account and opens the success screen, whose account is the
		// phone number typed.
		click(add, R.id.operateTextView);
		CenterAddUserSuccessActivity success = next(add, CenterAddUserSuccessActivity.class);
		assertEquals("13800000009", text(success, R.id.accountTv));
		// The new staff row is appended at index 1 of the staff table.
		JsonObject added = StandInServer.db.get("staff").get(1);
		assertEquals("赵阿姨", added.get("name").getAsString());
		assertEquals(32, added.get("ca_id").getAsInt());
		assertEquals(2, added.get("home").getAsInt());
		// the account's own random password is the one shown
		String password = text(success, R.id.passwordTv);
		// The shown password is not the default one. The account is found by matching the users id
		// to the staff row's rid, and its pwd must be the MD5 of the shown password.
		assertNotEquals("123456", password);
		JsonObject account = null;
		for (JsonObject user : StandInServer.db.get("users")) {
			if (user.get("id").getAsInt() == added.get("rid").getAsInt()) {
				account = user;
			}
		}
		assertEquals(MD5Util.md5(password), account.get("pwd").getAsString());
		// avatar and photo each uploaded as itself
		assertFalse(Arrays.equals(uploaded(added.get("upic").getAsString()), uploaded(added.get("dimage").getAsString())));
		// The success screen leads back to the section list, from which the grid is reopened with
		// two members.
		click(success, R.id.operateTextView);
		CenterModeratorManageServiceListActivity sections = next(success, CenterModeratorManageServiceListActivity.class);
		XListView sectionList = (XListView) sections.findViewById(R.id.centerManageServiceListView);
		waitRows(sectionList, 1);
		tapRow(sectionList, 1);
		staff = next(sections, CenterModeratorManageServiceUserActivity.class);
		grid = (GridView) staff.findViewById(R.id.manageServiceUserGridView);
		waitRows(grid, 2);

		// rename the new one
		tapRow(grid, 1);
		CenterServiceUserDetailActivity detail = next(staff, CenterServiceUserDetailActivity.class);
		assertEquals("赵阿姨", text(detail, R.id.addUserNameEditText));
		// The first operate tap lets the name be edited and the second saves it.
		click(detail, R.id.operateTextView);
		type(detail, R.id.addUserNameEditText, "赵姐");
		click(detail, R.id.operateTextView);
		returnTo(staff, detail);
		// The JsonObject taken before the edit now holds the new name, so the server changes the
		// stored row in place.
		assertEquals("赵姐", added.get("name").getAsString());
		final GridView staffGrid = grid;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "赵姐".equals(cell(staffGrid, 1, R.id.manageUserName));
			}
		});

		// delete it
		tapRow(grid, 1);
		detail = next(staff, CenterServiceUserDetailActivity.class);
		// confirm taps delete and accepts its dialog. The detail then returns to the grid, which
		// drops to one member.
		confirm(detail, R.id.deleteTextView);
		returnTo(staff, detail);
		waitRows(grid, 1);
		assertEquals(1, StandInServer.db.get("staff").size());
	}

	@Test
	public void staffEditWithAPhotoAddedAndRemovedIsSaved() throws Exception {
		CenterModeratorManageServiceUserActivity staff = staff();
		GridView grid = (GridView) staff.findViewById(R.id.manageServiceUserGridView);
		// Position 0 is the member with id 21 already stored.
		tapRow(grid, 0);
		CenterServiceUserDetailActivity detail = next(staff, CenterServiceUserDetailActivity.class);
		// settle lets the detail load its data before editing starts.
		settle();
		click(detail, R.id.operateTextView);
		type(detail, R.id.addUserNameEditText, "李姐");
		type(detail, R.id.addUserIDEditText, "51010019800101123X");
		// a photo picked, then taken out again before saving
		final GridView photos = (GridView) detail.findViewById(R.id.addPhotoGridView);
		tapRow(photos, 0);
		dialogTap(R.id.buttonSelectImage);
		answer(detail, new Intent().putStringArrayListExtra("list", photos(0xFF9800)));
		// The photo grid holds the picked photo plus one more cell, so one photo makes two rows.
		waitRows(photos, 2);
		// Deleting the photo at position 0 leaves only that extra cell.
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.center_delete_image).performClick();
		assertEquals(1, rows(photos));

		click(detail, R.id.operateTextView);
		returnTo(staff, detail);
		assertEquals("李姐", stored("staff", "id", 21).get("name").getAsString());
		// With the photo removed before saving, dimage is stored empty.
		assertEquals("", stored("staff", "id", 21).get("dimage").getAsString());
	}

	/** The moderator's staff grid of the first section, loaded. */
	private static CenterModeratorManageServiceUserActivity staff() throws Exception {
		// Position 1 of the section list is the first section; the helper returns once the staff
		// grid shows a row.
		CenterModeratorManageFormworkActivity hub = hub();
		click(hub, R.id.manageServiceUserLinearLayout);
		CenterModeratorManageServiceListActivity sections = next(hub, CenterModeratorManageServiceListActivity.class);
		XListView sectionList = (XListView) sections.findViewById(R.id.centerManageServiceListView);
		waitRows(sectionList, 1);
		tapRow(sectionList, 1);
		CenterModeratorManageServiceUserActivity staff = next(sections, CenterModeratorManageServiceUserActivity.class);
		waitRows((GridView) staff.findViewById(R.id.manageServiceUserGridView), 1);
		return staff;
	}
}
