/*
 * Builds a verification-code confirmation panel entirely in code and drives its resend countdown.
 * A get-code tap starts a request through loadThread; startCountdown schedules CountdownTask2 on a
 * Timer thread, and each tick is posted to CountdownHandler2, which writes the seconds left onto
 * getCodeButton and, at zero, calls stopCountdown and then enableGetCode. Cancel, close and
 * change-mobile taps stop the countdown and cancel the load thread before calling the listener,
 * while confirm only calls the listener. The fields countdown, handler, loadThread, listener and
 * getCodeButton are package-private so these helper classes can reach them. maxByteLength is
 * static and shared by every instance.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.LogUtil;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义确认框
 */
public final class CustomMessageConfirmDialog extends LinearLayout {

	private Activity activity;
	private TextView titleView;
	private ImageView closeButton;
	private TextView changeMobileView;
	private EditText codeInput;
	/**
	 * Package-private because CountdownHandler2 writes the remaining seconds into this button's
	 * text.
	 */
	TextView getCodeButton;
	private ResourceLoader drawableLoader;
	private TextView confirmButton;
	private TextView cancelButton;
	private TextView phoneHintView;
	/**
	 * Seconds left, or -1 until startCountdown sets it to 60. CountdownTask2 decrements it on the
	 * Timer thread and reads it there to choose the message.
	 */
	int countdown = -1;
	/**
	 * Replaced on every startCountdown, because a Timer cannot schedule new tasks once it has been
	 * cancelled.
	 */
	private Timer timer;
	private TimerTask task;
	private boolean timerCancelled = false;
	String logTag = "CustomMessageConfirmDialog";
	/**
	 * Built with the no-argument Handler constructor, so it delivers on the Looper of the thread
	 * that constructs the dialog, and the countdown text is applied on that thread.
	 */
	CountdownHandler2 handler;
	/**
	 * Serves as a template: get-code taps start whatever its clone() returns, and stopCountdown
	 * cancels this instance.
	 */
	HttpLoadThread loadThread;
	/**
	 * Must be set before any button is tapped, because the click listeners call it without a null
	 * check.
	 */
	CodeDialogListener listener;
	/**
	 * Any value of zero or below turns the code-length check off. resetDialog sets it back to -1
	 * for every instance.
	 */
	private static int maxByteLength = -1;

	public static void setMaxByteLength(int length) {
		maxByteLength = length;
	}

