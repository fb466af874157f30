/*
 * Reports a sent SMS to the server. It builds an envelope with request SMSCOUNT and a param map of
 * BaseConfig.AGENT_ID and the phone. JsonHelper serializes it, and GetDataHttpTask sends it to
 * BaseConfig.SERVICE_COUNT_SMS.
 */
package com.qm.ns.utils;

import android.content.Context;

import com.qm.ns.base.BaseConfig;
import com.qm.ns.interfaces.TaskCallback;
import com.qm.ns.network.GetDataHttpTask;

import java.util.HashMap;

/**
 * 统计短信发送的条数: 验证码短信发出后通知后台计数
 *
 */
public class CountSmsUtil {

	public static void countSms(Context context, String phone) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("uid", BaseConfig.AGENT_ID);
		map.put("phone", phone);
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("request", "SMSCOUNT");
		hashMap.put("param", map);
		// 后台计数,不显示进度框,结果无需处理
		GetDataHttpTask task = new GetDataHttpTask(null, context, JsonHelper.toJson(hashMap), BaseConfig.SERVICE_COUNT_SMS, true);
		// Only a string success result is logged. The other callbacks are empty, so a failure has
		// no effect on the caller.
		task.execute(new TaskCallback() {

			@Override
			public void onSucceed(String resultStr) {
				LogUtil.showLog("CountSmsUtil", resultStr);
			}

			@Override
			public void onSucceed() {
			}

			@Override
			public void onFailed() {
			}
		});
	}
}
