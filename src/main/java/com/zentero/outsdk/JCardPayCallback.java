/*
 * Handles the reply to a "JCARD" payment. Error codes 2 to 5 are shown as failures after the popup
 * closes. For code 1 it reads result_code, result_msg and record.mer_trade_code. A "0000" result
 * stores the trade code on the page and shows the result screen; any other result shows the server
 * message or pay_fail. The triggering view is re-enabled last.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class JCardPayCallback implements HttpLoaderCallback {
    final PayVerticalControl page;
    final View view;

    JCardPayCallback(PayVerticalControl page, View view) {
        this.page = page;
        this.view = view;
    }

    public final void callback(int errorCode, JSONObject payload) {
        String failMsg = null;
        String resultCode = null;
        String resultMsg = null;
        String merTradeCode = null;
        this.page.pageContainer.hidePopupView();
        if(errorCode == 2) {
            this.page.showFailure(PayMessages.getMessage(TextKey.net_io));
        } else if(errorCode == 3) {
            this.page.showFailure(PayMessages.getMessage(TextKey.net_timeout));
        } else if(errorCode == 5) {
            this.page.showFailure(PayMessages.getMessage(TextKey.net_ex));
        } else if(errorCode == 4) {
            this.page.showFailure(PayMessages.getMessage(TextKey.net_nullpointer));
        } else if(errorCode == -1) {
            ;
        } else if(errorCode == 1) {
            // Any failed read, including a null payload, is logged only and leaves the remaining
            // fields null. For example, a reply without "record" still yields resultCode and
            // resultMsg.
            try {
                resultCode = payload.getString("result_code");
                resultMsg = payload.getString("result_msg");
                merTradeCode = payload.getJSONObject("record").getString("mer_trade_code");
            } catch (Exception e) {
                LogUtil.e("PayVertical", "Exception", e);
            }

            // A missing result_code is treated as failure, the same as a non-"0000" code.
            if(resultCode != null && resultCode.equals("0000")) {
                this.page.merTradeCode = merTradeCode;
                this.page.showResult("JCARD", this.page.merTradeCode, true);
            } else {
                failMsg = PayMessages.getMessage(TextKey.pay_fail);
                // pay_fail replaces a null or empty server message before showFailure is called.
                if(resultMsg == null || resultMsg.equals("")) {
                    resultMsg = failMsg;
                }

                this.page.showFailure(resultMsg);
            }
        }

        this.view.setEnabled(true);
    }
}
