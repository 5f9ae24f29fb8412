/*
 * Shows an array of amount strings as rows, each a single-line label with a right-aligned icon
 * whose image marks the selected row. getView builds the row layout in code only when no recycled
 * view is given. It caches the label and icon in an AmountViewHolder stored as the row's tag, and
 * on every call only swaps the icon background and label text. setSelectedPosition redraws all
 * rows, so only the chosen row gets the pressed image.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AmountGridAdapter extends BaseAdapter {

	private String[] items;
	private Activity activity;
	/**
	 * Starts at 0, so the first row shows as selected until setSelectedPosition is called; a value
	 * outside the range selects no row.
	 */
	private int selectedPosition;

	private ResourceLoader imageHelper;

	public AmountGridAdapter(Activity activity, String[] items) {
		this.activity = activity;
		this.items = items;
		this.imageHelper = ResourceLoader.getInstance(this.activity);
	}

	public final void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null array gives an empty list rather than failing; getItem and getView index the
		// array directly, so they still need a non-null array.
		return items == null ? 0 : items.length;
	}

	@Override
	public final Object getItem(int position) {
		return items[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AmountViewHolder holder = null;
		if (convertView == null) {
			RelativeLayout itemLayout = new RelativeLayout(this.activity);
			convertView = itemLayout;
			{
				int padding = CommonUtils.dipToPx(this.activity, 10.0F);
				itemLayout.setPadding(padding, padding, padding, padding);
			}
			// The same size sets the square icon and the label's right margin, so the text stops
			// before it reaches the icon.
			int rightSize = CommonUtils.dipToPx(this.activity, 18.5F);

			TextView textView = new TextView(this.activity);
			itemLayout.addView(textView, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT) {

				{
					this.rightMargin = rightSize;
					this.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				}
			});
			textView.setTextColor(0xff333333);
			textView.setSingleLine();
			textView.setTextSize(14.0f);

			ImageView imageView = new ImageView(this.activity);
			itemLayout.addView(imageView, new RelativeLayout.LayoutParams(
					rightSize, rightSize) {

				{
					this.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
					this.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				}
			});
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			holder = new AmountViewHolder(this);
			holder.label = textView;
			holder.icon = imageView;
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in the tag, so scrolling creates no new
			// views.
			holder = (AmountViewHolder) convertView.getTag();
		}

		if (position == this.selectedPosition)
			this.imageHelper
					.setBackground(holder.icon, "img_amount_press.png");
		else
			this.imageHelper.setBackground(holder.icon, "img_amount_nor.png");
		holder.label.setText(items[position]);
		return convertView;
	}
}
