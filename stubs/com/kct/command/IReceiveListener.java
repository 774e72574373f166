// Stand-in for the KCT command SDK's reply listener, which no package registry serves.
package com.kct.command;

public interface IReceiveListener {
    void onReceive(int cmd, boolean success, Object... param);
}
