/*
 * A BitmapDrawable that counts display and cache references. It recycles its bitmap once both
 * counts are zero or below, but only after it has been cached at least once and only while the
 * bitmap is not yet recycled.
 */
package com.zentero.outsdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zentero.framework.LogUtil;

public class BitmapRefCountDrawable extends BitmapDrawable {
    private int displayCount;
    private int cacheCount;
    private boolean cached;

    private synchronized void recycleIfUnused() {
        // For example, setCached(true), setInUse(true) and then setInUse(false) keep the bitmap; a
        // following setCached(false) recycles it.
        if (displayCount <= 0 && cacheCount <= 0 && cached && hasBitmap()) {
            LogUtil.d("CountingBitmapDrawable",
                    "No longer being used or cached so recycling. " + toString());
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasBitmap() {
        final Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }

    public final void setInUse(boolean inUse) {
        synchronized (this) {
            if (inUse) {
                displayCount++;
            } else {
                displayCount--;
            }
        }
        recycleIfUnused();
    }

    public final void setCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                cacheCount++;
                cached = true;
            } else {
                cacheCount--;
            }
        }
        recycleIfUnused();
    }
}
