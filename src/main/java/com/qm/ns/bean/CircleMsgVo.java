/*
 * Carries one posted entry (ids, contact, address, position, media links, description and pay
 * fields) so it can be passed between screens as a Serializable. Most fields have only getters.
 * dx, lat, lnt, timestamp, sala, types, style, money and money_type also have setters, so these
 * are the only ones the class's own methods can change after construction.
 */
package com.qm.ns.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it, and old serialized instances then fail to deserialize.
 */
public class CircleMsgVo implements Serializable {
	private int id;
	private int cid;
	private int aid;
	private int sid;
	private String tel;
	private String years;
	private String starttime;
	private String endtime;
	private String work;
	private String addr;
	private String remark;
	/**
	 * lnt and lat are doubles defaulting to 0.0, so an entry never given a position reads as (0,
	 * 0).
	 */
	private double lnt;
	private String addtime;
	private String screenshot;
	private String video;
	private int type;
	private String name;
	private String title;
	private String picture;
	private String pics;
	private String des;
	private int status;
	private String uname;
	private int dx;
	private double lat;
	private String sala;
	private String timestamp;
	private String money;
	/**
	 * money and sala are text, not numbers, so any arithmetic needs parsing; money_type is held
	 * separately as an int.
	 */
	private int money_type;
	/**
	 * types is a separate field from type; setTypes writes only types, so getType keeps its old
	 * value.
	 */
	private int types;
	private int style;
	private int rid;

	public int getDx() {
		return dx;
	}

	public void setDx(int dx) {
		this.dx = dx;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLnt() {
		return lnt;
	}

	public void setLnt(double lnt) {
		this.lnt = lnt;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getYears() {
		return years;
	}

	public int getCid() {
		return cid;
	}

	public String getAddtime() {
		return addtime;
	}

	public int getSid() {
		return sid;
	}

	public String getAddr() {
		return addr;
	}

	public String getTel() {
		return tel;
	}

	public String getWork() {
		return work;
	}

	public int getAid() {
		return aid;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getRemark() {
		return remark;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	public String getPics() {
		return pics;
	}

	public String getVideo() {
		return video;
	}

	public String getScreenshot() {
		return screenshot;
	}

	public String getDes() {
		return des;
	}

	public int getStatus() {
		return status;
	}

	public String getUname() {
		return uname;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSala() {
		return sala;
	}

	public void setSala(String sala) {
		this.sala = sala;
	}

	public int getTypes() {
		return types;
	}

	public void setTypes(int types) {
		this.types = types;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getMoney_type() {
		return money_type;
	}

	public void setMoney_type(int money_type) {
		this.money_type = money_type;
	}

	public int getRid() {
		return rid;
	}

}
