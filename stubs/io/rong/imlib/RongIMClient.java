package io.rong.imlib;

/**
 * Stand-in for RongCloud IMLib's RongIMClient: only the nested callback, listener and code types
 * that the app's code uses (see io.rong.imkit.RongIM for the connection itself).
 */
public class RongIMClient {

	public static abstract class ConnectCallback {

		public abstract void onSuccess(String userId);

		public abstract void onError(ErrorCode errorCode);

		public abstract void onTokenIncorrect();
	}

	public interface ConnectionStatusListener {

		void onChanged(ConnectionStatus connectionStatus);

		enum ConnectionStatus {
			CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
		}
	}

	/**
	 * 连接错误码（这里的连接从不出错，故为空）
	 */
	public enum ErrorCode {
	}
}
