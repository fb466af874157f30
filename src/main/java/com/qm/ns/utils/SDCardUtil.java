package com.qm.ns.utils;

import android.os.Environment;

public class SDCardUtil {
	/**
	 * 判断SDCARD是否存在
	 *
	 * @return
	 */
	public static boolean isSdcardExisting() {
		final String state = Environment.getExternalStorageState();
		// A read-only mount does not count as existing here.
		if (state.equals(Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}
}
