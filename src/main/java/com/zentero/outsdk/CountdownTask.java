package com.zentero.outsdk;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It only counts down and posts a message, so no view is touched here.
 */
final class CountdownTask extends TimerTask {
	final ChangeMobileDialog dialog;

	CountdownTask(ChangeMobileDialog changemobiledialog) {
		super();
		dialog = changemobiledialog;
	}

	// Posts a tick: arg1 == 1 when finished, arg1 == 2 with the remaining seconds in arg2.
	@Override
	public final void run() {
		// Starting from 60, the first tick posts 59. The 60th tick reaches 0 and posts finished.
		dialog.countdown--;
		Message msg = dialog.handler.obtainMessage();
		msg.what = 2;
		if (dialog.countdown <= 0) {
			msg.arg1 = 1;
		} else {
			msg.arg1 = 2;
			msg.arg2 = dialog.countdown;
		}
		dialog.handler.sendMessage(msg);
	}
}
