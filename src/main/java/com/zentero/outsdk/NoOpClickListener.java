/*
 * The negative-button listener for AlipayInstaller's install dialog. The click runs no code; the
 * dialog's own button handling closes it.
 */
package com.zentero.outsdk;

import android.content.DialogInterface;

/**
 * The implementation makes the dialog does nothing when it's button is clicked
 * 
 *
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {

    final AlipayInstaller installer;

    NoOpClickListener(AlipayInstaller i) {
        installer = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }

}
