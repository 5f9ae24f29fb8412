/*
 * Builds the payment mode column: populateModes turns each key of the given map into a tappable
 * image item, stacks the items in a scrolling vertical list and puts a divider image beside it,
 * all inside the horizontal rootLayout. Taps go to PayModeClickListener, which uses selectedView,
 * imageLoader and listener here to move the highlight and report the chosen key.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 一站式面板支付方式列表
 */
public final class PayModeListView {
	public LinearLayout rootLayout;
	public LinearLayout modeListLayout;
	
	/**
	 * Read by PayModeClickListener to swap item backgrounds.
	 */
	ResourceLoader imageLoader;
	private Activity activity;
	/**
	 * May stay null; taps then only move the highlight.
	 */
	public PayModeSelectListener listener;
	
	public PayModeListView(Activity activity) {
		this.activity = activity;
		this.imageLoader = ResourceLoader.getInstance(this.activity);
		
		this.rootLayout = new LinearLayout(this.activity);
		this.rootLayout.setOrientation(LinearLayout.HORIZONTAL);
	}
	
	/**
	 * The item currently drawn pressed, kept up to date by PayModeClickListener; null until the
	 * first tap.
	 */
	View selectedView;
	/**
	 * Call once after construction: each call makes a new modeListLayout and appends another
	 * scroll view and divider to rootLayout. Map values are never read; only keys matter, in the
	 * map's insertion order.
	 */
	final public void populateModes(LinkedHashMap payModes) {
		modeListLayout = new LinearLayout(this.activity);
		modeListLayout.setId(Integer.MAX_VALUE-1);
		modeListLayout.setOrientation(LinearLayout.VERTICAL);
		
		Set set = payModes.entrySet();
		for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String payMode = (String) entry.getKey();
			
			Drawable drawable = null;
			
			// Keys with no image get no item: QIHUCARD is given a null image, and any key not
			// listed here keeps null. CREDIT_EXPRESS and CREDIT_QUICKPAY share one image.
			if ("MOBILE_ZFB".equals(payMode)) {
				drawable = imageLoader.loadDrawable("img_zfb.png");
			} else if ("QIHUCARD".equals(payMode)) {
				drawable = null;
			} else if ("MOBILE_ALROVAN".equals(payMode)) {
				drawable = imageLoader.loadDrawable("img_palm.png");
			} else if ("CREDIT_EXPRESS".equals(payMode)) {
				drawable = imageLoader.loadDrawable("img_alrovan_credit.png");
			} else if ("DEBIT_EXPRESS".equals(payMode)) {
				drawable = imageLoader.loadDrawable("img_alrovan_deposit.png");
			} else if ("MOBILE_UNPAY".equals(payMode)) {
				drawable = imageLoader.loadDrawable("img_unpay.png");
			} else if ("JCARD".equals(payMode)) {
				drawable = imageLoader.loadDrawable("img_jcard.png");
			} else if ("MOBILE_CARD".equals(payMode)) {
				drawable = imageLoader.loadDrawable("img_card.png");
			} else if ("WAP_ZFB".equals(payMode)) {
				drawable = imageLoader.loadDrawable("img_zfb_wap.png");
			} else if ("MOBILE_QCOIN".equals(payMode)) {
				drawable = imageLoader.loadDrawable("img_360coin.png");
			} else if ("CREDIT_QUICKPAY".equals(payMode)) {
				drawable = imageLoader.loadDrawable("img_alrovan_credit.png");
			}

			LinearLayout modeItem = null;
			// Each item gets the normal background, its own PayModeClickListener bound to the key,
			// and one image of 100.5 by 42.5 dip, the same width as the first term of the panels'
			// outsideWidth.
			if (drawable != null) {
				modeItem = new LinearLayout(this.activity);
				this.imageLoader.setBackground(modeItem, "bg_paymode_nor.png");
				modeItem.setOnClickListener(new PayModeClickListener(this, payMode));
				{
					ImageView imageView = new ImageView(this.activity);
					imageView.setImageDrawable(drawable);
					modeItem.addView(
						imageView, 
						new LinearLayout.LayoutParams(
								CommonUtils.dipToPx(this.activity, 100.5F), 
								CommonUtils.dipToPx(this.activity, 42.5F))
						);
				}
			}
			
			if (modeItem != null) {
				modeListLayout.addView(
					modeItem, 
					new LinearLayout.LayoutParams(
						CommonUtils.dipToPx(this.activity, 100.5F), 
						CommonUtils.dipToPx(this.activity, 42.5F)));
			}
		}
		
		// The scroll bar is hidden, and the list and scroll view wrap their content, so the column
		// is as wide as the items.
		ScrollView scrollView = new ScrollView(this.activity);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.addView(
				modeListLayout, 
				new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT)
					);
		rootLayout.addView(
				scrollView, 
				new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT)
					);
		
		ImageView verticalSplit = new ImageView(this.activity);
		verticalSplit.setScaleType(ImageView.ScaleType.FIT_XY);
		imageLoader.setBackground(verticalSplit, "img_split.png");
		{
			// The divider fills the row's height and sits at the right, after the list column.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.gravity = Gravity.RIGHT;
			this.rootLayout.addView(verticalSplit, layoutParams);
		}
	}
}
