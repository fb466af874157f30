/*
 * Base screen whose back(View) handler closes the current activity.
 */
package com.qm.ns.activity;

import android.app.Activity;
import android.view.View;

/**
 * 所有界面的基类
 */
public class BaseActivity extends Activity {

	/**
	 * 标题栏返回按钮
	 * @param v
	 */
	public void back(View v) {
		finish();
	}
}
