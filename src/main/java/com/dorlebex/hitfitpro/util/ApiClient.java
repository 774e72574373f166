/*
 * Builds and sends the app's requests to its JSON backend, and separately fetches a satellite
 * assistance file and watch-face resources. Most request methods gather a JSON object from device,
 * app and account state, add phone, OS, app name and app version fields, and hand its text to
 * sendRequest on the shared instance together with a server method name. sendRequest signs the
 * call with a time-based hash, posts it synchronously through sendPost, parses the JSON reply and
 * posts one Message to the caller's Handler, with what set to the caller's value and arg2 telling
 * how to read obj. The methods that take an OkHttp Callback go through sendHttp or sendGet
 * instead, which enqueue the call and report asynchronously. The GPS download runs on its own
 * thread and reports its outcome to a Handler through arg1.
 */
package com.dorlebex.hitfitpro.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorlebex.hitfitpro.alert.AgpsDataManager;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DeviceInfo2;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.login.AccountManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no per-request state: each call builds its own JSON, connection or OkHttpClient, so
 * requests can be issued one after another on the shared instance without any reset.
 */
public class ApiClient implements Serializable{

    /**
     * Values sendRequest puts in Message.arg2 to say what obj holds. DATA means obj is the reply's
     * data field as a string. REASON means it is the reason string. LOGIN_TOKEN means it is the
     * whole reply JSONObject with the e-mail added. When a reply has both reason and data, data is
     * written last and wins.
     */
    public static final int MSG_ARG_2_DATA = 0;
    public static final int MSG_ARG_2_REASON = 1;
    public static final int MSG_ARG_2_LOGIN_TOKEN = 2;

    /**
     * Mixed into the auth digest by sendHttp directly and by sendRequest through its authKey
     * parameter. The key itself is never sent, only the doubled MD5 digest that includes it.
     */
    private final String AUTH_KEY = "YOUR_AUTH_KEY";
    /**
     * Endpoint for every signed POST. It is read at each call, so assigning this public static
     * field changes the target of all later requests.
     */
    public static String URL;

    static {
        // Runs once when the class is loaded and takes the post URL from the application under the
        // normal-URL preference key. A later change to that preference reaches this field only if
        // something assigns it again.
        URL = HitFitApplication.getPostUrl(PrefKeys.postUrlNormal);
    }

