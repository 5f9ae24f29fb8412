/*
 * Handles the reply to a set-password request. Error codes 2 to 5 are toasted. For code 1 with
 * "0000" it toasts success, shows the container content, and sets qCoinView's state to 0 when the
 * balance is enough or 2 otherwise, then returns. Any other code-1 outcome, including a null
 * payload, toasts the server message or msg_setpwd_failed. It neither hides the loading view nor
 * re-enables a view.
 */
package com.zentero.outsdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class SetPasswordCallback implements HttpLoaderCallback {
    final PayVerticalControl page;

    SetPasswordCallback(PayVerticalControl parent) {
        this.page = parent;
    }

    public final void callback(int errorCode, JSONObject payload) {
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
        } else if(errorCode == 1) {
            if(payload != null) {
                try {
                    resultCode = payload.getString("result_code");
                    resultMsg = payload.getString("result_msg");
                } catch (JSONException e) {
                    LogUtil.e("PayVertical", "JSONException", e);
                }

                // Only this branch avoids the failure toast below; a missing code or any other
                // code continues past it.
                if(resultCode != null && "0000".equals(resultCode)) {
                    Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.msg_setpwd_success), 0).show();
                    this.page.pageContainer.showContent();
                    if(this.page.pageContainer.payView.isBalanceEnough()) {
                        this.page.pageContainer.payView.qCoinView.showState(0);
                    } else {
                        this.page.pageContainer.payView.qCoinView.showState(2);
                    }

                    // Returning here skips the msg_setpwd_failed toast that follows.
                    return;
                }
            }

            String failMsg = PayMessages.getMessage(TextKey.msg_setpwd_failed);
            // TextUtils.isEmpty covers both null and "". For example, a null payload leaves
            // resultMsg null, so the msg_setpwd_failed text is shown.
            if(TextUtils.isEmpty(resultMsg)) {
                resultMsg = failMsg;
            }

            Toast.makeText(this.page.activity, resultMsg, 0).show();
        }

    }
}
