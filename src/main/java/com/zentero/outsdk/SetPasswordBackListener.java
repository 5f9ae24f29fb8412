/*
 * The back button on the set-password page reports the page's class name with code 200 to the
 * page's listener, which is the same call togglePicker makes.
 */
package com.zentero.outsdk;

import android.view.View;

//返回
final class SetPasswordBackListener implements
        View.OnClickListener {

    SetPasswordBackListener(SetPasswordPage page) {
        this.page = page;
    }

    public void onClick(View view) {
        this.page.listener.showCode(SetPasswordPage.class.getName(), 200);
    }

    final SetPasswordPage page;
}
