// Stand-in for the ADUPS FOTA SDK's manager, which no package registry serves. The update server it
// asks is the one the system property hitfit.fota.url names (the app server stand-in answers it,
// see AppServer's /fota/check); with none named there is no server, and a version check and a
// download both end in onFail(ERROR_NO_SERVER).
package fota.sdk.core;

import android.os.Handler;
import android.os.Looper;

import com.adups.iport.info.a_2;
import com.adups.iport.info.f_2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fota.sdk.core.listener.CheckListener;
import fota.sdk.core.listener.DownloadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A check sends the device parameters set on {@link a_2} (model and current version); the server
 * names a newer version and its package, or none (onFail(ERROR_NO_UPDATE)). A download fetches the
 * package the last check found into {@link #getFilePath()}. Listeners are told on the main thread.
 */
public class FotaManager {
    private static final int ERROR_NO_SERVER = 1;
    private static final int ERROR_NO_UPDATE = 2;
    private static final int ERROR_NETWORK = 3;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static volatile String packageUrl;

    public static void checkVersion(final CheckListener listener) {
        final String server = System.getProperty("hitfit.fota.url");
        if (server == null) {
            listener.onFail(ERROR_NO_SERVER);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int error = ERROR_NETWORK;
                try {
                    String query = "?model=" + URLEncoder.encode(a_2.c().getModel(), "UTF-8")
                            + "&version=" + URLEncoder.encode(a_2.c().getVersion(), "UTF-8");
                    HttpURLConnection conn = (HttpURLConnection) new URL(server + "/fota/check" + query).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        JsonObject answer = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
                        if (answer.get("code").getAsInt() == 0) {
                            JsonObject data = answer.getAsJsonObject("data");
                            packageUrl = data.get("url").getAsString();
                            final f_2 info = new f_2();
                            info.b = data.get("versionName").getAsString();
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(info);
                                }
                            });
                            return;
                        }
                        error = ERROR_NO_UPDATE;
                    }
                } catch (IOException | RuntimeException e) {
                    error = ERROR_NETWORK;
                }
                fail(listener, error);
            }
        }).start();
    }

    private static void fail(final CheckListener listener, final int error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(error);
            }
        });
    }

    public static void download(final DownloadListener listener) {
        final String url = packageUrl;
        if (url == null) {
            listener.onFail(ERROR_NO_SERVER);
            return;
        }
        listener.onPrepare();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(getFilePath());
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    final long total = conn.getContentLengthLong();
                    long done = 0;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long current = done;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(current, total);
                                }
                            });
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(file);
                        }
                    });
                } catch (IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(ERROR_NETWORK);
                        }
                    });
                }
            }
        }).start();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Where the update package is kept: the path given to d.a.a.a_2.a(String). */
    public static String getFilePath() {
        return d.a.a.a_2.getPackagePath();
    }
}
