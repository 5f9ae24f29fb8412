/*
 * Builds a loading indicator: a white loading label centred in the layout, with a 32.5dp
 * frame-animated spinner to its left. The label's generated id links the two views.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * loading图标
 */
public final class LoadingLayout extends RelativeLayout {

	public LoadingLayout(Activity activity) {
		super(activity);
		ResourceLoader resourceLoader = ResourceLoader
				.getInstance(activity);
		TextView textView = new TextView(activity);
		textView.setId(CommonUtils.nextSequence());
		textView.setTextColor(0xffffffff);
		textView.setText(PayMessages
				.getMessage(TextKey.dialog_loading));
		LayoutParams param = new LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(CENTER_IN_PARENT, TRUE);
		this.addView(textView, param);
		ProgressBar progressBar = new ProgressBar(activity);
		AnimationDrawable frameAnim = new AnimationDrawable();
		// Frames loading1.png through loading12.png at 75 ms each make a 900 ms cycle, which
		// setOneShot(false) repeats indefinitely.
		for (int i = 1; i < 13; i++) {
			frameAnim.addFrame(
					resourceLoader.loadDrawable("loading" + i
							+ ".png"), 75);
		}
		frameAnim.setOneShot(false);
		progressBar.setIndeterminateDrawable(frameAnim);
		int progressBarWidth = CommonUtils.dipToPx(activity,
				32.5F);
		param = new LayoutParams(progressBarWidth, progressBarWidth);
		// This rule needs the label's generated id to place the spinner to its left.
		param.addRule(RelativeLayout.LEFT_OF, textView.getId());
		this.addView(progressBar, param);
	}
}
