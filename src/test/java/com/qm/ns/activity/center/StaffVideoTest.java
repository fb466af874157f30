/*
 * Tests the staff member's profile video screens. manageVideos reaches the video grid from the
 * profile editor, tile builds a grid cell so its buttons can be clicked, and videos() reads the
 * stored video records to check each step. The tests cover recording, replacing, making a video
 * the main one, deleting it, switching the recorder's camera, moving the player bars before
 * playback, and deleting from the older list screen.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.home.HomeFullScreenVideoActivity;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

import java.util.List;

import server.StandInServer;

/** The staff member's profile videos: record and upload, replace, set as main, delete, play. */
public class StaffVideoTest extends StandInTestBase {

	static List<JsonObject> videos() {
		// Reads the server's videos table directly, so checks do not depend on what the app shows.
		return StandInServer.db.get("videos");
	}

	/** The staff member's video grid, opened from the profile screen. */
	static CenterServiceManageVideoActivity manageVideos() throws Exception {
		CenterEditPesonalInfoActivity info = openPersonalInfo("13800000004");
		click(info, R.id.manageVideoLinearLayout);
		return next(info, CenterServiceManageVideoActivity.class);
	}

	static View tile(GridView grid, int k) {
		// Asks the adapter for a fresh view of cell k rather than an on-screen child, so the test
		// gets the cell with its listeners without relying on the grid's layout.
		return grid.getAdapter().getView(k, null, grid);
	}

	@Test
	public void staffRecordsReplacesSetsMainAndDeletesAVideo() throws Exception {
		CenterServiceManageVideoActivity manage = manageVideos();
		GridView grid = (GridView) manage.findViewById(R.id.manageVideoGridView);
		// With no videos stored the grid still has one cell, the add tile at position 0.
		waitRows(grid, 1);

		// record a new one: the recorder uploads it itself (ADDVEDIO)
		tile(grid, 0).findViewById(R.id.addImageView).performClick();
		CenterServiceRecordVideoActivity recorder = next(manage, CenterServiceRecordVideoActivity.class);
		record(recorder);
		// Confirming the recorder's dialog starts the recorder's own upload, and its success toast
		// is awaited before going back.
		dialogTap(R.id.confirmTextView);
		waitToast("视频上传成功");
		returnTo(manage, recorder);
		waitRows(grid, 2);
		// The single stored record's vedio field holds the uploaded path, which uploaded checks.
		String first = videos().get(0).get("vedio").getAsString();
		uploaded(first);

		// replace it with a new recording (UPDVEDIO), then make it the main video (COVER)
		tile(grid, 0).findViewById(R.id.manageVideoRectangleRoundedImage).performClick();
		CenterServiceEditVideoActivity edit = next(manage, CenterServiceEditVideoActivity.class);
		click(edit, R.id.operateTextView1);
		CenterServiceRecordVideoActivity again = next(edit, CenterServiceRecordVideoActivity.class);
		record(again);
		returnTo(edit, again);
		click(edit, R.id.operateTextView);
		dialogTap(R.id.confirmTextView);
		waitToast(edit.getString(R.string.modify_success));
		String second = videos().get(0).get("vedio").getAsString();
		// Replacing must store a different path from the first upload.
		assertTrue(!second.equals(first));
		click(edit, R.id.setVideoTextView);
		dialogTap(R.id.confirmTextView);
		waitToast(edit.getString(R.string.set_success));
		// Setting it as main copies the current path onto the staff record's video field.
		assertEquals(second, StandInServer.db.get("staff").get(0).get("video").getAsString());

		// the new recording plays full screen
		click(edit, R.id.fullScreenImageButton);
		HomeFullScreenVideoActivity full = next(edit, HomeFullScreenVideoActivity.class);
		String played = shadowOf((VideoView) full.findViewById(R.id.fullScreenVideoView)).getVideoURIString();
		// The player is given the local recording file rather than the uploaded path.
		assertTrue(played, played.startsWith("file:") && played.endsWith("user_video.mp4"));

		// delete it from the grid
		click(manage, R.id.operateTextView);
		// The list screen's operate button is pressed before the cell's delete button; afterwards
		// only the add tile remains and no video is stored.
		tile(grid, 0).findViewById(R.id.deleteImageView).performClick();
		waitRows(grid, 1);
		assertEquals(0, videos().size());
	}

	@Test
	public void theSwitchButtonMovesThePreviewToTheFrontCamera() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Registers a back camera as id 0 and a front camera as id 1, so the recorder has two
		// cameras to switch between.
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);
		CenterServiceManageVideoActivity manage = manageVideos();
		GridView grid = (GridView) manage.findViewById(R.id.manageVideoGridView);
		waitRows(grid, 1);
		tile(grid, 0).findViewById(R.id.addImageView).performClick();
		CenterServiceRecordVideoActivity recorder = next(manage, CenterServiceRecordVideoActivity.class);
		SurfaceHolder holder = ((SurfaceView) recorder.findViewById(R.id.SurfaceView)).getHolder();
		// Robolectric never creates a real surface, so each registered callback is told by hand;
		// the recorder opens camera 0 at this point.
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) recorder.findViewById(R.id.SurfaceView))
				.getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The first camera is kept so its release can be checked after the switch.
		Camera previewing = recorder.camera;
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());

		click(recorder, R.id.changeCameraImageButton);
		// Switching opens camera 1, releases the old camera and restarts the preview on the same
		// holder.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(previewing).isReleased());
		assertTrue(shadowOf(recorder.camera).isPreviewing());
		assertEquals(holder, shadowOf(recorder.camera).getPreviewDisplay());
	}

	@Test
	public void seekAndVolumeBarsDraggedBeforePlayingAreHarmless() throws Exception {
		// A video is stored before the screen opens, so the grid has a playable cell besides the
		// add tile.
		post("Advs", "ADDVEDIO", "{\"uid\":\"1543\",\"aid\":4,\"vedio\":\"http://files.standin/v.mp4\","
				+ "\"picture\":\"http://files.standin/v.jpg\"}");
		CenterServiceManageVideoActivity manage = manageVideos();
		GridView grid = (GridView) manage.findViewById(R.id.manageVideoGridView);
		waitRows(grid, 2);
		tile(grid, 0).findViewById(R.id.manageVideoRectangleRoundedImage).performClick();
		CenterServiceEditVideoActivity edit = next(manage, CenterServiceEditVideoActivity.class);
		SeekBar seek = (SeekBar) edit.findViewById(R.id.video_seekbar);
		SeekBar sound = (SeekBar) edit.findViewById(R.id.video_sound);
		// Both listeners are called as if moved by the user while nothing plays; the test passes
		// if neither throws.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 10, true);
		shadowOf(sound).getOnSeekBarChangeListener().onProgressChanged(sound, 1, true);
	}

	@Test
	public void videoListCopyListsAndDeletesAVideo() throws Exception {
		post("Advs", "ADDVEDIO", "{\"uid\":\"1543\",\"aid\":4,\"vedio\":\"http://files.standin/v.mp4\","
				+ "\"picture\":\"http://files.standin/v.jpg\"}");
		login("13800000004");
		// The older list is started directly; deleting asks for confirmation and then leaves no
		// rows and no stored video.
		CenterServiceManageDataActivity list = start(CenterServiceManageDataActivity.class, new Intent());
		ListView lv = (ListView) list.findViewById(R.id.centerVideoListView);
		waitRows(lv, 1);
		row(lv, 0).findViewById(R.id.deleteVideoImageButton).performClick();
		dialogTap(R.id.confirmTextView);
		waitRows(lv, 0);
		assertEquals(0, videos().size());
	}
}
