package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Stand-in for JPush's JPushInterface (push is a service that can't be had here): it keeps the
 * alias, tags and notification number it is given and reports each alias as set (code 0).
 */
public class JPushInterface {

	private static String alias;
	private static Set<String> tags;
	private static int latestNotificationNumber;

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	public static void setLatestNotificationNumber(Context context, int maxNum) {
		latestNotificationNumber = maxNum;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
