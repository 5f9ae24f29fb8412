/*
 * Settings for the ImageCacheManager memory cache. By default it is enabled with 5 * 1024 * 1024 =
 * 5242880 bytes.
 */
package com.zentero.outsdk;

public final class CacheConfig {

    /**
     * 是否启用内存缓存.
     */
    public boolean enabled;

    /**
     * 单位为byte.
     */
    public int maxSize;

    public CacheConfig() {
        maxSize = 5 * 1024 * 1024;
        enabled = true;
    }
}
