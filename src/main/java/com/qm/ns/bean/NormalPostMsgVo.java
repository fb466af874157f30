/*
 * Read-only post record holding text fields, time strings, a status and media fields. Times are
 * kept as strings, so any parsing or comparison is left to the caller.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class NormalPostMsgVo implements Serializable {
	private int id;
	private String title;
	private String des;
	private String addr;
	private String tel;
	private String name;
	private String worktime;
	private String starttime;
	private String endtime;
	private String remark;
	private int status;
	/**
	 * pics is held as a single string; any splitting into URLs happens outside this class.
	 */
	private String pics;
	private String video;
	private String screenshot;
	private String addtime;
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getDes() {
		return des;
	}
	public String getAddr() {
		return addr;
	}
	public String getTel() {
		return tel;
	}
	public String getName() {
		return name;
	}
	public String getWorktime() {
		return worktime;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getRemark() {
		return remark;
	}
	public int getStatus() {
		return status;
	}
	public String getPics() {
		return pics;
	}
	public String getVideo() {
		return video;
	}
	public String getScreenshot() {
		return screenshot;
	}
	public String getAddtime() {
		return addtime;
	}

}
