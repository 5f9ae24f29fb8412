/*
 * An LruCache of drawables whose entry size is the backing bitmap's byte count, so maxSize is a
 * byte budget. Whenever an entry leaves the cache, a BitmapRefCountDrawable value is told
 * setInUse(false).
 */
package com.zentero.outsdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.util.LruCache;

final class DrawableLruCache extends LruCache {

    final ImageCacheManager owner;

    DrawableLruCache(ImageCacheManager i, int maxSize) {
        super(maxSize);
        owner = i;
    }

    /**
     * Values of other types are ignored on removal.
     */
    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue,
            Object newValue) {
        if (BitmapRefCountDrawable.class.isInstance(oldValue)) {
            // The entry specified by key is being evicted from the cache. oldValue is the value that
            // was previously being cached for the entry. newValue is the value associated with this
            // key now, which may be null if nothing is currently associated with the key or the
            // cache was trimmed.
            ((BitmapRefCountDrawable) oldValue).setInUse(false);
        }
    }

    /**
     * Drawables that are not BitmapDrawables are rendered into a new bitmap just to be measured,
     * so sizing them allocates a full bitmap each time.
     */
    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap;
        if (BitmapDrawable.class.isInstance(value)) {
            bitmap = ((BitmapDrawable) value).getBitmap();
        } else {
            bitmap = CommonUtils.drawableToBitmap((Drawable) value);
        }

        // getByteCount 仅在 API 12 及以上可用
        int bitmapSize;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmapSize = bitmap.getByteCount();
        } else {
            // The fallback computes the same byte count by hand. For example, 100×50 at ARGB_8888
            // gives 400 row bytes × 50 = 20000.
            bitmapSize = bitmap.getRowBytes() * bitmap.getHeight();
        }
        // A zero size becomes 1, so every entry counts at least one unit toward maxSize.
        return bitmapSize == 0 ? 1 : bitmapSize;
    }
}
