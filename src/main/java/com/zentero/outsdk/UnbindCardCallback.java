/*
 * Handles the reply to an unbind-card request. Error codes 2 to 5 are toasted. For code 1 with a
 * payload it reads result_code and result_msg. On "0000" it toasts success and removes the
 * selected card from the container's myBankPage, logging if that page is absent or the removal
 * fails. Other codes toast the server message, a missing code toasts unbind_not_defined, and the
 * loading view is hidden at the end of every call.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.Toast;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class UnbindCardCallback implements HttpLoaderCallback {
    final PayVerticalControl page;

    UnbindCardCallback(PayVerticalControl parent) {
        this.page = parent;
    }

    public final void callback(int errorCode, JSONObject payload) {
        String failMsg = null;
        String resultCode = null;
        String resultMsg = null;
        this.page.pageContainer.hidePopupView();
        if(errorCode == 2) {
            Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.net_io), 0).show();
        } else if(errorCode == 3) {
            Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.net_timeout), 0).show();
        } else if(errorCode == 5) {
            Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.net_ex), 0).show();
        } else if(errorCode == 4) {
            Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.net_nullpointer), 0).show();
        } else if(errorCode == -1) {
            ;
        } else if(errorCode == 1 && payload != null) {
            // A missing result_code stops the reads before result_msg, so both stay null and the
            // unbind_not_defined toast is shown.
            try {
                resultCode = payload.getString("result_code");
                resultMsg = payload.getString("result_msg");
            } catch (JSONException e) {
                LogUtil.e("PayVertical", "JSONException", e);
            }

            // pay_fail is the fallback text here, used when a result code was read but result_msg
            // was missing or empty.
            failMsg = PayMessages.getMessage(TextKey.pay_fail);
            if(resultMsg == null || resultMsg.equals("")) {
                resultMsg = failMsg;
            }

            if(resultCode != null) {
                if("0000".equals(resultCode)) {
                    LogUtil.v("PayVertical", "\u89e3\u7ed1\u94f6\u884c\u5361\uff0c\u6210\u529f\uff01");
                    Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.unbind_card_success), 0).show();
                    BankCardPage boundCards = this.page.pageContainer.myBankPage;
                    if(boundCards != null) {
                        // The card id is taken from the page's selection at the moment the reply
                        // arrives. The selection must therefore still be the card whose unbinding
                        // was requested.
                        boolean success = boundCards.removeBankCardInfo(boundCards.getSelectedCardId());
                        if(!success) {
                            LogUtil.v("PayVertical", "unbindCardCallback, removeBankCard failed!");
                        }
                    } else {
                        LogUtil.v("PayVertical", "unbindCardCallback, mUserBankCardPage == null");
                    }
                } else if("8802".equals(resultCode)) {
                    Toast.makeText(this.page.activity, resultMsg, 0).show();
                } else {
                    Toast.makeText(this.page.activity, resultMsg, 0).show();
                }
            } else {
                Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.unbind_not_defined), 0).show();
            }
        }

        // The loading view is hidden after every branch, including code -1 and unmatched codes.
        this.page.pageContainer.loadingView.setVisibility(View.GONE);
    }
}
