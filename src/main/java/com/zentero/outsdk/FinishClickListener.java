/*
 * Click handler that ends the payment activity. It first sets the activity's result code to 200,
 * so whoever started the activity for a result receives that value.
 */
package com.zentero.outsdk;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final PayVerticalControl page;

    FinishClickListener(PayVerticalControl control) {
        this.page = control;
    }

    @Override
    public final void onClick(View view) {
        this.page.activity.setResult(200);
        this.page.activity.finish();
    }
}
