// Stand-in for the PHY OTA SDK's update callback, which no package registry serves.
package com.phy.ota.sdk.firware;

public interface UpdateFirewareCallBack {
    void onError(int type);

    void onProcess(float process);

    void onUpdateComplete();
}
