/*
 * Shared static state for image picking, plus a helper that decodes a file at reduced size. The
 * static lists and the counter are process-wide and unsynchronized, so every caller sees and
 * changes the same data.
 */
package com.qm.ns.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片时共用的数据: drr 选中图片的路径, bmp 已解码的图片, max 已解码的个数
 *
 */
public class Bimp {
	public static int max = 0;
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static List<String> drr = new ArrayList<String>();

	/**
	 * 按比例缩小读取图片,宽高都不超过1000像素
	 * @param path 图片路径
	 * @return
	 * @throws IOException
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		InputStream in = new BufferedInputStream(new FileInputStream(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass decodes only the bounds into outWidth and outHeight without allocating
		// pixels. The stream is reopened afterwards because this pass consumes it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int sampleSize = 1;
		// Doubles the sample size until both sides are at most 1000. For example, 3000x2000 gives
		// 1500x1000 at size 2, still too wide, so the loop goes to 4 and gets 750x500.
		while (options.outWidth / sampleSize > 1000 || options.outHeight / sampleSize > 1000) {
			sampleSize *= 2;
		}
		in = new BufferedInputStream(new FileInputStream(path));
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
