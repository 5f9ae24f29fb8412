/*
 * Robolectric tests of the two Alipay paths from the pay screen. The first is the installed Alipay
 * service, with an install prompt when it is absent. The second is the WAP cashier page shown in a
 * WebView. setUp opens a PayScreen with the default token and key, and tearDown closes it.
 * wapWebView uses reflection on PayVerticalControl's private wapPage field to reach that page's
 * WebView.
 */
package com.zentero.outsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlipayPayTest {

    private PayScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = PayScreen.open(PayScreen.TOKEN, PayScreen.SECKEY);
    }

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void alipayServicePaysTheOrderAndTheResultPageShowsIt() throws Exception {
        // Without this, tapping the Alipay button shows the install prompt instead, as the third
        // test checks.
        screen.installAlipay();

        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_zfb));

        // The controller now holds a trade code starting with ZT, so the order was issued before
        // Alipay ran.
        assertTrue(screen.control.merTradeCode.startsWith("ZT"));
        assertTrue(screen.screenTexts().contains(PayMessages.getMessage(TextKey.result_msg_title)));
        assertTrue(screen.resultPageShown());
    }

    @Test
    public void anAlipayAnswerOtherThan9000ShowsPayPlugFail() throws Exception {
        screen.installAlipay();
        // Clicking and waiting only for outstanding requests, without settling, leaves a point
        // after the order request where the server can be stopped.
        PayScreen.find(screen.host.getWindow().getDecorView(), PayMessages.getMessage(TextKey.paymode_btn_zfb)).performClick();
        PayScreen.awaitRequests();
        // the order is issued, then the server is gone before Alipay can pay it
        screen.server.stop();
        screen.settle();

        assertTrue(screen.screenTexts().contains(PayMessages.getMessage(TextKey.pay_plug_fail)));
        assertTrue(!screen.resultPageShown());
    }

    @Test
    public void withoutAlipayTheInstallPromptHandsThePackageToTheInstaller() throws Exception {
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_zfb));

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PayMessages.getMessage(TextKey.alipay_install_hint), shadowOf(prompt).getMessage().toString());
        // No trade code is created while Alipay is missing.
        assertEquals(null, screen.control.merTradeCode);

        // Accepting the prompt must start an ACTION_VIEW package-install intent for temp.apk in
        // the host's cache directory.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.settle();
        Intent install = shadowOf(screen.host.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(screen.host.getCacheDir().getAbsolutePath() + "/temp.apk", install.getData().getPath());
    }

    @Test
    public void wapPagePaidThenBackShowsTheResultPage() throws Exception {
        screen.tapRow("WAP_ZFB");
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_wap_zfb));

        // The last URL loaded into the WAP WebView is the cashier page, whose query is reused for
        // the form and help paths.
        String page = shadowOf(wapWebView()).getLastLoadedUrl();
        // the cashier page's form, then its script
        HttpURLConnection form = (HttpURLConnection) new URL(page.replace("/wap/cashier?", "/wap/pay?")).openConnection();
        // Submits the pay form to the local server as the page would, and it must answer 200.
        form.setRequestMethod("POST");
        assertEquals(200, form.getResponseCode());
        // Calls paySuccess on the interface registered as Android, as the page script would;
        // setAccessible lets the reflective call through even when that class is not public.
        Object android = shadowOf(wapWebView()).getJavascriptInterface("Android");
        Method paySuccess = android.getClass().getMethod("paySuccess");
        paySuccess.setAccessible(true);
        paySuccess.invoke(android);
        screen.settle();

        assertTrue(screen.resultPageShown());
    }

    @Test
    public void onTheWapPageALinkToAnotherHostOpensOutsideIt() throws Exception {
        screen.tapRow("WAP_ZFB");
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_wap_zfb));
        android.webkit.WebView web = wapWebView();
        String sameHost = shadowOf(web).getLastLoadedUrl().replace("/wap/cashier?", "/wap/help?");

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, sameHost);
        // A link on the same host keeps loading inside the WebView, so it becomes the last loaded
        // URL.
        assertEquals(sameHost, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://help.example/wap");

        // A link to another host leaves the WebView's URL unchanged and opens in an external
        // ACTION_VIEW activity.
        assertEquals(sameHost, shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(screen.host.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://help.example/wap", outside.getDataString());
    }

    @Test
    public void backingOutOfTheWapPageWithoutPayingShowsPayWapFail() throws Exception {
        screen.tapRow("WAP_ZFB");
        screen.tap(PayMessages.getMessage(TextKey.paymode_btn_wap_zfb));
        assertNotNull(wapWebView());

        // Going back before any pay signal must show pay_wap_fail.
        screen.back();

        assertTrue(screen.screenTexts().contains(PayMessages.getMessage(TextKey.pay_wap_fail)));
    }

    private android.webkit.WebView wapWebView() throws Exception {
        // wapPage is private, so reflection is the only way to reach the page's WebView here.
        java.lang.reflect.Field f = PayVerticalControl.class.getDeclaredField("wapPage");
        f.setAccessible(true);
        return ((com.zentero.outsdk.payview.page.ZFBWapPage) f.get(screen.control)).webView;
    }
}
