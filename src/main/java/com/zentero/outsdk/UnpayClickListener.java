/*
 * A click handler for a payment button. It disables that button, then asks the panel's listener to
 * show a view for it under the key "MOBILE_UNPAY".
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

public final class UnpayClickListener implements
        View.OnClickListener {

    public UnpayClickListener(UnpayPanel page, TextView button) {
        this.page = page;
        this.button = button;
    }

    public void onClick(View view) {
        // Done before the listener call, so the button ignores taps while it stays disabled.
        this.button.setEnabled(false);
        this.page.listener.showView(this.button, "MOBILE_UNPAY");
    }

    final UnpayPanel page;
    final TextView button;
}
