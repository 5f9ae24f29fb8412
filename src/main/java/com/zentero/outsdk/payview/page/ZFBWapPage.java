/*
 * Builds a full-screen web payment page in code. A title bar with a back button and a looping
 * spinner sits above a WebView, which is overlaid by a title shade image. The WebView runs
 * JavaScript with DOM storage and exposes JavaScriptInterface under the name Android, so page
 * script can mark the payment as successful. Back presses walk the WebView history first and only
 * then report the outcome through handler: 100 after a recorded success, 200 otherwise.
 */
package com.zentero.outsdk.payview.page;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zentero.outsdk.CommonUtils;
import com.zentero.outsdk.ResourceLoader;
import com.zentero.outsdk.TitleBarLayout;
import com.zentero.outsdk.WapPageClickListener;
import com.zentero.outsdk.WapPageWebViewClient;

public final class ZFBWapPage {
    public LinearLayout rootLayout;

    public TitleBarLayout titleBar;

    public WebView webView;

    public ProgressBar progressBar;

    /**
     * Set true by JavaScriptInterface.paySuccess and never reset here, so once it is true every
     * later sendResult reports success.
     */
    boolean paySucceeded;

	private final String logTag = "ZFBWapPage";
	private Activity activity;
	private ResourceLoader resourceLoader;

	/**
	 * The constructor leaves this null, so the caller must assign it before onBackPressed or
	 * paySuccess can reach sendResult.
	 */
	public Handler handler;

	public ZFBWapPage(Activity activity) {
		this.activity = activity;
		resourceLoader = ResourceLoader.getInstance(this.activity);
		initViews();
	}

	private void initViews() {
		rootLayout = new LinearLayout(activity);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout leftView = new RelativeLayout(activity);
		resourceLoader.setBackgroundSelector(leftView, "", "bg_titlebtn_press.9.png", "");
		leftView.setGravity(Gravity.CENTER);
		leftView.setId(CommonUtils.nextSequence());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				CommonUtils.dipToPx(activity, 55.5f), CommonUtils.dipToPx(activity, 32.5f));
		leftView.setLayoutParams(lp);
		ImageView leftImageView = new ImageView(activity);
		leftImageView.setScaleType(ScaleType.FIT_XY);
		resourceLoader.setBackground(leftImageView, "img_back.png");
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(CommonUtils.dipToPx(
				activity, 24), CommonUtils.dipToPx(activity, 22.5f));
		leftView.addView(leftImageView, lp2);
		progressBar = new ProgressBar(activity);
		AnimationDrawable animationDrawable = new AnimationDrawable();
		Drawable temp = null;
		// Loads small_loading1.png through small_loading12.png at 75 ms each, so one spinner loop
		// lasts 900 ms; setOneShot(false) repeats it.
		for (int i = 1; i < 13; i++) {
			temp = resourceLoader.loadDrawable("small_loading" + i + ".png");
			animationDrawable.addFrame(temp, 75);
		}
		animationDrawable.setOneShot(false);
		progressBar.setIndeterminateDrawable(animationDrawable);
		RelativeLayout.LayoutParams rayParams = new RelativeLayout.LayoutParams(CommonUtils.dipToPx(
				activity, 22.5f), CommonUtils.dipToPx(activity, 22.5f));
		progressBar.setLayoutParams(rayParams);
		titleBar = new TitleBarLayout(activity, leftView, progressBar);
		rootLayout.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils
				.dipToPx(activity, 48.5f)));
		titleBar.setLeftClickListener(new WapPageClickListener(this));
		webView = new WebView(activity);
		ImageView imagView = new ImageView(activity);
		imagView.setId(CommonUtils.nextSequence());
		imagView.setScaleType(ScaleType.FIT_XY);
		imagView.setImageDrawable(resourceLoader.loadDrawable("img_titleshade.png"));
		RelativeLayout webViewContainer = new RelativeLayout(activity);
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webViewContainer.addView(webView, webViewParams);
		RelativeLayout.LayoutParams viewShadowParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// -1 equals RelativeLayout.TRUE, which pins the shade to the top edge of the container.
		viewShadowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		// title shade laid over the top of the web view
		webViewContainer.addView(imagView, viewShadowParams);
		rootLayout.addView(webViewContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// Opens pages at 70 percent scale; the zoom settings below let the user change it.
		webView.setInitialScale(70);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		// Page script reaches paySuccess as window.Android.paySuccess(), so this name must match
		// what the script uses.
		webView.addJavascriptInterface(new JavaScriptInterface(this), "Android");
		webView.setWebViewClient(new WapPageWebViewClient(this));
	}

	public final void onBackPressed() {
		// Back first steps through the WebView's history; only on the first page does it send the
		// result.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			sendResult();
		}
	}

	final void sendResult() {
		// For example, a call to paySuccess followed by back sends 100, while back without it
		// sends 200.
		if (paySucceeded) {
			handler.sendEmptyMessage(100);
		} else {
			handler.sendEmptyMessage(200);
		}
	}
}
