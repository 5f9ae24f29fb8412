package com.zentero.outsdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

/**
 * 绑定支付宝支付服务的连接，连接成功后唤醒等待中的支付线程。
 *
 */
final class PayServiceConnection implements ServiceConnection {
    final MobileSecurePayer owner;

    PayServiceConnection(MobileSecurePayer mobileSecurePayer) {
        owner = mobileSecurePayer;
    }

    /**
     * Sets payService while holding owner.lock, so PayTask's null check and wait cannot miss this
     * notify. notify wakes a single waiter, which fits one payment at a time.
     */
    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        synchronized (owner.lock) {
            owner.payService = IAlixPay.Stub.asInterface(service);
            owner.lock.notify();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        // Clears the service without taking the lock; a later pay will then bind again.
        owner.payService = null;
    }
}
