/*
 * Exercises chat through the RongIM kit. A customer messages a staff member from a profile, the
 * staff member replies from the message box, and the customer reads the reply. Other tests cover
 * the box's system tab and opening the box from a push link while signed out. The helpers reach
 * into the conversation fragment's view tree by child index: child 0 is the message list, and
 * child 1 is the input row, whose children 0 and 1 are the text box and the send button.
 * loginConnected waits until RongIM.getInstance() is non-null, that is, until connect has run.
 */
package com.qm.sdk.rongyun;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qm.ns.StandInTestBase;
import com.qm.ns.activity.MainActivity;
import com.qm.ns.activity.center.CenterMyMsgActivity;
import com.qm.ns.activity.center.CenterMySettingActivity;
import com.qm.ns.activity.home.HomeServiceEmployeeInfoActivity;
import com.qm.ns.utils.SharedPreferencesService;
import com.qm.ns1543.R;
import com.qm.sdk.rongyun.activity.ConversationListActivity;
import com.qm.sdk.rongyun.activity.GroupActivity;

import io.rong.imkit.RongIM;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import server.StandInServer;

public class ChatTest extends StandInTestBase {

	/** The message box of the personal center, and the rows of its chat tab. */
	private static ListView conversationsOf(MainActivity main) throws Exception {
		click(main, R.id.tv_tab_center);
		click(main, R.id.operateImageView);
		ConversationListActivity conversations = next(main, ConversationListActivity.class);
		// The chat list is child 0 of the conversationlist fragment's root view; the cast depends
		// on that layout.
		return (ListView) ((ViewGroup) conversations.getSupportFragmentManager()
				.findFragmentById(R.id.conversationlist).getView()).getChildAt(0);
	}

	private static ViewGroup conversationView(GroupActivity chat) {
		return (ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
	}

	private static void send(GroupActivity chat, String text) {
		ViewGroup input = (ViewGroup) conversationView(chat).getChildAt(1);
		((EditText) input.getChildAt(0)).setText(text);
		input.getChildAt(1).performClick();
	}

	/** The messages shown, each as sender: text (the time under the sender's name left out). */
	private static String messages(GroupActivity chat) {
		ListView list = (ListView) conversationView(chat).getChildAt(0);
		String shown = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is one TextView whose text is "sender HH:MM", a newline, then the message
			// text; a row without a newline would throw on message[1].
			String[] message = ((TextView) list.getAdapter().getView(i, null, list)).getText().toString().split("\n");
			// Drops a trailing " HH:MM", so "张先生 10:05" and "您好" give "张先生: 您好 | ".
			shown += message[0].replaceAll(" \\d\\d:\\d\\d$", "") + ": " + message[1] + " | ";
		}
		return shown;
	}

	private static MainActivity loginConnected(String phone) throws Exception {
		MainActivity main = next(login(phone), MainActivity.class);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return RongIM.getInstance() != null;
			}
		});
		return main;
	}

	private static void logOut(MainActivity main) throws Exception {
		click(main, R.id.tv_tab_center);
		click(main, R.id.aboutUsLinearLayout);
		// Logging out does not clear RongIM's static conversation store, so the next user to log
		// in meets the same shared messages.
		confirm(next(main, CenterMySettingActivity.class), R.id.logOutTextView);
	}

	@Test
	public void customerAndStaffChatThroughTheMessageBox() throws Exception {
		// the customer opens 李阿姨's profile from her post in the circle feed and taps 联系TA
		MainActivity main = loginConnected("13800000003");
		ListView feed = (ListView) main.findViewById(R.id.circleListListView);
		shows(feed, R.id.circleTitleTextView, "住家保姆，会做饭带小孩");
		// Row 1 of the feed is 李阿姨's post; its photo opens her profile.
		child(feed, 1).findViewById(R.id.circlePhotoImageView).performClick();
		HomeServiceEmployeeInfoActivity profile = next(main, HomeServiceEmployeeInfoActivity.class);
		click(profile, R.id.contactServiceListTextView);
		GroupActivity chat = next(profile, GroupActivity.class);
		assertEquals("李阿姨", chat.getTitle().toString());
		send(chat, "您好，周六有空吗？");
		// A blank message must send nothing: the assertion below lists only two messages.
		send(chat, " ");
		send(chat, "想请您做一天保洁");
		// The sender appears by display name, not by user ID.
		assertEquals("张先生: 您好，周六有空吗？ | 张先生: 想请您做一天保洁 | ", messages(chat));
		logOut(main);

		// the staff member finds the conversation in the message box and replies
		MainActivity staffMain = loginConnected("13800000004");
		ListView staffConversations = conversationsOf(staffMain);
		assertEquals(1, staffConversations.getAdapter().getCount());
		View row = staffConversations.getAdapter().getView(0, null, staffConversations);
		assertEquals("张先生（3）", ((TextView) row).getText().toString());
		staffConversations.performItemClick(row, 0, 0);
		GroupActivity staffChat = next((Activity) staffConversations.getContext(), GroupActivity.class);
		// The staff side reads the same message list the customer wrote to, so both messages
		// appear in the order they were sent.
		assertEquals("张先生: 您好，周六有空吗？ | 张先生: 想请您做一天保洁 | ", messages(staffChat));
		send(staffChat, "有空，上午九点到");
		logOut(staffMain);

		// the customer, back again, reads the reply
		ListView conversations = conversationsOf(loginConnected("13800000003"));
		row = conversations.getAdapter().getView(0, null, conversations);
		assertEquals("李阿姨（4）", ((TextView) row).getText().toString());
		conversations.performItemClick(row, 0, 0);
		// The reply lands in that same shared list, after the two earlier messages.
		assertEquals("张先生: 您好，周六有空吗？ | 张先生: 想请您做一天保洁 | 李阿姨: 有空，上午九点到 | ",
				messages(next((Activity) conversations.getContext(), GroupActivity.class)));
	}

	@Test
	public void theMessageBoxSystemTabListsTheUsersMessages() throws Exception {
		MainActivity guestMain = start(MainActivity.class, new Intent());
		click(guestMain, R.id.tv_tab_center);
		click(guestMain, R.id.operateImageView);
		// A guest tapping the message box gets a toast.
		assertEquals("您还未登录，请先登录", toast());

		// logging in connects the chat with the token the server hands out
		final MainActivity main = next(login("13800000003"), MainActivity.class);
		// users index 2 is the account logged in with 13800000003. The wait ends once the server
		// has stored an ry_token for it and the app has saved the same value under the preferences
		// key read here.
		final JsonObject customer = StandInServer.db.get("users").get(2);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return customer.has("ry_token") && customer.get("ry_token").getAsString()
						.equals(new SharedPreferencesService(main).getString("RONG_YUN\uff3fTOKEN"));
			}
		});

		// its system tab holds the system messages row, which lists the user's messages
		ListView chats = conversationsOf(main);
		ConversationListActivity conversations = (ConversationListActivity) chats.getContext();
		JsonObject msg = new JsonObject();
		msg.addProperty("uid", 3);
		msg.addProperty("text", "李阿姨接受了您的需求：找保姆照顾老人");
		msg.addProperty("addtime", "2026-07-01 10:00:00");
		// msgs is replaced with a single message for uid 3 after the box has opened, so the list
		// below must fetch it when it loads.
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

	@Test
	public void aPushOpenedWhileSignedOutShowsTheEmptyMessageBox() throws Exception {
		ConversationListActivity conversations = start(ConversationListActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("rong://com.qm.ns1543/conversationlist?push=true")));
		settle();
		assertEquals("消息", text(conversations, R.id.txt1));
	}
}
