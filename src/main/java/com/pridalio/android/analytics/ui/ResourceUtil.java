/*
 * Resolves resource ids by name and type in the app's own package; initialize must run first, and
 * a missing name gives 0.
 */
package com.pridalio.android.analytics.ui;

import android.content.Context;

public class ResourceUtil {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static int getResourceId(String name, String type) {
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }
}
