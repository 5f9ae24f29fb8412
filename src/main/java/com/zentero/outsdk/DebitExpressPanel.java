/*
 * Holds what the debit express mode needs: the activity, the callback that
 * DebitExpressClickListener calls, a resource loader, and a vertical content layout with 15 dip
 * padding on every side. The constructor also works out panelWidth from the screen size, so it is
 * ready as soon as the object exists.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 借记卡快捷支付模式
 */
public final class DebitExpressPanel {
	public int panelWidth;
	public Activity activity;
	ViewCallback callback;
	public ResourceLoader imageLoader;
	
	public LinearLayout contentLayout;
	public ScrollView scrollView;
	
	public DebitExpressPanel(Activity activity, ViewCallback callback) {
		this.activity = activity;
		this.callback = callback;
		this.imageLoader = ResourceLoader.getInstance(activity);
		
		//布局初始化
		this.contentLayout = new LinearLayout(this.activity);
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		int padding = CommonUtils.dipToPx(this.activity, 15.0F);
		this.contentLayout.setPadding(padding, padding, padding, padding);
		
		//计算panelHeight
		int outsideWidth = 
					CommonUtils.dipToPx(this.activity, 100.5F) +
					CommonUtils.dipToPx(this.activity, 4.0F) +
					CommonUtils.dipToPx(this.activity, 46.0F);
		
		// panelWidth is the shorter screen side minus 150.5 dip (100.5 + 4 + 46); for example, a
		// 360 dp side leaves 209.5 dp.
		if (ScreenSize.getScreenWidth(this.activity) > ScreenSize.getScreenHeight(this.activity)) {
			// In landscape the height is the shorter side, so it is used; when width and height
			// are equal the else branch takes the width, which is the same value.
			this.panelWidth = ScreenSize.getScreenHeight(this.activity) - outsideWidth;
		} else {
			this.panelWidth = ScreenSize.getScreenWidth(this.activity) - outsideWidth;
		}
	}
}
