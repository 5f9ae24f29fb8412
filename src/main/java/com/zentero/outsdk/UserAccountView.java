/*
 * Builds an account screen entirely in code from a BankCardInfo: the constructor assembles the
 * whole view tree at once, and the host fetches it with getRootLayout. Below a title bar and the
 * user name, it shows either a placeholder when neither a bound phone nor an avoid-SMS-code amount
 * is set, or a card holding a toggle row when the amount is set and a masked-phone row with a
 * modify button when a phone is bound. Changes take two steps: a caller stores a pending value
 * with setTmpBindPhone or setTmpAvoidSmsCodeAmt, then updateView commits it to both this object
 * and the shared BankCardInfo and redraws the matching text. Button clicks go out through the
 * ViewCallback, while getNewAvoidSmsCodeAmt computes the amount the toggle switches to and
 * getPhone picks which phone to use.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentero.framework.LogUtil;

import java.util.List;

/**
 * Each instance owns its own views and pending values, so updateView and the setTmp methods must
 * be called on the same instance that built the screen.
 */
public class UserAccountView {
    private String tag = "UserAccountPage";
    /**
     * The BankCardInfo passed in; updateView writes committed values back into its bindPhone and
     * avoidSmsCodeAmt, so other holders of that object see them.
     */
    private BankCardInfo user = null;
    /**
     * Package-visible so the click listeners can call onEnd and onClose on it directly.
     */
    ViewCallback callback;
    private LinearLayout rootLayout = null;
    private Activity activity;
    private String bindPhone = null;
    /**
     * Pending values set by the setTmp methods, with null meaning nothing pending; updateView
     * moves them into the live fields and onBackClicked drops them.
     */
    private String tmpBindPhone = null;
    private String avoidSmsCodeAmt = null;
    /**
     * Shown in the off state and returned by getNewAvoidSmsCodeAmt as the amount to switch on to.
     */
    private String initAvoidSmsCodeAmt = null;
    private String tmpAvoidSmsCodeAmt = null;
    private String userName = null;
    private List cardList = null;
    // 布局参数
    private int itemMargin = -1;
    /**
     * Both margins stay -1 until the constructor converts 10dp and 30dp to pixels;
     * showBindPhoneView reads itemMargin, so it only works after that step.
     */
    private int sidePadding = -1;
    // 视图
    private TextView bindPhoneText = null;
    private TextView toggleButton = null;
    private TextView smsConfirmText = null;
    private boolean avoidSmsCodeShown = false;
    private boolean bindPhoneShown = false;
    // 资源
    private ResourceLoader drawables;

    /**
     * bindPhone, avoidSmsCodeAmt and initSmsCodeAmt of user must be non-null because their
     * length() is logged below; an empty string instead selects the branches that leave that row
     * out.
     */
    public UserAccountView(Activity activity, BankCardInfo user,
                           ViewCallback callback) {
        this.activity = activity;
        this.user = user;
        this.callback = callback;
        this.bindPhone = user.bindPhone;
        this.avoidSmsCodeAmt = user.avoidSmsCodeAmt;
        this.initAvoidSmsCodeAmt = user.initSmsCodeAmt;
        this.userName = user.logName;
        this.cardList = user.bankCards;
        LogUtil.v(tag, "user.bindphone is :" + this.bindPhone);
        LogUtil.v(tag, "user.bindphone.length is :" + this.bindPhone.length());
        LogUtil.v(tag, "user.avoid_smscode_amt is : " + this.avoidSmsCodeAmt);
        LogUtil.v(tag, "user.avoid_smscode_amt.length is : " + this.avoidSmsCodeAmt.length());
        LogUtil.v(tag, "user.init_avoid_smscode_amt is : " + this.initAvoidSmsCodeAmt);
        LogUtil.v(tag, "user.init_avoid_smscode_amt.length is : " + this.initAvoidSmsCodeAmt.length());
        if (this.cardList == null) {
            LogUtil.v(tag, "user.cardList is null!");
        } else {
            LogUtil.v(tag, "user.cardList.size is : " + this.cardList.size());
        }
        this.drawables = ResourceLoader.getInstance(activity);
        this.avoidSmsCodeShown = false;
        this.bindPhoneShown = false;

        // Vertical stack: the title bar first, then the content column that fills the rest.
        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        CommonUtils.dipToPx(activity, 30f);

        ///////////// Title_Bar Start/////////////////
        RelativeLayout btn = new RelativeLayout(activity);
        drawables.setBackgroundSelector(btn, "", "bg_titlebtn_press.9.png", "");
        btn.setGravity(Gravity.CENTER);
        btn.setId(CommonUtils.nextSequence());
        btn.setLayoutParams(new RelativeLayout.LayoutParams(CommonUtils.dipToPx(activity, 55.5f), CommonUtils.dipToPx(activity, 32.5f)));

        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ScaleType.FIT_XY);
        drawables.setBackground(imageView, "img_back.png");
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(CommonUtils.dipToPx(activity, 24), CommonUtils.dipToPx(activity, 22.5f));
        btn.addView(imageView, imgParams);

