/*
 * Read-only serializable record of an id, a picture string and a vedio string, with getters and no
 * setters.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class ServiceVideoVo implements Serializable {
	private int id;
	private String picture;
	private String vedio;
	public int getId() {
		return id;
	}
	public String getPicture() {
		return picture;
	}
	public String getVedio() {
		return vedio;
	}

}
