/*
 * A click handler for a payment button. It disables that button, then asks the panel's listener to
 * show a view for it under the key "WAP_ZFB".
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.TextView;

//支付宝
public final class WapZfbClickListener implements
        View.OnClickListener {

    public WapZfbClickListener(WapZfbPanel page, TextView button) {
        this.page = page;
        this.button = button;
    }

    public void onClick(View view) {
        // Done before the listener call, so the button ignores taps while it stays disabled.
        this.button.setEnabled(false);
        this.page.listener.showView(this.button, "WAP_ZFB");
    }

    final WapZfbPanel page;
    final TextView button;
}
