/*
 * Forwards a submit result to the host's shared pay-result handler, then re-enables the button.
 * The button is re-enabled whatever the flow value is.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class SubmitButtonCallback implements HttpLoaderCallback
{
    final PayVerticalControl host;
    final View button;

    SubmitButtonCallback(PayVerticalControl host, View button)
    {
        this.host = host;
        this.button = button;
    }

    public void callback(int flow, JSONObject data)
    {
        PayVerticalControl.handlePayResult(host, flow, data);
        button.setEnabled(true);
    }
}
