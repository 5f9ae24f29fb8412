/*
 * Handles the reply to a "MOBILE_QCOIN" payment. After closing the popup, error codes 2 to 5 show
 * failure messages. For code 1 it reads result_code, result_msg and record.mer_trade_code and
 * picks one of three outcomes. "0000" shows the result screen with false as its last argument,
 * "8805" calls showError with the message, and any other or missing code shows a failure. The view
 * is re-enabled last.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class QcoinPayCallback implements HttpLoaderCallback {
    final PayVerticalControl page;
    final View view;

    QcoinPayCallback(PayVerticalControl page, View view) {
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
            // A null payload skips the reads, which leaves resultCode null, so the branch below
            // shows a failure with the pay_fail text.
            if(payload != null) {
                try {
                    resultCode = payload.getString("result_code");
                    resultMsg = payload.getString("result_msg");
                    merTradeCode = payload.getJSONObject("record").getString("mer_trade_code");
                } catch (Exception e) {
                    LogUtil.e("PayVertical", "Exception", e);
                }
            }

            // The fallback is applied before branching, so both the "8805" path and the failure
            // paths show pay_fail when the server message is missing or empty.
            failMsg = PayMessages.getMessage(TextKey.pay_fail);
            if(resultMsg == null || resultMsg.equals("")) {
                resultMsg = failMsg;
            }

            if(resultCode != null) {
                if(resultCode.equals("0000")) {
                    // The trade code is stored on the page first and read back from there by
                    // showResult.
                    this.page.merTradeCode = merTradeCode;
                    this.page.showResult("MOBILE_QCOIN", this.page.merTradeCode, false);
                } else if(resultCode.equals("8805")) {
                    this.page.showError(resultMsg, false);
                } else {
                    this.page.showFailure(resultMsg);
                }
            } else {
                this.page.showFailure(resultMsg);
            }
        }

        this.view.setEnabled(true);
    }
}
