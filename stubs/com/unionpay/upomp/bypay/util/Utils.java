/*
 * Stand-in for the UnionPay mobile-payment plug-in's utility class (an outside library): it
 * remembers the package of the app that calls the plug-in.
 */
package com.unionpay.upomp.bypay.util;

public final class Utils {

    private static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }
}
