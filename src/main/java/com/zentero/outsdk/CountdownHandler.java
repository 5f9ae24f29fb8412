/*
 * Takes countdown ticks (what 2) that CountdownTask sends from its timer thread. arg1 1 ends the
 * countdown and re-enables get-code; arg1 2 shows arg2 seconds on the button. The WeakReference
 * lets the dialog be garbage-collected while ticks are pending; after that, ticks are dropped.
 */
package com.zentero.outsdk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CountdownHandler extends Handler {
	WeakReference dialogRef;

	CountdownHandler(ChangeMobileDialog changemobiledialog) {
		super();
		dialogRef = new WeakReference(changemobiledialog);
	}

	@Override
	public final void handleMessage(Message message) {
		ChangeMobileDialog dialog = (ChangeMobileDialog) dialogRef.get();
		if (dialog == null)
			return;
		switch (message.what) {
		case 2:
			if (message.arg1 == 1) {
				dialog.stopCountdown();
				dialog.enableGetCode();
			} else if (message.arg1 == 2) {
				dialog.getCodeButton.setText(message.arg2
						+ PayMessages.getMessage(TextKey.second));
			}
			break;
		default:
			break;
		}

		super.handleMessage(message);
	}
}
