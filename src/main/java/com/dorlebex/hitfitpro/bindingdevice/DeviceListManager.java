/*
 * Keeps the catalogue of bindable device models and the user's own device list in PrefsHelper
 * storage. requestDeviceVersion starts a chain: a background thread asks ApiClient for the version
 * with code 1001, messageHandler receives 1001 on the main thread, and fetchDeviceList starts a
 * second thread that requests the list for that version with code 1002. The 1002 payload goes to
 * cacheDeviceList, which turns it into DeviceInfo2 entries stored under "DEVICE_LIST".
 * getLocalDeviceList reads that entry and falls back to five built-in models, while getMyDevices
 * and saveMyDevice keep a most-recent-first list under "MY_DEVICE".
 */
package com.dorlebex.hitfitpro.bindingdevice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListManager {

    private static DeviceListManager instance;

    private DeviceListManager() {

    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static DeviceListManager getInstance() {
        if (instance == null)
            instance = new DeviceListManager();
        return instance;
    }

    /**
     * Bound to the main looper, so both branches run on the main thread whichever thread sends the
     * message; the what codes match the ones passed to ApiClient in this class.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1002) {
                cacheDeviceList(msg.obj.toString()); // 保存缓存版本的数据
            } else if (msg.what == 1001) {
                Log.d("dorlebex1", "handleMessage: " + msg.obj.toString());
                fetchDeviceList(msg.obj.toString()); // 请求最新版本的数据
            }
        }
    };

    // 获取设备json数据
    private void fetchDeviceList(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Ver from the version response becomes the version argument of the list request; if
            // Ver is missing or not numeric, a JSONException is thrown and only printed, so no
            // list request is made.
            int localVersion = jsonObject.getInt("Ver");
            // fetchDeviceList runs on the main thread from messageHandler, so the network request
            // is moved to its own thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    ApiClient.getHttpUtil().getDeviceList(messageHandler, 1002, localVersion);
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void requestDeviceVersion() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                ApiClient.getHttpUtil().getDeviceVersion(messageHandler, 1001);
            }
        }).start();

    }

    private void cacheDeviceList(String result) {
        // Locks on an interned string literal, so any code that synchronizes on the same literal
        // shares this lock.
        synchronized ("lock_DeviceTypeManager") {

            List<DeviceInfo2> deviceInfoList = new ArrayList<>();

            try {
                JSONArray deviceArray = new JSONArray(result);

                // An empty array still leads to an empty list being saved, and getLocalDeviceList
                // then returns that empty list instead of the defaults.
                if (deviceArray.length() > 0) {
                    for (int i = 0; i < deviceArray.length(); i++) {
                        // Every element must carry all seven keys; one missing key throws
                        // JSONException, which skips the save below, so the previously cached list
                        // stays as it was.
                        JSONObject jsonObject = deviceArray.getJSONObject(i);
                        String model = jsonObject.getString("Model");
                        String prototype = jsonObject.getString("Prototype");
                        String firmware = jsonObject.getString("Firmware");
                        int sort = jsonObject.getInt("Sortno");
                        String iconUrl = jsonObject.getString("Pic");
                        String firm_ver = jsonObject.getString("Firm_ver");
                        String firm_md5 = jsonObject.getString("Firm_md5");
                        DeviceInfo2 deviceInfo = new DeviceInfo2();
                        deviceInfo.setName(model);
                        // The prototype always comes from the Prototype mapping, while the type
                        // code below prefers the legacy mapping of Model.
                        deviceInfo.setPrototype(toDeviceModel(prototype).value() );
                        // For example, Model "DW-007B" gives DEVICE_007B whatever its Prototype
                        // is, while Model "A1" with Prototype "dw-027c" gets null from the legacy
                        // mapping and so uses DEVICE_027C.
                        deviceInfo.setType( DeviceManager.getInstance().getDeviceCode(
                                toLegacyDeviceModel(model) == null ? toDeviceModel(prototype) : toLegacyDeviceModel(model)) );
                        deviceInfo.setSortno(sort);
                        deviceInfo.setFirmware(firmware);
                        deviceInfo.setIconUrl(iconUrl);
                        deviceInfo.setFirmVer(firm_ver);
                        deviceInfo.setFirmMD5(firm_md5);
                        deviceInfoList.add(deviceInfo);
                    }
                }

                // 排序，按Sortno从小到大排
                Collections.sort(deviceInfoList, new Comparator<DeviceInfo2>() {
                    @Override
                    public int compare(DeviceInfo2 o1, DeviceInfo2 o2) {
                        return o1.getSortno() - o2.getSortno();
                    }
                });

                // Reached only when every element parsed, so a partial list is never stored.
                PrefsHelper.putObject(HitFitApplication.getInstance(), "DEVICE_LIST", deviceInfoList);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Compares the upper-cased prototype, so "dw-028+" gives DEVICE_028P; any value not listed
     * here falls back to DEVICE_028 and never to null.
     */
    private DeviceType toDeviceModel(String prototype) {

        if (prototype.toUpperCase().equals("DW-028+")) {
            return DeviceType.DEVICE_028P;
        } else if (prototype.toUpperCase().equals("DW-028")) {
            return DeviceType.DEVICE_028;
        } else if (prototype.toUpperCase().equals("DW-027F")) {
            return DeviceType.DEVICE_027F;
        } else if (prototype.toUpperCase().equals("DW-026")) {
            return DeviceType.DEVICE_026;
        } else if (prototype.toUpperCase().equals("DW-019PRO")) {
            return DeviceType.DEVICE_019_PRO;
        } else if (prototype.toUpperCase().equals("DW-019MINI")
                || prototype.equals("DW-019Mini")) {
            return DeviceType.DEVICE_019_MINI;
        } else if (prototype.toUpperCase().equals("DW-027")) {
            return DeviceType.DEVICE_027;
        } else if (prototype.toUpperCase().equals("026C")) {
            return DeviceType.DEVICE_026P;
        } else if (prototype.toUpperCase().equals("M1")) {
            return DeviceType.DEVICE_M1;
        } else if (prototype.toUpperCase().equals("DW-020")) {
            return DeviceType.DEVICE_020;
        } else if (prototype.toUpperCase().equals("DW-020MINI")
                || prototype.equals("DW-020Mini")) {
            return DeviceType.DEVICE_020MINI;
        } else if (prototype.toUpperCase().equals("DW-027C")) {
            return DeviceType.DEVICE_027C;
        } else if (prototype.toUpperCase().equals("DW-027+")) {
            return DeviceType.DEVICE_027P;
        } else if (prototype.toUpperCase().equals("DW-028G")) {
            return DeviceType.DEVICE_028G;
        } else
        if (prototype.toUpperCase().equals("DW-027S")) {
            return DeviceType.DEVICE_027S;
        } else {
            return DeviceType.DEVICE_028;
        }
    }

    /**
     * Only three model names map: "DW-007B" and "DW-019Lite" must match case exactly, while
     * "DW-026B" matches in any case; null tells the caller to use the prototype mapping instead.
     */
    private DeviceType toLegacyDeviceModel (String name) {
        if (name.equals("DW-007B")) return DeviceType.DEVICE_007B;
        else if (name.toUpperCase().equals("DW-026B")) return DeviceType.DEVICE_026B;
        else if (name.equals("DW-019Lite")) return DeviceType.DEVICE_019LITE;
        else
            return null;
    }

    // 获取本地设备列表
    List<DeviceInfo2> getLocalDeviceList() {

        // Returns the cached list as stored; the defaults are built fresh on each call and never
        // written back, so they appear only until a list has been cached.
        List<DeviceInfo2> deviceInfoList = (List<DeviceInfo2>) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_LIST");

        if (deviceInfoList == null) {
            List<DeviceInfo2> defaultDevices = new ArrayList<>();
            defaultDevices.addAll(getDefaultDeviceList());
            return defaultDevices;
        }
        return deviceInfoList;
    }

    /**
     * Builds five fixed entries whose Sortno 1 to 5 follows the order they are added; only name,
     * type, prototype, an empty firmware and the sort number are set.
     */
    private List<DeviceInfo2> getDefaultDeviceList() {
        List<DeviceInfo2> deviceInfos = new ArrayList<>();


        DeviceInfo2 deviceInfo026p = new DeviceInfo2();
        deviceInfo026p.setName("019Gt");
        deviceInfo026p.setType(0x10);
        deviceInfo026p.setPrototype(DeviceType.DEVICE_026P.value());
        deviceInfo026p.setFirmware("");
        deviceInfo026p.setSortno(1);
        DeviceInfo2 deviceInfo019gc = new DeviceInfo2();
        deviceInfo019gc.setName("019GC");
        deviceInfo019gc.setType(0x10);
        deviceInfo019gc.setPrototype(DeviceType.DEVICE_019GC.value());
        deviceInfo019gc.setFirmware("");
        deviceInfo019gc.setSortno(2);
        DeviceInfo2 deviceInfo027t = new DeviceInfo2();
        deviceInfo027t.setName("027T");
        deviceInfo027t.setType(4);
        deviceInfo027t.setPrototype(DeviceType.DEVICE_027T.value());
        deviceInfo027t.setFirmware("");
        deviceInfo027t.setSortno(3);
        DeviceInfo2 deviceInfo019LiteX = new DeviceInfo2();
        deviceInfo019LiteX.setName("019LiteX");
        deviceInfo019LiteX.setType(0x10);
        deviceInfo019LiteX.setPrototype(DeviceType.DEVICE_019LiteX.value());
        deviceInfo019LiteX.setFirmware("");
        deviceInfo019LiteX.setSortno(4);
        DeviceInfo2 deviceInfo027T2 = new DeviceInfo2();
        deviceInfo027T2.setName("027T2");
        deviceInfo027T2.setType(4);
        deviceInfo027T2.setPrototype(DeviceType.DEVICE_027T2.value());
        deviceInfo027T2.setFirmware("");
        deviceInfo027T2.setSortno(5);
        deviceInfos.add(deviceInfo026p);
        deviceInfos.add(deviceInfo019gc);
        deviceInfos.add(deviceInfo027t);
        deviceInfos.add(deviceInfo019LiteX);
        deviceInfos.add(deviceInfo027T2);
        return deviceInfos;
    }




    public void startBindingActivity(Context context) {
        Intent intent = new Intent(context, BindiningDeviceNewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Like startBindingActivity, but also puts searchDevice into the intent under the key "flag".
     */
    public void startBindingActivityWithFlag(Context context, boolean searchDevice) {
        Intent intent = new Intent(context, BindiningDeviceNewActivity.class);
        intent.putExtra("flag", searchDevice);
        context.startActivity(intent);
    }

    // 获取我的设备
    List<DeviceInfo2> getMyDevices() {
        // Returns an empty list when nothing is stored, and null only when reading or casting the
        // stored object throws, so callers must handle null.
        try {
            List<DeviceInfo2> deviceInfoList = (List<DeviceInfo2>) PrefsHelper.getObject(HitFitApplication.getInstance(), "MY_DEVICE");
            if (deviceInfoList == null) {
                deviceInfoList = new ArrayList<>();
            }
            return deviceInfoList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 保存我的设备
    void saveMyDevice(DeviceInfo2 deviceInfo2) {

        List<DeviceInfo2> deviceList = (List<DeviceInfo2>) PrefsHelper.getObject(HitFitApplication.getInstance(), "MY_DEVICE");

        if (deviceList == null) {

            deviceList = new ArrayList<>();
        }

        boolean isExist = false;

        int sitPosition = 0;

        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getName().equals(deviceInfo2.getName())) {
                isExist = true;
                sitPosition = i;
                // Stops at the first match by name, so if the stored list already held duplicates,
                // only the first one is replaced.
                break;
            }
        }

        if (isExist) {
            deviceList.remove(sitPosition);
        }
        deviceList.add(0, deviceInfo2);

        PrefsHelper.putObject(HitFitApplication.getInstance(), "MY_DEVICE", deviceList);
    }
}
