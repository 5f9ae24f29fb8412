/*
 * Stand-in for the callback interface of the Alipay secure-payment service's AIDL (an outside
 * program). The plug-in calls none of its methods, so it declares none.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteServiceCallback extends IInterface {

    /**
     * Unlike AIDL-generated stubs, this one has no asInterface or onTransact.
     */
    abstract class Stub extends Binder implements IRemoteServiceCallback {
        private static final String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
