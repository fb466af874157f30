/*
 * Fetches an image over HttpURLConnection, using BaseConfig.HTTP_TIME_OUT as both the connect and
 * read timeout, and decodes the body into a Bitmap.
 */
package com.qm.ns.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qm.ns.base.BaseConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片(阻塞,须在子线程调用)
 *
 */
public class GetBitmapByUrlUtil {

	/**
	 * @param url 图片地址
	 * @return 下载失败时为null
	 */
	public static Bitmap getBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(BaseConfig.HTTP_TIME_OUT);
			conn.setReadTimeout(BaseConfig.HTTP_TIME_OUT);
			InputStream is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, so null can also mean a
			// response that is not an image.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on both success and failure, releasing the connection either way.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
