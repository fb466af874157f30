package com.qm.ns.utils.resizeimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.qm.ns.utils.SDCardUtil;
import com.qm.ns.utils.SelectPhotoUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片裁剪前后的处理
 *
 */
public class CropImageUtil {

	/**
	 * 裁剪前的准备: duplicatePath 不为空时先把原图复制一份到该路径
	 * @param uri 原图
	 * @param duplicatePath 副本路径,可为null
	 * @param activity
	 */
	public static void preCrop(Uri uri, String duplicatePath, Activity activity) {
		if (duplicatePath == null) {
			return;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(uri);
			out = new FileOutputStream(duplicatePath);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			SDCardUtil.closeQuietly(out);
			SDCardUtil.closeQuietly(in);
		}
	}

	/**
	 * 读取裁剪后的图片
	 * @param uri
	 * @param context
	 * @return 读取失败时为null
	 */
	public static Bitmap getBitmap(Uri uri, Context context) {
		return SelectPhotoUtil.decodeUriAsBitmap(uri, context);
	}
}
