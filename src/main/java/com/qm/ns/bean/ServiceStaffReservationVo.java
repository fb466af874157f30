/*
 * Reservation record with booking times, contact, address, track, remark and pay fields. Most
 * fields are read-only. stime, etime, track, price and status have setters, so those five can be
 * updated in place after the record is loaded.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class ServiceStaffReservationVo implements Serializable {
	private int id;
	private int sid;
	private String num;
	private String name;
	private String upic;
	private String telname;
	private String tel;
	private String addr;
	/**
	 * starttime and endtime form one string pair and stime and etime another; only the second pair
	 * can be reset.
	 */
	private String starttime;
	private String endtime;
	private String stime;
	private String etime;
	private String track;
	private String remark;
	/**
	 * price is a float, while sala and money stay strings, so amounts in this record come in two
	 * forms.
	 */
	private float price;
	private String sala;
	private String money;
	private int money_type;
	private int ty;
	private int type;
	private int dx;
	private int cnum;
	/**
	 * status is the only int field with a setter.
	 */
	private int status;
	private String addtime;
	public int getId() {
		return id;
	}
	public int getSid() {
		return sid;
	}
	public String getNum() {
		return num;
	}
	public String getName() {
		return name;
	}
	public String getUpic() {
		return upic;
	}
	public String getTelname() {
		return telname;
	}
	public String getTel() {
		return tel;
	}
	public String getAddr() {
		return addr;
	}
	public String getStarttime() {
		return starttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public String getEtime() {
		return etime;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public String getTrack() {
		return track;
	}
	public void setTrack(String track) {
		this.track = track;
	}
	public String getRemark() {
		return remark;
	}
	public float getPrice() {
		return price;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public String getSala() {
		return sala;
	}
	public String getMoney() {
		return money;
	}
	public int getMoney_type() {
		return money_type;
	}
	public int getTy() {
		return ty;
	}
	public int getType() {
		return type;
	}
	public int getDx() {
		return dx;
	}
	public int getCnum() {
		return cnum;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getAddtime() {
		return addtime;
	}

}
