/*
 * Walks the category grid of the first section. Adding with an empty name is refused with a toast,
 * and a named add grows the grid from 2 to 3. A tap renames the third item and a long press
 * deletes it. Each change is checked against the server's cates table, whose positions match the
 * grid's.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;

import com.qm.ns.view.xlistview.XListView;
import com.qm.ns.StandInTestBase;
import com.qm.ns1543.R;

import org.junit.Test;

import java.util.concurrent.Callable;

import server.StandInServer;

public class ModeratorSectionTest extends StandInTestBase {

	@Test
	public void categoriesOfASectionAreAddedRenamedAndDeleted() throws Exception {
		CenterModeratorManageFormworkActivity hub = hub();
		click(hub, R.id.manageServiceTypeLinearLayout);
		final CenterModeratorManageServiceListActivity sections = next(hub, CenterModeratorManageServiceListActivity.class);
		final XListView sectionList = (XListView) sections.findViewById(R.id.centerManageServiceListView);
		waitRows(sectionList, 1);
		// Position 1 of the section list is the first section.
		tapRow(sectionList, 1);
		CenterModeratorManageServiceTypeActivity types = next(sections, CenterModeratorManageServiceTypeActivity.class);
		final GridView grid = (GridView) types.findViewById(R.id.manageServiceUserGridView);
		waitRows(grid, 2);

		click(types, R.id.operateImageView);
		Dialog add = dialog();
		add.findViewById(R.id.confirmTextView).performClick();
		assertEquals("请输入分类名称后保存", toast());
		((EditText) add.findViewById(R.id.msgContentEditText)).setText("钟点工");
		// After the refusal the same dialog is still used, now with a name typed.
		add.findViewById(R.id.confirmTextView).performClick();
		waitRows(grid, 3);

		// Grid position 2 is the category just added; tapping it opens the rename dialog.
		tapRow(grid, 2);
		Dialog edit = dialog();
		((EditText) edit.findViewById(R.id.msgContentEditText)).setText("钟点保姆");
		edit.findViewById(R.id.confirmTextView).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "钟点保姆".equals(StandInServer.db.get("cates").get(2).get("name").getAsString());
			}
		});

		// The listener is called directly with no view, at position 2 with id 2.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 2);
		dialogTap(R.id.confirmTextView);
		waitRows(grid, 2);
		assertEquals(2, StandInServer.db.get("cates").size());
	}
}
