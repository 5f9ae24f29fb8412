/*
 * Handler for the result page's back button; it sets result code 100 on the page's activity and
 * then finishes it.
 */
package com.zentero.outsdk;

import android.view.View;
import android.view.View.OnClickListener;

// 设置结果并关闭当前界面
final class ResultBackClickListener implements OnClickListener {

	final PayResultPage page;
	
	ResultBackClickListener ( final PayResultPage page){
		this.page = page;
	}
	public void onClick(View v) {
		this.page.activity.setResult( 100 );
		this.page.activity.finish();
	}
}
