/*
 * Caches screen width and height in pixels in static fields, loading each from the activity's
 * default display the first time it is requested. 0 means "not loaded", so the value is fetched
 * again on every call until it is non-zero. The cached values are not refreshed on rotation unless
 * a load method is called again.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenSize {

    // 屏幕宽度（像素）
    public static int screenWidth = 0;
    // 屏幕高度（像素）
    public static int screenHeight = 0;

    public static int getScreenWidth(Activity context) {
        if (screenWidth == 0) {
            loadScreenWidth(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Activity context) {
        if (screenHeight == 0) {
            loadScreenHeight(context);
        }
        return screenHeight;
    }

    public static void loadScreenWidth(Activity mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    public static void loadScreenHeight(Activity mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
    }
}
