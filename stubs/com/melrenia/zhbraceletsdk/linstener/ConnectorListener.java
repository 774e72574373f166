// Stand-in for the melrenia bracelet SDK's connection listener, which no package registry serves.
package com.melrenia.zhbraceletsdk.linstener;

public interface ConnectorListener {
    void onConnect();

    void onConnectFailed();

    void onDisconnect();
}
