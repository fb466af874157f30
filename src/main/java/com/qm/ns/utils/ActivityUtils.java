package com.qm.ns.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * 下载安装包用到的文件与界面工具
 *
 */
public class ActivityUtils {

	/**
	 * 创建文件(连同上级目录)
	 * @param file
	 * @throws IOException
	 */
	public static void createFile(File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		file.createNewFile();
	}

	/**
	 * 安装APK的Intent
	 * @param file 下载好的安装包
	 * @return
	 */
	public static Intent getInstallIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		return intent;
	}
}
