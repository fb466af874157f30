/*
 * Writes info logs only while BaseConfig.isPruduct is false.
 */
package com.qm.ns.utils;

import android.util.Log;

import com.qm.ns.base.BaseConfig;

public class LogUtil {
	public static final void showLog(String TAG,String logInfo){
		if(!BaseConfig.isPruduct) {
			Log.i(TAG, logInfo);
		}
		
	}
	
}
