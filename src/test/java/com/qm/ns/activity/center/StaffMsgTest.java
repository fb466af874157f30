/*
 * Drives the staff member's service-message screens end to end under Robolectric. Each test either
 * opens the message list from the centre menu or starts an editor directly, then fills fields.
 * Pictures come back as a faked picker result and videos are recorded through the recorder screen.
 * The test then checks both the toast the app shows and the newest post held in StandInServer's
 * store. In every picture test the editor is reached again through the template screen, so later
 * steps use the activity that screen hands back. openCopy and sendCopy share one title and
 * address, so sendCopy can check them for either older editor.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.utils.picture.TestPicActivity;
import com.qm.ns1543.R;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.StandInServer;

/** The staff member's service messages: written with template pictures or a video, listed, swiped away. */
public class StaffMsgTest extends StandInTestBase {

	/**
	 * Logs in as the staff account through the centre screen and taps the third menu entry. settle
	 * runs before returning because the picture test reads the list's first child right away,
	 * without waiting.
	 */
	static CenterServiceReleaseMsgListActivity openList() throws Exception {
		MainActivity main = openCenter("13800000004");
		click(main, R.id.centerMenuItemLinearLayout3);
		CenterServiceReleaseMsgListActivity list = next(main, CenterServiceReleaseMsgListActivity.class);
		settle();
		return list;
	}

	@Test
	public void pictureMessageIsWrittenListedRecommendedAndSwipedAway() throws Exception {
		CenterServiceReleaseMsgListActivity list = openList();
		ListView lv = (ListView) list.findViewById(R.id.centerMyMsgListView);
		// The account already has one reviewed message, so the first row reads as checked before
		// anything is written; the later waitRows(lv, 2) counts on that existing row.
		assertEquals(list.getString(R.string.checked), text(lv.getChildAt(0), R.id.postCheckTextView));

		click(list, R.id.operateImageView);
		CenterServiceEditMsgActivity editor = next(list, CenterServiceEditMsgActivity.class);
		type(editor, R.id.inputServiceTitleEditText, "月嫂上门，经验丰富");
		type(editor, R.id.inputServicePriceEditText, "6800");
		// Opens the price-unit dialog and picks the monthly-salary option; the combined post
		// assertion below checks the money_type sent with it.
		click(editor, R.id.inputPriceLinearLayout);
		dialogTap(R.id.monthSalaryTextView);

		click(editor, R.id.descContentLinearLayout);
		// The description is written on its own screen, and returnTo hands that screen's result
		// back to the editor so the text reaches the des field checked later.
		CenterEditServiceContentActivity des = next(editor, CenterEditServiceContentActivity.class);
		type(des, R.id.inputDesContentEditText, "持证上岗，可住家");
		click(des, R.id.operateTextView);
		returnTo(editor, des);

		click(editor, R.id.addressLinearLayout);
		CenterBaiduMapActivity map = next(editor, CenterBaiduMapActivity.class);
		// settle lets the map screen finish starting before the address is typed; the later check
		// for a non-zero lat shows this screen supplies coordinates along with the text.
		settle();
		type(map, R.id.addressEditText, "深圳市福田区福华路");
		click(map, R.id.confirmButton);
		returnTo(editor, map);

		// pictures: album -> two chosen photos -> a template for two pictures
		click(editor, R.id.cameraTextView);
		dialogTap(R.id.buttonSelectImage);
		// The album option starts TestPicActivity for a result; instead of running it, the test
		// answers with a "list" extra holding two generated photo paths.
		Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(TestPicActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", photos(0x000000, 0xFFFFFF)));
		CenterImageModelActivity1 templates = next(editor, CenterImageModelActivity1.class);
		// Confirming before any template is chosen only brings up a prompt toast; picking row 0
		// and confirming again opens a new editor instance.
		click(templates, R.id.operateTextView);
		waitToast("请您选择图片模板");
		ListView models = (ListView) templates.findViewById(R.id.centerImageModelListView);
		models.performItemClick(null, 0, 0);
		click(templates, R.id.operateTextView);
		CenterServiceEditMsgActivity filled = next(templates, CenterServiceEditMsgActivity.class);
		// The new editor instance must still carry the title typed earlier, so the fields survive
		// the trip through the template screen.
		assertEquals("月嫂上门，经验丰富", text(filled, R.id.inputServiceTitleEditText));
		assertTrue(((ViewGroup) filled.findViewById(R.id.serviceMsgImageModelLinearLayout)).getChildCount() > 0);

		click(filled, R.id.operateTextView);
		waitToast(filled.getString(R.string.release_success));
		// newest() reads the last stored post; the six fields are joined into one string so a
		// single failed assertion shows them all together.
		JsonObject post = newest();
		assertEquals("月嫂上门，经验丰富 6800 3 2000 持证上岗，可住家 深圳市福田区福华路", post.get("title").getAsString() + " "
				+ post.get("money").getAsString() + " " + post.get("money_type").getAsInt() + " "
				+ post.get("style").getAsInt() + " " + post.get("des").getAsString() + " " + post.get("addr").getAsString());
		assertTrue(post.get("lat").getAsDouble() != 0);
		// colours maps each uploaded picture to its colour, so the expected order is also the
		// order the two photos were picked.
		assertEquals("[000000, ffffff]", colours(post.get("pics").getAsString()));

		// the list comes forward with the new message waiting for review, its picture in the template
		list = next(filled, CenterServiceReleaseMsgListActivity.class);
		lv = (ListView) list.findViewById(R.id.centerMyMsgListView);
		// Two rows are expected: the reviewed message from before plus the new one, which is drawn
		// first.
		waitRows(lv, 2);
		settle();
		View row = lv.getChildAt(0);
		assertEquals("月嫂上门，经验丰富", text(row, R.id.postTitleTextView));
		assertEquals(list.getString(R.string.wait_check), text(row, R.id.postCheckTextView));
		assertTrue(((ViewGroup) row.findViewById(R.id.pictureLinearLayout)).getChildCount() > 0);

		// the moderator recommends it: it shows in the circle feed
		post("Moderator", "UPDSERMSG", "{\"id\":" + post.get("id").getAsInt() + ",\"uid\":\"1543\",\"mid\":2,\"isShow\":1}");
		// A fresh MainActivity loads the circle feed; waitFor keeps polling because the feed fills
		// asynchronously, until it holds more than two items and its top row shows the new title.
		MainActivity feed = start(MainActivity.class, new Intent());
		final ListView circle = (ListView) feed.findViewById(R.id.circleListListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return circle.getAdapter() != null && circle.getAdapter().getCount() > 2
						&& "月嫂上门，经验丰富".equals(text(row(circle, 0), R.id.circleTitleTextView));
			}
		});

