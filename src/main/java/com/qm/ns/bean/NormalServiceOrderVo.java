/*
 * Read-only order record whose price is a binary double: for example, 0.1 + 0.2 yields
 * 0.30000000000000004, so format the value before display.
 */
package com.qm.ns.bean;

public class NormalServiceOrderVo {
	private String num;
	private double price;
	private int status;
	private String addtime;
	private String name;
	public String getNum() {
		return num;
	}
	public double getPrice() {
		return price;
	}
	public int getStatus() {
		return status;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getName() {
		return name;
	}

}
