/*
 * Reports confirm taps to the dialog's listener without stopping the countdown or the pending code
 * request.
 */
package com.zentero.outsdk;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final CustomMessageConfirmDialog owner;
	ConfirmClickListener(CustomMessageConfirmDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View v) {
		owner.listener.onConfirm();
	}
}
