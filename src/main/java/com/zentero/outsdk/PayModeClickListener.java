/*
 * Keeps one highlighted item in PayModeListView: each tap resets the previous item, marks the
 * tapped view pressed and reports this item's key to the list's listener.
 */
package com.zentero.outsdk;

import android.view.View;

/**
 * 一站式面板支付模式选择事件绑定
 */
final class PayModeClickListener implements View.OnClickListener {
	final PayModeListView modeList;
	final String mode;

	PayModeClickListener(PayModeListView modeListView, String payMode) {
		modeList = modeListView;
		mode = payMode;
	}
	
	@Override
	final public void onClick(View v) {
		// selectedView is null before the first tap, so there is nothing to reset; tapping the
		// same item again re-presses it and notifies again.
		if (modeList.selectedView == null) {
			modeList.selectedView = v;
		} else {
			modeList.selectedView.setBackgroundDrawable(
				modeList.imageLoader.loadDrawable("bg_paymode_nor.png"));
			modeList.selectedView = v;
		}
		
		modeList.selectedView.setBackgroundDrawable(
			modeList.imageLoader.loadDrawable("bg_paymode_press.png"));
		
		if (modeList.listener != null) {
			modeList.listener.onModeSelected(mode);
		}
	}
}
