/*
 * Serializable advertisement record passed by Intent. The detail screen reads its picture, title
 * and link, and a non-empty link opens the WebView.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class AdvertisementVo implements Serializable {
	private int id;
	private String name;
	private String title;
	private String picture;
	private String link;
	private int type;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getTitle() {
		return title;
	}
	public String getPicture() {
		return picture;
	}
	public String getLink() {
		return link;
	}
	public int getType() {
		return type;
	}

}
