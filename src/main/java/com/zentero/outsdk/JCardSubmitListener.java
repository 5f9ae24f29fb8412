/*
 * Validates JCardView's card number and password fields and shows a bubble tip beside the first
 * field that fails. When all checks pass it disables the button and passes both trimmed values to
 * the callback's showPanel under the mode key JCARD.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

/**
 * 骏网一卡通提交button事件绑定
 */
public final class JCardSubmitListener implements android.view.View.OnClickListener {
	final JCardView cardView;
	final TextView submitButton;

	public JCardSubmitListener(JCardView jcardView, TextView submitBtn) {
		cardView = jcardView;
		submitButton = submitBtn;
	}
	
	@Override
	final public void onClick(View v) {

		// Checks run in order: number empty, password empty, number length, password length; only
		// the first failure is shown, so an empty number reports error_num_none, not error_num.
		if ("".equals(cardView.cardNumberEdit.getText().toString().trim())) {
			cardView.showErrorTip(
								cardView.cardNumberEdit.getTop(),
								cardView.cardNumberEdit.getRight(),
								PayMessages.getMessage(TextKey.error_num_none)
							);
		} else if ("".equals(cardView.passwordEdit.getText().toString().trim())) {
			cardView.showErrorTip(
								cardView.passwordEdit.getTop(),
								cardView.passwordEdit.getRight(),
								PayMessages.getMessage(TextKey.error_pwd_none)
							);
		} else if (cardView.cardNumberEdit.getText().toString().trim().length() != 16) {
			// Lengths are counted after trim; a 15-digit number with a filled password shows the
			// error_num tip at the number field's top right.
			cardView.showErrorTip(
								cardView.cardNumberEdit.getTop(),
								cardView.cardNumberEdit.getRight(),
								PayMessages.getMessage(TextKey.error_num)
							);
		} else if (cardView.passwordEdit.getText().toString().trim().length() != 16) {
			cardView.showErrorTip(
								cardView.passwordEdit.getTop(),
								cardView.passwordEdit.getRight(),
								PayMessages.getMessage(TextKey.error_pwd)
							);
		} else {
			submitButton.setEnabled(false);
			
			String fixedString = cardView.cardNumberEdit.getText().toString().trim();
			String varString =  cardView.passwordEdit.getText().toString().trim();
			
			cardView.callback.showPanel(submitButton, "JCARD", fixedString, varString, null);
		}
	}
}
