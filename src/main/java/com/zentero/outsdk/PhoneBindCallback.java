/*
 * Reply handler for a payment whose type string comes from the caller instead of being fixed.
 * Error codes 2 to 5 become failure messages after the popup closes. A code-1 payload goes to
 * handlePayResponse tagged with payType, and the originating view is re-enabled afterwards.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class PhoneBindCallback implements HttpLoaderCallback {
    final PayVerticalControl page;
    /**
     * Passed unchanged to handlePayResponse to label the response.
     */
    final String payType;
    final View view;

    PhoneBindCallback(PayVerticalControl parent, String payType, View view) {
        this.page = parent;
        this.payType = payType;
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
            this.page.handlePayResponse(payload, this.payType);
        }

        this.view.setEnabled(true);
    }
}
