/*
 * A background poller started by DeviceInfo.requestSingleLocation. It watches owner.lastLocation
 * and delivers either a success or a timeout through owner.mainHandler.
 */
package com.zentero.outsdk;

import android.location.LocationListener;

import com.zentero.framework.LogUtil;

final class LocationWaitThread extends Thread {

    // 调用对象
    final LocationCallback callback;
    // 发起定位请求的设备信息对象
    final DeviceInfo owner;
    // 地理位置监听器的具体实现,这是主操作，具体实现放在NetworkLocationListener中
    final LocationListener listener;

    LocationWaitThread(DeviceInfo deviceInfo, final LocationCallback _caller,
            LocationListener nl) {
        owner = deviceInfo;
        callback = _caller;
        listener = nl;
    }

    @Override
    public final void run() {
        int count = 0;
        // Polls at most 10 times, 500 ms apart, about 5 seconds in all. An interrupted sleep still
        // counts as a tick. On success the listener has already unregistered itself, so
        // removeUpdates is needed only on timeout.
        while (count < 10) {
            LogUtil.d("DeviceInfoUtil", "count=" + count);
            if (owner.lastLocation == null) {
                count++;
                try {
                    sleep(500);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            } else {
                owner.mainHandler.post(new LocationSuccessTask(this));
                return;
            }
        }
        owner.locationManager.removeUpdates(listener);
        owner.mainHandler.post(new LocationFailureTask(this));
    }

}
