package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * SDK内容的容器
 */
public final class SdkContainer {
	// 各种页面
	public ZfbPanel zfbPanel;
	public MobileCardPanel mobileCardPanel;
	public JCardView jCardView;
	public QCoinView qCoinView;
	public PalmPayPanel palmPayPanel;
	public CreditExpressPanel creditExpressPanel;
	public DebitExpressPanel debitExpressPanel;
	public UnpayPanel unpayPanel;
	public BankCardInfo orderInfo;
	public CardPageBuilder cardPageBuilder;
	public WapZfbPanel wapZfbPanel;
	public CreditCardForm creditCardForm;
	public TextView infoView;
	public RelativeLayout.LayoutParams infoLayoutParams;
	public String selectedMode;
	public RelativeLayout rootLayout;
	public Activity activity;
	private NameValuePair credentials;
	private ViewCallback callback;

	public SdkContainer(Activity activity,
			NameValuePair pair, ViewCallback callback) {
		this.activity = activity;
		this.credentials = pair;
		this.callback = callback;
		// layout背景设为白色
		this.rootLayout = new RelativeLayout(this.activity);
		rootLayout.setBackgroundColor(Color.WHITE);

		// Every panel is built at once and shares the same callback. orderInfo, infoView,
		// infoLayoutParams and selectedMode stay null here.
		this.zfbPanel = new ZfbPanel(this.activity, this.callback);
		this.mobileCardPanel = new MobileCardPanel(
				this.activity, this.callback);
		this.jCardView = new JCardView(this.activity, this.callback);
		this.qCoinView = new QCoinView(this.activity, this.callback);
		this.palmPayPanel = new PalmPayPanel(this.activity, this.callback);
		this.creditExpressPanel = new CreditExpressPanel(
				this.activity, this.callback);
		this.debitExpressPanel = new DebitExpressPanel(
				this.activity, this.callback);
		this.unpayPanel = new UnpayPanel(this.activity,
				this.callback);
		this.cardPageBuilder = new CardPageBuilder(
				this.activity, this.callback);
		this.wapZfbPanel = new WapZfbPanel(this.activity,
				this.callback);
		this.creditCardForm = new CreditCardForm(
				this.activity, this.callback);
	}

	/**
	 * True when the order amount is less than or equal to the coin balance, so an equal balance
	 * pays. orderInfo must be set first. Both are decimal amounts such as "10.00".
	 */
	public final boolean isBalanceEnough() {
		return Float.parseFloat(orderInfo.recAmount) <= Float
				.parseFloat(orderInfo.balance);
	}
}
