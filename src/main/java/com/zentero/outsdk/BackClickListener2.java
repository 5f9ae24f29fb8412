/*
 * Forwards any click to the owning UserAccountView's onBackClicked, which clears pending edits
 * first.
 */
package com.zentero.outsdk;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		owner.onBackClicked();
	}

	BackClickListener2(UserAccountView userAccountView) {
		owner = userAccountView;
	}

	final UserAccountView owner;
}
