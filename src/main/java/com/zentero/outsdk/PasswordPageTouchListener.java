/*
 * Touch handler for the password page that hides its picker when a finger lifts and consumes every
 * touch it receives.
 */
package com.zentero.outsdk;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.zentero.framework.LogUtil;

// 密码输入界面的触摸事件监听器
final class PasswordPageTouchListener implements OnTouchListener {

	final SetPasswordPage page;
	 
	PasswordPageTouchListener ( final SetPasswordPage page ){
		this.page = page;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if ( event.getAction() == MotionEvent.ACTION_UP){
			LogUtil.d("PassWordPage", "not catch it -- ACTION_UP");
			page.hidePicker ( );
		}
		// Returning true marks each event handled, so the view's own touch handling is skipped.
		return true;
	}
}
