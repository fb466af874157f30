package com.qm.ns.activity.center;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Adapter;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.qm.ns.activity.MainActivity;
import com.qm.ns1543.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import server.StandInServer;

public class AgentModeratorTest extends AgentTestBase {

	static JsonObject column(int id) {
		for (JsonObject c : StandInServer.db.get("columns")) {
			if (c.get("id").getAsInt() == id) {
				return c;
			}
		}
		return null;
	}

	/** Asks for a code for the phone and waits until the stand-in has sent it; returns the code. */
	static String requestCode(Activity screen, int phoneId, String phone) throws Exception {
		final List<JsonObject> sms = StandInServer.db.get("sms");
		final int sent = sms == null ? 0 : sms.size();
		type(screen, phoneId, phone);
		click(screen, R.id.getCodeTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<JsonObject> rows = StandInServer.db.get("sms");
				return rows != null && rows.size() > sent;
			}
		});
		settle();
		List<JsonObject> rows = StandInServer.db.get("sms");
		return rows.get(rows.size() - 1).get("code").getAsString();
	}

	@Test
	public void moderatorIsAddedByPhoneAndCodeChangedAndDeleted() throws Exception {
		MainActivity main = agentCenter();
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
		click(add, R.id.getCodeTextView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "此号码未注册，请您核实后重试".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		String code = requestCode(add, R.id.centerPhoneEditText, "13800000003");
		type(add, R.id.codeEditText, code + "1");
		click(add, R.id.centerSaveTextView);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(add, R.id.codeEditText, code);
		click(add, R.id.centerSaveTextView);
		waitFinished(add);
		assertEquals(3, column(12).get("mid").getAsInt());
		returnTo(manage, add);
		waitRows(grid, 2);

		grid.getAdapter().getView(1, null, grid).findViewById(R.id.editModeratorImageView).performClick();
		CenterManageChangeModeratorActivity change = next(manage, CenterManageChangeModeratorActivity.class);
		code = requestCode(change, R.id.centerNewPhoneEditText, "13800000002");
		type(change, R.id.codeEditText, code);
		click(change, R.id.centerSaveTextView);
		waitFinished(change);
		assertEquals(2, column(12).get("mid").getAsInt());
		final Adapter before = grid.getAdapter();
		returnTo(manage, change);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != before && grid.getAdapter().getCount() == 2;
			}
		});

		grid.getAdapter().getView(1, null, grid).findViewById(R.id.deleteModeratorImageView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirmTextView).performClick();
		waitRows(grid, 1);
		assertEquals(0, column(12).get("mid").getAsInt());
	}
}
