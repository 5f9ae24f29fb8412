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
	public BankCardInfo updateInfo;
	public CardPageBuilder cardPageBuilder;
	public WapZfbPanel wapZfbPanel;
	public CreditCardForm creditCardForm;
	public TextView infoView;
	public RelativeLayout.LayoutParams infoLayoutParams;
	public String versionText;
	public RelativeLayout rootLayout;
	public Activity activity;
	private NameValuePair settings;
	private ViewCallback config;

	public SdkContainer(Activity activity,
			NameValuePair pair, ViewCallback callback) {
		this.activity = activity;
		this.settings = pair;
		this.config = callback;
		// layout背景设为白色
		this.rootLayout = new RelativeLayout(this.activity);
		rootLayout.setBackgroundColor(Color.WHITE);

		// Every panel is built at once and shares the same callback. updateInfo, infoView,
		// infoLayoutParams and versionText stay null here.
		this.zfbPanel = new ZfbPanel(this.activity, this.config);
		this.mobileCardPanel = new MobileCardPanel(
				this.activity, this.config);
		this.jCardView = new JCardView(this.activity, this.config);
		this.qCoinView = new QCoinView(this.activity, this.config);
		this.palmPayPanel = new PalmPayPanel(this.activity, this.config);
		this.creditExpressPanel = new CreditExpressPanel(
				this.activity, this.config);
		this.debitExpressPanel = new DebitExpressPanel(
				this.activity, this.config);
		this.unpayPanel = new UnpayPanel(this.activity,
				this.config);
		this.cardPageBuilder = new CardPageBuilder(
				this.activity, this.config);
		this.wapZfbPanel = new WapZfbPanel(this.activity,
				this.config);
		this.creditCardForm = new CreditCardForm(
				this.activity, this.config);
	}

	/**
	 * True when the order amount is less than or equal to the coin balance, so an equal balance
	 * pays. updateInfo must be set first. Both are decimal amounts such as "10.00".
	 */
	public final boolean isUpdateAvailable() {
		return Float.parseFloat(updateInfo.recAmount) <= Float
				.parseFloat(updateInfo.balance);
	}
}
