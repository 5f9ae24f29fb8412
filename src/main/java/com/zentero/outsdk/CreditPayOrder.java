/*
 * Builds and sends credit-card payment requests to the securePay payOrder endpoint from one shared
 * params map. buildUnbindPayParams is the only code here that creates that map, so it must run
 * before any create method. Each create method adds the SMS code and whichever device values are
 * non-empty. It then moves the sensitive keys into one AES-encrypted hex string under
 * secure_url_paras, signs what remains, and returns the HttpLoadThread from HttpCreater. The three
 * create methods differ only in that createAvoidSmsPayOrder can also set avoid_smscode_amt.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;

import java.util.HashMap;

/**
 * 保存信用卡支付的请求参数
 *
 */
public final class CreditPayOrder {
	private Activity activity;
	/**
	 * Stays null until buildUnbindPayParams assigns it; the create methods write into it directly
	 * and throw NullPointerException if it was never set.
	 */
	public HashMap params;

	private HttpLoaderCallback callback;

	/**
	 * Keys pulled out of the plain request and packed only into the encrypted string, in this
	 * array order.
	 */
	private String[] secureParamNames = { "bindphone", "avoid_smscode_amt",
			"smscode", "pay_type", "bindid", "cardno", "cardexpire", "cvv2",
			"cardphone", "mobile_num", "imei", "imsi", "position", "client_ip",
			"mac" };

