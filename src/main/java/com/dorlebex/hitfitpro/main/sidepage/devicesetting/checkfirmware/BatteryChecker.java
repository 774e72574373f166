package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import android.util.Log;

import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.firmware.FirmwareInfo;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Asks the app server which firmware it offers for the bound watch (method "firmware") and hands
 * the answer to the listener as a FirmwareInfo: null when the server has none, answers with an
 * error or cannot be reached. One listener at a time; the last one set is told.
 */
public class BatteryChecker {
    private static final String TAG = "BatteryChecker";
    private static BatteryChecker instance;
    private UpdateListener listener;

    public static synchronized BatteryChecker getInstance() {
        if (instance == null) {
            instance = new BatteryChecker();
        }
        return instance;
    }

    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void setCallBack(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Background check made by the main screen.
     */
    public void check() {
        query();
    }

    /**
     * Check asked for by the user on the firmware screen.
     */
    public void query() {
        ApiClient.getHttpUtil().checkVersion(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "firmware query failed: " + e.getMessage());
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                FirmwareInfo info = null;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        info = new Gson().fromJson(response.body().string(), FirmwareInfo.class);
                    } catch (Exception e) {
                        Log.d(TAG, "firmware answer unreadable: " + e.getMessage());
                    }
                }
                response.close();
                // An answer without a firmware file offers nothing.
                if (info != null && FormatUtil.isBlank(info.getFirmware())) {
                    info = null;
                }
                deliver(info);
            }
        });
    }

    private void deliver(FirmwareInfo info) {
        if (listener != null) {
            listener.onCallBack(info);
        }
    }
}
