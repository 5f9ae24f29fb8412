package com.zentero.outsdk;

import android.view.View;

/**
 * Callbacks through which the SDK asks its host to show UI: start, end and close notifications,
 * code input, views and panels with order texts, item input panels, results, messages and errors.
 * The interface only passes views and strings, and each implementation decides how to present
 * them.
 */
public interface ViewCallback {

    void onStart();

    void onEnd();

    void showCode(String inputType, int maxInputLength);

    void showTextView(String title, String tipStr, View contentView);

    void onError(String errorMsg);

    /**
     * 显示登录界面
     * 
     * @param contentView 登录界面view
     * @param errorMsg 登录出错信息，如果没有错误信息，为null
     */
    void showView(View contentView, String errorMsg);

    void showMessage(String message);

    void showItem(String itmName, ArrayTextView inputPanel);

    void showResult(String panelName, String resultTitle, String resultMsg, String btnTxt);

    void showPanel(View panelView, String panelName, String desc0, String orderIdStr, String desc1);

    void showDetailPanel(View panelView, String panelName, String desc0, String orderIdStr,
            String desc1, String desc2, String desc3);

    void showFullPanel(View panelView, String panelName, String desc0, BankCardItem bankCardItem,
            String desc1, String price, String currency, String orderIdStr, String desc3,
            boolean isForceShowOrderInfo);

    void onClose();
}
