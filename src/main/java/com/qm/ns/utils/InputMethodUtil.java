/*
 * Keyboard helper whose only method has an empty body and does nothing.
 */
package com.qm.ns.utils;

import android.content.Context;

/**
 * 键盘控制类
 */
public class InputMethodUtil {
	
	public static void hideInputMethod(Context context){
	}
	
}
