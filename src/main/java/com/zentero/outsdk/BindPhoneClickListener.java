/*
 * Forwards any click straight to the owning view's callback.onEnd(); UserAccountView attaches it
 * to the phone row's modify button.
 */
package com.zentero.outsdk;

import android.view.View;

final class BindPhoneClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		owner.callback.onEnd();
	}

	BindPhoneClickListener(UserAccountView userAccountView) {
		owner = userAccountView;
	}

	final UserAccountView owner;
}
