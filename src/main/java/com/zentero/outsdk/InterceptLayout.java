/*
 * Root layout of the mobile card panel: it hides the panel's error bubble whenever a touch event
 * passes through it, then leaves the interception decision to RelativeLayout.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

public final class InterceptLayout extends RelativeLayout {
	public InterceptLayout(MobileCardPanel mobilecardpanel, Context context)
    {
        super(context);
		owner = mobilecardpanel;
    }
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        owner.hideErrorTip();
        // Returns the parent's decision unchanged.
        boolean flag = super.onInterceptTouchEvent(motionevent);
        LogUtil.d("ModuleCard", "onInterceptTouchEvent = " + flag);
        return flag;
    }

	
	final MobileCardPanel owner;
}
