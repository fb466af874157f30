/*
 * Groups named image entries with an int c_type; getPicture returns the stored list itself, so
 * edits made through it change this object.
 */
package com.qm.ns.bean;

import java.util.ArrayList;

public class FormworkImagesVo {
	private String name;
	private ArrayList<FormworkImageVo> picture;
	private int c_type;
	public String getName() {
		return name;
	}
	public ArrayList<FormworkImageVo> getPicture() {
		return picture;
	}
	public int getC_type() {
		return c_type;
	}

}
