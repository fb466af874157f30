/*
 * Connectivity checks through ConnectivityManager: one for whichever network is active, one for
 * the Wi-Fi network in particular.
 */
package com.qm.ns.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 *
 */
public class NetworkStatusUtil {

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// A null NetworkInfo, as when there is no active network, counts as not connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * 是否连接了WiFi
	 */
	public static boolean isWiFiNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Asks about Wi-Fi directly, so the result reflects Wi-Fi even when another network is the
		// active one.
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo != null && networkInfo.isConnected();
	}
}
