/*
 * A TextView that also carries a string array, which it stores and returns as the same reference
 * without copying.
 */
package com.zentero.outsdk;

import android.content.Context;
import android.widget.TextView;

/**
 * 处理TextView Items
 */
public final class ArrayTextView extends TextView {
	// TextView-Items
	private String[] items;

	public ArrayTextView(Context context) {
		super(context);
	}

	public final void setItems(String[] items) {
		this.items = items;
	}

	public final String[] getItems() {
		return this.items;
	}
}
