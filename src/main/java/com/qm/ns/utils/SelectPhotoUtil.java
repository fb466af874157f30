/*
 * Decodes the full image behind a Uri through the ContentResolver, without downsampling.
 */
package com.qm.ns.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取拍照或裁剪后的图片
 *
 */
public class SelectPhotoUtil {

	/**
	 * @return 读取失败时为null
	 */
	public static Bitmap decodeUriAsBitmap(Uri uri, Context context) {
		try {
			InputStream is = context.getContentResolver().openInputStream(uri);
			// Undecodable data also gives null. A Uri that cannot be opened throws
			// FileNotFoundException, which is an IOException and is caught below.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
