// Stand-in for DualCacheContextUtils of the dualcache library, which the only served version
// (3.1.1) lacks: it keeps the application context for the caches.
package com.vincentbrison.openlibraries.android.dualcache.lib;

import android.content.Context;

public final class DualCacheContextUtils {
    private static Context sContext;

    private DualCacheContextUtils() {
    }

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }
}
