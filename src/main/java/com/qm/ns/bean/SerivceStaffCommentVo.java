/*
 * Read-only comment record with an int id, info text, an int field named ints, a time, a name and
 * a picture; no method sets any field, so a fresh instance reads 0 and null.
 */
package com.qm.ns.bean;

public class SerivceStaffCommentVo {
	private int id;
	private String info;
	private int ints;
	private String addtime;
	private String name;
	private String picture;
	public int getId() {
		return id;
	}
	public String getInfo() {
		return info;
	}

	public int getInts() {
		return ints;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getName() {
		return name;
	}
	public String getPicture() {
		return picture;
	}

}
