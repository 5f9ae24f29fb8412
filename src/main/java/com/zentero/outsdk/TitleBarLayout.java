/*
 * Builds a title bar with an optional left view and an optional right view, each pinned to its
 * edge and centred vertically, plus a white single-line title centred between them. The setters
 * for click listeners and right-side visibility act on the views passed to the constructor. These
 * setters require that those views were supplied; otherwise they hit a null field.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题布局类
 */
public final class TitleBarLayout extends RelativeLayout {
	private Activity activity;
	private View leftView;
	private TextView titleText;
	private View rightView;

	public TitleBarLayout(Activity activity, View leftView,
			View rightView) {
		super(activity);
		this.activity = activity;
		this.setBackgroundDrawable(ResourceLoader
				.getInstance(activity)
				.loadDrawable("bg_titlebar.png"));
		// 8dp horizontal padding keeps the side views off the screen edges.
		this.setPadding(CommonUtils.dipToPx(this.activity, 8.0F),
				0, CommonUtils.dipToPx(this.activity,
						8.0F), 0);
		if (leftView != null) {
			this.leftView = leftView;
			// The caller must already have given leftView RelativeLayout.LayoutParams: null params
			// fail on addRule, and any other params type fails the cast.
			LayoutParams param = (LayoutParams) leftView
					.getLayoutParams();
			param.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			this.addView(this.leftView, param);
		}
		if (rightView != null) {
			this.rightView = rightView;
			// The same precondition applies to rightView's existing layout params.
			LayoutParams param = (LayoutParams) rightView
					.getLayoutParams();
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			this.addView(this.rightView, param);
		}
		titleText = new TextView(this.activity);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(20.0F);
		titleText.setTextColor(0xFFFFFFFF);
		titleText.setSingleLine();
		titleText.setText(PayMessages
				.getMessage(TextKey.app_title));
		LayoutParams param = new LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// 80dp margins on both sides keep the title centred and clear of the side views, whatever
		// their widths up to that space.
		param.rightMargin = param.leftMargin = CommonUtils.dipToPx(this.activity,
						80.0F);
		this.addView(titleText, param);
	}

	/**
	 * Requires that a non-null leftView was passed to the constructor.
	 */
	public final void setLeftClickListener(OnClickListener clickListener) {
		leftView.setOnClickListener(clickListener);
	}

	public final void setTitle(String title) {
		titleText.setText(title);
	}

	public final void setRightVisible(boolean visible) {
		if (visible) {
			rightView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the right view but keeps its layout slot.
			rightView.setVisibility(View.INVISIBLE);
		}
	}

	public final void setRightClickListener(OnClickListener clickListener) {
		rightView.setOnClickListener(clickListener);
	}
}
