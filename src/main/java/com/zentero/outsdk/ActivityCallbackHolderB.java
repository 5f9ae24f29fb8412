/*
 * Plain holder that pairs an Activity with an HttpLoaderCallback in public, mutable fields; the
 * constructor only stores both references.
 */
package com.zentero.outsdk;

import android.app.Activity;

import com.zentero.framework.HttpLoaderCallback;

public final class ActivityCallbackHolderB {
	public Activity activity;
	public HttpLoaderCallback callback;

	public ActivityCallbackHolderB(Activity activity, HttpLoaderCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
}
