package com.zentero.outsdk;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

/**
 * 骏网一卡通支付布局
 */
public final class JCardView {
	public int panelWidth;
	public Activity activity;
	ViewCallback callback;
	public ResourceLoader imageLoader;
	public JCardContentLayout contentLayout;

	//输入框
	public EditText cardNumberEdit;
	public EditText passwordEdit;

	//error tip popup
	public BubbleView errorTip;
	
	
	
	public JCardView(Activity activity, ViewCallback callback) {
		this.activity = activity;
		this.callback = callback;
		this.imageLoader = ResourceLoader.getInstance(this.activity);
		this.errorTip = new BubbleView(this.activity);
		this.contentLayout = new JCardContentLayout(this, this.activity);

		//计算panelHeight
		int outsideWidth = 
				CommonUtils.dipToPx(this.activity, 100.5F) +
				CommonUtils.dipToPx(this.activity, 4.0F) +
				CommonUtils.dipToPx(this.activity, 46.0F);
		
		// outsideWidth is 100.5 + 4 + 46 = 150.5 dip. panelWidth is the shorter screen side minus
		// that; for example, a 360 dp side leaves about 209.5 dp.
		if (ScreenSize.getScreenWidth(this.activity) > ScreenSize.getScreenHeight(this.activity)) {
			this.panelWidth = ScreenSize.getScreenHeight(this.activity) - outsideWidth;
		} else {
			this.panelWidth = ScreenSize.getScreenWidth(this.activity) - outsideWidth;
		}
	}
	
	/** JCardContentLayout onInterceptTouchEvent事件调用 */
	public final void hideErrorTip() {
		// INVISIBLE, not GONE, so the tip keeps its place in the layout.
		errorTip.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Moves the tip to the given top and right, shows it (0 is View.VISIBLE) and raises it above
	 * its siblings.
	 */
	public final void showErrorTip(int top, int right, String message) {
		errorTip.updatePosition(top, right, message);
		errorTip.setVisibility(View.VISIBLE);
		errorTip.bringToFront();
	}
}
