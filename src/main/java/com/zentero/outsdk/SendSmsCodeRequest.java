/*
 * Requests an SMS code for a phone. It maps SmsSendMode to a service name, adds the token, the
 * phone and a millisecond timestamp, signs with CommonUtils.signParams and posts to sendSMSCode.
 * An empty phone or an unmatched mode is only logged, and the request is still sent.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.text.TextUtils;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;

import java.util.HashMap;

public final class SendSmsCodeRequest {

	private Activity activity;
	private HttpLoaderCallback callback;

	/**
	 * Kept as an instance field, so an unmatched mode reuses the service from this instance's
	 * previous call, or null on the first call.
	 */
	private String service;
	
	private String logTag = "SendSMSCode";

	public SendSmsCodeRequest(Activity activity, HttpLoaderCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public final HttpLoadThread requestSendSmsCode(String phone,
			SmsSendMode sendModel, String token, String secret) {
		HashMap params = new HashMap();
		if (TextUtils.isEmpty(phone))
			LogUtil.e(logTag, "requstSendSMSCode, phone is empty!");
		params.put("token", token);
		params.put("phone", phone);
		if (sendModel == SmsSendMode.pay) {
			service = "pay";
		} else if (sendModel == SmsSendMode.bindphone) {
			service = "bindphone";
		}else if (sendModel == SmsSendMode.avoid_smscode_amt) {
			service = "avoid_smscode_amt";
		} else {
			LogUtil.e(logTag, "reqestSendSMSCode, sendmode not defined!");
		}
		params.put("service", service);
		params.put("ts", System.currentTimeMillis() + "");
		// The signature covers every field put so far, so it must be the last field added.
		params.put("sign", CommonUtils.signParams(params, secret));
		return new HttpCreater().create(activity, HttpRequestMode.POST,
				"https://api.pay.example/securePay/sendSMSCode", params, null, callback);
	}
}
