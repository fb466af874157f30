package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the old WeChat SDK's IWXAPI (billing can't be had here; see WXAPIFactory).
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(PayReq req);

	boolean isWXAppInstalled();

	boolean isWXAppSupported();
}
