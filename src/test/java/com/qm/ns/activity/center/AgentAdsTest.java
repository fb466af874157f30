/*
 * Covers how an agent adds and deletes adverts: the manage list under the personal center, the add
 * screens CenterAddAdsActivity and CenterAddAdsActivity1, and the section slider that shows a
 * stored advert. Each add flow taps a column in the grid, sets a title, picks a picture and
 * confirms; the saved record is then read from the ads list in StandInServer.db. Its type field
 * records the chosen column: -1 for column 0 and 11 for column 1 in these tests.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.home.HomeServiceListActivity;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

public class AgentAdsTest extends StandInTestBase {

	static List<JsonObject> ads() {
		return StandInServer.db.get("ads");
	}

	/** Taps column i of the advert screen's column grid once COLUMN has answered. */
	static void tapColumn(final GridView columns, int i) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Item 0 having a click listener is taken as the sign that the whole grid is
				// ready, so item i is tapped only after it.
				return columns.getAdapter().getView(0, null, columns).findViewById(R.id.serviceTypeTextView)
						.hasOnClickListeners();
			}
		});
		columns.getAdapter().getView(i, null, columns).findViewById(R.id.serviceTypeTextView).performClick();
	}

	@Test
	public void advertIsAddedWithAPictureAndDeletedBySwiping() throws Exception {
		MainActivity main = openCenter("13800000001");
		click(main, R.id.centerMenuItemLinearLayout5);
		final CenterManageAdsListActivity manage = next(main, CenterManageAdsListActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return manage.findViewById(R.id.dataStatusView).getVisibility() == View.VISIBLE;
			}
		});

		click(manage, R.id.operateImageView);
		CenterAddAdsActivity add = next(manage, CenterAddAdsActivity.class);
		tapColumn((GridView) add.findViewById(R.id.serviceTypeGridView), 0);
		click(add, R.id.addImageView);
		dialogTap(R.id.buttonSelectImage);
		pickPicture(add);
		assertEquals(View.VISIBLE, add.findViewById(R.id.adsImageView).getVisibility());
		type(add, R.id.editTitleEditText, "夏季保洁八折");
		click(add, R.id.addConfirmTextView);
		waitFinished(add);
		JsonObject ad = ads().get(0);
		// Column 0 is stored as type -1.
		assertEquals(-1, ad.get("type").getAsInt());
		uploaded(ad.get("picture").getAsString());
		returnTo(manage, add);
		ListView list = (ListView) manage.findViewById(R.id.centerMyMsgListView);
		waitRows(list, 1);
		settle();

		// Row 0 is the header, so child 1 is the one advert; swiping it left and confirming
		// removes the record.
		swipeLeft(list, list.getChildAt(1));
		dialogTap(R.id.confirmTextView);
		waitRows(list, 0);
		assertEquals(0, ads().size());
	}

	@Test
	public void agentAddsAnAdvertForOneOfItsColumns() throws Exception {
		login("13800000001");
		CenterAddAdsActivity add = start(CenterAddAdsActivity.class, new Intent());
		GridView columns = (GridView) add.findViewById(R.id.serviceTypeGridView);
		// This agent's grid must show four cells before column 1 is tapped.
		waitRows(columns, 4);
		tapColumn(columns, 1);
		type(add, R.id.editTitleEditText, "住家保姆上新");
		click(add, R.id.addImageView);
		dialogTap(R.id.buttonSelectImage);
		pickPicture(add);
		click(add, R.id.addConfirmTextView);
		waitFinished(add);
		assertEquals(11, ads().get(0).get("type").getAsInt());
	}

	@Test
	public void olderCopyAddsASectionAdvertThatTheSectionsSliderShows() throws Exception {
		login("13800000001");
		CenterAddAdsActivity1 add = start(CenterAddAdsActivity1.class, new Intent());
		GridView columns = (GridView) add.findViewById(R.id.serviceTypeGridView);
		tapColumn(columns, 0);
		// Both columns are tapped, and the stored type 11 shows that the second tap is the one
		// saved.
		tapColumn(columns, 1);
		type(add, R.id.editTitleEditText, "住家保姆上新");
		type(add, R.id.editLinkEditText, "http://example.com/ad");
		click(add, R.id.addImageView);
		dialogTap(R.id.buttonSelectImage);
		// On this screen the gallery and crop results are delivered by hand: a red PNG is written
		// as the picked file, and the crop's EXTRA_OUTPUT file is written before the crop result
		// arrives.
		File picked = picture(new File(add.getExternalFilesDir(null), "picked.png"), Color.RED);
		ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
		shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
		picture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.RED);
		shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		click(add, R.id.addConfirmTextView);
		waitFinished(add);
		assertEquals(11, ads().get(0).get("type").getAsInt());

		// Section cid 11 must show exactly one advert in its slider, the one just stored.
		HomeServiceListActivity section = start(HomeServiceListActivity.class,
				new Intent().putExtra("cid", 11).putExtra("title", "保姆"));
		final ViewPager slider = (ViewPager) section.findViewById(R.id.adverViewPager);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return slider.getAdapter().getCount() == 1;
			}
		});
	}

	@Test
	public void olderCopyOffersTheHomeAdvertWhenTheAgentHasNoColumns() throws Exception {
		login("13800000001");
		// With the columns table cleared the agent has no columns, yet the grid still offers one
		// cell, which is the home advert.
		table("columns").clear();
		CenterAddAdsActivity1 add = start(CenterAddAdsActivity1.class, new Intent());
		GridView columns = (GridView) add.findViewById(R.id.serviceTypeGridView);
		tapColumn(columns, 0);
		assertEquals(1, rows(columns));
	}
}
