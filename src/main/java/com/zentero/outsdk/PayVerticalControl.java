/*
 * Runs a payment screen for an activity. onCreateControl builds the main page, posts a signed
 * order request and registers an SMS receiver. The ViewCallback methods then turn each user action
 * into either a popup or a signed POST on an HttpLoadThread whose callback object gets this
 * control. Static helpers such as handlePayResult take the control as an argument so that code
 * outside an instance can act on it. The shared state is credentials (key is the session token,
 * value is the signing secret), merTradeCode and pendingThreads. pendingThreads exists only after
 * onCreateControl, and onDestroyControl cancels every thread still in it.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.alrovan.pppayment.InitialAct;

import com.zentero.common.ActivityControlInterface;
import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;
import com.zentero.framework.MD5;
import com.zentero.outsdk.payview.page.ZFBWapPage;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity control for the payment flow.
 */
public final class PayVerticalControl extends BaseActivityControl implements
        ViewCallback, PayDismissListener {

    /**
     * Tag passed to every LogUtil call made here.
     */
    private static String LOG_TAG = "PayVertical";

    /**
     * Each mode string does two jobs: it is sent as the bank_code request parameter, and it is the
     * key that showView, showPanel, showFullPanel, showMessage and handlePayResponse branch on.
     */
    public static final String MODE_CMFUNPAY = "MOBILE_UNPAY";

    public static final String MODE_CMFZFB = "MOBILE_ZFB";

    public static final String MODE_CMFZFB_WAP = "WAP_ZFB";

    /**
     * This mode and the two *_EXPRESS modes share one path: a payOrder request, then InitialAct
     * launched for a result with a per-mode request code.
     */
    public static final String MODE_CMFCMCC = "MOBILE_ALROVAN";

    /**
     * Only this mode is handled by showFullPanel; the bound-card branch also writes the same text
     * as a literal bank_code.
     */
    public static final String MODE_CMFCREDIT = "CREDIT_QUICKPAY";

    public static final String MODE_CMFCREDITPLUG = "CREDIT_EXPRESS";

    public static final String MODE_CMFDEBITPLUG = "DEBIT_EXPRESS";

    /**
     * Mode used by showItem for the amount list and by showPanel and onConfigurationChangedControl
     * for the mobile card panel.
     */
    public static final String MODE_CMFCARD = "MOBILE_CARD";

    public static final String MODE_MOBILE_QCOIN = "MOBILE_QCOIN";

    public static final String MODE_JCARD = "JCARD";

    public static final String MODE_QIHUCARD = "QIHUCARD";

    /**
     * Order code set when a 0000 response carries one, in handlePayResult and in
     * handlePayResponse. It is later passed to showResult as the order number shown on the result
     * page.
     */
    String merTradeCode; // 购买时返回的商家交易码

    /** 会话token和密钥key */
    NameValuePair credentials;

    /** 支付宝跳转使用 */
    private String zfbPayInfo;

    /**
     * Created on the first showLoading call and then reused. The back key is swallowed while it is
     * shown.
     */
    private LoadingLayout loadingPage;

    /**
     * The same object that was passed to the constructor as the control interface, cast to
     * Activity.
     */
    Activity activity;

    /**
     * The intent the constructor reads the token and seckey extras from.
     */
    private Intent intent;

    /** 订单请求回调 **/
    private HttpLoaderCallback orderCallback = new BindCardCallback(this);

    /** 解绑请求回调 **/
    private HttpLoaderCallback unbindCallback = new UnbindCardCallback(this);

    /**
     * Like the other callback fields, it is built once at construction with this control, so every
     * request that uses it reports to the same instance.
     */
    HttpLoaderCallback changeMobileCallback = new ChangeMobileCallback(this);

    HttpLoaderCallback changeAmountCallback = new ChangeAmountCallback(this);

    /** 发送验证码回调 **/
    HttpLoaderCallback smsCallback = new SmsRequestCallback(this);

    /**
     * Created and registered for SMS_RECEIVED in onCreateControl and unregistered in
     * onDestroyControl. It stays null if its construction throws.
     */
    private SmsReceiver smsReceiver;

    /**
     * Counter that resetRetryCount sets back to zero.
     */
    int retryCount;

    // Helper components
    private ResourceLoader imageLoader;

    // Screen manager
    PayMainPage pageContainer;

    /**
     * Created lazily by onEnd. enableCodeInput and the back-key handler check whether it is shown.
     */
    ChangeMobileDialog changeMobilePage;

    /**
     * One dialog shared by sendSmsCode, showDetailPanel and onClose. Each caller replaces its
     * listener and load thread and resets it before showing it, so nothing carries over between
     * flows.
     */
    CustomMessageConfirmDialog codeDialog;

    /**
     * Replaced by a new page on every Q-coin showTextView call. The back key toggles its picker
     * while it is visible.
     */
    SetPasswordPage setPasswordPage;

    /**
     * Built once, but showError replaces its listeners on every call.
     */
    private MessageDialog errorDialog;

    private MessageDialog noteDialog;

    /**
     * Built on the first MOBILE_CARD showItem call, with the items of that call, and reused
     * afterwards.
     */
    private ListView cardListView;

    private MessageDialog exitDialog;

    /**
     * Page for the WAP payment mode. It is built once and shown full size as content by
     * handlePayResponse.
     */
    private ZFBWapPage wapPage;

    /**
     * Set to true just before the external MOBILE_UNPAY activity is started. onResumeControl
     * clears it and reads the payment result only while it is true.
     */
    private boolean awaitingUpompResult;

    /**
     * Every request thread this control starts is added here so onDestroyControl can cancel it.
     * The list is created in onCreateControl, so a request method called before that throws
     * NullPointerException.
     */
    ArrayList pendingThreads;

    public PayVerticalControl(ActivityControlInterface activitycontrol,
            Intent intent) {
        super(activitycontrol);
        // The cast requires the control interface to be an Activity; any other implementation
        // throws ClassCastException here.
        this.activity = (Activity) activitycontrol;
        this.intent = intent;
        String token = intent.getStringExtra("token");
        String key = intent.getStringExtra("seckey");
        // The token extra becomes credentials.key and the seckey extra becomes credentials.value.
        // Every signed request below appends credentials.value to the text it hashes.
        credentials = new NameValuePair(token, key); // 密钥key
        // Shared resource loader. onDestroyControl clears its static fields.
        imageLoader = ResourceLoader.getInstance(this.activity);

    }

    /**
     * 处理支付请求的返回结果
     * @param control 当前控制器
     * @param status 请求状态
     * @param json 返回的数据
     */
    static void handlePayResult(PayVerticalControl control, int status,
            JSONObject json) {
        // Only status 1 means a response body arrived; statuses 2 to 5 each show a network error
        // that stops the flow, and any other status does nothing. merCode stays null unless the
        // record field is read.
        String merCode = null;
        if (status == 2) {
            control.showError(PayMessages.getMessage(TextKey.net_io), true);
        } else if (status == 3) {
            control.showError(PayMessages.getMessage(TextKey.net_timeout), true);
        } else if (status == 5) {
            control.showError(PayMessages.getMessage(TextKey.net_ex), true);
        } else if (status == 4) {
            control.showError(PayMessages.getMessage(TextKey.net_nullpointer),
                    true);
        } else if (status == 1) {
            String code = null;
            String msg = null;
            if (json != null) {
                try {
                    // All three reads share one try. If result_msg is missing, code is already set
                    // but msg stays null and becomes the generic failure text; if only the record
                    // is missing, code and msg are kept and merCode stays null.
                    code = json.getString("result_code");
                    msg = json.getString("result_msg");
                    merCode = json.getJSONObject("record").getString(
                            "mer_trade_code");
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "Exception", e);
                }
            }
            String failMsg = PayMessages.getMessage(TextKey.pay_fail);
            // An empty or missing server message falls back to the pay_fail text, so the dialog is
            // never blank.
            if (msg == null || msg.equals("")) {
                msg = failMsg;
            }
            if (code != null) {
                // 0000 means the payment was accepted. The trade code is stored before
                // queryPayResult so the later result page can show it.
                if (code.equals("0000")) {
                    control.merTradeCode = merCode;
                    control.queryPayResult();
                } else if (code.equals("8805")) {
                    control.pageContainer.hidePopupView();
                    Toast.makeText(control.activity, msg, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    control.showError(msg, true);
                }
            } else {
                control.showError(msg, true);
            }
        }
    }

    static void showPaySuccess(PayVerticalControl control, String mode,
            String orderCode, boolean newBinding) {
        // Passes the arguments on unchanged, so a caller holding only the control can reach the
        // instance method.
        control.showResult(mode, orderCode, newBinding);
    }

    static int resetRetryCount(PayVerticalControl control) {
        // Always returns 0, the value just stored.
        control.retryCount = 0;
        return 0;
    }

    /**
     * 重新启用当前显示的验证码弹框的输入
     */
    static void enableCodeInput(PayVerticalControl control) {
        // Only one popup is visible at a time, so the code dialog is tried first and the
        // change-mobile dialog second; if neither is shown, nothing changes.
        if (control.codeDialog != null && control.codeDialog.isShown()) {
            control.codeDialog.enableGetCode();
            control.codeDialog.enableConfirm();
        } else if (control.changeMobilePage != null
                && control.changeMobilePage.isShown()) {
            control.changeMobilePage.enableGetCode();
            control.changeMobilePage.enableConfirm();
        }
    }

    /**
     * 发送短信
     * @param phoneNum 手机号
     * @param item 银行卡信息
     * @param order 快捷支付表单
     * @param fastCredit 是否绑卡支付
     */
    private void sendSmsCode(String phoneNum, final BankCardItem item,
            CreditPayOrder order, final boolean fastCredit) {
        // Created lazily and reused; the reset below clears what an earlier flow left in it.
        if (codeDialog == null) {
            codeDialog = new CustomMessageConfirmDialog(activity);
        }

        // The thread is built here but started only at the end, after the dialog has been reset
        // and shown and its buttons disabled. enableCodeInput is what turns them back on.
        HttpLoadThread sendSmsCode = new SendSmsCodeRequest(activity,
                smsCallback).requestSendSmsCode(phoneNum, SmsSendMode.pay,
                credentials.key, credentials.value);
        // The confirm action carries the card, the order and the bound-card flag. The unbound path
        // of showFullPanel passes a null item and false.
        codeDialog.setListener(new ConfirmCodeAction(this, item,
                fastCredit, order));
        codeDialog.setLoadThread(sendSmsCode);
        codeDialog.resetDialog();
        codeDialog.showPhoneHint(phoneNum);
        // The change-mobile link is visible in this flow. showDetailPanel and onClose hide it.
        codeDialog.setChangeMobileVisible(true);
        pageContainer.showPopupView(codeDialog, true);
        codeDialog.disableGetCode();
        codeDialog.disableConfirm();
        sendSmsCode.start();
        Toast.makeText(this.activity,
                PayMessages.getMessage(TextKey.requesting_sms),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 成功后显示支付成功页面
     * @param mode 支付方式
     * @param orderCode 订单号
     * @param newBinding 是否绑卡
     */
    void showResult(String mode, String orderCode, boolean newBinding) {
        // The chosen mode is saved under lastpaymode in the default preferences. commit writes it
        // synchronously before the page changes.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lastpaymode", mode);
        editor.commit();
        PayResultPage resultPage = pageContainer.getResultPage();
        // A payment that also bound a new card gets its own title plus an extra message; a plain
        // payment hides that message.
        if (newBinding) {
            resultPage.titleView.setText(PayMessages
                    .getMessage(TextKey.result_msg_card_title));
            resultPage.messageView.setText(PayMessages
                    .getMessage(TextKey.result_msg_content));
            resultPage.messageView.setVisibility(View.VISIBLE);
        } else {
            resultPage.titleView.setText(PayMessages
                    .getMessage(TextKey.result_msg_title));
            resultPage.messageView.setVisibility(View.GONE);
        }
        // The subtitle is the order label followed directly by orderCode, for example label + "A1"
        // gives "labelA1".
        resultPage.subtitleView.setText(PayMessages
                .getMessage(TextKey.result_msg_order) + orderCode);
        PayMainPage container = pageContainer;
        container.resultPage = container.getResultPage();
        // Every child of the root is removed before the result page is added, so the pay page and
        // any popup leave the screen.
        container.rootLayout.removeAllViews();
        container.rootLayout.addView(container.resultPage.rootLayout);
    }

    /**
     * 显示"加载"框
     */
    final void showLoading() {
        if (loadingPage == null) {
            loadingPage = new LoadingLayout(activity);
        }
        // The same loading view is reused each time. onKeyDownControl checks isShown on it to
        // block the back key during a request.
        pageContainer.showPopupView(loadingPage, true);
    }

    final void queryPayResult() {
        // The result of the order query goes to CreditQueryCallback. Only the token and a
        // timestamp are sent.
        ActivityCallbackHolderC holder = new ActivityCallbackHolderC(activity,
                new CreditQueryCallback(this));
        String token = credentials.key;
        String key = credentials.value;
        HttpCreater creater = new HttpCreater();
        HashMap params = new HashMap();
        params.put("token", token);
        // Millisecond timestamp as a decimal string, for example 1000 becomes "1000".
        String ts = "" + System.currentTimeMillis();
        params.put("ts", ts);
        // The signature is computed from token and ts before sign itself is put into the map, so
        // sign is not part of the signed text.
        String sign = CommonUtils.signParams(params, key);
        params.put("sign", sign);
        HttpLoadThread queryThread = creater
                .create(holder.activity, HttpRequestMode.POST,
                        "https://api.payment.example/securePay/tranQry", params,
                        null, holder.callback);
        // Tracked so onDestroyControl can cancel it if the screen closes first.
        pendingThreads.add(queryThread);
        queryThread.start();
    }

    /**
     * Also called by the back-key handler on the main content. A busy credit card form is reset
     * first; otherwise the exit confirmation is shown.
     */
    @Override
    public final void onStart() {
        // 表单忙时重置表单
        if (pageContainer.payView.creditCardForm != null
                && pageContainer.payView.creditCardForm.busy) {
            pageContainer.payView.creditCardForm.resetForm();
        } else {
            // Built once. Cancel and close dismiss it, and confirm goes to FinishClickListener.
            if (exitDialog == null) {
                exitDialog = new MessageDialog(activity,
                        "img_error.png",
                        PayMessages.getMessage(TextKey.confirm),
                        PayMessages.getMessage(TextKey.cancel));
                exitDialog.setMessage(PayMessages
                        .getMessage(TextKey.dialog_exit));
                DismissClickListener dismissClick = new DismissClickListener(
                        this);
                exitDialog.setNegativeListener(dismissClick);
                exitDialog.setCloseListener(dismissClick);
                exitDialog.setPositiveListener(new FinishClickListener(this));
            }
            pageContainer.showPopupView(exitDialog, true);
        }
    }

    /**
     * 具体支付,普通的直接跳转
     * @param view 响应点击事件的view
     * @param mode 支付方式
     */
    @Override
    public final void showView(final View view, final String mode) {
        // The three plugin modes share one request path and differ only in the mode string; every
        // mode not listed is handled in the else branch.
        boolean bankMode;//判断是否为掌上汇通插件支付方式
        if (MODE_CMFCMCC.equals(mode)) {//手机支付
            bankMode = true;
        } else {
            if (MODE_CMFCREDITPLUG.equals(mode)) {//信用卡快捷
                bankMode = true;
            } else {
                if (MODE_CMFDEBITPLUG.equals(mode)) {//储蓄卡快捷
                    bankMode = true;
                } else {
                    bankMode = false;
                }
            }
        }
        if (bankMode) {//如果为掌上汇通插件支付方式
            // PhoneBindCallback keeps the mode and the clicked view, so the response can be handed
            // on with its mode and the button restored.
            ActivityCallbackHolderB holderB = new ActivityCallbackHolderB(
                    activity, new PhoneBindCallback(this, mode, view));

            showLoading();
            String key = credentials.key;
            String value = credentials.value;
            String action = "https://api.payment.example/securePay/payOrder";
            Map params = new HashMap();
            params.put("bank_code", mode);
            String os_version = "" + Build.VERSION.SDK_INT;
            params.put("os_version", os_version);
            params.put("token", key);
            String ts = "" + System.currentTimeMillis();
            params.put("ts", ts);
            // The signature is the MD5 of the fields in alphabetical key order, joined as
            // key=value with &, with the secret appended with no separator. Example: mode
            // MOBILE_UNPAY, os 19, token t, ts 1000, secret s hashes
            // "bank_code=MOBILE_UNPAY&os_version=19&token=t&ts=1000s".
            String sign = MD5.getMD5("bank_code=" + mode + "&os_version="
                    + os_version + "&token=" + key + "&ts=" + ts + value);
            params.put("sign", sign);
            HttpCreater creater = new HttpCreater();
            HttpLoadThread thread = creater
                    .create(holderB.activity,
                            HttpRequestMode.POST, action, params, null,
                            holderB.callback);
            // Every payOrder thread is tracked the same way so it can be cancelled on destroy.
            pendingThreads.add(thread);
            thread.start();
        } else {
            // Same request and signature as the plugin branch, but the response goes to
            // UnpayCallback.
            if (MODE_CMFUNPAY.equals(mode)) {
                UnpayCallback callback = new UnpayCallback(this, view);
                ActivityCallbackHolderD holder = new ActivityCallbackHolderD(
                        activity, callback);

                showLoading();
                String key = credentials.key;
                String value = credentials.value;
                String action = "https://api.payment.example/securePay/payOrder";
                Map params = new HashMap();
                params.put("bank_code", mode);
                String os_version = "" + Build.VERSION.SDK_INT;
                params.put("os_version", os_version);
                params.put("token", key);
                String ts = "" + System.currentTimeMillis();
                params.put("ts", ts);
                String sign = MD5.getMD5("bank_code=" + mode + "&os_version="
                        + os_version + "&token=" + key + "&ts=" + ts + value);
                params.put("sign", sign);
                HttpCreater creater = new HttpCreater();
                HttpLoadThread thread = creater
                        .create(holder.activity, HttpRequestMode.POST, action,
                                params, null, holder.callback);
                pendingThreads.add(thread);
                thread.start();
            } else {

                if (MODE_CMFZFB.equals(mode)) {//支付宝移动版本

                    // 1．查询支付宝服务
                    this.zfbPayInfo = new AlipayInstaller(activity)
                            .findAlipayService();
                    // No service found: the button is re-enabled and no request is sent. No
                    // message is shown here.
                    if (TextUtils.isEmpty(zfbPayInfo)) {//未找到支付宝服务
                        view.setEnabled(true);
                    } else {

                        // 2．请求支付宝订单
                        AlipayMobileCallback callback = new AlipayMobileCallback(
                                this, view);
                        CallbackHolderA holder = new CallbackHolderA(
                                callback);

                        showLoading();
                        String key = credentials.key;
                        String value = credentials.value;
                        String action = "https://api.payment.example/securePay/payOrder";
                        Map params = new HashMap();
                        params.put("bank_code", mode);
                        String os_version = "" + Build.VERSION.SDK_INT;
                        params.put("os_version", os_version);
                        params.put("token", key);
                        String ts = "" + System.currentTimeMillis();
                        params.put("ts", ts);
                        String sign = MD5.getMD5("bank_code=" + mode
                                + "&os_version=" + os_version + "&token=" + key
                                + "&ts=" + ts + value);
                        params.put("sign", sign);
                        HttpCreater creater = new HttpCreater();
                        // This branch and the WAP branch pass the activity directly and not
                        // through a holder activity field.
                        HttpLoadThread thread = creater.create(activity,
                                HttpRequestMode.POST, action, params, null,
                                holder.callback);
                        pendingThreads.add(thread);
                        thread.start();
                    }
                } else {
                    // Same signed payOrder request, answered by AlipayWapCallback. Any mode
                    // matching none of the branches does nothing.
                    if (MODE_CMFZFB_WAP.equals(mode)) {//支付宝WAP版本
                        AlipayWapCallback callback = new AlipayWapCallback(
                                this, view);
                        CallbackHolderB holder = new CallbackHolderB(
                                callback);
                        showLoading();
                        String key = credentials.key;
                        String value = credentials.value;
                        String action = "https://api.payment.example/securePay/payOrder";
                        Map params = new HashMap();
                        params.put("bank_code", mode);
                        String os_version = "" + Build.VERSION.SDK_INT;
                        params.put("os_version", os_version);
                        params.put("token", key);
                        String ts = "" + System.currentTimeMillis();
                        params.put("ts", ts);
                        String sign = MD5.getMD5("bank_code=" + mode
                                + "&os_version=" + os_version + "&token=" + key
                                + "&ts=" + ts + value);
                        params.put("sign", sign);
                        HttpCreater creater = new HttpCreater();
                        HttpLoadThread thread = creater.create(activity,
                                HttpRequestMode.POST, action, params, null,
                                holder.callback);

                        pendingThreads.add(thread);
                        thread.start();
                    }
                }
            }
        }
    }

    /**
     * 具体支付，需要输入信息的
     * @param view Button
     * @param mode 支付方式
     * @param bindPhone 绑定手机号码
     * @param item 银行卡信息
     * @param cardNo 卡号
     * @param cardPhone 卡绑定的手机号码
     * @param cardDate 有效期
     * @param cardCvv 安全码
     * @param amount 免短信金额
     * @param canModify 是否先发送验证码
     */
    @Override
    public final void showFullPanel(final View view, final String mode,
            final String bindPhone, final BankCardItem item,
            final String cardNo, final String cardPhone,
            final String cardDate, final String cardCvv,
            final String amount, final boolean canModify) {
        LogUtil.d(LOG_TAG, "bindphone = " + bindPhone + "  bindCard = " + item
                + "  avoid_smscode_amt = " + amount + "  cardphone = "
                + cardPhone + "  sendCode = " + canModify);
        final String phone;
        // The bound phone wins; the card's own phone is used only when no phone is bound.
        if (TextUtils.isEmpty(bindPhone)) {
            phone = cardPhone;
        } else {
            phone = bindPhone;
        }
        //快捷支付的信用卡
        if (MODE_CMFCREDIT.equals(mode)) {
            if (item == null) {
                // A non-null amount selects payment without an SMS code. The amount goes both into
                // the order and to the location listener that continues the flow.
                if (amount != null) {
                    // 4.1 使用免短信支付

                    // 1．build orderinfo
                    CreditPayOrder order = new CreditPayOrder(
                            activity, new SubmitButtonCallback(this, view));
                    order.buildUnbindPayParams(amount, cardPhone, cardNo,
                            cardDate, cardCvv, credentials.key);

                    showLoading();
                    // 2.获取位置信息.
                    DeviceInfo devInfo = new DeviceInfo(activity);
                    PhonePayLocationListener listener = new PhonePayLocationListener(
                            this, order, amount);
                    // The order is not sent here. The location listener receives the order once a
                    // location result arrives.
                    devInfo.getLocation(listener);

                } else {
                    // 4.2 使用短信验证码支付

                    // 1． build orderinfo
                    CreditPayOrder order = new CreditPayOrder(
                            activity, new PayButtonCallback(this, view));
                    // A null amount marks the SMS-code path for an unbound card.
                    order.buildUnbindPayParams(null, cardPhone, cardNo,
                            cardDate, cardCvv, credentials.key);

                    // When canModify is true, the code dialog takes over, so the button is
                    // re-enabled at once. When it is false, the flow goes straight to the location
                    // step with a loading popup.
                    if (canModify) { // 先请求短信验证码
                        view.setEnabled(true);
                        this.sendSmsCode(phone, null, order, false);
                    } else {// 直接请求getLocation
                        showLoading();
                        // 2．获取位置信息.
                        DeviceInfo devInfo = new DeviceInfo(activity);
                        devInfo.getLocation(new LocationRequestCallback(this,
                                order));
                    }
                }
            } else {// 4.3绑定支付

                // Bound-card payment: the parameters are filled in directly, identifying the card
                // only by its bindId, with no card number, date or CVV.
                CreditPayOrder order = new CreditPayOrder(
                        activity, new ViewEnableCallback(this, view));
                String bindId = item.bindId;
                String token = credentials.key;
                order.params = new HashMap();
                // Literal bank code equal to MODE_CMFCREDIT, with pay_type bindpay.
                order.params.put("bank_code", "CREDIT_QUICKPAY");
                order.params.put("pay_type", "bindpay");
                order.params.put("bindid", bindId);
                String os_version = "" + Build.VERSION.SDK_INT;
                order.params.put("os_version", os_version);
                order.params.put("token", token);
                String ts = "" + System.currentTimeMillis();
                order.params.put("ts", ts);
                // Same split as the unbound path: with canModify an SMS code is requested first,
                // passing the item and true; otherwise the location step starts.
                if (canModify) {
                    // 4.3.1. 请求短信验证码
                    view.setEnabled(true);
                    this.sendSmsCode(phone, item, order, true);
                } else {
                    // 4.3.2. 请求location
                    showLoading();
                    // 2．获取位置信息.
                    DeviceInfo devInfo = new DeviceInfo(activity);
                    devInfo.getLocation(new LocationLoadListener(this, order));
                }
            }
        }
    }

    /**
     * 点击进入支付方式
     * @param button 点击的view
     * @param mode 支付方式
     * @param cardNo 卡号
     * @param cardPwd 卡密
     * @param amount 支付金额
     */
    @Override
    public final void showPanel(final View button, final String mode,
            final String cardNo, final String cardPwd, final String amount) {
        // 四,  卡密支付
        // 1.移动卡
        if (MODE_CMFCARD.equals(mode)) {
            // MobileCardPay builds the signed request itself and returns an unstarted thread,
            // which is tracked and then started.
            MobileCardPay mobileCardPay = new MobileCardPay(
                    activity, new CardPayCallback(this, button));
            showLoading();
            HttpLoadThread loader = mobileCardPay.payMobileCard(amount,
                    cardNo, cardPwd, credentials.key, credentials.value);
            pendingThreads.add(loader);
            loader.start();
        } else if (MODE_JCARD.equals(mode)) { // 2.骏卡
            // The card request signs, in alphabetical key order, bank_code, card_number, card_pwd,
            // os_version, token and ts, then appends the secret.
            ActivityCallbackHolderA holder = new ActivityCallbackHolderA(
                    activity, new JCardPayCallback(this, button));
            showLoading();
            String token = credentials.key;
            String key = credentials.value;
            String action = "https://api.payment.example/securePay/payOrder";
            Map params = new HashMap();
            params.put("bank_code", mode);
            params.put("card_number", cardNo);
            params.put("card_pwd", cardPwd);
            String os_version = "" + Build.VERSION.SDK_INT;
            params.put("os_version", os_version);
            params.put("token", token);
            String ts = "" + System.currentTimeMillis();
            params.put("ts", ts);
            // Example: mode JCARD, number n, password p, os 19, token t, ts 1 and secret s hash
            // "bank_code=JCARD&card_number=n&card_pwd=p&os_version=19&token=t&ts=1s".
            String sign = MD5.getMD5("bank_code=" + mode + "&card_number="
                    + cardNo + "&card_pwd=" + cardPwd + "&os_version="
                    + os_version + "&token=" + token + "&ts=" + ts + key);
            params.put("sign", sign);
            HttpCreater creater = new HttpCreater();
            HttpLoadThread thread = creater.create(holder.activity,
                    HttpRequestMode.POST, action, params, null,
                    holder.callback);
            pendingThreads.add(thread);
            thread.start();
        } else if (MODE_MOBILE_QCOIN.equals(mode)) { // 3.Q币支付
            QcoinPayRequest qcoinPayThread = new QcoinPayRequest(
                    activity, new QcoinPayCallback(this, button));
            showLoading();
            // The Q-coin request sends only the password argument plus the credentials; cardNo and
            // amount are not used.
            HttpLoadThread loader = qcoinPayThread.requestQcoinPay(cardPwd,
                    credentials.key, credentials.value);
            pendingThreads.add(loader);
            loader.start();
        } else if (MODE_QIHUCARD.equals(mode)) { // 4.充值卡支付
            QihuCardPayRequest qihuCardPayThread = new QihuCardPayRequest(
                    activity, new QihuCardPayCallback(this, button));
            showLoading();
            // Modes other than these four are ignored.
            HttpLoadThread loader = qihuCardPayThread.requestQihuCardPay(
                    amount, cardNo, cardPwd, credentials.key, credentials.value);
            pendingThreads.add(loader);
            loader.start();
        }
    }

    /**信用卡绑卡支付.
     */
    @Override
    public final void showDetailPanel(final View view, final String mPhone,
            final String mBindID, final String accountNum, final String form,
            final String validate, final String cvv) {
        // The button is re-enabled at once because the code dialog takes over the interaction.
        view.setEnabled(true);
        if (codeDialog == null) {
            codeDialog = new CustomMessageConfirmDialog(activity);
        }
        // Set both before and after resetDialog, so the change-mobile link stays hidden for this
        // flow whatever the reset does.
        codeDialog.setChangeMobileVisible(false);
        HttpLoadThread sendSmsCode = new SendSmsCodeRequest(activity,
                smsCallback).requestSendSmsCode(mPhone, SmsSendMode.pay,
                credentials.key, credentials.value);
        // The confirm listener carries every card field, so the payment request can be built when
        // the code is confirmed.
        codeDialog.setListener(new CreditPayConfirmListener(this,
                mPhone, mBindID, accountNum, form, validate, cvv));
        codeDialog.setLoadThread(sendSmsCode);
        codeDialog.resetDialog();
        codeDialog.showPhoneHint(mPhone);
        codeDialog.setChangeMobileVisible(false);
        pageContainer.showPopupView(codeDialog, true);
        codeDialog.disableGetCode();
        codeDialog.disableConfirm();
        // Unlike onEnd, this thread is handed to the dialog but not added to pendingThreads.
        sendSmsCode.start();

    }

    /**
     * 显示"说明"框
     * @param serverCode 用于确定展示的说明框
     */
    @Override
    public final void showMessage(final String serverCode) {
        String title = null;
        String message = null;
        // Built once with only a confirm button. Confirm and close both use BackClickListener.
        if (noteDialog == null) {
            noteDialog = new MessageDialog(activity, null,
                    PayMessages.getMessage(TextKey.confirm), "");
            BackClickListener backClick = new BackClickListener(this);
            noteDialog.setPositiveListener(backClick);
            noteDialog.setCloseListener(backClick);
        }
        // Only three modes have note texts. For any other code, the title and message set by an
        // earlier call stay on the dialog.
        if (MODE_JCARD.equals(serverCode)) {
            title = PayMessages.getMessage(TextKey.note_jcard);
            message = PayMessages.getMessage(TextKey.note_content_jcard);
        } else if (MODE_CMFCARD.equals(serverCode)) {
            title = PayMessages.getMessage(TextKey.note_card);
            message = PayMessages.getMessage(TextKey.note_content_card);
        } else if (MODE_CMFCREDIT.equals(serverCode)) {
            title = PayMessages.getMessage(TextKey.note_title_credit);
            message = PayMessages.getMessage(TextKey.note_content_creadit);
        }
        if (title != null && message != null) {
            noteDialog.setTitle(title);
            noteDialog.setMessage(message);
        }

        pageContainer.showPopupView(noteDialog, false);
    }

    @Override
    public final void showCode(final String group, final int eventCode) {
        // 成功之后，直接显示主页面。
        if (group.equals(SetPasswordPage.class.getName())) {
            // Only event 200 from the password page returns to the main content; any other code
            // leaves the page showing.
            if (eventCode == 200) {
                pageContainer.showContent();
            }

        } else if (group.equals(UserAccountView.class.getName())) {//修改当前用户返回
            pageContainer.showContent();
        } else if (group.equals(BankCardPage.class.getName())) {//返回到绑定列表
            pageContainer.showContent();

            // Event 100 means a card was unbound. The selector is rebuilt from
            // orderInfo.bankCards, but only if it is currently shown.
            if (eventCode == 100) {//解绑成功
                // prepare card selector
                CreditCardForm cform = pageContainer.payView.creditCardForm;
                if (cform.cardSelector != null
                        && (cform.cardSelector.container.isShown())) {

                    cform.cardSelector.container.removeAllViews();
                    // The selection is cleared before rebuilding so no index points at a removed
                    // card.
                    cform.cardSelector.selectedIndex = -1;
                    int count = cform.orderInfo.bankCards.size();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            BankCardItem item = (BankCardItem) cform.orderInfo.bankCards
                                    .get(i);
                            BankCardItemView cardItem = new BankCardItemView(
                                    cform.activity, item);
                            cform.cardSelector.addItem(cardItem);
                        }
                        // The first remaining card is selected. With no cards left, the list is
                        // hidden and the entry form shown instead.
                        cform.cardSelector.setSelectedIndex(0);
                        cform.cardSelector
                                .setOnItemClickListener(new PayModeItemClickListener(
                                        cform));
                    } else {
                        cform.cardListLayout.setVisibility(View.GONE);
                        cform.setFormVisible(true);
                    }
                }
            }

        }
    }

    /**
     * 显示金额列表
     * @param mode 支付方式
     * @param ar 要执行操作的items
     */
    @Override
    public final void showItem(final String mode, final ArrayTextView ar) {
        // Only MOBILE_CARD has an amount list. It is built on the first call, so later calls keep
        // the first call's items even if ar changes.
        if (MODE_CMFCARD.equals(mode)) {
            if (cardListView == null) {
                cardListView = new ListView(activity);
                cardListView.setCacheColorHint(Color.TRANSPARENT);
                cardListView.setDivider(imageLoader.loadDrawable("img_line.png"));
                imageLoader.setBackground(cardListView, "bg_cover.9.png");
                String[] items = ar.getItems();
                AmountGridAdapter adapter = new AmountGridAdapter(activity,
                        items);
                cardListView.setAdapter(adapter);
                // The click listener gets the adapter, the ArrayTextView and the items, so a
                // choice can be written back to the field.
                cardListView.setOnItemClickListener(new SpinnerItemClickListener(this, adapter, ar, items));
            }
            pageContainer.showPopupView(cardListView, false);

        }
    }

    /**
     * 移动Q币支付，输入文本操作
     * @param mode 支付方式
     * @param payResponse 第一次请求的数据
     * @param view 单击对象 
     */
    @Override
    public final void showTextView(final String mode, final String payResponse,
            final View view) {
        if (MODE_MOBILE_QCOIN.equals(mode)) {
            // The first response text is passed to the password page. The page fills its parent
            // and replaces the content view.
            setPasswordPage = new SetPasswordPage(activity, payResponse, this);
            setPasswordPage.getRootLayout().setLayoutParams(
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.FILL_PARENT,
                            FrameLayout.LayoutParams.FILL_PARENT));
            pageContainer.showContentView(setPasswordPage.getRootLayout());
            view.setEnabled(true);
        }
    }

    /**
     * 初始化支付密码
     * @param loginPwd 登录密码
     * @param payPwd 支付密码
     * @param question 密保问题
     * @param answer 密保答案
     */
    @Override
    public final void showResult(final String loginPwd, final String payPwd, 
            final String question,
            final String answer) {
        showLoading();

        // A LinkedHashMap keeps insertion order, which here matches the alphabetical order used in
        // the signature.
        Map params = new LinkedHashMap();
        String ts = System.currentTimeMillis() + "";
        String encLoginPwd = "";
        String encPayPwd = "";
        String encAnswer = "";
        AesCipher cipher;
        try {
            // The secret is split into its first 16 characters and the rest, used as the two
            // string arguments of a CBC cipher with PKCS5 padding. A secret shorter than 16
            // characters throws inside the try, so all three values stay empty strings.
            cipher = new AesCipher(credentials.value.substring(0,
                    16), credentials.value.substring(16,
                    (credentials.value).length()),"AES/CBC/PKCS5Padding");
            // Each secret is MD5-hashed to hex, encrypted and hex-encoded. The pay password and
            // answer get a fixed prefix before hashing; the login password does not.
            encLoginPwd = HexEncoder.encode(cipher.encrypt(Md5Util
                    .md5Hex(loginPwd)));
            encPayPwd = HexEncoder.encode(cipher.encrypt(Md5Util
                    .md5Hex("360pay360" + payPwd)));
            encAnswer = HexEncoder.encode(cipher.encrypt(Md5Util
                    .md5Hex("360pay360" + answer)));
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "Execption", e);
        }

        // Signed fields in alphabetical order: answer, loginpwd, paypwd, question, token, ts, then
        // the secret. The question is signed and sent in plain text.
        String sign = MD5.getMD5("answer=" + encAnswer + "&loginpwd=" + encLoginPwd
                + "&paypwd=" + encPayPwd + "&question=" + question + "&token="
                + (credentials.key) + "&ts=" + ts + credentials.value);
        params.put("answer", encAnswer);
        params.put("loginpwd", encLoginPwd);
        params.put("paypwd", encPayPwd);
        params.put("question", question);
        params.put("token", credentials.key);
        params.put("ts", ts);
        params.put("sign", sign);
        HttpLoadThread thread = new HttpCreater().create(this.activity, HttpRequestMode.POST,
                "https://api.payment.example/securePay/initQidPaypwd", params, null,
                new SetPasswordCallback(this));
        // The response goes to SetPasswordCallback. The thread is tracked like the others.
        pendingThreads.add(thread);
        thread.start();
    }

    /**
     * 显示错误信息
     * @param message 错误信息
     */
    public final void showError(final String message, final boolean errorStop) {
        // The dialog is created once. Its text is replaced on every call.
        if (errorDialog == null) {
            errorDialog = new MessageDialog(activity,
                    "img_error.png", PayMessages.getMessage(TextKey.confirm),
                    "");
        }
        errorDialog.setMessage(message);
        // set title, reuse the listener for the close button
        errorDialog.setTitle(PayMessages.getMessage(TextKey.app_title));
        // A new listener on each call means the errorStop of the latest call decides what confirm
        // and close do.
        ResultClickListener resultClick = new ResultClickListener(
                this, errorStop);
        errorDialog.setPositiveListener(resultClick);
        errorDialog.setCloseListener(resultClick);
        pageContainer.showPopupView(errorDialog, true);
    }

    /**
     * 处理不同支付方式第一次请求反馈数据
     * @param jsonResult 返回的数据
     * @param mode 支付方式
     */
    public final void handlePayResponse(final JSONObject jsonResult,
            final String mode) {
        // merCode starts as an empty string, so a success without mer_trade_code stores "" and not
        // null.
        String ret_code = null;
        String ret_msg = null;
        String ordersData = null;
        String merCode = "";
        String wapReturnUrl = null;
        HashMap returnValue = new HashMap(); // setting return value

        // 获得返回代码，信息，以及具体值
        if (jsonResult != null) {
            try {
                // Both reads share one try. A missing result_code leaves ret_code null, which is
                // treated as failure below.
                ret_code = jsonResult.getString("result_code");
                ret_msg = jsonResult.getString("result_msg");
            } catch (JSONException e) {
                LogUtil.e(LOG_TAG, "JSONException", e);
            }
            // The record is read only for result 0000. Every field is copied as a string into
            // returnValue, which the signature check uses.
            if (ret_code != null && ret_code.equals("0000")) {
                try {
                    JSONObject obj = jsonResult.getJSONObject("record");
                    Iterator it = obj.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        String val = obj.getString(key);
                        returnValue.put(key, val);
                        if ("paydata".equals(key)) {
                            ordersData = val;
                        } else if ("mer_trade_code".equals(key)) {
                            merCode = val;
                        } else if ("wap_return_url".equals(key)) {
                            wapReturnUrl = val;
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure partway through clears ordersData, so the response counts as
                    // an error even if paydata was already read.
                    ordersData = null;
                    LogUtil.e(LOG_TAG, "JSONException", e);
                }
            }
        }
        // Success requires paydata in the record. A 0000 response without it still ends in the
        // error dialog.
        boolean error = (ordersData == null);
        if (error){
          // return result code not success
            String message = null;
            String template = PayMessages.getMessage(TextKey.pay_fail);
            if (ret_msg == null || ret_msg.equals("")) {
                message = template;
            } else {
                message = ret_msg;
            }
            showError(message, true);
        } else{
                // verify sign
                boolean passVerify = CommonUtils.verifySign(returnValue,
                        credentials.value);
                if (!passVerify) {
                    String errorMsg = PayMessages.getMessage(TextKey.dialog_vertify_failed);
                    showError(errorMsg,true);
                } else{
                    
                    merTradeCode = merCode;
        
                    // The three plugin modes start InitialAct with the order data and an empty
                    // phone. onActivityResultControl maps the request code back to the mode.
                    if (mode.equals(MODE_CMFCMCC)
                            || MODE_CMFCREDITPLUG.equals(mode)
                            || MODE_CMFDEBITPLUG.equals(mode)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, InitialAct.class);
                        bundle.putString("zsht_bundle_orders", ordersData);
                        bundle.putString("zsht_bundle_phone", "");
                        intent.putExtras(bundle);
        
                        // 1048578 is used for CREDIT_EXPRESS, 1048579 for DEBIT_EXPRESS and
                        // 1048577 for the remaining plugin mode. These are the same values
                        // onActivityResultControl switches on.
                        if (MODE_CMFCREDITPLUG.equals(mode)) {
                            activity.startActivityForResult(intent,
                                    1048578);
                        } else {
                            if (MODE_CMFDEBITPLUG.equals(mode)) {
                                activity.startActivityForResult(intent,
                                        1048579);
                            } else {
                                activity.startActivityForResult(intent,
                                        1048577);
                            }
        
                        }
        
                        LogUtil.i(LOG_TAG, "startActivity to 掌上汇通");
        
                    } else {
                        if (MODE_CMFUNPAY.equals(mode)) {
                            // The package name is given to Utils and UPOMP is initialised before
                            // launch. The intent action is the package name followed by "zentero",
                            // and the order text is sent as the xml extra.
                            String bundle = activity.getPackageName();
                            Utils.setPackageName(bundle);
                            UPOMP.init();

                            Intent intentUp = new Intent(bundle+"zentero");
                            Bundle bundleUp = new Bundle();
                            bundleUp.putString("xml", ordersData);
                            intentUp.putExtras(bundleUp);
                            // Set before starting, so the next onResumeControl knows to read
                            // UPOMP.getPayResult.
                            awaitingUpompResult = true;
                            activity.startActivity(intentUp);

                        } else {
                            if (MODE_CMFZFB.equals(mode)) {
                                try {
                                    String orderInfo = ordersData;
                                    LogUtil.v("orderInfo:", orderInfo);
                                    // start the pay.
                                    MobileSecurePayer msp = new MobileSecurePayer();
                                    PayResultHandler rh = new PayResultHandler(this);
        
                                    // The order text, the result handler and the service info
                                    // found in showView go to the payer. A false return or any
                                    // exception shows the failure dialog.
                                    boolean bRet = msp.pay(orderInfo, rh,
                                    		activity, zfbPayInfo);
        
                                    if (bRet) {
                                        // 成功
                                        LogUtil.i(LOG_TAG, "startActivity to 支付宝");
                                    } else {
                                        showError(PayMessages.getMessage(TextKey.pay_fail), true);
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(LOG_TAG, "Exception", e);
                                    showError(PayMessages.getMessage(TextKey.pay_fail), true);
                                }
                            } else {
                                // For WAP mode, paydata is loaded into the page's web view as a
                                // URL. wap_return_url is only logged.
                                if (MODE_CMFZFB_WAP.equals(mode)) {
                                    if (wapPage == null) {
                                        wapPage = new ZFBWapPage(
                                        		activity);
                                    }
                                    wapPage.rootLayout
                                            .setLayoutParams(new FrameLayout.LayoutParams(
                                                    FrameLayout.LayoutParams.FILL_PARENT,
                                                    FrameLayout.LayoutParams.FILL_PARENT));
                                    pageContainer
                                            .showContentView(wapPage.rootLayout);
                                    ZFBWapPage page = wapPage;
                                    PayResultHandler payRH = new PayResultHandler(
                                            this);
                                    LogUtil.d("ZFBWapPage", "callback=" + wapReturnUrl);
                                    // The handler is attached before the load starts, so it is in
                                    // place before the page can produce a result.
                                    page.handler = payRH;
                                    page.webView.loadUrl(ordersData);
                                    page.webView.setFocusable(true);
                                    page.webView.setFocusableInTouchMode(true);
                                    // Focus is requested both ways so the web view can take
                                    // keyboard input right after loading.
                                    page.webView.requestFocus();
                                    page.webView.requestFocusFromTouch();
                                }
                            }
                        }
                    }
                }
        }
    }

    @Override
    public final void onEnd() {
        // 请求修改手机号码的验证码
        LogUtil.v(LOG_TAG, "changeMobile, mobile is : "
                + pageContainer.accountPage.getPhone());
        // Asks for a code in bindphone mode for the phone on the account page. This thread is
        // tracked in pendingThreads, and the cancel listener is also given it.
        HttpLoadThread sendSmsCode = new SendSmsCodeRequest(activity,
                smsCallback).requestSendSmsCode(
                pageContainer.accountPage.getPhone(), SmsSendMode.bindphone,
                credentials.key, credentials.value);
        pendingThreads.add(sendSmsCode);
        sendSmsCode.start();
        Toast.makeText(this.activity,
                PayMessages.getMessage(TextKey.requesting_sms),
                Toast.LENGTH_SHORT).show();
        LogUtil.v(LOG_TAG, "changmobile.reqestSendSMSCode");
        // The dialog is created once. Its listeners, mobile and button state are set again on each
        // call.
        if (changeMobilePage == null) {
            changeMobilePage = new ChangeMobileDialog(activity);
        }

        CancelClickListener cancelClickListener = new CancelClickListener(this,
                sendSmsCode);
        changeMobilePage.setCancelListener(cancelClickListener);
        changeMobilePage.setCloseListener(cancelClickListener);
        changeMobilePage.setConfirmListener(new ChangeMobileConfirmListener(
                this));
        changeMobilePage.setGetCodeListener(new ResendSmsClickListener(this));
        changeMobilePage.setMobile(pageContainer.accountPage.getPhone());
        // Both buttons start disabled. enableCodeInput turns them on again when this dialog is
        // shown.
        changeMobilePage.disableGetCode();
        changeMobilePage.disableConfirm();
        changeMobilePage.reset();
        pageContainer.showPopupView(changeMobilePage, true);
    }

    /**
     * 解绑卡
     * @param id 解绑卡id
     */
    @Override
    public final void onError(final String id) {
        // The card is unbound only when the bank card page exists; otherwise the attempt is logged
        // and nothing is sent.
        BankCardPage cardPage = pageContainer.myBankPage;
        if (cardPage != null) {
            showLoading();
            // The selected id is stored on the page before the request, so the unbind result can
            // be matched to that card.
            cardPage.setSelectedCardId(id);
            UnbindCardRequest req = new UnbindCardRequest(activity,
                    unbindCallback);
            String token = credentials.key;
            String key = credentials.value;
            HashMap params = new HashMap();
            // An empty id is only logged; the request is still sent.
            if (TextUtils.isEmpty(id)) {
                LogUtil.e(req.action, "requstSendSMSCode, bindid is empty!");
            }
            params.put("token", token);
            params.put("bindid", id);
            params.put("imei", new DeviceInfo(req.activity).getDeviceId());
            params.put("ts", "" + System.currentTimeMillis());
            // The signature covers token, bindid, imei and ts, and is added to the map after being
            // computed.
            params.put("sign", CommonUtils.signParams(params, key));
            HttpLoadThread unbindCard = new HttpCreater().create(req.activity,
                    HttpRequestMode.POST,
                    "https://api.payment.example/securePay/unBindCard", params,
                    null, req.callback);
            pendingThreads.add(unbindCard);
            unbindCard.start();
            LogUtil.v(LOG_TAG, "unbindcard.requstUnbindCard");
        } else {
            LogUtil.e(LOG_TAG, "unbindCard, mUserBankCardPage == null");
        }
    }

    /**
     * 请求修改免短信金额
     */
    @Override
    public final void onClose() {
        // 重新请求修改支付金额。
        LogUtil.v(LOG_TAG,
                "changeAMT, mobile is : "
                        + pageContainer.accountPage.getPhone());
        // Asks for a code in avoid_smscode_amt mode, for changing the amount that needs no SMS
        // code, using the account page phone.
        HttpLoadThread sendSmsCode = new SendSmsCodeRequest(activity,
                smsCallback).requestSendSmsCode(
                pageContainer.accountPage.getPhone(),
                SmsSendMode.avoid_smscode_amt, credentials.key,
                credentials.value);
        LogUtil.v(LOG_TAG, "changeamt.reqestSendSMSCode");
        if (codeDialog == null) {
            codeDialog = new CustomMessageConfirmDialog(activity);
        }

        // MessageConfirmListener replaces any listener an earlier payment flow left on the shared
        // dialog.
        codeDialog.setListener(new MessageConfirmListener(this));
        codeDialog.setLoadThread(sendSmsCode);
        codeDialog.resetDialog();
        codeDialog.setChangeMobileVisible(false);
        codeDialog.showPhoneHint(pageContainer.accountPage.getPhone());
        codeDialog.setConfirmText(PayMessages
                .getMessage(TextKey.confirm));

        pageContainer.showPopupView(codeDialog, true);
        codeDialog.disableGetCode();
        codeDialog.disableConfirm();
        sendSmsCode.start();
        Toast.makeText(activity,
                PayMessages.getMessage(TextKey.requesting_sms),
                Toast.LENGTH_SHORT).show();

    }

    public final void showFailure(String errorMsg) {
        // Always treats the failure as stopping the flow.
        showError(errorMsg, true);
    }

    @Override
    public final void onDismiss() {
        LogUtil.d(LOG_TAG,
                "---" + this.activity.getResources().getConfiguration());
        try {
            // getDeclaredMethod searches only the activity's own class, not its superclasses. If
            // setActivityControl is found, it is called with this control.
            Class c = this.activity.getClass();
            Method m = c.getDeclaredMethod("setActivityControl",
                    new Class[] { ActivityControlInterface.class });
            m.invoke(this.activity, this);
        } catch (SecurityException e) {
            // Every reflection failure is only logged; the activity then keeps whatever control it
            // had.
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LogUtil.e(LOG_TAG, e.getMessage(), e);
        } catch (IllegalAccessException e) {
            LogUtil.e(LOG_TAG, e.getMessage(), e);
        } catch (InvocationTargetException e) {
            LogUtil.e(LOG_TAG, e.getMessage(), e);
        }
    }

    @Override
    public final void onActivityResultControl(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResultControl(requestCode, resultCode, data);
        String mode = "MOBILE_ALROVAN";
        // The request code chosen in handlePayResponse is mapped back to its mode, and that mode
        // is saved as lastpaymode. An unknown code is treated as MOBILE_ALROVAN.
        switch (requestCode) {
        case 1048577:
            mode = "MOBILE_ALROVAN";
            LogUtil.e(LOG_TAG, "REQUEST_PPAPPCODE...");
            break;
        case 1048578:
            mode = "CREDIT_EXPRESS";
            LogUtil.e(LOG_TAG, "REQUEST_PALM_CREDIT_APPCODE...");
            break;
        case 1048579:
            mode = "DEBIT_EXPRESS";
            LogUtil.e(LOG_TAG, "REQUEST_PALM_DEPOSIT_APPCODE...");
            break;
        default:
            mode = "MOBILE_ALROVAN";
            LogUtil.e(LOG_TAG, "REQUEST_PPAPPCODE...");
            break;
        }

        // Only result 1 counts as success and shows the result page with merTradeCode. -2 and
        // every other code show the plugin failure dialog.
        switch (resultCode) {
        case -2:
            LogUtil.e(LOG_TAG, "RESULT_PPAPPCODE_FAILED...");
            showError(PayMessages.getMessage(TextKey.pay_plug_fail),
                    true);
            break;
        case 1:
            LogUtil.e(LOG_TAG, "RESULT_PPAPPCODE_OK...");
            showResult(mode, merTradeCode, false);
            break;
        default:
            LogUtil.e(LOG_TAG, "default...");
            showError(PayMessages.getMessage(TextKey.pay_plug_fail), true);
            break;
        }
    }
    
    @Override
    public final void onConfigurationChangedControl(Configuration config) {
        super.onConfigurationChangedControl(config);
        LogUtil.e(LOG_TAG, "onConfigurationChangedControl");
        // After a configuration change, the error tip is hidden on whichever card panel belongs to
        // the selected mode.
        String mode = pageContainer.payView.selectedMode;
        if (MODE_CMFCARD.equals(mode)) {
            pageContainer.payView.mobileCardPanel.hideErrorTip();
        } else if (MODE_JCARD.equals(mode)) {
            pageContainer.payView.jCardView.hideErrorTip();
        } else if (MODE_MOBILE_QCOIN.equals(mode)) {
            pageContainer.payView.qCoinView.hideErrorTip();
        }
    }
    
    @Override
    public final void onCreateControl(Bundle savedInstanceState) {
        // Asks the VM to collect garbage before the large page is built.
        Runtime.getRuntime().gc(); // clean memory
        LogUtil.e(LOG_TAG, "onCreateControl");
        activity.getWindow().setBackgroundDrawable(
                new ColorDrawable(0xfff0f0f0));
        // Must run before any request method, since each one adds its thread to this list.
        pendingThreads = new ArrayList();
        // show root content view
        pageContainer = new PayMainPage(this.activity, credentials, this);
        activity.setContentView(pageContainer.rootLayout);
        // Mode switches on the list view reach this control through PayModeSwitchListener.
        pageContainer.modeListView.listener = new PayModeSwitchListener(
                this);
        // The order fetch signs token, ts and imei with the secret before adding sign. The
        // response goes to orderCallback.
        LinkedHashMap params = new LinkedHashMap();
        String ts = System.currentTimeMillis() + "";
        params.put("token", credentials.key);
        params.put("ts", ts);
        params.put("imei", new DeviceInfo(activity).getDeviceId());
        String sign = CommonUtils.signParams(params,
                credentials.value);
        params.put("sign", sign);
        HttpCreater httpCreater = new HttpCreater();
        HttpLoadThread loader = httpCreater.create(activity,
                HttpRequestMode.POST, "https://api.payment.example/securePay/getOrder",
                params, null, orderCallback);
        pendingThreads.add(loader);
        loader.start();

        // 注册广播接收器
        LogUtil.v(LOG_TAG, "enter myRegitsterBroadcast()");
        try {

            // If the receiver cannot be built, the failure is logged and smsReceiver stays null,
            // so the check below skips registration.
            smsReceiver = new SmsReceiver(this);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "new MessageReceivedManager failed.");
        }
        if ((activity != null) && (smsReceiver != null)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.provider.Telephony.SMS_RECEIVED");
            activity.registerReceiver(smsReceiver, filter);
            LogUtil.e(LOG_TAG, "registerReceiver success.");
        } else {
            LogUtil.e(LOG_TAG, "registerReceiver failed.");
        }
    }

    @Override
    public final void onDestroyControl() {

        // 注销广播接收器
        LogUtil.v(LOG_TAG, "enter myUnRegisterBroadcast()");
        // Unregistered first, so SMS broadcasts stop before the threads are cancelled.
        activity.unregisterReceiver(smsReceiver);

        LogUtil.d(LOG_TAG, "onDestroyControl");
        // Only threads still running are cancelled, then the list is cleared.
        for (Iterator iter = pendingThreads.iterator(); iter.hasNext();) {
            HttpLoadThread loader = (HttpLoadThread) iter.next();
            LogUtil.d(LOG_TAG, "task" + loader.getId() + "   alive = "
                    + loader.isAlive());
            if (loader.isAlive()) {
                loader.cancel();
            }
        }
        pendingThreads.clear();
        // The memory cache is evicted, then the loader's static fields are nulled so they no
        // longer hold the activity context after it is destroyed.
        ImageCacheManager cm = ResourceLoader.cacheManager;
        if (cm.cache != null) {
            cm.cache.evictAll();
            LogUtil.d("ImageCache", "Memory cache cleared");
        }
        // release the loader's static references
        ResourceLoader.context = null;
        ResourceLoader.instance = null;
        ResourceLoader.cacheManager = null;
        System.gc();
        LogUtil.e(LOG_TAG, "attemp to gc");
        super.onDestroyControl();
    }

    /**
     * 处理手机返回键退出
     */
    @Override
    public final boolean onKeyDownControl(final int key, final KeyEvent evt) {

        // The checks run from the topmost view down, and the first visible one consumes the back
        // key. The order decides which view reacts.
        if (KeyEvent.KEYCODE_BACK == key) {
            // loading shown, consume the key
            if (loadingPage != null && loadingPage.isShown()) {
                // The back key is swallowed while a request shows the loading popup, so the user
                // cannot leave mid-request.
                return true;
            }
            
            //pwd picker.
            if(setPasswordPage!=null 
                    && setPasswordPage.getRootLayout()!=null
                    && setPasswordPage.getRootLayout().isShown()){
                // On the password page, back toggles the picker instead of leaving.
                setPasswordPage.togglePicker();
                return true;
            }
            //error dialog     
            if (errorDialog != null && errorDialog.isShown()) {
                // The error dialog can only be closed with its own buttons, so that the errorStop
                // handling runs.
                return true;
            }

            //info dialog
            if (noteDialog != null && noteDialog.isShown()) {
                pageContainer.hidePopupView();
                return true;
            }
            //messageconfirm
            if (changeMobilePage != null 
                    && changeMobilePage.isShown()) {
                pageContainer.hidePopupView();
                return true;
            }
            
            if (codeDialog != null 
                    && codeDialog.isShown()) {
                pageContainer.hidePopupView();
                return true;
            }
            //user account page 
            if (pageContainer.accountPage != null
                    && pageContainer.accountPage.getRootLayout().isShown()) {
                pageContainer.accountPage.onBackClicked();
                return true;
            }

            //my bank card page
            if (pageContainer.myBankPage != null && pageContainer.myBankPage.getRootLayout().isShown()) {
                // Back on the bank card page goes through notifyResultChanged.
                pageContainer.myBankPage.notifyResultChanged();
                return true;
            }

            //card list
            if (cardListView != null && cardListView.isShown()) {
                pageContainer.hidePopupView();
                return true;
            }

            if (exitDialog != null && exitDialog.isShown()) {
                pageContainer.hidePopupView();
                return true;
            }

            //web page
            if (wapPage != null && wapPage.rootLayout != null
                    && wapPage.rootLayout.isShown()) {
                // Back inside the web page is passed to the page itself.
                wapPage.onBackPressed();
                return true;
            }

            // credit card form
            if (pageContainer.payView.creditCardForm != null
                    && pageContainer.payView.creditCardForm.busy) {
                // A busy form is reset first. Only an idle form on the main content leads to the
                // exit dialog through onStart.
                pageContainer.payView.creditCardForm.resetForm();
                return true;
            } else {
                // main content
                if (pageContainer!= null && pageContainer.contentLayout != null && pageContainer.contentLayout.isShown()) {
                    this.onStart();
                    return true;
                }

            }
        }

        LogUtil.d(LOG_TAG, "Key Down!");
        // Keys other than back, and a back press that matched nothing above, go to the base class.
        return super.onKeyDownControl(key, evt);
    }

    @Override
    public final void onResumeControl() {
        super.onResumeControl();
        LogUtil.d(LOG_TAG, "onResumeControl"); 
        if (awaitingUpompResult) {
            // The flag is cleared before the result is read, so the result is handled only once
            // per launch.
            awaitingUpompResult = false;
            String result = UPOMP.getPayResult();
            LogUtil.d(LOG_TAG, "result = " + result);
            
            // An empty result counts as a failed payment.
            if (TextUtils.isEmpty(result)) {
                showError(PayMessages
                        .getMessage(TextKey.pay_plug_fail), true);
            } else {
                try {
                    
                    String star = "<respCode>";
                    String end = "</respCode>";
                    // Takes the text between the respCode tags. For "<respCode>0000</respCode>",
                    // begin is 0 and substring(10, 14) gives "0000". A missing tag makes substring
                    // throw, and the catch shows the failure dialog.
                    int begin = result.indexOf(star);
                    String respCode = result.substring(begin + star.length(), result.indexOf(end));
                    // Only 0000 counts as success; the mode is recorded as MOBILE_UNPAY.
                    if ("0000".equals(respCode)) {
                        showResult(MODE_CMFUNPAY, merTradeCode, false);
                    } else {
                        showError(PayMessages
                                .getMessage(TextKey.pay_plug_fail), true);
                    }
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "Exception", e);
                    showError(PayMessages
                            .getMessage(TextKey.pay_plug_fail), true);
                }
            }
            // UPOMP.init is called again after the result is handled, as it was before launch.
            UPOMP.init();
        }
    }
}
