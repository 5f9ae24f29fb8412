/*
 * Stand-in for the UnionPay mobile-payment plug-in's activity (an outside program). It takes the
 * order XML from the "xml" extra, pays that order where the order says (the payment server
 * stand-in), leaves its result XML for UPOMP.getPayResult and closes.
 */
package com.unionpay.upomp.bypay;

import android.app.Activity;
import android.os.Bundle;

import com.example.payserver.PaymentServer;
import com.unionpay.upomp.bypay.util.UPOMP;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String xml = getIntent().getStringExtra("xml");
        // This stub shows no screen and asks for nothing: it pays at once on a worker thread and
        // closes, unlike the UnionPay plug-in, which has the user enter card details first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String code;
                String desc;
                try {
                    org.json.JSONObject answer = PaymentServer.notify(tag(xml, "notify"), tag(xml, "trade"), tag(xml, "amount"));
                    code = answer.getBoolean("paid") ? "0000" : "1001";
                    desc = answer.getString("msg");
                } catch (Exception e) {
                    code = "9999";
                    desc = e.toString();
                }
                final String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp><respCode>" + code
                        + "</respCode><respDesc>" + desc + "</respDesc></upomp>";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UPOMP.setPayResult(result);
                        finish();
                    }
                });
            }
        }).start();
    }

    private static String tag(String xml, String name) {
        return xml.substring(xml.indexOf("<" + name + ">") + name.length() + 2, xml.indexOf("</" + name + ">"));
    }
}
