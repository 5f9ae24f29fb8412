/*
 * Callbacks the confirm dialog makes for its confirm, cancel and change-mobile actions.
 */
package com.zentero.outsdk;

public abstract interface CodeDialogListener {
	public abstract void onConfirm();
	public abstract void onCancel();
	public abstract void onChangeMobile();
}
