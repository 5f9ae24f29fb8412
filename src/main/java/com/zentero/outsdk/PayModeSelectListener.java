/*
 * Receives the mode key of a tapped payment item from PayModeClickListener.
 */
package com.zentero.outsdk;

/**
 * 支付方式选中监听接口
 */
public interface PayModeSelectListener {
	public void onModeSelected(String payMode);
}
