/*
 * Owns the image cache built from a CacheConfig. When enabled is false, cache stays null and users
 * must check for null. The static instance field is never set here.
 */
package com.zentero.outsdk;

import android.support.v4.util.LruCache;

public final class ImageCacheManager {

    public static ImageCacheManager instance;

    public LruCache cache;

    private CacheConfig config;

    public ImageCacheManager(CacheConfig _config) {
        config = _config;

        if (config.enabled) {
            cache = new DrawableLruCache(this, config.maxSize);
        }
    }

}
