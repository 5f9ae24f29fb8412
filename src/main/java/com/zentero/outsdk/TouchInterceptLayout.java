/*
 * A relative layout for the coin page that, while a touch passes through on its way to child
 * views, tells the owning page to hide its error tip and then leaves the normal touch handling
 * unchanged.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

// Hides the error tip on every touch that passes through this layout
public final class TouchInterceptLayout extends RelativeLayout {
    final QCoinView page;

    public TouchInterceptLayout(QCoinView page, Context context) {
        super(context);
        this.page = page;
    }

    public final boolean onInterceptTouchEvent(MotionEvent event) {
        this.page.hideErrorTip();
        // The parent class still decides whether to intercept, so child views keep getting their
        // touches; the result is only logged.
        boolean b = super.onInterceptTouchEvent(event);
        LogUtil.d("ModuleQCion", "onInterceptTouchEvent = " + b);
        return b;
    }
}
