/*
 * Click handler for the credit express entry: it disables the submit button, then passes that
 * button and the mode key CREDIT_EXPRESS to the panel's callback showView.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

/**
 * 信用卡快捷支付事件绑定
 */
public final class CreditExpressClickListener implements android.view.View.OnClickListener {
	final CreditExpressPanel panel;
	final TextView button;

	public CreditExpressClickListener(CreditExpressPanel creditExpressPanel, TextView sumitButton) {
		panel = creditExpressPanel;
		button = sumitButton;
	}
	
	@Override
	public final void onClick(View v) {
		this.button.setEnabled(false);
		this.panel.callback.showView(this.button, "CREDIT_EXPRESS");
	}
}
