/*
 * Binder callback stub for the Alipay service that adds no members of its own.
 */
package com.zentero.outsdk;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 注册给支付宝支付服务的回调
 */
final class PayRemoteCallback extends IRemoteServiceCallback.Stub {

    PayRemoteCallback(MobileSecurePayer payer) {
    }
}