	public CustomMessageConfirmDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		// Created before any widget is wired, so the handler exists before a countdown can post to
		// it.
		handler = new CountdownHandler2(this);
		drawableLoader = ResourceLoader.getInstance(this.activity);
		// The 10dp value is reused as spacing: the separator's top margin, the gap beside each
		// bottom button, and the button row's top margin.
		int lineHeight = CommonUtils.dipToPx(this.activity, 10);
		int padding = CommonUtils.dipToPx(this.activity, 15);
		this.setOrientation(LinearLayout.VERTICAL);
		drawableLoader.setBackground(this, "bg_cover.9.png");
		this.setPadding(padding, padding, padding, padding);
		RelativeLayout bar = new RelativeLayout(this.activity);
		int closeSize = CommonUtils.dipToPx(this.activity, 18.5f);
		titleView = new TextView(this.activity);
		titleView.setSingleLine();
		titleView.setTextColor(Color.GRAY);
		titleView.setTextSize(16);
		titleView.setText(PayMessages
				.getMessage(TextKey.enter_confirm_code));
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A right margin equal to the close icon's width keeps the single-line title from running
		// under that icon.
		param.rightMargin = closeSize;
		bar.addView(titleView, param);
		closeButton = new ImageView(this.activity);
		drawableLoader.setBackground(closeButton, "img_close.png");
		param = new RelativeLayout.LayoutParams(closeSize, closeSize);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		bar.addView(closeButton, param);
		this.addView(bar, new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		ImageView imageView2 = new ImageView(this.activity);
		imageView2.setScaleType(ScaleType.FIT_XY);
		drawableLoader.setBackground(imageView2, "img_line.png");
		LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lineParam.topMargin = lineHeight;
		this.addView(imageView2, lineParam);
		RelativeLayout utilLayout = new RelativeLayout(this.activity);
		int changeMobileViewWidth = CommonUtils.dipToPx(this.activity, 75);
		changeMobileView = new TextView(this.activity);
		changeMobileView.setTextColor(0xFF396EC6);
		// The generated id is required so that phoneHintView can be placed LEFT_OF this link.
		changeMobileView.setId(CommonUtils.nextSequence());
		changeMobileView.setSingleLine();
		changeMobileView.setTextSize(14);
		changeMobileView.setText(PayMessages
				.getMessage(TextKey.change_mobile));
		changeMobileView.setGravity(Gravity.CENTER);
		param = new RelativeLayout.LayoutParams(changeMobileViewWidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		utilLayout.addView(changeMobileView, param);
		phoneHintView = new TextView(this.activity);
		phoneHintView.setTextColor(0xFF333333);
		phoneHintView.setTextSize(14);
		param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.LEFT_OF, changeMobileView.getId());
		utilLayout.addView(phoneHintView, param);
		lineParam = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		utilLayout.setPadding(0,
				CommonUtils.dipToPx(this.activity, 10), 0,
				CommonUtils.dipToPx(this.activity, 10));
		this.addView(utilLayout, lineParam);
		int getCodeButtonWidth = CommonUtils
				.dipToPx(this.activity, 75);
		RelativeLayout codeLayout = new RelativeLayout(this.activity);
		codeInput = new EditText(this.activity);
		codeInput.setTextColor(Color.GRAY);
		codeInput.setTextSize(12);
		codeInput.setHint(PayMessages
				.getMessage(TextKey.enter_confirm_code_hint));
		codeInput.setGravity(Gravity.CENTER_VERTICAL);
		codeInput.setClickable(true);
		drawableLoader.setBackground(codeInput, "bg_edt.9.png");
		param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				CommonUtils.dipToPx(this.activity, 36));
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// The input's right margin is the 10dp gap plus the 75dp button width, so the input ends
		// where the right-aligned get-code button begins.
		param.rightMargin = CommonUtils.dipToPx(this.activity, 10)
				+ getCodeButtonWidth;
		codeLayout.addView(codeInput, param);
		getCodeButton = new TextView(this.activity);
		getCodeButton.setTextColor(0xFF333333);
		getCodeButton.setTextSize(12);
		getCodeButton.setText(PayMessages
				.getMessage(TextKey.get_confirm_code));
		getCodeButton.setGravity(Gravity.CENTER);
		drawableLoader.setBackgroundSelector(getCodeButton,
				"button_bind.9.png", "button_bind_selected.9.png",
				"button_bind.9.png");
		param = new RelativeLayout.LayoutParams(getCodeButtonWidth,
				CommonUtils.dipToPx(this.activity, 36.5f));
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		codeLayout.addView(getCodeButton, param);
		this.addView(codeLayout, new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		cancelButton = new TextView(this.activity);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextColor(0xFF333333);
		cancelButton.setTextSize(14);
		cancelButton.setText(PayMessages
				.getMessage(TextKey.cancel));
		drawableLoader.setBackgroundSelector(cancelButton,
				"button_cancel.9.png", "button_cancel_selected.9.png",
				"button_cancel.9.png");
		confirmButton = new TextView(this.activity);
		confirmButton.setGravity(Gravity.CENTER);
		confirmButton.setTextColor(0xffffffff);
		confirmButton.setTextSize(14);
		confirmButton.setText(PayMessages
				.getMessage(TextKey.pay));
		drawableLoader.setBackgroundSelector(confirmButton,
				"button_confirm.9.png", "button_confirm_selected.9.png",
				"button_comfirm.9.png");
		LinearLayout layout = new LinearLayout(this.activity);
		lineParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				CommonUtils.dipToPx(this.activity, 41));
		// Both buttons have weight 1 and a 10dp inner margin, so they split the row equally with a
		// 20dp gap between them.
		lineParam.weight = 1;
		lineParam.rightMargin = lineHeight;
		layout.addView(cancelButton, lineParam);
		lineParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				CommonUtils.dipToPx(this.activity, 41));
		lineParam.weight = 1;
		lineParam.leftMargin = lineHeight;
		layout.addView(confirmButton, lineParam);
		lineParam = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lineParam.topMargin = lineHeight;
		this.addView(layout, lineParam);

		// Confirm only notifies the listener; a running countdown continues.
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		changeMobileView.setOnClickListener(new ChangeMobileClickListener(this));

		// One instance serves both cancel and close, so either tap stops the countdown and calls
		// onCancel.
		CancelClickListener2 cancelListener = new CancelClickListener2(
				this);
		cancelButton.setOnClickListener(cancelListener);
		closeButton.setOnClickListener(cancelListener);
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
	}

	public final void setLoadThread(HttpLoadThread thread) {
		this.loadThread = thread;
	}

	public final void setListener(CodeDialogListener listener) {
		this.listener = listener;
	}

	public final void setConfirmText(String text) {
		confirmButton.setText(text);
	}

	/**
	 * GONE frees the link's 75dp slot instead of just hiding it.
	 */
	public final void setChangeMobileVisible(boolean visible) {
		if (visible) {
			changeMobileView.setVisibility(View.VISIBLE);
		} else {
			changeMobileView.setVisibility(View.GONE);
		}
	}

	/**
	 * Disables get-code, replaces any running Timer, resets the count to 60, and schedules a tick
	 * after 1 s and every 1 s after that. The button therefore reads 59 after the first second,
	 * and the sixtieth tick reaches zero, which makes the handler stop the countdown and re-enable
	 * the button.
	 */
	public final void startCountdown() {
		disableGetCode();
		try {
			if (timer != null) {
				timer.cancel();
				timerCancelled = true;
				LogUtil.v(logTag,
						"initTimerTask, mTimer != null, cancel and renew one.");
			} else {
				LogUtil.v(logTag,
						"initTimerTask, mTimer == null, new one.");
			}
			timer = new Timer();
			countdown = 60;
		} catch (Exception e) {
			e.printStackTrace();
		}
		timerCancelled = false;
		// A fresh TimerTask is needed on each call, because scheduling the same TimerTask instance
		// twice throws IllegalStateException.
		task = new CountdownTask2(this);
		timer.schedule(task, 1000, 1000);
	}

	/**
	 * Returns the input with surrounding whitespace trimmed; the log line shows the same trimmed
	 * value.
	 */
	public final String getCode() {
		LogUtil.v(logTag, "getCode, content_message is : "
				+ codeInput.getText().toString().trim());
		return codeInput.getText().toString().trim();
	}

	public final void setCodeText(String text) {
		codeInput.setText(text);
	}

	/**
	 * Cancels the timer and the load thread and sets the button to the reset label. It does not
	 * change clickability; the zero-count path in the handler calls enableGetCode right after.
	 */
	public final void stopCountdown() {
		if (timer != null) {
			timer.cancel();
			timerCancelled = true;
		}
		if (loadThread != null) {
			loadThread.cancel();
		}
		resetGetCodeText();
	}

	/**
	 * The phone must have at least 11 characters. An 11-digit number keeps characters 0–2 and
	 * 7–10, with four asterisks in between; shorter input throws StringIndexOutOfBoundsException.
	 */
	public final void showPhoneHint(String phone) {
		String hint = "验证码将发送至"
				+ phone.substring(0, 3)
				+ "****" + phone.substring(7, 11);
		phoneHintView.setText(hint);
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
		getCodeButton.setText(PayMessages
				.getMessage(TextKey.reset_bt_info));
	}

	/**
	 * Clears the static length limit for all instances, restores the initial get-code label, and
	 * empties the input. It leaves any running timer untouched.
	 */
	public final void resetDialog() {
		maxByteLength = -1;
		getCodeButton.setText(PayMessages
				.getMessage(TextKey.get_confirm_code));
		codeInput.setText("");
		codeInput.setHint(PayMessages
				.getMessage(TextKey.enter_confirm_code_hint));
	}

	/**
	 * 判断验证码输入是否合法
	 */
	public final boolean isCodeLengthValid() {
		// For example, with maxByteLength 6, "123456" is 6 GBK bytes and passes, and "12345"
		// fails. Each Chinese character counts as 2 bytes in GBK.
		if (maxByteLength > 0) {
			try {
				// If GBK is unavailable, the exception is swallowed and the method falls through
				// to true.
				byte b[] = codeInput.getText().toString().trim()
						.getBytes("GBK");
				if (b.length != maxByteLength) {
					return false;
				}
			} catch (UnsupportedEncodingException e) {
			}
		}
		return true;
	}
}
