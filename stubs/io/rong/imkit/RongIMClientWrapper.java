package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

/**
 * Stand-in for RongCloud IMKit's RongIMClientWrapper: keeps the connection status and tells the
 * listener set (statically, as the callers do) when it connects. logout() ends the connection
 * (DISCONNECTED) and the kit; a logout is no dropped connection, so the listener, which the callers
 * use to connect again on a drop, is not told.
 */
public class RongIMClientWrapper {

	private static RongIMClient.ConnectionStatusListener sListener;

	private ConnectionStatus status = ConnectionStatus.DISCONNECTED;

	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		sListener = listener;
	}

	public void logout() {
		status = ConnectionStatus.DISCONNECTED;
		RongIM.disconnect();
	}

	void changeStatus(ConnectionStatus newStatus) {
		if (status == newStatus) {
			return;
		}
		status = newStatus;
		if (sListener != null) {
			sListener.onChanged(newStatus);
		}
	}
}
