/*
 * Click handler for the PalmPay entry: it disables the submit button and hands it with the mode
 * key MOBILE_ALROVAN to the panel's callback showView.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

/**
 * PalmPay优先模式事件绑定
 */
public final class PalmPayClickListener implements android.view.View.OnClickListener {
	final PalmPayPanel panel;
	final TextView button;

	public PalmPayClickListener(PalmPayPanel palmPayPanel, TextView submitButton) {
		panel = palmPayPanel;
		button = submitButton;
	}
	
	@Override
	public final void onClick(View v) {
		this.button.setEnabled(false);
		this.panel.callback.showView(this.button, "MOBILE_ALROVAN");
	}
}
