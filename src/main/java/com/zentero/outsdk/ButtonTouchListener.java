/*
 * Gives the amount selector a pressed look while a finger is on it, and opens the amount list when
 * the touch is released inside its bounds. MobileCardPanel creates one per selector with the
 * pressed and normal drawables. The listener only swaps backgrounds and calls the owner's payHost.
 */
package com.zentero.outsdk;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.LogUtil;

final class ButtonTouchListener implements View.OnTouchListener {
	
	final MobileCardPanel owner;
	final Drawable pressedBackground;
	final Drawable normalBackground;

	ButtonTouchListener(MobileCardPanel owner, Drawable pressedBackground, Drawable normalBackground)
	{
		this.owner = owner;
		this.pressedBackground = pressedBackground;
		this.normalBackground = normalBackground;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
        int width = view.getWidth();
        int height = view.getHeight();
        // Codes are MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel, 4 outside.
        switch(motionevent.getAction())
        {
        case 0:
            view.setBackgroundDrawable(pressedBackground);
            break;

        case 1:
            // Only a release strictly inside the view restores the normal look and opens the
            // amount list; a release elsewhere changes nothing here.
            if(motionevent.getX() < width && motionevent.getX() > 0.0F && motionevent.getY() < height && motionevent.getY() > 0.0F)
            {
                view.setBackgroundDrawable(normalBackground);
                owner.payHost.showItem("MOBILE_CARD", owner.amountSpinner);
            }
            break;

        case 2:
        	LogUtil.d("ModuleCard", "onTouch---moveevent.getX() = " + motionevent.getX() + "event.getY() = " + motionevent.getY() + "rect = wid= " + width + "height= " + height);
        	// These bounds include the edges, so a finger exactly at x == 0 still keeps the
        	// pressed look.
        	if(!(motionevent.getX() > width) && !(motionevent.getX() < 0.0F) && !(motionevent.getY() > height) && !(motionevent.getY() < 0.0F))
        	{
	            view.setBackgroundDrawable(pressedBackground);
	            break;
        	}
        	LogUtil.d("ModuleCard", "onTouch---moveevent.getX() = " + motionevent.getX() + "event.getY() = " + motionevent.getY() + "rect = wid= " + width + "height= " + height);
        	// moved outside the view: fall through and restore the normal background

        case 3:
        case 4:
            view.setBackgroundDrawable(normalBackground);
            break;

        default:
            break;
        }
        return true;
	}
}
