/*
 * Loads image files from the SDK's res folder on disk into Drawables and applies them to views,
 * with an in-memory cache shared through static fields. getInstance creates the single
 * ResourceLoader under a lock and, when first needed, an ImageCacheManager sized to a quarter of
 * the heap limit. loadDrawable resolves a name from the cache first and then from the file,
 * sending names that contain ".9" to NinePatchDecoder. The public setters build backgrounds,
 * images and StateListDrawable selectors from it, and each logs and swallows exceptions, so a
 * missing file leaves a null drawable rather than an error.
 */
package com.zentero.outsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zentero.framework.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class ResourceLoader {
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    public static ResourceLoader instance;
    /**
     * Context of the Activity passed to the first getInstance call. It is static, so later
     * Activities do not replace it; NinePatchDecoder uses it for resources.
     */
    static Context context;
    /**
     * Shares ImageCacheManager.instance; while it is null, loadDrawable decodes every time without
     * caching.
     */
    public static ImageCacheManager cacheManager;
    public static Lock lock = new ReentrantLock();

    private ResourceLoader(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads from both creating one. The cache set-up
     * runs outside the lock and reuses an existing ImageCacheManager.instance.
     */
    public static ResourceLoader getInstance(Activity activity) {
        if (null == ResourceLoader.instance) {
            try {
                ResourceLoader.lock.lock();
                if (null == ResourceLoader.instance) {
                    ResourceLoader.instance = new ResourceLoader(activity);
                }
            } finally {
                ResourceLoader.lock.unlock();
            }
        }

        if (null == ResourceLoader.cacheManager) {
            CacheConfig config = new CacheConfig();

            // A quarter of the maximum heap: a maxMemory of 268435456 bytes gives 67108864.
            // Math.round of a float returns an int.
            config.maxSize = Math.round(Runtime.getRuntime().maxMemory() * 0.25F);
            if (null == ImageCacheManager.instance) {
                ImageCacheManager.instance = new ImageCacheManager(config);
            }
            ResourceLoader.cacheManager = ImageCacheManager.instance;
        }

        return ResourceLoader.instance;
    }

    /**
     * Transparent background that turns 0xffcdcdcd gray when pressed or focused. StateListDrawable
     * uses the first state set that matches, in insertion order, so the pressed and focused
     * entries must come before the plain enabled one.
     */
    public static void setDefaultBackground(android.view.View view) {
        try {
            android.graphics.drawable.ColorDrawable drawable = new android.graphics.drawable.ColorDrawable(
                    0);
            android.graphics.drawable.ColorDrawable colorDrawable = new android.graphics.drawable.ColorDrawable(
                    0xffcdcdcd);
            android.graphics.drawable.ColorDrawable colorDrawable2 = new android.graphics.drawable.ColorDrawable(
                    0);
            android.graphics.drawable.StateListDrawable statelistdrawable = new android.graphics.drawable.StateListDrawable();
            statelistdrawable
                    .addState(
                            new int[] { android.R.attr.state_pressed,
                                    android.R.attr.state_enabled },
                            colorDrawable);
            statelistdrawable
                    .addState(
                            new int[] { android.R.attr.state_enabled,
                                    android.R.attr.state_focused },
                            colorDrawable);
            statelistdrawable
                    .addState(
                            new int[] { android.R.attr.state_enabled },
                            drawable);
            statelistdrawable
                    .addState(
                            new int[] { android.R.attr.state_focused },
                            colorDrawable);
            // The empty state set matches every state, so it must come last; disabled, unfocused
            // views end up here.
            statelistdrawable.addState(new int[0], colorDrawable2);
            view.setBackgroundDrawable(statelistdrawable);
        } catch (Exception exception) {
            LogUtil.e("LoadResource", "", exception);
        }
    }

    /**
     * Null-tolerant close that logs a failure instead of throwing, so it can run in a finally
     * block without hiding an earlier exception.
     */
    private static void closeQuietly(InputStream inputStream) {
        if (null != inputStream) {
            try {
                inputStream.close();
            } catch (IOException ioexception) {
                LogUtil.e("LoadResource", "", ioexception);
            }
        }
    }

    /**
     * Returns a stream for SdkInfo.baseFolder + "res" + separator + name. Returns null when the
     * name is null or empty, the file is missing, or opening fails. The caller must close it. No
     * separator is added before "res", so baseFolder has to supply one.
     */
    private static InputStream openResourceStream(String filePath) {
        InputStream inputStream = null;

        try {
            if (null != filePath
                    && !"".equalsIgnoreCase(filePath)) {
                File file = new File((new StringBuilder())
                        .append(SdkInfo.baseFolder).append("res")
                        .append(File.separator).append(filePath)
                        .toString());
                boolean isExists = file.exists();

                if (isExists) {
                    inputStream = new FileInputStream(file);
                }
            }
        } catch (IOException ioexception) {
            LogUtil.e("LoadResource", "IOException", ioexception);
        }
        return inputStream;
    }

    /**
     * Returns null when the name is null or empty, the file is missing, or decoding throws. With a
     * cache, a hit returns a new Drawable from the cached one's constant state, so each view gets
     * its own instance over the shared image. A miss decodes the file, caches the result and
     * returns that same instance. Without a cache, every call decodes the file again.
     */
    public final Drawable loadDrawable(String name) {
        Drawable drawable;

        drawable = null;
        if (null != ResourceLoader.cacheManager) {
            if (null != ResourceLoader.cacheManager.cache) {
                drawable = (Drawable) ResourceLoader.cacheManager.cache
                        .get(name);
            }
            if (null == drawable) {
                InputStream inputstream = null;
                try {
                    inputstream = openResourceStream(name);
                    if (null != inputstream) {
                        // A null name never reaches this line, because openResourceStream returned
                        // null for it. Names containing ".9", such as bg_cover.9.png, go to the
                        // nine-patch decoder; other files use the static createFromStream
                        // inherited from Drawable.
                        if (name.contains(".9")) {
                            drawable = NinePatchDecoder.decodeNinePatch(
                                    context, inputstream);
                        } else {
                            drawable = BitmapDrawable.createFromStream(
                                    inputstream, null);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("LoadResource", "Exception", e);
                } finally {
                    closeQuietly(inputstream);
                }

                // Only non-null results are stored, so a failed load is tried again on the next
                // call.
                if (null != name && null != drawable
                        && null != ResourceLoader.cacheManager.cache) {
                    // Ref-counted drawables are flagged as cached before being shared through the
                    // cache.
                    if (BitmapRefCountDrawable.class.isInstance(drawable)) {
                        ((BitmapRefCountDrawable) drawable).setCached(true);
                    }
                    ResourceLoader.cacheManager.cache.put(name, drawable);
                }
            } else {
                drawable = drawable.getConstantState().newDrawable();
            }
        } else {
            InputStream inputstream = null;
            try {
                inputstream = openResourceStream(name);
                if (null != inputstream) {
                    if (name.contains(".9")) {
                        drawable = NinePatchDecoder.decodeNinePatch(
                                context, inputstream);
                    } else {
                        drawable = BitmapDrawable.createFromStream(
                                inputstream, null);
                    }
                }
            } catch (Exception exception1) {
                LogUtil.e("LoadResource", "Exception", exception1);
            } finally {
                closeQuietly(inputstream);
            }
        }
        return drawable;
    }

    /**
     * A failed load passes null and so clears any earlier background.
     */
    public final void setBackground(android.view.View view, String name) {
        try {
            view.setBackgroundDrawable(loadDrawable(name));
        } catch (Exception exception) {
            LogUtil.e("LoadResource", "--Exception--", exception);
        }
    }

    /**
     * rname is the enabled normal look, selectname covers the pressed and focused states, and
     * defaultname applies when no earlier entry matches, such as when disabled. Each of the three
     * loads may return null.
     */
    public final void setBackgroundSelector(android.view.View view,
            String rname, String selectname, String defaultname) {
        try {
            Drawable drawable = loadDrawable(rname);
            Drawable pressedDrawable = loadDrawable(selectname);
            Drawable defaultDrawable = loadDrawable(defaultname);

            {
                android.graphics.drawable.StateListDrawable statelistdrawable = new android.graphics.drawable.StateListDrawable();
                statelistdrawable
                        .addState(
                                new int[] { android.R.attr.state_pressed,
                                        android.R.attr.state_enabled },
                                pressedDrawable);
                statelistdrawable
                        .addState(
                                new int[] { android.R.attr.state_enabled,
                                        android.R.attr.state_focused },
                                pressedDrawable);
                statelistdrawable
                        .addState(
                                new int[] { android.R.attr.state_enabled },
                                drawable);
                statelistdrawable
                        .addState(
                                new int[] { android.R.attr.state_focused },
                                pressedDrawable);
                statelistdrawable.addState(new int[0],
                        defaultDrawable);
                view.setBackgroundDrawable(statelistdrawable);
            }
        } catch (Exception exception) {
            LogUtil.e("LoadResource", "", exception);
        }
    }

    /**
     * Same entry order as setBackgroundSelector, but the first entry keys on checked instead of
     * pressed, so a checked, enabled box shows selectname.
     */
    public final void setCheckBoxBackCheckSelector(CheckBox checkbox, String rname,
            String selectname, String defaultname) {
        try {
            Drawable drawable = loadDrawable(rname);
            Drawable pressedDrawable = loadDrawable(selectname);
            Drawable defaultDrawable = loadDrawable(defaultname);

            {
                android.graphics.drawable.StateListDrawable statelistDrawable = new android.graphics.drawable.StateListDrawable();
                statelistDrawable
                        .addState(
                                new int[] { android.R.attr.state_checked,
                                        android.R.attr.state_enabled },
                                pressedDrawable);
                statelistDrawable
                        .addState(
                                new int[] { android.R.attr.state_enabled,
                                        android.R.attr.state_focused },
                                pressedDrawable);
                statelistDrawable
                        .addState(
                                new int[] { android.R.attr.state_enabled },
                                drawable);
                statelistDrawable
                        .addState(
                                new int[] { android.R.attr.state_focused },
                                pressedDrawable);
                statelistDrawable.addState(new int[0],
                        defaultDrawable);
                checkbox.setBackgroundDrawable(statelistDrawable);
            }
        } catch (Exception e) {
            LogUtil.e("LoadResource", "", e);
        }
    }

    /**
     * Sets the foreground image; a failed load sets null and clears the current image.
     */
    public final void setImageResource(ImageView imageview, String name) {
        try {
            imageview.setImageDrawable(loadDrawable(name));
        } catch (Exception exception) {
            LogUtil.e("LoadResource", "", exception);
        }
    }

}
