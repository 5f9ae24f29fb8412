/*
 * Code dialog listener for an unbound credit card payment. It keeps the card details captured at
 * construction. On confirm, it builds the order parameters and asks DeviceInfo for a location.
 * CreditPayLocationListener then sends the order once that location arrives.
 */
package com.zentero.outsdk;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

final class CreditPayConfirmListener implements CodeDialogListener
{
    final PayVerticalControl host;
    final String bindPhone;
    final String bindId;
    final String cardNo;
    final String cardPhone;
    final String cardExpire;
    final String cvv2;

    CreditPayConfirmListener(PayVerticalControl host, String bindPhone, String bindId, String cardNo, String cardPhone, String cardExpire, String cvv2)
    {
        this.host = host;
        this.bindPhone = bindPhone;
        this.bindId = bindId;
        this.cardNo = cardNo;
        this.cardPhone = cardPhone;
        this.cardExpire = cardExpire;
        this.cvv2 = cvv2;
    }

    @Override
    public void onCancel()
    {
        host.pageContainer.hidePopupView();
    }

    @Override
    public void onChangeMobile()
    {
    }

    @Override
    public void onConfirm()
    {
        // An empty code ends the click silently: the dialog stays open and nothing is sent.
        if (host.codeDialog.getCode().equals("")) {
            return;
        }
        final CreditPayOrder request = new CreditPayOrder(host.activity, new CreditPayCallback(this));
        host.pageContainer.hidePopupView();
        host.showLoading();
        request.params = new HashMap<>();
        request.params.put("bank_code", "CREDIT_QUICKPAY");
        request.params.put("bindphone", bindPhone);
        request.params.put("pay_type", "unbindpay");
        request.params.put("cardphone", cardPhone);
        // bindid is sent only when it is non-empty, so a null or empty id leaves the key out
        // entirely.
        if (!TextUtils.isEmpty(bindId)) {
            request.params.put("bindid", bindId);
        }
        request.params.put("cardno", cardNo);
        request.params.put("cardexpire", cardExpire);
        request.params.put("cvv2", cvv2);
        // The numeric API level is sent as text; for example, 30 becomes "30".
        String osVersion = "" + Build.VERSION.SDK_INT;
        request.params.put("os_version", osVersion);
        request.params.put("token", host.credentials.key);
        // Millisecond timestamp as text. The order itself goes out later, after the location
        // lookup.
        String ts = "" + System.currentTimeMillis();
        request.params.put("ts", ts);
        // the order is sent once the location is known
        new DeviceInfo(host.activity).getLocation(new CreditPayLocationListener(this, request));
    }
}
