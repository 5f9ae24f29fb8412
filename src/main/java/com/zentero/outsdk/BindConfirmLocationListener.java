package com.zentero.outsdk;

import android.location.Location;

import com.zentero.framework.HttpLoadThread;

/**
 * Runs when the location arrives. It sends createPayOrder with codeDialog's text as the code
 * and tracks the thread.
 */
final class BindConfirmLocationListener implements LocationCallback {
    final ConfirmCodeAction parent;

    BindConfirmLocationListener(ConfirmCodeAction parent) {
        this.parent = parent;
    }

    @Override
    public final void onLocationResult(Location location, DeviceInfo device) {
        // The code text is read when the location arrives, not when the dialog was confirmed.
        HttpLoadThread thread = this.parent.loader.createPayOrder(this.parent.page.codeDialog.getCode(), this.parent.page.credentials.value, device, location);
        this.parent.page.pendingThreads.add(thread);
        thread.start();
    }
}
