// Stand-in for the ADUPS FOTA SDK's download listener, which no package registry serves.
package fota.sdk.core.listener;

import java.io.File;

public interface DownloadListener {
    void onPrepare();

    void onProgress(long current, long total);

    void onComplete(File file);

    void onCancel();

    void onFail(int error);
}
