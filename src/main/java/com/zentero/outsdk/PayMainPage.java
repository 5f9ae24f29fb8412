/*
 * Builds and drives the payment channel selection screen. The constructor makes a FrameLayout root
 * that holds a content layout with a loading overlay on top. The content layout holds the title
 * bar, the order info strip, the mode list beside the pay container, and shade images. Sub-pages
 * are swapped in over the content by showContentView and hidden again by showContent. Popups and
 * the dropdown menu share one lazily created maskLayout, which showPopupView or the menu listener
 * attach and hidePopupView detaches. getPayModes orders the offered pay modes, putting the saved
 * last-used mode first when the order offers it.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.LinkedHashMap;

// 支付渠道选择界面的封装
public final class PayMainPage {

	Activity activity;
	// 会话token和密钥key
	private NameValuePair credentials;
	
	// 界面回调
	ViewCallback listener;
	
	// 全部界面上一级容器
	public FrameLayout rootLayout;
	
	// 顶部标题栏
	public TitleBarLayout titleBarView;
	/**
	 * The main selection view; it is hidden, never removed, while a sub-page is shown.
	 */
	public RelativeLayout contentLayout;
	
	// 订单信息提示区域
	public PayLayoutHolder dealInfoView;
	// 支付模式列表
	public PayModeListView modeListView;
	// 单张支付方式的支付页面
	public SdkContainer payView;
	
	
	/**
	 * Added last in the constructor so it draws over the content; opening a popup or the menu
	 * removes it.
	 */
	public LoadingOverlay loadingView;
	/**
	 * One mask shared by popups and the menu; it is created on first use and holds one child at a
	 * time.
	 */
	public RelativeLayout maskLayout;
	/**
	 * Built by PayMainMenuClickListener on its first click, then reused.
	 */
	LinearLayout menuLayout;
	/**
	 * The sub-page that showContentView has added to rootLayout; null until the first one is
	 * shown.
	 */
	private View currentView;
	
	/**
	 * Sub-pages created lazily by the menu entry listeners and kept for reuse.
	 */
	public BankCardPage myBankPage;
	public UserAccountView accountPage;
	public PayResultPage resultPage;
	
	/**
	 * Handed to the bank card and account pages when they are built; this class never assigns it.
	 */
	public BankCardInfo payData;
	
	ResourceLoader resourceManager;
	
	public PayResultPage getResultPage() {
		// The result page is created on first request and the same instance is returned
		// afterwards.
		if ( this.resultPage == null ){
			this.resultPage = new PayResultPage( this.activity );
		}
		return this.resultPage;
	}
	
	/**
	 * Builds the whole view tree. Every view that other views use as an anchor in a BELOW or
	 * RIGHT_OF rule gets an id from nextSequence before that rule is added.
	 */
	public PayMainPage ( Activity activity, NameValuePair params, ViewCallback cb ){
		
		this.activity = activity;
		this.credentials = params;
		this.listener = cb;
		
		// 用户界面背景
		resourceManager = ResourceLoader.getInstance( this.activity );
		rootLayout = new FrameLayout ( this.activity );
		RelativeLayout leftView = new RelativeLayout ( this.activity );
		resourceManager.setBackgroundSelector(leftView, "", "bg_titlebtn_press.9.png", "");
		leftView.setGravity( Gravity.CENTER );
		leftView.setId( CommonUtils.nextSequence() );
		leftView.setLayoutParams( new RelativeLayout.LayoutParams 
				( CommonUtils.dipToPx(this.activity, 55.5f), CommonUtils.dipToPx(this.activity, 32.5f)) );
		ImageView backImage = new ImageView ( this.activity );
		backImage.setScaleType(ScaleType.FIT_XY);
		resourceManager.setImageResource( backImage, "img_back.png" );
		leftView.addView( backImage, 
				new RelativeLayout.LayoutParams( CommonUtils.dipToPx(this.activity, 24), CommonUtils.dipToPx(this.activity, 22.5f) ));
		
		RelativeLayout rightView = new RelativeLayout ( this.activity );
		resourceManager.setBackgroundSelector(rightView, "", "bg_titlebtn_press.9.png", "");
		rightView.setGravity( Gravity.CENTER );
		rightView.setId( CommonUtils.nextSequence() );
		rightView.setLayoutParams( new RelativeLayout.LayoutParams 
				( CommonUtils.dipToPx(this.activity, 55.5f), CommonUtils.dipToPx(this.activity, 32.5f)) );
		ImageView menuImage = new ImageView ( this.activity );
		menuImage.setScaleType(ScaleType.FIT_XY);
		resourceManager.setImageResource( menuImage, "img_menu.png" );
		rightView.addView( menuImage, 
				new RelativeLayout.LayoutParams( CommonUtils.dipToPx(this.activity, 24), CommonUtils.dipToPx(this.activity, 22.5f) ));
		
		this.titleBarView = new TitleBarLayout ( this.activity, leftView, rightView );
		this.titleBarView.setId( CommonUtils.nextSequence() );
		this.titleBarView.setLeftClickListener( new PayMainBackClickListener ( this ) );
		this.titleBarView.setRightClickListener( new PayMainMenuClickListener ( this ) );
		// The right button keeps its menu listener while hidden, so the menu works as soon as the
		// button is made visible.
		this.titleBarView.setRightVisible( false );
		
		// 订单信息显示区域
		this.contentLayout = new RelativeLayout ( this.activity );
		this.loadingView = new LoadingOverlay ( this.activity );
		this.dealInfoView = new PayLayoutHolder ( this.activity );
		// The holder's header, content and title fields are filled in here rather than by the
		// holder itself.
		this.dealInfoView.headerLayout =  new LinearLayout ( this.dealInfoView.activity );
		this.dealInfoView.headerLayout.setBackgroundDrawable
			( ResourceLoader.getInstance(this.dealInfoView.activity).loadDrawable("bg_dealinfo.png") );
		this.dealInfoView.contentLayout = new LinearLayout( this.dealInfoView.activity );
		TextView productName = new TextView ( this.dealInfoView.activity );
		productName.setTextSize( 16f );
		productName.setText(PayMessages.getMessage(TextKey.tip_product));
		productName.setTextColor( Color.GRAY );
		this.dealInfoView.titleView = new TextView ( this.dealInfoView.activity );
		this.dealInfoView.titleView.setTextSize( 16f );
		this.dealInfoView.titleView.setTextColor( 0xFF333333 );
		this.dealInfoView.titleView.setSingleLine();
		
		LinearLayout.LayoutParams detailParam = new LinearLayout.LayoutParams( 
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		detailParam.gravity = Gravity.CENTER_VERTICAL;
		this.dealInfoView.contentLayout.addView( productName );
		this.dealInfoView.contentLayout.addView( this.dealInfoView.titleView );
		this.dealInfoView.headerLayout.addView( this.dealInfoView.contentLayout, detailParam );
		this.dealInfoView.headerLayout.setId( CommonUtils.nextSequence() );

		// 模式选择列表
		this.modeListView = new PayModeListView( this.activity );
		this.modeListView.rootLayout.setId( CommonUtils.nextSequence() );
		this.payView = new SdkContainer ( this.activity, credentials, cb );
		this.payView.rootLayout.setId( CommonUtils.nextSequence() );
		
		// 订单信息显示区域规则
		android.widget.RelativeLayout.LayoutParams titleParams = 
			new android.widget.RelativeLayout.LayoutParams( 
					LayoutParams.MATCH_PARENT, CommonUtils.dipToPx( this.activity, 48.5f ) );
		// -1 is RelativeLayout's TRUE, which pins the bar to the top.
		titleParams.addRule( RelativeLayout.ALIGN_PARENT_TOP , -1);
		this.contentLayout.addView( this.titleBarView, titleParams );
		
		android.widget.RelativeLayout.LayoutParams dealParams = new android.widget.RelativeLayout.LayoutParams( 
				LayoutParams.MATCH_PARENT, CommonUtils.dipToPx(this.activity, 35.5f) );
		// The 35.5 dp order strip sits below the title bar and relies on the bar's id set above.
		dealParams.addRule( RelativeLayout.BELOW, this.titleBarView.getId() );
		this.contentLayout.addView( this.dealInfoView.headerLayout, dealParams );
		
		// 支付方式选择框
		LinearLayout innerLayout = new LinearLayout ( this.activity );
		innerLayout.setOrientation( LinearLayout.VERTICAL );
		RelativeLayout row2 = new RelativeLayout ( this.activity );
		innerLayout.addView( row2, new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) );
			RelativeLayout row1 = new RelativeLayout ( this.activity );
		// row1 puts the mode list at its own width on the left and the pay container to its right,
		// filling the remaining space.
		RelativeLayout.LayoutParams rowParam1 = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		row1.addView( modeListView.rootLayout, rowParam1 );
		RelativeLayout.LayoutParams rowParam2 = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rowParam2.addRule( RelativeLayout.RIGHT_OF, modeListView.rootLayout.getId() );
		row1.addView( payView.rootLayout, rowParam2 );
		row2.addView( row1, new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) );
		android.widget.RelativeLayout.LayoutParams cardParams = 
				new android.widget.RelativeLayout.LayoutParams( 
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT );
		// The selection area takes all space below the order strip.
		cardParams.addRule( RelativeLayout.BELOW, this.dealInfoView.headerLayout.getId() );
		this.contentLayout.addView( innerLayout, cardParams );

		// 订单信息下面的阴影处理
		ImageView titlePad = new ImageView ( this.activity );
		titlePad.setId( CommonUtils.nextSequence() );
		titlePad.setScaleType(ScaleType.FIT_XY);
		titlePad.setImageDrawable( resourceManager.loadDrawable("img_titleshade.png") );
		android.widget.RelativeLayout.LayoutParams titlePadParam = 
				new android.widget.RelativeLayout.LayoutParams( 
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
		titlePadParam.addRule( RelativeLayout.BELOW, this.titleBarView.getId() );
		this.contentLayout.addView( titlePad, titlePadParam );
		
		ImageView dealPad = new ImageView ( this.activity );
		dealPad.setId( CommonUtils.nextSequence() );
		dealPad.setScaleType(ScaleType.FIT_XY);
		dealPad.setImageDrawable( resourceManager.loadDrawable("img_dealshade.png") );
		android.widget.RelativeLayout.LayoutParams dealPadParam = 
				new android.widget.RelativeLayout.LayoutParams( 
						LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT );
		dealPadParam.addRule( RelativeLayout.BELOW, this.dealInfoView.headerLayout.getId() );
		this.contentLayout.addView( dealPad, dealPadParam );
		
		this.rootLayout.addView( this.contentLayout );
		this.loadingView.setMessage( PayMessages.getMessage(TextKey.loading_state_loading) );
		// The overlay is added after contentLayout, so the FrameLayout draws it on top until a
		// popup or the menu removes it.
		this.rootLayout.addView( this.loadingView );
	}
	
	// 根据现有的支付模式和上次使用模式排列支付方式
	public final LinkedHashMap<String, String> getPayModes ( String orderPays ){
		
		// The saved mode is put in first to fix its position, then kept only if the order lists
		// it. For example, with nothing saved and orderPays "A,,MOBILE_ZFB,B", the map order is
		// MOBILE_ZFB, A, B. With "A,B" the first key is removed, leaving A, B. Empty entries are
		// skipped, and orderPays must not be null.
		LinkedHashMap<String, String> keyValues = new LinkedHashMap<String, String>();
		boolean containLast = false;
		String[] firstPays = orderPays.split( "," );
		// Used as the last-used key when the preference "lastpaymode" has not been saved.
		String lastPayKey = "MOBILE_ZFB";
		SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences( this.activity );
		lastPayKey = pres.getString( "lastpaymode", lastPayKey );
		String lastPay = PayModeMap.getPayModes().get( lastPayKey );
		keyValues.put( lastPayKey, lastPay );
		for ( String payKey : firstPays ){
			if ( payKey.equals( lastPayKey ) ){
				containLast = true;
			} else if ( !TextUtils.isEmpty( payKey ) ) {
				keyValues.put( payKey, PayModeMap.getPayModes().get( payKey ) );
			}
		} 
		
		if ( !containLast ){
			keyValues.remove( lastPayKey );
		}
		
		return keyValues;
	}
	
	// 在内容位置显示界面
	public final void showContentView ( View toView ){
		// Keeps at most one sub-page in rootLayout: the first call adds it, a different view
		// replaces the previous one, and the same view is left in place.
		if ( this.currentView == null ){
			this.rootLayout.addView( toView );
			this.currentView = toView;
		} else if ( toView != this.currentView ){
			this.rootLayout.removeView(this.currentView);
			this.rootLayout.addView( toView );
			this.currentView = toView;
		}
		// The content is made INVISIBLE instead of being removed, so showContent can bring it back
		// without rebuilding.
		this.contentLayout.setVisibility( View.INVISIBLE );
		this.currentView.setVisibility( View.VISIBLE );
	}
	
	// 弹出窗口
	public final void showPopupView ( View popupView, boolean blockBackground ){
		if ( this.maskLayout == null )
			this.maskLayout = new RelativeLayout ( this.activity );
		
		// Both modes use the same dim colour and differ only in their touch listener. Blocking
		// swallows touches; non-blocking closes on finger lift.
		if ( blockBackground ){
			this.maskLayout.setBackgroundColor( 0x88000000 );
			this.maskLayout.setOnTouchListener( new PayMainTouchListener(this) );
		} else {
			// 点击外部区域取消显示。
			this.maskLayout.setBackgroundColor( 0x88000000 );
			this.maskLayout.setOnTouchListener( new PayMainOutsideTouchListener(this) );
		}
		// The popup's own params are used when present, and the cast requires them to be
		// RelativeLayout params.
		RelativeLayout.LayoutParams params = (LayoutParams) popupView.getLayoutParams();
		if ( params == null ){
			// Without params the popup is three quarters of the root's shorter side and centred; a
			// 1080 by 1920 root gives 810 px. Both sizes read 0 before the root has been laid out.
			int screenWidth = rootLayout.getWidth();
			int screenHeight = rootLayout.getHeight();
			int width;
			if ( screenWidth > screenHeight ) {
				width = screenHeight * 3 / 4;
			} else {
				width = screenWidth * 3 / 4;
			}
			params =  new RelativeLayout.LayoutParams
				( width, LayoutParams.WRAP_CONTENT );
			params.addRule( RelativeLayout.CENTER_IN_PARENT, -1 );
		}
		this.rootLayout.setFocusable( false );
		// The overlay is removed, and the mask is detached and emptied, so it goes back on top
		// holding only this popup.
		rootLayout.removeView( this.loadingView );
		rootLayout.removeView( this.maskLayout );
		this.maskLayout.removeAllViews();
		this.maskLayout.addView( popupView, params );
		rootLayout.addView( this.maskLayout );
		// Focus is turned off during the swap and requested again afterwards, including in touch
		// mode.
		this.rootLayout.setFocusable( true );
		this.rootLayout.requestFocus();
		this.rootLayout.requestFocusFromTouch();
	}
	

	/**
	 * 隐藏弹出窗口
	 */
	public final void hidePopupView ( ) {
		// Only detaches the mask, and its child stays inside until the next show empties it.
		// removeView does nothing if the mask is not attached.
		if (maskLayout != null) {
			rootLayout.removeView( maskLayout );
		}
	}
	
	// 从子界面返回到充值方式选择界面
	public final void showContent ( ){
		// Does nothing before any sub-page has been shown. Otherwise it hides the sub-page with
		// GONE but leaves it attached for the next showContentView.
		if ( this.currentView != null ){
			this.currentView.setVisibility( View.GONE );
			this.contentLayout.setVisibility( View.VISIBLE );
		}
	}
}
