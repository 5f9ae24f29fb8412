/*
 * Single-method listener that HttpLoadThread calls on the UI thread with a result code and the
 * parsed JSON.
 */
package com.zentero.framework;

import org.json.JSONObject;

/**
 * 网络请求回调，在 UI 线程调用。
 * resultCode: 1 收到应答（json 为解析后的内容），2 IO 错误，3 超时，4 空指针，5 其他异常。
 */
public interface HttpLoaderCallback {
    void callback(int resultCode, JSONObject json);
}
