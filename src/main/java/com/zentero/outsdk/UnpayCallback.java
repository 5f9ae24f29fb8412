/*
 * Handles the HTTP reply to a payment of type "MOBILE_UNPAY". The popup is closed first, then
 * error codes 2 to 5 become failure messages. A code-1 payload is handed to handlePayResponse with
 * that type. The triggering view is enabled again after any reply.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class UnpayCallback implements HttpLoaderCallback {
    final PayVerticalControl page;
    final View view;

    UnpayCallback(PayVerticalControl page, View view) {
        this.page = page;
        this.view = view;
    }

    public final void callback(int errorCode, JSONObject payload) {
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
            this.page.handlePayResponse(payload, "MOBILE_UNPAY");
        }

        // This runs after every branch, including -1 and unmatched codes, so the view is never
        // left disabled.
        this.view.setEnabled(true);
    }
}
