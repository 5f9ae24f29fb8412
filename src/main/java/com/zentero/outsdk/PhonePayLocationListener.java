/*
 * Sends a pay order that skips the SMS code for the given phone once the device location is known.
 * The resulting thread is added to the host's pendingThreads before it starts.
 */
package com.zentero.outsdk;

import android.location.Location;

import com.zentero.framework.HttpLoadThread;

final class PhonePayLocationListener implements LocationCallback
{
    final PayVerticalControl host;
    final CreditPayOrder request;
    final String phone;

    PhonePayLocationListener(PayVerticalControl host, CreditPayOrder request, String phone)
    {
        this.host = host;
        this.request = request;
        this.phone = phone;
    }

    @Override
    public void onLocationResult(Location loc, DeviceInfo info)
    {
        // The request thread is created only here, so nothing is sent until the location callback
        // fires.
        HttpLoadThread thread = request.createAvoidSmsPayOrder(phone, null, host.credentials.value, info, loc);
        host.pendingThreads.add(thread);
        thread.start();
    }
}