	public CreditPayOrder(Activity activity, HttpLoaderCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	// 将敏感参数移出 params，拼接后用 AES 加密
	private String encryptSecureParams(HashMap params, String secret)
			{
		// Walks secureParamNames in order, appends each present key as name=value&, and removes it
		// from the caller's map. Example: with pay_type=unbindpay and cvv2=123 present, the text
		// becomes pay_type=unbindpay&cvv2=123.
		StringBuilder toSignBuilder = new StringBuilder();
		for (int i = 0; i < secureParamNames.length; i++) {
			if (params.containsKey(secureParamNames[i])) {
				toSignBuilder.append(secureParamNames[i] + "="
						+ (String) params.get(secureParamNames[i]) + "&");
				params.remove(secureParamNames[i]);
			}
		}
		// Drops the trailing &. If no secure key is present the builder is empty and this throws;
		// the callers catch that and then send the request without secure_url_paras.
		toSignBuilder.deleteCharAt(toSignBuilder.length() - 1);

		// The first 16 characters of secret and the remainder are passed as AesCipher's first two
		// arguments; a secret shorter than 16 characters throws here.
		AesCipher encoder = new AesCipher(secret.substring(0, 16), secret
				.substring(16, secret.length()),
				"AES/CBC/PKCS5Padding");
		LogUtil.d("CreditPay", "secureParams length = " + toSignBuilder.length());
		// The ciphertext bytes are hex-encoded so they can travel as a plain form value.
		return HexEncoder.encode(encoder.encrypt(toSignBuilder.toString()));
	}

	/**
	 * 补充设备信息，加密敏感参数并签名后提交支付订单
	 */
	public final HttpLoadThread createPayOrder(String smsCode, String secret,
			DeviceInfo deviceInfo, android.location.Location location) {
		// A null code leaves any earlier smscode in params; an empty string is still stored.
		if (smsCode != null)
			params.put("smscode", smsCode);

		String imei = deviceInfo.getDeviceId();
		String imsi = deviceInfo.getSubscriberId();
		String client_ip = DeviceInfo.getIpAddress();
		String mac = DeviceInfo.getMacAddress();
		String lineNum = deviceInfo.getPhoneNumber();

		if (location != null) {
			LogUtil.e("CreditPay", "imei = " + imei + "  imsi = " + imsi
					+ "  client_ip = " + client_ip + "  mac = " + mac
					+ "  mobile_num = " + lineNum + "  position = "
					+ location.getLatitude() + "|" + location.getLongitude());
		}
		// Only non-empty device values are added, so a missing value is left out rather than sent
		// blank.
		if (!TextUtils.isEmpty(imei)) {
			params.put("imei", imei);
		}
		if (!TextUtils.isEmpty(imsi)) {
			params.put("imsi", imsi);
		}

		if (!TextUtils.isEmpty(client_ip)) {
			params.put("client_ip", client_ip);
		}

		if (!TextUtils.isEmpty(mac)) {
			params.put("mac", mac);
		}

		if (!TextUtils.isEmpty(lineNum)) {
			params.put("lineNum", lineNum);
		}

		if (location != null) {
			// Sent as latitude|longitude, e.g. 39.9|116.4.
			params.put("position", location.getLatitude() + "|"
					+ location.getLongitude());
		}

		// Encryption runs before signing, so the signature covers secure_url_paras rather than the
		// removed plain values. On failure the error is only logged, and the request is still
		// signed and sent.
		try {
			String secureParams = this.encryptSecureParams(params, secret);
			params.put("secure_url_paras", secureParams);
		} catch (Exception e) {
			LogUtil.e("CreditPay", "Exception", e);
		}

		// The signature is computed from the map as it stands after the secure keys were removed.
		params.put("sign", CommonUtils.signParams(params, secret));
		return new HttpCreater().create(activity, HttpRequestMode.POST,
				"https://api.pay.example/securePay/payOrder", params, null, callback);
	}

	/**
	 * 同上，另外可设置免短信金额
	 */
	public final HttpLoadThread createAvoidSmsPayOrder(String flag,
			String smsCode, String secret, DeviceInfo deviceInfo,
			android.location.Location location) {
		// Set only for a non-empty flag; it is one of the secure keys, so it ends up inside the
		// encrypted string.
		if (!TextUtils.isEmpty(flag))
			params.put("avoid_smscode_amt", flag);
		if (smsCode != null)
			params.put("smscode", smsCode);
		String imei = deviceInfo.getDeviceId();
		String imsi = deviceInfo.getSubscriberId();
		String client_ip = DeviceInfo.getIpAddress();
		String mac = DeviceInfo.getMacAddress();
		String lineNum = deviceInfo.getPhoneNumber();

		if (location != null) {
			LogUtil.e("CreditPay", "imei = " + imei + "  imsi = " + imsi
					+ "  client_ip = " + client_ip + "  mac = " + mac
					+ "  mobile_num = " + lineNum + "  position = "
					+ location.getLatitude() + "|" + location.getLongitude());
		}
		if (!TextUtils.isEmpty(imei)) {
			params.put("imei", imei);
		}
		if (!TextUtils.isEmpty(imsi)) {
			params.put("imsi", imsi);
		}

		if (!TextUtils.isEmpty(client_ip)) {
			params.put("client_ip", client_ip);
		}

		if (!TextUtils.isEmpty(mac)) {
			params.put("mac", mac);
		}

		if (!TextUtils.isEmpty(lineNum)) {
			params.put("lineNum", lineNum);
		}

		if (location != null) {
			params.put("position", location.getLatitude() + "|"
					+ location.getLongitude());
		}

		try {
			String secureParams = this.encryptSecureParams(params, secret);
			params.put("secure_url_paras", secureParams);
		} catch (Exception e) {
			LogUtil.e("CreditPay", "Exception", e);
		}

		params.put("sign", CommonUtils.signParams(params, secret));
		return new HttpCreater().create(activity, HttpRequestMode.POST,
				"https://api.pay.example/securePay/payOrder", params, null, callback);

	}
	
	
	public final void buildUnbindPayParams(String flag,
			String cardphone, String cardno, String cardexpire,
			String cvv2, String token) {
		                    // Replaces any earlier map, so each order starts from a fresh set of
		                    // fields.
		                    params = new HashMap();
			if (!TextUtils.isEmpty(flag))
				params.put("avoid_smscode_amt", flag);
			// The fixed bank code and pay type go in alongside the card fields; pay_type and the
			// card fields are secure keys, so the create methods later encrypt them.
			params.put("bank_code", "CREDIT_QUICKPAY");
			params.put("pay_type", "unbindpay");
			params.put("cardphone", cardphone);
			params.put("cardno", cardno);
			params.put("cardexpire", cardexpire);
			params.put("cvv2", cvv2);
			String osVersion = "" + Build.VERSION.SDK_INT;
			params.put("os_version", osVersion);
			params.put("token", token);
			// Timestamp in milliseconds, taken when the fields are built rather than when the
			// request is sent.
			String ts = System.currentTimeMillis() + "";
			params.put("ts", ts);

	}

	/**
	 * 补充设备信息，加密敏感参数并签名后提交短信支付订单
	 */
	public final HttpLoadThread createSmsPayOrder(String smsCode,
			String secret, DeviceInfo deviceInfo,
			android.location.Location location) {
		// Follows the same steps as createPayOrder, without the avoid_smscode_amt option.
		if (smsCode != null)
			params.put("smscode", smsCode);
		String imei = deviceInfo.getDeviceId();
		String imsi = deviceInfo.getSubscriberId();
		String client_ip = DeviceInfo.getIpAddress();
		String mac = DeviceInfo.getMacAddress();
		String lineNum = deviceInfo.getPhoneNumber();

		if (location != null) {
			LogUtil.e("CreditPay", "imei = " + imei + "  imsi = " + imsi
					+ "  client_ip = " + client_ip + "  mac = " + mac
					+ "  mobile_num = " + lineNum + "  position = "
					+ location.getLatitude() + "|" + location.getLongitude());
		}
		if (!TextUtils.isEmpty(imei)) {
			params.put("imei", imei);
		}
		if (!TextUtils.isEmpty(imsi)) {
			params.put("imsi", imsi);
		}

		if (!TextUtils.isEmpty(client_ip)) {
			params.put("client_ip", client_ip);
		}

		if (!TextUtils.isEmpty(mac)) {
			params.put("mac", mac);
		}

		if (!TextUtils.isEmpty(lineNum)) {
			params.put("lineNum", lineNum);
		}

		if (location != null) {
			params.put("position", location.getLatitude() + "|"
					+ location.getLongitude());
		}

		try {
			String secureParams = this.encryptSecureParams(params, secret);
			params.put("secure_url_paras", secureParams);
		} catch (Exception e) {
			LogUtil.e("CreditPay", "Exception", e);
		}

		params.put("sign", CommonUtils.signParams(params, secret));
		return new HttpCreater().create(activity, HttpRequestMode.POST,
				"https://api.pay.example/securePay/payOrder", params, null, callback);

	}
}
