/*
 * Click handler for the result view that either ends the activity or just closes the popup.
 */
package com.zentero.outsdk;

import android.view.View;

final class ResultClickListener implements View.OnClickListener
{
    final PayVerticalControl host;
    final boolean finishOnClick;

    ResultClickListener(PayVerticalControl host, boolean finishOnClick)
    {
        this.host = host;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public void onClick(View v)
    {
        if (finishOnClick) {
            // Result code 200 is set for the calling activity before finishing.
            host.activity.setResult(200);
            host.activity.finish();
        } else if(host.pageContainer != null){
            host.pageContainer.hidePopupView();
        }
    }
}
