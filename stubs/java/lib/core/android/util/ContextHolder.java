// Stand-in for the lib.core utility library (not served): holds the application context.
package lib.core.android.util;

import android.content.Context;

public final class ContextHolder {

    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
