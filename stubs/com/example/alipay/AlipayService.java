/*
 * Stand-in for the Alipay secure-payment service (an outside app, package com.alipay.android.app).
 * Its IAlixPay binder takes the order string, pays that order where the order says
 * (notify_url, the payment server stand-in) and answers resultStatus={9000} only when the server
 * accepted the payment. Not part of the plug-in.
 */
package com.example.alipay;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.example.payserver.PaymentServer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AlipayService extends Service {

    /** The package the plug-in looks for. */
    public static final String PACKAGE = "com.alipay.android.app";

    private final IAlixPay.Stub binder = new IAlixPay.Stub() {
        // This stub pays the order at once, with no screen and nothing asked of the user, unlike
        // the Alipay app, which shows its own payment screens before it answers.
        @Override
        public String Pay(String orderInfo) {
            Map<String, String> order = new HashMap<String, String>();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
                }
            }
            try {
                JSONObject answer = PaymentServer.notify(order.get("notify_url"), order.get("out_trade_no"), order.get("total_fee"));
                if (answer.getBoolean("paid")) {
                    return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
                }
                return "resultStatus={4000};memo={" + answer.getString("msg") + "};result={}";
            } catch (Exception e) {
                return "resultStatus={6002};memo={" + e + "};result={}";
            }
        }

        // The stand-in needs nothing from the caller's callback.
        @Override
        public void registerCallback(IRemoteServiceCallback cb) {
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback cb) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
