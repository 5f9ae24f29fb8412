/*
 * Sends a MOBILE_QCOIN payment request. The pay password gets a fixed prefix and is MD5-hashed,
 * then AES-encrypted with the secret and hex-encoded. All fields are then MD5-signed together with
 * the secret and posted to payOrder. AMOUNTS lists the selectable amounts as strings.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.os.Build;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;
import com.zentero.framework.MD5;

import java.util.HashMap;
import java.util.Map;

public final class QcoinPayRequest {
	public static final String[] AMOUNTS = new String[] { "10", "20", "30", "50",
			"100", "300", "500" };

	private Activity activity;
	private HttpLoaderCallback callback;

	public QcoinPayRequest(Activity activity, HttpLoaderCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public final HttpLoadThread requestQcoinPay(String qidPayPwd, String token,
			String secret) {
		Map params = new HashMap();
		params.put("bank_code", "MOBILE_QCOIN");
		String osVersion = "" + Build.VERSION.SDK_INT;
		params.put("os_version", osVersion);

		String qidPayPwdEnctyped = "";
		// If encryption fails, for example because secret is shorter than 16 characters,
		// qid_paypwd is sent as an empty string and the signature is computed over that empty
		// value.
		try {
			qidPayPwdEnctyped = HexEncoder.encode(new AesCipher(secret
					.substring(0, 16), secret.substring(16, secret.length()),
					"AES/CBC/PKCS5Padding").encrypt(Md5Util.md5Hex("360pay360"
					+ qidPayPwd)));
		} catch (Exception e) {
			LogUtil.d("QcoinPay", "Exception", e);
		}
		params.put("qid_paypwd", qidPayPwdEnctyped);
		params.put("token", token);
		String ts = System.currentTimeMillis() + "";
		params.put("ts", ts);
		// Built by hand as key=value pairs in alphabetical key order joined by &, with secret
		// appended directly after ts with no separator; any change to a field in params must be
		// repeated here.
		params.put("sign", MD5.getMD5("bank_code=MOBILE_QCOIN&os_version="
				+ osVersion + "&qid_paypwd=" + qidPayPwdEnctyped + "&token="
				+ token + "&ts=" + ts + secret));
		return new HttpCreater().create(activity, HttpRequestMode.POST,
				"https://api.pay.example/securePay/payOrder", params, null, callback);
	}
}
