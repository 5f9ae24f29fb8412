/*
 * Makes a tapped saved card the selection; if a card is then selected, shows the other-card button
 * and hides the new-card form and its limit notice.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

final class CreditItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	final CreditCardForm owner;

	CreditItemClickListener(CreditCardForm creditcardform)
	{
		owner = creditcardform;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		owner.cardSelector.setSelectedIndex(i);
		if(owner.cardSelector.selectedIndex != -1)
		{
			owner.otherCardButton.setVisibility(View.VISIBLE);
			owner.setFormVisible(false);
			owner.hideLimitTip();
		}
	}
}