    /**
     * Created lazily by getHttpUtil and shared afterwards.
     */
    private static ApiClient instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * request builders call sendRequest through it.
     */
    public static ApiClient getHttpUtil() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Fetches the assistance data file once and caches it as agps/gps.dat under the storage
     * directory. With no connection it returns at once and the handler gets no message. The work
     * runs on a new thread, so every message to the handler comes from that thread.
     */
    public static void downloadGPSData(final Handler handler) {
        if (!isNetworkAvailable(HitFitApplication.getInstance())) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                File downloadDir = new File(AgpsDataManager.getStorageDir(HitFitApplication.getInstance()));
                File agpsDir = new File(downloadDir, "agps");
                // Creates the agps folder and any missing parents before the file path inside it
                // is used.
                if(!agpsDir.exists()) agpsDir.mkdirs();
                File gpsFile = new File(agpsDir.getAbsoluteFile(), "gps.dat");
                Message msg = Message.obtain();
                // An existing file counts as current and is never downloaded again here. In that
                // case the handler gets arg1 1, and what keeps the 0 that a freshly obtained
                // Message has.
                if(!gpsFile.exists()) {
                    try {
                        // The system property hitfit.epo.url, when set, points the download at another host.
                        String gpsUrl = System.getProperty("hitfit.epo.url", "http://epodownload.mediatek.com/EPO_07.DAT");
                        // On a normal run, copyFileToSdCard reports success or failure with its
                        // own message. This thread's msg is used only when opening the URL,
                        // connection or stream throws.
                        download(gpsUrl, gpsFile.getAbsolutePath(), handler);
                    } catch (Exception e) {
                        // Reached when the connection or its input stream cannot be opened. Any
                        // file left behind is removed so the next call tries again, and the
                        // handler gets arg1 -1 with what 0.
                        if(gpsFile.exists()) gpsFile.delete();
                        msg.arg1 = -1;
                        handler.sendMessage(msg);
                    }
                }else {
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Opens the connection with default settings and streams the body into saveFilePath. Errors
     * while opening propagate to the caller. Errors while copying are caught and reported inside
     * copyFileToSdCard, so they do not reach the caller.
     */
    public static void download(String downloadUrl, String saveFilePath, Handler mHandler) throws Exception {
        URL url = new URL(downloadUrl);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        InputStream inputStream = conn.getInputStream();
        copyFileToSdCard(inputStream, saveFilePath, mHandler);
        inputStream.close();
    }

    /**
     * Writes the whole stream to fileName and reports through mHandler with the same what value in
     * both cases: arg1 1 and obj set to the path on success, arg1 -1 on any exception. Both
     * streams are closed here, including the input stream the caller passed in.
     */
    public static void copyFileToSdCard(InputStream is, String fileName, Handler mHandler) {
        FileOutputStream fo = null;
        Message msg = Message.obtain();

        try {
            File file = new File(fileName);
            // Parent folders are created first so that createNewFile and the output stream work on
            // a fresh path. A path with no parent throws here and ends in the failure message.
            file.getParentFile().mkdirs();
            file.createNewFile();
            fo = new FileOutputStream(file);
            byte[] bytes = new byte[1024];
            int len = -1;
            // read returns -1 at end of stream. Only the len bytes actually read are written, so a
            // final chunk of 300 bytes writes 300 bytes, not 1024.
            while ((len = is.read(bytes)) != -1) {
                fo.write(bytes, 0, len);
            }
            fo.flush();
            msg.arg1 = 1;
            msg.what = 1052929;
            msg.obj = fileName;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the partial file so that a later exists check in downloadGPSData does not
            // treat it as a finished download.
            new File(fileName).delete();
            msg.arg1 = -1;
            msg.what = 1052929;
            mHandler.sendMessage(msg);
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fo != null)
                    fo.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists, there is an active network, that
     * network reports connected, and its state is CONNECTED. Every other case returns false,
     * including no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps the default locale's language to the number sent as Lang in email_code requests. The
     * language code is upper-cased and tested in the order shown, and the first match wins: "fr"
     * becomes "FR" and yields 6. A language that is not listed falls back to 14, the same value
     * returned for "CS".
     */
    private int getLanguageCode() {
        String lang = Locale.getDefault().getLanguage().toUpperCase();
        // Uses contains rather than equals, so any upper-cased language string that includes these
        // letters matches this branch.
        if(lang.contains("EN")) return 3; //英语
        else if(lang.contains("FR")) return 6; //法语
        else if(lang.contains("DE")) return 7; //德语
        else if(lang.contains("IT")) return 8; //意大利语
        else if(lang.contains("ES")) return 9; //西班牙语
        else if(lang.contains("PT")) return 10; //葡萄牙语
        else if(lang.contains("PL")) return 13; //波兰语
        else if(lang.contains("CS")) return 14; //捷克语
        else if(lang.contains("HU")) return 15; //匈牙利语
        else if(lang.contains("TR")) return 16; //土耳其语
        else if(lang.contains("SK")) return 17; //斯洛伐克语
        else if(lang.contains("NL")) return 18; //荷兰语
        return 14;
    }

    /**
     * Posts the constants method with only the phone, OS, app name and app version fields. The
     * reply reaches handler with what equal to msgArg2.
     */
    public void getCheckVersion(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Phone is the brand, model and product joined by underscores, and OS is "android_"
        // followed by the release string. The request builders below repeat these four fields the
        // same way.
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {

        }
        // Only root is serialized. contentJson stays null only when a put threw, and then nothing
        // is sent and the handler gets no message. The builders below use the same guard.
        if (contentJson != null) {
            getHttpUtil().sendRequest("constants", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Asks for the watch faces that match the bound watch, which is read from the DEVICE_INFO
     * preference. With no stored device it returns without calling the callback. The Bluetooth
     * name is reduced to a model key and sent with Ver 17 through sendHttp, and the reply arrives
     * on the OkHttp callback.
     */
    public void getWatchFaceList(Callback callback) {
        String modelName = "019GC";
        com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2 info = new com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2();
        Log.d("tag123", "getWatchHotList: " + new com.google.gson.Gson().toJson(info));
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        try {
            Log.d("tag123", "getWatchFaceList: * ");
            com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2 deviceInfo = (com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
            if (deviceInfo == null) {
                Log.d("tag123", "getWatchFaceList: info " + deviceInfo);
                return;
            }
            Log.d("tag123", "getWatchFaceList: " + new com.google.gson.Gson().toJson(deviceInfo));
            String bleName = deviceInfo.getName();
            String watchHotModelName = "";
            // Order matters because the tests use contains. "019GC" is checked before "019G", and
            // "027T2" before "027T", so the shorter key does not capture the longer names. A name
            // containing "019GC" maps to "019GC", one containing only "019G" maps to "019Gt", and
            // an unmatched name is sent unchanged.
            if (bleName.contains(modelName)) {
                watchHotModelName = modelName;
            } else if(bleName.contains("019G") || bleName.contains("019Lite2")) {
                watchHotModelName = "019Gt";
            } else if(bleName.contains("027T2")) {
                watchHotModelName = "027T2";
            } else if(bleName.contains("027T")) {
                watchHotModelName = "027T";
            } else if(bleName.contains("019litex")) {
                watchHotModelName = "019litex";
            } else{
                watchHotModelName = bleName;
            }
            root.put("Ver", 17);
            root.put("Model", watchHotModelName);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);

            jsonArray.put(root);
            final String jsonString = root.toString();
            // The JSON is Uri-encoded before it goes to sendHttp, and FormBody applies its own
            // form encoding on top when the body is built.
            Log.d("tag123", "getWatchFaceList: " + Uri.encode(jsonString));
            sendHttp(URL , "watchface_list",Uri.encode(jsonString), callback);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the URL of the watch's featured watch-face page and fetches it with a plain GET. With
     * no stored device it returns without calling the callback. Plus signs are removed from the
     * Bluetooth name before matching.
     */
    public void getWatchHotList(Callback callback) {
        com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2 deviceInfo = (com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        if (deviceInfo == null) {
            return;
        }
        String bleName = deviceInfo.getName().replace("+","");
        String watchHotModelName = bleName;
        // The checks run in order, and "019GC" comes before "019G" so that such a name keeps its
        // own key. "019Lite2" maps to "DW-019Lite2" here, not to "019Gt" as in getWatchFaceList. A
        // "027T2" name maps to "027T" because this method has no separate case for it. Unmatched
        // names are used as they are.
        if (bleName.contains("019GC")) {
            watchHotModelName = "019GC";
        } else if(bleName.contains("019G")) {
            watchHotModelName = "019Gt";
        } else if (bleName.contains("019Lite2")) {
            watchHotModelName = "DW-019Lite2";
        } else if(bleName.contains("027T")) {
            watchHotModelName = "027T";
        } else if(bleName.contains("019litex")) {
            watchHotModelName = "019litex";
        }
        // The host can be replaced with the hitfit.watchface.url system property. The path is
        // /17/, then the model key, then /page/config.json.
        String requestUrl = System.getProperty("hitfit.watchface.url", "https://watchface-cdn.example") + "/17/" + watchHotModelName + "/page/config.json";
        sendGet(requestUrl,callback);
    }

    /**
     * Fetches lang.json for the watch's model key with a plain GET. With no stored device it
     * returns without calling the callback.
     */
    public void getWatchLangList(Callback callback) {
        com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2 deviceInfo = (com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        if (deviceInfo == null) {
            return;
        }
        String bleName = deviceInfo.getName().replace("+","");
        String watchHotModelName = "";
        // All three families share the "019Gt" key here. Any other name, with its plus signs
        // removed, is used directly as the key.
        if(bleName.contains("019G") || bleName.contains("019Lite2") || bleName.contains("019litex")) {
            watchHotModelName = "019Gt";
        } else{
            watchHotModelName = bleName;
        }
        String requestUrl = System.getProperty("hitfit.watchface.url", "https://watchface-cdn.example") + "/17/" + watchHotModelName + "/lang.json";
        sendGet(requestUrl,callback);
    }

    /**
     * Posts device_list with the caller's version number as Ver, plus the standard phone and app
     * fields.
     */
    public void getDeviceList(Handler handler, int msgArg2, int version) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Ver", version);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {

        }
        if (contentJson != null) {

            getHttpUtil().sendRequest("device_list", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Returns the display name up to its first hyphen, so "AB-12" gives "AB". A blank name, or one
     * without a hyphen, is returned as it is.
     */
    public String getDeviceName() {
        String bandName = DeviceManager.getInstance().getDeviceDisplayName();
        return !FormatUtil.isBlank(bandName) && bandName.contains("-") ? bandName.split("-")[0] : bandName;
    }

    /**
     * Plain GET to the given URL. The callback decides what the reply means.
     */
    public void getWatchFaceFileSize(String requestUrl, Callback callback) {
        sendGet(requestUrl,callback);
    }

    /**
     * Posts the firmware method with Ver 18 and the shortened Bluetooth name through sendHttp, so
     * the answer arrives on the OkHttp callback rather than on a Handler. If building the JSON
     * throws, nothing is sent and the callback is never called.
     */
    public void checkVersion(Callback callback) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Ver", 18);
            root.put("Blu_name", getDeviceName());
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);

            jsonArray.put(root);
            contentJson = root.toString();
            sendHttp(URL,"firmware",contentJson, callback);
        } catch (Exception e) {

        }
    }

    /**
     * Reads the sport type list: Oper 0, with the caller's time string in Data, under the current
     * login token.
     */
    public void getSportTypeList(Handler handler, int msgArg2, String time) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {

            root.put("Login_token", AccountManager.getInstance().getAccount().getLoginToken());
            root.put("Oper", 0);
            root.put("Data", time);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {

        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("sport_type_list", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Same request and method name as getSportTypeList. Only Oper differs, set to 1 here.
     */
    public void setSportTypeList(Handler handler, int msgArg2, String time) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {

            root.put("Login_token", AccountManager.getInstance().getAccount().getLoginToken());
            root.put("Oper", 1);
            root.put("Data", time);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {

        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("sport_type_list", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts userinfo_get with the current login token. The token is read before the try block, so
     * an exception while fetching it reaches the caller instead of being logged.
     */
    public void getUserInfo(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        String loginToken = AccountManager.getInstance().getAccount().getLoginToken();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());

        String contentJson = null;
        try {
            root.put("Login_token", loginToken);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "weather auth exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("userinfo_get", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Weather request tied to the account: it sends the login token, and City is always sent
     * empty.
     */
    public void getWeatherAuth(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        String loginToken = AccountManager.getInstance().getAccount().getLoginToken();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());

        String contentJson = null;
        try {
            root.put("Login_token", loginToken);
            root.put("City", "");
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "weather auth exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("weather", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Variant of getWeatherAuth with no login token, posted as weather_unauth. City is also sent
     * empty.
     */
    public void getWeatherUnauth(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());

        String contentJson = null;
        try {
            root.put("City", "");
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "weather unauth exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("weather_unauth", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts account_del with the given token and e-mail. The caller supplies the token here,
     * unlike the builders that read it from AccountManager.
     */
    public void deleteAccount(String email, String loginToken, Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Login_token", loginToken);
            root.put("Email", email);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("http", "binding exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("account_del", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts binding with the caller's Oper, the login type and the third-party token tid,
     * alongside the login token.
     */
    public void bind(String loginToken, int oper, int loginType, String tid, Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {

            root.put("Oper", oper);
            root.put("Login_token", loginToken);
            root.put("Login_type", loginType);
            root.put("Third_token", tid);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "binding exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("binding", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts bindinfo with the given login token and the standard fields.
     */
    public void bindinfo(String loginToken, Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {

            root.put("Login_token", loginToken);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "unbind exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("bindinfo", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts unbind with the login token and the login type given by the caller.
     */
    public void unbind(String loginToken, int loginType, Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {

            root.put("Login_token", loginToken);
            root.put("Login_type", loginType);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "unbind exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("unbind", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Builds the login request. For login type 5 the second argument is sent as Code exactly as
     * given. For any other type it is treated as a password and sent as its MD5 hex digest.
     * sendRequest turns a reply whose data holds a token into a LOGIN_TOKEN message that carries
     * the whole result.
     */
    public void login(String email, String loginToken, int loginType, String tid, Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {

            // The e-mail is lower-cased, so "Ab" is sent as "ab". A null e-mail throws inside the
            // try, and then nothing is sent.
            root.put("Email", email.toLowerCase());
            if(loginType == 5) {
                root.put("Code", loginToken);
            } else {
                root.put("Password", FormatUtil.md5Hex(loginToken));
            }
            root.put("Login_type", loginType);
            root.put("Third_token", tid);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "login exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("login", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts register with the lower-cased e-mail, the MD5 hex digest of the password, and the
     * verification code.
     */
    public void register(String email, String pwd, String code, Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {

            root.put("Email", email.toLowerCase());
            root.put("Password", FormatUtil.md5Hex(pwd));
            root.put("Code", code);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "register exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("register", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Sends exactly the fields that register sends, but under the password method.
     */
    public void resetPassword(String email, String pwd, String code, Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {

            root.put("Email", email.toLowerCase());
            root.put("Password", FormatUtil.md5Hex(pwd));
            root.put("Code", code);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "register exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("password", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts token_verify. The login token goes under the key Token here, not Login_token.
     */
    public void verifyToken(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Token", AccountManager.getInstance().getAccount().getLoginToken());
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {

        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("token_verify", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts check_email with the lower-cased e-mail. A null e-mail throws inside the try, and then
     * nothing is sent.
     */
    public void checkEmail(String email, Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Email", email.toLowerCase());
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "version exception\t" + e.toString());
        }
        if (contentJson != null) {
            Log.d("tag0226","check email contentJson=" + contentJson);
            getHttpUtil().sendRequest("check_email", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * 反馈
     */
    public void feedBack(String email, String description, String log, Handler handler, int msgArg2) {
        Log.d("tag1106", "version exception\t" + email + "\t" + description);
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceName = DeviceManager.getInstance().getDeviceDisplayName();
        String version;
        // The firmware version comes from the bound device. With no bound device, the literal "no
        // device" is sent in Firm_ver.
        if (DataManager.getInstance().getBoundDevice() != null) {
            version = DataManager.getInstance().getBoundDevice().getVersion();
        } else {
            version = "no device";
        }
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        // Country is the default locale's country code, which is empty when the locale has none.
        String country = Locale.getDefault().getCountry();
        String contentJson = null;
        try {
            root.put("Band_name", deviceName);
            root.put("Firm_ver", version);
            root.put("Email", email.toLowerCase());
            root.put("Country", country);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            root.put("Description", description);
            // A blank log leaves the Log field out entirely rather than sending it empty.
            if(!FormatUtil.isBlank(log)) {
                root.put("Log", log);
            }
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "version exception\t" + e.toString());
        }
        if (contentJson != null) {
            Log.d("tag0226","feedBack contentJson=" + contentJson);
            getHttpUtil().sendRequest("feedback_new", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Sends the stored user profile as userinfo_set. Gender and metric become 1 or 0, the birthday
     * is formatted as yyyy-MM-dd, and City takes the saved weather city id. These values are read
     * before the try block, so an exception while reading them, such as from a missing birthday,
     * reaches the caller and nothing is sent.
     */
    public void updateUserInfo(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());

        User user = DataManager.getInstance().getCurrentUser();
        // Without a stored user there is no profile to send.
        if (user == null) return;

        String loginToken = AccountManager.getInstance().getAccount().getLoginToken();
        String secondName = user.getLastName();
        String iconUrl = user.getIconUrl();
        // True becomes 1 and false becomes 0. Metric below follows the same rule.
        int gender = user.getGender() ? 1 : 0;
        String birthDate = DateUtils.formatMillis(user.getBirthday().getTime(), "yyyy-MM-dd");
        float height = user.getHeight();
        float weight = user.getWeight();
        user.getMax_heart();
        int exercise_type = user.getExerciseType();
        int m = user.getMetric() ? 1 : 0;
        // Progress is taken from the account, not from the user record.
        int progress = AccountManager.getInstance().getAccount().getProgress();
        Log.d("tag0126loginx","updateUserInfo to server sex=" + gender);
        Log.d("tag0126loginx","updateUserInfo to server birth=" + birthDate);
        Log.d("tag0126login","updateUserInfo in session sex=" + HitFitApplication.getInstance().getSession().getSex());

        // Empty string when no weather city has been saved.
        String cityId = PrefsHelper.getString(HitFitApplication.getInstance(), PrefKeys.weatherCityId, "");

        String contentJson = null;
        try {
            root.put("Login_token", loginToken);
            root.put("First_name", user.getFirstName());
            root.put("Last_name", secondName);
            root.put("Head_url", iconUrl);
            root.put("Gender", gender);
            root.put("Birth", birthDate);
            root.put("Height", height);
            root.put("Weight", weight);
            root.put("City", cityId);
            root.put("Exercise_type", exercise_type);
            root.put("Metric", m);
            root.put("Progress", progress);

            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);

            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "userinfo exception\t" + e.toString());
        }
        if (contentJson != null) {
            Log.d("tag0126login","update_message_222222222222");
            getHttpUtil().sendRequest("userinfo_set", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
        Log.d("tag0126login","update_message_111111111111111");
    }

    /**
     * Posts sportinfo_set with the user's maximum heart rate and daily step goal. With no stored
     * user it returns and sends nothing.
     */
    public void setSportInfo(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());

        //获取参数
        User user = DataManager.getInstance().getCurrentUser();
        if (user == null) return;
        String loginToken = AccountManager.getInstance().getAccount().getLoginToken();
        int maxHeart = user.getMax_heart();

        // Defaults to 0 when no goal is stored, so the server receives 0 rather than a missing
        // field.
        int stepTarget = 0;
        if (DataManager.getInstance().getCurrentGoal() != null) {
            stepTarget = DataManager.getInstance().getCurrentGoal().getDayStep();
        }

        String contentJson = null;
        try {
            root.put("Login_token", loginToken);
            root.put("Max_heart", maxHeart);
            root.put("Step_target", stepTarget);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "userinfo exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("sportinfo_set", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts sportinfo_get with only the login token and the standard fields.
     */
    public void getSportInfo(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());


        String loginToken = AccountManager.getInstance().getAccount().getLoginToken();

        String contentJson = null;
        try {
            root.put("Login_token", loginToken);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "userinfo exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("sportinfo_get", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Requests a verification e-mail for the given operation. Lang is added from getLanguageCode,
     * so the server receives the locale's mapped number.
     */
    public void sendVerify(String email, int oper, Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Email", email.toLowerCase());
            root.put("Oper", oper);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            root.put("Lang", getLanguageCode());

            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "email_code exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("email_code", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Same as the four-argument overload, with Oper fixed at 0.
     */
    public void sendVerify(String email, Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Email", email.toLowerCase());
            root.put("Oper", 0);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            root.put("Lang", getLanguageCode());

            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "email_code exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("email_code", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts version with only the standard phone and app fields.
     */
    public void getVersion(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
            Log.d("tag1106", "version exception\t" + e.toString());
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("version", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts device_ver with a fixed Id of 3.
     */
    public void getDeviceVersion(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Id", 3);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("device_ver", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * The argument is used as the whole request URL, so the caller must pass a complete URL and
     * not just an id.
     */
    public void getWeatherByCityId(String cityId, Callback callback){
        sendGet(cityId, callback);
    }

    /**
     * Uploads the latest daily step record as sport_day, with the band's display name and its
     * firmware version. Without any stored step record it returns and sends nothing.
     */
    public void timexUpdateDay(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());

        String deviceName = DeviceManager.getInstance().getDeviceDisplayName();
        // The device is looked up through getDeviceByMac using the value from DeviceManager's
        // getDeviceName. When no stored device matches, Firm_ver is sent as "unknow".
        DeviceInfo2 deviceInfo = DataManager.getInstance().getDeviceByMac(DeviceManager.getInstance().getDeviceName());
        String version = deviceInfo != null ? deviceInfo.getVersion() : "unknow";

        DailyStepRecord stepRecord = DataManager.getInstance().getLatestDailySteps();
        if (stepRecord == null) {
            return;
        }
        String contentJson = null;
        try {

            root.put("Login_token", AccountManager.getInstance().getAccount().getLoginToken());
            root.put("Band_name", deviceName);
            root.put("Firm_ver", version);
            root.put("Year", stepRecord.getYear());
            root.put("Month", stepRecord.getMonth());
            root.put("Day", stepRecord.getDay());
            // Week is always sent as 0.
            root.put("Week", 0);
            root.put("Calorie", stepRecord.getTotalCalorie());
            root.put("Steps", stepRecord.getTotalSteps());
            root.put("Distance", stepRecord.getTotalDistance());
            root.put("Duration", stepRecord.getTotalActiveTime());

            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("sport_day", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }
    /**
     * Uploads running totals as sport_sum, taken from the summary map's total_calorie,
     * total_steps, total_distance and active_time entries.
     */
    public void timexUpdateSum(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        Map dataMap = DataManager.getInstance().getTotalSummary();
        String contentJson = null;
        try {
            root.put("Login_token", AccountManager.getInstance().getAccount().getLoginToken());
            // JSONObject.put with a null value removes the key, so a total missing from the map is
            // left out of the request rather than sent as null. A null map throws, and then
            // nothing is sent.
            root.put("Calorie", dataMap.get("total_calorie"));
            root.put("Steps", dataMap.get("total_steps"));
            root.put("Distance", dataMap.get("total_distance"));
            root.put("Duration", dataMap.get("active_time"));

            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("sport_sum", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }


    /**
     * Posts friend_list with only the login token and the standard fields.
     */
    public void timexFriendList(Handler handler, int msgArg2) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Login_token", AccountManager.getInstance().getAccount().getLoginToken());

            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("friend_list", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts search_user with the caller's search text under Name.
     */
    public void timexSearchUser(Handler handler, int msgArg2, String text) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {

            root.put("Login_token", AccountManager.getInstance().getAccount().getLoginToken());
            root.put("Name", text);
            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("search_user", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Posts friend_oper naming the other account and the operation code chosen by the caller.
     */
    public void timexFriendOper(Handler handler, int msgArg2, String account, int oper) {
        JSONObject root = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String deviceModel = Build.BRAND + "_" + Build.MODEL + "_" + Build.PRODUCT;
        String deviceOs = "android_" + Build.VERSION.RELEASE;
        String appName = RunningAppStore.getInstance().getAppName(HitFitApplication.getInstance());
        String appVersion = RunningAppStore.getInstance().getVersionName(HitFitApplication.getInstance());
        String contentJson = null;
        try {
            root.put("Login_token", AccountManager.getInstance().getAccount().getLoginToken());
            root.put("Account", account);
            root.put("Oper", oper);

            root.put("Phone", deviceModel);
            root.put("OS", deviceOs);
            root.put("App_name", appName);
            root.put("App_ver", appVersion);
            jsonArray.put(root);
            contentJson = root.toString();
        } catch (Exception e) {
        }
        if (contentJson != null) {
            getHttpUtil().sendRequest("friend_oper", contentJson, URL, AUTH_KEY, handler, msgArg2);
        }
    }

    /**
     * Asynchronous counterpart of sendRequest. It signs the call the same way, sends method, time,
     * auth and content as a form body, and enqueues it on a new OkHttpClient, so the callback runs
     * on an OkHttp thread. The URL parameter hides the static field of the same name, so the
     * caller chooses the endpoint.
     */
    public void sendHttp(String URL,String method,String contentJson,Callback callback){
        Long times = System.currentTimeMillis();
        // auth is the MD5 hex of the MD5 hex of time, method and key joined by bars. For time 1234
        // and method "firmware", the hashed text is "1234|firmware|" followed by the key. The same
        // times value goes into the time field, so the digest and the sent time always agree.
        String auth = FormatUtil.md5Hex(FormatUtil.md5Hex(times + "|" +method + "|" + AUTH_KEY));
        FormBody requestBody = new FormBody.Builder()
                .add("method", method)
                .add("time",String.valueOf(times))
                .add("auth",auth)
                .add("content",contentJson)
                .build();
        Request request = new Request.Builder()
                .url(URL)
                .post(requestBody)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Plain GET with no signing. The reply or failure goes to the callback on an OkHttp thread.
     */
    public void sendGet(String requestUrl,Callback callback){
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(requestUrl).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Sends one signed POST and reports it as a single Message whose what is the caller's value.
     * It blocks the calling thread while sendPost runs. arg1 takes the reply's code when there is
     * one, and arg2 and obj describe the payload as set out on the MSG_ARG_2 constants. Any
     * exception becomes a message with arg1 -1 and obj "".
     */
    public void sendRequest(String methodName, String contentJson, String url, String authKey, Handler handler, int what) {
        try {
            // Only the JSON content is URL-encoded here. method, time and auth go into the body as
            // they are.
            String requestBody = buildRequestBody(methodName, URLEncoder.encode(contentJson), authKey);
            Log.d("http", "url\t" + url);
            Log.d("http", "methodName\t" + methodName);
            String response = sendPost(url, requestBody);
            // sendPost returns null for a non-200 status or on failure. Parsing that fails, so
            // those cases also end in the catch with arg1 -1.
            JSONObject result = new JSONObject(response);
            // The original request is parsed again so that its Email can be copied onto a login
            // reply.
            JSONObject request = new JSONObject(contentJson);
            Message msg = Message.obtain();
            msg.what = what;
            // Without a code field, arg1 keeps the 0 of a freshly obtained Message.
            if (result.has("code")) {
                msg.arg1 = result.getInt("code");
            }
            if (result.has("reason")) {
                String reason = result.getString("reason");
                msg.arg2 = MSG_ARG_2_REASON;
                msg.obj = reason;
            }
            // Checked after reason, so when both fields are present, obj and arg2 end up
            // describing data.
            if (result.has("data")) {
                String data = result.getString("data");
                msg.arg2 = MSG_ARG_2_DATA;
                msg.obj = data;
            }
            // a successful login carries the token, hand the whole result over together with the e-mail
            if (methodName.contains("login") && result.has("data") && result.getJSONObject("data").has("token")) {
                msg.arg2 = MSG_ARG_2_LOGIN_TOKEN;
                Log.d("tag0327", "login token received");
                // Email already in the reply is kept. Otherwise the request's Email is copied in.
                // With neither, obj keeps the data string set above while arg2 says LOGIN_TOKEN.
                if (result.has("Email")) {
                    result.put("Email", result.getString("Email"));
                    msg.obj = result;
                    Log.d("tag0327", "Email\t" + result.getString("Email"));
                } else if (request.has("Email")) {
                    result.put("Email", request.getString("Email"));
                    msg.obj = result;
                }
            }
            // A version field is applied last, so it replaces obj whatever arg2 says.
            if (result.has("version")) {
                msg.obj = result.getString("version");
            }
            handler.sendMessage(msg);
        } catch (Exception e) {
            Log.d("tag0226", "\tsendRequest exception =" + e.toString());
            Log.d("3rd-login-google", "exception\t" + e.toString());
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = -1;
            msg.obj = "";
            // In the try path, a null handler throws and lands here, where this check skips the
            // send. So a null handler receives no message in either path.
            if (handler != null) handler.sendMessage(msg);
        }
    }

    /**
     * Returns the body as name=value pairs joined by &. contentJson must already be URL-encoded by
     * the caller, as sendRequest does.
     */
    private String buildRequestBody(String method, String contentJson, String authKey) {
        Long times = System.currentTimeMillis();
        String auth = FormatUtil.md5Hex(FormatUtil.md5Hex(times + "|" +method + "|" + authKey));
        return "method=" + method + "&time=" + times + "&auth=" + auth + "&content=" + contentJson;
    }

    /**
     * Returns the response body read as UTF-8, with a newline after each line, when the status is
     * 200. Any other status or any exception yields null.
     */
    private String sendPost(String url, String params) {
        String result = null;
        try {
            Log.d("http", "\turl=" + url);
            Log.d("http", "\turl=" + url);
            Log.d("http", "connection start");
            // getHttpConnection has already written the body with its own 4-second timeouts before
            // it returns. The 15-second values are set only afterwards. If it returned null
            // because opening failed, the next call throws and the method returns null.
            HttpURLConnection connection = getHttpConnection(url, params);
            Log.d("http", "connection end");
            connection.setReadTimeout(15000);
            connection.setConnectTimeout(15000);
            Log.d("http", "\tconnection url=" + connection.getURL());
            Log.d("http", "\tconnection url=" + connection.getURL());
            int responseCode = connection.getResponseCode();
            Log.d("http", "\tresultCode=" + responseCode);
            Log.d("http", "\tresultCode=" + responseCode);
            // Only status 200 is read. Redirect or error statuses fall through to the null result.
            if (responseCode == 200) {
                StringBuffer buffer = new StringBuffer();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                }
                reader.close();
                return buffer.toString();
            }
        } catch (Exception e) {
            Log.d("3rd-login-google", "\tsendPost exception =" + e.toString());
        }
        return result;
    }

    /**
     * Opens a POST connection and writes params to it before returning, so the caller only has to
     * read the response. On any exception it logs and returns the connection if one was opened, or
     * null if opening itself failed.
     */
    private HttpURLConnection getHttpConnection(String url, String params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Output has to be enabled before getOutputStream, or the write below would throw.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setConnectTimeout(4000);
            connection.setReadTimeout(4000);
            PrintWriter writer = new PrintWriter(connection.getOutputStream());
            writer.print(params);
            writer.flush();
            // Closing the writer closes the request stream, which finishes the body so the
            // response can then be read.
            writer.close();
        } catch (Exception e) {
            Log.d("tag1106", "\tgetHttpConnection exception=" + e.toString());
        }
        return connection;
    }
}
