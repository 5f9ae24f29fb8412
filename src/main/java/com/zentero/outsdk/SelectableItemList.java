/*
 * Vertical list of BankCardItemView rows with single-choice toggling. selectedIndex is -1 when no
 * row is checked; choosing a new index unchecks the old one, and choosing the current index again
 * clears it. Click listeners are bound to each existing row by position, so setOnItemClickListener
 * must be called after all addItem calls.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public final class SelectableItemList {
	public LinearLayout container;
	private Activity activity;
	public int selectedIndex = -1;

	public SelectableItemList(Activity activity) {
		this.activity = activity;
		this.container = new LinearLayout(this.activity);
		this.container.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Every child is cast to BankCardItemView; index must be a valid child position, or getChildAt
	 * returns null and setChecked throws.
	 */
	public final void setSelectedIndex(int index) {
		if (index == this.selectedIndex) {
			((BankCardItemView) this.container.getChildAt(index))
					.setChecked(false);
			this.selectedIndex = -1;
		} else {
			if (this.selectedIndex != -1) {
				((BankCardItemView) this.container
						.getChildAt(this.selectedIndex)).setChecked(false);
			}
			this.selectedIndex = index;
			((BankCardItemView) this.container.getChildAt(this.selectedIndex))
					.setChecked(true);
		}
	}

	public final void setOnItemClickListener(
			AdapterView.OnItemClickListener listener) {
		for (int i = 0; i < this.container.getChildCount(); i++) {
			View itemView = this.container.getChildAt(i);
			// Only rows present now get a listener; rows added later have none.
			itemView.setOnClickListener(new ItemClickListener(this,
					listener, itemView, i));
		}
	}

	public final void addItem(BankCardItemView itemView) {
		this.container.addView(
				itemView,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, CommonUtils
								.dipToPx(this.activity, 58.0F)) {
					{
						// Each row is 58 dp tall with an 8 dp gap above it.
						this.setMargins(0, CommonUtils.dipToPx(activity, 8.0F),
								0, 0);
					}
				});
	}
}
