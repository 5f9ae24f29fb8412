/*
 * Sets one secure setting on the server, backed by an SMS code. Based on SetPayParamMode it posts
 * either the bound phone or the avoid_smscode_amt value, names the choice in paratype, signs all
 * fields and sends them to setSecureParas. An empty SMS code or an unmatched mode is logged but
 * does not stop the request.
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

public final class SetPayParamRequest {

	private Activity activity;
	private HttpLoaderCallback callback;

	/**
	 * Instance field, so with an unmatched mode paratype keeps the previous call's value, or null
	 * on first use.
	 */
	private String paraType;
	
	private String logTag = "SetPayParam";

	public SetPayParamRequest(Activity activity, HttpLoaderCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public final HttpLoadThread requestSetPayParam(SetPayParamMode sendModel, String bindPhone,String avoidSmsCodePwd, String smsCode, String token,
			String secret) {
		HashMap params = new HashMap();
		if (TextUtils.isEmpty(smsCode))
			LogUtil.e(logTag, "requstSendSMSCode, smscode is empty!");
		params.put("token", token);
		params.put("ts", System.currentTimeMillis() + "");
		params.put("smscode", smsCode);
		// Only the chosen setting's value is added; the argument for the other setting is ignored.
		if (sendModel == SetPayParamMode.bindphone) {
			paraType = "bindphone";
			params.put("bindphone", bindPhone);
			LogUtil.v(logTag, "requstSendSMSCode, bindphone is : "+bindPhone);
		} else if (sendModel == SetPayParamMode.avoid_smscode_amt) {
			paraType = "avoid_smscode_amt";
			params.put("avoid_smscode_amt", avoidSmsCodePwd);
			LogUtil.v(logTag, "requstSendSMSCode, avoid_smscode_amt is : "+avoidSmsCodePwd);
		} else {
			LogUtil.e(logTag, "reqestSendSMSCode, sendmode not defined!");
		}
		
		params.put("paratype", paraType);
		// Signing comes after every field is added, so paratype and the chosen value are covered.
		params.put("sign", CommonUtils.signParams(params, secret));
	    LogUtil.e(logTag, "params = "+params.keySet().toString());
		return new HttpCreater().create(activity, HttpRequestMode.POST,
				"https://api.pay.example/securePay/setSecureParas", params, null, callback);
	}
}
