/*
 * Stand-in for the UnionPay mobile-payment plug-in's result holder (an outside library). It keeps
 * the result XML that the UnionPay plug-in activity left for the calling app.
 */
package com.unionpay.upomp.bypay.util;

public final class UPOMP {

    private static String payResult;

    /** Clears the result of an earlier payment. */
    public static void init() {
        payResult = null;
    }

    /** The result XML of the last payment, or null when none was made. */
    public static String getPayResult() {
        return payResult;
    }

    /** Called by the UnionPay plug-in activity when it has finished a payment. */
    public static void setPayResult(String xml) {
        payResult = xml;
    }
}
