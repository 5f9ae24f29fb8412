/*
 * Checks the mobile card inputs; only when all of them pass does it disable the submit button and
 * pass the card number, password and selected amount text to payHost.showPanel.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

final class SubmitClickListener implements View.OnClickListener {
	
	final MobileCardPanel owner;

	SubmitClickListener(MobileCardPanel owner, TextView textview)
	{
		this.owner = owner;
		submitButton = textview;
	}

	@Override
	public final void onClick(View view)
	{
        // The checks run in order, and the first failure shows its message beside the field and
        // returns: empty number, empty password, number not 10 to 19 characters, password not 8 to
        // 19, all after trimming. For example, a 9-digit number passes the first two checks and
        // stops at the third.
        if("".equals(owner.cardNumberInput.getText().toString().trim()))
        {
            owner.showErrorTip(owner.cardNumberInput.getTop(), owner.cardNumberInput.getRight(), PayMessages.getMessage(TextKey.error_num_none));
            return;
        }
        if("".equals(owner.pwdInput.getText().toString().trim()))
        {
            owner.showErrorTip(owner.pwdInput.getTop(), owner.pwdInput.getRight(), PayMessages.getMessage(TextKey.error_pwd_none));
            return;
        }
        if(owner.cardNumberInput.getText().toString().trim().length() < 10 || owner.cardNumberInput.getText().toString().trim().length() > 19)
        {
            owner.showErrorTip(owner.cardNumberInput.getTop(), owner.cardNumberInput.getRight(), PayMessages.getMessage(TextKey.error_num));
            return;
        }
        if(owner.pwdInput.getText().toString().trim().length() < 8 || owner.pwdInput.getText().toString().trim().length() > 19)
        {
            owner.showErrorTip(owner.pwdInput.getTop(), owner.pwdInput.getRight(), PayMessages.getMessage(TextKey.error_pwd));
            return;
        } else
        {
            submitButton.setEnabled(false);
            // The amount is the spinner text, including its currency suffix.
            String s = owner.amountSpinner.getText().toString();
            String s1 = owner.cardNumberInput.getText().toString().trim();
            String s2 = owner.pwdInput.getText().toString().trim();
            owner.payHost.showPanel(submitButton, "MOBILE_CARD", s1, s2, s);
            return;
        }
	}

	final TextView submitButton;
}
