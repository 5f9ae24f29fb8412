/*
 * Builds the prepaid mobile card payment panel: the amount due, a selector of amounts from
 * MobileCardPay.CARD_AMOUNTS no lower than that amount, inputs for card number and password, a
 * note link and a submit button, all inside a scroll view on root. Helper listeners reach back
 * into its package-private fields. ButtonTouchListener opens the amount list through payHost,
 * SubmitClickListener checks the inputs and reports errors with showErrorTip, and InterceptLayout
 * calls hideErrorTip on each touch. buildView must run before any of those fields are read.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentero.framework.LogUtil;

import java.util.LinkedHashSet;

public final class MobileCardPanel {
	private Activity activity;
	private int contentWidth;
	ViewCallback payHost;
	/**
	 * Top-level view that the caller displays; its touch interception hides the error bubble.
	 */
	public InterceptLayout root;
	EditText cardNumberInput;
	EditText pwdInput;
	ArrayTextView amountSpinner;
	/**
	 * A single bubble reused for every validation error; it is only moved, shown or hidden.
	 */
	private BubbleView errorTip;
	private ResourceLoader resourceLoader;
	
	public MobileCardPanel(Activity activity, ViewCallback viewCallback)
	{
		this.activity = activity;
		payHost = viewCallback;
		resourceLoader = ResourceLoader.getInstance(activity);
		errorTip = new BubbleView(activity);
		root = new InterceptLayout(this, activity);
		// As in the credit form, the width is the shorter screen side minus a fixed sum, here
		// 100.5 + 4 + 46 dp, so the rows match in both orientations.
		int i = CommonUtils.dipToPx(activity, 100.5F) + CommonUtils.dipToPx(activity, 4F) + CommonUtils.dipToPx(activity, 46F);
		if(ScreenSize.getScreenWidth(activity) > ScreenSize.getScreenHeight(activity))
			contentWidth = ScreenSize.getScreenHeight(activity) - i;
		else
			contentWidth = ScreenSize.getScreenWidth(activity) - i;
	}

	public final void hideErrorTip() {
		// INVISIBLE rather than GONE, so the bubble stays in the layout.
		errorTip.setVisibility(View.INVISIBLE);
	}

	/**
	 * i and j are the target field's top and right edges, as passed by SubmitClickListener;
	 * bringToFront keeps the bubble above the form inside their shared RelativeLayout.
	 */
	public final void showErrorTip(int i, int j, String s) {
		errorTip.updatePosition(i, j, s);
		errorTip.setVisibility(View.VISIBLE);
		errorTip.bringToFront();
	}

	/**
	 * Builds the view tree only once, keyed on amountSpinner being null, so later calls change
	 * nothing even with a different bankCardInfo. bankCardInfo.recAmount must parse as a float, or
	 * the amount filter throws NumberFormatException.
	 */
	public final void buildView(BankCardInfo bankCardInfo) {
		if(amountSpinner == null)
		{
			// topPadding is the gap above each row; i is the inner padding of the inputs and the
			// selector.
			int topPadding = CommonUtils.dipToPx(activity, 8F);
			int i = CommonUtils.dipToPx(activity, 3F);
			ScrollView scrollView = new ScrollView(activity);
			LinearLayout linearLayout = new LinearLayout(activity);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			int j = CommonUtils.dipToPx(activity, 15F);
			linearLayout.setPadding(j, j, j, j);
			LinearLayout inner = new LinearLayout(activity);
			TextView attr1 = new TextView(activity);
			attr1.setTextColor(0xff333333);
			attr1.setTextSize(20F);
			attr1.setText(PayMessages.getMessage(TextKey.pay_amount));
			inner.addView(attr1);
			TextView textview1 = new TextView(activity);
			textview1.setTextColor(0xffd90000);
			textview1.setTextSize(20F);
			// The amount due appears in red between the label and the currency suffix.
			textview1.setText(bankCardInfo.recAmount);
			inner.addView(textview1);
			TextView textview2 = new TextView(activity);
			textview2.setTextColor(0xff333333);
			textview2.setTextSize(20F);
			textview2.setText(PayMessages.getMessage(TextKey.tip_yuan));
			inner.addView(textview2);
			linearLayout.addView(inner);
			TextView textview3 = new TextView(activity);
			textview3.setTextColor(Color.GRAY);
			textview3.setTextSize(12F);
			textview3.setText(bankCardInfo.tip);
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, topPadding, 0, 0);
			linearLayout.addView(textview3, params);
			Drawable pressState = resourceLoader.loadDrawable("bg_spriner_press.9.png");
			final Drawable normalState = resourceLoader.loadDrawable("bg_spriner_nor.9.png");
			RelativeLayout customSpinner = new RelativeLayout(activity);
			customSpinner.setBackgroundDrawable(normalState);
			customSpinner.setPadding(i, i, i, i);
			customSpinner.setFocusable(true);
			customSpinner.setFocusableInTouchMode(true);
			// The pressed and normal drawables go to the touch listener, which swaps them and
			// opens the amount list on release.
			customSpinner.setOnTouchListener(new ButtonTouchListener(this, pressState, normalState));
			TextView spinnerLabel = new TextView(activity);
			// Ids from nextSequence let the spinner text be placed RIGHT_OF the label and LEFT_OF
			// the arrow.
			int viewIdLabel = CommonUtils.nextSequence();
			spinnerLabel.setId(viewIdLabel);
			spinnerLabel.setTextSize(14F);
			spinnerLabel.setTextColor(Color.GRAY);
			spinnerLabel.setText(PayMessages.getMessage(TextKey.tip_amount));
			RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			labelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			customSpinner.addView(spinnerLabel, labelLayoutParams);
			ImageView arrowImage = new ImageView(activity);
			int viewIdArrow = CommonUtils.nextSequence();
			arrowImage.setId(viewIdArrow);
			resourceLoader.setImageResource(arrowImage, "img_arrow.png");
			RelativeLayout.LayoutParams arrowLayoutParams = new RelativeLayout.LayoutParams(CommonUtils.dipToPx(activity, 12.5F), CommonUtils.dipToPx(activity, 7.5F));
			arrowLayoutParams.setMargins(i, i, i, i);
			arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			arrowLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			customSpinner.addView(arrowImage, arrowLayoutParams);
			amountSpinner = new ArrayTextView(activity);
			amountSpinner.setTextSize(14F);
			amountSpinner.setTextColor(0xff333333);
			// Keeps only the amounts at least as large as recAmount, in their original order, each
			// with the currency suffix; the LinkedHashSet also drops repeats. For example, with
			// amounts 10, 20 and 50 and recAmount 15, the list is 20 and 50.
			String[] cardAmounts = MobileCardPay.CARD_AMOUNTS;
			LinkedHashSet<String> filteredAmounts = new LinkedHashSet<String>();
			for(String amount : cardAmounts)
			{
				if(Float.parseFloat(amount) >= Float.parseFloat(bankCardInfo.recAmount))
					filteredAmounts.add(amount + PayMessages.getMessage(TextKey.tip_yuan));
			}
			LogUtil.d("ModuleCard", "amountList = " + filteredAmounts);
			// When no entry passes the filter, the spinner stays empty.
			String[] s = new String[filteredAmounts.size()];
			filteredAmounts.toArray(s);
			amountSpinner.setItems(s);
			// The first allowed amount is shown as the default choice.
			amountSpinner.setText(s.length > 0 ? s[0] : "");
			RelativeLayout.LayoutParams spinnerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			spinnerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			spinnerLayoutParams.addRule(RelativeLayout.RIGHT_OF, viewIdLabel);
			spinnerLayoutParams.addRule(RelativeLayout.LEFT_OF, viewIdArrow);
			customSpinner.addView(amountSpinner, spinnerLayoutParams);
			LinearLayout.LayoutParams customSpinnerLayoutParams = new LinearLayout.LayoutParams(contentWidth, CommonUtils.dipToPx(activity, 33.5F));
			customSpinnerLayoutParams.setMargins(0, topPadding, 0, 0);
			linearLayout.addView(customSpinner, customSpinnerLayoutParams);
			cardNumberInput = new EditText(activity);
			cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			cardNumberInput.setSingleLine();
			cardNumberInput.setPadding(i, i, i, i);
			cardNumberInput.setBackgroundDrawable(resourceLoader.loadDrawable("bg_edt.9.png"));
			cardNumberInput.setHint(PayMessages.getMessage(TextKey.tip_num));
			cardNumberInput.setTextSize(14F);
			cardNumberInput.setTextColor(0xff333333);
			LinearLayout.LayoutParams cardNumberInputLayoutParams = new LinearLayout.LayoutParams(contentWidth, CommonUtils.dipToPx(activity, 33.5F));
			cardNumberInputLayoutParams.setMargins(0, topPadding, 0, 0);
			linearLayout.addView(cardNumberInput, cardNumberInputLayoutParams);
			// Unlike the card number field, this input has no input type set.
			pwdInput = new EditText(activity);
			pwdInput.setSingleLine();
			pwdInput.setPadding(i, i, i, i);
			pwdInput.setBackgroundDrawable(resourceLoader.loadDrawable("bg_edt.9.png"));
			pwdInput.setHint(PayMessages.getMessage(TextKey.tip_pwd));
			pwdInput.setTextSize(14F);
			pwdInput.setTextColor(0xff333333);
			LinearLayout.LayoutParams pwdInputLayoutParams = new LinearLayout.LayoutParams(contentWidth, CommonUtils.dipToPx(activity, 33.5F));
			pwdInputLayoutParams.setMargins(0, topPadding, 0, 0);
			linearLayout.addView(pwdInput, pwdInputLayoutParams);
			TextView note = new TextView(activity);
			note.setTextColor(Color.GRAY);
			note.setTextSize(14F);
			note.setText(PayMessages.getMessage(TextKey.note_card));
			// Tapping the note asks payHost to show the MOBILE_CARD message.
			note.setOnClickListener(new NoteClickListener(this));
			LinearLayout.LayoutParams noteLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			noteLayoutParams.setMargins(0, topPadding, 0, 0);
			linearLayout.addView(note, noteLayoutParams);
			final TextView btn = new TextView(activity);
			// The listener receives the button so it can disable it once a submission passes the
			// checks.
			btn.setOnClickListener(new SubmitClickListener(this, btn));
			resourceLoader.setBackgroundSelector(btn, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
			btn.setGravity(Gravity.CENTER);
			btn.setTextColor(Color.WHITE);
			btn.setTextSize(16F);
			btn.setText(PayMessages.getMessage(TextKey.paymode_btn_nor));
			LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(contentWidth, CommonUtils.dipToPx(activity, 40.5F));
			// The button gets a 15 dp gap, wider than the 8 dp between the other rows.
			btnLayoutParams.topMargin = CommonUtils.dipToPx(activity, 15F);
			linearLayout.addView(btn, btnLayoutParams);
			RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Leaves a 10 dp gap above the scroll view inside root.
			scrollViewLayoutParams.setMargins(0, CommonUtils.dipToPx(activity, 10F), 0, 0);
			RelativeLayout relativeLayout = new RelativeLayout(activity);
			relativeLayout.addView(linearLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			// Added after the form in the same RelativeLayout, so the bubble is drawn over the
			// inputs.
			relativeLayout.addView(errorTip);
			scrollView.addView(relativeLayout);
			root.addView(scrollView, scrollViewLayoutParams);
		}
	}

}
