/*
 * Read-only Serializable record of one posted service: ids, title, address, contact, years, work,
 * media links, status and description text in msgdes.
 */
package com.qm.ns.bean;

import java.io.Serializable;

/**
 * Unlike in CircleMsgVo, years is an int here, so values moving between the two need conversion.
 * With no declared serialVersionUID, any field change alters the derived one.
 */
public class ServicePostMsgVo implements Serializable {
	private int id;
	private int uid;
	private int cid;
	private int sid;
	private String title;
	private String addr;
	private String tel;
	private int years;
	private String addtime;
	private String name;
	private String work;
	private String pics;
	private String video;
	private int status;
	private String screenshot;
	private String msgdes;
	public int getId() {
		return id;
	}
	public int getUid() {
		return uid;
	}
	public int getCid() {
		return cid;
	}
	public int getSid() {
		return sid;
	}
	public String getTitle() {
		return title;
	}
	public String getAddr() {
		return addr;
	}
	public String getTel() {
		return tel;
	}
	public int getYears() {
		return years;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getName() {
		return name;
	}
	public String getWork() {
		return work;
	}
	public String getPics() {
		return pics;
	}
	public String getVideo() {
		return video;
	}

	public int getStatus() {
		return status;
	}

	public String getScreenshot() {
		return screenshot;
	}
	public String getMsgdes() {
		return msgdes;
	}

}
