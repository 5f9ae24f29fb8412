package com.zentero.outsdk;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
    final PayVerticalControl host;

    BackClickListener(PayVerticalControl paramPayVerticalControl)
    {
        host = paramPayVerticalControl;
    }

    @Override
    public void onClick(View v)
    {
        host.pageContainer.hidePopupView();
    }
}
