/*
 * Handler for the title bar's back button; a click only calls onStart on the page's view callback.
 */
package com.zentero.outsdk;

import android.view.View;
import android.view.View.OnClickListener;

// 标题栏返回按钮的点击处理
final class PayMainBackClickListener implements OnClickListener {

	final PayMainPage page;
	
	PayMainBackClickListener ( final PayMainPage page){
		this.page = page;
	}
	
	public void onClick(View v) {
		page.listener.onStart();
	}
}
