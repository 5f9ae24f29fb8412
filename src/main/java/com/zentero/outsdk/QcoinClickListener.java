/*
 * Click handler for the platform-coin option: it disables the button it was given, then passes
 * "MOBILE_QCOIN", the owner's login name and that button to the owner's callback.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

//平台币
final class QcoinClickListener implements
        View.OnClickListener {
    final TextView button;
    final QCoinView owner;


    QcoinClickListener(QCoinView page, TextView button) {
        this.owner = page;
        this.button = button;
    }

    public void onClick(View view) {
        // Disabled before the callback, so more taps do nothing while it stays disabled.
        this.button.setEnabled(false);
        this.owner.callback.showTextView("MOBILE_QCOIN", this.owner.cashierInfo.logName,
                this.button);
    }
}
