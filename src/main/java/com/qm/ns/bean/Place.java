/*
 * Place record filled through setters for rid, name, type and indentity. Only the name can be read
 * back, as MyPlaceAdapter does for each row.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class Place implements Serializable {
	private String rid;
	private String name;
	private int type;
	private int indentity;
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setIndentity(int indentity) {
		this.indentity = indentity;
	}

}
