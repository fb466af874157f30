/*
 * Application subclass that builds the Universal Image Loader configuration in onCreate and keeps
 * it in the static config field. SetPictureUtil reads that field to initialise ImageLoader the
 * first time it is used. It also offers getCurProcessName, which finds the name of the process
 * running the caller.
 */
package com.qm.ns.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * 应用入口,创建各界面共用的图片加载配置
 *
 */
public class MyApplication extends Application {
	public static ImageLoaderConfiguration config;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		// Loader threads run two steps below normal priority, and LIFO serves the most recently
		// requested image first. Only one size per image is kept in memory, and disk cache files
		// are named by the MD5 of the image URI.
		config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options)
				.build();
	}

	/**
	 * 当前进程名,主进程与包名相同
	 * @param context
	 * @return
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager.getRunningAppProcesses() != null) {
			// Matches the current pid against the running processes. The method returns null if
			// the list is null or no entry matches.
			for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}
		return null;
	}
}
