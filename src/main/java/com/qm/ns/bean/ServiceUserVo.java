/*
 * Read-only service user profile keyed by sid rather than id. It combines personal details,
 * contact and card, a sala with type, style and content, and picture, video and screenshot media.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class ServiceUserVo implements Serializable {
	private int sid;
	private String name;
	private int age;
	private int sex;
	private String hail;
	private String edu;
	private int home;
	private String lan;
	private String leng;
	private String work;
	private String addr;
	private String phone;
	private String card;
	private String upic;
	private String dimage;
	/**
	 * Salary is held as text; the type and style ints beside it are unchecked here.
	 */
	private String sala;
	private int type;
	private int style;
	private String content;
	private String picture;
	private String video;
	private String screenshot;
	public int getSid() {
		return sid;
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
	public String getUpic() {
		return upic;
	}
	public String getDimage() {
		return dimage;
	}
	public String getSala() {
		return sala;
	}
	public int getType() {
		return type;
	}
	public int getStyle() {
		return style;
	}
	public String getContent() {
		return content;
	}
	public String getPicture() {
		return picture;
	}
	public String getVideo() {
		return video;
	}
	public String getScreenshot() {
		return screenshot;
	}

}
