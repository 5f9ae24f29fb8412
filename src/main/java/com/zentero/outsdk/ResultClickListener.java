package com.zentero.outsdk;

import android.view.View;

final class ResultClickListener implements View.OnClickListener
{
    final PayVerticalControl host;
    final boolean finishOnClick;

    ResultClickListener(PayVerticalControl paramPayVerticalControl, boolean paramBoolean)
    {
        host = paramPayVerticalControl;
        finishOnClick = paramBoolean;
    }

    @Override
    public void onClick(View v)
    {
        if (finishOnClick) {
            host.activity.setResult(200);
            host.activity.finish();
        } else if(host.pageContainer != null){
            host.pageContainer.hidePopupView();
        }
    }
}
