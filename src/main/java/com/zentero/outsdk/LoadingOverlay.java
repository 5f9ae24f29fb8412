/*
 * Builds a dimming overlay with a centred white message, a frame-animated spinner stacked above it
 * and a confirm button below it. All placement rules refer to the message's generated id, so the
 * message must be added first. The button starts hidden, and setMessage changes only the message
 * text.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 加载中遮罩
 */
public final class LoadingOverlay extends RelativeLayout {

	// 加载图标，文字
	private ProgressBar progressBar;
	private TextView messageView;

	private Button actionButton;

	public LoadingOverlay(Activity activity) {
		super(activity);
		// Alpha 0x88 (136 of 255) lets roughly half of the content underneath show through the
		// black.
		this.setBackgroundColor(0x88000000);
		messageView = new TextView(activity);
		messageView.setId(CommonUtils.nextSequence());
		messageView.setTextSize(16);
		messageView.setTextColor(0xffffffff);
		LayoutParams param = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(CENTER_IN_PARENT, TRUE);
		this.addView(messageView, param);
		progressBar = new ProgressBar(activity);
		ResourceLoader resourceLoader = ResourceLoader
				.getInstance(activity);
		AnimationDrawable frameAnim = new AnimationDrawable();
		// Same 12-frame, 75 ms-per-frame cycle as the loading layout, looping every 900 ms.
		for (int i = 1; i < 13; i++) {
			frameAnim.addFrame(
					resourceLoader.loadDrawable("loading" + i
							+ ".png"), 75);
		}
		frameAnim.setOneShot(false);
		progressBar.setIndeterminateDrawable(frameAnim);
		int progressBarWidth = CommonUtils.dipToPx(activity,
				32.5F);
		param = new LayoutParams(progressBarWidth,progressBarWidth);
		param.addRule(CENTER_HORIZONTAL, TRUE);
		// The spinner is centred horizontally above the message; the button below uses the same id
		// with BELOW.
		param.addRule(ABOVE, messageView.getId());
		this.addView(progressBar, param);
		actionButton = new Button(activity);
		actionButton.setTextColor(0xff333333);
		actionButton.setTextSize(16);
		actionButton.setText(PayMessages
				.getMessage(TextKey.confirm));
		// GONE means the button takes no space until something makes it visible.
		actionButton.setVisibility(View.GONE);
		resourceLoader.setBackgroundSelector(actionButton,
				"bg_coverbtn_nor.png", "bg_coverbtn_press.png",
				"bg_coverbtn_nor.png");
		param = new LayoutParams(
				CommonUtils.dipToPx(activity, 105.5F),
				CommonUtils.dipToPx(activity, 39.5F));
		param.addRule(CENTER_HORIZONTAL, TRUE);
		param.addRule(BELOW, messageView.getId());
		// The 20dp top margin separates the button from the message above it.
		param.topMargin = CommonUtils.dipToPx(activity, 20);
		this.addView(actionButton, param);
	}

	public final void setMessage(String message) {
		messageView.setText(message);
	}
}
