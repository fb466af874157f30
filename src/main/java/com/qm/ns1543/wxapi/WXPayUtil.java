/*
 * Static helpers for the payment flow: a nonce, a Unix timestamp in seconds, a check that the
 * IWXAPI reports the app installed and supported, and a failure dialog with a single dismiss
 * button.
 */
package com.qm.ns1543.wxapi;

import android.app.AlertDialog;
import android.content.Context;

import com.qm.ns.utils.MD5Util;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Random;

/**
 * 微信支付工具类
 */
public class WXPayUtil {

	/**
	 * 生成随机字符串
	 */
	public static String genNonceStr() {
		Random random = new Random();
		// Passes the decimal text of a random number from 0 to 9999 to MD5Util.getMessageDigest.
		return MD5Util.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}

	/**
	 * 生成时间戳（秒）
	 */
	public static long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 判断是否安装了支持支付的微信
	 */
	public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI msgApi) {
		return msgApi.isWXAppInstalled() && msgApi.isWXAppSupported();
	}

	/**
	 * 支付失败提示
	 */
	public static void showPayFailedDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("支付失败");
		builder.setMessage("未获取到支付信息，请稍后重试");
		builder.setPositiveButton("确定", null);
		builder.create().show();
	}
}
