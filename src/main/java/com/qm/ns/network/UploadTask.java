/*
 * Uploads files and text fields as one multipart POST and reports the outcome through
 * HttpMultipartPost. The constructor takes two maps, and setUrl must be called before execution
 * because getData posts to URL. getData adds one file part per FileBoyMap entry and one UTF-8 text
 * part per StringBoyMap entry, records the total size for progress and sends the request. It sets
 * code and resultStr from the server's "code" field, and a normal return always reaches
 * onSucceed(), so callers read code to tell upload success from failure.
 */
package com.qm.ns.network;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.qm.ns.base.BaseConfig;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.utils.JsonHelper;
import com.qm.ns.utils.LogUtil;

import java.io.File;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;

/**
 * 提交数据的类
 */
public class UploadTask extends HttpMultipartPost {
	private String exceptionType = "other";

	public String json;
	public String URL;
	public String resultStr;

	/**
	 * Maps field names to text values; FileBoyMap maps field names to local file paths. Both are
	 * iterated in getData and must be non-null.
	 */
	private Map<String, String> StringBoyMap;
	private Map<String, String> FileBoyMap;
	// 判断网络是否通
	public static int networkStatus = HttpStatus.SC_NOT_FOUND;

	/**
	 * The anonymous class's name is the enclosing name plus a "$" suffix, so cutting at the last
	 * "$" yields this class's full name.
	 */
	public static final String TAG = new Object() {
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName();

	/**
	 * Stays 0 unless the reply's code is 1000 or 1001.
	 */
	public int code = 0;

	public String getExceptionType() {
		return exceptionType;
	}

	// 构造方法
	public UploadTask(Context context, Map<String, String> FileBoyMap,
			Map<String, String> StringBoyMap) {
		super(context);
		this.StringBoyMap = StringBoyMap;
		this.FileBoyMap = FileBoyMap;
	}

	public void setUrl(String url) {
		URL = url;
	}

	@Override
	public void getData() throws Exception {
		HttpClient httpclient = new MyHttpclient().getHttpClient(BaseConfig.HTTP_TIME_OUT,
				BaseConfig.HTTP_TIME_OUT);
		HttpPost post = new HttpPost(URL);
		LogUtil.showLog(TAG, "URL == " + URL);
		LogUtil.showLog(TAG, "json == " + json);

		CustomMultiPartEntity multipartContent = new CustomMultiPartEntity(
				new CustomMultiPartEntity.ProgressListener() {
					@Override
					public void transferred(long num) {
						// Converts bytes sent into a percentage of totalSize, e.g. 250 of 1000
						// bytes gives 25.
						publishProgress((int) ((num / (float) totalSize) * 100));
					}
				});

		// File parts are added before the text parts, each read from the path stored as the map
		// value.
		Iterator<Map.Entry<String, String>> FileIterator = FileBoyMap.entrySet()
				.iterator();
		while (FileIterator.hasNext()) {
			Map.Entry<String, String> element = FileIterator.next();
			multipartContent.addPart(element.getKey(), new FileBody(new File(
					element.getValue())));
		}

		Iterator<Map.Entry<String, String>> StringIterator = StringBoyMap.entrySet()
				.iterator();
		while (StringIterator.hasNext()) {
			Map.Entry<String, String> element = StringIterator.next();
			multipartContent.addPart(
					element.getKey(),
					new StringBody(element.getValue(), Charset.forName("UTF-8")));
		}

		// Measured after all parts are added, so the progress listener divides by the full body
		// size.
		totalSize = multipartContent.getContentLength();

		post.setEntity(multipartContent);

		try {
			HttpResponse response = httpclient.execute(post);
			String resultString = EntityUtils.toString(response.getEntity());
			Log.d(TAG, "resultString == " + resultString);
			if (resultString == null || resultString.equals("")) {
				throw new Exception("执行未能得到正常的结果");
			} else {
				HashMap<String, Object> hashMap = JsonHelper.fromJson(
						resultString,
						new TypeToken<HashMap<String, Object>>() {
						});
				// Gson parses JSON numbers into Object values as doubles, so the code is read as a
				// Double and truncated; 1000.0 becomes 1000.
				if (hashMap.get("code") != null
						&& !hashMap.get("code").equals("")
						&& Double.valueOf(hashMap.get("code").toString())
								.intValue() == 1000) {
					// 上传成功
					code = 1000;
					// Only the successful reply body is kept for the caller.
					resultStr = resultString;
				} else if (hashMap.get("code") != null
						&& !hashMap.get("code").toString().equals("")
						&& Double.valueOf(hashMap.get("code").toString())
								.intValue() == 1001) {
					// 上传失败
					code = 1001;
				}
			}
		} catch (ConnectTimeoutException e) {
			exceptionType = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw (e);
		} catch (SocketException e) {
			exceptionType = "socketException";
			Log.d(TAG, e.getMessage() + "");
			throw (e);
		} catch (Exception e) {
			Log.d(TAG, e.getMessage() + "");
			throw (e);
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Called for every reply that parses, including unknown codes that leave code at 0.
	 */
	@Override
	public void onStateFinish(TaskCallback taskCallBack) {
		taskCallBack.onSucceed();
	}

	@Override
	public void onStateError(TaskCallback taskCallBack) {
		taskCallBack.onFailed();
	}
}
