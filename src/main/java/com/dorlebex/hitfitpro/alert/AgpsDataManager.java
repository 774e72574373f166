/*
 * Reads the cached AGPS file gps.dat, splits its bytes into blocks of up to 2000 and sends each
 * block to the band as a "SET,20" text command through BluetoothController, on a background
 * thread. readGpsFile first lets isGpsDataExpired delete a stale file. When no file exists,
 * readGpsFile starts a download with the main-thread handler and returns null. A handler message
 * whose arg1 is not -1 stamps GPS_DATA_TIME and runs generateCommands again.
 */
package com.dorlebex.hitfitpro.alert;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothController;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.PrefsHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 读取AGPS文件并分包发送给手环
 */
public class AgpsDataManager {
    private static AgpsDataManager instance;
    /**
     * Handed to ApiClient.downloadGPSData; recording the time here makes the next expiry check
     * measure from this moment.
     */
    Handler handler  = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(msg.arg1 != -1) {
                PrefsHelper.putLong(HitFitApplication.getInstance(), "GPS_DATA_TIME", System.currentTimeMillis());

                generateCommands();
            }
        }
    };

    public AgpsDataManager() {
        new ArrayList<>();
    }

    private byte[] readGpsFile() {
        Log.i("fitband1", "getByteForFile: ");
        byte[] bytes = null;
        try {
            File gpsDir = new File(getStorageDir(HitFitApplication.getInstance()), "agps");
            if(!gpsDir.exists()){
                gpsDir.mkdirs();
            }

            File file = new File(gpsDir.getAbsoluteFile(), "gps.dat");
            // Called only for its side effect: a stale file is deleted here, so the exists check
            // below starts a fresh download; the returned boolean is ignored.
            isGpsDataExpired();
            if (!file.exists()) {
                ApiClient.downloadGPSData(handler);
                return null;
            }
            InputStream in = new FileInputStream(file);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int i;
            byte[] data = new byte[1024];
            while ((i = in.read(data)) != -1) {
                bos.write(data, 0, i);
            }
            in.close();
            bos.close();
            bytes = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays null when reading throws, which generateCommands treats the same as a missing
        // file.
        return bytes;
    }

    public static AgpsDataManager getInstance() {
        if (instance == null) {
            instance = new AgpsDataManager();
        }
        return instance;
    }

    public void generateCommands() {
        Log.i("fitband1", "generateCommandsWithType:  ****");
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = readGpsFile();
                if (data == null) {
                    return;
                }
                List<HashMap<String, Object>> list = buildCommandBlocks(data);
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    for (int i = 0; i < list.size(); i++) {
                        HashMap<String, Object> orDefault = list.get(i);
                        HashMap<String, Object> vo1 = new HashMap<>();
                        // Example: a 4500-byte file gives size 3 and blocks of 2000, 2000 and 500
                        // bytes; the second command is "SET,20,3,2,2000," followed by 2000
                        // comma-separated byte values, and the index is 1-based.
                        String command = "SET,20,"+size + "," + (i + 1) +"," + orDefault.get("DIAL_DATA_LEN") + "," + orDefault.get("DITAL_DATA_DATA");

                        vo1.put("data", command);
                        vo1.put("type", 2);
                        vo1.put("value", 20);

                        // The header carries the command's character count, not the block's byte
                        // count.
                        BluetoothController.getInstance().send("KCT_PEDOMETER kct_pedometer 0 0 " + command.length() + " ", command.getBytes(),
                                true, false, 0);

                        Log.d("fitband1", "run: KCT_PEDOMETER kct_pedometer 0 0 " + command.length() + "-----" + command);
                    }
                }

            }
        }).start();


    }

    /**
     * Returns blocks in file order, each holding DIAL_DATA_LEN and DITAL_DATA_DATA, which is the
     * unsigned decimal values joined by commas; returns null for null or empty input.
     */
    private List<HashMap<String, Object>> buildCommandBlocks(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        List<HashMap<String, Object>> datas = new ArrayList<>();
        String str = "";
        for (int i = 0; ; i++) {
            if (i >= data.length) {
                return datas;
            }
            HashMap<String, Object> block = new HashMap<>();
            // Masking gives 0..255, so a byte of -1 is written as 255.
            int j = Byte.valueOf(data[i]).intValue() & 0xFF;
            // A block closes at every 2000th byte and at the last byte, and the closing value gets
            // no trailing comma. With 4000 bytes the last byte is also a 2000th byte, so both
            // blocks report 2000.
            if ((i == -1 + data.length) || (0 == (i + 1) % 2000)) {
                str += j;
                block.put("DIAL_DATA_LEN", 2000);
                // 最后一包不足2000字节时，长度为剩余字节数
                if (i == -1 + data.length && data.length % 2000 != 0) {
                    block.put("DIAL_DATA_LEN", data.length % 2000);
                }
                block.put("DITAL_DATA_DATA", str);
                datas.add(block);
                str = "";
                continue;
            }

            str += (j + ",");
        }
    }

    /**
     * Expired means more than 4320000 ms (72 minutes) have passed since GPS_DATA_TIME, and the
     * file is then deleted. With no stored time, the default of 0 makes the check expire.
     */
    public boolean isGpsDataExpired() {
        File gpsDir = new File(getStorageDir(HitFitApplication.getInstance()), "agps");
        if(!gpsDir.exists()){
            gpsDir.mkdirs();
        }

        File file = new File(gpsDir.getAbsoluteFile(), "gps.dat");

        long lastDownloadTime = PrefsHelper.getLong(HitFitApplication.getInstance(), "GPS_DATA_TIME", 0L);
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastDownloadTime > 4320000L) {
            file.delete();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Picks the external cache dir when external storage is mounted or not removable, and the
     * internal cache dir otherwise.
     */
    public static String getStorageDir(Context context) {
        final String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }



}
