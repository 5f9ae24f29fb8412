/*
 * Builds an HttpLoadThread from the request arguments without starting it; callers must call
 * start(), and may later cancel() or clone() it.
 */
package com.zentero.framework;

import android.app.Activity;

import java.util.Map;

/**
 * 创建网络请求线程，返回的线程尚未启动。
 */
public final class HttpCreater {

    public HttpLoadThread create(Activity activity, HttpRequestMode mode, String url,
            Map<String, String> params, Map<String, String> headers, HttpLoaderCallback callback) {
        return new HttpLoadThread(activity, mode, url, params, headers, callback);
    }
}
