/*
 * Built only through a package-private constructor, so only this package's LocationClient makes
 * fixes; Baidu's class has a public constructor and setters.
 */
package com.baidu.location;

/**
 * Stand-in for Baidu location's BDLocation: one fix (latitude, longitude) and its type code.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkException = 63;
	public static final int TypeCacheLocation = 65;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private int locType;
	private double latitude;
	private double longitude;

	BDLocation(int locType, double latitude, double longitude) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
