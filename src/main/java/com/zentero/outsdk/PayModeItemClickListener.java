/*
 * Item click handler that stores the tapped adapter position as the form's card selection;
 * CreditSubmitListener reads it, with -1 meaning no saved card.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

/**
 *快速充值换卡支付Item click
 */
public final class PayModeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final CreditCardForm form;

	public PayModeItemClickListener(CreditCardForm creditCardForm) {
		form = creditCardForm;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		form.cardSelector.setSelectedIndex(position);
	}
}
