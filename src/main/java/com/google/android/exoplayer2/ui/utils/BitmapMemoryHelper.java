/*
 * Static, lazily created LRU cache of bitmaps keyed by string, shared by every caller in the
 * process.
 */
package com.google.android.exoplayer2.ui.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapMemoryHelper {

    private static LruCache<String, Bitmap> mMemoryCache;

    private static void initCacheIfNull() {
        if (mMemoryCache == null) {
            // The default sizeOf counts each entry as one, so at most 100 bitmaps are kept
            // whatever their byte size.
            mMemoryCache = new LruCache<String, Bitmap>(100);
        }
    }

    public static void addBitmapToCache(String key, Bitmap bitmap) {
        initCacheIfNull();
        // Add to memory cache if it is not already added before
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public static Bitmap getBitmapFromMemCache(String key) {
        initCacheIfNull();
        return mMemoryCache.get(key);
    }
}
