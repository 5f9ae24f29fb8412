/*
 * Applies countdown ticks on this handler's own thread for a confirm dialog that it holds only
 * weakly, so a queued message does not keep a discarded dialog alive. A message with what 1 and
 * arg1 1 ends the countdown; arg1 2 shows arg2 seconds on the get-code button.
 */
package com.zentero.outsdk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 倒计时处理器
 */
final class CountdownHandler2 extends Handler {
	// 使用弱引用持有CustomMessageConfirmDialog的引用
	WeakReference ownerRef;
	CountdownHandler2(CustomMessageConfirmDialog owner) {
		ownerRef = new WeakReference(owner);
	}

	@Override
	public final void handleMessage(Message msg) {
		CustomMessageConfirmDialog dialog = (CustomMessageConfirmDialog) ownerRef
				.get();
		// Once the dialog has been collected, tick messages are dropped without effect.
		if (dialog != null) {
			switch (msg.what) {
			case 1:
				if (msg.arg1 == 1) {
					dialog.stopCountdown();
					dialog.enableGetCode();
				} else if (msg.arg1 == 2) {
					dialog.getCodeButton.setText(msg.arg2
							+ PayMessages.getMessage(TextKey.second));
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
