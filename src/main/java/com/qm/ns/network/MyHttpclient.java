/*
 * Builds a new DefaultHttpClient on each call with the given connect and read timeouts. It routes
 * through the proxy named by the http.proxyHost system property when that property is set.
 */
package com.qm.ns.network;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 创建请求服务器用的HttpClient
 */
public class MyHttpclient {

	/**
	 * 设置了系统代理(http.proxyHost/http.proxyPort)时经代理访问,与系统网络栈一致
	 * @param connTimeout 连接超时(毫秒)
	 * @param soTimeout 读取超时(毫秒)
	 * @return
	 */
	public HttpClient getHttpClient(int connTimeout, int soTimeout) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, connTimeout);
		HttpConnectionParams.setSoTimeout(params, soTimeout);
		String proxyHost = System.getProperty("http.proxyHost");
		// A null or empty host means a direct connection with no proxy.
		if (proxyHost != null && proxyHost.length() > 0) {
			// The port defaults to 80 when http.proxyPort is absent. A non-numeric value throws
			// NumberFormatException out of this method.
			int proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxyHost, proxyPort));
		}
		return new DefaultHttpClient(params);
	}
}
