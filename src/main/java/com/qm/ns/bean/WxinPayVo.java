/*
 * Serializable holder of four strings, appid, mch_id, prepay_id and key, exposed through getters
 * with no setters.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class WxinPayVo implements Serializable {
	private String appid;
	private String mch_id;
	private String prepay_id;
	private String key;
	public String getAppid() {
		return appid;
	}
	public String getMch_id() {
		return mch_id;
	}
	public String getPrepay_id() {
		return prepay_id;
	}
	public String getKey() {
		return key;
	}

}
