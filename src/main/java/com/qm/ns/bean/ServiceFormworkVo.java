/*
 * Service template record. Only name and des have setters, so those two can change after loading
 * while the rest stay read-only.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class ServiceFormworkVo implements Serializable {
	private int id;
	private String name;
	private String des;
	private String picture;
	private int p_type;
	private String p_url;
	/**
	 * color is an int, while rgb is kept separately as a string; nothing here converts between
	 * them.
	 */
	private int color;
	private String rgb;
	private int num;
	private String status;
	private String uname;
	private String phone;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public String getPicture() {
		return picture;
	}
	public int getP_type() {
		return p_type;
	}
	public String getP_url() {
		return p_url;
	}
	public int getColor() {
		return color;
	}
	public String getRgb() {
		return rgb;
	}
	public int getNum() {
		return num;
	}
	public String getStatus() {
		return status;
	}
	public String getUname() {
		return uname;
	}
	public String getPhone() {
		return phone;
	}

}