        // The back button is handed in as the title bar's left view, and its click reaches
        // onBackClicked through BackClickListener2.
        TitleBarLayout titleBarLayout = new TitleBarLayout(activity, btn, null);
        titleBarLayout.setTitle(PayMessages.getMessage(TextKey.my_account));
        titleBarLayout.setLeftClickListener(new BackClickListener2(this));
        LinearLayout.LayoutParams titleBarLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.dipToPx(activity, 48.5f));
        rootLayout.addView(titleBarLayout, titleBarLayoutParams);
        ///////////// Title_Bar End/////////////////

        LinearLayout userAccountViewLayout = new LinearLayout(activity);
        userAccountViewLayout.setOrientation(LinearLayout.VERTICAL);
        itemMargin = CommonUtils.dipToPx(activity, 10f);
        sidePadding = CommonUtils.dipToPx(activity, 30f);
        // 30dp padding on the left, top and right, none at the bottom.
        userAccountViewLayout.setPadding(sidePadding, sidePadding, sidePadding, 0);
        LinearLayout.LayoutParams layoutCoverLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(userAccountViewLayout, layoutCoverLayoutParams);

        // 用户名
        TextView userNameText = new TextView(activity);
        userNameText.setSingleLine();
        userNameText.setTextColor(0xff333333);
        userNameText.setTextSize(16f);
        userNameText.setText(PayMessages.getMessage(TextKey.user_name) + userName);
        LinearLayout.LayoutParams userNameTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userAccountViewLayout.addView(userNameText, userNameTextParams);
        // TextUtils.isEmpty treats null and empty alike; the placeholder appears only when both
        // values are empty, and if either is set the card branch runs instead.
        if (TextUtils.isEmpty(bindPhone) && TextUtils.isEmpty(avoidSmsCodeAmt)) {
            TextView noSettingText = new TextView(activity);
            noSettingText.setSingleLine();
            noSettingText.setTextColor(0xff333333);
            noSettingText.setTextSize(14f);
            noSettingText.setText(PayMessages.getMessage(TextKey.no_param_set));
            noSettingText.setGravity(Gravity.CENTER);
            drawables.setBackground(noSettingText, "bg_cover.9.png");
            LinearLayout.LayoutParams noSettingTextParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(activity, 80f));
            noSettingTextParams.topMargin = itemMargin;
            userAccountViewLayout.addView(noSettingText, noSettingTextParams);
        } else {
            // 您已设置：
            TextView infoTitleText = new TextView(activity);
            infoTitleText.setSingleLine();
            infoTitleText.setTextColor(0xff333333);
            infoTitleText.setTextSize(12f);
            infoTitleText.setText(PayMessages.getMessage(TextKey.you_have));
            LinearLayout.LayoutParams infoTitleTextParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            infoTitleTextParams.topMargin = itemMargin;
            userAccountViewLayout.addView(infoTitleText, infoTitleTextParams);

            ///////////// layout_cover Start /////////////////
            int padding = CommonUtils.dipToPx(activity, 25);
            LinearLayout layoutCover = new LinearLayout(activity);
            layoutCover.setOrientation(LinearLayout.VERTICAL);
            drawables.setBackground(layoutCover, "bg_cover.9.png");
            layoutCover.setPadding(padding, padding, padding, padding);
            LinearLayout.LayoutParams layoutCoverParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutCoverParams.topMargin = itemMargin;
            userAccountViewLayout.addView(layoutCover, layoutCoverParams);
            // Geometry shared by both rows: a 70x36.5dp button at the right edge, a 50dp gap
            // before it that holds a vertical divider, and a divider 20dp taller than the button,
            // so 56.5dp high.
            int buttonWidth = CommonUtils.dipToPx(activity, 70f);
            int buttonHeight = CommonUtils.dipToPx(activity, 36.5f);
            int buttonRightMargin = CommonUtils.dipToPx(activity, 50f);
            int sideHeightDiff = CommonUtils.dipToPx(activity, 20f);
            // Inside the card the avoid-SMS-code row comes first; the phone row follows it, or
            // stands alone when no amount is set.
            if (TextUtils.isEmpty(avoidSmsCodeAmt)) {
                if (TextUtils.isEmpty(bindPhone)) {
                    LogUtil.e(tag, "showall_setparam, no param set!");
                    return;
                }
                showBindPhoneView(layoutCover, buttonWidth, buttonHeight, buttonRightMargin, sideHeightDiff);
            } else {
                LogUtil.v(tag, "enter show_avoid_smscode_amt_view");
                avoidSmsCodeShown = true;
                RelativeLayout avoidSmsCodeAmtRelativeLayout = new RelativeLayout(activity);
                layoutCover.addView(avoidSmsCodeAmtRelativeLayout, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout avoidSmsCodeAmtViewLayout = new LinearLayout(activity);
                avoidSmsCodeAmtViewLayout.setId(CommonUtils.nextSequence());
                avoidSmsCodeAmtViewLayout.setOrientation(LinearLayout.VERTICAL);
                RelativeLayout.LayoutParams avoidSmsCodeAmtViewLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                avoidSmsCodeAmtViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                // The text column is pinned left with a right margin of gap plus button, 50dp +
                // 70dp = 120dp, so its text wraps before reaching the divider and the button.
                avoidSmsCodeAmtViewLayoutParams.rightMargin = buttonRightMargin + buttonWidth;
                avoidSmsCodeAmtRelativeLayout.addView(avoidSmsCodeAmtViewLayout, avoidSmsCodeAmtViewLayoutParams);

                smsConfirmText = new TextView(activity);
                smsConfirmText.setTextColor(0xff333333);
                smsConfirmText.setTextSize(16f);
                String toggleButtonText;
                // A positive amount counts as on: the line shows the current amount and the button
                // offers the off action. Otherwise, for example "0", the line shows
                // initAvoidSmsCodeAmt and the button offers the on action, so the button names the
                // opposite of the current state.
                if (isAvoidSmsCodeOn()) {
                    smsConfirmText.setText(PayMessages.getMessage(TextKey.open_message_confirm)
                            + avoidSmsCodeAmt
                            + PayMessages.getMessage(TextKey.message_confirm_tip1));
                    toggleButtonText = PayMessages.getMessage(TextKey.close_message_confirm);
                } else {
                    smsConfirmText.setText(PayMessages.getMessage(TextKey.close_message_confirm)
                            + initAvoidSmsCodeAmt
                            + PayMessages.getMessage(TextKey.message_confirm_tip1));
                    toggleButtonText = PayMessages.getMessage(TextKey.open_message_confirm);
                }
                // The text is copied into a SpannableStringBuilder so its first two characters can
                // be colored red; setSpan throws if the text is shorter than two characters.
                // updateView repeats this after each rewrite.
                SpannableStringBuilder builder = new SpannableStringBuilder(smsConfirmText.getText().toString());
                ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffd90000);
                builder.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                smsConfirmText.setText(builder);
                LinearLayout.LayoutParams smsConfirmTextParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                avoidSmsCodeAmtViewLayout.addView(smsConfirmText, smsConfirmTextParams);

                TextView tipText2 = new TextView(activity);
                tipText2.setTextColor(0xff333333);
                tipText2.setTextSize(12f);
                tipText2.setText(PayMessages.getMessage(TextKey.message_confirm_tip2));
                LinearLayout.LayoutParams tipText2Params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                avoidSmsCodeAmtViewLayout.addView(tipText2, tipText2Params);

                toggleButton = new TextView(activity);
                // The divider's LEFT_OF rule below refers to this id, so it has to be set before
                // that rule is built.
                toggleButton.setId(CommonUtils.nextSequence());
                toggleButton.setTextColor(0xff333333);
                toggleButton.setTextSize(20f);
                toggleButton.setGravity(Gravity.CENTER);
                toggleButton.setText(toggleButtonText);
                // Clicks go through ToggleSmsCodeClickListener to callback.onClose().
                toggleButton.setOnClickListener(new ToggleSmsCodeClickListener(this));
                drawables.setBackgroundSelector(toggleButton, "button_bind.9.png", "button_bind_selected.9.png",
                        "button_bind.9.png");
                RelativeLayout.LayoutParams toggleButtonParams = new RelativeLayout.LayoutParams(buttonWidth,
                        buttonHeight);
                // -1 is RelativeLayout.TRUE; the button is pinned right and centered vertically
                // against the text column, which may be taller.
                toggleButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                toggleButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
                avoidSmsCodeAmtRelativeLayout.addView(toggleButton, toggleButtonParams);

                LinearLayout divider = new LinearLayout(activity);
                divider.setOrientation(LinearLayout.VERTICAL);
                // The divider fills the 50dp gap between the text column and the button and is
                // 56.5dp high, centered vertically on the row.
                RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(buttonRightMargin, buttonHeight
                        + sideHeightDiff);
                dividerParams.addRule(RelativeLayout.LEFT_OF, toggleButton.getId());
                dividerParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                avoidSmsCodeAmtRelativeLayout.addView(divider, dividerParams);

                ImageView dividerImage = new ImageView(activity);
                dividerImage.setScaleType(ScaleType.FIT_XY);
                drawables.setBackground(dividerImage, "img_split.png");
                // A 1dp-wide image centered horizontally, so the visible line sits in the middle
                // of the gap.
                LinearLayout.LayoutParams dividerImageParams = new LinearLayout.LayoutParams(CommonUtils.dipToPx(activity, 1), ViewGroup.LayoutParams.MATCH_PARENT);
                dividerImageParams.gravity = Gravity.CENTER_HORIZONTAL;
                divider.addView(dividerImage, dividerImageParams);

                // 分割线
                if (!TextUtils.isEmpty(bindPhone)) {
                    ImageView splitLineImage = new ImageView(activity);
                    splitLineImage.setScaleType(ScaleType.FIT_XY);
                    drawables.setBackground(splitLineImage, "img_line.png");
                    LinearLayout.LayoutParams splitLineImageParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    splitLineImageParams.topMargin = itemMargin;
                    layoutCover.addView(splitLineImage, splitLineImageParams);

                    showBindPhoneView(layoutCover, buttonWidth, buttonHeight, buttonRightMargin,
                            sideHeightDiff);
                }
            }
        }
    }

    /**
     * Appends the bound-phone row to the card with the same layout as the toggle row: a text
     * column kept clear of the right 120dp, a divider in the gap and a modify button at the right
     * edge. It stores bindPhoneText for updateView(0).
     */
    private void showBindPhoneView(LinearLayout layoutCover,
                                   int buttonWidth, int buttonHeight, int buttonRightMargin, int sideHeightDiff) {
        LogUtil.v(tag, "enter show_bind_phone_view");
        bindPhoneShown = true;
        RelativeLayout bindPhoneRelativeLayout = new RelativeLayout(activity);
        LinearLayout.LayoutParams bindPhoneRelativeLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindPhoneRelativeLayoutParams.topMargin = itemMargin;
        layoutCover.addView(bindPhoneRelativeLayout, bindPhoneRelativeLayoutParams);
        LinearLayout bindPhoneViewLayout = new LinearLayout(activity);
        bindPhoneViewLayout.setId(CommonUtils.nextSequence());
        bindPhoneViewLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams bindPhoneLinearLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindPhoneLinearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        bindPhoneLinearLayoutParams.rightMargin = buttonRightMargin + buttonWidth;
        bindPhoneRelativeLayout.addView(bindPhoneViewLayout, bindPhoneLinearLayoutParams);

        bindPhoneText = new TextView(activity);
        bindPhoneText.setTextColor(0xff333333);
        bindPhoneText.setTextSize(16f);
        // Shows characters 0-2, then the hide_mobile text, then characters 7-10; characters 3-6
        // and anything past index 10 are not shown. bindPhone needs at least 11 characters or
        // substring throws. Example: "12345678901" gives "123" + hide_mobile + "8901".
        bindPhoneText.setText(PayMessages.getMessage(TextKey.bind_mobile_tip1)
                + bindPhone.substring(0, 3)
                + PayMessages.getMessage(TextKey.hide_mobile)
                + bindPhone.substring(7, 11));
        LinearLayout.LayoutParams bindPhoneTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindPhoneViewLayout.addView(bindPhoneText, bindPhoneTextParams);

        TextView tipText1 = new TextView(activity);
        tipText1.setTextColor(0xff333333);
        tipText1.setTextSize(12f);
        tipText1.setText(PayMessages.getMessage(TextKey.bind_mobile_tip2));
        LinearLayout.LayoutParams tipText1Params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindPhoneViewLayout.addView(tipText1, tipText1Params);

        TextView modifyButton = new TextView(activity);
        modifyButton.setId(CommonUtils.nextSequence());
        modifyButton.setTextColor(0xff333333);
        modifyButton.setTextSize(20f);
        modifyButton.setGravity(Gravity.CENTER);
        modifyButton.setText(PayMessages.getMessage(TextKey.bind_mobile_modify));
        drawables.setBackgroundSelector(modifyButton, "button_bind.9.png", "button_bind_selected.9.png", "button_bind.9.png");
        // Clicks go through BindPhoneClickListener to callback.onEnd().
        modifyButton.setOnClickListener(new BindPhoneClickListener(this));
        RelativeLayout.LayoutParams modifyButtonParams = new RelativeLayout.LayoutParams(buttonWidth,
                buttonHeight);
        modifyButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        modifyButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bindPhoneRelativeLayout.addView(modifyButton, modifyButtonParams);

        LinearLayout divider = new LinearLayout(activity);
        divider.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(buttonRightMargin, buttonHeight
                + sideHeightDiff);
        dividerParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // LEFT_OF relies on the id set on modifyButton above.
        dividerParams.addRule(RelativeLayout.LEFT_OF, modifyButton.getId());
        bindPhoneRelativeLayout.addView(divider, dividerParams);

        ImageView dividerImage = new ImageView(activity);
        dividerImage.setScaleType(ScaleType.FIT_XY);
        drawables.setBackground(dividerImage, "img_split.png");
        LinearLayout.LayoutParams dividerImageParams = new LinearLayout.LayoutParams(CommonUtils.dipToPx(activity, 1), ViewGroup.LayoutParams.MATCH_PARENT);
        dividerImageParams.gravity = Gravity.CENTER_HORIZONTAL;
        divider.addView(dividerImage, dividerImageParams);
    }

    /**
     * True only when avoidSmsCodeAmt parses as an integer above zero; any parse failure, null
     * included, becomes -1 and counts as off. Examples: "500" is on, "0" and "abc" are off.
     */
    private boolean isAvoidSmsCodeOn() {
        int avoidSmsCodeAmtIntValue;
        try {
            avoidSmsCodeAmtIntValue = Integer.parseInt(avoidSmsCodeAmt);
        } catch (Exception e) {
            e.printStackTrace();
            avoidSmsCodeAmtIntValue = -1;
        }
        return avoidSmsCodeAmtIntValue > 0;
    }

    /**
     * Prefers a non-empty bindPhone, then the cardPhone of the first card, and returns null when
     * cardList is null or empty.
     */
    public final String getPhone() {
        if (!TextUtils.isEmpty(bindPhone)) {
            LogUtil.v(tag, "get_phone, bind_phone");
            return bindPhone;
        }
        // This is reached only with an empty bindPhone.
        if (cardList != null && cardList.size() > 0) {
            LogUtil.v(tag, "get_phone, cardphone");
            // cardList is a raw List, so its first element must be a BankCardItem or the cast
            // throws ClassCastException.
            return ((BankCardItem)cardList.get(0)).cardPhone;
        } else {
            return null;
        }
    }

    /**
     * Commits a pending value and refreshes its text: 0 for the bound phone, 1 for the
     * avoid-SMS-code amount, and any other index only logs. The matching setTmp method should be
     * called first, and the target row must have been built, since its TextViews are null
     * otherwise.
     */
    public final void updateView(int viewIndex) {
        if (viewIndex == 0) {
            // With no pending phone the old bindPhone is kept, but the text below is still redrawn
            // from it.
            if (tmpBindPhone == null) {
                LogUtil.e(tag, "set_new_phone, tmp_bind_phone == null");
            } else {
                bindPhone = tmpBindPhone;
                user.bindPhone = tmpBindPhone;
                tmpBindPhone = null;
            }
            bindPhoneText.setText(PayMessages.getMessage(TextKey.bind_mobile_tip1)
                    + bindPhone.substring(0, 3)
                    + PayMessages.getMessage(TextKey.hide_mobile)
                    + bindPhone.substring(7, 11));
        } else if (1 == viewIndex) {
            // The pending amount is copied even when null, which isAvoidSmsCodeOn then reads as
            // off.
            avoidSmsCodeAmt = tmpAvoidSmsCodeAmt;
            user.avoidSmsCodeAmt = tmpAvoidSmsCodeAmt;
            tmpAvoidSmsCodeAmt = null;
            // Shows a toast for the new state and rewrites the line and button text the same way
            // the constructor chose them.
            if (isAvoidSmsCodeOn()) {
                Toast.makeText(activity, PayMessages.getMessage(TextKey.open_avoid_smscode_amt_success), Toast.LENGTH_SHORT)
                        .show();
                smsConfirmText.setText(PayMessages.getMessage(TextKey.open_message_confirm)
                        + avoidSmsCodeAmt
                        + PayMessages.getMessage(TextKey.message_confirm_tip1));
                toggleButton.setText(PayMessages.getMessage(TextKey.close_message_confirm));
            } else {
                Toast.makeText(activity, PayMessages.getMessage(TextKey.close_avoid_smscode_amt_success), Toast.LENGTH_SHORT)
                        .show();
                smsConfirmText.setText(PayMessages.getMessage(TextKey.close_message_confirm)
                        + initAvoidSmsCodeAmt
                        + PayMessages.getMessage(TextKey.message_confirm_tip1));
                toggleButton.setText(PayMessages.getMessage(TextKey.open_message_confirm));
            }
            // setText above replaced the spanned text, so the red span on the first two characters
            // is applied again.
            SpannableStringBuilder builder = new SpannableStringBuilder(smsConfirmText.getText().toString());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(0xffd90000);
            builder.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            smsConfirmText.setText(builder);
        } else {
            LogUtil.e(tag, "updateView, not defined!");
        }
    }

    public final void setTmpBindPhone(String phone) {
        tmpBindPhone = phone;
    }

    /**
     * Computes the amount the toggle switches to: from "0" it returns initAvoidSmsCodeAmt, from a
     * positive amount such as "500" it returns "0", and from a negative amount it logs and returns
     * null. parseInt is not wrapped here, so a non-numeric value throws NumberFormatException, and
     * a null amount fails at equals.
     */
    public final String getNewAvoidSmsCodeAmt() {
        if (avoidSmsCodeAmt.equals("0")) {
            LogUtil.v(tag, "old avoid_smscode_amt is : 0");
            LogUtil.v(tag, "new avoid_smscode_amt is : " + initAvoidSmsCodeAmt);
            return initAvoidSmsCodeAmt;
        }
        if (Integer.parseInt(avoidSmsCodeAmt) > 0) {
            LogUtil.v(tag, "old avoid_smscode_amt is : " + avoidSmsCodeAmt);
            LogUtil.v(tag, "new avoid_smscode_amt is : 0");
            return "0";
        }
        LogUtil.e(tag, "get_new_avoid_smscode_amt, avoid_smscode_amt not defined!");
        return null;
    }

    public final void setTmpAvoidSmsCodeAmt(String amt) {
        tmpAvoidSmsCodeAmt = amt;
    }

    /**
     * Returns the tree built by the constructor, the same instance on every call, for the host to
     * attach.
     */
    public final LinearLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Drops any pending phone or amount so a later updateView cannot commit the old pending value,
     * then reports this class's name and 100 to callback.showCode.
     */
    public final void onBackClicked() {
        tmpAvoidSmsCodeAmt = null;
        tmpBindPhone = null;
        callback.showCode(UserAccountView.class.getName(), 100);
    }
}
