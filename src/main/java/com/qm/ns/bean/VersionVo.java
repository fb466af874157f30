/*
 * Serializable pair of an info string and a url string, read-only through getters.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class VersionVo implements Serializable {
	private String info;
	private String url;
	public String getInfo() {
		return info;
	}
	public String getUrl() {
		return url;
	}

}
