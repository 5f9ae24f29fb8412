/*
 * Shows one of three content layouts inside containerLayout, chosen by the state number given to
 * showState, and holds the error tip and width those layouts use. Each layout is built on the
 * first request for its state and then cached, so later calls only swap it back in. The password
 * state wires QCoinPwdClickListener, which reads passwordInput, errorTip, containerLayout and
 * callback from here; the set-password state wires QcoinClickListener.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 360Q币支付模式布局
 */
public final class QCoinView {
    // ModuleQCoin LogTag
    private final String logTag = "ModuleQCion";
    private int panelWidth;
    /**
     * Top margin between stacked children, read only when a state layout is first built, so
     * changing it later does not move views already made; it is 0 unless set from outside.
     */
    public int topMargin;
    // error tip popup
    public BubbleView errorTip;
    public Activity activity;
    ViewCallback callback;
    private ResourceLoader imageLoader;
    /**
     * Must be set before showState is called, since every handled state clears and fills it.
     */
    public LinearLayout containerLayout;
    public LinearLayout contentLayout;
    public TouchInterceptLayout clickHandler;
    /**
     * Padding on all four sides of the password input, read once when that layout is built.
     */
    public int padding;
    public BankCardInfo cashierInfo;
    /**
     * Cached layouts, one per state; each is null until its state is first shown.
     */
    private LinearLayout setPwdLayout;
    private LinearLayout passwordLayout;
    /**
     * Null until state 0 is first shown; QCoinPwdClickListener reads its text and position.
     */
    EditText passwordInput;
    private LinearLayout noMoreLayout;

    public QCoinView(Activity activity, ViewCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.imageLoader = ResourceLoader.getInstance(this.activity);
        this.errorTip = new BubbleView(this.activity);
        this.clickHandler = new TouchInterceptLayout(this, this.activity);

        int outsideWidth = CommonUtils.dipToPx(this.activity, 100.5F)
                + CommonUtils.dipToPx(this.activity, 4.0F)
                + CommonUtils.dipToPx(this.activity, 46.0F);
        // Same rule as the other panels: the shorter screen side minus 100.5 + 4 + 46 = 150.5 dip,
        // so a portrait screen 360 dp wide leaves about 209.5 dp for inputs and buttons.
        if (ScreenSize.getScreenWidth(this.activity) > ScreenSize
                .getScreenHeight(this.activity)) {
            this.panelWidth = (ScreenSize.getScreenHeight(this.activity) - outsideWidth);
        } else {
            this.panelWidth = (ScreenSize.getScreenWidth(this.activity) - outsideWidth);
        }
    }

    /** 隐藏错误提示 */
    public final void hideErrorTip() {
        this.errorTip.setVisibility(View.INVISIBLE);
    }

