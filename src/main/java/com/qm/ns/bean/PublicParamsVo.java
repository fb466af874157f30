/*
 * Read-only bundle of app-wide parameters: ids, names, per-platform app names, url fields and a
 * set of paired _ak/_sk strings. BaseConfig.PUBLIC_PARAMS_VO has this type, so one shared instance
 * can be held there for all screens to read. It is not Serializable, so it cannot go through Java
 * object streams or Intent.putExtra's Serializable overload as it stands.
 */
package com.qm.ns.bean;

public class PublicParamsVo {
	/**
	 * Only id, uid and column_num are ints; every other field is a String and reads null until
	 * filled.
	 */
	private int id;
	private int uid;
	private String name;
	private String username;
	private int column_num;
	private String byname;
	private String addtime;
	private String province;
	private String a_name;
	private String i_name;
	private String apk_name;
	private String ios_name;
	/**
	 * appid, appsk, mchid and key are plain Strings with no checks here, so each getter returns
	 * exactly what was stored, including null.
	 */
	private String appid;
	private String appsk;
	private String mchid;
	private String key;
	private String bd_ios_ak;
	private String bd_android_ak;
	private String jpush_ak;
	private String jpush_ms;
	private String msg_ak;
	private String msg_sk;
	private String android_msg_ak;
	private String android_msg_sk;
	private String msg_share_ak;
	private String msg_share_sk;
	private String url;
	private String icon;
	private String cer_url;
	private String m_url;
	private String rongyun_ak;
	private String rongyun_sk;
	
	public int getId() {
		return id;
	}
	public int getUid() {
		return uid;
	}
	public String getUsername() {
		return username;
	}
	public String getName() {
		return name;
	}
	public int getColumn_num() {
		return column_num;
	}
	public String getByname() {
		return byname;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getProvince() {
		return province;
	}
	public String getA_name() {
		return a_name;
	}
	public String getI_name() {
		return i_name;
	}
	public String getApk_name() {
		return apk_name;
	}
	public String getIos_name() {
		return ios_name;
	}
	public String getAppid() {
		return appid;
	}
	public String getAppsk() {
		return appsk;
	}
	public String getMchid() {
		return mchid;
	}
	public String getKey() {
		return key;
	}
	public String getBd_ios_ak() {
		return bd_ios_ak;
	}
	public String getBd_android_ak() {
		return bd_android_ak;
	}
	public String getJpush_ak() {
		return jpush_ak;
	}
	public String getJpush_ms() {
		return jpush_ms;
	}
	public String getMsg_ak() {
		return msg_ak;
	}
	public String getMsg_sk() {
		return msg_sk;
	}
	public String getAndroid_msg_ak() {
		return android_msg_ak;
	}
	public String getAndroid_msg_sk() {
		return android_msg_sk;
	}
	public String getMsg_share_ak() {
		return msg_share_ak;
	}
	public String getMsg_share_sk() {
		return msg_share_sk;
	}
	public String getUrl() {
		return url;
	}
	public String getIcon() {
		return icon;
	}
	public String getCer_url() {
		return cer_url;
	}
	public String getM_url() {
		return m_url;
	}
	public String getRongyun_ak() {
		return rongyun_ak;
	}
	public String getRongyun_sk() {
		return rongyun_sk;
	}
	
}
