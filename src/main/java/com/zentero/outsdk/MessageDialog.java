/*
 * Builds a general message panel: a title row (app_title by default) with a close icon, a divider
 * image, an optional 30.5dp icon beside a scrollable grey message, and zero, one or two buttons.
 * The constructor decides once which buttons to add, based on which of positiveText and
 * negativeText are non-null and non-empty. Both button views are always created, so their listener
 * setters never fail, but a button that was not added never appears. Title, message and the three
 * click listeners are set afterwards through setters.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class MessageDialog extends LinearLayout {
    private Activity activity;
    private ResourceLoader skinHelper;
    private ImageView closeView;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;
    private TextView titleView;
    private LinearLayout iconContainer;

    /**
     * iconUrl goes to ResourceLoader.setBackground in the same way as the skin image names; null
     * or empty skips the icon.
     */
    public MessageDialog(Activity activity, String iconUrl, String positiveText, String negativeText) {
        super(activity);
        this.activity = activity;
        skinHelper = ResourceLoader.getInstance(this.activity);
        int margin10 = CommonUtils.dipToPx(this.activity, 10.0F);
        int padding10 = CommonUtils.dipToPx(this.activity, 10.0F);
        setOrientation(VERTICAL);
        skinHelper.setBackground(this, "bg_cover.9.png");
        setPadding(padding10, padding10, padding10, padding10);
        RelativeLayout titleLayout = new RelativeLayout(this.activity);
        int iconWidthHeight = CommonUtils.dipToPx(this.activity, 18.5F);
        titleView = new TextView(this.activity);
        titleView.setSingleLine();
        titleView.setTextColor(-13421773);
        titleView.setTextSize(16.0F);
        titleView.setText(PayMessages.getMessage(TextKey.app_title));
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A right margin the size of the close icon keeps the title text clear of it.
        titleTextParams.rightMargin = iconWidthHeight;
        titleLayout.addView(titleView, titleTextParams);
        closeView = new ImageView(this.activity);
        skinHelper.setBackground(closeView, "img_close.png");
        RelativeLayout.LayoutParams closeRlp = new RelativeLayout.LayoutParams(iconWidthHeight, iconWidthHeight);
        closeRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        titleLayout.addView(closeView, closeRlp);
        // Added without params, so the vertical LinearLayout's defaults apply: full width and
        // content height.
        addView(titleLayout);
        ImageView iconImageView = new ImageView(this.activity);
        iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        skinHelper.setBackground(iconImageView, "img_line.png");
        LinearLayout.LayoutParams iconRlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconRlp.topMargin = margin10;
        addView(iconImageView, iconRlp);
        // Horizontal by default, so the icon, when present, sits left of the message scroll view.
        iconContainer = new LinearLayout(this.activity);
        ScrollView messageScrollView = new ScrollView(this.activity);
        messageView = new TextView(this.activity);
        messageView.setTextColor(Color.GRAY);
        messageView.setTextSize(14.0F);
        // The ScrollView lets a long message scroll instead of stretching the panel.
        messageScrollView.addView(messageView);
        if (iconUrl != null && !"".equals(iconUrl)) {
            ImageView icon = new ImageView(this.activity);
            skinHelper.setBackground(icon, iconUrl);
            int length = CommonUtils.dipToPx(this.activity, 30.5F);
            iconContainer.addView(icon, new LinearLayout.LayoutParams(length, length));
        }
        iconContainer.addView(messageScrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams iconAreaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconAreaParams.topMargin = margin10;
        iconAreaParams.leftMargin = margin10;
        iconAreaParams.rightMargin = margin10;
        // 1 is Gravity.CENTER_HORIZONTAL, which centers the wrap-content icon and message block in
        // the panel.
        iconAreaParams.gravity = 1;
        addView(iconContainer, iconAreaParams);
        positiveButton = new TextView(this.activity);
        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setTextColor(-13421773);
        positiveButton.setTextSize(14.0F);
        positiveButton.setText(positiveText);
        skinHelper.setBackgroundSelector(positiveButton,
                "bg_coverbtn_nor.png",
                "bg_coverbtn_press.png",
                "bg_coverbtn_nor.png");
        negativeButton = new TextView(this.activity);
        negativeButton.setGravity(Gravity.CENTER);
        negativeButton.setTextColor(-13421773);
        negativeButton.setTextSize(14.0F);
        negativeButton.setText(negativeText);
        skinHelper.setBackgroundSelector(negativeButton,
                "bg_coverbtn_nor.png",
                "bg_coverbtn_press.png",
                "bg_coverbtn_nor.png");
        // With both texts, one row holds positive on the left and negative on the right; equal
        // weights give equal widths, and the two 10dp margins leave a 20dp gap.
        if (positiveText != null
                && !"".equals(positiveText)
                && negativeText != null
                && !"".equals(negativeText)) {
            LinearLayout buttonLayout = new LinearLayout(this.activity);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dipToPx(this.activity, 39.5F));
            buttonParams.weight = 1.0F;
            buttonParams.rightMargin = margin10;
            buttonLayout.addView(positiveButton, buttonParams);
            buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    CommonUtils.dipToPx(this.activity, 39.5F));
            buttonParams.weight = 1.0F;
            buttonParams.leftMargin = margin10;
            buttonLayout.addView(negativeButton, buttonParams);
            LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            btnLayoutParams.topMargin = margin10;
            addView(buttonLayout, btnLayoutParams);
        } else if (positiveText != null && !"".equals(positiveText)) {
            LinearLayout.LayoutParams posParams = new LinearLayout.LayoutParams(
                    CommonUtils.dipToPx(this.activity, 105.5F),
                    CommonUtils.dipToPx(this.activity, 39.5F));
            posParams.gravity = 17;
            posParams.topMargin = margin10;
            addView(positiveButton, posParams);
        } else if (negativeText != null && !"".equals(negativeText)) {
            LinearLayout.LayoutParams negParams = new LinearLayout.LayoutParams(
                    CommonUtils.dipToPx(this.activity, 105.5F),
                    CommonUtils.dipToPx(this.activity, 39.5F));
            negParams.gravity = 17;
            negParams.topMargin = margin10;
            addView(negativeButton, negParams);
        }
    }

    /**
     * Works in every layout case because positiveButton always exists; if it was not added, the
     * listener simply never fires.
     */
    public final void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public final void setTitle(String title) {
        titleView.setText(title);
    }

    public final void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }

    public final void setCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
