/*
 * Builds a hidden single-line error note with a nine-patch background, sized for a RelativeLayout
 * parent and pinned to its right edge. updatePosition moves the note with margins so that it ends
 * just right of a given x and sits above a given y, then sets its text. It never changes
 * visibility, so the caller must show it.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.framework.LogUtil;

public final class BubbleView extends LinearLayout {

	private Activity activity;
	private TextView textView;

	private ResourceLoader imageHelper;

	public BubbleView(Activity activity) {
		super(activity);

		this.activity = activity;
		this.imageHelper = ResourceLoader.getInstance(this.activity);
		this.imageHelper.setBackground(this, "bg_errornote.9.png");
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, CommonUtils.dipToPx(
						this.activity, 33.5F)) {
			{
				this.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			}
		});

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT) {
			{
				this.gravity = Gravity.CENTER_VERTICAL;
			}
		};
		this.textView = new TextView(this.activity);
		this.textView.setSingleLine();
		this.textView.setLayoutParams(params);
		this.textView.setTextSize(12.0F);
		this.textView.setTextColor(0xffd90000);
		this.addView(this.textView);
		this.setVisibility(INVISIBLE);
	}

	public final void updatePosition(int top, int left, String text) {
		// Bubble height minus 10 px, so the bubble's bottom ends 10 px below top; e.g. a height of
		// 67 px gives an offset of 57, and top 200 gives topMargin 143 with the bottom at 210.
		int offset = CommonUtils.dipToPx(activity, 33.5F) - 10;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
		params.topMargin = top - offset;
		// Measured from the parent's right edge, so the bubble's right side lands at left + 12.
		// The view must already sit in a RelativeLayout: if it has no parent or another parent
		// type, this line throws, and an unmeasured parent has width 0.
		params.rightMargin = ((RelativeLayout) getParent()).getWidth() - left
				- 12;
		setLayoutParams(params);
		textView.setText(text);
		LogUtil.d("BubbleView", "params.topMargin= " + params.topMargin
				+ "params.rightMargin=" + params.rightMargin);
		LogUtil.d("BubbleView", "top= " + top + "   leftMargin=" + left
				+ "((RelativeLayout) this.getParent()).getWidth()="
				+ ((RelativeLayout) this.getParent()).getWidth() + "   offset="
				+ offset);
	}
}
