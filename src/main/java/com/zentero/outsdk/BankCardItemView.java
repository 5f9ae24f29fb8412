/*
 * Builds one bank-card row for a selection list: a bank logo on the left, a check box on the
 * right, and between them a one-line label joining the bank's name, a localized tip and the card's
 * last digits. The row background and the check box both use normal/pressed image selectors from
 * ResourceLoader. The check state changes only through setChecked, so the caller decides which row
 * shows as selected.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class BankCardItemView extends RelativeLayout {
	private Activity activity;
	private CheckBox checkBox;
	private BankCardItem cardInfo;
	private ResourceLoader skinHelper;

	public BankCardItemView(Activity activity, BankCardItem bci) {
		super(activity);
		this.activity = activity;
		this.cardInfo = bci;
		skinHelper = ResourceLoader.getInstance(this.activity);
		skinHelper.setBackgroundSelector(this,
				"bg_bindcard_normal.9.png",
				"bg_bindcard_press.9.png",
				"bg_bindcard_normal.9.png");
		ImageView bankLogo = new ImageView(this.activity);
		// Ids from CommonUtils.nextSequence let the label's LEFT_OF and RIGHT_OF rules below refer
		// to the logo and the check box.
		bankLogo.setId(CommonUtils.nextSequence());
		bankLogo.setScaleType(ImageView.ScaleType.FIT_XY);
		// When BankInfo has no image for this bankType, the logo stays empty but still takes its
		// 22.5dp slot.
		if (BankInfo.getBankImage(cardInfo.bankType) != null) {
			skinHelper.setImageResource(bankLogo, BankInfo.getBankImage(cardInfo.bankType));
		}
		TextView bankLogoText = new TextView(this.activity);
		bankLogoText.setSingleLine();
		bankLogoText.setTextColor(-13421773);
		bankLogoText.setTextSize(12);
		// Without a known bank name the label stays blank rather than showing only the last
		// digits.
		if (BankInfo.getBankName(cardInfo.bankType) != null) {
			bankLogoText.setText(BankInfo.getBankName(cardInfo.bankType)
					+ PayMessages.getMessage(TextKey.tip_cardlastno)
					+ cardInfo.cardLastNo);
		}

		this.checkBox = new CheckBox(this.activity);
		// The box is not clickable, so touches fall through to the row, and it only mirrors the
		// state set through setChecked.
		this.checkBox.setClickable(false);
		this.checkBox.setId(CommonUtils.nextSequence());
		// A transparent ColorDrawable hides the platform check glyph, so the selector background
		// alone draws both states.
		this.checkBox.setButtonDrawable(new ColorDrawable(0));
		skinHelper.setCheckBoxBackCheckSelector(this.checkBox,
				"bg_cbox_normal.png",
				"bg_cbox_press.png",
				"bg_cbox_normal.png");
		this.checkBox.setChecked(false);

		RelativeLayout.LayoutParams checkboxRlp = new RelativeLayout.LayoutParams(
				CommonUtils.dipToPx(this.activity, 21), CommonUtils.dipToPx(
						this.activity, 21));
		// -1 equals RelativeLayout.TRUE and switches the rule on; every addRule call below works
		// the same way.
		checkboxRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		checkboxRlp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		checkboxRlp.setMargins(0, 0, CommonUtils.dipToPx(this.activity, 4), 0);

		addView(this.checkBox, checkboxRlp);

		RelativeLayout.LayoutParams logoRlp = new RelativeLayout.LayoutParams(
				CommonUtils.dipToPx(this.activity, 22.5F),
				CommonUtils.dipToPx(this.activity, 22.5F));
		logoRlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		logoRlp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		addView(bankLogo, logoRlp);

		RelativeLayout.LayoutParams logoTextRlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		logoTextRlp.setMargins(CommonUtils.dipToPx(this.activity, 2), 0, 0, 0);
		logoTextRlp.addRule(RelativeLayout.LEFT_OF, this.checkBox.getId());
		logoTextRlp.addRule(RelativeLayout.RIGHT_OF, bankLogo.getId());
		logoTextRlp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		addView(bankLogoText, logoTextRlp);
	}

	public final void setChecked(boolean isChecked) {
		this.checkBox.setChecked(isChecked);
	}
}
