/*
 * Builds and signs a prepaid phone card payment request. payMobileCard puts the card fields,
 * device API level, token and a timestamp into a parameter map. It then computes an MD5 signature
 * over those values plus the secret key and hands the map to HttpCreater. Results reach the
 * callback given to the constructor.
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

/**
 * <p>移动手机充值卡支付</p>
 * <p>该类的对象被构建时，记得传一个HttpLoaderCallback回调类, 请求结果将通过该HttpLoaderCallbackc的callback方法返回</p>
 */
public final class MobileCardPay {
    /**
     * 移动充值卡可充的面额
     */
    public static final String[] CARD_AMOUNTS = {"10", "20", "30", "50", "100", "300", "500"};

    /**
     * @param activity 发起请求的Activity
     * @param callback 请求结果回调
     */
    public MobileCardPay(Activity activity, HttpLoaderCallback callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Both fields are set only by the constructor and are reused for every request.
     */
    private Activity activity;
    private HttpLoaderCallback callback;

    /**
     * 请求移动充值卡支付
     *
     * @param cardAmount  充值卡的面额, 单位为RMB元
     * @param cardNumber  充值卡号
     * @param cardSecret  充值卡密码
     * @param accessToken 访问令牌
     * @param secret_key  签名密钥，拼接在签名串末尾
     * @return 返回一个请求线程引用，如果不需要对该请求再进行操作，请忽略
     */
    public HttpLoadThread payMobileCard(String cardAmount, String cardNumber, String cardSecret,
                                        String accessToken, String secret_key) {
        String bank_code = "MOBILE_CARD";
        final String action = "https://api.payment.example/securePay/payOrder";
        Map params = new HashMap();
        params.put("bank_code", bank_code);
        // If the localized yuan text appears anywhere in the amount, only the final character is
        // dropped. For example, "50" followed by a one-character yuan suffix becomes "50".
        if (cardAmount.length() > 0 && cardAmount.contains(PayMessages.getMessage(TextKey.tip_yuan))) {
            cardAmount = cardAmount.substring(0, cardAmount.length() - 1);
        }
        params.put("card_amount", cardAmount);
        params.put("card_number", cardNumber);
        params.put("card_pwd", cardSecret);
        String os_version = "" + android.os.Build.VERSION.SDK_INT;
        params.put("os_version", os_version);
        params.put("token", accessToken);
        String ts = "" + System.currentTimeMillis();
        params.put("ts", ts);
        // Fields are joined as key=value pairs with & in alphabetical key order, and the secret
        // key is appended directly with no separator. The same cardAmount, os_version and ts
        // values placed in the map must appear here, or the signature will not match the sent
        // fields.
        String signStr = "bank_code=" + bank_code + "&" + "card_amount=" + cardAmount
                + "&" + "card_number=" + cardNumber + "&" + "card_pwd=" + cardSecret + "&" + "os_version=" + os_version
                + "&" + "token=" + accessToken + "&" + "ts=" + ts + secret_key;

        // The digest is added as sign; sign itself is not part of the signed string.
        String sign = MD5.getMD5(signStr);

        params.put("sign", sign);
        // Sent as a POST to the fixed action URL. Completion is reported through the constructor's
        // callback.
        HttpLoadThread loadThread = new HttpCreater().create(activity,
                HttpRequestMode.POST, action, params, null, callback);

        return loadThread;

    }
}
