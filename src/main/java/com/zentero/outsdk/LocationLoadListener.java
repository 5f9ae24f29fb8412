/*
 * Location callback that creates a pay order with a null first argument, the page's credentials,
 * the device and the location. It records the returned thread in the page's pendingThreads and
 * then starts it.
 */
package com.zentero.outsdk;

import android.location.Location;

import com.zentero.framework.HttpLoadThread;

final class LocationLoadListener implements LocationCallback {
    final PayVerticalControl page;
    final CreditPayOrder loader;

    LocationLoadListener(PayVerticalControl parent, CreditPayOrder loader) {
        this.page = parent;
        this.loader = loader;
    }

    @Override
    public final void onLocationResult(Location location, DeviceInfo device) {
        HttpLoadThread thread = this.loader.createPayOrder(null, this.page.credentials.value, device, location);
        // The thread is recorded before it starts, so the page tracks it from its first run.
        this.page.pendingThreads.add(thread);
        thread.start();
    }
}
