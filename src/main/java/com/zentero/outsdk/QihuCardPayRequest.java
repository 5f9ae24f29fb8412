/*
 * Posts a QIHUCARD card payment carrying amount, card number and card password, signed by MD5 over
 * a hand-built string of the fields plus the secret. CARD_AMOUNTS lists the offered card values as
 * strings.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.os.Build;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.MD5;

import java.util.HashMap;
import java.util.Map;

public final class QihuCardPayRequest {
	public static final String[] CARD_AMOUNTS = new String[] { "5", "10", "30",
			"50", "100", "200", "500" };

	private Activity activity;
	private HttpLoaderCallback callback;

	public QihuCardPayRequest(Activity activity, HttpLoaderCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public final HttpLoadThread requestQihuCardPay(String cardAmount,
			String cardNumber, String cardPwd, String token, String secret) {
		Map params = new HashMap();
		params.put("bank_code", "QIHUCARD");
		params.put("card_amount", cardAmount);
		params.put("card_number", cardNumber);
		params.put("card_pwd", cardPwd);
		String osVersion = "" + Build.VERSION.SDK_INT;
		params.put("os_version", osVersion);
		params.put("token", token);
		String ts = System.currentTimeMillis() + "";
		params.put("ts", ts);
		// Keys appear in alphabetical order with secret appended right after ts; e.g. amount 50
		// gives text starting bank_code=QIHUCARD&card_amount=50& and ending &ts=<ts> followed by
		// the secret. Any field added to params must also be added here.
		params.put(
				"sign",
				MD5.getMD5("bank_code=QIHUCARD&card_amount=" + cardAmount
						+ "&card_number=" + cardNumber + "&card_pwd=" + cardPwd
						+ "&os_version=" + osVersion + "&token=" + token
						+ "&ts=" + ts + secret));
		return new HttpCreater().create(activity, HttpRequestMode.POST,
				"https://api.pay.example/securePay/payOrder", params, null, callback);
	}
}
