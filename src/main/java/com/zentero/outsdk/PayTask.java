/*
 * The payment worker that MobileSecurePayer.pay runs on its own thread. It waits for the bound
 * service, registers owner.callback, calls Pay with the order string, then unregisters, unbinds,
 * and sends the reply as a Message with what = 1. On any exception the same what carries
 * e.toString() instead, so the handler cannot tell a reply from an error by what alone.
 */
package com.zentero.outsdk;

import android.os.Handler;
import android.os.Message;

final class PayTask implements Runnable {
    final MobileSecurePayer owner;
    final int messageWhat;
    final String orderInfo;
    final Handler handler;

    PayTask(MobileSecurePayer mobileSecurePayer, String str, Handler handler2) {
        owner = mobileSecurePayer;
        orderInfo = str;
        messageWhat = 1;
        handler = handler2;
    }

    @Override
    public final void run() {
        try {
            synchronized (owner.lock) {
                // The check and the wait happen under the lock. A connection that arrived first is
                // seen as non-null, and one that arrives later wakes this wait.
                if (owner.payService == null) {
                    owner.lock.wait();
                }
            }
            owner.payService.registerCallback(owner.callback);
            String ret = owner.payService.Pay(orderInfo);
            String TAG = MobileSecurePayer.TAG;
            StringBuilder sb = new StringBuilder("After Pay: ").append(ret);
            owner.paying = false;
            owner.payService.unregisterCallback(owner.callback);
            owner.activity.getApplicationContext().unbindService(owner.connection);
            Message msg = new Message();
            msg.what = messageWhat;
            msg.obj = ret;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = messageWhat;
            msg.obj = e.toString();
            handler.sendMessage(msg);
        }
    }
}
