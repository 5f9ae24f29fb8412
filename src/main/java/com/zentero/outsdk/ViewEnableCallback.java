/*
 * Passes each HTTP reply to PayVerticalControl.handlePayResult, then enables the stored view
 * again, whatever the result was.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class ViewEnableCallback implements HttpLoaderCallback {
	final PayVerticalControl page;
	final View view;

	ViewEnableCallback(PayVerticalControl page, View view) {
		this.page = page;
		this.view = view;
	}

	@Override
    public final void callback(int requestResult, JSONObject json) {
		PayVerticalControl.handlePayResult(page, requestResult, json);
		view.setEnabled(true);
	}
}
