/*
 * Runs a subclass's getData() on a background thread while a loading indicator is shown, then
 * reports the outcome back to the subclass. onPreExecute does one of two things before calling
 * onPreStart: it adds a loading view to a supplied ViewGroup, or, when there is no ViewGroup and
 * the message is non-null, it shows a CustomProgressDialog. doInBackground records success or the
 * thrown exception in a MsgResult, together with the first TaskCallback. onPostExecute removes
 * whichever indicator was shown, sets startTask back to true, and then calls onStateFinish or
 * onStateError with that callback.
 */
package com.qm.ns.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.ns.dialog.CustomProgressDialog;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns1543.R;

/**
 * Asynctask
 */
public abstract class UtilityTask extends
		AsyncTask<TaskCallback, Void, MsgResult> {

	public static final byte NET_ERROR_MESSAGE = -1;
	
	protected static final String PROGRESS_DIALOG = null;
	
	private static ProgressDialog progressDialog = null;
	
	protected Context context = null;
	
	private String preDialogMessage = null;
	
	private ViewGroup view = null;
	
	private View loadingView = null;
	
	//自定义的dialog
    CustomProgressDialog customProgressDialog = null;
    /**
     * Set to false by the ViewGroup constructor and back to true in onPostExecute once the
     * indicator has been removed.
     */
    public boolean startTask = true;//重复提交task false代表不可以在提交
    /**
     * Read only in the ViewGroup branch of onPreExecute, where true hides the whole container
     * instead of showing it.
     */
    public Boolean isHideProgressBar= false;//默认不隐藏
    
	public UtilityTask(String preDialogMessage, Context context) {
		super();
		this.preDialogMessage = preDialogMessage;
		this.context = context;
	}
	
	public UtilityTask(String preDialogMessage, Context context,
			ViewGroup view) {
		super();
		this.preDialogMessage = preDialogMessage;
		this.context = context;
		this.view = view;
		if(!startTask){
			cancel(true);
		}
		startTask = false;
	}
	
	public UtilityTask(String preDialogMessage, Context context,Boolean isHideProgressBar) {
		super();
		this.preDialogMessage = preDialogMessage;
		this.context = context;
		this.isHideProgressBar=isHideProgressBar;
	}
	
	@Override
	protected void onPreExecute() {
		//初始化的时候初始化进度条
		if(view != null){
			LayoutInflater inflater = null;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			loadingView = inflater.inflate(R.layout.customprogressdialog2, null);
			if(this.preDialogMessage!=null){
		 		TextView tv_loadingmsg = (TextView) loadingView.findViewById(R.id.id_tv_loadingmsg);
		 		tv_loadingmsg.setText(this.preDialogMessage); 			
			}
	 		LinearLayout loadingLayout = (LinearLayout) loadingView.findViewById(R.id.progress_lay);
	 		// RelativeLayout params with CENTER_IN_PARENT centre the indicator when the container
	 		// is a RelativeLayout.
	 		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			loadingLayout.setLayoutParams(layoutParams);
			
			view.addView(loadingLayout);
			if(isHideProgressBar){
				view.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.VISIBLE);
			}
		}else{
			//自定义dialog
			if(preDialogMessage != null){
			// Without a ViewGroup, the dialog appears only when a message is given; a null message
			// means no indicator at all, and onPostExecute skips the dismiss for the same reason.
			customProgressDialog = CustomProgressDialog.createDialog(context);
			customProgressDialog.setMessage(preDialogMessage).show();
			}
		}
		// onPreStart runs on the UI thread after the indicator is up and before doInBackground
		// starts.
		onPreStart();
	}

	
	@Override
	protected MsgResult doInBackground(TaskCallback... params) {
		MsgResult result = new MsgResult();
		try {
			//doingBackground
			//回调处理
			this.getData();
			result.successed = true;
			// execute must be given at least one TaskCallback; only the first one is carried to
			// the finish or error hook.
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
	protected void onPostExecute(MsgResult result) {
		// 实现回掉接口
		try {
			// Both branches tear the indicator down the same way; the outcome only decides which
			// hook runs below.
			if (result.successed) {
				if(view != null){
					loadingView.setVisibility(View.GONE);
					view.removeView(loadingView);
					startTask = true;
				}else{
					//自定义dialog消失
					if(preDialogMessage != null){
					customProgressDialog.dismiss();
					startTask = true;
					}
				}
			} else {
				if(view != null){
					loadingView.setVisibility(View.GONE);
					view.removeView(loadingView);
					startTask = true;
				}else{
					//自定义dialog消失
					if(preDialogMessage != null){
					customProgressDialog.dismiss();
					startTask = true;
					}
				}
			}
		} catch (Exception e) {
			// Cleanup errors are swallowed so that the onStateFinish or onStateError call below
			// still happens.
			e.printStackTrace();
		}
		if (result.successed) {
			onStateFinish(result.taskCallback);
		} else {
			onStateError(result.taskCallback);
		}
	}

	/**
	 * 是否有网络
	 * @param cxt
	 * @return
	 */
	public boolean checkNetAvabile(Context cxt) {
        // Tries the given context first, then the application context; returns true as soon as any
        // network reports CONNECTED, and false if the service or its list is unavailable.
        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            cm = (ConnectivityManager) cxt.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (cm == null) {
            return false;
        }
        NetworkInfo[] nets = cm.getAllNetworkInfo();
        if (nets == null) {
            return false;
        }
        for (NetworkInfo net : nets) {
        	if (net.getState() == NetworkInfo.State.CONNECTED) {
        		return true;
        	}
        }
        return false;
	
	}
	
	
	/**
	 * 准备开始
	 */
	public abstract void onPreStart();

	/**
	 * 处理中
	 * @return
	 * @throws Exception 
	 */
	public abstract String getData() throws Exception;

	/**
	 * 处理结束
	 * @param cb
	 */
	public abstract void onStateFinish(TaskCallback cb);

	/**
	 * 处理异常
	 * @param cb
	 */
	public abstract void onStateError(TaskCallback cb);
	
	/**
	 * Empty overload with an extra tag; nothing in this class calls it.
	 */
	public void onStateFinish(TaskCallback cb, String okTag) {
	}

}
