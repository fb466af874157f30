/*
 * Holds one Gson, created when the class loads and returned to every caller.
 */
package com.qm.ns.utils;

import com.google.gson.Gson;

/**
 * 共用的Gson实例
 *
 */
public class JsonUtils {
	private static Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}
}
