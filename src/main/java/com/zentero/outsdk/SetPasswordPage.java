/*
 * Builds the set-password form entirely in code and exposes it through getRootLayout. The form has
 * a title bar with a back button, then fields for login password, new pay password, confirm
 * password, a security-question selector, an answer field, and a submit button, all inside a
 * scroll view. The input fields, selector, picker views and selectedIndex are package-private
 * state shared with the listeners. SetPasswordSubmitListener reads them on submit,
 * ButtonTouchListener2 builds the picker into rootLayout on first use, and BankItemClickListener
 * writes the chosen question back.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class SetPasswordPage {

    public SetPasswordPage(Activity activity, String userName, ViewCallback listener) {
        this.activity = activity;
        this.listener = listener;
        this.imageLoader = ResourceLoader.getInstance(this.activity);
        // Common 3dp padding reused for every input, the selector box and the arrow margins.
        int inputPadding = CommonUtils.dipToPx(this.activity, 3);
        int loginPadding = 0;

        // Padding around the content is one twelfth of the screen's shorter side, so it stays the
        // same in either orientation. For example, 1080 by 1920 gives 1080 / 12 = 90 px.
        if (ScreenSize.getScreenWidth(this.activity) >
                ScreenSize.getScreenHeight(this.activity)) {
            loginPadding = ScreenSize.getScreenHeight(this.activity) / 12;
        } else {
            loginPadding = ScreenSize.getScreenWidth(this.activity) / 12;
        }
        int topMargin = CommonUtils.dipToPx(this.activity, 8);
        int topMargin2 = CommonUtils.dipToPx(this.activity, 12);

        // ---------add titles-----------
        this.rootLayout = new RelativeLayout(this.activity);

        LinearLayout mainLayout = new LinearLayout(this.activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout buttonLayout = new RelativeLayout(this.activity);
        // The normal image is passed for the first and third states and the pressed image for the
        // second.
        imageLoader.setBackgroundSelector(buttonLayout,
                "bg_titlebtn_nor.9.png",
                "bg_titlebtn_press.9.png",
                "bg_titlebtn_nor.9.png");
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                CommonUtils.dipToPx(this.activity, 55.5F),
                CommonUtils.dipToPx(this.activity, 32.5F)));

        ImageView imageView = new ImageView(this.activity);
        imageView.setScaleType(ScaleType.FIT_XY);
        imageLoader.setImageResource(imageView, "img_back.png");
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                CommonUtils.dipToPx(this.activity, 24F),
                CommonUtils.dipToPx(this.activity, 22.5F));
        buttonLayout.addView(imageView, iconParams);

        TitleBarLayout titleLayout = new TitleBarLayout(this.activity, buttonLayout, null);
        // A generated id, so the view can be referred to by id.
        titleLayout.setId(CommonUtils.nextSequence());
        titleLayout.setLeftClickListener(new SetPasswordBackListener(this));

        mainLayout.addView(titleLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                CommonUtils.dipToPx(this.activity, 48.5F)));

        ImageView shadeImage = new ImageView(this.activity);
        shadeImage.setScaleType(ScaleType.FIT_XY);
        shadeImage.setImageDrawable(imageLoader.loadDrawable("img_titleshade.png"));
        mainLayout.addView(shadeImage, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // ---------add titles-----------
        // ---------add content-----------
        LinearLayout contentLayout = new LinearLayout(this.activity);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(loginPadding, loginPadding, loginPadding, loginPadding);

        TextView loginName = new TextView(this.activity);
        loginName.setSingleLine();
        loginName.setTextColor(0xff333333);
        loginName.setTextSize(16);
        // String concatenation turns a null userName into the text "null".
        loginName.setText(PayMessages.getMessage(TextKey.tip_logname) + userName);
        contentLayout.addView(loginName);

        // Trimmed on submit and must not be empty; it has no length rule.
        loginPwdInput = new EditText(this.activity);
        loginPwdInput.setSingleLine();
        loginPwdInput.setTextColor(0xff333333);
        loginPwdInput.setTextSize(14);
        loginPwdInput.setHintTextColor(Color.GRAY);
        loginPwdInput.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
        loginPwdInput.setBackgroundDrawable(imageLoader.loadDrawable("bg_edt.9.png"));
        loginPwdInput.setHint(PayMessages.getMessage(TextKey.tip_logpwd));
        // The password variation masks the typed characters.
        loginPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams loginInputParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(this.activity, 33.5F));
        loginInputParams.topMargin = topMargin;
        contentLayout.addView(loginPwdInput, loginInputParams);

        // After trimming it must be 6 to 18 characters long, checked in SetPasswordSubmitListener.
        payPwdInput = new EditText(this.activity);
        payPwdInput.setSingleLine();
        payPwdInput.setTextColor(0xff333333);
        payPwdInput.setTextSize(14);
        payPwdInput.setHintTextColor(Color.GRAY);
        payPwdInput.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
        payPwdInput.setBackgroundDrawable(imageLoader.loadDrawable("bg_edt.9.png"));
        payPwdInput.setHint(PayMessages.getMessage(TextKey.tip_setpay_pwd));
        payPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams payInputParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(this.activity, 33.5F));
        payInputParams.topMargin = topMargin;
        contentLayout.addView(payPwdInput, payInputParams);

        // Must equal the pay password after both are trimmed, or submit shows a mismatch toast.
        confirmPwdInput = new EditText(this.activity);
        confirmPwdInput.setSingleLine();
        confirmPwdInput.setTextColor(0xff333333);
        confirmPwdInput.setTextSize(14);
        confirmPwdInput.setHintTextColor(Color.GRAY);
        confirmPwdInput.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
        confirmPwdInput.setBackgroundDrawable(imageLoader.loadDrawable("bg_edt.9.png"));
        confirmPwdInput.setHint(PayMessages.getMessage(TextKey.tip_surepay_pwd));
        confirmPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout.LayoutParams confirmInputParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(this.activity, 33.5F));
        confirmInputParams.topMargin = topMargin;
        contentLayout.addView(confirmPwdInput, confirmInputParams);

        TextView confirmPwdDesc = new TextView(this.activity);
        confirmPwdDesc.setTextColor(Color.GRAY);
        confirmPwdDesc.setTextSize(12);
        confirmPwdDesc.setText(PayMessages.getMessage(TextKey.tip_pwd_des));
        LinearLayout.LayoutParams confirmPwdDescParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        confirmPwdDescParams.topMargin = topMargin;
        contentLayout.addView(confirmPwdDesc, confirmPwdDescParams);

        TextView questionLabel = new TextView(this.activity);
        questionLabel.setTextColor(0xff333333);
        questionLabel.setTextSize(16);
        questionLabel.setText(PayMessages.getMessage(TextKey.tip_setsafe_question));
        LinearLayout.LayoutParams questionLabelParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        questionLabelParams.topMargin = topMargin2;
        contentLayout.addView(questionLabel, questionLabelParams);

        // The pressed and normal backgrounds are given to ButtonTouchListener2, which swaps them
        // during a touch. drawable1 is also the starting background.
        Drawable drawable2 = this.imageLoader.loadDrawable("bg_spriner_press.9.png");
        Drawable drawable1 = this.imageLoader.loadDrawable("bg_spriner_nor.9.png");

        RelativeLayout questionSelectLayout = new RelativeLayout(this.activity);
        questionSelectLayout.setBackgroundDrawable(drawable1);
        questionSelectLayout.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
        // Focusable in touch mode, and its touch listener returns true, so touches on the box go
        // to that listener.
        questionSelectLayout.setFocusable(true);
        questionSelectLayout.setFocusableInTouchMode(true);
        questionSelectLayout.setOnTouchListener(new ButtonTouchListener2(this, drawable2, drawable1));

        ImageView arrowImage = new ImageView(this.activity);
        // The id is needed by the LEFT_OF rule on the question text below.
        arrowImage.setId(CommonUtils.nextSequence());
        imageLoader.setImageResource(arrowImage, "img_arrow.png");
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                CommonUtils.dipToPx(this.activity, 12.5F),
                CommonUtils.dipToPx(this.activity, 7.5F));
        arrowParams.setMargins(inputPadding, inputPadding, inputPadding, inputPadding);
        // -1 is RelativeLayout.TRUE; this pins the arrow to the right edge and centres it
        // vertically.
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        questionSelectLayout.addView(arrowImage, arrowParams);

        questionSelector = new ArrayTextView(this.activity);
        questionSelector.setTextSize(14);
        questionSelector.setTextColor(0xff333333);
        questionSelector.setItems(SecurityQuestions.QUESTIONS);
        // Starts on the first question, which matches the default selectedIndex of 1.
        questionSelector.setText(SecurityQuestions.QUESTIONS[0]);
        RelativeLayout.LayoutParams questionParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        questionParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        // Keeps the question text to the left of the arrow so long questions do not overlap it.
        questionParams.addRule(RelativeLayout.LEFT_OF, arrowImage.getId());
        questionSelectLayout.addView(questionSelector, questionParams);

        LinearLayout.LayoutParams questionSelectParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(this.activity, 33.5F));
        questionSelectParams.topMargin = topMargin;
        contentLayout.addView(questionSelectLayout, questionSelectParams);

        TextView answerLabel = new TextView(this.activity);
        answerLabel.setTextSize(16);
        answerLabel.setTextColor(0xff333333);
        answerLabel.setText(PayMessages.getMessage(TextKey.tip_setsafe_answer));
        LinearLayout.LayoutParams answerLabelParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        answerLabelParams.topMargin = topMargin2;
        contentLayout.addView(answerLabel, answerLabelParams);

        // No input type or text size is set here, unlike the password fields, so the answer is
        // shown as typed.
        answerInput = new EditText(this.activity);
        answerInput.setSingleLine();
        answerInput.setTextColor(0xff333333);
        answerInput.setPadding(inputPadding, inputPadding, inputPadding, inputPadding);
        answerInput.setBackgroundDrawable(imageLoader.loadDrawable("bg_edt.9.png"));
        LinearLayout.LayoutParams answerInputParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(this.activity, 33.5F));
        answerInputParams.topMargin = topMargin;
        contentLayout.addView(answerInput, answerInputParams);

        TextView answerDesc = new TextView(this.activity);
        answerDesc.setTextColor(Color.GRAY);
        answerDesc.setTextSize(12);
        answerDesc.setText(PayMessages.getMessage(TextKey.tip_answer_des));
        LinearLayout.LayoutParams answerDescParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        answerDescParams.topMargin = topMargin;
        contentLayout.addView(answerDesc, answerDescParams);

        TextView submitButton = new TextView(this.activity);
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setTextSize(16);
        submitButton.setTextColor(0xffffffff);
        imageLoader.setBackgroundSelector(submitButton,
                "btn_nor.9.png",
                "btn_press.9.png",
                "btn_nor.9.png");
        submitButton.setText(PayMessages.getMessage(TextKey.tip_sure_commit));
        // Validation and sending happen in SetPasswordSubmitListener, which reads the fields of
        // this page.
        submitButton.setOnClickListener(new SetPasswordSubmitListener(this));
        LinearLayout.LayoutParams submitParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(this.activity, 40.5F));
        submitParams.topMargin = CommonUtils.dipToPx(this.activity, 20);
        contentLayout.addView(submitButton, submitParams);

        // The scroll view lets the padded form scroll when it is taller than the screen, for
        // example in landscape.
        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.addView(contentLayout, new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mainLayout.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        rootLayout.addView(mainLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

    }

    /**
     * The overlay is null until the first release inside the selector builds it, hence the check.
     * GONE hides it without removing it.
     */
    final void hidePicker() {
        if (pickerOverlay != null)
            pickerOverlay.setVisibility(View.GONE);
    }

    /**
     * View.isShown is true only when the list and all its ancestors are visible. When the picker
     * is absent or hidden, this sends the same class name and code 200 as the back button;
     * otherwise it only closes the picker.
     */
    public final void togglePicker() {
        if ((pickerList == null) || (!pickerList.isShown())) {
            listener.showCode(
                    SetPasswordPage.class.getName(),
                    200);
        } else
            hidePicker();
    }

    /**
     * The caller attaches this view to the screen; the constructor does not.
     */
    public final RelativeLayout getRootLayout() {
        return rootLayout;
    }

    Activity activity;

    EditText loginPwdInput;
    EditText payPwdInput;
    EditText confirmPwdInput;
    EditText answerInput;

    ArrayTextView questionSelector;

    /**
     * Both stay null until ButtonTouchListener2 creates them and are then reused.
     */
    RelativeLayout pickerOverlay;
    ListView pickerList;

    /**
     * One-based index of the chosen question, sent as a string question id. Row 0 gives 1.
     */
    int selectedIndex = 1;

    ViewCallback listener;
    RelativeLayout rootLayout;
    ResourceLoader imageLoader;
}
