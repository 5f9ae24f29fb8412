/*
 * WebViewClient for ZFBWapPage that drives the page's progress bar and title while pages load. The
 * progress bar is shown when a page starts and hidden when it finishes or fails; a load error also
 * replaces the title with the alipay_wap_error message. URL loading is decided in
 * shouldOverrideUrlLoading as its comment states.
 */
package com.zentero.outsdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentero.framework.LogUtil;
import com.zentero.outsdk.payview.page.ZFBWapPage;

public final class WapPageWebViewClient extends WebViewClient {
    final ZFBWapPage page;

    public WapPageWebViewClient(ZFBWapPage zfbwappage) {
        page = zfbwappage;
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
        page.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPageStarted(WebView webview, String url,
            Bitmap bitmap) {
        super.onPageStarted(webview, url, bitmap);
        page.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode,
            String description, String failingUrl) {
        // super is not called here; the page reacts only by hiding the bar and changing the title.
        page.progressBar.setVisibility(View.INVISIBLE);
        page.titleBar.setTitle(PayMessages
                .getMessage(TextKey.alipay_wap_error));
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview,
            String url) {
        LogUtil.d("ZFBWapPage", (new StringBuilder()).append("url = ")
                .append(url).toString());
        // A link on the current page's host loads in this same WebView, which carries the pay
        // bridge; any other link opens outside it. Returning true keeps the WebView from loading
        // the URL itself.
        if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(webview.getUrl())).getHost())) {
            // If the current URL is null, String.valueOf makes it the text "null", which has no
            // host; a target without a host, such as tel:, then matches too and loads here.
            webview.loadUrl(url);
        } else {
            try {
                // ACTION_VIEW lets the system choose a handler; if none exists, the exception is
                // logged and the link is dropped, and true is still returned.
                webview.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                LogUtil.e("ZFBWapPage", "ActivityNotFoundException", e);
            }
        }
        return true;
    }
}
