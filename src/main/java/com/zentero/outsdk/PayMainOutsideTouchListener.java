/*
 * Touch handler that showPopupView puts on the mask when the background is not blocked. Lifting a
 * finger hides the popup, and every event is consumed so views underneath never see it.
 */
package com.zentero.outsdk;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.zentero.framework.LogUtil;

// 用于监听处外部区域的触摸事件，并且取消显示。
final class PayMainOutsideTouchListener implements OnTouchListener {

	final PayMainPage page;
	 
	PayMainOutsideTouchListener ( final PayMainPage page){
		this.page = page;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if ( event.getAction() == MotionEvent.ACTION_UP){
			LogUtil.d("PayMainPage", "not catch it -- ACTION_UP");
			page.hidePopupView ( );
		}
		return true;
	}

}
