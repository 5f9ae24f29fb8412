/*
 * Second step of the credit pay flow. Once a location is available, it sends the prepared order as
 * a request thread tracked in the host's pendingThreads.
 */
package com.zentero.outsdk;

import android.location.Location;

import com.zentero.framework.HttpLoadThread;

final class CreditPayLocationListener implements LocationCallback
{
    final CreditPayConfirmListener parent;
    final CreditPayOrder request;

    CreditPayLocationListener(CreditPayConfirmListener parent, CreditPayOrder request)
    {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void onLocationResult(Location loc, DeviceInfo info)
    {
        // The code is read from the dialog at this point, when the location arrives, not when
        // confirm was pressed.
        HttpLoadThread thread = request.createSmsPayOrder(parent.host.codeDialog.getCode(), parent.host.credentials.value, info, loc);
        parent.host.pendingThreads.add(thread);
        thread.start();
    }
}
