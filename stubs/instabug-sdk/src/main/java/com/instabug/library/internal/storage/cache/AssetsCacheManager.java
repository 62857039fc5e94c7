// Stand-in for the bug-report SDK's assets cache (the SDK is not served): the cache is the "instabug_assets" cache folder.
package com.instabug.library.internal.storage.cache;

import android.content.Context;

import java.io.File;

public class AssetsCacheManager {
    public static void cleanUpCache(Context context) {
        File[] files = new File(context.getCacheDir(), "instabug_assets").listFiles();
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
