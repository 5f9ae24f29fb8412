/*
 * Reacts to the user picking a payment mode by swapping the matching panel into the shared
 * SdkContainer's rootLayout. The single callback reaches the container through
 * payHolder.pageContainer.payView on each call and sets the credit card form's visibility for
 * every selection. Only when the mode string differs from the stored selectedMode does it clear
 * rootLayout, build the chosen panel's view tree behind a null-field guard, attach that panel's
 * container, and append a shared version line. Panels keep their built views in their own fields,
 * so later selections re-attach the same view instances instead of building new ones. Each pay
 * button gets a listener bound to its own panel.
 */
package com.zentero.outsdk;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Keeps no view state of its own. The panels it attaches, their cached views and selectedMode all
 * live on the SdkContainer it reaches through payHolder.
 */
final class PayModeSwitchListener implements PayModeSelectListener {
	/**
	 * Read on every callback rather than caching payView, so the listener acts on whatever
	 * SdkContainer pageContainer holds at the moment of the call.
	 */
	final PayVerticalControl payHolder;

	/**
	 * Stores the holder only. No views are touched until the first onModeSelected call.
	 */
	PayModeSwitchListener(PayVerticalControl payVerticalControl) {
		this.payHolder = payVerticalControl;
	}

	/**
	 * modeStr must be non-null, because equals is called on it directly. Matching is exact and
	 * case-sensitive. A string that matches no branch, such as QIHUCARD, still updates
	 * selectedMode and clears rootLayout, so the screen then holds only the version line.
	 */
	@Override
	public final void onModeSelected(String modeStr) {
		// With no payView there is nothing to update, so the call returns before any state
		// changes, selectedMode included.
		if (this.payHolder.pageContainer.payView == null) {
			return;
		}
		// This runs on every call, even when the same mode is chosen again and the rebuild below
		// is skipped. On the first CREDIT_QUICKPAY build with saved bank cards, this true is
		// overridden by the setFormVisible(false) inside that branch, so the form ends up hidden.
		if (modeStr.equals("CREDIT_QUICKPAY")) {
			this.payHolder.pageContainer.payView.creditCardForm.setFormVisible(true);
		} else {
			this.payHolder.pageContainer.payView.creditCardForm.setFormVisible(false);
		}
		SdkContainer sdkContainer = this.payHolder.pageContainer.payView;
		// rebuild the content only when the selected mode changes
		if (sdkContainer.selectedMode == null || !sdkContainer.selectedMode.equals(modeStr)) {
			// Stored before anything is built. A second call with the same string, such as a
			// repeated tap, therefore stops after the visibility step and leaves the attached
			// panel alone.
			sdkContainer.selectedMode = modeStr;
			// Detaching every child is required before the cached panels and infoView are
			// re-added. Android's addView throws IllegalStateException for a view that still has a
			// parent, and these are the same instances on each selection.
			sdkContainer.rootLayout.removeAllViews();
			// Every mode panel uses these params except JCARD, which is added without them.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// The 20dp bottom margin keeps panels clear of the strip at the bottom of rootLayout
			// where infoView is pinned further down.
			params.bottomMargin = CommonUtils.dipToPx(sdkContainer.activity, 20.0f);
			// Each branch below follows the same shape. It takes the panel from sdkContainer,
			// builds its view tree inline if the panel's guard field is still null, then attaches
			// the panel's container to rootLayout. Only the first matching branch runs.
			if (modeStr.equals("MOBILE_ZFB")) {
				ZfbPanel zfbPanel = sdkContainer.zfbPanel;
				BankCardInfo orderInfo = sdkContainer.orderInfo;
				// scrollView doubles as the "already built" flag. The amount text is read from
				// orderInfo only during this first build and does not change on later selections.
				if (zfbPanel.scrollView == null) {
					// A single 10dp value serves as the top margin for the button, the divider and
					// the note alike.
					int padding = CommonUtils.dipToPx(zfbPanel.activity, 10.0f);
					zfbPanel.scrollView = new ScrollView(zfbPanel.activity);
					LinearLayout layout = new LinearLayout(zfbPanel.activity);
					layout.setOrientation(LinearLayout.VERTICAL);
					// The amount row is three TextViews in a LinearLayout with the default
					// horizontal orientation: label, amount, then currency suffix. All but the
					// amount come from PayMessages.
					LinearLayout amountLayout = new LinearLayout(zfbPanel.activity);
					TextView temp = new TextView(zfbPanel.activity);
					// Colours are ARGB ints. -13421773 is 0xFF333333 (dark grey), -2555904 is
					// 0xFFD90000 (red, used for the amount).
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.pay_amount));
					amountLayout.addView(temp);
					temp = new TextView(zfbPanel.activity);
					temp.setTextColor(-2555904);
					temp.setTextSize(20.0f);
					// recAmount is shown as given, with no number formatting applied here.
					temp.setText(orderInfo.recAmount);
					amountLayout.addView(temp);
					temp = new TextView(zfbPanel.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.tip_yuan));
					amountLayout.addView(temp);
					layout.addView(amountLayout);
					TextView payButton = new TextView(zfbPanel.activity);
					// The listener is bound to this panel instance and this button. That binding
					// is one reason the button is built once and kept rather than recreated on
					// each selection.
					payButton.setOnClickListener(new ZfbClickListener(zfbPanel, payButton));
					zfbPanel.imageLoader.setBackgroundSelector(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
					payButton.setGravity(Gravity.CENTER);
					payButton.setTextColor(Color.WHITE);
					payButton.setTextSize(16.0f);
					payButton.setText(PayMessages.getMessage(TextKey.paymode_btn_zfb));
					// The button width comes from panelWidth, and the height is a fixed 40.5dp.
					// The divider below uses the same width, so the two stay aligned.
					LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(zfbPanel.panelWidth, CommonUtils.dipToPx(zfbPanel.activity, 40.5f));
					layoutLP.setMargins(0, padding, 0, 0);
					layout.addView(payButton, layoutLP);
					ImageView divider = new ImageView(zfbPanel.activity);
					// FIT_XY with a 1dp height stretches img_line.png into a thin rule as wide as
					// the button above it.
					divider.setScaleType(ImageView.ScaleType.FIT_XY);
					zfbPanel.imageLoader.setBackground(divider, "img_line.png");
					layoutLP = new LinearLayout.LayoutParams(zfbPanel.panelWidth, CommonUtils.dipToPx(zfbPanel.activity, 1.0f));
					layoutLP.setMargins(0, padding, 0, 0);
					layout.addView(divider, layoutLP);
					temp = new TextView(zfbPanel.activity);
					temp.setTextColor(Color.GRAY);
					temp.setTextSize(14.0f);
					temp.setText(PayMessages.getMessage(TextKey.note_content_zfb));
					layoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// The note keeps 15dp below it, so the last text does not sit flush against
					// the bottom of the scroll area.
					layoutLP.setMargins(0, padding, 0, CommonUtils.dipToPx(zfbPanel.activity, 15.0f));
					layout.addView(temp, layoutLP);
					// The finished column becomes the ScrollView's only child. ScrollView accepts
					// exactly one direct child, so any further content must go inside layout.
					zfbPanel.scrollView.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params2.setMargins(0, CommonUtils.dipToPx(zfbPanel.activity, 10.0f), 0, 0);
					// The scroll view goes into the panel's own contentLayout. That container is
					// what gets attached to rootLayout on this and every later ZFB selection.
					zfbPanel.contentLayout.addView(zfbPanel.scrollView, params2);
				}
				// This sits outside the guard, so it runs on each change to MOBILE_ZFB. It depends
				// on the removeAllViews above having detached contentLayout first.
				sdkContainer.rootLayout.addView(sdkContainer.zfbPanel.contentLayout, params);
			} else if (modeStr.equals("MOBILE_CARD")) {
				// Unlike the other branches, MOBILE_CARD hands the build to
				// mobileCardPanel.buildView. It is called on every selection of this mode with the
				// current orderInfo, and mobileCardPanel.root is attached afterwards.
				sdkContainer.mobileCardPanel.buildView(sdkContainer.orderInfo);
				sdkContainer.rootLayout.addView(sdkContainer.mobileCardPanel.root, params);
			} else if (modeStr.equals("JCARD")) {
				JCardView jCardView = sdkContainer.jCardView;
				BankCardInfo orderInfo = sdkContainer.orderInfo;
				// cardNumberEdit doubles as the built flag here. It is assigned partway through
				// the build, and from then on this block is skipped.
				if (jCardView.cardNumberEdit == null) {
					// Three spacings are used: 8dp between rows, 3dp inside the edit fields, and
					// 25dp of side padding on the button.
					int topMargin = CommonUtils.dipToPx(jCardView.activity, 8.0f);
					int padding = CommonUtils.dipToPx(jCardView.activity, 3.0f);
					int btnPadding = CommonUtils.dipToPx(jCardView.activity, 25.0f);
					ScrollView scrollView = new ScrollView(jCardView.activity);
					LinearLayout layout = new LinearLayout(jCardView.activity);
					layout.setOrientation(LinearLayout.VERTICAL);
					final int basePadding = CommonUtils.dipToPx(jCardView.activity, 15.0f);
					// Unlike the ZFB panel, this one pads the whole column by 15dp on every side
					// instead of putting a margin on the scroll view.
					layout.setPadding(basePadding, basePadding, basePadding, basePadding);
					LinearLayout amountLayout = new LinearLayout(jCardView.activity);
					TextView temp = new TextView(jCardView.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.pay_amount));
					amountLayout.addView(temp);
					temp = new TextView(jCardView.activity);
					temp.setTextColor(-2555904);
					temp.setTextSize(20.0f);
					temp.setText(orderInfo.recAmount);
					amountLayout.addView(temp);
					temp = new TextView(jCardView.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.tip_yuan));
					amountLayout.addView(temp);
					layout.addView(amountLayout);
					// The edit fields are stored on jCardView, so code holding jCardView can read
					// the typed card number and password later.
					jCardView.cardNumberEdit = new EditText(jCardView.activity);
					jCardView.cardNumberEdit.setSingleLine();
					jCardView.cardNumberEdit.setPadding(padding, padding, padding, padding);
					// Both edit fields share the nine-patch background, the 3dp padding, the
					// 33.5dp height and the panelWidth width. A change to one should be mirrored
					// in the other.
					jCardView.cardNumberEdit.setBackgroundDrawable(jCardView.imageLoader.loadDrawable("bg_edt.9.png"));
					jCardView.cardNumberEdit.setHint(PayMessages.getMessage(TextKey.tip_num));
					jCardView.cardNumberEdit.setTextSize(14.0f);
					jCardView.cardNumberEdit.setTextColor(-13421773);
					LinearLayout.LayoutParams editLP = new LinearLayout.LayoutParams(jCardView.panelWidth, CommonUtils.dipToPx(jCardView.activity, 33.5f));
					editLP.setMargins(0, topMargin, 0, 0);
					layout.addView(jCardView.cardNumberEdit, editLP);
					jCardView.passwordEdit = new EditText(jCardView.activity);
					jCardView.passwordEdit.setSingleLine();
					jCardView.passwordEdit.setPadding(padding, padding, padding, padding);
					jCardView.passwordEdit.setBackgroundDrawable(jCardView.imageLoader.loadDrawable("bg_edt.9.png"));
					jCardView.passwordEdit.setHint(PayMessages.getMessage(TextKey.tip_pwd));
					jCardView.passwordEdit.setTextSize(14.0f);
					jCardView.passwordEdit.setTextColor(-13421773);
					editLP = new LinearLayout.LayoutParams(jCardView.panelWidth, CommonUtils.dipToPx(jCardView.activity, 33.5f));
					editLP.setMargins(0, topMargin, 0, 0);
					layout.addView(jCardView.passwordEdit, editLP);
					// This grey note is clickable and hands jCardView to JCardClickListener. The
					// notes in the ZFB-style panels get no listener.
					temp = new TextView(jCardView.activity);
					temp.setTextColor(Color.GRAY);
					temp.setTextSize(14.0f);
					temp.setText(PayMessages.getMessage(TextKey.note_jcard));
					temp.setOnClickListener(new JCardClickListener(jCardView));
					editLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					editLP.setMargins(0, topMargin, 0, topMargin);
					layout.addView(temp, editLP);
					TextView payButton = new TextView(jCardView.activity);
					// JCardSubmitListener receives jCardView and the button. It is the only submit
					// handler this panel wires up.
					payButton.setOnClickListener(new JCardSubmitListener(jCardView, payButton));
					jCardView.imageLoader.setBackgroundSelector(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
					payButton.setPadding(btnPadding, 0, btnPadding, 0);
					payButton.setGravity(Gravity.CENTER);
					payButton.setTextColor(Color.WHITE);
					payButton.setTextSize(16.0f);
					payButton.setText(PayMessages.getMessage(TextKey.paymode_btn_nor));
					// editLP is reused for the button: panelWidth wide and 40.5dp tall, the same
					// size as the pay buttons in the other panels.
					editLP = new LinearLayout.LayoutParams(jCardView.panelWidth, CommonUtils.dipToPx(jCardView.activity, 40.5f));
					editLP.topMargin = topMargin;
					layout.addView(payButton, editLP);
					// rl_params lays out the scroll view inside contentLayout, leaving a 10dp gap
					// above it.
					RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					rl_params.addRule(RelativeLayout.ABOVE, payButton.getId());
					rl_params.setMargins(0, CommonUtils.dipToPx(jCardView.activity, 10.0f), 0, 0);
					// The RelativeLayout lets errorTip share the area with the form column.
					// Because errorTip is added after the column, it is drawn on top where they
					// overlap. With no params it takes RelativeLayout's default wrap-content size
					// at the top-left.
					RelativeLayout rl = new RelativeLayout(jCardView.activity);
					rl.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					rl.addView(jCardView.errorTip);
					scrollView.addView(rl);
					// contentLayout is attached to rootLayout outside the guard. Each later JCARD
					// selection therefore shows the same edit fields, with whatever text was typed
					// into them before.
					jCardView.contentLayout.addView(scrollView, rl_params);
				}
				sdkContainer.rootLayout.addView(sdkContainer.jCardView.contentLayout);
			} else if (modeStr.equals("MOBILE_QCOIN")) {
				QCoinView qCoinView = sdkContainer.qCoinView;
				BankCardInfo orderInfo = sdkContainer.orderInfo;
				// Here the guard is contentLayout itself, which the build creates. cashierInfo is
				// captured only inside this block.
				if (qCoinView.contentLayout == null) {
					qCoinView.cashierInfo = orderInfo;
					// padding and topMargin are kept as fields on qCoinView rather than locals.
					// topMargin is read back below for containerLayout, and both stay set after
					// the build.
					qCoinView.padding = CommonUtils.dipToPx(qCoinView.activity, 3.0f);
					qCoinView.topMargin = CommonUtils.dipToPx(qCoinView.activity, 8.0f);
					int basePadding = CommonUtils.dipToPx(qCoinView.activity, 15.0f);
					ScrollView scrollView = new ScrollView(qCoinView.activity);
					qCoinView.contentLayout = new LinearLayout(qCoinView.activity);
					qCoinView.contentLayout.setOrientation(LinearLayout.VERTICAL);
					qCoinView.contentLayout.setPadding(basePadding, basePadding, basePadding, basePadding);
					LinearLayout infoLayout = new LinearLayout(qCoinView.activity);
					infoLayout.setOrientation(LinearLayout.VERTICAL);
					TextView textView = new TextView(qCoinView.activity);
					textView.setSingleLine();
					textView.setTextSize(12.0f);
					textView.setTextColor(-13421773);
					// logName and balance are shown from the cashierInfo captured at first build.
					// The state chosen below instead reads orderInfo fresh on every selection.
					textView.setText(PayMessages.getMessage(TextKey.tip_logname) + qCoinView.cashierInfo.logName);
					infoLayout.addView(textView);
					textView = new TextView(qCoinView.activity);
					textView.setSingleLine();
					textView.setTextSize(12.0f);
					textView.setTextColor(-13421773);
					// The label, balance and suffix are joined by string concatenation into one
					// single-line TextView. A null balance would print as the text null.
					textView.setText(PayMessages.getMessage(TextKey.tip_qcoin_amount) + qCoinView.cashierInfo.balance + PayMessages.getMessage(TextKey.tip_bi));
					infoLayout.addView(textView);
					LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					qCoinView.contentLayout.addView(infoLayout, params3);
					// The infoLayout variable is reused for a new horizontal amount row. The
					// vertical info block created first is already added and is not affected.
					infoLayout = new LinearLayout(qCoinView.activity);
					infoLayout.setOrientation(LinearLayout.HORIZONTAL);
					textView = new TextView(qCoinView.activity);
					textView.setTextColor(-13421773);
					textView.setTextSize(20.0f);
					textView.setText(PayMessages.getMessage(TextKey.pay_amount));
					infoLayout.addView(textView);
					textView = new TextView(qCoinView.activity);
					textView.setSingleLine();
					textView.setTextColor(-2555904);
					textView.setTextSize(20.0f);
					// Unlike the other panels, this amount is read from cashierInfo, which is the
					// same object as orderInfo at first build.
					textView.setText(qCoinView.cashierInfo.recAmount);
					infoLayout.addView(textView);
					textView = new TextView(qCoinView.activity);
					textView.setTextColor(-13421773);
					textView.setTextSize(20.0f);
					textView.setText(PayMessages.getMessage(TextKey.tip_yuan));
					infoLayout.addView(textView);
					qCoinView.contentLayout.addView(infoLayout);
					// containerLayout is added empty, with the 8dp topMargin above it. Nothing in
					// this method puts children into it.
					qCoinView.containerLayout = new LinearLayout(qCoinView.activity);
					params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params3.topMargin = qCoinView.topMargin;
					qCoinView.contentLayout.addView(qCoinView.containerLayout, params3);
					RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					rl_params.setMargins(0, CommonUtils.dipToPx(qCoinView.activity, 10.0f), 0, 0);
					RelativeLayout rl = new RelativeLayout(qCoinView.activity);
					rl.addView(qCoinView.contentLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
					// As in the JCARD panel, errorTip is added last with default params, so it is
					// drawn over the content where they overlap.
					rl.addView(qCoinView.errorTip);
					scrollView.addView(rl);
					// The scroll view goes into clickHandler, not contentLayout. clickHandler is
					// the view attached to rootLayout below.
					qCoinView.clickHandler.addView(scrollView, rl_params);
				}
				// pick the Q-coin panel state from the balance and whether Q-coin payment is enabled
				float amount = Float.parseFloat(sdkContainer.orderInfo.balance);
				// orderInfo.balance is parsed again on each selection, and a non-numeric string
				// makes Float.parseFloat throw NumberFormatException. The test is exact float
				// equality: "0", "0.00" and "-0" all give 0.0f and state 2 whatever hasPayPwd
				// holds, while "0.001" does not.
				if (amount == 0.0f) {
					sdkContainer.qCoinView.showState(2);
				} else if (sdkContainer.orderInfo.hasPayPwd.equals("Y")) {
					// With Y, the state depends on sdkContainer.isBalanceEnough(): true gives
					// state 0, and false gives state 2, the same state as a zero balance.
					if (sdkContainer.isBalanceEnough()) {
						sdkContainer.qCoinView.showState(0);
					} else {
						sdkContainer.qCoinView.showState(2);
					}
				} else {
					sdkContainer.qCoinView.showState(1);
				}
				// clickHandler is re-added on every Q-coin selection, after showState has run, so
				// it is attached already in the state chosen above.
				sdkContainer.rootLayout.addView(sdkContainer.qCoinView.clickHandler, params);
			} else if (modeStr.equals("MOBILE_ALROVAN")) {
				PalmPayPanel palmPayPanel = sdkContainer.palmPayPanel;
				BankCardInfo orderInfo = sdkContainer.orderInfo;
				// The layout is the same as the ZFB panel, with its own button text, note text and
				// PalmPayClickListener. scrollView is again the guard.
				if (palmPayPanel.scrollView == null) {
					int topMargin = CommonUtils.dipToPx(palmPayPanel.activity, 10.0f);
					palmPayPanel.scrollView = new ScrollView(palmPayPanel.activity);
					LinearLayout layout = new LinearLayout(palmPayPanel.activity);
					layout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout amountLayout = new LinearLayout(palmPayPanel.activity);
					TextView temp = new TextView(palmPayPanel.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.pay_amount));
					amountLayout.addView(temp);
					temp = new TextView(palmPayPanel.activity);
					temp.setTextColor(-2555904);
					temp.setTextSize(20.0f);
					temp.setText(orderInfo.recAmount);
					amountLayout.addView(temp);
					temp = new TextView(palmPayPanel.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.tip_yuan));
					amountLayout.addView(temp);
					layout.addView(amountLayout);
					TextView payButton = new TextView(palmPayPanel.activity);
					// The listener is bound to palmPayPanel and this button before the button is
					// styled.
					payButton.setOnClickListener(new PalmPayClickListener(palmPayPanel, payButton));
					palmPayPanel.imageLoader.setBackgroundSelector(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
					payButton.setGravity(Gravity.CENTER);
					payButton.setTextSize(16.0f);
					payButton.setTextColor(Color.WHITE);
					payButton.setText(PayMessages.getMessage(TextKey.paymode_btn_aplm));
					LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(palmPayPanel.panelWidth, CommonUtils.dipToPx(palmPayPanel.activity, 40.5f));
					layoutLP.setMargins(0, topMargin, 0, 0);
					layout.addView(payButton, layoutLP);
					ImageView divider = new ImageView(palmPayPanel.activity);
					divider.setScaleType(ImageView.ScaleType.FIT_XY);
					palmPayPanel.imageLoader.setBackground(divider, "img_line.png");
					layoutLP = new LinearLayout.LayoutParams(palmPayPanel.panelWidth, CommonUtils.dipToPx(palmPayPanel.activity, 1.0f));
					layoutLP.setMargins(0, topMargin, 0, 0);
					layout.addView(divider, layoutLP);
					temp = new TextView(palmPayPanel.activity);
					temp.setTextColor(Color.GRAY);
					temp.setTextSize(14.0f);
					temp.setText(PayMessages.getMessage(TextKey.note_content_palm));
					layoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutLP.setMargins(0, topMargin, 0, CommonUtils.dipToPx(palmPayPanel.activity, 15.0f));
					layout.addView(temp, layoutLP);
					// The ScrollView's single child gets MATCH_PARENT width and WRAP_CONTENT
					// height, so the content scrolls vertically once it is taller than
					// the viewport.
					palmPayPanel.scrollView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params4.setMargins(0, CommonUtils.dipToPx(palmPayPanel.activity, 10.0f), 0, 0);
					// As with ZFB, the built scroll view lives in palmPayPanel.contentLayout, and
					// only that container is re-attached on later selections.
					palmPayPanel.contentLayout.addView(palmPayPanel.scrollView, params4);
				}
				sdkContainer.rootLayout.addView(sdkContainer.palmPayPanel.contentLayout, params);
			} else if (modeStr.equals("CREDIT_EXPRESS")) {
				// Built like the palm panel, but labelled with the palm_credit message keys and
				// handled by CreditExpressClickListener.
				CreditExpressPanel creditExpressPanel = sdkContainer.creditExpressPanel;
				BankCardInfo orderInfo = sdkContainer.orderInfo;
				if (creditExpressPanel.scrollView == null) {
					int topMargin = CommonUtils.dipToPx(creditExpressPanel.activity, 10.0f);
					creditExpressPanel.scrollView = new ScrollView(creditExpressPanel.activity);
					LinearLayout layout = new LinearLayout(creditExpressPanel.activity);
					layout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout amountLayout = new LinearLayout(creditExpressPanel.activity);
					TextView temp = new TextView(creditExpressPanel.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.pay_amount));
					amountLayout.addView(temp);
					temp = new TextView(creditExpressPanel.activity);
					temp.setTextColor(-2555904);
					temp.setTextSize(20.0f);
					temp.setText(orderInfo.recAmount);
					amountLayout.addView(temp);
					temp = new TextView(creditExpressPanel.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.tip_yuan));
					amountLayout.addView(temp);
					layout.addView(amountLayout);
					TextView payButton = new TextView(creditExpressPanel.activity);
					payButton.setOnClickListener(new CreditExpressClickListener(creditExpressPanel, payButton));
					creditExpressPanel.imageLoader.setBackgroundSelector(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
					payButton.setGravity(Gravity.CENTER);
					payButton.setTextSize(16.0f);
					payButton.setTextColor(Color.WHITE);
					payButton.setText(PayMessages.getMessage(TextKey.paymode_btn_palm_credit));
					LinearLayout.LayoutParams layoutLP = new LinearLayout.LayoutParams(creditExpressPanel.panelWidth, CommonUtils.dipToPx(creditExpressPanel.activity, 40.5f));
					layoutLP.setMargins(0, topMargin, 0, 0);
					layout.addView(payButton, layoutLP);
					ImageView divider = new ImageView(creditExpressPanel.activity);
					divider.setScaleType(ImageView.ScaleType.FIT_XY);
					creditExpressPanel.imageLoader.setBackground(divider, "img_line.png");
					layoutLP = new LinearLayout.LayoutParams(creditExpressPanel.panelWidth, CommonUtils.dipToPx(creditExpressPanel.activity, 1.0f));
					layoutLP.setMargins(0, topMargin, 0, 0);
					layout.addView(divider, layoutLP);
					temp = new TextView(creditExpressPanel.activity);
					temp.setTextColor(Color.GRAY);
					temp.setTextSize(14.0f);
					temp.setText(PayMessages.getMessage(TextKey.note_content_palm_credit));
					layoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutLP.setMargins(0, topMargin, 0, CommonUtils.dipToPx(creditExpressPanel.activity, 15.0f));
					layout.addView(temp, layoutLP);
					creditExpressPanel.scrollView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params5.setMargins(0, CommonUtils.dipToPx(creditExpressPanel.activity, 10.0f), 0, 0);
					creditExpressPanel.contentLayout.addView(creditExpressPanel.scrollView, params5);
				}
				// contentLayout is re-attached on each CREDIT_EXPRESS selection, reusing the views
				// built the first time.
				sdkContainer.rootLayout.addView(sdkContainer.creditExpressPanel.contentLayout, params);
			} else if (modeStr.equals("DEBIT_EXPRESS")) {
				DebitExpressPanel debitExpressPanel = sdkContainer.debitExpressPanel;
				BankCardInfo orderInfo = sdkContainer.orderInfo;
				if (debitExpressPanel.scrollView == null) {
					// Named basePadding here, but it is used only as the 10dp top margin of the
					// button, the divider and the note.
					int basePadding = CommonUtils.dipToPx(debitExpressPanel.activity, 10.0f);
					debitExpressPanel.scrollView = new ScrollView(debitExpressPanel.activity);
					LinearLayout layout = new LinearLayout(debitExpressPanel.activity);
					layout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout amountlayout = new LinearLayout(debitExpressPanel.activity);
					TextView temp = new TextView(debitExpressPanel.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.pay_amount));
					amountlayout.addView(temp);
					temp = new TextView(debitExpressPanel.activity);
					temp.setTextColor(-2555904);
					temp.setTextSize(20.0f);
					temp.setText(orderInfo.recAmount);
					amountlayout.addView(temp);
					temp = new TextView(debitExpressPanel.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.tip_yuan));
					amountlayout.addView(temp);
					layout.addView(amountlayout);
					TextView payButton = new TextView(debitExpressPanel.activity);
					// DebitExpressClickListener is bound to debitExpressPanel and this button. The
					// button and note text use the palm_deposit keys.
					payButton.setOnClickListener(new DebitExpressClickListener(debitExpressPanel, payButton));
					debitExpressPanel.imageLoader.setBackgroundSelector(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
					payButton.setGravity(Gravity.CENTER);
					payButton.setTextSize(16.0f);
					payButton.setTextColor(Color.WHITE);
					payButton.setText(PayMessages.getMessage(TextKey.paymode_btn_palm_deposit));
					LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(debitExpressPanel.panelWidth, CommonUtils.dipToPx(debitExpressPanel.activity, 40.5f));
					buttonParams.setMargins(0, basePadding, 0, 0);
					layout.addView(payButton, buttonParams);
					ImageView divider = new ImageView(debitExpressPanel.activity);
					divider.setScaleType(ImageView.ScaleType.FIT_XY);
					debitExpressPanel.imageLoader.setBackground(divider, "img_line.png");
					buttonParams = new LinearLayout.LayoutParams(debitExpressPanel.panelWidth, CommonUtils.dipToPx(debitExpressPanel.activity, 1.0f));
					buttonParams.setMargins(0, basePadding, 0, 0);
					layout.addView(divider, buttonParams);
					temp = new TextView(debitExpressPanel.activity);
					temp.setTextColor(Color.GRAY);
					temp.setTextSize(14.0f);
					temp.setText(PayMessages.getMessage(TextKey.note_content_palm_deposit));
					LinearLayout.LayoutParams noteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					noteParams.setMargins(0, basePadding, 0, CommonUtils.dipToPx(debitExpressPanel.activity, 15.0f));
					layout.addView(temp, noteParams);
					debitExpressPanel.scrollView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params6.setMargins(0, CommonUtils.dipToPx(debitExpressPanel.activity, 10.0f), 0, 0);
					debitExpressPanel.contentLayout.addView(debitExpressPanel.scrollView, params6);
				}
				// contentLayout is re-attached on each DEBIT_EXPRESS selection, reusing the views
				// built the first time.
				sdkContainer.rootLayout.addView(sdkContainer.debitExpressPanel.contentLayout, params);
			} else if (modeStr.equals("MOBILE_UNPAY")) {
				UnpayPanel unpayPanel = sdkContainer.unpayPanel;
				BankCardInfo orderInfo = sdkContainer.orderInfo;
				// This panel follows the same ZFB-style build, with the unpay message keys and
				// UnpayClickListener.
				if (unpayPanel.scrollView == null) {
					int topMargin = CommonUtils.dipToPx(unpayPanel.activity, 10.0f);
					unpayPanel.scrollView = new ScrollView(unpayPanel.activity);
					LinearLayout layout = new LinearLayout(unpayPanel.activity);
					layout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout amountlayout = new LinearLayout(unpayPanel.activity);
					TextView temp = new TextView(unpayPanel.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.pay_amount));
					amountlayout.addView(temp);
					temp = new TextView(unpayPanel.activity);
					temp.setTextColor(-2555904);
					temp.setTextSize(20.0f);
					temp.setText(orderInfo.recAmount);
					amountlayout.addView(temp);
					temp = new TextView(unpayPanel.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.tip_yuan));
					amountlayout.addView(temp);
					layout.addView(amountlayout);
					TextView payButton = new TextView(unpayPanel.activity);
					payButton.setOnClickListener(new UnpayClickListener(unpayPanel, payButton));
					unpayPanel.imageLoader.setBackgroundSelector(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
					payButton.setGravity(Gravity.CENTER);
					payButton.setTextColor(Color.WHITE);
					payButton.setTextSize(16.0f);
					payButton.setText(PayMessages.getMessage(TextKey.paymode_btn_unpay));
					LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(unpayPanel.panelWidth, CommonUtils.dipToPx(unpayPanel.activity, 40.5f));
					buttonParams.setMargins(0, topMargin, 0, 0);
					layout.addView(payButton, buttonParams);
					ImageView divider = new ImageView(unpayPanel.activity);
					divider.setScaleType(ImageView.ScaleType.FIT_XY);
					unpayPanel.imageLoader.setBackground(divider, "img_line.png");
					buttonParams = new LinearLayout.LayoutParams(unpayPanel.panelWidth, CommonUtils.dipToPx(unpayPanel.activity, 1.0f));
					buttonParams.setMargins(0, topMargin, 0, 0);
					layout.addView(divider, buttonParams);
					temp = new TextView(unpayPanel.activity);
					temp.setTextColor(Color.GRAY);
					temp.setTextSize(14.0f);
					temp.setText(PayMessages.getMessage(TextKey.note_content_unpay));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, topMargin, 0, CommonUtils.dipToPx(unpayPanel.activity, 15.0f));
					layout.addView(temp, layoutParams);
					unpayPanel.scrollView.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params7.setMargins(0, CommonUtils.dipToPx(unpayPanel.activity, 10.0f), 0, 0);
					unpayPanel.contentLayout.addView(unpayPanel.scrollView, params7);
				}
				// contentLayout is re-attached on each MOBILE_UNPAY selection, reusing the views
				// built the first time.
				sdkContainer.rootLayout.addView(sdkContainer.unpayPanel.contentLayout, params);
			} else if (!modeStr.equals("QIHUCARD") && modeStr.equals("WAP_ZFB")) {
				WapZfbPanel wapZfbPanel = sdkContainer.wapZfbPanel;
				BankCardInfo orderInfo = sdkContainer.orderInfo;
				// This panel follows the same ZFB-style build, with the zfbwap note key and
				// WapZfbClickListener.
				if (wapZfbPanel.scrollView == null) {
					int topMargin = CommonUtils.dipToPx(wapZfbPanel.activity, 10.0f);
					wapZfbPanel.scrollView = new ScrollView(wapZfbPanel.activity);
					LinearLayout layout = new LinearLayout(wapZfbPanel.activity);
					layout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout amountlayout = new LinearLayout(wapZfbPanel.activity);
					TextView temp = new TextView(wapZfbPanel.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.pay_amount));
					amountlayout.addView(temp);
					temp = new TextView(wapZfbPanel.activity);
					temp.setTextColor(-2555904);
					temp.setTextSize(20.0f);
					temp.setText(orderInfo.recAmount);
					amountlayout.addView(temp);
					temp = new TextView(wapZfbPanel.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.tip_yuan));
					amountlayout.addView(temp);
					layout.addView(amountlayout);
					TextView payButton = new TextView(wapZfbPanel.activity);
					payButton.setOnClickListener(new WapZfbClickListener(wapZfbPanel, payButton));
					wapZfbPanel.imageLoader.setBackgroundSelector(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
					payButton.setGravity(Gravity.CENTER);
					payButton.setTextColor(Color.WHITE);
					payButton.setTextSize(16.0f);
					payButton.setText(PayMessages.getMessage(TextKey.paymode_btn_wap_zfb));
					LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(wapZfbPanel.panelWidth, CommonUtils.dipToPx(wapZfbPanel.activity, 40.5f));
					buttonParams.setMargins(0, topMargin, 0, 0);
					layout.addView(payButton, buttonParams);
					ImageView divider = new ImageView(wapZfbPanel.activity);
					divider.setScaleType(ImageView.ScaleType.FIT_XY);
					wapZfbPanel.imageLoader.setBackground(divider, "img_line.png");
					buttonParams = new LinearLayout.LayoutParams(wapZfbPanel.panelWidth, CommonUtils.dipToPx(wapZfbPanel.activity, 1.0f));
					buttonParams.setMargins(0, topMargin, 0, 0);
					layout.addView(divider, buttonParams);
					temp = new TextView(wapZfbPanel.activity);
					temp.setTextColor(Color.GRAY);
					temp.setTextSize(14.0f);
					temp.setText(PayMessages.getMessage(TextKey.note_content_zfbwap));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, topMargin, 0, CommonUtils.dipToPx(wapZfbPanel.activity, 15.0f));
					layout.addView(temp, layoutParams);
					wapZfbPanel.scrollView.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params8.setMargins(0, CommonUtils.dipToPx(wapZfbPanel.activity, 10.0f), 0, 0);
					wapZfbPanel.contentLayout.addView(wapZfbPanel.scrollView, params8);
				}
				// contentLayout is re-attached on each WAP_ZFB selection, reusing the views built
				// the first time.
				sdkContainer.rootLayout.addView(sdkContainer.wapZfbPanel.contentLayout, params);
			} else if (modeStr.equals("CREDIT_QUICKPAY")) {
				CreditCardForm creditCardForm = sdkContainer.creditCardForm;
				// orderInfo is replaced on every selection, before the build guard, so code
				// reading it later sees the current orderInfo. The amount text is still set only
				// at first build.
				creditCardForm.orderInfo = sdkContainer.orderInfo;
				if (creditCardForm.scrollView == null) {
					creditCardForm.scrollView = new ScrollView(creditCardForm.activity);
					LinearLayout layout = new LinearLayout(creditCardForm.activity);
					layout.setOrientation(LinearLayout.VERTICAL);
					// The column gets 15dp padding on every side, as in JCARD. Gaps between rows
					// come from creditCardForm.marginPx instead.
					int basePadding = CommonUtils.dipToPx(creditCardForm.activity, 15.0f);
					layout.setPadding(basePadding, basePadding, basePadding, basePadding);
					LinearLayout amountlayout = new LinearLayout(creditCardForm.activity);
					TextView temp = new TextView(creditCardForm.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.pay_amount));
					amountlayout.addView(temp);
					temp = new TextView(creditCardForm.activity);
					temp.setTextColor(-2555904);
					temp.setTextSize(20.0f);
					temp.setText(creditCardForm.orderInfo.recAmount);
					amountlayout.addView(temp);
					temp = new TextView(creditCardForm.activity);
					temp.setTextColor(-13421773);
					temp.setTextSize(20.0f);
					temp.setText(PayMessages.getMessage(TextKey.tip_yuan));
					amountlayout.addView(temp);
					layout.addView(amountlayout);
					// Called once per form, inside the guard, before creditForm is added to the
					// column below.
					creditCardForm.buildForm();
					// The card list is built only when bankCards is non-null and non-empty. With
					// no cards, only the credit form shows and setFormVisible(false) is skipped,
					// so the visibility set at the top of this call stays in effect.
					if (!(creditCardForm.orderInfo.bankCards == null || creditCardForm.orderInfo.bankCards.size() <= 0)) {
						creditCardForm.cardListLayout = creditCardForm.createBindSection();
						// cardListLayout sits above creditForm and is formWidth wide. The button,
						// the divider and the note row use the same width.
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(creditCardForm.formWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(0, creditCardForm.marginPx, 0, 0);
						layout.addView(creditCardForm.cardListLayout, layoutParams);
						// With saved cards, the form starts hidden under the card list.
						creditCardForm.setFormVisible(false);
					}
					layout.addView(creditCardForm.creditForm);
					TextView payButton = new TextView(creditCardForm.activity);
					payButton.setOnClickListener(new CreditSubmitListener(creditCardForm, payButton));
					creditCardForm.resourceLoader.setBackgroundSelector(payButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
					payButton.setGravity(Gravity.CENTER);
					payButton.setTextSize(16.0f);
					payButton.setTextColor(Color.WHITE);
					payButton.setText(PayMessages.getMessage(TextKey.paymode_btn_credit));
					LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(creditCardForm.formWidth, CommonUtils.dipToPx(creditCardForm.activity, 40.5f));
					// The button's top gap is twice marginPx. With marginPx of 10px, the button
					// sits 20px below the form, while the divider and the note row keep 10px gaps.
					layoutParams2.setMargins(0, creditCardForm.marginPx * 2, 0, 0);
					layout.addView(payButton, layoutParams2);
					ImageView divider = new ImageView(creditCardForm.activity);
					divider.setScaleType(ImageView.ScaleType.FIT_XY);
					creditCardForm.resourceLoader.setBackground(divider, "img_line.png");
					layoutParams2 = new LinearLayout.LayoutParams(creditCardForm.formWidth, CommonUtils.dipToPx(creditCardForm.activity, 1.0f));
					layoutParams2.setMargins(0, creditCardForm.marginPx, 0, 0);
					layout.addView(divider, layoutParams2);
					RelativeLayout rl = new RelativeLayout(creditCardForm.activity);
					// more is the right-aligned link. Its colour is set directly as an ARGB int.
					TextView more = new TextView(creditCardForm.activity);
					// An id is needed so the note's LEFT_OF rule can anchor to this view.
					// nextSequence supplies it.
					more.setId(CommonUtils.nextSequence());
					more.setTextColor(-13013306);
					more.setSingleLine();
					more.setText(PayMessages.getMessage(TextKey.tip_note_more));
					more.setOnClickListener(new QuickPayClickListener(creditCardForm));
					RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// -1 is RelativeLayout.TRUE, the value addRule expects for rules that take no
					// anchor view.
					rl_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
					rl.addView(more, rl_params);
					temp = new TextView(creditCardForm.activity);
					temp.setSingleLine();
					temp.setText(PayMessages.getMessage(TextKey.note_short_content_creadit));
					// MATCH_PARENT width combined with LEFT_OF "more" makes the
					// single-line note fill the space left of the link, with a 6dp gap.
					rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					rl_params.addRule(RelativeLayout.LEFT_OF, more.getId());
					rl_params.setMargins(0, 0, CommonUtils.dipToPx(creditCardForm.activity, 6.0f), 0);
					rl.addView(temp, rl_params);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(creditCardForm.formWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, creditCardForm.marginPx, 0, 0);
					layout.addView(rl, layoutParams);
					// The column becomes the ScrollView's single child, so any new rows must be
					// added to layout, not to the scroll view.
					creditCardForm.scrollView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params9.setMargins(0, CommonUtils.dipToPx(creditCardForm.activity, 10.0f), 0, 0);
					// The scroll view goes into creditCardForm.rootLayout, which is separate from
					// sdkContainer.rootLayout. The form's rootLayout is itself added to
					// sdkContainer.rootLayout below.
					creditCardForm.rootLayout.addView(creditCardForm.scrollView, params9);
				}
				// Re-attached on each CREDIT_QUICKPAY selection. The views and field contents
				// inside persist across mode switches.
				sdkContainer.rootLayout.addView(sdkContainer.creditCardForm.rootLayout, params);
			}
			// infoView and its params are created once per container and reused after every panel
			// change.
			if (sdkContainer.infoView == null) {
				sdkContainer.infoView = new TextView(sdkContainer.activity);
				sdkContainer.infoView.setId(CommonUtils.nextSequence());
				sdkContainer.infoView.setSingleLine();
				sdkContainer.infoView.setTextColor(-13421773);
				sdkContainer.infoView.setTextSize(10.0f);
				// The text joins version_start, SdkInfo.channel, version_splite and
				// SdkInfo.sdkVersion in that order. It is set once, so later changes to those
				// values are not shown.
				sdkContainer.infoView.setText(PayMessages.getMessage(TextKey.version_start) + SdkInfo.channel + PayMessages.getMessage(TextKey.version_splite) + SdkInfo.sdkVersion);
				int margin = CommonUtils.dipToPx(sdkContainer.activity, 8.0f);
				sdkContainer.infoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// This pins the line to the bottom-right, 8dp from the right edge.
				sdkContainer.infoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				sdkContainer.infoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				sdkContainer.infoLayoutParams.rightMargin = margin;
			}
			// This runs on every mode change, unmatched modes included, after any panel. The
			// version line is therefore the last child of rootLayout and is drawn above any panel
			// it overlaps.
			sdkContainer.rootLayout.addView(sdkContainer.infoView, sdkContainer.infoLayoutParams);
		}
	}
}
