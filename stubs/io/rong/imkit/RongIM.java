package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's RongIM (chat is a service that can't be had here).
 * connect() takes the token as a successful login and makes the kit (getInstance() is null until
 * then and again after logout()); the kit keeps the conversations started and fires the rong://
 * intents that the manifest routes to ConversationListActivity and GroupActivity.
 */
public class RongIM {

	private static RongIM sInstance;
	private static UserInfoProvider sUserInfoProvider;
	private static boolean sCacheUserInfo;

	private RongIMClientWrapper client = new RongIMClientWrapper();
	private ArrayList<Conversation> conversations = new ArrayList<Conversation>();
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
		callback.onSuccess(end > 0 ? token.substring(0, end) : token);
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
		for (int i = 0; i < conversations.size(); i++) {
			if (conversations.get(i).getTargetId().equals(targetUserId)) {
				conversations.remove(i);
				break;
			}
		}
		conversations.add(0, new Conversation(targetUserId, title));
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
	 * 已开始的会话，供会话列表显示
	 */
	public List<Conversation> getConversationList() {
		return conversations;
	}
}
