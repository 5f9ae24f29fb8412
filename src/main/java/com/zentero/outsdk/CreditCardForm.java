/*
 * Builds the credit-card part of a payment screen: a section listing the user's saved bank cards
 * with a button for entering another card, and a form for a new card's number, phone, expiry and
 * last digits plus a limit notice. orderInfo must be assigned before createBindSection or
 * buildForm, because both read it. The card list's click listener and the other-card button switch
 * between saved cards and the form through setFormVisible and hideLimitTip. resetForm clears the
 * inputs and chooses which of the two is shown.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class CreditCardForm {
	public Activity activity;
	ViewCallback payHost;
	public BankCardInfo orderInfo;
	public EditText lastNumberInput;
	public EditText expiryDateInput;
	public EditText creditNumberInput;
	public EditText creditPhoneInput;
	public EditText bindPhoneInput;
	CheckBox agreeBox;
	private LinearLayout limitLayout;
	public LinearLayout rootLayout;
	public LinearLayout cardListLayout;
	public LinearLayout creditForm;
	RelativeLayout otherCardButton;
	public SelectableItemList cardSelector;
	/**
	 * Vertical gap in pixels placed above each form row and above the other-card button.
	 */
	public int marginPx;
	/**
	 * Width in pixels shared by every full-width row; the expiry and last-number inputs split it
	 * between them.
	 */
	public int formWidth;
	private int paddingPx;
	public ResourceLoader resourceLoader;
	/**
	 * Within this class only resetForm writes it, setting it to false.
	 */
	public boolean busy;
	public BankCardItem bankInfo;
	public ScrollView scrollView;
	
	public CreditCardForm(Activity activity, ViewCallback viewCallback) {
		super();
		this.activity = activity;
		payHost = viewCallback;
		resourceLoader = ResourceLoader.getInstance(activity);
		rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// The form width is the shorter screen side minus 100.5 + 1 + 30 dp, so it is the same in
		// portrait and landscape; for example, a 1080 x 1920 px screen starts from 1080.
		int i = CommonUtils.dipToPx(activity, 100.5F) + CommonUtils.dipToPx(activity, 1.0F) + CommonUtils.dipToPx(activity, 30F);
		if(ScreenSize.getScreenWidth(activity) > ScreenSize.getScreenHeight(activity))
			formWidth = ScreenSize.getScreenHeight(activity) - i;
		else
			formWidth = ScreenSize.getScreenWidth(activity) - i;
		marginPx = CommonUtils.dipToPx(activity, 8F);
		paddingPx = CommonUtils.dipToPx(activity, 3F);
	}
	
	/**
	 * Each saved card in orderInfo.bankCards becomes one item of cardSelector. orderInfo.bankCards
	 * is read without a null check, so orderInfo and its list must both be set. The other-card
	 * button below the list is as wide as the form and centres its plus icon and label.
	 */
	public final LinearLayout createBindSection() {
		LinearLayout bindSectionLayout = new LinearLayout(activity);
		bindSectionLayout.setOrientation(LinearLayout.VERTICAL);
		TextView label = new TextView(activity);
		label.setTextColor(Color.GRAY);
		label.setTextSize(14F);
		label.setText(PayMessages.getMessage(TextKey.tip_creditbind));
		bindSectionLayout.addView(label);
		cardSelector = new SelectableItemList(activity);
		int cardListSize = orderInfo.bankCards.size();
		for(int i = 0; i < cardListSize; i++)
			cardSelector.addItem(new BankCardItemView(activity, (BankCardItem) orderInfo.bankCards.get(i)));

		// Selecting index 0 means the first card is already chosen when the list first shows.
		cardSelector.setSelectedIndex(0);
		bindSectionLayout.addView(cardSelector.container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Clicking a card selects it and hides the new-card form.
		cardSelector.setOnItemClickListener(new CreditItemClickListener(this));
		otherCardButton = new RelativeLayout(activity);
		resourceLoader.setBackground(otherCardButton, "bg_addcredit.png");
		LinearLayout otherCardLayout = new LinearLayout(activity);
		otherCardLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView plusImage = new ImageView(activity);
		plusImage.setScaleType(ImageView.ScaleType.FIT_XY);
		resourceLoader.setImageResource(plusImage, "img_add.png");
		LinearLayout.LayoutParams plusLayoutParams = new LinearLayout.LayoutParams(CommonUtils.dipToPx(activity, 10.5F), CommonUtils.dipToPx(activity, 11F));
		// 16 is Gravity.CENTER_VERTICAL, which lines the icon up with the label.
		plusLayoutParams.gravity = 16;
		otherCardLayout.addView(plusImage, plusLayoutParams);
		TextView otherCardLabel = new TextView(activity);
		otherCardLabel.setTextColor(Color.GRAY);
		otherCardLabel.setTextSize(14F);
		otherCardLabel.setText(PayMessages.getMessage(TextKey.tip_use_othercard));
		LinearLayout.LayoutParams otherCardLabelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		otherCardLabelLayoutParams.setMargins(CommonUtils.dipToPx(activity, 4F), 0, 0, 0);
		otherCardLayout.addView(otherCardLabel, otherCardLabelLayoutParams);
		RelativeLayout.LayoutParams otherCardLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE.
		otherCardLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		otherCardButton.addView(otherCardLayout, otherCardLayoutParams);
		// Clears the card selection, hides this button and shows the new-card form.
		otherCardButton.setOnClickListener(new OtherCardClickListener(this));
		LinearLayout.LayoutParams otherCardButtonLayoutParams = new LinearLayout.LayoutParams(formWidth, CommonUtils.dipToPx(activity, 35.5F));
		otherCardButtonLayoutParams.setMargins(0, marginPx, 0, 0);
		bindSectionLayout.addView(otherCardButton, otherCardButtonLayoutParams);
		return bindSectionLayout;
	}
	
	/**
	 * Does nothing before buildForm has run. GONE, not INVISIBLE, so the hidden form takes no space.
	 */
	public final void setFormVisible(boolean visible) {
		if(creditForm == null)
			return;
		if(visible)
			creditForm.setVisibility(LinearLayout.VISIBLE);
		else
			creditForm.setVisibility(LinearLayout.GONE);
	}

	/**
	 * Builds the new-card form only once; later calls find creditForm already set and do nothing,
	 * so the inputs keep their text. orderInfo is needed for the limit text. creditForm is not
	 * attached to any parent here.
	 */
	public final void buildForm()
	{
		if(creditForm == null)
		{
			creditForm = new LinearLayout(activity);
			creditForm.setOrientation(LinearLayout.VERTICAL);
			creditNumberInput = new EditText(activity);
			creditNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			creditNumberInput.setSingleLine();
			creditNumberInput.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
			creditNumberInput.setBackgroundDrawable(resourceLoader.loadDrawable("bg_edt.9.png"));
			creditNumberInput.setHint(PayMessages.getMessage(TextKey.tip_credit_num));
			creditNumberInput.setTextSize(14F);
			creditNumberInput.setTextColor(0xff333333);
			LinearLayout.LayoutParams creditNumberInputLayoutParams = new LinearLayout.LayoutParams(formWidth, CommonUtils.dipToPx(activity, 33.5F));
			creditNumberInputLayoutParams.setMargins(0, marginPx, 0, 0);
			creditForm.addView(creditNumberInput, creditNumberInputLayoutParams);
			creditPhoneInput = new EditText(activity);
			creditPhoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			creditPhoneInput.setSingleLine();
			creditPhoneInput.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
			creditPhoneInput.setBackgroundDrawable(resourceLoader.loadDrawable("bg_edt.9.png"));
			creditPhoneInput.setHint(PayMessages.getMessage(TextKey.tip_credit_phone));
			creditPhoneInput.setTextSize(14F);
			creditPhoneInput.setTextColor(0xff333333);
			LinearLayout.LayoutParams creditPhoneInputLayoutParams = new LinearLayout.LayoutParams(formWidth, CommonUtils.dipToPx(activity, 33.5F));
			creditPhoneInputLayoutParams.setMargins(0, marginPx, 0, 0);
			creditForm.addView(creditPhoneInput, creditPhoneInputLayoutParams);
			bindPhoneInput = new EditText(activity);
			bindPhoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			bindPhoneInput.setSingleLine();
			bindPhoneInput.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
			bindPhoneInput.setBackgroundDrawable(resourceLoader.loadDrawable("bg_edt.9.png"));
			bindPhoneInput.setHint(PayMessages.getMessage(TextKey.tip_credit_bindphone));
			bindPhoneInput.setTextSize(14F);
			bindPhoneInput.setTextColor(0xff333333);
			LinearLayout.LayoutParams bindPhoneInputLayoutParams = new LinearLayout.LayoutParams(formWidth, CommonUtils.dipToPx(activity, 33.5F));
			bindPhoneInputLayoutParams.setMargins(0, marginPx, 0, 0);
			creditForm.addView(bindPhoneInput, bindPhoneInputLayoutParams);
			// The bind-phone input is created but starts hidden, and resetForm never touches it.
			bindPhoneInput.setVisibility(android.view.View.GONE);
			LinearLayout linearLayout = new LinearLayout(activity);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// This is the gap between the expiry and last-number inputs, and each input gets
			// (formWidth - gap) / 2; for example, formWidth 600 and gap 16 give 292 + 16 + 292 =
			// 600.
			int i = CommonUtils.dipToPx(activity, 8F);
			expiryDateInput = new EditText(activity);
			expiryDateInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			expiryDateInput.setSingleLine();
			expiryDateInput.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
			expiryDateInput.setBackgroundDrawable(resourceLoader.loadDrawable("bg_edt.9.png"));
			expiryDateInput.setHint(PayMessages.getMessage(TextKey.tip_credit_date));
			expiryDateInput.setTextSize(14F);
			expiryDateInput.setTextColor(0xff333333);
			LinearLayout.LayoutParams expiryDateInputLayoutParams = new LinearLayout.LayoutParams((formWidth - i) / 2, CommonUtils.dipToPx(activity, 33.5F));
			linearLayout.addView(expiryDateInput, expiryDateInputLayoutParams);
			lastNumberInput = new EditText(activity);
			lastNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			lastNumberInput.setSingleLine();
			lastNumberInput.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
			lastNumberInput.setBackgroundDrawable(resourceLoader.loadDrawable("bg_edt.9.png"));
			lastNumberInput.setHint(PayMessages.getMessage(TextKey.tip_credit_last_num));
			lastNumberInput.setTextSize(14F);
			lastNumberInput.setTextColor(0xff333333);
			LinearLayout.LayoutParams lastNumberInputLayoutParams = new LinearLayout.LayoutParams((formWidth - i) / 2, CommonUtils.dipToPx(activity, 33.5F));
			lastNumberInputLayoutParams.setMargins(i, 0, 0, 0);
			linearLayout.addView(lastNumberInput, lastNumberInputLayoutParams);
			LinearLayout.LayoutParams linearLayoutLayoutParams = new LinearLayout.LayoutParams(formWidth, CommonUtils.dipToPx(activity, 33.5F));
			linearLayoutLayoutParams.setMargins(0, marginPx, 0, 0);
			creditForm.addView(linearLayout, linearLayoutLayoutParams);
			ImageView demoImage = new ImageView(activity);
			demoImage.setScaleType(ImageView.ScaleType.FIT_XY);
			resourceLoader.setImageResource(demoImage, "img_carddemo.jpg");
			// The height keeps the card picture at a 402:141 ratio, and multiplying before
			// dividing keeps integer precision; for example, width 804 gives height 282.
			LinearLayout.LayoutParams demoImageLayoutParams = new LinearLayout.LayoutParams(formWidth, formWidth * 141 / 402);
			demoImageLayoutParams.setMargins(0, marginPx, 0, 0);
			creditForm.addView(demoImage, demoImageLayoutParams);
			limitLayout = new LinearLayout(activity);
			limitLayout.setOrientation(LinearLayout.HORIZONTAL);
			agreeBox = new CheckBox(activity);
			// The box does not take clicks itself, so taps on the whole row go to the
			// CheckBoxToggleListener set on limitLayout.
			agreeBox.setClickable(false);
			agreeBox.setTextColor(0xff333333);
			// A transparent drawable replaces the default check mark, so the box's look comes only
			// from the background selector set next.
			agreeBox.setButtonDrawable(new ColorDrawable(0));
			resourceLoader.setBackgroundSelector(agreeBox, "bg_small_cbox_normal.png", "bg_small_cbox_press.png", "bg_small_cbox_normal.png");
			agreeBox.setChecked(true);
			LinearLayout.LayoutParams agreeBoxLayoutParams = new LinearLayout.LayoutParams(CommonUtils.dipToPx(activity, 18.5F), CommonUtils.dipToPx(activity, 18.5F));
			agreeBoxLayoutParams.gravity = 16;
			limitLayout.addView(agreeBox, agreeBoxLayoutParams);
			TextView limitTextView = new TextView(activity);
			limitTextView.setTextColor(0xff333333);
			limitTextView.setTextSize(14F);
			// The text is the first message, then orderInfo.initSmsCodeAmt, then the second
			// message.
			limitTextView.setText((new StringBuilder(String.valueOf(PayMessages.getMessage(TextKey.tip_limitocunt)))).append(orderInfo.initSmsCodeAmt).append(PayMessages.getMessage(TextKey.tip_limitocunt2)).toString());
			LinearLayout.LayoutParams limitTextViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			limitTextViewLayoutParams.setMargins(CommonUtils.dipToPx(activity, 4F), 0, 0, 0);
			limitTextViewLayoutParams.gravity = 16;
			limitLayout.addView(limitTextView, limitTextViewLayoutParams);
			limitLayout.setOnClickListener(new CheckBoxToggleListener(this));
			LinearLayout.LayoutParams limitLayoutLayoutParams = new LinearLayout.LayoutParams(formWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			limitLayoutLayoutParams.setMargins(0, marginPx, 0, 0);
			creditForm.addView(limitLayout, limitLayoutLayoutParams);
			// A non-empty avoidSmsCodeAmt hides the limit row from the start.
			if(!TextUtils.isEmpty(orderInfo.avoidSmsCodeAmt))
				limitLayout.setVisibility(android.view.View.GONE);
		}
	}

	
	/**
	 * Must follow buildForm, because limitLayout is created there; before that it is null and this
	 * call throws NullPointerException.
	 */
	public final void hideLimitTip()
	{
		limitLayout.setVisibility(android.view.View.GONE);
	}

	/**
	 * Clears and re-enables the four visible inputs, then shows the saved-card list if orderInfo
	 * has any cards and the new-card form otherwise. buildForm must have run, and cardListLayout
	 * must be assigned whenever cards exist, because neither is checked for null.
	 */
	public final void resetForm()
	{
		expiryDateInput.setText("");
		expiryDateInput.setEnabled(true);
		lastNumberInput.setText("");
		lastNumberInput.setEnabled(true);
		creditNumberInput.setText("");
		creditNumberInput.setEnabled(true);
		creditPhoneInput.setText("");
		creditPhoneInput.setEnabled(true);
		// A null card list and an empty one both lead to the form being shown.
		if(orderInfo.bankCards != null && orderInfo.bankCards.size() > 0)
		{
			cardListLayout.setVisibility(LinearLayout.VISIBLE);
			setFormVisible(false);
		} else
		{
			setFormVisible(true);
		}
		busy = false;
	}
}
