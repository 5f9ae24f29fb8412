/*
 * Holds a single HttpLoaderCallback in a public field that the constructor sets.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;

public final class CallbackHolderA {
	public HttpLoaderCallback callback;

	public CallbackHolderA(HttpLoaderCallback callback) {
		this.callback = callback;
	}
}
