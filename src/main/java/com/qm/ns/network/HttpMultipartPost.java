/*
 * Base for upload tasks on AsyncTask that shows a horizontal progress dialog while a subclass's
 * getData runs in the background. doInBackground records the outcome and the first TaskCallback
 * argument in a MsgResult, and onPostExecute dismisses the dialog and calls onStateFinish or
 * onStateError with that callback. Subclasses report progress through publishProgress, which
 * onProgressUpdate applies to the dialog, and they may store the total upload size in totalSize.
 */
package com.qm.ns.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.qm.ns.interfaces.TaskCallback;

public abstract class HttpMultipartPost extends
		AsyncTask<TaskCallback, Integer, MsgResult> {

	Context context;
	ProgressDialog pd;
	// 上传内容总字节数，用于计算进度
	long totalSize;

	public HttpMultipartPost(Context context) {
		this.context = context;
	}

	/*
	 * 1————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————
	 * 子类必须覆盖的方法
	 * 2————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————
	 */
	/**
	 * getData()是真正去执行http连接来获取远程数据的方法（耗时操作）
	 * 
	 * @throws Exception
	 */
	public abstract void getData() throws Exception;

	/**
	 * 操作成功后执行的方法
	 * 
	 * @param taskCallback
	 */
	public abstract void onStateFinish(TaskCallback taskCallback);

	/**
	 * 操作失败后执行的方法
	 * 
	 * @param taskCallback
	 */
	public abstract void onStateError(TaskCallback taskCallback);

	/*
	 * 1————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————
	 * 实现父类的方法
	 * 2————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————————
	 */
	@Override
	protected void onPreExecute() {

		// The dialog cannot be cancelled, so it stays until onPostExecute dismisses it.
		pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 设置提示信息
		pd.setMessage("图片上传中...");
		// 设置对话框是否可中断
		pd.setCancelable(false);
		// 显示对话框
		pd.show();
	}

	@Override    
	protected MsgResult doInBackground(TaskCallback... params) {
		// Execute must be given at least one TaskCallback, because params[0] is read on both the
		// success and failure paths.
		MsgResult result = new MsgResult();
		try {
			getData();
			result.successed = true;
			result.taskCallback = params[0];
		} catch (Exception e) {
			result.successed = false;
			e.printStackTrace();
			result.exception = e;
			result.taskCallback = params[0];
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		// Takes the first value as a percentage for the dialog.
		pd.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(MsgResult result) {
		try {
			// A failure to dismiss is only printed, so the result callback still runs.
			pd.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception from getData leads to onStateError; otherwise onStateFinish runs.
		if (result.successed) {
			onStateFinish(result.taskCallback);
		} else {
			onStateError(result.taskCallback);
		}
	}
}
