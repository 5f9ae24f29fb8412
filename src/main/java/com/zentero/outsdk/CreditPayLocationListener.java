package com.zentero.outsdk;

import android.location.Location;

import com.zentero.framework.HttpLoadThread;

final class CreditPayLocationListener implements LocationCallback
{
    final CreditPayConfirmListener parent;
    final CreditPayOrder request;

    CreditPayLocationListener(CreditPayConfirmListener paramCreditPayConfirmListener, CreditPayOrder paramCreditPayOrder)
    {
        parent = paramCreditPayConfirmListener;
        request = paramCreditPayOrder;
    }

    @Override
    public void onLocationResult(Location loc, DeviceInfo info)
    {
        HttpLoadThread thread = request.createSmsPayOrder(parent.host.changeAmtPage.getCode(), parent.host.credentials.value, info, loc);
        parent.host.pendingThreads.add(thread);
        thread.start();
    }
}
