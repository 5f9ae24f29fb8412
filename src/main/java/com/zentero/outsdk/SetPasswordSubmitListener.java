/*
 * Validates the set-password form when the submit button is clicked. It reads and trims the four
 * text fields of the page, checks them in a fixed order, and either shows one toast for the first
 * failing rule or passes everything to the page listener's showResult.
 */
package com.zentero.outsdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

//提交
final class SetPasswordSubmitListener implements
        View.OnClickListener {

    SetPasswordSubmitListener(SetPasswordPage page) {
        this.page = page;
    }

    public void onClick(View view) {

        // Trimming happens before every check, so input made only of spaces counts as empty, and
        // spaces at the ends are never sent.
        String loginPwd = this.page.loginPwdInput.getText().toString().trim();
        String payPwd = this.page.payPwdInput.getText().toString().trim();
        String confirmPayPwd = this.page.confirmPwdInput.getText().toString()
                .trim();
        String answer = this.page.answerInput.getText().toString().trim();
        String questionId = String.valueOf(this.page.selectedIndex);

        // The first check: all four fields must be non-empty, or the "none" toast is shown.
        if (!TextUtils.isEmpty(loginPwd) && !TextUtils.isEmpty(payPwd) && !TextUtils.isEmpty(confirmPayPwd) && !TextUtils.isEmpty(answer)) {
            // Inclusive bounds: 6 to 18 characters. For example, "12345" (5) fails the rule and an
            // 18-character password passes. Only the pay password is checked for length.
            if (payPwd.length() >= 6 && payPwd.length() <= 18) {
                // The match test runs only after the length check passes, so a short mismatched
                // pair shows the rule toast, not the mismatch toast.
                if (!payPwd.equals(confirmPayPwd)) {
                    Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.error_set_pwd_pwddif), Toast.LENGTH_SHORT).show();
                } else
                    this.page.listener.showResult(loginPwd, payPwd, questionId, answer);
            } else {
                Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.error_set_pwd_rule), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.error_set_pwd_none), Toast.LENGTH_SHORT).show();
        }
    }

    final SetPasswordPage page;
}
