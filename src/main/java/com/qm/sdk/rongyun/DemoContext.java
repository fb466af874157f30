/*
 * Keeps one lazily created instance, built on the first getInstance call and reused afterwards.
 */
package com.qm.sdk.rongyun;

/**
 * 融云会话的全局上下文（单例）
 */
public class DemoContext {

	private static DemoContext mDemoContext;

	public static DemoContext getInstance() {
		if (mDemoContext == null) {
			mDemoContext = new DemoContext();
		}
		return mDemoContext;
	}
}
