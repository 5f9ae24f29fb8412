/*
 * Holds an activity with header and content layouts and a title view; only the activity is set
 * here, and the others stay null until assigned.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付布局视图持有类
 */
public final class PayLayoutHolder {
	public Activity activity;

	public LinearLayout headerLayout;
	public LinearLayout contentLayout;
	
	public TextView titleView;

	public PayLayoutHolder(Activity activity) {
		this.activity = activity;
	}
}
