/*
 * Handles the reply to a "MOBILE_CARD" payment. After closing the popup it shows a failure for
 * error codes 2 to 5. For code 1 it reads result_code, result_msg and record.mer_trade_code from
 * the payload. A "0000" result stores the trade code on the page and shows the result screen; any
 * other outcome shows the server's message or a generic payment failure. The originating view is
 * re-enabled in every case.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONObject;

final class CardPayCallback implements HttpLoaderCallback {
    final PayVerticalControl page;
    final View view;

    CardPayCallback(PayVerticalControl page, View view) {
        this.page = page;
        this.view = view;
    }

    public final void callback(int errorCode, JSONObject payload) {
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
            String failMsg;
            // A null payload or a missing key throws, and the exception is only logged; fields not
            // yet read stay null. For example, if "record" is absent, resultCode and resultMsg are
            // set but merTradeCode stays null.
            try {
                resultCode = payload.getString("result_code");
                resultMsg = payload.getString("result_msg");
                merTradeCode = payload.getJSONObject("record").getString("mer_trade_code");
            } catch (Exception e) {
                    LogUtil.e("PayVertical", "Exception", e);
            }

            // A null resultCode, as left by a failed read, counts as failure.
            if(resultCode != null && resultCode.equals("0000")) {
                this.page.merTradeCode = merTradeCode;
                this.page.showResult("MOBILE_CARD", this.page.merTradeCode, true);
            } else {
                failMsg = PayMessages.getMessage(TextKey.pay_fail);
                // If the server sent no message or an empty one, the localized pay_fail text is
                // shown instead.
                if(resultMsg == null || resultMsg.equals("")) {
                    resultMsg = failMsg;
                }
                this.page.showFailure(resultMsg);
            }
        }

        this.view.setEnabled(true);
    }
}
