/*
 * Click handler that passes the mode key JCARD to the card view's callback showMessage, checking
 * no input.
 */
package com.zentero.outsdk;

import android.view.View;

/**
 * 骏网一卡通事件绑定
 */
public final class JCardClickListener implements android.view.View.OnClickListener {
	final JCardView card;

	public JCardClickListener(JCardView jcardView) {
		card = jcardView;
	}

	@Override
	public final void onClick(View v) {
		card.callback.showMessage("JCARD");
	}
}
