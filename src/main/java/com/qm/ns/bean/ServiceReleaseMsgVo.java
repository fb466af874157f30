/*
 * Serializable service release record passed by Intent to the release detail screen. That screen
 * reads the title, time, the money/money_type pair with sala/types as fallback, status, pics,
 * style, screenshot and video.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class ServiceReleaseMsgVo implements Serializable {
	private int id;
	private String title;
	private String sala;
	private String money;
	private int money_type;
	private int types;
	private int style;
	private String pics;
	/**
	 * The detail screen does not use picture for the avatar; the caller passes avatarUrl
	 * separately.
	 */
	private String picture;
	private String video;
	private String screenshot;
	private int isshow;
	private int status;
	private String addtime;
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getSala() {
		return sala;
	}
	public String getMoney() {
		return money;
	}
	public int getMoney_type() {
		return money_type;
	}
	public int getTypes() {
		return types;
	}
	public int getStyle() {
		return style;
	}
	public String getPics() {
		return pics;
	}
	public String getPicture() {
		return picture;
	}
	public String getVideo() {
		return video;
	}
	public String getScreenshot() {
		return screenshot;
	}
	public int getIsshow() {
		return isshow;
	}
	public int getStatus() {
		return status;
	}
	public String getAddtime() {
		return addtime;
	}

}
