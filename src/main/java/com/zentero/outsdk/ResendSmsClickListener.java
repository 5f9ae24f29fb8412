/*
 * Asks the server for a new bindphone SMS code and tracks the request thread on the host. Replies
 * go to smsCallback, which starts the countdown on success.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.LogUtil;

final class ResendSmsClickListener implements View.OnClickListener
{
    final PayVerticalControl host;

    ResendSmsClickListener(PayVerticalControl host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View v)
    {
        // This uses the phone from the account page, not the number typed on the change-mobile
        // page.
        HttpLoadThread thread = new SendSmsCodeRequest(host.activity, host.smsCallback).requestSendSmsCode(host.pageContainer.accountPage.getPhone(), SmsSendMode.bindphone, host.credentials.key, host.credentials.value);
        host.pendingThreads.add(thread);
        thread.start();
        LogUtil.v("PayVertical", "onclick, changmobile.reqestSendSMSCode");
    }
}
