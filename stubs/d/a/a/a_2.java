// Stand-in for the ADUPS FOTA SDK's entry point (obfuscated name kept: the vendor jar is
// obfuscated and no package registry serves it). a(Context) initialises it; a(String) names the
// file the update package is kept in (FotaManager.getFilePath()).
package d.a.a;

import android.content.Context;

public class a_2 {
    private static Context context;
    private static String packagePath;

    public static void a(Context appContext) {
        context = appContext;
    }

    public static void a(String path) {
        packagePath = path;
    }

    /** The update package path set by a(String). */
    public static String getPackagePath() {
        return packagePath;
    }
}
