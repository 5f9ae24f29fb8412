package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

final class PayButtonCallback implements HttpLoaderCallback
{
    final PayVerticalControl host;
    final View button;

    PayButtonCallback(PayVerticalControl paramPayVerticalControl, View paramView)
    {
        host = paramPayVerticalControl;
        button = paramView;
    }

    public void callback(int flow, JSONObject data)
    {
        PayVerticalControl.handlePayResult(host, flow, data);
        button.setEnabled(true);
    }
}
