/*
 * Handles the confirm button of the change-mobile page. When the code and number pass validation,
 * it submits a bindphone request. Otherwise it shows a toast naming the first check that failed.
 */
package com.zentero.outsdk;

import android.view.View;
import android.widget.Toast;

import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.LogUtil;

final class ChangeMobileConfirmListener implements View.OnClickListener
{
    final PayVerticalControl host;

    ChangeMobileConfirmListener(PayVerticalControl host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View v)
    {
        // All three checks must pass: a non-empty code, a valid mobile number and a code of
        // acceptable length.
        if ((!host.changeMobilePage.getConfirmCode().equals(""))
                && (host.changeMobilePage.isMobileValid())
                && (host.changeMobilePage.isCodeLengthValid()))
        {

            // The new number is staged on the account page before the request starts. What happens
            // to it on the reply is left to changeMobileCallback.
            host.pageContainer.accountPage.setTmpBindPhone(host.changeMobilePage.getMobile());
            host.changeMobilePage.stopCountdown();
            host.pageContainer.hidePopupView();
            host.showLoading();
            // The bindphone mode sends the mobile number and code with the credential pair, and
            // the amount argument is left null.
            HttpLoadThread thread = new SetPayParamRequest(host.activity, host.changeMobileCallback).requestSetPayParam(SetPayParamMode.bindphone, host.changeMobilePage.getMobile(), null, host.changeMobilePage.getConfirmCode(), host.credentials.key, host.credentials.value);
            // The thread is added to pendingThreads before it starts, so it is tracked like the
            // host's other requests.
            host.pendingThreads.add(thread);
            thread.start();
            LogUtil.v("PayVertical", "changeMobileDialog, setpayparam.requstSetPayParam");
        } else {
            // The checks run in the same order as above, so an empty code is reported even when
            // the number is also invalid.
            if (host.changeMobilePage.getConfirmCode().equals("")) {
                Toast
                        .makeText(host.activity, PayMessages.getMessage(TextKey.no_confirm_code),
                                Toast.LENGTH_SHORT)
                        .show();

            } else if (!host.changeMobilePage.isMobileValid()) {
                Toast.makeText(host.activity, PayMessages.getMessage(TextKey.no_set_phone),
                        Toast.LENGTH_SHORT).show();
            } else if (!host.changeMobilePage.isCodeLengthValid()) {
                Toast
                        .makeText(host.activity,
                                PayMessages.getMessage(TextKey.wrong_length_confirm_code), Toast.LENGTH_SHORT)
                        .show();
            } else {
                LogUtil.e("PayVertical", "changeMobile, setOnRightBtnClickListener, onClick, not defined!");
            }

        }
    }
}
