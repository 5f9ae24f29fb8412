/*
 * Click handler for the debit express entry: it disables the submit button, then hands that button
 * and the mode key DEBIT_EXPRESS to the panel's callback showView.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

/**
 * 借记卡快捷支付事件绑定
 */
public final class DebitExpressClickListener implements android.view.View.OnClickListener {
	final DebitExpressPanel panel;
	final TextView button;

	public DebitExpressClickListener(DebitExpressPanel debitExpressPanel, TextView submitButton) {
		panel = debitExpressPanel;
		button = submitButton;
	}
	
	@Override
	public final void onClick(View v) {
		this.button.setEnabled(false);
		this.panel.callback.showView(this.button, "DEBIT_EXPRESS");
	}
}
