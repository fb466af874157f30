/*
 * Serializable address record holding an id, city, town, addr and an int type. Only type has a
 * setter, so it is the one field other code can change on an existing instance.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class UserAddressVo implements Serializable {
	private int id;
	private String city;
	private String town;
	private String addr;
	private int type;
	public int getId() {
		return id;
	}
	public String getCity() {
		return city;
	}
	public String getTown() {
		return town;
	}
	public String getAddr() {
		return addr;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

}
