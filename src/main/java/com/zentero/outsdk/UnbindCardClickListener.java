/*
 * Unbind-button click handler: looks up the clicked view's ID in the page's cardIdMap and passes
 * the matching bind ID to listener.onError.
 */
package com.zentero.outsdk;

import android.view.View;

final class UnbindCardClickListener implements View.OnClickListener {
    final BankCardPage page;

    UnbindCardClickListener(BankCardPage userbankcardpage) {
        this.page = userbankcardpage;
    }

    @Override
    public final void onClick(View view) {
        page.listener.onError((String) this.page.cardIdMap
                .get(view.getId()));
    }
}
