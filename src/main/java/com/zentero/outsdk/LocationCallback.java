package com.zentero.outsdk;

import android.location.Location;

/**
 * 当设备获得地理位置信息后或者获取地理位置失败后，会回调这个接口。
 *
 */
public interface LocationCallback {
    /**
     * 设备获得地理位置信息后会会掉这个方法，或者获取地理位置失败后也会回调这个方法。
     * 
     * @param location 得到的设备位置信息
     * @param deviceInfo 发出回调的设备信息类
     */
    void onLocationResult(Location location, DeviceInfo deviceInfo);
}
