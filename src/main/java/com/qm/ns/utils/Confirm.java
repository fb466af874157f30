/*
 * Single-method callback for code that reacts to a user confirmation.
 */
package com.qm.ns.utils;

/**
 * 确认接口类
 */
public interface Confirm {

	public void confirm();

}
