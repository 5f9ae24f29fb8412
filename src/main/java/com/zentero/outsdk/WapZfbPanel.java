/*
 * Holds the pieces of another payment panel. The constructor sets up a vertical content layout
 * with 15dp padding and works out panelWidth from the screen size.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public final class WapZfbPanel {
    /**
     * These fields are public or package-private so that other classes can fill the panel; the
     * constructor leaves scrollView unassigned.
     */
    public Activity activity;
    public LinearLayout contentLayout;
    public int panelWidth;
    public ScrollView scrollView;
    public ResourceLoader imageLoader;
    ViewCallback listener;

    public WapZfbPanel(Activity activity, ViewCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.imageLoader = ResourceLoader.getInstance(this.activity);
        this.contentLayout = new LinearLayout(this.activity);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        int i = CommonUtils.dipToPx(this.activity, 15.0F);
        // All four sides get the same padding.
        this.contentLayout.setPadding(i, i, i, i);
        // Fixed width taken off the screen: 100.5 + 4 + 46 = 150.5dp, about 301 px at density 2.
        int j = CommonUtils.dipToPx(this.activity, 100.5F)
                + CommonUtils.dipToPx(this.activity, 4.0F)
                + CommonUtils.dipToPx(this.activity, 46.0F);
        // Uses the shorter screen side minus j, so the result does not change with orientation.
        // For example, 1080 by 1920 at density 2 gives 779 px. The result is negative if the
        // shorter side is less than j.
        if (ScreenSize.getScreenWidth(this.activity)
                > ScreenSize.getScreenHeight(this.activity))
            this.panelWidth = (ScreenSize.getScreenHeight(this.activity) - j);
        else {
            this.panelWidth = (ScreenSize.getScreenWidth(this.activity) - j);
        }
    }
}
