/*
 * Handles the menu's account entry by closing the popup and showing the account view in place of
 * the main content.
 */
package com.zentero.outsdk;

import android.view.View;
import android.view.View.OnClickListener;

// 我的账户的处理逻辑
final class MyAccountClickListener implements OnClickListener {

	final PayMainPage page;
	
	MyAccountClickListener ( final PayMainPage page){
		this.page = page;
	}
	public void onClick(View v) {
		page.hidePopupView();
		// The view is built on the first click and reused after that.
		if ( page.accountPage == null ){
			page.accountPage = new UserAccountView ( 
					page.activity, page.payData, page.listener);
		}
		page.showContentView( page.accountPage.getRootLayout() );
	}
}
