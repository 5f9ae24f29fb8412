/*
 * Reads device identifiers, the phone number, IPv4 and MAC addresses, and a network-provider
 * location. getLocation returns a fresh cached fix directly. Otherwise requestSingleLocation
 * registers a NetworkLocationListener that stores the first fix in lastLocation, while a
 * LocationWaitThread polls that field and posts the outcome through mainHandler. All three share
 * lastLocation, locationManager and mainHandler. Each request resets lastLocation, so overlapping
 * requests on one instance see the same field.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zentero.framework.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 设备相关的信息，包括手机号、地理位置，deviceId, subscriber id。
 * 
 */
public final class DeviceInfo {

    // 电信运营商相关的SDK接口
    private TelephonyManager telephonyManager;

    /**
     * Package-visible so the listener and the wait thread can reach it.
     */
    LocationManager locationManager;

    // 监听器获得的地理位置信息
    Location lastLocation;

    Handler mainHandler;

    public DeviceInfo(Context ctx) {
        telephonyManager = (TelephonyManager) ctx.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        locationManager = (LocationManager) ctx
                .getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // The no-argument Handler binds to the constructing thread's Looper. The constructor must
        // therefore run on a Looper thread, and location callbacks are delivered on that thread.
        mainHandler = new Handler();
    }

    /**
     * 请求一次地理位置。
     * 
     * @param caller 调用对象
     */
    private void requestSingleLocation(final LocationCallback caller) {
        // Cleared so the wait thread cannot report a fix left over from an earlier request.
        lastLocation = null;
        NetworkLocationListener listener = new NetworkLocationListener(this);
        // A minimum time and distance of 0 ask for the first update as soon as possible. Updates
        // arrive on the main looper, and the listener removes itself after its first non-null fix.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener,
                Looper.getMainLooper());
        // The thread waits up to 10 × 500 ms, about 5 seconds, for lastLocation to be set.
        LocationWaitThread waitThread = new LocationWaitThread(this, caller, listener);
        waitThread.start();
    }

    /**
     * 获取手机IP地址
     * 
     * @return 设备IP地址
     */
    public static String getIpAddress() {
        // Returns the first non-loopback IPv4 address in interface enumeration order. Returns ""
        // when there is none or when enumeration throws SocketException.
        String ip = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        if (!inetAddress.getHostAddress().toString().equals("null")
                                && inetAddress.getHostAddress() != null) {
                            ip += inetAddress.getHostAddress().toString().trim();
                            return ip;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtil.e("WifiPreference IpAddress", ex.toString());
        }
        return ip;
    }

    /**
     * 获取手机MAC地址
     * 
     * @return 设备MAC地址
     */
    public static String getMacAddress() {
        // Reads the wlan0 sysfs address file and falls back to eth0 when wlan0 is missing or
        // empty. The text is returned exactly as read, without trimming.
        String address = null;
        try {
            if (new File("sys/class/net/wlan0/address").exists()) {
                FileInputStream fis_name = new FileInputStream("sys/class/net/wlan0/address");
                byte[] buffer_name = new byte[8192];
                int byteCount_name = fis_name.read(buffer_name);
                fis_name.close();
                if (byteCount_name > 0) {
                    address = new String(buffer_name, 0, byteCount_name, "utf-8");
                }
            }
            if ((address == null || address.length() == 0)
                    && new File("sys/class/net/eth0/address").exists()) {
                FileInputStream fis_name = new FileInputStream("sys/class/net/eth0/address");
                byte[] buffer_name = new byte[8192];
                int byteCount_name = fis_name.read(buffer_name);
                fis_name.close();
                if (byteCount_name > 0) {
                    address = new String(buffer_name, 0, byteCount_name, "utf-8");
                }
            }
            // Normal paths end with "" when neither file yields data. An exception skips this line
            // and returns whatever was read so far, which may be null.
            if (address == null || address.length() == 0) {
                address = "";
            }
        } catch (Exception e) {
            LogUtil.w("DeviceInfoUtil", "Exception", e);
        }
        return address;
    }

    /**
     * 设备的电话号码
     * 
     * @return 如果失败返回""
     */
    public final String getPhoneNumber() {
        // "" only when telephonyManager is null. Otherwise the TelephonyManager result is returned
        // as is, and that result can itself be null.
        return telephonyManager == null ? "" : telephonyManager.getLine1Number();
    }

    /**
     * 获取手机地理位置,这个方法中调用 requestSingleLocation(caller)有可能感觉像是递归，请注意：其实不是递归，因为调用requestSingleLocation(caller)的前提条件是locTime= <=0
     * pastTime = <=0
     * pastTime >= 1800000)，而requestSingleLocation(caller)并不会调用本方法,所以方法中调用它自己不算递归
     * 
     * @param caller 必须要有的参数，本方法完成执行后，调用这个调用对象返回地理位置或者异常原因的餐宿
     */
    public final void getLocation(LocationCallback caller) {
        // Every path reports to caller. It reports null at once when there is no location manager
        // or on an exception, and a fresh cached fix at once. When a new request is made, it
        // reports later on mainHandler.
        try {
            if (locationManager == null) {
                caller.onLocationResult(null, this); // 没有GPS设备
                return;
            } else {
                LogUtil.d("DeviceInfoUtil", "isProviderEnabled=" + locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location == null) {
                    requestSingleLocation(caller);
                    return;
                } else {
                    long locTime = location.getTime();
                    long pastTime = System.currentTimeMillis() - locTime;
                    LogUtil.d("DeviceInfoUtil", "locTime = " + locTime + "pastTime = " + pastTime);
                    // A cached fix is reused only if 0 < age < 1800000 ms (30 minutes). A fix 10
                    // minutes old gives pastTime 600000 and is returned directly. A timestamp in
                    // the future gives pastTime <= 0 and forces a new request.
                    if (locTime <= 0 || pastTime <= 0 || pastTime >= 1800000) {
                        requestSingleLocation(caller);
                        return;
                    } else {
                        caller.onLocationResult(location, this);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w("DeviceInfoUtil", "Exception", e);
            caller.onLocationResult(null, this);
        }
    }

    /**
     * 获取设备id，如果失败返回空字符串。一般是设备的IMIE号码
     * 
     * @return 设备id
     */
    public final String getDeviceId() {
        return telephonyManager == null ? "" : telephonyManager.getDeviceId();
    }

    /**
     * 获取订阅id，一般是SIM卡的IMSI。如果获取失败返回空字符串。
     * 
     * @return 订阅id
     */
    public final String getSubscriberId() {
        return telephonyManager == null ? "" : telephonyManager.getSubscriberId();
    }

}
