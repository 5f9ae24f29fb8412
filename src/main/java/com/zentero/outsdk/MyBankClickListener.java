/*
 * Handles the menu's bank card entry by closing the popup and showing the bank card page over the
 * main content.
 */
package com.zentero.outsdk;

import android.view.View;
import android.view.View.OnClickListener;

// 我的银行卡的处理逻辑
final class MyBankClickListener implements OnClickListener {

	final PayMainPage page;
	
	MyBankClickListener ( final PayMainPage page){
		this.page = page;
	}
	public void onClick(View v) {
		page.hidePopupView();
		// The page is built on the first click and reused after that.
		if ( page.myBankPage == null ){
			page.myBankPage = new BankCardPage ( 
					page.activity, page.payData, page.listener);
		}
		page.showContentView( page.myBankPage.getRootLayout() );
	}
}
