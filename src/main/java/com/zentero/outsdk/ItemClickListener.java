/*
 * Turns a row View click into an AdapterView.OnItemClickListener call, passing a null parent, the
 * row view, the position fixed when the listener was bound, and the view's id as the item id.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements View.OnClickListener {
	final SelectableItemList owner;
	final AdapterView.OnItemClickListener listener;
	final View view;
	final int position;

	ItemClickListener(SelectableItemList owner,
			AdapterView.OnItemClickListener listener, View view, int position) {
		this.owner = owner;
		this.listener = listener;
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.listener.onItemClick(null, this.view, position, this.view.getId());
	}
}
