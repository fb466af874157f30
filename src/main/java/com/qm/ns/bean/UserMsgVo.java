/*
 * Serializable message entry of a text and its addtime string, exposed through getters only.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class UserMsgVo implements Serializable {
	private String text;
	private String addtime;
	public String getText() {
		return text;
	}
	public String getAddtime() {
		return addtime;
	}

}
