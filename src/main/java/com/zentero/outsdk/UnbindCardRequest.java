/*
 * Holds an unbind-card action: the constructor fixes action to UnbindCard and keeps the Activity
 * and callback in public fields.
 */
package com.zentero.outsdk;

import android.app.Activity;

import com.zentero.framework.HttpLoaderCallback;

public final class UnbindCardRequest {
	public String action;

	public Activity activity;
	public HttpLoaderCallback callback;

	public UnbindCardRequest(Activity activity, HttpLoaderCallback callback) {
		this.action = "UnbindCard";

		this.activity = activity;
		this.callback = callback;
	}
}
