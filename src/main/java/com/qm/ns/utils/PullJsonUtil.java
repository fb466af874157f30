/*
 * Loads the region raw resource as GB2312 text, and separately turns one JSON object string into a
 * Place built from its name, rid, identity and type keys; both methods print exceptions instead of
 * throwing them.
 */
package com.qm.ns.utils;

import android.content.Context;

import com.qm.ns.bean.Place;
import com.qm.ns1543.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Json文件中的数据
 *
 */
public class PullJsonUtil {

	/**
	 * 获取Json文件的数据
	 * @param context
	 * @return
	 */
	public static String pullJsonData(Context context){

		String placseString = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
		InputStream inputStream = context.getResources().openRawResource(R.raw.region);
		byte[] buffer = new byte[1024];
		int len;
		try {
			while((len = inputStream.read(buffer)) != -1){
				bos.write(buffer, 0, len);

			}
			bos.close();
			inputStream.close();

			byte[] data = bos.toByteArray();
			// Bytes are decoded as GB2312, so the resource must be stored in that encoding; if
			// reading throws, this step is skipped and the method returns null.
			placseString = new String(data,"GB2312");
		} catch (IOException e) {
			e.printStackTrace();
		}

		return placseString;
	}

	/**
	 * 获取指定名字的属性值
	 * @param jsonData
	 * @return
	 */
	public static Place getName(String jsonData){


		Place place=new Place();
		try {
			// optString and optInt fall back to an empty string and 0 for missing keys, so only
			// malformed JSON reaches the catch, and then a Place on which no setter ran is
			// returned.
			JSONObject jsonObject = new JSONObject(jsonData);
			// 获取该JSONObject中key对应的值
			String name = jsonObject.optString("name");
			String rid = jsonObject.optString("rid");
			int indentity=jsonObject.optInt("identity");
			int type = jsonObject.optInt("type");

			place.setRid(rid);
			place.setIndentity(indentity);
			place.setName(name);
			place.setType(type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return  place;
	}
}
