/*
 * Handles the reply to a request whose success refreshes the account page with updateView(1).
 * Error codes 2 to 5 are shown as short toasts on the activity instead of going through
 * showFailure. For code 1 with a non-null payload it reads result_code and result_msg. On "0000"
 * it logs and refreshes the account page; other codes toast the server message or a fallback. The
 * loading view is hidden at the end of every call.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.Toast;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangeAmountCallback implements HttpLoaderCallback {
    final PayVerticalControl page;

    ChangeAmountCallback(PayVerticalControl parent) {
        this.page = parent;
    }

    public final void callback(int errorCode, JSONObject payload) {
        String failMsg = null;
        String resultCode = null;
        String resultMsg = null;
        this.page.pageContainer.hidePopupView();
        if(errorCode == 2) {
            // A duration of 0 is Toast.LENGTH_SHORT, and it is used by every toast in this
            // handler.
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
            // Code 1 with a null payload shows nothing; only the loading view is hidden below.
            if(payload != null) {
                // If result_code is missing, getString throws before result_msg is read, so both
                // stay null and the changeamt_not_defined toast is shown. If only result_msg is
                // missing, the code is kept and the changeamt_fail fallback applies.
                try {
                    resultCode = payload.getString("result_code");
                    resultMsg = payload.getString("result_msg");
                } catch (JSONException e) {
                    LogUtil.e("PayVertical", "JSONException", e);
                }

                failMsg = PayMessages.getMessage(TextKey.changeamt_fail);
                // An empty or missing message falls back to changeamt_fail; for example,
                // result_code "1234" with result_msg "" toasts the changeamt_fail text.
                if(resultMsg == null || resultMsg.equals("")) {
                    resultMsg = failMsg;
                }

                if(resultCode != null) {
                    if("0000".equals(resultCode)) {
                        LogUtil.v("PayVertical", "\u8bbe\u7f6e\u5b89\u5168\u652f\u4ed8\u53c2\u6570\uff0c\u6210\u529f\uff01");
                        this.page.pageContainer.accountPage.updateView(1);
                    } else if("8802".equals(resultCode)) {
                        Toast.makeText(this.page.activity, resultMsg, 0).show();
                    } else {
                        Toast.makeText(this.page.activity, resultMsg, 0).show();
                    }
                } else {
                    Toast.makeText(this.page.activity, PayMessages.getMessage(TextKey.changeamt_not_defined), 0).show();
                }
            }
        }

        // This is hidden after every branch, including code -1 and codes not matched above.
        this.page.pageContainer.loadingView.setVisibility(View.GONE);
    }
}
