/*
 * Starts one Alipay payment at a time by binding to the external IAlixPay service and running
 * PayTask on a new thread. PayServiceConnection stores the bound service in payService and
 * notifies lock, which PayTask waits on. paying blocks a second pay until PayTask clears it, and
 * the result reaches the caller's Handler.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

public final class MobileSecurePayer {

    static String TAG = "MobileSecurePayer";

    /**
     * The monitor shared by PayServiceConnection and PayTask. Both must see the same object, so it
     * must not be reassigned while a payment waits.
     */
    Integer lock = 0;

    IAlixPay payService = null;

    boolean paying = false;

    Activity activity = null;

    /**
     * 服务连接对象，当我们使用外部程序支付时，我们需要绑定外部程序的支持调用的Service。
     * 
     * 由于同一时间，只能有一个支付请求，因此我们可以新建新的连接对象。
     */
    ServiceConnection connection = new PayServiceConnection(this);

    /**
     * 支付回调接口函数，在合适的时机会自动被调用
     * 
     */
    IRemoteServiceCallback callback = new PayRemoteCallback(this);

    public MobileSecurePayer() {
    }

    /**
     * Pay函数是异步函数，请提供一个处理支付转态消息的Handler对象
     * 
     * @param strOrderInfo 订单的信息
     * @param callback 支付回调对象
     * @param activity 父 Activity
     * @param alipayActionName 支付宝服务的action名字
     * @return 是否调用成功
     */
    public final boolean pay(final String strOrderInfo, final Handler callback, Activity activity,
            String alipayActionName) {
        boolean bRet = true;

        // A call made while a payment is running returns false and does nothing else.
        if (paying) {
            bRet = false;
        } else {
            paying = true;
            this.activity = activity;
            if (payService == null) {
                // The package is cut at the last dot: "com.alipay.android.app.IAlixPay" becomes
                // "com.alipay.android.app". A bind happens only while no service is held.
                this.activity.getApplicationContext().bindService(
                        new Intent(alipayActionName).setPackage(alipayActionName.substring(0, alipayActionName.lastIndexOf('.'))), connection, Context.BIND_AUTO_CREATE);
            }

            // The task starts before the bind completes and blocks on lock until the connection
            // arrives.
            new Thread(new PayTask(this, strOrderInfo, callback)).start();
        }
        return bRet;
    }
}
