/*
 * Reacts to the buttons of the page's confirmation-code dialog. onConfirm checks that the entered
 * code is non-empty and of valid length. It then stops the countdown, closes the popup, shows
 * loading and asks a new DeviceInfo for a location. The listener chosen by bindCard submits the
 * order through loader once the location arrives. onChangeMobile reopens the credit card form for
 * the stored card so the phone number can be edited, and onCancel only closes the popup.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.Toast;

final class ConfirmCodeAction implements CodeDialogListener {
    final PayVerticalControl page;
    /**
     * The card the dialog was opened for. If null, onChangeMobile disables every card input
     * instead of prefilling them.
     */
    final BankCardItem confirmInput;
    /**
     * When true, confirm goes through BindConfirmLocationListener; when false, through
     * UnbindConfirmLocationListener.
     */
    final boolean bindCard;
    final CreditPayOrder loader;

    ConfirmCodeAction(PayVerticalControl parent, BankCardItem card, boolean useBinding, CreditPayOrder loader) {
        this.page = parent;
        this.confirmInput = card;
        this.bindCard = useBinding;
        this.loader = loader;
    }

    @Override
    public final void onChangeMobile() {
        this.page.pageContainer.hidePopupView();
        CreditCardForm form = this.page.pageContainer.payView.creditCardForm;
        BankCardItem input = this.confirmInput;
        // busy and bankInfo are set before the form is shown; bankInfo decides below which inputs
        // stay editable.
        form.busy = true;
        form.bankInfo = input;
        // The saved-card list is hidden only if it exists and is on screen, so the form takes its
        // place.
        if (form.cardListLayout != null && form.cardListLayout.isShown()) {
            form.cardListLayout.setVisibility(View.GONE);
        }

        form.setFormVisible(true);
        form.hideLimitTip();
        // With a card, the number field shows the hide_card_id text followed by cardLastNo (for
        // example "1234") and is locked. Only the phone field stays editable.
        if (form.bankInfo != null) {
            form.creditNumberInput.setText(PayMessages.getMessage(TextKey.hide_card_id) + form.bankInfo.cardLastNo);
            form.creditNumberInput.setEnabled(false);
            form.creditPhoneInput.setHint(PayMessages.getMessage(TextKey.tip_credit_phone));
            form.creditPhoneInput.setEnabled(true);
            form.bindPhoneInput.setVisibility(View.VISIBLE);
        } else {
            form.creditNumberInput.setEnabled(false);
            form.creditPhoneInput.setEnabled(false);
            form.expiryDateInput.setEnabled(false);
            form.lastNumberInput.setEnabled(false);
            form.bindPhoneInput.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onConfirm() {
        // The empty check comes first, so an empty code shows no_confirm_code rather than the
        // length message.
        if(this.page.codeDialog.getCode().equals("")) {
            Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.no_confirm_code), 0).show();
        } else if(!this.page.codeDialog.isCodeLengthValid()) {
            Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.wrong_length_confirm_code), 0).show();
        } else {
            this.page.codeDialog.stopCountdown();
            this.page.pageContainer.hidePopupView();
            this.page.showLoading();
            // No request is sent here; the order is created inside the location callback.
            if(this.bindCard) {
                (new DeviceInfo(this.page.activity)).getLocation(new BindConfirmLocationListener(this));
            } else {
                (new DeviceInfo(this.page.activity)).getLocation(new UnbindConfirmLocationListener(this));
            }

            if(!this.page.codeDialog.getCode().equals("")) {
                this.page.codeDialog.stopCountdown();
                this.page.pageContainer.hidePopupView();
                this.page.showLoading();
            }

        }
    }

    @Override
    public final void onCancel() {
        this.page.pageContainer.hidePopupView();
    }
}
