/*
 * Opens the title bar's dropdown menu on the pay main page. The first click builds a vertical list
 * with a bank card entry, a divider image and an account entry, and stores it in the page's
 * menuLayout for reuse. Every click then puts that menu into the page's shared maskLayout and adds
 * the mask to the root layout. Lifting a finger on the mask closes the menu again through
 * hidePopupView.
 */
package com.zentero.outsdk;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

// 菜单按键的监听器
final class PayMainMenuClickListener implements OnClickListener {

	final PayMainPage page;
	
	PayMainMenuClickListener ( final PayMainPage page){
		this.page = page;
	}
	public void onClick(View v) {
		
		// The menu is built only once, and the layout params attached to it below are reused on
		// every later show.
		if ( page.menuLayout == null ){
			
			LinearLayout actionMenu = new LinearLayout ( page.activity );
				
			actionMenu.setOrientation( LinearLayout.VERTICAL );
			page.resourceManager.setBackground( actionMenu, "bg_menutop.9.png" );
			
			// One 8 dp padding value is shared by both entries so their heights match.
			int padding = CommonUtils.dipToPx( page.activity, 8f );
			TextView mybankView = new TextView ( page.activity );
			mybankView.setPadding( padding, padding, padding, padding );
			mybankView.setTextSize( 16f );
			ResourceLoader.setDefaultBackground(mybankView);
			mybankView.setText(PayMessages.getMessage(TextKey.menu_mybank));
			mybankView.setTextColor
			( 0xFF333333 );
			mybankView.setOnClickListener( new MyBankClickListener ( page ) );
			ImageView lineV = new ImageView ( page.activity );
			lineV.setScaleType(ScaleType.FIT_XY);
			page.resourceManager.setBackground( lineV, "img_line.png" );
			LinearLayout.LayoutParams timeSepLp = new LinearLayout.LayoutParams( 
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT );
			TextView accounView = new TextView (  page.activity );
			accounView.setPadding( padding, padding, padding, padding );
			accounView.setTextSize( 16f );
			accounView.setText(PayMessages.getMessage(TextKey.menu_myacount));
			accounView.setTextColor
			( 0xFF333333 );
			ResourceLoader.setDefaultBackground( accounView );
			accounView.setOnClickListener( new MyAccountClickListener ( page ) );
			actionMenu.addView( mybankView );
			actionMenu.addView( lineV, timeSepLp );
			actionMenu.addView( accounView );
			RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams 
				( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
			// -1 is RelativeLayout's TRUE value, so these two rules pin the menu to the top right
			// corner.
			menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			menuParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			// The 48.5 dp top margin equals the title bar height set in PayMainPage, so the menu
			// opens just under the bar, 8 dp from the right edge.
			menuParams.setMargins( 0, CommonUtils.dipToPx( page.activity, 48.5f), CommonUtils.dipToPx( page.activity, 8f), 0);
			actionMenu.setLayoutParams( menuParams );
			
			page.menuLayout = actionMenu;
			
			
		}
		
		// 以透明遮罩弹出菜单，点击外部区域关闭
		LinearLayout menu = page.menuLayout;
		// Reads back the params set when the menu was built; the cast relies on them being
		// RelativeLayout params.
		RelativeLayout.LayoutParams menuLayoutParams = (RelativeLayout.LayoutParams) page.menuLayout.getLayoutParams();
		if ( page.maskLayout == null )
			page.maskLayout = new RelativeLayout ( page.activity );
		page.maskLayout.setBackgroundColor( Color.TRANSPARENT );
		// The mask listener is replaced on every open because showPopupView reuses the same mask
		// with other listeners.
		page.maskLayout.setOnTouchListener( new PayMainMenuDismissTouchListener ( page ) );
		// The loading overlay and any attached mask are removed first, so the mask is re-added
		// once as the top child.
		page.rootLayout.removeView( page.loadingView );
		page.rootLayout.removeView( page.maskLayout );
		// The mask is emptied before the menu goes in, because a view that still has a parent
		// cannot be added again.
		page.maskLayout.removeAllViews();
		page.maskLayout.addView( menu, menuLayoutParams );
		page.rootLayout.addView( page.maskLayout );
	}
}
