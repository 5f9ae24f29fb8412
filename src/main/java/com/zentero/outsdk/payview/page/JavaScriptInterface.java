/*
 * Object called by ZFBWapPage's web content. paySuccess records success before calling sendResult,
 * so the handler receives 100.
 */
package com.zentero.outsdk.payview.page;

import android.webkit.JavascriptInterface;

import com.zentero.framework.LogUtil;

class JavaScriptInterface {

    final ZFBWapPage page;

    JavaScriptInterface(ZFBWapPage page) {
        this.page = page;
    }

    @JavascriptInterface
    public void paySuccess() {
        LogUtil.d("ZFBWapPage", "get method paySuccess()");
        page.paySucceeded = true;
        page.sendResult();
    }
}
