/*
 * Read-only Serializable record of one order-like entry, holding ids, times, address, contact,
 * price, status and payment fields. Every field except payType is a String, so numeric values such
 * as price or status come back as text and callers must parse them. For example,
 * Double.parseDouble("12.50") gives 12.5, while a null or blank value throws.
 */
package com.qm.ns.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived one shifts when fields change, and older
 * serialized copies then fail to deserialize.
 */
public class ProfitDetailVo implements Serializable {
	private String id;
	private String sid;
	private String uid;
	private String cid;
	private String aid;
	private String tid;
	private String num;
	private String starttime;
	private String endtime;
	private String addr;
	private String tel;
	private String telname;
	private String track;
	private String remark;
	private String price;
	private String type;
	private String status;
	private String addtime;
	private String stime;
	private String etime;
	private String dx;
	private String pay;
	private String cname;
	private String uname;
	private String upic;
	private String counttime;
	private int payType;
	private String service_tel;
	public String getId() {
		return id;
	}
	public String getSid() {
		return sid;
	}
	public String getUid() {
		return uid;
	}
	public String getCid() {
		return cid;
	}
	public String getAid() {
		return aid;
	}
	public String getTid() {
		return tid;
	}
	public String getNum() {
		return num;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getAddr() {
		return addr;
	}
	public String getTel() {
		return tel;
	}
	public String getTelname() {
		return telname;
	}
	public String getTrack() {
		return track;
	}
	public String getRemark() {
		return remark;
	}
	public String getPrice() {
		return price;
	}
	public String getType() {
		return type;
	}
	public String getStatus() {
		return status;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getStime() {
		return stime;
	}
	public String getEtime() {
		return etime;
	}
	public String getDx() {
		return dx;
	}
	public String getPay() {
		return pay;
	}
	
	/**
	 * payType is an int while pay is a String; they are distinct fields, and neither is derived
	 * from the other here.
	 */
	public int getPayType() {
		return payType;
	}
	public String getCname() {
		return cname;
	}
	public String getUname() {
		return uname;
	}
	public String getUpic() {
		return upic;
	}
	public String getCounttime() {
		return counttime;
	}
	public String getService_tel() {
		return service_tel;
	}


}
