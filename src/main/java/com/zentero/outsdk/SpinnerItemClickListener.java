/*
 * Item click handler for the amount grid popup. It marks the tapped position as selected in the
 * adapter, copies the string at the same index of items into the label, then closes the popup.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final PayVerticalControl page;
    final AmountGridAdapter selector;
    final ArrayTextView label;
    final String[] items;

    SpinnerItemClickListener(PayVerticalControl control, AmountGridAdapter adapter, ArrayTextView field, String[] amounts) {
        this.page = control;
        this.selector = adapter;
        this.label = field;
        this.items = amounts;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {
        this.selector.setSelectedPosition(pos);
        // pos indexes items directly, so items needs an entry for every grid position; otherwise
        // this throws ArrayIndexOutOfBoundsException.
        this.label.setText(this.items[pos]);
        this.page.pageContainer.hidePopupView();
    }
}
