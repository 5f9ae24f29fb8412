/*
 * Switches from saved cards to a new card: clears any card selection, hides the tapped button, and
 * shows the new-card form without the limit notice.
 */
package com.zentero.outsdk;

import android.view.View;

final class OtherCardClickListener implements View.OnClickListener {
	
	final CreditCardForm owner;

	OtherCardClickListener(CreditCardForm creditcardform)
	{
		owner = creditcardform;
	}

	@Override
	public final void onClick(View view)
	{
		SelectableItemList selectableitemlist = owner.cardSelector;
        if(selectableitemlist.selectedIndex != -1)
        {
            ((BankCardItemView)selectableitemlist.container.getChildAt(selectableitemlist.selectedIndex)).setChecked(false);
            selectableitemlist.selectedIndex = -1;
        }
        view.setVisibility(View.GONE);
        owner.setFormVisible(true);
        owner.hideLimitTip();
	}
}
