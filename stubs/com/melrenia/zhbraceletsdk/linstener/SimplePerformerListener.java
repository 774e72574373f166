// Stand-in for the melrenia bracelet SDK's reply listener, which no package registry serves.
// A class with empty callbacks: the app extends it and overrides those it needs.
package com.melrenia.zhbraceletsdk.linstener;

import com.melrenia.zhbraceletsdk.bean.DeviceInfo;
import com.melrenia.zhbraceletsdk.bean.HeartInfo;
import com.melrenia.zhbraceletsdk.bean.MotionInfo;
import com.melrenia.zhbraceletsdk.bean.OffBpInfo;
import com.melrenia.zhbraceletsdk.bean.SleepInfo;
import com.melrenia.zhbraceletsdk.bean.WoHeartInfo;

import java.util.List;

public class SimplePerformerListener {
    public void onResponseCloseCall() {
    }

    public void onResponseComplete() {
    }

    public void onResponseDeviceInfo(DeviceInfo deviceInfo) {
    }

    public void onResponseFindPhone() {
    }

    public void onResponseHeartInfo(HeartInfo heartInfo) {
    }

    public void onResponseMotionInfo(MotionInfo motionInfo) {
    }

    public void onResponseOffBpList(List<OffBpInfo> offBpList) {
    }

    public void onResponsePhoto() {
    }

    public void onResponseSleepInfo(SleepInfo sleepInfo) {
    }

    public void onResponseWoHeartInfo(WoHeartInfo woHeartInfo) {
    }
}
