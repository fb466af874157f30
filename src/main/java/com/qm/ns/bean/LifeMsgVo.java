/*
 * Read-only Serializable record of pid, uid, title and two separate image strings, imgs and
 * picture; no method sets any field, so a new instance reads 0 and null.
 */
package com.qm.ns.bean;

import java.io.Serializable;

public class LifeMsgVo implements Serializable  {
private int pid;
private int uid;
private String title;
private String imgs;
private String picture;

public int getPid() {
	return pid;
}
public int getUid() {
	return uid;
}
public String getPicture() {
	return picture;
}
public String getImgs() {
	return imgs;
}
public String getTitle() {
	return title;
}


}
