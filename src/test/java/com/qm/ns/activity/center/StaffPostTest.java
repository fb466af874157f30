/*
 * Covers the staff member's simple-post list, which is started directly after login. write opens
 * the pen menu, picks a post kind and fills the four fields every editor shares. send is then
 * given both the editor and the list. The tests check the stored status for each kind of post, the
 * row and detail texts, the volume key on a detail screen, and deletion by swipe, which leaves the
 * one post that existed before.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

/** The staff member's simple posts (text, pictures, video), their detail and deletion. */
public class StaffPostTest extends StandInTestBase {

	/** Nothing in the app starts the list: the host opens it for the logged-in staff member. */
	static CenterServicePostMsgActivity openList() throws Exception {
		// Logging in first makes the list load that account's posts; settle lets the first load
		// draw the existing row the tests read at position 0.
		login("13800000004");
		CenterServicePostMsgActivity list = start(CenterServicePostMsgActivity.class, new Intent());
		settle();
		return list;
	}

	/** Pen -> one kind of post; fills the fields every editor shares. */
	static <T extends Activity> T write(CenterServicePostMsgActivity list, int kind, Class<T> editor, String title)
			throws Exception {
		click(list, R.id.operateImageView);
		// kind is the id of the option tapped in the pen dialog, and only the title differs
		// between calls.
		dialogTap(kind);
		T e = next(list, editor);
		type(e, R.id.editTitleEditText, title);
		type(e, R.id.editAddressEditText, "深圳市福田区");
		type(e, R.id.editWorkExperienceEditText, "5");
		type(e, R.id.editRequestEditText, "做饭、带小孩");
		return e;
	}

	@Test
	public void textPostShowsInTheListOpensItsDetailAndIsSwipedAway() throws Exception {
		CenterServicePostMsgActivity list = openList();
		CenterServiceEditDemandActivity editor = write(list, R.id.wordMsgLinearLayout, CenterServiceEditDemandActivity.class,
				"住家保姆，五年经验");
		// Emptying the experience field shows it is required: releasing brings up input_all_info,
		// and refilling it lets send go through.
		type(editor, R.id.editWorkExperienceEditText, "");
		click(editor, R.id.operateTextView);
		waitToast(editor.getString(R.string.input_all_info));
		type(editor, R.id.editWorkExperienceEditText, "5");
		send(editor, list);
		// Text posts are stored with status 1; the picture and video posts below expect 2 and 3.
		assertEquals(1, newest().get("status").getAsInt());

		ListView lv = (ListView) list.findViewById(R.id.centerMyMsgListView);
		settle();
		View row = lv.getChildAt(0);
		assertEquals("住家保姆，五年经验", text(row, R.id.postTitleTextView));
		// The row also shows this account's service type label.
		assertEquals("保姆", text(row, R.id.serviceTypeTextView));
		row.findViewById(R.id.checkDetailTextView).performClick();
		CenterServiceDemandDetailActivity detail = next(list, CenterServiceDemandDetailActivity.class);
		assertEquals("住家保姆，五年经验", text(detail, R.id.titleTextView));
		assertEquals("深圳市福田区", text(detail, R.id.addressTextView));

		// a swipe to the left asks, then deletes it (DELSERMSG)
		swipeLeft(lv, row);
		// This list confirms deletion through a platform AlertDialog's positive button, not the
		// app dialog that dialogTap presses elsewhere.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitRows(lv, 1);
		assertEquals(1, StandInServer.db.get("posts").size());
	}

	@Test
	public void aVolumeKeyOnAPicturePostDetailStepsTheVolume() throws Exception {
		CenterServicePostMsgActivity list = openList();
		ListView lv = (ListView) list.findViewById(R.id.centerMyMsgListView);
		AudioManager audio = (AudioManager) list.getSystemService(Context.AUDIO_SERVICE);
		// The volume starts at 7, so one volume-up key event on the detail screen must leave it at
		// exactly 8; the detail opened is the account's existing post.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		lv.getChildAt(0).findViewById(R.id.checkDetailTextView).performClick();
		CenterServiceDemandDetailActivity detail = next(list, CenterServiceDemandDetailActivity.class);
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void pictureAndVideoPostsUploadTheirMediaFirst() throws Exception {
		CenterServicePostMsgActivity list = openList();
		CenterServiceEditDemandPicturesActivity pictures = write(list, R.id.pictureMsgLinearLayout,
				CenterServiceEditDemandPicturesActivity.class, "看看我做的菜");
		click(pictures, R.id.operateTextView);
		// Releasing a picture post with no pictures is refused with add_pictures.
		waitToast(pictures.getString(R.string.add_pictures));
		// the add cell -> album -> the picker returns the two chosen files
		GridView photos = (GridView) pictures.findViewById(R.id.addPhotoGridView);
		// Position 0 of the photo grid is the add cell, which opens the album/camera dialog.
		photos.performItemClick(null, 0, 0);
		dialogTap(R.id.buttonSelectImage);
		Intent picker = shadowOf(pictures).getNextStartedActivityForResult().intent;
		shadowOf(pictures).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", photos(0x000000, 0xFFFFFF)));
		send(pictures, list);
		JsonObject post = newest();
		assertEquals(2, post.get("status").getAsInt());
		assertEquals("[000000, ffffff]", colours(post.get("pics").getAsString()));

		CenterServiceEditDemandVideoActivity video = write(list, R.id.videoMsgLinearLayout,
				CenterServiceEditDemandVideoActivity.class, "视频介绍");
		click(video, R.id.recordVideoTextView);
		CenterServiceRecordVideoActivity recorder = next(video, CenterServiceRecordVideoActivity.class);
		record(recorder);
		returnTo(video, recorder);
		send(video, list);
		post = newest();
		assertEquals(3, post.get("status").getAsInt());
		uploaded(post.get("video").getAsString());
		uploaded(post.get("screenshot").getAsString());
		// Three rows: the existing post plus the picture and video posts just sent.
		assertEquals(3, ((ListView) list.findViewById(R.id.centerMyMsgListView)).getAdapter().getCount());
	}
}