    /**
     * Only 0, 1 and 2 are handled; any other value leaves containerLayout as it is. The branches
     * test 0, then 2, then 1, and only one can match.
     */
    public final void showState(int state) {
        if (0 == state) {// 已设置密码
            if (passwordLayout == null) {
                passwordLayout = new LinearLayout(activity);
                passwordLayout.setOrientation(LinearLayout.VERTICAL);

                passwordInput = new EditText(activity);
                passwordInput.setPadding(padding, padding, padding, padding);
                passwordInput.setBackgroundDrawable(imageLoader
                        .loadDrawable("bg_edt.9.png"));
                passwordInput.setSingleLine();
                passwordInput.setTextSize(14.0F);
                passwordInput.setTextColor(-13421773);
                passwordInput.setHint(PayMessages.getMessage(TextKey.tip_paypwd));
                // The password variation masks the typed characters.
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                {
                    // Each child is panelWidth wide; the input is 33.5 dip tall and the buttons
                    // and message 40.5 dip.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            panelWidth,
                            CommonUtils.dipToPx(activity, 33.5F));
                    layoutParams.setMargins(0, topMargin, 0, 0);
                    passwordLayout.addView(passwordInput, layoutParams);
                }

                TextView textView = new TextView(activity);
                textView.setTextSize(12.0F);
                textView.setTextColor(Color.GRAY);
                textView.setText(PayMessages.getMessage(TextKey.tip_findpwdway));
                passwordLayout.addView(textView);

                TextView submitButton = new TextView(activity);
                // The button is passed to its own listener so the listener can disable it on
                // submit.
                submitButton.setOnClickListener(new QCoinPwdClickListener(
                        this, submitButton));
                imageLoader
                        .setBackgroundSelector(submitButton, "btn_nor.9.png",
                                "btn_press.9.png", "btn_nor.9.png");
                submitButton.setGravity(Gravity.CENTER);
                submitButton.setTextColor(Color.WHITE);
                submitButton.setTextSize(16.0F);
                submitButton.setText(PayMessages
                        .getMessage(TextKey.paymode_btn_nor));
                {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            panelWidth,
                            CommonUtils.dipToPx(activity, 40.5F));
                    layoutParams.topMargin = topMargin;
                    passwordLayout.addView(submitButton, layoutParams);
                }
            }
            // removeAllViews detaches the cached layout first if it is already shown here, so
            // addView does not fail on a view that still has a parent.
            containerLayout.removeAllViews();
            containerLayout.addView(passwordLayout);
        } else if (2 == state) {// 钱包中也没钱了
            if (noMoreLayout == null) {
                noMoreLayout = new LinearLayout(activity);
                noMoreLayout.setOrientation(LinearLayout.VERTICAL);

                TextView textView = new TextView(activity);
                textView.setTextSize(16.0F);
                textView.setTextColor(-2555904);
                textView.setText(PayMessages.getMessage(TextKey.tip_nomore));
                noMoreLayout.addView(textView);

                textView = new TextView(activity);
                textView.setTextSize(12.0F);
                textView.setTextColor(Color.GRAY);
                // fromHtml joins two messages around a colored span, so the middle text shows in a
                // different color from the rest.
                textView.setText(Html.fromHtml(PayMessages.getMessage(TextKey.tip_nomore2)
                        + "<font color='#396ec6'>pay.360.cn</font>" +
                        PayMessages.getMessage(TextKey.tip_nomore3)));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        panelWidth,
                        CommonUtils.dipToPx(activity, 40.5F));
                layoutParams.topMargin = topMargin;
                noMoreLayout.addView(textView, layoutParams);
            }
            containerLayout.removeAllViews();
            containerLayout.addView(noMoreLayout);
        } else if (1 == state) {// 未设置密码
            if (setPwdLayout == null) {
                setPwdLayout = new LinearLayout(activity);
                setPwdLayout.setOrientation(LinearLayout.VERTICAL);

                TextView submitButton = new TextView(activity);
                // This button uses QcoinClickListener, not QCoinPwdClickListener, and is added
                // above its note, while state 0 puts the note below the input.
                submitButton
                        .setOnClickListener(new QcoinClickListener(this, submitButton));
                imageLoader
                        .setBackgroundSelector(submitButton, "btn_nor.9.png",
                                "btn_press.9.png", "btn_nor.9.png");
                submitButton.setGravity(Gravity.CENTER);
                submitButton.setTextColor(Color.WHITE);
                submitButton.setTextSize(16.0F);
                submitButton.setText(PayMessages.getMessage(TextKey.tip_setpwd));
                {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            panelWidth,
                            CommonUtils.dipToPx(activity, 40.5F));
                    layoutParams.topMargin = topMargin;
                    setPwdLayout.addView(submitButton, layoutParams);
                }

                TextView textView = new TextView(activity);
                textView.setTextSize(12.0F);
                textView.setTextColor(Color.GRAY);
                textView.setText(PayMessages.getMessage(TextKey.tip_nopwd));
                setPwdLayout.addView(textView);
            }
            containerLayout.removeAllViews();
            containerLayout.addView(setPwdLayout);
        }
    }
}
