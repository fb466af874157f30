/*
 * Read-only staff profile of ids, personal details, salary, contact, card and media fields, with
 * no setters or constructor. Values can arrive only through reflection or deserialization.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class ServiceStaffVo implements Serializable {
	private int id;
	private int cid;
	private int ca_id;
	private int rid;
	private String name;
	/**
	 * age, sex and home are plain ints with no range checks here, while edu and work are strings.
	 */
	private int age;
	private int sex;
	private String hail;
	private String edu;
	private int home;
	private String cname;
	/**
	 * sala is text, not a number, so any arithmetic on it needs parsing first.
	 */
	private String sala;
	private int type;
	private String lan;
	private String leng;
	private String work;
	private String addr;
	private String phone;
	private String card;
	private int ints;
	private String upic;
	private String dimage;
	private String ppic;
	private String video;
	private String screenshot;
	/**
	 * length is held as a string, not a number.
	 */
	private String length;
	private int dx;
	private int status;
	public int getId() {
		return id;
	}
	public int getCid() {
		return cid;
	}
	public int getCa_id() {
		return ca_id;
	}
	public int getRid() {
		return rid;
	}
	public String getName() {
		return name;
	}
	public int getAge() {
		return age;
	}
	public int getSex() {
		return sex;
	}
	public String getHail() {
		return hail;
	}
	public String getEdu() {
		return edu;
	}
	public int getHome() {
		return home;
	}
	public String getCname() {
		return cname;
	}
	public String getSala() {
		return sala;
	}
	public int getType() {
		return type;
	}
	public String getLan() {
		return lan;
	}
	public String getLeng() {
		return leng;
	}
	public String getWork() {
		return work;
	}
	public String getAddr() {
		return addr;
	}
	public String getPhone() {
		return phone;
	}
	public String getCard() {
		return card;
	}
	public int getInts() {
		return ints;
	}
	public String getUpic() {
		return upic;
	}
	public String getDimage() {
		return dimage;
	}
	public String getPpic() {
		return ppic;
	}
	public String getVideo() {
		return video;
	}
	public String getScreenshot() {
		return screenshot;
	}
	public String getLength() {
		return length;
	}
	public int getDx() {
		return dx;
	}
	public int getStatus() {
		return status;
	}

}
