/*
 * Thin wrapper over the shared Gson. fromJson takes a TypeToken so that generic types such as
 * lists keep their element type.
 */
package com.qm.ns.utils;

import com.google.gson.reflect.TypeToken;

/**
 * Json与对象互转
 *
 */
public class JsonHelper {

	public static String toJson(Object object) {
		return JsonUtils.getGson().toJson(object);
	}

	public static <T> T fromJson(String json, TypeToken<T> typeToken) {
		return JsonUtils.getGson().fromJson(json, typeToken.getType());
	}
}
