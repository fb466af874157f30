package com.qm.ns1543.wxapi;

/**
 * 微信支付参数，下单时用服务器返回的值覆盖
 */
public class Constants {
	// 微信开放平台应用ID（占位，下单后由服务器返回）
	public static String APP_ID = "wx0000000000000000";
	// 商户号（占位，下单后由服务器返回）
	public static String MCH_ID = "0000000000";
	// API密钥，下单后由服务器返回
	public static String API_KEY;
}
