/*
 * Lazily builds one shared map from pay-mode codes to labels taken from PayMessages on the first
 * getPayModes call, and returns that same cached instance on every later call. LinkedHashMap keeps
 * insertion order, so iteration lists the modes in the order they are put below.
 */
package com.zentero.outsdk;

import java.util.LinkedHashMap;

public final class PayModeMap {

	public static LinkedHashMap<String, String> getPayModes() {
		// Labels are looked up only on this first pass, so later changes in what PayMessages
		// returns never reach the cached map.
		if (payModes == null) {
			payModes = new LinkedHashMap();
			payModes.put("MOBILE_ZFB", PayMessages.getMessage(TextKey.paymode_zfb));
			payModes.put("MOBILE_CARD", PayMessages.getMessage(TextKey.paymode_card));
			payModes.put("JCARD", PayMessages.getMessage(TextKey.paymode_jcard));
			payModes.put("MOBILE_QCOIN", PayMessages.getMessage(TextKey.paymode_360coin));
			payModes.put("MOBILE_ALROVAN", PayMessages.getMessage(TextKey.paymode_palm));
			payModes.put("CREDIT_EXPRESS", PayMessages.getMessage(TextKey.paymode_palm_credit));
			payModes.put("DEBIT_EXPRESS", PayMessages.getMessage(TextKey.paymode_palm_debit));
			payModes.put("CREDIT_QUICKPAY", PayMessages.getMessage(TextKey.paymode_credit));
			payModes.put("MOBILE_UNPAY", PayMessages.getMessage(TextKey.paymode_unpay));
			payModes.put("WAP_ZFB", PayMessages.getMessage(TextKey.paymode_zfbwap));
		}
		return payModes;
	}

	private static LinkedHashMap<String, String> payModes;
}
