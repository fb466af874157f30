/*
 * Read-only record of one released service entry, with ids, contact, years, work, type, media
 * links, des, status, name and a lat/lnt position.
 */
package com.qm.ns.bean;

/**
 * Unlike ServicePostMsgVo, this class is not Serializable, so it can't go through
 * Intent.putExtra's Serializable overload. lat and lnt default to 0.0, so an unset position reads
 * as (0, 0).
 */
public class ServiceReleasedMsgVo {
	private int id;
	private int uid;
	private int cid;
	private int sid;
	private String title;
	private String addr;
	private String tel;
	private int years;
	private String work;
	private String addtime;
	private int type;
	private String video;
	private String picture;
	private String screenshot;
	private String des;
	private int status;
	private String name;
	private double lat;
	private double lnt;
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
	
	public String getWork() {
		return work;
	}
	public String getAddtime() {
		return addtime;
	}
	public int getType() {
		return type;
	}
	public String getVideo() {
		return video;
	}
	public String getPicture() {
		return picture;
	}
	public String getScreenshot() {
		return screenshot;
	}
	public String getDes() {
		return des;
	}
	public int getStatus() {
		return status;
	}
	public String getName() {
		return name;
	}
	public double getLat() {
		return lat;
	}
	public double getLnt() {
		return lnt;
	}


}
