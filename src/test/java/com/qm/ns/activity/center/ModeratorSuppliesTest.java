/*
 * Covers the moderator's supply form: refusals of an empty form and a bad price, the price key
 * filter, the unit picker, a logo crop and the detail picture flow through the template screen.
 * The saved supply is then viewed, re-priced and deleted. On the add form deleteTextView submits,
 * while on a shown supply the same id deletes after a confirm. newSupply() and suppliesOf() reach
 * the form through the hub and the first section. Saved values are checked in the goods table of
 * StandInServer.db.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.view.xlistview.XListView;
import com.qm.ns1543.R;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import server.StandInServer;

public class ModeratorSuppliesTest extends StandInTestBase {

	@Test
	public void supplyIsAddedWithTemplatePicturesEditedAndDeleted() throws Exception {
		CenterAddServiceSuppliesActivity add = newSupply();
		// An empty form is refused with the fill-everything toast.
		click(add, R.id.deleteTextView);
		assertEquals("请填写完整信息", toast());
		type(add, R.id.addServcieSuppliesNameEditText, "厨房清洁套装");
		// A price of 0 is refused, and so is a lone dot below.
		type(add, R.id.addServcieSuppliesPriceEditText, "0");
		click(add, R.id.deleteTextView);
		assertEquals("请输入正确的价格", toast());
		type(add, R.id.addServcieSuppliesPriceEditText, ".");
		click(add, R.id.deleteTextView);
		assertEquals("请输入正确的价格", toast());
		// the price takes only what it can parse: a letter key types nothing
		EditText price = (EditText) add.findViewById(R.id.addServcieSuppliesPriceEditText);
		price.setText("");
		price.requestFocus();
		// The letter key is dropped, so the two 8 keys give 88.
		price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
		price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8));
		assertEquals("88", price.getText().toString());
		type(add, R.id.addSuppliesWordDetailEditText, "全套厨房清洁工具");
		click(add, R.id.selectSalaryTypeTextView);
		dialogTap(R.id.daySalaryTextView);
		File sd = Environment.getExternalStorageDirectory();
		// logo: gallery, then the crop into the file the screen names
		click(add, R.id.addServcieSuppliesLogoImageView);
		// The logo takes the same gallery-then-crop path as the staff avatar, down to the
		// tmp_add_user_avatar.jpeg file the crop is read from.
		dialogTap(R.id.buttonSelectImage);
		answer(add, new Intent().setData(Uri.fromFile(picture(new File(sd, "DCIM/logo.png"), 0x2196F3))));
		Intent crop = shadowOf(add).getNextStartedActivity();
		picture(new File(sd, "qmfw/image_cache/icon_cache/tmp_add_user_avatar.jpeg"), 0x4CAF50);
		shadowOf(add).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// two detail pictures from the multi picker, laid out in the second two-picture template
		click(add, R.id.addSuppliesDetailImageLinearLayout);
		// Picking two pictures makes the form open CenterImageModelActivity1, where position 1 is
		// the second template.
		dialogTap(R.id.buttonSelectImage);
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(picture(new File(sd, "DCIM/p1.png"), 0xFF9800).getPath());
		photos.add(picture(new File(sd, "DCIM/p2.png"), 0x9C27B0).getPath());
		answer(add, new Intent().putStringArrayListExtra("list", photos));
		CenterImageModelActivity1 model = next(add, CenterImageModelActivity1.class);
		tapRow((ListView) model.findViewById(R.id.centerImageModelListView), 1);
		click(model, R.id.operateTextView);
		// The template screen returns a new form instance that still holds the typed name, so the
		// submit is made on that one.
		CenterAddServiceSuppliesActivity filled = next(model, CenterAddServiceSuppliesActivity.class);
		assertEquals("厨房清洁套装", text(filled, R.id.addServcieSuppliesNameEditText));
		click(filled, R.id.deleteTextView);
		waitFinished(filled);
		assertEquals("添加成功", toast());
		JsonObject goods = StandInServer.db.get("goods").get(0);
		assertEquals(2, goods.get("type").getAsInt());
		assertEquals(2001, goods.get("style").getAsInt());
		// The picture field lists the uploads separated by commas, one per detail picture, and
		// their bytes must differ.
		String[] pictures = goods.get("picture").getAsString().split(",");
		assertFalse(Arrays.equals(uploaded(pictures[0]), uploaded(pictures[1])));
		uploaded(goods.get("logo").getAsString());

		// view it from the list, edit the price
		CenterManageServiceSuppliesListActivity list = suppliesOf(next(filled, CenterModeratorManageServiceListActivity.class));
		// After saving, the form goes on to the section list, from which the supplies grid is
		// reopened.
		GridView grid = (GridView) list.findViewById(R.id.manageServiceUserGridView);
		waitRows(grid, 1);
		tapRow(grid, 0);
		// Position 0 opens the saved supply, showing its price of 88.
		CenterAddServiceSuppliesActivity view = next(list, CenterAddServiceSuppliesActivity.class);
		assertEquals("88", text(view, R.id.addServcieSuppliesPriceEditText));
		// The operate view turns on editing before the price can change.
		click(view, R.id.operateTextView);
		type(view, R.id.addServcieSuppliesPriceEditText, "99");
		// The submit waits for the shared BaseConfig.SUPPLY_LOGO_BITMAP to be non-null, so it is
		// not sent while that field is still empty.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return BaseConfig.SUPPLY_LOGO_BITMAP != null;
			}
		});
		click(view, R.id.deleteTextView);
		waitFinished(view);
		assertEquals("99", goods.get("sala").getAsString());

		// and delete it
		list = suppliesOf(next(view, CenterModeratorManageServiceListActivity.class));
		grid = (GridView) list.findViewById(R.id.manageServiceUserGridView);
		waitRows(grid, 1);
		tapRow(grid, 0);
		CenterAddServiceSuppliesActivity shown = next(list, CenterAddServiceSuppliesActivity.class);
		// On a shown supply, deleteTextView asks for confirmation and then removes the goods row.
		confirm(shown, R.id.deleteTextView);
		waitFinished(shown);
		assertEquals(0, StandInServer.db.get("goods").size());
	}

	@Test
	public void aUnitPickedBeforeThePriceStillShowsOnTheFormTheTemplateReturns() throws Exception {
		CenterAddServiceSuppliesActivity add = newSupply();
		click(add, R.id.selectSalaryTypeTextView);
		dialogTap(R.id.daySalaryTextView);
		click(add, R.id.addSuppliesDetailImageLinearLayout);
		dialogTap(R.id.buttonSelectImage);
		ArrayList<String> photos = new ArrayList<String>();
		photos.add(picture(new File(Environment.getExternalStorageDirectory(), "DCIM/p1.png"), 0xFF9800).getPath());
		answer(add, new Intent().putStringArrayListExtra("list", photos));
		CenterImageModelActivity1 model = next(add, CenterImageModelActivity1.class);
		// With one picture, the template list is tapped at position 0.
		tapRow((ListView) model.findViewById(R.id.centerImageModelListView), 0);
		click(model, R.id.operateTextView);
		CenterAddServiceSuppliesActivity filled = next(model, CenterAddServiceSuppliesActivity.class);
		// The unit chosen before any price was typed survives the trip through the template
		// screen.
		assertEquals("元/天", text(filled, R.id.selectSalaryTypeTextView));
	}

	/** Opens the form for a new supply in the moderator's section. */
	private static CenterAddServiceSuppliesActivity newSupply() throws Exception {
		CenterModeratorManageFormworkActivity hub = hub();
		click(hub, R.id.manageServiceSuppliesLinearLayout);
		CenterManageServiceSuppliesListActivity list = suppliesOf(next(hub, CenterModeratorManageServiceListActivity.class));
		// settle lets the supplies list load before its add button is tapped.
		settle();
		click(list, R.id.operateImageView);
		return next(list, CenterAddServiceSuppliesActivity.class);
	}

	/** Picks the moderator's section in the section list and opens its supplies. */
	static CenterManageServiceSuppliesListActivity suppliesOf(CenterModeratorManageServiceListActivity sections) throws Exception {
		// Position 1 of the section list is the first section.
		XListView sectionList = (XListView) sections.findViewById(R.id.centerManageServiceListView);
		waitRows(sectionList, 1);
		tapRow(sectionList, 1);
		return next(sections, CenterManageServiceSuppliesListActivity.class);
	}
}
