package com.qm.ns.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 
 * Toast提示文本封装
 * ToastUtil
 * 
 */
public class ToastUtils {
	
	/**
	 * 短时间显示Toast
	 * @param context
	 * @param message
	 */
	public static void showToast(Context context,String  message){
		// Must run on a thread with a Looper, typically the main thread.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
