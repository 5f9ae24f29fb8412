/*
 * Click handler for the bank-card page's title-bar back button: each click calls
 * notifyResultChanged on the page it was built with.
 */
package com.zentero.outsdk;

import android.view.View;

final class BankCardBackListener implements View.OnClickListener {
    final BankCardPage page;

    BankCardBackListener(BankCardPage userbankcardpage) {
        this.page = userbankcardpage;
    }

    @Override
    public final void onClick(View view) {
        page.notifyResultChanged();
    }
}
