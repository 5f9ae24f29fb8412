/*
 * Runs on the Timer thread once per second, counting the dialog's countdown down and posting the
 * result to its handler: arg1 1 at zero or below, otherwise arg1 2 with the seconds left.
 */
package com.zentero.outsdk;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时任务
 */
final class CountdownTask2 extends TimerTask {
	// 持有CustomMessageConfirmDialog的引用
	final CustomMessageConfirmDialog owner;
	CountdownTask2(CustomMessageConfirmDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void run() {
		owner.countdown--;
		Message msg = owner.handler.obtainMessage();
		msg.what = 1;
		if (owner.countdown <= 0) {
			msg.arg1 = 1;
		} else {
			msg.arg1 = 2;
			msg.arg2 = owner.countdown;
		}
		owner.handler.sendMessage(msg);
	}
}
