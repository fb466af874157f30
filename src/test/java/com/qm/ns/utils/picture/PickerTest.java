/*
 * Walks the picture flows that start from a customer's release list: choosing a picture from the
 * album, deleting it from its preview, and opening the viewer from a post's picture grid. shoot()
 * puts pictures into the device gallery through the media store. Screens the app launches are
 * rebuilt from their intents by startParceled, which round-trips the intent through a Parcel so
 * the new screen gets copies of the extras. returnTo then takes the result back to the editor.
 */
package com.qm.ns.utils.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.center.CenterNormalEditDemandPictureMsgActivity;
import com.qm.ns.activity.center.CenterNormalPostMsgActivity;
import com.qm.ns.utils.photo.ImagePagerActivity;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import server.StandInServer;

public class PickerTest extends StandInTestBase {

	/** The customer's "my releases" list (nothing in the app starts it: the host opens it). */
	private static CenterNormalPostMsgActivity myReleases() throws Exception {
		login("13800000003");
		CenterNormalPostMsgActivity list = start(CenterNormalPostMsgActivity.class, new Intent());
		settle();
		return list;
	}

	/** Starts the screen from the caller's intent as the system does: the extras are copied, not shared. */
	private static <T extends android.app.Activity> T startParceled(Class<T> cls, Intent intent) {
		// Fails here if the intent targets another class, rather than building the wrong screen.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		// Rewinds the parcel; otherwise createFromParcel would start reading at its end.
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		// Recycled only after the copy has been read out of it.
		p.recycle();
		return Robolectric.buildActivity(cls, copy).setup().get();
	}

	/** A picture saved to the device's gallery, in the file the media store names; returns its path. */
	private static String shoot(String name, int color, long modified) throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		v.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
		// insert returns the new row's URI. Querying DATA on that URI gives the file path the
		// media store assigned, which picture() then fills with the colour.
		Cursor c = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v),
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		c.moveToFirst();
		String path = c.getString(0);
		c.close();
		picture(new File(path), color);
		return path;
	}

	@Test
	public void albumPicksAPictureAndThePreviewDropsIt() throws Exception {
		// two pictures in the device's gallery, the newer one first
		String older = shoot("a.png", Color.RED, 1000);
		shoot("b.png", Color.BLUE, 2000);

		CenterNormalPostMsgActivity list = myReleases();
		click(list, R.id.operateImageView);
		dialogTap(R.id.pictureMsgLinearLayout);
		CenterNormalEditDemandPictureMsgActivity editor = next(list, CenterNormalEditDemandPictureMsgActivity.class);
		GridView photos = (GridView) editor.findViewById(R.id.addPhotoGridView);
		// With no picture yet, position 0 is the add cell.
		photos.performItemClick(null, 0, 0);
		dialogTap(R.id.buttonSelectImage);

		Intent album = shadowOf(editor).getNextStartedActivity();
		TestPicActivity picker = startParceled(TestPicActivity.class, album);
		GridView grid = (GridView) picker.findViewById(R.id.pictureGridView);
		assertEquals(2, rows(grid));
		// Row 1 is the older a.png, because the newer picture is listed first, so the result list
		// holds just that path.
		tapRow(grid, 1);
		assertTrue(((CheckBox) grid.getAdapter().getView(1, null, grid).findViewById(R.id.pictureCheckBox)).isChecked());
		click(picker, R.id.operateTextView);
		returnTo(editor, picker);
		assertEquals(Arrays.asList(older), shadowOf(picker).getResultIntent().getStringArrayListExtra("list"));
		// Two cells now: the chosen picture and the add cell.
		assertEquals(2, rows(photos));

		// the chosen picture -> its preview -> delete: the editor is left with the add cell only
		photos.performItemClick(null, 0, 0);
		Intent preview = shadowOf(editor).getNextStartedActivity();
		// The preview gets the picture's index in the "ID" extra; 0 is the only picture.
		assertEquals(0, preview.getIntExtra("ID", -1));
		PhotoActivity photo = startParceled(PhotoActivity.class, preview);
		// The title reads position over count: "1/1".
		assertEquals("1/1", text(photo, R.id.title));
		click(photo, R.id.operateTextView);
		returnTo(editor, photo);
		assertEquals(1, rows(photos));
	}

	@Test
	public void tappingAPictureOfAPostOpensTheViewerAtThatPicture() throws Exception {
		add("demands", "{\"id\":90,\"aid\":3,\"status\":2,\"title\":\"家里大扫除\",\"des\":\"客厅和厨房\",\"addtime\":\"2024-05-01\","
				+ "\"pics\":\"" + StandInServer.FILES + "a.png," + StandInServer.FILES + "b.png\"}");
		CenterNormalPostMsgActivity list = myReleases();
		ListView listView = (ListView) list.findViewById(R.id.centerMyMsgListView);
		GridView pictures = (GridView) listView.getChildAt(0).findViewById(R.id.pictureGridView);
		assertEquals(2, rows(pictures));
		// Clicks the image inside a freshly built cell for position 1, so the viewer should open
		// at index 1.
		pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.center_defaut_image).performClick();

		ImagePagerActivity viewer = next(list, ImagePagerActivity.class);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.imageViewPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/2", text(viewer, R.id.title));
		// Paging back to 0 changes the title to "1/2", so the title follows the page.
		pager.setCurrentItem(0);
		assertEquals("1/2", text(viewer, R.id.title));
	}
}
