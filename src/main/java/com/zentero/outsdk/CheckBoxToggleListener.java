/*
 * Click handler that flips the form's agreeBox on every tap; CreditSubmitListener later reads that
 * box to pick an amount.
 */
package com.zentero.outsdk;

import android.view.View;

/**
 * 切换勾选框状态
 */
final class CheckBoxToggleListener implements View.OnClickListener {
	final CreditCardForm form;
	
	CheckBoxToggleListener(CreditCardForm creditCardForm) {
		form = creditCardForm;
	}

	@Override
	public final void onClick(View v) {
		form.agreeBox.setChecked(!form.agreeBox.isChecked());
	}
}
