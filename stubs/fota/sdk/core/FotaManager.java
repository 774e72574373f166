// Stand-in for the ADUPS FOTA SDK's manager, which no package registry serves. No update server
// stands behind it, so a version check and a download both end in onFail(ERROR_NO_SERVER).
package fota.sdk.core;

import fota.sdk.core.listener.CheckListener;
import fota.sdk.core.listener.DownloadListener;

public class FotaManager {
    private static final int ERROR_NO_SERVER = 1;

    public static void checkVersion(CheckListener listener) {
        listener.onFail(ERROR_NO_SERVER);
    }

    public static void download(DownloadListener listener) {
        listener.onFail(ERROR_NO_SERVER);
    }

    /** Where the update package is kept: the path given to d.a.a.a_2.a(String). */
    public static String getFilePath() {
        return d.a.a.a_2.getPackagePath();
    }
}
