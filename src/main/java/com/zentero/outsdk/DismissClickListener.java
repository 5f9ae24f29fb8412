/*
 * Click handler that only closes the popup currently shown in the page's container; the activity
 * and any pending requests are left as they are.
 */
package com.zentero.outsdk;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PayVerticalControl page;

    DismissClickListener(PayVerticalControl control) {
        this.page = control;
    }

    @Override
    public final void onClick(View view) {
        this.page.pageContainer.hidePopupView();
    }
}
