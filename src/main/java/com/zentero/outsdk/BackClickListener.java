/*
 * Click handler that closes whatever popup the host's page container is showing, without touching
 * requests or countdowns.
 */
package com.zentero.outsdk;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
    final PayVerticalControl host;

    BackClickListener(PayVerticalControl host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View v)
    {
        host.pageContainer.hidePopupView();
    }
}
