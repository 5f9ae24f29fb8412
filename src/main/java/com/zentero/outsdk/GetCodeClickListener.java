/*
 * Starts a code request when get-code is tapped by calling start on the result of
 * loadThread.clone(). Any exception, including one from a null loadThread, is logged and the tap
 * has no other effect.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.LogUtil;

/**
 * 点击获取验证码事件监听
 */
final class GetCodeClickListener implements View.OnClickListener {
	// 通过持有对话框的引用，来访问对话框的属性和方法
	final CustomMessageConfirmDialog owner;
	GetCodeClickListener(CustomMessageConfirmDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			owner.loadThread.clone().start();
		} catch (Exception e) {
			LogUtil.e(owner.logTag, "Exception", e);
		}
	}
}
