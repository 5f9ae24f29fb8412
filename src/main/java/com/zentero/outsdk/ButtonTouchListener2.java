/*
 * Drives the security-question selector on the set-password page by swapping its pressed and
 * normal backgrounds as a touch moves, and opening the question picker when the touch ends inside
 * the view. On the first such release it builds the picker into the page's root layout, storing
 * the overlay and list on the page. Later releases only make it visible again. A picker row tap
 * goes through BankItemClickListener, which updates the page and calls hidePicker.
 */
package com.zentero.outsdk;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

final class ButtonTouchListener2 implements View.OnTouchListener {

    ButtonTouchListener2(
            SetPasswordPage page, Drawable drawable,
            Drawable drawable1) {
        this.page = page;
        this.pressedBackground = drawable;
        this.normalBackground = drawable1;
    }

    public boolean onTouch(View view, MotionEvent event) {
        int width = view.getWidth();
        int height = view.getHeight();
        // The action values are the MotionEvent constants: 0 down, 2 move, 1 up, 3 cancel, 4
        // outside.
        switch (event.getAction()) {
            case 0:
                view.setBackgroundDrawable(this.pressedBackground);
                break;

            case 2:
                LogUtil.d("PassWordPage","onTouch---moveevent.getX() = "
                        + event.getX() + "event.getY() = "
                        + event.getY() + "rect = wid= "
                        + width + "height= " + height);

                // A finger that slides off the view drops back to the normal background, and
                // sliding back in shows the pressed one again. A release then only counts if it
                // lands inside.
                if (event.getX() > width || event.getX() < 0.0F
                        || event.getY() > height || event.getY() < 0.0F) {
                    LogUtil.d("PassWordPage","onTouch---moveevent.getX() = "
                                    + event.getX() + "event.getY() = "
                                    + event.getY() + "rect = wid= "
                                    + width + "height= " + height
                    );
                    view.setBackgroundDrawable(this.normalBackground);
                }
                else
                    view.setBackgroundDrawable(this.pressedBackground);
                break;

            case 1:
                // The bounds test is strict, so a release exactly on an edge (x or y equal to 0,
                // or to the width or height) does not open the picker.
                if (event.getX() < width && event.getX() > 0.0F
                        && event.getY() < height && event.getY() > 0.0F) {
                    view.setBackgroundDrawable(this.normalBackground);
                    // Builds the question picker overlay on first use
                    if (this.page.pickerOverlay == null) {
                        this.page.pickerOverlay = new RelativeLayout(
                                this.page.activity);
                        this.page.pickerList = new ListView(
                                this.page.activity);
                        // A transparent cache hint, so the list background is not replaced
                        // while scrolling.
                        this.page.pickerList.setCacheColorHint(Color.TRANSPARENT);
                        this.page.pickerList.setDivider(this.page.imageLoader
                                .loadDrawable("img_line.png"));

                        this.page.imageLoader.setBackground(
                                this.page.pickerList,
                                "bg_cover.9.png");
                        // The list uses the same QUESTIONS array as the selector text, so row
                        // positions match the array indices that BankItemClickListener reads.
                        AmountGridAdapter listAdapter = new AmountGridAdapter(
                                this.page.activity, SecurityQuestions.QUESTIONS
                        );
                        this.page.pickerList.setAdapter(listAdapter);

                        this.page.pickerList.setOnItemClickListener(
                                new BankItemClickListener(
                                        this.page, listAdapter));
                        int i = this.page.rootLayout.getWidth();
                        int j = this.page.rootLayout.getHeight();
                        // Three quarters of the root layout's shorter side. For example, 1080 by
                        // 1920 gives 1080 * 3 / 4 = 810 px. The size is read once, when the
                        // overlay is built, and is not recomputed if the layout later changes.
                        int k = i > j ? j * 3 / 4 : i * 3 / 4;
                        RelativeLayout.LayoutParams gridLayoutParam = new RelativeLayout.LayoutParams(
                                k, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // -1 is RelativeLayout.TRUE, which turns the rule on.
                        gridLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                        // 0x88 alpha over black gives a half-transparent dim over the page behind
                        // the list.
                        this.page.pickerOverlay.setBackgroundColor(0x88000000);
                        this.page.pickerOverlay
                                .setOnTouchListener(new PasswordPageTouchListener(
                                        this.page
                                ));
                        // The overlay fills the root layout and is added last, so it draws above
                        // the page content and receives touches there first.
                        this.page.rootLayout.addView(this.page.pickerOverlay,
                                new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.MATCH_PARENT));
                        this.page.pickerOverlay.addView(this.page.pickerList,
                                gridLayoutParam);
                    }
                    this.page.pickerOverlay.setVisibility(View.VISIBLE);
                }
                break;

            case 3:
                view.setBackgroundDrawable(this.normalBackground);
                break;

            case 4:
                view.setBackgroundDrawable(this.normalBackground);
                break;
            default:
                break;
        }
        // Returning true for every action consumes the whole gesture, so this view keeps getting
        // the move and up events after the down.
        return true;
    }

    final SetPasswordPage page;
    /**
     * Shown while the finger is down and inside the view.
     */
    final Drawable pressedBackground;
    /**
     * Shown at rest, after leaving the bounds, on release, and on cancel or outside events.
     */
    final Drawable normalBackground;
}
