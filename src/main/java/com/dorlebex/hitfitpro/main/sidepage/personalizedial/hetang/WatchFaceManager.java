/*
 * Handles watch faces for the bound device. It filters the cached catalogue by device model, keeps
 * dial binaries in a cache folder checked by MD5, and keeps a per-model list of the user's saved
 * dials. It also resolves localized dial names and pushes a binary to the watch through
 * DfuManager. Catalogue and name data come from preferences that WatchFaceSync writes. Transfer
 * progress, success and failure go out as SendState events on the default EventBus. initDfu must
 * run before startDfu.
 */
package com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;

import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.device2.SendState;
import com.dorlebex.hitfitpro.device2.SyncState;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.htsmart.wristband2.dfu.DfuCallback;
import com.htsmart.wristband2.dfu.DfuManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WatchFaceManager {

    /**
     * Created lazily on the first getInstance call and shared after that.
     */
    static WatchFaceManager instance;

    public static WatchFaceManager getInstance() {
        if (instance == null) {
            instance = new WatchFaceManager();
        }
        return instance;
    }


    public List<WatchFaceInfo> getWatchFacesForDevice() {
        List<WatchFaceInfo> watchFaceInfoList = new ArrayList<>();

        // This is the catalogue that WatchFaceSync stores after each successful fetch. If it is
        // absent, or DEVICE_INFO is missing, the method returns an empty list.
        List<WatchFaceInfo> watchFaceInfos = (List<WatchFaceInfo>) PrefsHelper.getObject(HitFitApplication.getInstance(), "WATCH_FACE_INFO_LIST");
        if (watchFaceInfos == null) return watchFaceInfoList;
        DeviceInfo2 info = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        if (info == null) {
            return watchFaceInfoList;
        }
        String modelName;
        // Device names containing 019G or 019Lite2 share the 019Gt entries. For example, a device
        // named 019Lite2 matches entries whose Model is 019Gt. Any other device name must equal
        // Model exactly.
        if (info.getName().contains("019G") || info.getName().contains("019Lite2")) {
            modelName = "019Gt";
        } else {
            modelName = info.getName();
        }
        for (int i = 0; i < watchFaceInfos.size(); i++) {
            if (modelName.equals(watchFaceInfos.get(i).getModel())) {
                watchFaceInfoList.add(watchFaceInfos.get(i));
            }
        }
        return watchFaceInfoList;
    }

    private DfuCallback dfuCallback = new DfuCallback() {
        @Override
        public void onError(int what, int extra) {
            Log.d("fitband_dfu", "onError: " + what + " " + extra);
            // Only the pair what 2 and extra 2 is reported with count 2. Every other error reports
            // count 0, so listeners can tell that one case apart.
            if (what == 2 && extra == 2) {
                postDfuEvent(SyncState.FAIL, 2);
            } else {
                postDfuEvent(SyncState.FAIL, 0);
            }
        }

        @SuppressLint("StringFormatMatches")
        @Override
        public void onProgressChanged(int progress) {
            Log.d("fitband_dfu", "onProgressChanged: " + progress);
            // progress is forwarded unchanged as the SENDING count.
            postDfuEvent(SyncState.SENDING, progress);
        }

        @Override
        public void onStateChanged(int state, boolean is) {
            // State changes are only logged and produce no event.
            Log.d("fitband_dfu", "onStateChanged: " + state + " " + is);
        }

        @Override
        public void onSuccess() {
            // Success is reported as FINISH with count 100.
            postDfuEvent(SyncState.FINISH, 100);
        }
    };

    private DfuManager dfuManager;

    /**
     * Creates a manager bound to the application context and registers the callback before calling
     * init.
     */
    public void initDfu() {
        dfuManager = new DfuManager(HitFitApplication.getInstance());
        dfuManager.setDfuCallback(dfuCallback);
        dfuManager.init();
    }

    public void releaseDfu() {
        if (dfuManager != null)
            dfuManager.release();
    }

    /**
     * Requires initDfu to have run, otherwise dfuManager is null and this throws. The outcome
     * arrives through dfuCallback as events, not as a return value.
     */
    public void startDfu(String filePath, boolean hasNewDial) {
        dfuManager.start(filePath, hasNewDial);
        Log.d("fitband_dfu", "startDialDFU: " + filePath + " " + hasNewDial);
    }

    private void postDfuEvent(SyncState state, int count) {
        SendState sendState = new SendState();
        sendState.setCount(count);
        sendState.setState(state);
        EventBus.getDefault().post(sendState);
    }

    /**
     * Returns the path of an already downloaded binary only if it lies inside the dailM1 cache
     * folder, exists, and has an MD5 matching bin_md5; otherwise returns null. The name scheme is
     * name_id.bin, the same one downloadWatchFace uses; for example, name Sport and id 12 give
     * Sport_12.bin.
     */
    public String getCachedBinPath(WatchFaceInfo watchFaceInfo) {
        String fileName = watchFaceInfo.getName() + "_" + watchFaceInfo.getId();
        File File = HitFitApplication.getInstance().getCacheDir();
        File dialfaceFile = new File(File, "dailM1");
        if (!dialfaceFile.exists()) {
            dialfaceFile.mkdirs();
        }
        File binFile = new File(dialfaceFile, fileName + ".bin");
        // Rejects names whose path segments, such as .., would place the file outside the cache
        // folder.
        if (!isWithinDir(dialfaceFile, binFile)) {
            return null;
        }
        if (binFile.exists()) {
            boolean isValid = verifyMd5(binFile.getAbsolutePath(), watchFaceInfo.getBin_md5());
            if (isValid) {
                return binFile.getAbsolutePath();
            } else {
                return null;
            }
        } else
            return null;
    }

    /**
     * Adds the dial to the stored map under its model. If a dial with the same name is already
     * listed, it returns early and preferences are not rewritten.
     */
    public void saveToMyWatchFaces(WatchFaceInfo info) {
        HashMap<String, List<WatchFaceInfo>> watchFaceMap = (HashMap<String, List<WatchFaceInfo>>) PrefsHelper.getObject(HitFitApplication.getInstance(), "WATCH_FACE_MY_MAP");
        if (watchFaceMap == null) {
            watchFaceMap = new HashMap<>();
        }
        List<WatchFaceInfo> list = watchFaceMap.get(info.getModel());
        if (list != null) {
            boolean contains = containsWatchFace(list, info);
            if (contains) {
                return;
            } else {
                list.add(info);
            }
        } else {
            list = new ArrayList<>();
            list.add(info);
        }
        // Putting the list back is needed for a new model key and does no harm for an existing
        // one. The whole map is then saved again.
        watchFaceMap.put(info.getModel(), list);
        PrefsHelper.putObject(HitFitApplication.getInstance(), "WATCH_FACE_MY_MAP", watchFaceMap);
    }


    /**
     * If a valid binary is already cached, returns its path at once. Otherwise it starts a
     * background download to that same path and returns null right away, so null does not mean
     * failure. The handler is passed to ApiClient.download, and getCachedBinPath can confirm the
     * file later. The MD5 check after the download is only logged.
     */
    public String downloadWatchFace(final WatchFaceInfo info, Handler handler) {
        String fileName = info.getName() + "_" + info.getId();
        File File = HitFitApplication.getInstance().getCacheDir();
        File dialFaceFile = new File(File, "dailM1");
        if (!dialFaceFile.exists()) {
            dialFaceFile.mkdirs();
        }
        final File binFile = new File(dialFaceFile, fileName + ".bin");
        if (!isWithinDir(dialFaceFile, binFile)) {
            return null;
        }
        // A present file with a wrong MD5 falls through to a new download to the same path.
        if (binFile.exists()) {
            boolean isValid = verifyMd5(binFile.getAbsolutePath(), info.getBin_md5());
            if (isValid) {
                return binFile.getAbsolutePath();
            }

        }
        Log.d("fitband_dial", "run: " + binFile.exists());
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiClient.download(info.getBin_url(), binFile.getAbsolutePath(), handler);
                    boolean isEquals = verifyMd5(binFile.getAbsolutePath(), info.getBin_md5());
                    Log.d("fitband_dial", "run: " + isEquals);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        downloadThread.start();
        return null;
    }

    /**
     * Hashes the file in 4 KB chunks and compares the hex digest with md5, ignoring case. Any
     * failure, such as a missing file or a null md5, returns false instead of throwing.
     */
    public boolean verifyMd5(String filePath, String md5) {
        try {
            // 创建一个摘要算法实例
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 创建一个文件对象
            File file = new File(filePath);
            // 获取文件读入流
            InputStream fis = new FileInputStream(file);
            // The loop stops early if the thread is interrupted, and Thread.interrupted clears the
            // flag. The digest then covers only part of the file.
            try {
                // 定义一个缓冲区域为4096个字节
                byte[] buffer = new byte[1024 * 4];
                // 读入的字节个数
                int length = 0;
                // 记录读入的总字节数
                long readSize = 0;
                // 获取文件总字节数
                long fileSize = file.length();

                // 当总字节数小于文件大小，并且线程没有被中断时进行计算
                while (readSize < fileSize && !Thread.interrupted()) {
                    // 读入最多buffer.length个字节
                    length = fis.read(buffer);
                    // 记录总字节数
                    readSize = readSize + length;
                    // 数据摘要计算
                    digest.update(buffer, 0, length);
                }
            } finally {
                // Closing in finally releases the stream even when reading throws.
                fis.close();
            }
            // 生成摘要后的字节数组
            byte[] digestBytes = digest.digest();
            // 将字节数组转换为16进制字符的字符串
            String hexString = toHexString(digestBytes);
            // Lowering both sides lets a bin_md5 written in upper case still match the lower-case
            // digest.
            if (hexString.toLowerCase().equals(md5.toLowerCase())) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Writes each byte as two lowercase hex digits, high nibble first. Masking with 0xFF turns
     * negative bytes into 0 to 255: byte -1 becomes 255 and gives ff, and byte 10 gives 0a. A
     * 16-byte MD5 digest therefore becomes 32 characters. Null or empty input returns null.
     */
    public static String toHexString(byte[] b) {
        StringBuilder stringBuilder = new StringBuilder("");

        if (b == null || b.length <= 0) {
            return null;
        }

        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xFF;
            stringBuilder.append(Integer.toHexString((v >> 4) & 0x0F));
            stringBuilder.append(Integer.toHexString(v & 0x0F));
        }

        return stringBuilder.toString();
    }

    private static boolean isWithinDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as dailM1x from passing the prefix test
            // for dailM1. Canonical paths resolve .. segments before the test, and an IOException
            // counts as outside.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Matches on name only, so two dials with the same name count as the same even if their id or
     * model differs.
     */
    private boolean containsWatchFace(List<WatchFaceInfo> list, WatchFaceInfo info) {
        for (WatchFaceInfo i : list) {
            if (info.getName().equals(i.getName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns a new list of the saved dials for model, or an empty one if nothing is stored.
     * Entries with userType 1 are kept only while the file named by pic_url exists, so deleted
     * local images drop out. All other entries are returned as stored.
     */
    public List<WatchFaceInfo> getMyWatchFaces(String model) {
        HashMap<String, List<WatchFaceInfo>> map = (HashMap<String, List<WatchFaceInfo>>) PrefsHelper.getObject(HitFitApplication.getInstance(), "WATCH_FACE_MY_MAP");
        if (map != null) {
            List<WatchFaceInfo> list = map.get(model);
            if (list == null) {
                return new ArrayList<>();
            }
            List<WatchFaceInfo> watchFaceInfoList = new ArrayList<>();
            for (WatchFaceInfo i : list) {
                Log.d("devtag", "getMyWatchFaceList: " + i);
                if (i.getUserType() == 1) {
                    if (new File(i.getPic_url()).exists()) {
                        watchFaceInfoList.add(i);
                    }
                } else {
                    watchFaceInfoList.add(i);
                }
            }
            return watchFaceInfoList;
        } else {
            return new ArrayList<>();
        }

    }

    /**
     * Builds a key-to-name map for the current locale from two stored JSON objects, each keyed by
     * language code. In each object, the chosen code is a key contained in the upper-cased locale
     * language, so locale de picks DE. If several keys match, the last one in key order wins, and
     * EN is used if none match. WATCH_FACE_NAME_LANG entries are merged second and overwrite equal
     * keys. A JSON error stops the merge and returns what was collected so far.
     */
    public HashMap<String, String> getWatchFaceNames() {
        HashMap<String, String> langMap = new HashMap<>();
        try {
            String result = PrefsHelper.getString(HitFitApplication.getInstance(), "WATCH_FACE_NAME_LANG", "{}");
            String langStr = PrefsHelper.getString(HitFitApplication.getInstance(), "WATCH_FACE_LANG", "{}");
            String localLang = Locale.getDefault().getLanguage();
            JSONObject langObject = new JSONObject(langStr);
            String langEntity = "";
            for (Iterator<String> langIt = langObject.keys(); langIt.hasNext(); ) {
                String key = langIt.next();
                if (localLang.toUpperCase().contains(key)) {
                    langEntity = key;
                }
            }
            if (FormatUtil.isBlank(langEntity)) {
                langEntity = "EN";
            }
            // The chosen key may be absent, for example in the "{}" default when WATCH_FACE_LANG
            // was never stored; the names from WATCH_FACE_NAME_LANG below are still read.
            JSONObject o = langObject.optJSONObject(langEntity);
            // When o is null, the empty iterator ensures o.getString never runs.
            Iterator<String> iterator = o != null ? o.keys() : new JSONObject().keys();
            while (iterator.hasNext()) {
                String temp = iterator.next();
                langMap.put(temp, o.getString(temp));
            }
            JSONObject object = new JSONObject(result);
            String localLanguage = "";
            for (Iterator<String> langListIt = object.keys(); langListIt.hasNext(); ) {
                String key = langListIt.next();
                if (localLang.toUpperCase().contains(key)) {
                    localLanguage = key;
                }
            }
            if (FormatUtil.isBlank(localLanguage)) {
                localLanguage = "EN";
            }
            // getJSONObject throws if the chosen code is missing, which leaves only the names
            // already gathered from WATCH_FACE_LANG.
            JSONObject localObject = object.getJSONObject(localLanguage);
            Iterator<String> iterator2 = localObject.keys();
            while (iterator2.hasNext()) {
                String temp = iterator2.next();
                langMap.put(temp, localObject.getString(temp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return langMap;
    }

    /**
     * Delegates to WatchFaceSync, which refreshes the stored catalogue that this class reads.
     */
    public void fetchWatchFaceList(Handler handler) {
        WatchFaceSync.getInstance().fetchWatchFaceList(handler);
    }
}
