package com.qm.sdk.rongyun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.center.CenterMyMsgActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity;
import com.qm.ns.bean.ServiceStaffVo;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns1543.R;
import com.qm.sdk.rongyun.activity.ConversationListActivity;
import com.qm.sdk.rongyun.activity.GroupActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import server.StandInServer;

public class ChatTest extends StandInTestBase {

	/** The activity the given implicit intent reaches through the manifest's intent filters. */
	private static String resolve(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		return info == null ? null : info.activityInfo.name;
	}

	@Test
	public void customerChatsWithStaffAndReadsTheSystemMessages() throws Exception {
		MainActivity guestMain = start(MainActivity.class, new Intent());
		click(guestMain, R.id.tv_tab_center);
		click(guestMain, R.id.operateImageView);
		assertEquals("您还未登录，请先登录", toast());

		// logging in connects the chat with the token the server hands out
		final MainActivity main = next(login("13800000003"), MainActivity.class);
		final JsonObject customer = StandInServer.db.get("users").get(2);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return customer.has("ry_token") && customer.get("ry_token").getAsString()
						.equals(new SharedPreferencesService(main).getString("RONG_YUN\uff3fTOKEN"));
			}
		});

		// the chat button of a staff member's profile opens a private chat with her account
		Intent intent = new Intent().putExtra("intentType", 2).putExtra("serviceStaffVo",
				new Gson().fromJson(StandInServer.db.get("staff").get(0), ServiceStaffVo.class));
		HomeServiceEmployeeInfoActivity profile = start(HomeServiceEmployeeInfoActivity.class, intent);
		click(profile, R.id.contactServiceListTextView);
		Intent chat = shadowOf(profile).getNextStartedActivity();
		assertEquals("rong://com.qm.ns1543/conversation/private", chat.getData().buildUpon().clearQuery().toString());
		assertEquals("4 李阿姨", chat.getData().getQueryParameter("targetId") + " " + chat.getData().getQueryParameter("title"));
		assertEquals(GroupActivity.class.getName(), resolve(chat));

		// the message box lists that conversation
		click(main, R.id.tv_tab_center);
		click(main, R.id.operateImageView);
		Intent box = shadowOf(main).getNextStartedActivity();
		assertEquals(ConversationListActivity.class.getName(), resolve(box));
		ConversationListActivity conversations = start(ConversationListActivity.class, box);
		ListView chats = (ListView) ((ViewGroup) conversations.getSupportFragmentManager()
				.findFragmentById(R.id.conversationlist).getView()).getChildAt(0);
		assertEquals("李阿姨（4）", ((TextView) chats.getAdapter().getView(0, null, chats)).getText().toString());

		// its system tab holds the system messages row, which lists the user's messages
		JsonObject msg = new JsonObject();
		msg.addProperty("uid", 3);
		msg.addProperty("text", "李阿姨接受了您的需求：找保姆照顾老人");
		msg.addProperty("addtime", "2026-07-01 10:00:00");
		StandInServer.db.put("msgs", new ArrayList<JsonObject>(Arrays.asList(msg)));
		click(conversations, R.id.systemMsgTextView);
		ListView system = (ListView) conversations.findViewById(R.id.systemMsgListView);
		assertEquals(View.VISIBLE, system.getVisibility());
		View systemRow = system.getAdapter().getView(0, null, system);
		assertEquals("系统消息", text(systemRow, R.id.systemMsgTitleTextView));
		system.performItemClick(systemRow, 0, 0);
		final CenterMyMsgActivity messages = next(conversations, CenterMyMsgActivity.class);
		final ListView list = (ListView) messages.findViewById(R.id.centerMyMsgListView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		assertEquals("李阿姨接受了您的需求：找保姆照顾老人", cell(list, 0, R.id.msgContentTextView));
	}
}
