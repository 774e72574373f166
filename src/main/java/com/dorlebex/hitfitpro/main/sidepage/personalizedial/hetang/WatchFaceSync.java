/*
 * Fetches the watch face catalogue and the localized dial names from the server and stores them in
 * preferences for WatchFaceManager. Each catalogue fetch first compares the new list with the one
 * already stored and records the result as WATCH_FACE_STATE. It then saves the list, notifies the
 * optional Handler and chains the name fetch. Responses arrive on OkHttp callback threads, so
 * results reach the caller through Handler messages 1000, 1002 and 1003 and a SendState event on
 * EventBus. Failures of the list and name requests are only logged.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.device2.SendState;
import com.dorlebex.hitfitpro.device2.SyncState;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.PrefsHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class WatchFaceSync {

    private static WatchFaceSync instance;

    public static WatchFaceSync getInstance() {
        if (instance == null) {
            instance = new WatchFaceSync();
        }
        return instance;
    }

    /**
     * Clears the stored comparison result, so hasSyncedWatchFaces reports false until a later
     * fetch finds changes.
     */
    public void resetWatchFaceState() {
        PrefsHelper.putInt(HitFitApplication.getInstance(), "WATCH_FACE_STATE", 0);
    }

    /**
     * Returns 0 for no change, 1 when the stored list is empty or only new names appear, 2 when
     * only the MD5 of known names changed, and 3 when both happen. Names are matched exactly, and
     * stored dials absent from list are ignored. For example, stored A with md5 x against fetched
     * A with md5 y plus a new B gives 3.
     */
    public int compareWatchFaces(List<WatchFaceInfo> list) {
        int compareState = 0;

        List<WatchFaceInfo> cacheList = (List<WatchFaceInfo>) PrefsHelper.getObject(HitFitApplication.getInstance(), "WATCH_FACE_INFO_LIST");
        if (cacheList == null || cacheList.size() == 0) {
            compareState = 1;
        } else {
            List<WatchFaceInfo> newDials = new ArrayList<>();
            List<WatchFaceInfo> updateDials = new ArrayList<>();
            for (WatchFaceInfo info : list) {
                boolean isContainsInCloud = false;
                for (WatchFaceInfo cacheInfo : cacheList) {
                    if (info.getName().equals(cacheInfo.getName())) {
                        // This runs for every stored entry with the same name, so a repeated name
                        // can add a dial twice. Only whether each list is empty affects the
                        // result.
                        if (!info.getBin_md5().equals(cacheInfo.getBin_md5())) {
                            updateDials.add(info);
                        }
                    }
                    if (info.getName().equals(cacheInfo.getName())) {
                        isContainsInCloud = true;
                    }
                }
                if (!isContainsInCloud) {
                    newDials.add(info);
                }
            }
            boolean hasNewDial = newDials.size() > 0;
            boolean hasUpdatedDial = updateDials.size() > 0;
            if (hasNewDial & hasUpdatedDial) {
                compareState = 3;
            } else if (hasNewDial) {
                compareState = 1;
            } else if (hasUpdatedDial) {
                compareState = 2;
            } else {
                compareState = 0;
            }
        }
        return compareState;
    }

    public void fetchWatchFaceList( Handler handler) {

        ApiClient.getHttpUtil().getWatchFaceList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.d("fitband1", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String result = response.body().string();
                Log.d("fitband1", "onResponse: " + result);
                try {
                    com.google.gson.Gson jsonParser = new com.google.gson.Gson();
                    List<WatchFaceInfo> watchFaceInfoList = new ArrayList<>();
                    JSONObject resultObject = new JSONObject(result);
                    int code = resultObject.getInt("code");
                    if (code == 0) {
                        JSONArray jsonArray = resultObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Gson fills the WatchFaceInfo fields by matching JSON keys to field
                            // names.
                            WatchFaceInfo target = jsonParser.fromJson(jsonArray.getJSONObject(i).toString(), WatchFaceInfo.class);
                            watchFaceInfoList.add(target);
                        }
                        // The comparison must run before the new list is saved, because it reads
                        // the stored list as the previous version.
                        int compareResult = WatchFaceSync.getInstance().compareWatchFaces(watchFaceInfoList);
                        PrefsHelper.putInt(HitFitApplication.getInstance(), "WATCH_FACE_STATE", compareResult);

                        PrefsHelper.putObject(HitFitApplication.getInstance(), "WATCH_FACE_INFO_LIST", watchFaceInfoList);
                        if (handler != null) {
                            Message message = Message.obtain();
                            message.obj = watchFaceInfoList;
                            message.what = 1000;
                            // Message 1000 carries the parsed list to the handler's thread.
                            handler.sendMessage(message);
                        }
                        // Names are fetched only after a list with code 0, and the same handler is
                        // passed on.
                        WatchFaceSync.this.fetchLanguageList(handler);
                    }
                    // Posted for any response whose code parsed, including non-zero codes. It is
                    // not posted when parsing throws or the request fails.
                    postSyncEvent(SyncState.SYNCDATA, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * True when the last stored comparison found new or changed dials.
     */
    public boolean hasSyncedWatchFaces() {
        return PrefsHelper.getInt(HitFitApplication.getInstance(), "WATCH_FACE_STATE", 0) > 0;
    }


    /**
     * Reads the whole body line by line into one string, dropping line breaks, which JSON parsing
     * tolerates. On code 0, saves the lang object as WATCH_FACE_NAME_LANG, the value
     * getWatchFaceNames reads, and sends message 1002 to show the names are stored.
     */
    public void fetchLanguageList(Handler handler) {
        ApiClient.getHttpUtil().getWatchLangList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.d("fitband1", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    InputStream is = response.body().byteStream();
                    BufferedReader bf = null;
                    StringBuilder strb = new StringBuilder();
                    bf = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = bf.readLine()) != null) {
                        strb.append(line);
                    }
                    bf.close();
                    Log.d("fitband1", "onResponse: " + strb.toString());
                    List<String> list = new ArrayList<>();
                    JSONObject objects = new JSONObject(strb.toString());
                    int code = objects.getInt("code");
                    if (code == 0) {
                        JSONObject data = objects.getJSONObject("lang");
                        PrefsHelper.putString(HitFitApplication.getInstance(), "WATCH_FACE_NAME_LANG", data.toString());

                        if (handler != null) {
                            Message message = Message.obtain();
                            message.what = 1002;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void postSyncEvent(SyncState state, int count) {
        SendState sendState = new SendState();
        sendState.setCount(count);
        sendState.setState(state);
        EventBus.getDefault().post(sendState);
    }


    /**
     * Reports a file's size from the Content-Length header as message 1003 holding a Long. It
     * sends 0 on request failure, a missing header or a value that cannot be parsed. The failure
     * paths use handler without a null check, so handler must not be null.
     */
    public void fetchWatchFaceFileSize(String url, Handler handler) {
        ApiClient.getHttpUtil().getWatchFaceFileSize(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = 1003;
                message.obj = (long) 0;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("fitband1", "onResponse: " + response.body().toString());
                // Headers stay readable after close, so the response is released before parsing.
                response.close();
                try {
                    // parseInt accepts only the int range, so a larger value or a missing header
                    // throws and reports 0. The parsed value is widened to long for the message
                    // object.
                    long fileSize = Integer.parseInt(response.header("Content-Length"));
                    if (handler != null) {
                        Message message = Message.obtain();
                        message.what = 1003;
                        message.obj = fileSize;
                        handler.sendMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = Message.obtain();
                    message.what = 1003;
                    message.obj = (long) 0;
                    handler.sendMessage(message);
                }
            }
        });
    }


}
