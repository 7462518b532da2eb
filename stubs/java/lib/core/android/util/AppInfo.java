// Stand-in for the lib.core utility library (not served): this app's version, read from its package.
package lib.core.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfo {

    private static AppInfo instance;

    public final String versionName;

    private AppInfo(Context context) {
        String name;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            name = "";
        }
        versionName = name;
    }

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo(ContextHolder.getContext());
        }
        return instance;
    }
}
