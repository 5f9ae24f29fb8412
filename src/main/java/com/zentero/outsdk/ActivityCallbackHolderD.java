/*
 * Plain holder that pairs an Activity with an HttpLoaderCallback in public, mutable fields; the
 * constructor only stores both references.
 */
package com.zentero.outsdk;

import android.app.Activity;

import com.zentero.framework.HttpLoaderCallback;

public final class ActivityCallbackHolderD {
	public Activity activity;
	public HttpLoaderCallback callback;

	public ActivityCallbackHolderD(Activity activity, HttpLoaderCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
}
