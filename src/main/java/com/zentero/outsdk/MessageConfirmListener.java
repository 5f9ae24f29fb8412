/*
 * Code dialog listener that confirms the avoid-SMS-code amount. A valid code sends an
 * avoid_smscode_amt request with the new amount from the account page. Otherwise a toast says
 * which check failed.
 */
package com.zentero.outsdk;

import android.widget.Toast;

import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.LogUtil;

final class MessageConfirmListener implements CodeDialogListener
{
    final PayVerticalControl host;

    MessageConfirmListener(PayVerticalControl host)
    {
        this.host = host;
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
        if ((!host.codeDialog.getCode()
                .equals("")) && (host.codeDialog.isCodeLengthValid()))
        {
            // The new amount is copied to the temporary slot before sending, and the same value
            // goes into the request.
            String amt = host.pageContainer.accountPage.getNewAvoidSmsCodeAmt();
            host.pageContainer.accountPage.setTmpAvoidSmsCodeAmt(amt);
            // The countdown stops and the dialog closes before the loading view appears.
            host.codeDialog.stopCountdown();
            host.pageContainer.hidePopupView();
            host.showLoading();
            // The phone argument is null in this mode, and the reply goes to changeAmountCallback.
            HttpLoadThread thread = new SetPayParamRequest(host.activity, host.changeAmountCallback).requestSetPayParam(SetPayParamMode.avoid_smscode_amt, null, amt, host.codeDialog.getCode(), host.credentials.key, host.credentials.value);
            host.pendingThreads.add(thread);
            thread.start();
            LogUtil.v("PayVertical", "messageConfirmDialog, setpayparam.requstSetPayParam");
        } else {
            // The empty-code check comes first, so it wins over a length error.
            if (host.codeDialog.getCode().equals("")) {
                Toast
                        .makeText(host.activity, PayMessages.getMessage(TextKey.no_confirm_code),
                                Toast.LENGTH_SHORT)
                        .show();
            } else if (!host.codeDialog.isCodeLengthValid()) {
                Toast
                        .makeText(host.activity,
                                PayMessages.getMessage(TextKey.wrong_length_confirm_code), Toast.LENGTH_SHORT)
                        .show();
            } else {
                LogUtil.e("PayVertical", "messageConfirmDialog, setOnRightBtnClickListener, onClick, not defined!");
            }

        }
    }
}
