/*
 * Downloads a firmware file over HTTP into a firmware cache subdirectory and reports progress
 * through callBack as integers: -1 on failure, 0 to 100 while writing, and 101 when writing
 * completes. The file path is built from dir, which init creates, and name, which setName sets.
 * All callers share one instance, so callBack, name and dir are shared too. verifyInstallPackage
 * checks the downloaded file against an MD5 string. checkVersion picks a matching entry from the
 * device list stored in preferences.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.phy.ota.sdk.OTASDKUtils;
import com.phy.ota.sdk.firware.UpdateFirewareCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirmwareDownloader implements Serializable {
    /**
     * Cache subdirectory made by init; download, writeResponseToFile, startOTA and getFilePath all
     * build their paths from it plus name.
     */
    File dir;
    String name;
    FirmwareQueryCallBack callBack;

    /**
     * Shared instance returned by getInstance, so state set by one caller is seen by every other
     * caller.
     */
    static FirmwareDownloader manager;
    private OTASDKUtils otasdkUtils;
    boolean isStart;

    /**
     * Creates the instance on the first call and returns the same one on every later call.
     */
    public static FirmwareDownloader getInstance() {
        if (manager == null) {
            manager = new FirmwareDownloader();
        }
        return manager;
    }

    public void setCallBack(FirmwareQueryCallBack callBack) {
        this.callBack = callBack;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Creates the context's cache directory plus firmware, with mkdirs, only while otasdkUtils is
     * null.
     */
    public OTASDKUtils init(Context context, UpdateFirewareCallBack callBack) {
        if (otasdkUtils == null) {
            dir = new File(context.getCacheDir(), "/firmware");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        return otasdkUtils;
    }

    public void startOTA() {
        File file = new File(dir, name);
        file.exists();
    }

    /**
     * Returns the first stored device whose name contains type. It returns null when the list is
     * absent, nothing matches, or any step throws.
     */
    public DeviceInfo2 checkVersion(String type) {
        try {
            // Fails when the stored version of the current device is not in the expected format
            Integer.parseInt(DataManager.getInstance().getDeviceByMac(DeviceManager.getInstance().getDeviceName()).getVersion().substring((DeviceFeatures.getModelCodePrefix() + "V1.").length()));
            // This line runs only if the version parse above succeeded. For a prefix AB and
            // version ABV1.23, the substring starts at index 5 and parses 23. A missing device or
            // a non-numeric tail goes to the catch and returns null.
            List<DeviceInfo2> list = (List<DeviceInfo2>) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_LIST");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    DeviceInfo2 o = list.get(i);
                    if (o.getName().contains(type)) {
                        return o;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches url asynchronously, and OkHttp runs the result callbacks on its own background
     * thread. callBack has no null check here, so setCallBack must be called first. name must also
     * be set, because it names the target file.
     */
    public void download(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("myTag", "下载失败");
                callBack.onDownloadCallBack(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx body is never read, so it is closed here before -1 is reported.
                if (response.isSuccessful()) {
                    writeResponseToFile(response, name);
                } else {
                    response.close();
                    callBack.onDownloadCallBack(-1);
                }
            }
        });
    }

    /**
     * Streams the body into dir/fileName in 2048-byte chunks and overwrites any earlier file with
     * that name.
     */
    private void writeResponseToFile(Response response, String fileName) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            long total = response.body().contentLength();
            fos = new FileOutputStream(file);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // contentLength is -1 when the length is unknown, and then only the final 101 is
                // reported. Example: 1024 of 4096 bytes gives 0.25 * 100 = 25.
                if (total > 0) {
                    int progress = (int) (sum * 1.0f / total * 100);
                    // 下载中
                    callBack.onDownloadCallBack(progress);
                }
            }
            // Completion is signalled as 101, outside the 0 to 100 progress range, so listeners
            // can tell it apart from a 100% progress tick.
            fos.flush();
            // 下载完成
            callBack.onDownloadCallBack(101);
        } catch (Exception e) {
            // Any error while reading, writing or getting the body reports -1, and the partly
            // written file stays on disk.
            callBack.onDownloadCallBack(-1);
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }

        Log.i("myTag", "下载成功");
    }

    /**
     * Builds the absolute path from dir and the current name, so it points to the file that the
     * last download with that name wrote.
     */
    public String getFilePath() {
        File file = new File(dir, name);
        return file.getAbsolutePath();
    }

    /**
     * Hashes the file at path with MD5 in 4096-byte reads. It stops once the byte count reaches
     * the file length or the thread is interrupted, then compares the hex digest with md5 ignoring
     * case. Any exception, including a missing file or a null md5, returns false.
     */
    public boolean verifyInstallPackage(String path, String md5) {
        InputStream is = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            File f = new File(path);
            is = new FileInputStream(f);
            byte[] buffer = new byte[4096];
            long read = 0;
            long offset = f.length();
            int unitsize = 0;

            while (read < offset && !Thread.interrupted()) {
                unitsize = is.read(buffer);
                read += unitsize;
                digest.update(buffer, 0, unitsize);
            }
            is.close();
            if (bytesToHexString(digest.digest()).toLowerCase().equals(md5.toLowerCase())) {
                return true;
            }
        } catch (Exception e) {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first. Null or empty input returns
     * null.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // The mask removes the sign bits that >> copies in for negative bytes. For 0xFF (-1),
            // both nibbles give 15, so the output is "ff".
            int v = (src[i] >> 4) & 0x0F;
            stringBuilder.append(Integer.toHexString(v));
            v = src[i] & 0x0F;
            stringBuilder.append(Integer.toHexString(v));
        }
        return stringBuilder.toString();
    }
}
