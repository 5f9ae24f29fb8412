/*
 * Builds the payment result screen as one vertical layout, stacked in this order: title bar, shade
 * image, a row with an icon beside title and subtitle text, a message line, and a back button. The
 * constructor only creates and arranges views. The public titleView, subtitleView and messageView
 * get no text here and are filled in by callers. The back button closes the hosting activity
 * through ResultBackClickListener. PayMainPage creates one instance lazily and reuses it.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

// 支付结果界面
public final class PayResultPage {

	Activity activity;
	private ResourceLoader resourceManager;
	
	// 全部界面上一级容器
	public LinearLayout rootLayout;
	// 支付结果的主要信息
	public TextView titleView;
	public TextView subtitleView;
	public TextView messageView;
	
	public PayResultPage ( Activity activity ){
		this.activity = activity;
		
		// 用户界面背景
		this.resourceManager = ResourceLoader.getInstance( this.activity );
		rootLayout = new LinearLayout ( this.activity );
		rootLayout.setOrientation( LinearLayout.VERTICAL );
		
		// 添加顶部信息条
		TitleBarLayout titleBar = new TitleBarLayout ( this.activity, null, null );
		rootLayout.addView( titleBar, 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dipToPx( this.activity, 48.5f) ) );
		
		ImageView titlePad = new ImageView ( this.activity );
		titlePad.setScaleType(ScaleType.FIT_XY);
		titlePad.setImageDrawable( resourceManager.loadDrawable("img_titleshade.png") );
		rootLayout.addView( titlePad, 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ) );
			
		// 支付结果的主要信息区域，图标和文字
		// 左侧的图标
		ImageView imageView = new ImageView ( this.activity );
		imageView.setScaleType(ScaleType.FIT_XY);
		// The icon is set once here to the success image and is not kept in a field.
		resourceManager.setBackground( imageView, "img_success.png" );
		// 右侧的结果显示
		LinearLayout infoLayout = new LinearLayout ( this.activity );
		infoLayout.setOrientation( LinearLayout.VERTICAL );
		// 主要结果
		this.titleView = new TextView ( this.activity );
		titleView.setTextColor( 0xFF333333 );
		titleView.setTextSize( 20f );
		infoLayout.addView( this.titleView, 
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
		// 结果的补充描述
		this.subtitleView = new TextView ( this.activity );
		subtitleView.setTextColor( Color.GRAY );
		subtitleView.setTextSize( 14f );
		infoLayout.addView( this.subtitleView, 
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
		
		// 支付结果的图标和文字
		LinearLayout resultLayout = new LinearLayout ( this.activity );
		
		// The icon is a fixed 45.5 dp square beside the two text lines.
		int imageSize = CommonUtils.dipToPx( this.activity, 45.5f);
		resultLayout.addView( imageView, 
				new LinearLayout.LayoutParams(imageSize, imageSize ) );
		resultLayout.addView( infoLayout,
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) );
		
		// 支付结果的补充描述信息：支付结果。
		this.messageView = new TextView ( this.activity );
		messageView.setTextColor( Color.GRAY );
		messageView.setTextSize( 14f );
		
		// 返回按钮
		TextView backView = new TextView ( this.activity );
		backView.setGravity( Gravity.CENTER );
		backView.setTextSize( 16f );
		backView.setTextColor( Color.WHITE );
		resourceManager.setBackgroundSelector( backView, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png" );
		backView.setText(PayMessages.getMessage(TextKey.result_msg_back));
		backView.setOnClickListener( new ResultBackClickListener(this) );

		// 具体布局
		LinearLayout.LayoutParams lpResult = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int lpResultMargin = CommonUtils.dipToPx( this.activity, 20f);
		// Only the left, top and right margins are set, so spacing comes from the top margin of
		// each view below.
		lpResult.setMargins( lpResultMargin, lpResultMargin, lpResultMargin, 0);
		lpResult.gravity = Gravity.CENTER_HORIZONTAL;
		rootLayout.addView( resultLayout, lpResult );
		
		// 详细结果。
		LinearLayout.LayoutParams lpMessage = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpMessage.setMargins( lpResultMargin, lpResultMargin, lpResultMargin, 0);
		lpMessage.gravity = Gravity.CENTER_HORIZONTAL;
		rootLayout.addView( messageView, lpMessage );
		
		// The width taken from the shorter screen side to size the button: 100.5 dp plus 46 dp
		// plus 2 px.
		int backMargin = CommonUtils.dipToPx(activity, 100.5f) + 2 + 
				CommonUtils.dipToPx(activity, 46f);
		int backViewWidth = 0;
		// 横屏
		if ( ScreenSize.getScreenWidth(activity) > ScreenSize.getScreenHeight(this.activity) ){
			backViewWidth = ScreenSize.getScreenHeight(activity) - backMargin;
		} else {
			backViewWidth = ScreenSize.getScreenWidth(activity) - backMargin;
		}
		
		LinearLayout.LayoutParams lpBack = new LinearLayout.LayoutParams(
				backViewWidth, CommonUtils.dipToPx( this.activity, 40.5f) );
		lpBack.gravity = Gravity.CENTER_HORIZONTAL;
		// The 30 dp top margin separates the button from the message above it.
		lpBack.topMargin = CommonUtils.dipToPx( this.activity, 30f);
		rootLayout.addView( backView, lpBack );
		
	}
}
