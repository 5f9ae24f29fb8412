/*
 * Holds a single HttpLoaderCallback in a public field that the constructor sets.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;

public final class CallbackHolderB {
	public HttpLoaderCallback callback;

	public CallbackHolderB(HttpLoaderCallback callback) {
		this.callback = callback;
	}
}
