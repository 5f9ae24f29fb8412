/*
 * Forwards the credit pay order result to the host's shared pay-result handling, reaching the host
 * through the confirm listener that created this callback.
 */
package com.zentero.outsdk;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class CreditPayCallback implements HttpLoaderCallback
{
    final CreditPayConfirmListener parent;

    CreditPayCallback(CreditPayConfirmListener parent)
    {
        this.parent = parent;
    }

    public void callback(int flow, JSONObject data)
    {
        PayVerticalControl.handlePayResult(parent.host, flow, data);
    }
}
