// Stand-in for the ADUPS FOTA SDK's version-check listener, which no package registry serves.
package fota.sdk.core.listener;

import com.adups.iport.info.f_2;

public interface CheckListener {
    void onSuccess(f_2 versionInfo);

    void onFail(int error);
}
