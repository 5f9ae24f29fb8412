/*
 * Receives network-provider updates for DeviceInfo.requestSingleLocation. The first non-null fix
 * goes into owner.lastLocation for LocationWaitThread to pick up, and the listener then
 * unregisters so only one fix is taken. The provider and status callbacks only log.
 */
package com.zentero.outsdk;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.zentero.framework.LogUtil;

final class NetworkLocationListener implements LocationListener {
    final DeviceInfo owner;

    NetworkLocationListener(DeviceInfo deviceInfo) {
        owner = deviceInfo;
    }

    @Override
    public final void onLocationChanged(Location location) {
        LogUtil.d("DeviceInfoUtil", "location=" + location);
        // Null updates are ignored and the listener stays registered, so only the wait thread's
        // timeout ends such a request.
        if (location != null) {
            LogUtil.d("DeviceInfoUtil", "onLocationChanged=" + location.toString());
            owner.lastLocation = location;
            owner.locationManager.removeUpdates(this);
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        LogUtil.d("DeviceInfoUtil", "onProviderDisabled");
    }

    @Override
    public final void onProviderEnabled(String provider) {
        LogUtil.d("DeviceInfoUtil", "onProviderEnabled");
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        LogUtil.d("DeviceInfoUtil", "onStatusChanged");
    }
}
