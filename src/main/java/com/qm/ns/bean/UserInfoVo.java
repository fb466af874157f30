/*
 * Serializable user record holding the ids id, sid, cid and mid, the username and display data,
 * the status ints type and statu, cname and ry_token. Only name, picture, u_sex and cname have
 * setters, so they are the only fields callers can change in place. The others can only be read
 * through this class.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class UserInfoVo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int sid;
	private int cid;
	private int mid;
	private String username;
	private String name;
	private String picture;
	private int u_sex;
	private int type;
	private int statu;
	private String cname;
	private String ry_token;
	public int getId() {
		return id;
	}
	public int getSid() {
		return sid;
	}
	public int getCid() {
		return cid;
	}
	public int getMid() {
		return mid;
	}
	public String getUsername() {
		return username;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public int getU_sex() {
		return u_sex;
	}
	public void setU_sex(int u_sex) {
		this.u_sex = u_sex;
	}
	public int getType() {
		return type;
	}
	public int getStatu() {
		return statu;
	}
	public String getCname() {
		return cname;
	}
	public void setCname(String cname) {
		this.cname = cname;
	}
	public String getRy_token() {
		return ry_token;
	}

}
