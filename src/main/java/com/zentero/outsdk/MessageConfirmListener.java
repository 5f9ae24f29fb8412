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
        if ((!host.changeAmtPage.getCode()
                .equals("")) && (host.changeAmtPage.isCodeLengthValid()))
        {
            String amt = host.pageContainer.accountPage.getNewAvoidSmsCodeAmt();
            host.pageContainer.accountPage.setTmpAvoidSmsCodeAmt(amt);
            host.changeAmtPage.stopCountdown();
            host.pageContainer.hidePopupView();
            host.showLoading();
            HttpLoadThread thread = new SetPayParamRequest(host.activity, host.sendSmsCallback).requestSetPayParam(SetPayParamMode.avoid_smscode_amt, null, amt, host.changeAmtPage.getCode(), host.credentials.key, host.credentials.value);
            host.pendingThreads.add(thread);
            thread.start();
            LogUtil.v("PayVertical", "messageConfirmDialog, setpayparam.requstSetPayParam");
        } else {
            if (host.changeAmtPage.getCode().equals("")) {
                Toast
                        .makeText(host.activity, PayMessages.getMessage(TextKey.no_confirm_code),
                                Toast.LENGTH_SHORT)
                        .show();
            } else if (!host.changeAmtPage.isCodeLengthValid()) {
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
