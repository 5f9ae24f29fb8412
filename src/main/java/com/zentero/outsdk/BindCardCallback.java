/*
 * Handles the server reply to a bind-card query for PayVerticalControl. Network failure codes
 * become error messages, while a success code is parsed into a BankCardInfo holding a list of
 * BankCardItem entries. The raw record entries are checked with CommonUtils.verifySign against
 * owner.credentials.value before anything is shown. A verified reply fills owner.pageContainer
 * with the order data, lists the pay modes and clicks the first one. The loading view is hidden at
 * the end of every path.
 */
package com.zentero.outsdk;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BindCardCallback implements HttpLoaderCallback {
    final PayVerticalControl owner;

    BindCardCallback(PayVerticalControl owner) {
        this.owner = owner;
    }


    @Override
    public final void callback(int requestResult, JSONObject json) {
        // Codes 2, 3, 5 and 4 each map to their own network message key. Any other value except 1,
        // such as -1, shows nothing and only hides the loading view.
        if (requestResult == 2) {
            owner.showFailure(PayMessages.getMessage(TextKey.net_io));
        } else if (requestResult == 3) {
            owner.showFailure(PayMessages.getMessage(TextKey.net_timeout));
        } else if (requestResult == 5) {
            owner.showFailure(PayMessages.getMessage(TextKey.net_ex));
        } else if (requestResult == 4) {
            owner.showFailure(PayMessages.getMessage(TextKey.net_nullpointer));
        } else if (requestResult != -1 &&
                requestResult == 1) {
            // Collects every record entry as text, so the signature check sees all the key/value
            // pairs the server sent, not just the fields copied into BankCardInfo.
            HashMap<String, String> bindCardInfoMap = new HashMap<String, String>();
            BankCardInfo bindCardInfo = null;
            String errorCode = null;
            String errorMessage = null;
            if (json != null) {
                try {
                    // If result_code is missing, getString throws before result_msg is read, so
                    // both stay null and the generic pay_fail text is shown later.
                    errorCode = json.getString("result_code");
                    errorMessage = json.getString("result_msg");
                } catch (JSONException e) {
                    LogUtil.e("PayVertical", "JSONException", e);
                }
                // Only the code "0000" leads to parsing; any other code leaves bindCardInfo null
                // and takes the failure branch.
                if (errorCode != null && "0000".equals(errorCode)) {
                    bindCardInfo = new BankCardInfo();
                    try {
                        // A missing or malformed bindcards array is only logged. Cards added
                        // before the error stay in the list, and parsing goes on with record.
                        JSONArray jsonArray = json.getJSONArray("bindcards");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BankCardItem card = new BankCardItem();
                            JSONObject bankCardObj = jsonArray.getJSONObject(i);
                            Iterator<String> it = bankCardObj.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = bankCardObj.getString(key);
                                // Unmatched keys are skipped, so a card that lacks a key keeps
                                // null for that field.
                                if ("bindid".equals(key)) {
                                    card.bindId = value;
                                } else if ("cardlastno".equals(key)) {
                                    card.cardLastNo = value;
                                } else if ("banktype".equals(key)) {
                                    card.bankType = value;
                                } else if ("cardphone".equals(key)) {
                                    card.cardPhone = value;
                                } else if ("risklevel".equals(key)) {
                                    card.riskLevel = value;
                                }
                            }
                            bindCardInfo.bankCards.add(card);
                        }
                    } catch (JSONException e) {
                        LogUtil.w("PayVertical", "JSONException", e);
                    }
                    try {
                        // Unlike bindcards, any failure reading record discards the whole result
                        // by nulling bindCardInfo.
                        JSONObject record = json.getJSONObject("record");
                        Iterator<String> it = record.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            String value = record.getString(key);
                            bindCardInfoMap.put(key, value);
                            if ("support_bank".equals(key)) {
                                bindCardInfo.supportBank = value;
                            } else if ("needLogin".equals(key)) {
                                bindCardInfo.needLogin = value;
                            } else if ("logged".equals(key)) {
                                bindCardInfo.logged = value;
                            } else if ("logName".equals(key)) {
                                bindCardInfo.logName = value;
                            } else if ("ts".equals(key)) {
                                bindCardInfo.ts = value;
                            } else if ("product_name".equals(key)) {
                                bindCardInfo.productName = value;
                            } else if ("rec_amount".equals(key)) {
                                bindCardInfo.recAmount = value;
                            } else if ("mer_display_name".equals(key)) {
                                bindCardInfo.merDisplayName = value;
                            } else if ("sign".equals(key)) {
                                bindCardInfo.sign = value;
                            } else if ("card_pay_type".equals(key)) {
                                bindCardInfo.cardPayType = value;
                            } else if ("balance".equals(key)) {
                                bindCardInfo.balance = value;
                            } else if ("haspaypwd".equals(key)) {
                                bindCardInfo.hasPayPwd = value;
                            } else if ("bindphone".equals(key)) {
                                bindCardInfo.bindPhone = value;
                            } else if ("avoid_smscode_amt".equals(key)) {
                                bindCardInfo.avoidSmsCodeAmt = value;
                            } else if ("init_smscode_amt".equals(key)) {
                                bindCardInfo.initSmsCodeAmt = value;
                            }
                        }

                    } catch (JSONException e) {
                        LogUtil.e("PayVertical", "JSONException", e);
                        bindCardInfo = null;
                    }
                }

            }

            if (bindCardInfo == null) {
                String stringResolver = PayMessages.getMessage(TextKey.pay_fail);
                // The server's result_msg is used when it is non-empty. For example, a reply with
                // code "0000" but no record still shows its result_msg, while a reply with no
                // result_code shows pay_fail.
                String prompt = (errorMessage == null || "".equals(errorMessage))? stringResolver : errorMessage;
                owner.showFailure(prompt);
            } else if (!CommonUtils.verifySign(bindCardInfoMap, owner.credentials.value)) {
                String faileMsg = PayMessages.getMessage(TextKey.dialog_vertify_failed);
                owner.showFailure(faileMsg);
            } else {
                // payData and payView.orderInfo refer to the same BankCardInfo object, so a change
                // made through either is seen by both.
                owner.pageContainer.payData = bindCardInfo;
                owner.pageContainer.titleBarView.setRightVisible(true);
                owner.pageContainer.dealInfoView.titleView.setText(owner.pageContainer.payData.productName);
                owner.pageContainer.payView.orderInfo = owner.pageContainer.payData;

                LinkedHashMap<String, String> compatibleTypes = owner.pageContainer.getPayModes(owner.pageContainer.payData.supportBank);

                // fails on a malformed amount before the modes are shown
                try {
                    // A null amount passes the check. "12.50" parses, but "12,50" throws: it shows
                    // pay_fail, hides the loader and returns before any mode is listed, which
                    // skips the final hide.
                    if (owner.pageContainer.payData.recAmount != null) {
                        Float.parseFloat(owner.pageContainer.payData.recAmount);
                    }
                } catch (NumberFormatException e) {
                    owner.showFailure(PayMessages.getMessage(TextKey.pay_fail));
                    owner.pageContainer.loadingView.setVisibility(View.GONE);
                    return;
                }
                owner.pageContainer.modeListView.populateModes(compatibleTypes);

                // default show the first card
                PayModeListView ml = owner.pageContainer.modeListView;
                // With no listed mode, the layout is null or empty and the unsupported message is
                // shown. Otherwise, clicking child 0 runs that row's own click handling to select
                // it.
                boolean hasCards = ml.modeListLayout!= null && ml.modeListLayout.getChildCount() > 0;
                if (hasCards) {
                    owner.pageContainer.modeListView.modeListLayout.getChildAt(0).performClick();
                } else {
                    owner.showFailure(PayMessages.getMessage(TextKey.error_nosupport));
                }
            }
        }
        // Reached on every path except the malformed-amount return, which hides the loader itself.
        owner.pageContainer.loadingView.setVisibility(View.GONE);
    }
}
