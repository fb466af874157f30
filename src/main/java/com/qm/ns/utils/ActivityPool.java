/*
 * Exits the app by finishing the Activity in BaseConfig.currentActivity, if there is one, and then
 * killing the current process.
 */
package com.qm.ns.utils;

import com.qm.ns.base.BaseConfig;

/**
 * 退出应用
 *
 */
public class ActivityPool {

	/**
	 * 关闭当前界面并结束应用进程
	 */
	public static void exitApp() {
		if (BaseConfig.currentActivity != null) {
			BaseConfig.currentActivity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
