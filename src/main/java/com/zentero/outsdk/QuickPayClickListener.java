/*
 * Click handler that passes the mode key CREDIT_QUICKPAY to the form's payHost showMessage, with
 * no input checks.
 */
package com.zentero.outsdk;

import android.view.View;

/**
 *快捷支付事件绑定
 */
public final class QuickPayClickListener implements android.view.View.OnClickListener {
	final CreditCardForm form;

	public QuickPayClickListener(CreditCardForm creditCardForm) {
		form = creditCardForm;
	}

	@Override
	public final void onClick(View v) {
		form.payHost.showMessage("CREDIT_QUICKPAY");
	}
}
