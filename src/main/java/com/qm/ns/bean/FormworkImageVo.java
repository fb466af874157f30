/*
 * Holds one image by int id and link text, exposed only through getters.
 */
package com.qm.ns.bean;

public class FormworkImageVo {
	private int id;
	private String link;
	public int getId() {
		return id;
	}
	public String getLink() {
		return link;
	}
	

}
