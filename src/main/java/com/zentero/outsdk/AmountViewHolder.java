/*
 * Caches a row's icon and label views for AmountGridAdapter, so recycled rows reuse them without
 * looking them up again.
 */
package com.zentero.outsdk;

import android.widget.ImageView;
import android.widget.TextView;

final class AmountViewHolder {
	public ImageView icon;
	public TextView label;
	final AmountGridAdapter owner;

	AmountViewHolder(AmountGridAdapter owner) {
		this.owner = owner;
	}

}
