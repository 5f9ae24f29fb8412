/*
 * Handles the reply to a "QIHUCARD" payment. Error codes 2 to 5 show failure messages. For code 1,
 * result_code, result_msg and mer_trade_code are read from the top level of the payload. "0000"
 * shows the result screen with that trade code; otherwise the server message or pay_fail is shown
 * as a failure. The view is re-enabled last.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class QihuCardPayCallback implements HttpLoaderCallback {
    final PayVerticalControl page;
    final View view;

    QihuCardPayCallback(PayVerticalControl parent, View view) {
        this.page = parent;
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
            // A null payload or missing key is only logged; with result_code unread, the failure
            // branch runs.
            try {
                resultCode = payload.getString("result_code");
                resultMsg = payload.getString("result_msg");
                // Unlike the card replies that read record.mer_trade_code, the trade code here
                // sits directly in the payload.
                merTradeCode = payload.getString("mer_trade_code");
            } catch (Exception e) {
                    LogUtil.e("PayVertical", "Exception", e);
            }

            if(resultCode != null && resultCode.equals("0000")) {
                // The trade code goes straight to showResult and is not stored in
                // page.merTradeCode.
                this.page.showResult("QIHUCARD", merTradeCode, true);
            } else {
                failMsg = PayMessages.getMessage(TextKey.pay_fail);
                if(resultMsg == null || resultMsg.equals("")) {
                    resultMsg = failMsg;
                }

                this.page.showFailure(resultMsg);
            }
        }

        this.view.setEnabled(true);
    }
}
