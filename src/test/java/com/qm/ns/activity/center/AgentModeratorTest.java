/*
 * Drives the agent account 13800000001 through its moderator screen in one test, which expects the
 * grid to start with one moderator row. A moderator is added for a section by phone and SMS code,
 * that moderator's phone is then changed, and finally the moderator is deleted. After each save
 * the test reads the mid field of the record that stored("columns", "id", 12) returns. This checks
 * the screens and the server's stored data together.
 */
package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.GridView;

import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns1543.R;

import org.junit.Test;

import java.util.concurrent.Callable;

public class AgentModeratorTest extends StandInTestBase {

	/** Asks for a code for the phone and waits until the stand-in has sent it; returns the code. */
	static String requestCode(Activity screen, int phoneId, final String phone) throws Exception {
		type(screen, phoneId, phone);
		click(screen, R.id.getCodeTextView);
		// The code is read only after smsCode reports one for this phone, so the caller never
		// types a null code.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return smsCode(phone) != null;
			}
		});
		settle();
		return smsCode(phone);
	}

	@Test
	public void moderatorIsAddedByPhoneAndCodeChangedAndDeleted() throws Exception {
		MainActivity main = openCenter("13800000001");
		click(main, R.id.centerMenuItemLinearLayout4);
		CenterManageModeratorActivity manage = next(main, CenterManageModeratorActivity.class);
		final GridView grid = (GridView) manage.findViewById(R.id.manageModeratorGridView);
		waitRows(grid, 1);

		click(manage, R.id.operateImageView);
		CenterManageAddModeratorActivity add = next(manage, CenterManageAddModeratorActivity.class);
		GridView sections = (GridView) add.findViewById(R.id.serviceTypeGridView);
		waitRows(sections, 2);
		sections.getAdapter().getView(0, null, sections).findViewById(R.id.serviceTypeTextView).performClick();
		type(add, R.id.centerPhoneEditText, "13900000009");
		// An unregistered number is refused before any code is sent, and the test expects the
		// toast saying the number is not registered.
		click(add, R.id.getCodeTextView);
		waitToast("此号码未注册，请您核实后重试");
		String code = requestCode(add, R.id.centerPhoneEditText, "13800000003");
		// Appending a digit gives a code that cannot match, so saving must fail with the
		// wrong-code toast and leave the screen open.
		type(add, R.id.codeEditText, code + "1");
		click(add, R.id.centerSaveTextView);
		assertEquals("验证码错误", toast());
		type(add, R.id.codeEditText, code);
		click(add, R.id.centerSaveTextView);
		waitFinished(add);
		// After adding the moderator for 13800000003, column 12's mid is expected to hold 3.
		assertEquals(3, stored("columns", "id", 12).get("mid").getAsInt());
		returnTo(manage, add);
		waitRows(grid, 2);

		grid.getAdapter().getView(1, null, grid).findViewById(R.id.editModeratorImageView).performClick();
		CenterManageChangeModeratorActivity change = next(manage, CenterManageChangeModeratorActivity.class);
		code = requestCode(change, R.id.centerNewPhoneEditText, "13800000002");
		type(change, R.id.codeEditText, code);
		click(change, R.id.centerSaveTextView);
		waitFinished(change);
		assertEquals(2, stored("columns", "id", 12).get("mid").getAsInt());
		// The grid already has two rows, so waiting on the row count alone would pass at once.
		// Capturing the adapter lets the wait below require a new adapter, which shows the grid
		// was reloaded after returning.
		final Adapter before = grid.getAdapter();
		returnTo(manage, change);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != before && grid.getAdapter().getCount() == 2;
			}
		});

		grid.getAdapter().getView(1, null, grid).findViewById(R.id.deleteModeratorImageView).performClick();
		dialogTap(R.id.confirmTextView);
		waitRows(grid, 1);
		// Deleting clears column 12's moderator, so mid is expected to be 0 and the grid to be
		// back to one row.
		assertEquals(0, stored("columns", "id", 12).get("mid").getAsInt());
	}
}
