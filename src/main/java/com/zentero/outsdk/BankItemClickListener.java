/*
 * Handles a tap on one row of the security-question picker list: it records the choice on the
 * page, marks that row in the adapter, shows the matching question in the selector and hides the
 * picker.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

final class BankItemClickListener implements
        AdapterView.OnItemClickListener {

    BankItemClickListener(
            SetPasswordPage page,AmountGridAdapter adapter) {
        this.page = page;
        this.adapter = adapter;
    }

    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // The page keeps a one-based number, so row 0 is stored as 1; the submit listener sends
        // this number as the question id.
        this.page.selectedIndex = position + 1;
        this.adapter.setSelectedPosition(position);
        this.page.questionSelector
                .setText(SecurityQuestions.QUESTIONS[position]);
        this.page.hidePicker();
    }

    final SetPasswordPage page;
    final AmountGridAdapter adapter;
}
