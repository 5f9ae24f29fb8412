/*
 * Builds a dialog panel for changing the bound mobile number. From top to bottom it has a title
 * row with a close icon, a divider, a hint line, a code field beside a get-code button, a mobile
 * field, and cancel/confirm buttons. Callers attach click listeners and read the trimmed inputs,
 * while the class only checks and updates its own views. startCountdown runs a java.util.Timer
 * whose CountdownTask lowers countdown each second and posts ticks to CountdownHandler. The
 * handler relabels getCodeButton with the seconds left and, at zero, calls stopCountdown and
 * enableGetCode.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.framework.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public final class ChangeMobileDialog extends LinearLayout {
	/**
	 * Static, so a value set through setMaxCodeLength applies to every instance until reset()
	 * restores -1; any value <= 0 turns off the length check.
	 */
	private static int maxCodeLength = -1;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Holds the seconds left; it is package-private because CountdownTask lowers it from the timer
	 * thread.
	 */
	int countdown = -1;
	private boolean timerCancelled = false;
	private String logTag = "CustomChangeMobileDialog";
	private Activity activity;
	private ResourceLoader skinHelper;
	private TextView titleView;
	private TextView hintView;
	private EditText mobileEdit;
	private EditText codeEdit;
	private TextView confirmButton;
	private TextView cancelButton;
	TextView getCodeButton;
	private ImageView closeView;
	private String mobile;
	/**
	 * CountdownTask sends its ticks through this handler instead of touching the views itself from
	 * the timer thread.
	 */
	CountdownHandler handler;

	public ChangeMobileDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		handler = new CountdownHandler(this);
		skinHelper = ResourceLoader.getInstance(this.activity);
		int margin10 = CommonUtils.dipToPx(this.activity, 10.0F);
		int padding15 = CommonUtils.dipToPx(this.activity, 15.0F);
		setOrientation(VERTICAL);
		skinHelper.setBackground(this, "bg_cover.9.png");
		setPadding(padding15, padding15, padding15, padding15);

		RelativeLayout titleLayout = new RelativeLayout(this.activity);
		int iconWidthHeight = CommonUtils.dipToPx(this.activity, 18.5F);

		titleView = new TextView(this.activity);
		titleView.setSingleLine();
		titleView.setTextColor(Color.GRAY);
		titleView.setTextSize(16.0F);
		titleView.setText(PayMessages.getMessage(TextKey.change_bind_mobile));

		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A right margin the size of the close icon keeps long titles from running under it.
		titleTextParams.rightMargin = iconWidthHeight;
		titleLayout.addView(titleView, titleTextParams);

		closeView = new ImageView(this.activity);
		skinHelper.setBackground(closeView, "img_close.png");

		RelativeLayout.LayoutParams closeRlp = new RelativeLayout.LayoutParams(
				iconWidthHeight, iconWidthHeight);
		closeRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		titleLayout.addView(closeView, closeRlp);
		addView(titleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ImageView iconImageView = new ImageView(this.activity);
		iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		skinHelper.setBackground(iconImageView, "img_line.png");

		LinearLayout.LayoutParams iconRlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		iconRlp.topMargin = margin10;
		addView(iconImageView, iconRlp);

		RelativeLayout hintLayout = new RelativeLayout(this.activity);
		hintView = new TextView(this.activity);
		hintView.setTextColor(-13421773);
		hintView.setTextSize(16.0F);
		hintView.setSingleLine();
		hintView.setGravity(Gravity.LEFT);

		hintLayout.addView(hintView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		hintParams.topMargin = margin10;
		addView(hintLayout, hintParams);

		// Despite the name, this 75dp value is the width of getCodeButton; the code field's right
		// margin adds 10dp to it to leave room for the button.
		int readCodeButtonHeight = CommonUtils.dipToPx(this.activity, 75.0F);
		RelativeLayout codeAreaLayout = new RelativeLayout(this.activity);
		codeEdit = new EditText(this.activity);
		codeEdit.setTextColor(Color.GRAY);
		codeEdit.setTextSize(14.0F);
		codeEdit.setHint(PayMessages
				.getMessage(TextKey.enter_confirm_code_hint));
		codeEdit.setGravity(Gravity.LEFT);
		codeEdit.setGravity(Gravity.CENTER_VERTICAL);
		codeEdit.setClickable(true);
		skinHelper.setBackground(codeEdit, "bg_edt.9.png");
		RelativeLayout.LayoutParams codeRlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(this.activity, 36.0F));
		codeRlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		codeRlp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		codeRlp.rightMargin = (readCodeButtonHeight + CommonUtils.dipToPx(
				this.activity, 10.0F));
		codeAreaLayout.addView(codeEdit, codeRlp);

		getCodeButton = new TextView(this.activity);
		getCodeButton.setTextColor(-13421773);
		getCodeButton.setTextSize(12.0F);
		getCodeButton.setText(PayMessages.getMessage(TextKey.get_confirm_code));
		getCodeButton.setGravity(Gravity.CENTER);
		skinHelper.setBackgroundSelector(getCodeButton,
				"button_bind.9.png",
				"button_bind_selected.9.png",
				"button_bind.9.png");
		RelativeLayout.LayoutParams getCodeRlp = new RelativeLayout.LayoutParams(
				readCodeButtonHeight,
				CommonUtils.dipToPx(this.activity, 36.5F));
		getCodeRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		getCodeRlp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		codeAreaLayout.addView(getCodeButton, getCodeRlp);
		LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		codeLayoutParams.topMargin = margin10;
		addView(codeAreaLayout, codeLayoutParams);

		int getMobileBtnHeight = CommonUtils.dipToPx(this.activity, 75.0F);

		RelativeLayout mobileLayout = new RelativeLayout(this.activity);

		mobileEdit = new EditText(this.activity);
		mobileEdit.setTextColor(Color.GRAY);
		mobileEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		mobileEdit.setTextSize(14.0F);
		mobileEdit.setHint(PayMessages
				.getMessage(TextKey.enter_bind_mobile_hint));
		mobileEdit.setGravity(Gravity.LEFT);
		mobileEdit.setGravity(Gravity.CENTER_VERTICAL);
		mobileEdit.setClickable(true);
		skinHelper.setBackground(mobileEdit, "bg_edt.9.png");
		RelativeLayout.LayoutParams mobileRlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(this.activity, 36.0F));
		mobileRlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		mobileRlp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		// The mobile field keeps the same right gap as the code field, so both inputs end at the
		// same x.
		mobileRlp.rightMargin = (getMobileBtnHeight + CommonUtils.dipToPx(
				this.activity, 10.0F));
		mobileLayout.addView(mobileEdit, mobileRlp);

		LinearLayout.LayoutParams mobileLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mobileLayoutParams.topMargin = margin10;
		addView(mobileLayout, mobileLayoutParams);

		cancelButton = new TextView(this.activity);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextColor(-13421773);
		cancelButton.setTextSize(14.0F);
		cancelButton.setText(PayMessages.getMessage(TextKey.cancel));
		skinHelper.setBackgroundSelector(cancelButton,
				"button_cancel.9.png",
				"button_cancel_selected.9.png",
				"button_cancel.9.png");

		confirmButton = new TextView(this.activity);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setTextSize(14.0F);
		confirmButton.setText(PayMessages.getMessage(TextKey.confirm));
		skinHelper.setBackgroundSelector(confirmButton,
				"button_confirm.9.png",
				"button_confirm_selected.9.png",
				"button_comfirm.9.png");
		LinearLayout buttonLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				CommonUtils.dipToPx(this.activity, 41.0F));
		// MATCH_PARENT widths with equal weights split the row evenly, and this 10dp right margin
		// plus confirm's 10dp left margin give a 20dp gap.
		buttonParams.weight = 1.0F;
		buttonParams.rightMargin = margin10;
		buttonLayout.addView(cancelButton, buttonParams);

		buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				CommonUtils.dipToPx(this.activity, 41.0F));
		buttonParams.weight = 1.0F;
		buttonParams.leftMargin = margin10;
		buttonLayout.addView(confirmButton, buttonParams);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnLayoutParams.topMargin = margin10;
		addView(buttonLayout, btnLayoutParams);
	}

	public static void setMaxCodeLength(int l) {
		maxCodeLength = l;
	}

	public static void doNothing() {
	}

	public final String getConfirmCode() {
		return codeEdit.getText().toString().trim();
	}

	public final void setCancelListener(OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

	public final void setConfirmCode(String code) {
		codeEdit.setText(code);
		codeEdit.invalidate();
	}

	public final String getMobile() {
		return mobileEdit.getText().toString().trim();
	}

	public final void setConfirmListener(OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;

		// The mobile string needs at least 11 characters: it keeps the first three and those at
		// index 7–10 and masks the rest, so 13812345678 shows as 138****5678. A shorter string
		// throws StringIndexOutOfBoundsException, and any characters past the eleventh are
		// dropped.
		String hint = "验证码将发送至"
				+ mobile.substring(0, 3)
				+ "****"
				+ mobile.substring(7, 11);
		hintView.setText(hint);
	}

	public final void setGetCodeListener(OnClickListener listener) {
		getCodeButton.setOnClickListener(listener);
	}

	/**
	 * Checks the trimmed text typed in the mobile field, not the number given to setMobile.
	 */
	public final boolean isMobileValid() {
		return CommonUtils.isValidPhone(mobileEdit.getText().toString()
				.trim());
	}

	/**
	 * Restarts a 60-second countdown. A running timer is cancelled and replaced, because a
	 * cancelled java.util.Timer cannot schedule again. The first tick comes after 1s and lowers
	 * countdown to 59. The 60th tick reaches 0, and CountdownHandler then ends the countdown and
	 * re-enables the button.
	 */
	public final void startCountdown() {
		try {
			if (timer != null) {
				timer.cancel();
				timerCancelled = true;
				LogUtil.v(logTag,
						"initTimerTask, mTimer != null, cancel and renew one.");
			} else {
				LogUtil.v(logTag, "initTimerTask, mTimer == null, new one.");
			}
			timer = new Timer();

			countdown = 60;
		} catch (Exception e) {
			e.printStackTrace();
		}
		timerCancelled = false;

		timerTask = new CountdownTask(this);

		timer.schedule(timerTask, 1000L, 1000L);
		// Clicks on get-code do nothing until CountdownHandler re-enables it at zero or a caller
		// calls enableGetCode.
		disableGetCode();
	}

	public final void setCloseListener(OnClickListener listener) {
		closeView.setOnClickListener(listener);
	}

	/**
	 * Cancels the timer and shows the reset_bt_info label but does not make the button clickable
	 * again. On the final tick CountdownHandler calls enableGetCode right after this method for
	 * that.
	 */
	public final void stopCountdown() {
		if (timer != null) {
			timer.cancel();
			timerCancelled = true;
		}
		resetGetCodeText();
	}

	public final void enableGetCode() {
		getCodeButton.setClickable(true);
	}

	public final void disableGetCode() {
		getCodeButton.setClickable(false);
	}

	public final void enableConfirm() {
		confirmButton.setClickable(true);
	}

	public final void disableConfirm() {
		confirmButton.setClickable(false);
	}

	public final void resetGetCodeText() {
		getCodeButton.setText(PayMessages.getMessage(TextKey.reset_bt_info));
	}

	/**
	 * Clears both fields and restores the first labels and the static code length; a running timer
	 * keeps going, and stopCountdown is what ends it.
	 */
	public final void reset() {
		maxCodeLength = -1;
		getCodeButton.setText(PayMessages.getMessage(TextKey.get_confirm_code));

		codeEdit.setText("");
		codeEdit.setHint(PayMessages
				.getMessage(TextKey.enter_confirm_code_hint));

		mobileEdit.setText("");
		mobileEdit.setHint(PayMessages
				.getMessage(TextKey.enter_bind_mobile_hint));
	}

	// Without a known code length any code is accepted.
	public final boolean isCodeLengthValid() {
		// getBytes uses the platform default charset. For ASCII digits the byte count equals the
		// character count, so a maxCodeLength of 6 accepts "123456" and rejects "12345".
		return (maxCodeLength <= 0)
				|| (codeEdit.getText().toString().trim().getBytes().length == maxCodeLength);
	}
}
