/*
 * Posts a JSON string to a URL and hands the response body to a TaskCallback, as a subclass of
 * UtilityTask. getData performs the blocking POST and stores the body in result; onStateFinish
 * then passes result to onSucceed(String), and onStateError calls onFailed. Network failures set
 * exceptionType, show a toast and are rethrown so that the error path is taken.
 */
package com.qm.ns.network;

import android.content.Context;
import android.view.ViewGroup;

import com.qm.ns.base.BaseConfig;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.utils.LogUtil;
import com.qm.ns.utils.ToastUtils;
import com.qm.ns1543.R;

import java.net.SocketException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 提交数据的类
 */
public class GetDataHttpTask extends UtilityTask {
	
	/**
	 * Stays "other" unless a connect timeout or socket error sets it to "socketException".
	 */
	private String exceptionType = "other";
	public String resultString;
	public String json;
	public String URL;
	private String result;
	// 判断网络是否通
	public static int networkStatus = HttpStatus.SC_NOT_FOUND;
	public static final String TAG = "GetGoodsDetailTask";
	
	public String getExceptionType() {
		return exceptionType;
	}

	// 构造方法
	public GetDataHttpTask(String preDialogMessage, Context context) {
		super(preDialogMessage, context);
	}

	public GetDataHttpTask(String preDialogMessage, Context context,
			String json, String URL) {
		super(preDialogMessage, context);
		this.json = json;
		this.URL = URL;
	}
	
	public GetDataHttpTask(String preDialogMessage, Context context,
			 ViewGroup view, String json) {
		super(preDialogMessage, context, view);
		this.json = json;
	}

	public GetDataHttpTask(String preDialogMessage, Context context, String json) {
		super(preDialogMessage, context);
		this.json = json;
	}

	/**
	 * Same as the JSON and URL constructor, and also sets the inherited isHideProgressBar flag.
	 */
	public GetDataHttpTask(String preDialogMessage, Context context, String json, String URL, Boolean isHideProgressBar) {
		super(preDialogMessage, context);
		this.json = json;
		this.URL = URL;
		this.isHideProgressBar = isHideProgressBar;
	}

	@Override
	public void onPreStart() {

	}

	@Override
	public String getData() throws Exception {
		// A new client is built for each request with the configured timeout used for both of its
		// timeout arguments.
		HttpClient httpclient = new MyHttpclient().getHttpClient(BaseConfig.HTTP_TIME_OUT, BaseConfig.HTTP_TIME_OUT);
		HttpPost post = new HttpPost(URL);
		LogUtil.showLog(TAG, "URL == " + URL);
		LogUtil.showLog(TAG, "json == " + json);
		// The JSON string is sent as the raw UTF-8 request body.
		post.setEntity(new StringEntity(json, HTTP.UTF_8));

		try {
			HttpResponse response = httpclient.execute(post);
			String resultString = EntityUtils.toString(response.getEntity());
			LogUtil.showLog(TAG, "resultString =" + resultString);
			// An empty or null body counts as failure: a toast is shown and an exception is
			// thrown, so result is not updated.
			if (resultString == null || resultString.equals("")) {
				ToastUtils.showToast(context, context.getResources()
						.getString(R.string.disconnected_server));
				throw new Exception("执行未能得到正常的结果");
			} else {
				result = resultString;
			}
		} catch (ConnectTimeoutException e) {
			exceptionType = "socketException";
			LogUtil.showLog(TAG, e.getMessage() + "");
			ToastUtils.showToast(context, context.getResources().getString(R.string.disconnected_server_overtime));
			throw (e);
		} catch (SocketException e) {
			exceptionType = "socketException";
			LogUtil.showLog(TAG, e.getMessage() + "");
			ToastUtils.showToast(context, context.getResources().getString(R.string.disconnected_server));
			throw (e);
		} catch (Exception e) {
			LogUtil.showLog(TAG, e.getMessage() + "");
			ToastUtils.showToast(context, context.getResources().getString(R.string.disconnected_server));
			throw (e);
		} finally {
			// The connection manager is shut down after success and after every exception, so each
			// client serves exactly one request.
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	public void onStateFinish(TaskCallback taskCallBack) {
		// Passes whatever getData stored; it is the last non-empty body this task received.
		taskCallBack.onSucceed(result);
	}

	@Override
	public void onStateError(TaskCallback taskCallBack) {
		taskCallBack.onFailed();
	}
}
