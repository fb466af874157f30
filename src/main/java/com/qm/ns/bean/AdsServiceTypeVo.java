/*
 * Read-only id-and-name record; only reflection or deserialization can set its fields.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class AdsServiceTypeVo implements Serializable {
	private int id;
	private String name;
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}

}
