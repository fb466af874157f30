/*
 * Exercises the agent's service-template editor and its two older copies against the server's
 * columns table, which these tests expect to hold three templates before any save. A template uses
 * a picture from a server group (p_type 1), an icon and colour (p_type 2), or the agent's own
 * uploaded picture (p_type 3). Most tests fill the form, save through the confirm dialog and then
 * read the new fourth row, index 3. The helpers read that table and wait for the confirm dialog
 * before tapping it.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.bean.ServiceFormworkVo;
import com.qm.ns.utils.JsonUtils;
import com.qm.ns1543.R;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

public class AgentTemplateTest extends StandInTestBase {

	static List<JsonObject> columns() {
		// The table is read at call time, so asserts made after a save see the app's changes.
		return StandInServer.db.get("columns");
	}

	static void confirmDialog() throws Exception {
		// The confirm dialog appears only after the form passes its checks. The test therefore
		// waits for a showing dialog that contains confirmTextView instead of tapping at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = dialog();
				return d != null && d.isShowing() && d.findViewById(R.id.confirmTextView) != null;
			}
		});
		dialog().findViewById(R.id.confirmTextView).performClick();
	}

	@Test
	public void templateIsAddedWithAPictureEditedWithOwnPictureAndDeleted() throws Exception {
		MainActivity main = openCenter("13800000001");
		click(main, R.id.centerMenuItemLinearLayout2);
		CenterManageServiceFormworkActivity manage = next(main, CenterManageServiceFormworkActivity.class);
		GridView grid = (GridView) manage.findViewById(R.id.manageServiceFormworkGridView);
		waitRows(grid, 3);

		click(manage, R.id.operateImageView);
		CenterAddServiceFormworkActivity add = next(manage, CenterAddServiceFormworkActivity.class);
		type(add, R.id.formworkTitleEditText, "钟点工");
		type(add, R.id.formworkDscEditText, "按小时上门");
		ListView groups = (ListView) add.findViewById(R.id.formworkImageListView);
		waitRows(groups, 1);
		settle();
		// Taps picture 1 in the first group's grid; the stored pic 102 checked below is the id the
		// test expects for that cell.
		tapRow((GridView) groups.getChildAt(0).findViewById(R.id.formworkImageGridview), 1);
		settle();
		click(add, R.id.operateTextView);
		confirmDialog();
		returnTo(manage, add);
		waitRows(grid, 4);
		// The new template comes after the three existing ones, so it is row index 3.
		JsonObject added = columns().get(3);
		assertEquals("钟点工", added.get("name").getAsString());
		assertEquals(1, added.get("p_type").getAsInt());
		assertEquals(102, added.get("pic").getAsInt());

		tapRow(grid, 3);
		CenterAddServiceFormworkActivity edit = next(manage, CenterAddServiceFormworkActivity.class);
		assertEquals("钟点工", text(edit, R.id.formworkTitleEditText));
		click(edit, R.id.diyImageTextView);
		// Switching to own-picture mode and choosing the album opens the picker, and pickPicture
		// supplies the image.
		click(edit, R.id.addUserDefinedFrameLayout);
		dialogTap(R.id.buttonSelectImage);
		pickPicture(edit);
		// The test expects addUserDefinedImageView to be hidden after a picture is picked.
		assertEquals(View.GONE, edit.findViewById(R.id.addUserDefinedImageView).getVisibility());
		click(edit, R.id.operateTextView);
		confirmDialog();
		// Saving an own picture must store p_type 3 and a p_url under the server's FILES root in
		// qmfw/image/; the URL is the assert message if the check fails.
		String url = columns().get(3).get("p_url").getAsString();
		assertEquals(3, columns().get(3).get("p_type").getAsInt());
		assertTrue(url, url.startsWith(StandInServer.FILES + "qmfw/image/"));
		returnTo(manage, edit);
		waitRows(grid, 4);

		// Opening the same row again brings up the editor, whose delete button removes the
		// template.
		tapRow(grid, 3);
		CenterAddServiceFormworkActivity delete = next(manage, CenterAddServiceFormworkActivity.class);
		click(delete, R.id.deleteTextView);
		confirmDialog();
		waitFinished(delete);
		assertEquals("删除成功", toast());
		// After the delete the table is back to its three rows.
		assertEquals(3, columns().size());
	}

	@Test
	public void expandingAnotherGroupDropsThePicturePickedInTheFirst() throws Exception {
		// Adds a second picture group, so the form shows two groups and the test can check whether
		// expanding the second keeps the choice made in the first.
		add("pics", "{\"name\":\"家居\",\"c_type\":1,\"picture\":[{\"id\":103,\"link\":\"http://files.standin/seed/bg101.png\"}]}");
		CenterAddServiceFormworkActivity form = start(CenterAddServiceFormworkActivity.class,
				new Intent().putExtra("intentType", 1));
		type(form, R.id.formworkTitleEditText, "钟点工");
		type(form, R.id.formworkDscEditText, "按小时上门");
		ListView groups = (ListView) form.findViewById(R.id.formworkImageListView);
		waitRows(groups, 2);
		settle();
		tapRow((GridView) groups.getChildAt(0).findViewById(R.id.formworkImageGridview), 1);
		settle();
		// Tapping group 1 expands it. The test expects the picture picked in group 0 to be
		// dropped, so saving is refused with the choose-a-picture toast and no row is added.
		tapRow(groups, 1);
		settle();
		click(form, R.id.operateTextView);
		assertEquals("请选择图片", toast());
		settle();
		assertEquals(3, columns().size());
	}

	@Test
	public void ownPictureTemplateClosesItsWaitDialog() throws Exception {
		CenterAddServiceFormworkActivity form = start(CenterAddServiceFormworkActivity.class,
				new Intent().putExtra("intentType", 1));
		type(form, R.id.formworkTitleEditText, "陪诊");
		type(form, R.id.formworkDscEditText, "陪同就医");
		click(form, R.id.diyImageTextView);
		click(form, R.id.addUserDefinedFrameLayout);
		dialogTap(R.id.buttonSelectImage);
		pickPicture(form);
		click(form, R.id.operateTextView);
		confirmDialog();
		waitFinished(form);
		assertEquals(3, columns().get(3).get("p_type").getAsInt());
		// Once the own-picture save has finished the screen, its progressDialog field must no
		// longer be showing.
		assertFalse(form.progressDialog.isShowing());
	}

	@Test
	public void iconTemplateNeedsAnIconAndAColour() throws Exception {
		Intent intent = new Intent().putExtra("intentType", 1);
		CenterAddServiceFormworkActivity add = start(CenterAddServiceFormworkActivity.class, intent);
		// With an empty title the form is refused with the enter-template-name toast.
		click(add, R.id.operateTextView);
		assertEquals("请输入模板名称", toast());
		type(add, R.id.formworkTitleEditText, "护工");
		type(add, R.id.formworkDscEditText, "医院陪护");
		click(add, R.id.selectColorTextView);
		GridView colors = (GridView) add.findViewById(R.id.formworkColorGridview);
		GridView icons = (GridView) add.findViewById(R.id.formworkIconGridview);
		// Waits for three colour cells and two icon cells and lets the grids settle before
		// getChildAt reads them.
		waitRows(colors, 3);
		waitRows(icons, 2);
		settle();
		// An icon alone is not enough: saving gives the choose-icon-and-colour toast.
		icons.getChildAt(1).findViewById(R.id.centerIconImageView).performClick();
		click(add, R.id.operateTextView);
		assertEquals("请选择图标和颜色", toast());
		colors.getChildAt(2).findViewById(R.id.centerColorTextView).performClick();
		click(add, R.id.operateTextView);
		confirmDialog();
		JsonObject added = columns().get(3);
		// Icon cell 1 and colour cell 2 are expected to be stored as pic 112 and color 203, with
		// p_type 2.
		assertEquals(2, added.get("p_type").getAsInt());
		assertEquals(203, added.get("color").getAsInt());
		assertEquals(112, added.get("pic").getAsInt());
	}

	@Test
	public void olderCopiesAddAPictureTemplateAndRenameOne() throws Exception {
		// This copy saves without the confirm dialog, so the test polls for a fourth row instead
		// of calling confirmDialog.
		CenterAddServiceFormworkActivity2 add = start(CenterAddServiceFormworkActivity2.class,
				new Intent().putExtra("intentType", 1));
		type(add, R.id.formworkTitleEditText, "钟点工");
		type(add, R.id.formworkDscEditText, "按小时上门");
		ListView groups = (ListView) add.findViewById(R.id.formworkImageListView);
		waitRows(groups, 1);
		settle();
		tapRow((GridView) groups.getChildAt(0).findViewById(R.id.formworkImageGridview), 0);
		settle();
		click(add, R.id.operateTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return columns().size() == 4;
			}
		});
		assertEquals(101, columns().get(3).get("pic").getAsInt());

		// The stored row is turned into a ServiceFormworkVo with the app's own Gson, and
		// intentType 2 with position 3 opens that template in the edit copy.
		ServiceFormworkVo vo = JsonUtils.getGson().fromJson(columns().get(3), ServiceFormworkVo.class);
		CenterAddServiceFormworkActivity1 edit = start(CenterAddServiceFormworkActivity1.class,
				new Intent().putExtra("intentType", 2).putExtra("serviceFormworkVo", vo).putExtra("position", 3));
		type(edit, R.id.formworkTitleEditText, "小时工");
		click(edit, R.id.operateTextView);
		waitFinished(edit);
		assertEquals("小时工", columns().get(3).get("name").getAsString());
		// Besides the stored name, the renamed vo must come back as serviceFormworkVo in the
		// activity's result intent.
		assertEquals("小时工", ((ServiceFormworkVo) shadowOf(edit).getResultIntent().getSerializableExtra("serviceFormworkVo")).getName());
	}
}
