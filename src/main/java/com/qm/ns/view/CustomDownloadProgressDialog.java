package com.qm.ns.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载新版本时显示进度的对话框，点对话框外不会关闭
 */
public class CustomDownloadProgressDialog extends ProgressDialog {

	public CustomDownloadProgressDialog(Context context) {
		super(context);
		setCanceledOnTouchOutside(false);
	}
}
