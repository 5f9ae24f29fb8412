/*
 * Stops the dialog's countdown and cancels its pending code request, then reports onCancel. The
 * dialog attaches this listener to both its cancel button and its close icon.
 */
package com.zentero.outsdk;

import android.view.View;

/**
 * 点击取消事件监听
 */
final class CancelClickListener2 implements View.OnClickListener {
	final CustomMessageConfirmDialog owner;
	CancelClickListener2(CustomMessageConfirmDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View v) {
		owner.stopCountdown();
		owner.listener.onCancel();
	}
}
