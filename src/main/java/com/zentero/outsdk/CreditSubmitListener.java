/*
 * Validates the credit card form and hands its values to payHost when the submit button is tapped.
 * Three paths are tried in order: a visible bind-phone input, then saved cards in
 * orderInfo.bankCards, then a brand-new card. Each path checks fields one at a time and stops at
 * the first failure with a short toast. On success it disables the button and calls
 * showDetailPanel, or showFullPanel with the mode key CREDIT_QUICKPAY, passing an isFullPay flag
 * worked out from recAmount against avoidSmsCodeAmt.
 */
package com.zentero.outsdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zentero.framework.LogUtil;

/**
 *高级信用卡 事件绑定
 */
public final class CreditSubmitListener implements android.view.View.OnClickListener {
	final CreditCardForm form;
	final TextView button;
	
	public CreditSubmitListener(CreditCardForm creditCardForm, TextView submitButton) {
		form = creditCardForm;
		button = submitButton;
	}

	@Override
	public final void onClick(View v) {
		// isShown is true only when the input and all its ancestors are visible, so a hidden
		// bind-phone row sends the tap on to the card branches below.
		if (form.bindPhoneInput != null && form.bindPhoneInput.isShown()) {
			
			String tempCreditPhone = form.creditPhoneInput.getText().toString().trim();
			
			// The duration argument 0 is Toast.LENGTH_SHORT; each failed check shows one toast and
			// the method ends without touching the button.
			if ("".equals(tempCreditPhone)) {
				Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_creditphone), 0).show();
				
			} else {
				if (CommonUtils.isValidPhone(tempCreditPhone) == false) {
					Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_phonenum), 0).show();
					
				} else {
					
					String tempBindPhone = form.bindPhoneInput.getText().toString().trim();
					if ("".equals(tempBindPhone)) {
						Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_creditphone), 0).show();
						
					} else {
						if (CommonUtils.isValidPhone(tempBindPhone) == false) {
							Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_phonenum), 0).show();
							
						} else {
							// Without bankInfo the card number, expiry and CVV are passed as typed
							// with no checks here; only the two phone numbers have been validated.
							if (form.bankInfo == null) {
								button.setEnabled(false);
								
								form.payHost.showDetailPanel(
										button, 
										tempBindPhone, 
										null, 
										form.creditNumberInput.getText().toString().trim(), 
										tempCreditPhone, 
										form.expiryDateInput.getText().toString().trim(), 
										form.lastNumberInput.getText().toString().trim());
							} else {
								
								// With bankInfo the card is identified by its bindId and
								// cardLastNo, so the number input is not read, but expiry and CVV
								// must still pass their checks.
								String tempExpiryDate = form.expiryDateInput.getText().toString().trim();
								if ("".equals(tempExpiryDate)) {
									Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_credit_mmyy), 0).show();
									
								} else {
									if (CommonUtils.isValidExpiryDate(tempExpiryDate) == false) {
										Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_mmyy), 0).show();
										
									} else {
										String tempLastNumber = form.lastNumberInput.getText().toString().trim();
										if ("".equals(tempLastNumber)) {
											Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_credit_avv2), 0).show();
											
										} else {
											if (CommonUtils.isValidCvv(tempLastNumber) == false) {
												Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_avv2), 0).show();
												
											} else {
												// Disabling before the hand-off stops repeat taps
												// from calling showDetailPanel again; nothing in
												// this listener enables the button afterwards.
												button.setEnabled(false);
												
												form.payHost.showDetailPanel(
														button, 
														tempBindPhone, 
														form.bankInfo.bindId, 
														form.bankInfo.cardLastNo, 
														tempCreditPhone, 
														tempExpiryDate, 
														tempLastNumber);
											}
										}
									}
								}
							}
						}
					}
				}
			}
			
		} else if (form.orderInfo.bankCards != null && form.orderInfo.bankCards.size() > 0) {
			//已绑定的
			boolean isFullPay = true;
			{
				// isFullPay starts true and stays true when either string is null or not a number,
				// since the exception is caught and logged. Otherwise it is true when recAmount
				// reaches the limit or the limit is 0: 50 against 100 gives false, while 50
				// against 30 or against 0 gives true.
				try {
					float fAmount = Float.parseFloat(form.orderInfo.recAmount);
					float fLimit = Float.parseFloat(form.orderInfo.avoidSmsCodeAmt);
					isFullPay = fAmount >= fLimit || fLimit == 0;
				} catch (Exception e) {
					LogUtil.e("ModuleCredit", "Exception", e);
				}
			}
			
			// selectedIndex -1 means no saved card is chosen; the typed card fields are used only
			// when the new-card form is shown, otherwise a fixed toast asks the user to pick a
			// card.
			if (form.cardSelector.selectedIndex == -1) {
				if (form.creditForm.isShown()) {
					//新的
					String tempCardNumber = form.creditNumberInput.getText().toString().trim();
					// New-card checks run in this order: number empty, Luhn check, phone empty,
					// phone format, expiry empty, expiry format, CVV empty, CVV format.
					if ("".equals(tempCardNumber)) {
						Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_creditnum), 0).show();
						
					} else {
						if (CommonUtils.isValidLuhn(tempCardNumber) == false) {
							Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_creditnum), 0).show();
							
						} else {
							String credit_phone = form.creditPhoneInput.getText().toString().trim();
							if ("".equals(credit_phone)) {
								Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_creditphone), 0).show();
								
							} else {
								if (CommonUtils.isValidPhone(credit_phone) == false) {
									Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_phonenum), 0).show();
								} else {
									String expiryDate = form.expiryDateInput.getText().toString().trim();
									if ("".equals(expiryDate)) {
										Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_credit_mmyy), 0).show();
									} else {
										if (CommonUtils.isValidExpiryDate(expiryDate) == false) {
											Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_mmyy), 0).show();
											
										} else {
											String lastNumber = form.lastNumberInput.getText().toString().trim();
											
											if ("".equals(lastNumber)) {
												Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_credit_avv2), 0).show();
											} else {
												if (CommonUtils.isValidCvv(lastNumber) == false) {
													Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_avv2), 0).show();
												} else {
													// A new card goes with no BankCardItem, the order's
													// bindPhone, the typed fields and a null amount; the
													// isFullPay computed above is passed through.
													button.setEnabled(false);
													
													//新卡
													form.payHost.showFullPanel(button ,
															"CREDIT_QUICKPAY",
															form.orderInfo.bindPhone, 
															null, 
															tempCardNumber, 
															credit_phone, 
															expiryDate, 
															lastNumber,
															null,
															isFullPay);
												}
											}
										}
									}
								}
							}
						}
					}
				} else {
					Toast.makeText(form.activity, "请选择信用卡支付", 0).show();
				}
			} else {
				// A saved card needs no field checks: the selected BankCardItem and its cardPhone
				// are sent and the typed fields are null. selectedIndex is used as an index into
				// bankCards, so it must be within its size; PayModeItemClickListener sets it from
				// the adapter position.
				button.setEnabled(false);
				
				form.payHost.showFullPanel(button ,
						"CREDIT_QUICKPAY",
						form.orderInfo.bindPhone, 
						(BankCardItem) form.orderInfo.bankCards.get(form.cardSelector.selectedIndex), 
						null, 
						((BankCardItem) form.orderInfo.bankCards.get(form.cardSelector.selectedIndex)).cardPhone, 
						null, 
						null,
						null,
						isFullPay);
			}
			
		} else {
			//全新的
			
			String tempCardNumber = form.creditNumberInput.getText().toString().trim();
			
			// With no saved cards the same eight checks as the new-card path run before anything
			// is sent.
			if ("".equals(tempCardNumber)) {
				Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_creditnum), 0).show();
				
			} else {
				if (CommonUtils.isValidLuhn(tempCardNumber) == false) {
					Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_creditnum), 0).show();
					
				} else {
					String creditPhone = form.creditPhoneInput.getText().toString().trim();
					if ("".equals(creditPhone)) {
						Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_creditphone), 0).show();
						
					} else {
						if (CommonUtils.isValidPhone(creditPhone) == false) {
							Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_phonenum), 0).show();
							
						} else {
							
							String expiryDate = form.expiryDateInput.getText().toString().trim();
							if ("".equals(expiryDate)) {
								Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_credit_mmyy), 0).show();
								
							} else {
								if (CommonUtils.isValidExpiryDate(expiryDate) == false) {
									Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_mmyy), 0).show();
									
								} else {
									String lastNumber = form.lastNumberInput.getText().toString().trim();
									if ("".equals(lastNumber)) {
										Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_no_credit_avv2), 0).show();
										
									} else {
										if (CommonUtils.isValidCvv(lastNumber) == false) {
											Toast.makeText(form.activity, PayMessages.getMessage(TextKey.error_nouse_avv2), 0).show();
											
										} else {
											button.setEnabled(false);
											
											// TextUtils.isEmpty is true for null or "": with no
											// limit set, the amount sent is initSmsCodeAmt when
											// agreeBox is checked and "0" when it is not, and
											// isFullPay is false.
											if (TextUtils.isEmpty(form.orderInfo.avoidSmsCodeAmt)) {
												//高级
												form.payHost.showFullPanel(button ,
														"CREDIT_QUICKPAY",
														form.orderInfo.bindPhone, 
														null, 
														tempCardNumber, 
														creditPhone, 
														expiryDate, 
														lastNumber,
														form.agreeBox.isChecked() ? form.orderInfo.initSmsCodeAmt : "0",
														false);
											} else {
												// There is no zero-limit shortcut here, so the flag
												// is just recAmount >= avoidSmsCodeAmt: 80 against
												// 100 gives false, 100 against 100 gives true; a
												// parse failure leaves it true.
												boolean isFullPay = true;
												{
													try {
														float fAmount = Float.parseFloat(form.orderInfo.recAmount);
														float fLimit = Float.parseFloat(form.orderInfo.avoidSmsCodeAmt);
														isFullPay = fAmount >= fLimit;
													} catch (Exception e) {
														LogUtil.e("ModuleCredit", "Exception", e);
													}
												}
												
												form.payHost.showFullPanel(button ,
														"CREDIT_QUICKPAY",
														form.orderInfo.bindPhone, 
														null, 
														tempCardNumber, 
														creditPhone, 
														expiryDate, 
														lastNumber,
														null,
														isFullPay);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
