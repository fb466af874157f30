/*
 * Loading dialog built from the customprogressdialog2 layout with no title bar. Get one through
 * createDialog, which sets up the window and content, and then call setMessage. setMessage returns
 * the dialog so the calls can be chained.
 */
package com.qm.ns.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qm.ns1543.R;

/**
 * 网络请求时显示的加载对话框：转圈进度条加一行提示文字
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(context);
		// requestWindowFeature must run before setContentView, or the framework throws.
		customProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customProgressDialog.setContentView(R.layout.customprogressdialog2);
		// Touches outside do not dismiss the dialog, but the back key still cancels it because
		// setCancelable is left at its default.
		customProgressDialog.setCanceledOnTouchOutside(false);
		return customProgressDialog;
	}

	/**
	 * 设置提示文字，为空时只显示进度条
	 */
	public CustomProgressDialog setMessage(String strMessage) {
		// This is null when no content view was set, for example a dialog made with the bare
		// constructor instead of createDialog. In that case the message is skipped.
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
			tvMsg.setVisibility(strMessage == null || strMessage.equals("") ? View.GONE : View.VISIBLE);
		}
		return this;
	}
}
