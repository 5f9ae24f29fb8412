/*
 * Dialog cancel listener that finishes the Activity it was given, so cancelling the dialog, for
 * example with the back key, closes that screen.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 对话框被取消时结束所在的 Activity
 */
final class ActivityCancelListener implements DialogInterface.OnCancelListener {

    final Activity activity;

    ActivityCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
