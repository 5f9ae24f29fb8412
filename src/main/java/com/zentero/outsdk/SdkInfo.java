/*
 * Process-wide mutable SDK settings held in static fields. The identifier strings default to "",
 * while the folder paths and insdkVersion stay null until they are assigned.
 */
package com.zentero.outsdk;

public final class SdkInfo {
    public static String channel = "";
    public static String sdkVersion = "1.4.0";
    public static String appId = "";
    public static String appKey = "";
    public static String userToken = "";
    public static String baseFolder;
    public static String downloadFolder;
    public static String loadFolder;
    public static String insdkVersion;
}
