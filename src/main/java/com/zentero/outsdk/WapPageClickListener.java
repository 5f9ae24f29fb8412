/*
 * Click handler that forwards every click to the given ZFBWapPage's onBackPressed.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.outsdk.payview.page.ZFBWapPage;

public final class WapPageClickListener implements View.OnClickListener {
    final ZFBWapPage page;

    public WapPageClickListener(ZFBWapPage zfbwappage) {
        this.page = zfbwappage;
    }

    @Override
    public final void onClick(View view) {
        page.onBackPressed();
    }
}
