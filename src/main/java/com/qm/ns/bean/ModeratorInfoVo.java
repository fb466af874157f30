/*
 * Read-only moderator record of ids, name, phone, picture and cname. With no setters or
 * constructor, its values can arrive only through reflection or deserialization.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class ModeratorInfoVo implements Serializable {
	private int id;
	private int cid;
	private String name;
	private String tel;
	private String picture;
	private String cname;
	public int getId() {
		return id;
	}
	public int getCid() {
		return cid;
	}
	public String getName() {
		return name;
	}
	public String getTel() {
		return tel;
	}
	public String getPicture() {
		return picture;
	}
	public String getCname() {
		return cname;
	}

}
