/*
 * Returns a new xUtils BitmapUtils for the context on every call; nothing is cached here.
 */
package com.qm.ns.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 获取加载网络图片的BitmapUtils
 *
 */
public class BitmapHelper {

	public static BitmapUtils getBitmapUtils(Context context) {
		return new BitmapUtils(context);
	}
}
