/*
 * Touch handler used when a popup blocks the background. It only logs and consumes each touch, so
 * the popup stays open and views under the mask get nothing.
 */
package com.zentero.outsdk;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.zentero.framework.LogUtil;

// 用于捕捉针对下层界面的触摸事件
final class PayMainTouchListener implements OnTouchListener {

	final PayMainPage page;
	 
	PayMainTouchListener ( final PayMainPage page){
		this.page = page;
	}

	public boolean onTouch(View v, MotionEvent event) {
		LogUtil.d("PayMainPage", "I catch it");
		return true;
	}

}