		// a swipe to the left asks, then deletes it (DELSERMSG)
		swipeLeft(lv, row);
		// lv and row still belong to the list screen opened before the feed. After confirming,
		// only the message that existed before the test remains, both on screen and in the store.
		dialogTap(R.id.confirmTextView);
		waitRows(lv, 1);
		assertEquals(1, StandInServer.db.get("posts").size());
	}

	@Test
	public void aPictureAddedAfterTheTemplateKeepsThePicturesChosenBefore() throws Exception {
		CenterServiceReleaseMsgListActivity list = openList();
		click(list, R.id.operateImageView);
		CenterServiceEditMsgActivity editor = next(list, CenterServiceEditMsgActivity.class);
		type(editor, R.id.inputServiceTitleEditText, "保洁阿姨，三张照片");
		click(editor, R.id.cameraTextView);
		dialogTap(R.id.buttonSelectImage);
		Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
		shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", photos(0x000000, 0xFFFFFF)));
		CenterImageModelActivity1 templates = next(editor, CenterImageModelActivity1.class);
		((ListView) templates.findViewById(R.id.centerImageModelListView)).performItemClick(null, 0, 0);
		click(templates, R.id.operateTextView);
		// filled now holds the two pictures laid out by template 0; the next pick must add to
		// them, not replace them.
		CenterServiceEditMsgActivity filled = next(templates, CenterServiceEditMsgActivity.class);

		// one more picture from the album: the template screen gets all three, and all three are sent
		click(filled, R.id.cameraTextView);
		dialogTap(R.id.buttonSelectImage);
		picker = shadowOf(filled).getNextStartedActivityForResult().intent;
		ArrayList<String> third = new ArrayList<String>();
		// Only the freshly written red photo is returned by the picker this time, so the editor
		// has to merge it with the two it already holds.
		third.add(picture(new File(Environment.getExternalStorageDirectory(), "DCIM/photo_red.png"), 0xFF0000).getPath());
		shadowOf(filled).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", third));
		templates = next(filled, CenterImageModelActivity1.class);
		// The added_image extra carries the whole set to the template screen: the 2 earlier photos
		// plus the 1 new one make 3.
		assertEquals(3, templates.getIntent().getStringArrayListExtra("added_image").size());
		((ListView) templates.findViewById(R.id.centerImageModelListView)).performItemClick(null, 0, 0);
		click(templates, R.id.operateTextView);
		filled = next(templates, CenterServiceEditMsgActivity.class);
		click(filled, R.id.operateTextView);
		waitToast(filled.getString(R.string.release_success));
		// pics is a comma-joined list of uploaded files, so splitting it gives the number of
		// pictures sent.
		assertEquals(3, newest().get("pics").getAsString().split(",").length);
	}

	@Test
	public void videoMessageIsUploadedWithItsCover() throws Exception {
		CenterServiceReleaseMsgListActivity list = openList();
		click(list, R.id.operateImageView);
		CenterServiceEditMsgActivity editor = next(list, CenterServiceEditMsgActivity.class);
		// Validation runs in order. With nothing filled in, releasing asks for all info. With only
		// a title, it asks for a picture or video, so the title alone gets past the first check.
		click(editor, R.id.operateTextView);
		waitToast(editor.getString(R.string.input_all_info));
		type(editor, R.id.inputServiceTitleEditText, "保洁视频");
		click(editor, R.id.operateTextView);
		waitToast(editor.getString(R.string.input_picture_or_video));

		click(editor, R.id.cameraTextView);
		dialogTap(R.id.buttonTakeVideo);
		// record drives a recording on the recorder screen, and returnTo hands the resulting video
		// back to the editor.
		CenterServiceRecordVideoActivity recorder = next(editor, CenterServiceRecordVideoActivity.class);
		record(recorder);
		returnTo(editor, recorder);
		click(editor, R.id.operateTextView);
		waitToast(editor.getString(R.string.release_success));
		JsonObject post = newest();
		// Video messages are stored with status 3, the same value the older single-media editor
		// test expects.
		assertEquals(3, post.get("status").getAsInt());
		// Both the video file and its cover image must have reached the server.
		uploaded(post.get("video").getAsString());
		uploaded(post.get("screenshot").getAsString());

		list = next(editor, CenterServiceReleaseMsgListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.centerMyMsgListView);
		waitRows(lv, 2);
		// The new message is the first row, and its video view is shown.
		assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.MainVideoView).getVisibility());
	}

	@Test
	public void soundBarAndFullScreenBeforeRecordingAreHarmless() throws Exception {
		CenterServiceReleaseMsgListActivity list = openList();
		click(list, R.id.operateImageView);
		CenterServiceEditMsgActivity editor = next(list, CenterServiceEditMsgActivity.class);
		SeekBar sound = (SeekBar) editor.findViewById(R.id.video_sound);
		// Moves the sound bar and presses full screen with no video recorded; the test passes if
		// neither throws, and full screen only answers with the no-video toast.
		shadowOf(sound).getOnSeekBarChangeListener().onProgressChanged(sound, 1, true);
		click(editor, R.id.fullScreenImageButton);
		waitToast(editor.getString(R.string.no_video));
	}

	/** Nothing in the app starts the older editors: the host opens them; each takes a title and a place. */
	static <T extends Activity> T openCopy(Class<T> cls) throws Exception {
		// Logs in directly because the editor is started on its own; the title and address entered
		// here are exactly what sendCopy asserts.
		login("13800000004");
		T editor = start(cls, new Intent());
		type(editor, R.id.inputServiceTitleEditText, "钟点工，按时计费");
		click(editor, R.id.addressLinearLayout);
		CenterBaiduMapActivity map = next(editor, CenterBaiduMapActivity.class);
		settle();
		type(map, R.id.addressEditText, "深圳市南山区");
		click(map, R.id.confirmButton);
		returnTo(editor, map);
		return editor;
	}

	static void sendCopy(Activity editor) throws Exception {
		// Releasing from these editors finishes them with result code 1, so the check is on
		// finishing rather than on a list opening. newest() is read twice and both reads give the
		// same last post.
		click(editor, R.id.operateTextView);
		waitFinished(editor);
		assertEquals(1, shadowOf(editor).getResultCode());
		assertEquals("钟点工，按时计费 深圳市南山区", newest().get("title").getAsString() + " " + newest().get("addr").getAsString());
	}

	@Test
	public void olderSingleMediaEditorSavesAVideoMessage() throws Exception {
		// Same video flow as the main editor, driven through the older single-media copy.
		CenterServiceEditMsgActivity1 editor = openCopy(CenterServiceEditMsgActivity1.class);
		click(editor, R.id.cameraTextView);
		dialogTap(R.id.buttonTakeVideo);
		CenterServiceRecordVideoActivity recorder = next(editor, CenterServiceRecordVideoActivity.class);
		record(recorder);
		returnTo(editor, recorder);
		sendCopy(editor);
		assertEquals(3, newest().get("status").getAsInt());
	}

	@Test
	public void thumbnailStripEditorSavesAPictureMessage() throws Exception {
		CenterServiceEditMsgActivity2 editor = openCopy(CenterServiceEditMsgActivity2.class);
		click(editor, R.id.cameraTextView);
		dialogTap(R.id.buttonSelectImage);
		Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
		shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", photos(0x000000, 0xFFFFFF)));
		// the picked photos are shown for review, then a template is chosen (that screen only closes here)
		CenterAddedImagesActivity added = next(editor, CenterAddedImagesActivity.class);
		// The review grid shows exactly the two photos the picker returned.
		assertEquals(2, ((android.widget.GridView) added.findViewById(R.id.addedImageGridview)).getAdapter().getCount());
		click(added, R.id.operateTextView);
		CenterImageModelActivity1 templates = next(added, CenterImageModelActivity1.class);
		((ListView) templates.findViewById(R.id.centerImageModelListView)).performItemClick(null, 0, 0);
		click(templates, R.id.operateTextView);
		// The template screen finishes itself instead of starting a new editor, so the original
		// editor instance is the one that gets sent.
		assertTrue(templates.isFinishing());
		sendCopy(editor);
		// Picture posts from this editor are expected with status 2 and style 2000, and with the
		// photos in picked order.
		assertEquals(2, newest().get("status").getAsInt());
		assertEquals(2000, newest().get("style").getAsInt());
		assertEquals("[000000, ffffff]", colours(newest().get("pics").getAsString()));
	}
}
