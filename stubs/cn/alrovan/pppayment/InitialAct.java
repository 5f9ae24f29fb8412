/*
 * Stand-in for the palm-pay plug-in's entry activity (an outside program). It takes the order
 * from the zsht_bundle_orders extra, pays it where the order says (the payment server stand-in)
 * and returns result code 1 when paid, -2 when not.
 */
package cn.alrovan.pppayment;

import android.app.Activity;
import android.os.Bundle;

import com.example.payserver.PaymentServer;

import java.util.HashMap;
import java.util.Map;

public class InitialAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Map<String, String> order = new HashMap<String, String>();
        for (String pair : String.valueOf(getIntent().getStringExtra("zsht_bundle_orders")).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean paid;
                try {
                    paid = PaymentServer.notify(order.get("notify"), order.get("trade"), order.get("amount")).getBoolean("paid");
                } catch (Exception e) {
                    paid = false;
                }
                final int resultCode = paid ? 1 : -2;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(resultCode);
                        finish();
                    }
                });
            }
        }).start();
    }
}
