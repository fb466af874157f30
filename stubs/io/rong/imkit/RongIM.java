/*
 * Unlike RongCloud, no network is involved: all state lives in static fields of this process, and
 * connect calls its callback before returning.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's RongIM (chat is a service that can't be had here).
 * connect() takes the token as a successful login as the user it names and makes the kit
 * (getInstance() is null until then and again after logout()); the kit fires the rong:// intents
 * that the manifest routes to ConversationListActivity and GroupActivity. Each user's conversations
 * and their messages stay in one store of the process, which outlives a logout, in place of
 * RongCloud's server.
 */
public class RongIM {

	private static RongIM sInstance;
	private static UserInfoProvider sUserInfoProvider;
	private static boolean sCacheUserInfo;

	/** 各用户的会话（最近的在前），以用户 ID 为键 */
	private static HashMap<String, ArrayList<Conversation>> sConversations = new HashMap<String, ArrayList<Conversation>>();

	private RongIMClientWrapper client = new RongIMClientWrapper();
	private String userId;
	private HashMap<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();
	private boolean messageAttachedUserInfo;

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public static RongIM getInstance() {
		return sInstance;
	}

	/**
	 * 连接：空 token 报 token 错误；否则连接成功，用户 ID 取 token 中第一个“:”之前的部分
	 */
	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		if (TextUtils.isEmpty(token)) {
			callback.onTokenIncorrect();
			return;
		}
		if (sInstance == null) {
			sInstance = new RongIM();
		}
		sInstance.client.changeStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
		int end = token.indexOf(':');
		// For example, token "3:abc" logs in as user "3". A token with no colon, or one starting
		// with a colon such as ":x", is used whole as the ID.
		sInstance.userId = end > 0 ? token.substring(0, end) : token;
		callback.onSuccess(sInstance.userId);
	}

	static void disconnect() {
		sInstance = null;
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
		sUserInfoProvider = provider;
		sCacheUserInfo = isCacheUserInfo;
	}

	public RongIMClientWrapper getRongIMClient() {
		return client;
	}

	public void refreshUserInfoCache(UserInfo userInfo) {
		userInfoCache.put(userInfo.getUserId(), userInfo);
	}

	public void setMessageAttachedUserInfo(boolean state) {
		messageAttachedUserInfo = state;
	}

	/**
	 * 打开与某用户的私聊：记下会话（最近的在前），启动 rong://包名/conversation/private
	 */
	public void startPrivateChat(Context context, String targetUserId, String title) {
		conversationWith(userId, targetUserId, title);
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversation")
				.appendPath(Conversation.ConversationType.PRIVATE.getName())
				.appendQueryParameter("targetId", targetUserId)
				.appendQueryParameter("title", title)
				.build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public void startConversationList(Context context) {
		Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
				.appendPath("conversationlist")
				.build();
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * 当前用户的会话，供会话列表显示
	 */
	public List<Conversation> getConversationList() {
		return conversationsOf(userId);
	}

	/**
	 * 以当前用户的身份给对方发一条文字消息：记入双方共用的消息，对方的会话以发送者的名字为标题、移到最前
	 */
	public void sendMessage(String targetUserId, String title, String text) {
		// The provider supplies the sender's name only when attached user info is on; otherwise
		// the raw user ID is shown as the name.
		UserInfo sender = messageAttachedUserInfo && sUserInfoProvider != null ? sUserInfoProvider.getUserInfo(userId) : null;
		String name = sender != null ? sender.getName() : userId;
		conversationWith(userId, targetUserId, title).getMessages().add(new Message(name, text, System.currentTimeMillis()));
		conversationWith(targetUserId, userId, name);
	}

	/**
	 * 当前用户与对方的消息，从早到晚
	 */
	public List<Message> getMessages(String targetUserId) {
		Conversation conversation = find(conversationsOf(userId), targetUserId);
		return conversation == null ? new ArrayList<Message>() : conversation.getMessages();
	}

	private static ArrayList<Conversation> conversationsOf(String owner) {
		if (!sConversations.containsKey(owner)) {
			sConversations.put(owner, new ArrayList<Conversation>());
		}
		return sConversations.get(owner);
	}

	private static Conversation find(List<Conversation> conversations, String targetUserId) {
		for (Conversation conversation : conversations) {
			if (conversation.getTargetId().equals(targetUserId)) {
				return conversation;
			}
		}
		return null;
	}

	/**
	 * owner 与对方的会话移到最前；没有则新建，与对方那边的会话共用消息
	 */
	private static Conversation conversationWith(String owner, String targetUserId, String title) {
		ArrayList<Conversation> conversations = conversationsOf(owner);
		Conversation conversation = find(conversations, targetUserId);
		if (conversation != null) {
			conversations.remove(conversation);
		} else {
			Conversation other = find(conversationsOf(targetUserId), owner);
			// A new conversation reuses the other side's message list if there is one, so a single
			// add shows on both sides. The second conversationWith call in sendMessage therefore
			// only moves or creates the target's entry.
			conversation = new Conversation(targetUserId, title, other == null ? new ArrayList<Message>() : other.getMessages());
		}
		conversations.add(0, conversation);
		return conversation;
	}
}
