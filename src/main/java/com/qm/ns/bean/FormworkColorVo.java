/*
 * Holds one color entry as an id and rgb text, both read only through getters.
 */
package com.qm.ns.bean;

public class FormworkColorVo {
	private String id;
	private String rgb;
	public String getId() {
		return id;
	}

	public String getRgb() {
		return rgb;
	}

}
