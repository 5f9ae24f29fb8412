/*
 * When a location result arrives, builds a request thread with
 * CreditPayOrder.createAvoidSmsPayOrder from the page's credentials, the device info and the
 * location. The thread is added to page.pendingThreads before it is started.
 */
package com.zentero.outsdk;

import android.location.Location;

import com.zentero.framework.HttpLoadThread;

final class LocationRequestCallback implements LocationCallback {
	final PayVerticalControl page;
	final CreditPayOrder threadFactory;

	LocationRequestCallback(PayVerticalControl page, CreditPayOrder threadFactory) {
		this.page = page;
		this.threadFactory = threadFactory;
	}

    @Override
    public final void onLocationResult(Location location, DeviceInfo deviceInfo) {
		HttpLoadThread creditThread = threadFactory.createAvoidSmsPayOrder(
				null, null, page.credentials.value, deviceInfo, location);
		page.pendingThreads.add(creditThread);
		creditThread.start();
	}
}
