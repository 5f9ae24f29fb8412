/*
 * Click handler that aborts one in-flight request and tears down the change-mobile flow around it
 * before closing the popup.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoadThread;

final class CancelClickListener implements View.OnClickListener
{
    final PayVerticalControl host;
    final HttpLoadThread thread;

    CancelClickListener(PayVerticalControl host, HttpLoadThread thread)
    {
        this.host = host;
        this.thread = thread;
    }

    @Override
    public void onClick(View v)
    {
        // The thread is cancelled and removed from pendingThreads, so the host stops tracking it.
        // The countdown is stopped before the popup hides.
        thread.cancel();
        host.pendingThreads.remove(thread);
        host.changeMobilePage.stopCountdown();
        host.changeMobilePage.doNothing();
        host.pageContainer.hidePopupView();
    }
}
