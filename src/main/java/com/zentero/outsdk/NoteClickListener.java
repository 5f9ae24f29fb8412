/*
 * Tapping the card note asks payHost to show the MOBILE_CARD message.
 */
package com.zentero.outsdk;

import android.view.View;

final class NoteClickListener implements View.OnClickListener {
	
	final MobileCardPanel owner;
	
	NoteClickListener(MobileCardPanel owner1)
	{
		owner = owner1;
	}

	@Override
	public final void onClick(View view)
	{
		owner.payHost.showMessage("MOBILE_CARD");
	}
}
