/*
 * Touch handler for the menu mask. When a finger lifts, it closes the popup through the page, and
 * it consumes every event so views under the mask get none.
 */
package com.zentero.outsdk;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.zentero.framework.LogUtil;

// 菜单关闭调用的动作响应
final class PayMainMenuDismissTouchListener implements OnTouchListener {

	final PayMainPage page;
	 
	PayMainMenuDismissTouchListener ( final PayMainPage page){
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
