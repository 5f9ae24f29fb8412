/*
 * Layout that clears the card view's error tip on every touch passing through it, without changing
 * how touches are routed.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

/** 骏网一卡通点击事件拦截 */
public final class JCardContentLayout extends RelativeLayout
{
	final JCardView cardView;
	
	public JCardContentLayout(JCardView jcardView, Context context) 
	{
		super(context);
		cardView = jcardView;
	}
	
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) 
	{
		// Runs before the default check, so any tap inside the layout clears a tip shown by
		// JCardSubmitListener.
		cardView.hideErrorTip();

		boolean blInterceptTouchEvent = super.onInterceptTouchEvent(event);
		LogUtil.d("JCardContentView", "onInterceptTouchEvent = " + blInterceptTouchEvent);
		return blInterceptTouchEvent;
	}
}
