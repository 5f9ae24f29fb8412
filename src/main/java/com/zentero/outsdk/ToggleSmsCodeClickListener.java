/*
 * Forwards any click to the owning view's callback.onClose(); UserAccountView attaches it to the
 * avoid-SMS-code toggle button.
 */
package com.zentero.outsdk;

import android.view.View;

final class ToggleSmsCodeClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		owner.callback.onClose();
	}

	ToggleSmsCodeClickListener(UserAccountView userAccountView) {
		owner = userAccountView;
	}

	final UserAccountView owner;
}
