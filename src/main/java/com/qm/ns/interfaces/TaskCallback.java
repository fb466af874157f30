/*
 * Callbacks network tasks use to report a string result, success or failure.
 */
package com.qm.ns.interfaces;

public interface TaskCallback {
	// 成功返回字符串
	void onSucceed(String resultStr);

	// 成功回调
	void onSucceed();

	// 失败返回
	void onFailed();
}
