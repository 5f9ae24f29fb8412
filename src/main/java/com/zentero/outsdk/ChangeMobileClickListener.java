/*
 * When the change-mobile link is tapped, stops the dialog's countdown and cancels its pending code
 * request before calling onChangeMobile on the dialog's listener.
 */
package com.zentero.outsdk;

import android.view.View;

/**
 * 修改手机号
 */
final class ChangeMobileClickListener implements View.OnClickListener {
	final CustomMessageConfirmDialog owner;
	ChangeMobileClickListener(CustomMessageConfirmDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View v) {
		owner.stopCountdown();
		owner.listener.onChangeMobile();
	}
}
