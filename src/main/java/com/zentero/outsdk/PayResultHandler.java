/*
 * Main-thread handler that turns payment plugin messages into success or failure screens on the
 * host. It holds only a weak reference, so messages that arrive after the host is gone are logged
 * and dropped.
 */
package com.zentero.outsdk;

import android.os.Handler;
import android.os.Message;

import com.zentero.framework.LogUtil;

import java.lang.ref.WeakReference;

final class PayResultHandler extends Handler
{
    WeakReference ref;

    PayResultHandler(PayVerticalControl host)
    {
        ref = new WeakReference(host);
    }

    @Override
    public void handleMessage(Message msg) {
        PayVerticalControl host = (PayVerticalControl) ref.get();
        if (host == null)
        {
            LogUtil.d("PayVertical", "the class is done");
            return;
        }
        switch (msg.what) {
            // Message 1 carries a result string. The status is the text between "resultStatus={"
            // and "};memo=", so "resultStatus={9000};memo=..." yields "9000".
            case 1:
                String result = ((String) msg.obj);
                String resultStatus = null;

                LogUtil.d("PayVertical", result);
                try {
                    // If "};memo=" is absent or the string is null, the call throws. The exception
                    // is caught and leaves the status null, which counts as failure.
                    int index0 = result.indexOf("resultStatus=");
                    int index1 = result.indexOf("};memo=");
                    resultStatus = result.substring(index0 + "resultStatus={".length(), index1);
                } catch (Exception ex) {
                    LogUtil.e("PayVertical", "Exception", ex);
                }
                if ((resultStatus != null) && (resultStatus.equals("9000")))
                    PayVerticalControl.showPaySuccess(host, "MOBILE_ZFB", host.merTradeCode, false);
                else {
                    host.showFailure(PayMessages.getMessage(TextKey.pay_plug_fail));
                }
                break;
            case 100://RESULT_SUCCESS
                LogUtil.d("PayVertical", "RESULT_SUCCESS");
                PayVerticalControl.showPaySuccess(host, "WAP_ZFB", host.merTradeCode, false);
                break;
            case 200://RESULT_FAILED
                LogUtil.d("PayVertical", "RESULT_FAILED");
                // The content is shown again before the failure message.
                host.pageContainer.showContent();
                host.showFailure(PayMessages.getMessage(TextKey.pay_wap_fail));
                break;
        }
        // Other message values only reach this base call.
        super.handleMessage(msg);
    }
}
