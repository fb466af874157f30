/*
 * Writes a Bitmap as a JPEG at quality 90 to a path under external storage, creating the parent
 * directories first. IO failures are only logged.
 */
package com.qm.ns.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片保存到SD卡
 *
 */
public class BitmapToFileUtil {

	/**
	 * 保存为JPEG文件
	 * @param bitmap
	 * @param fileName SD卡根目录下的相对路径,如 qmfw/image_cache/xxx.jpg
	 */
	public static void saveBitmap2file(Bitmap bitmap, String fileName) {
		File file = new File(Environment.getExternalStorageDirectory(), fileName);
		// The mkdirs result is ignored. If the directories cannot be made, the FileOutputStream
		// constructor throws and the catch below handles it.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
