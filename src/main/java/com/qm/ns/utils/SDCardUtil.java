/*
 * Static helpers that report whether external storage is mounted and close a stream while skipping
 * null and printing, not throwing, any IOException.
 */
package com.qm.ns.utils;

import android.os.Environment;

import java.io.Closeable;
import java.io.IOException;

public class SDCardUtil {
	/**
	 * 判断SDCARD是否存在
	 *
	 * @return
	 */
	public static boolean isSdcardExisting() {
		final String state = Environment.getExternalStorageState();
		// Only the fully mounted state counts; storage mounted read-only returns false.
		if (state.equals(Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	/** 关闭流，忽略关闭时的异常 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
