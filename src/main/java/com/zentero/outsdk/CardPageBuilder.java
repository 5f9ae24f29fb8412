/*
 * Sets up the pieces for a card page in its constructor: the activity, the callback, the shared
 * resource loader, a header bubble view, and a container with 15dp of padding above and below but
 * none at the sides.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.RelativeLayout;

public final class CardPageBuilder {

    private ViewCallback callback;
    private ResourceLoader imageLoader;
    private Activity activity;
    private BubbleView header;
    private RelativeLayout container;
    private int padding;

    public CardPageBuilder(Activity activity, ViewCallback callback) {

        this.activity = activity;
        this.callback = callback;
        this.imageLoader = ResourceLoader.getInstance(this.activity);
        this.header = new BubbleView(this.activity);
        this.padding = CommonUtils.dipToPx(this.activity, 15.0F);

        this.container = new RelativeLayout(this.activity);
        // Only the top and bottom get padding; left and right stay 0.
        this.container.setPadding(0, padding, 0, padding);

    }

}
