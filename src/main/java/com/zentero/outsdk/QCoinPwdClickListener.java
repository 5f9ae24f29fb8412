/*
 * Submit handler for QCoinView's password state: a blank password shows the error tip; otherwise
 * the button is disabled and the password goes to showPanel under MOBILE_QCOIN.
 */
package com.zentero.outsdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Q币支付模式输入密码button事件绑定
 */
final class QCoinPwdClickListener implements View.OnClickListener {
	final QCoinView qcoinView; 
	final TextView button;

	QCoinPwdClickListener(QCoinView qcoinView, TextView button) {
		this.qcoinView = qcoinView; 
		this.button = button;
	}

	@Override
	final public void onClick(View v) {
		String qcpwd = this.qcoinView.passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(qcpwd)) {
			// The input's top is relative to its own parent, so the container's top is added; the
			// tip is placed at the container's right edge.
			this.qcoinView.errorTip.updatePosition(
											this.qcoinView.passwordInput.getTop() + this.qcoinView.containerLayout.getTop(), 
											this.qcoinView.containerLayout.getRight(), 
											PayMessages.getMessage(TextKey.error_pwd_none));
			this.qcoinView.errorTip.setVisibility(View.VISIBLE);
			this.qcoinView.errorTip.bringToFront();
		} else {
			this.button.setEnabled(false);
			
			this.qcoinView.callback.showPanel(this.button, "MOBILE_QCOIN", null, qcpwd, null);
		}
	}
}
