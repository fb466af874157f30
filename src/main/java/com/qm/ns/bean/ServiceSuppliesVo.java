/*
 * Read-only supplies record with name, logo, picture, content, a sala price kept as a string, and
 * type and style ints. It has no setters.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class ServiceSuppliesVo implements Serializable {
	private int id;
	private int cid;
	private String name;
	private String logo;
	private String picture;
	private String content;
	private String sala;
	private int type;
	private int style;
	public int getId() {
		return id;
	}
	public int getCid() {
		return cid;
	}
	public String getName() {
		return name;
	}
	public String getLogo() {
		return logo;
	}
	public String getPicture() {
		return picture;
	}
	public String getContent() {
		return content;
	}
	public String getSala() {
		return sala;
	}
	public int getType() {
		return type;
	}
	public int getStyle() {
		return style;
	}

}
