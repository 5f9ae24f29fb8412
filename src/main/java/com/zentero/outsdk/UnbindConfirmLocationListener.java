/*
 * Location callback used when ConfirmCodeAction's bindCard is false. It calls
 * createAvoidSmsPayOrder with a null first argument, the code typed in the page's codeDialog, the
 * page credentials, the device and the location. It then records the thread in pendingThreads and
 * starts it.
 */
package com.zentero.outsdk;

import android.location.Location;

import com.zentero.framework.HttpLoadThread;

final class UnbindConfirmLocationListener implements LocationCallback {
    final ConfirmCodeAction parent;

    UnbindConfirmLocationListener(ConfirmCodeAction parent) {
        this.parent = parent;
    }

    @Override
    public final void onLocationResult(Location location, DeviceInfo device) {
        HttpLoadThread thread = this.parent.loader.createAvoidSmsPayOrder(null, this.parent.page.codeDialog.getCode(), this.parent.page.credentials.value, device, location);
        this.parent.page.pendingThreads.add(thread);
        thread.start();
    }
}
