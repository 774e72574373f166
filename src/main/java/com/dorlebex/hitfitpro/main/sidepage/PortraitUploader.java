/*
 * Sends a local file to an object storage bucket through the Alibaba OSS client and, for
 * portraits, keeps a copy at portraitPath. uploadAvatar builds the client on first use, attaches a
 * progress callback that feeds the optional listener, and starts the put asynchronously. upload
 * adds a completion callback that copies the file into the cache on success and logs the reason on
 * failure. The client and listener belong to each instance, while portraitPath is shared static
 * state.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uploads a file (the user's portrait, the feedback log) to the object storage the app's links
 * point at. The storage endpoint and bucket can be set with the system properties hitfit.oss.url
 * and hitfit.oss.bucket.
 */
public class PortraitUploader {

    /**
     * The portrait cached on the phone; replaced by each portrait uploaded, deleted on sign-out.
     */
    public static String portraitPath = Environment.getExternalStorageDirectory().getPath() + "/hitfit/portrait.jpg";

    /**
     * Read once when the class loads; if the property is unset the default is used, and changing
     * the property later has no effect.
     */
    private static final String ENDPOINT = System.getProperty("hitfit.oss.url", "https://oss.example");
    private static final String BUCKET = System.getProperty("hitfit.oss.bucket", "uploads");
    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";

    /**
     * Null until initClient runs; uploadAvatar builds it on first use, and later uploads on this
     * instance reuse it.
     */
    private OSS oss;
    /**
     * Optional, and read at each progress event, so setting it while an upload runs affects the
     * events that follow.
     */
    private UploadProgressListener progressListener;

    /**
     * Progress of an upload, 0 to 100.
     */
    public interface UploadProgressListener {
        /**
         * Receives currentSize * 100.0 / totalSize, e.g. 512 of 2048 bytes gives 25.0.
         */
        void onProgress(double percentage);
    }

    public PortraitUploader() {
    }

    /**
     * Builds the storage client; must run before an upload.
     */
    public void initClient() {
        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are 15 seconds in milliseconds; a failing request is retried at most twice
        // before onFailure.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        oss = new OSSClient(HitFitApplication.getInstance(), ENDPOINT, credentialProvider, conf);
    }

    public void setProgressListener(UploadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Uploads the file at path under key; the result goes to callback.
     */
    public void uploadAvatar(Context context, String key, String path, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // Without this lazy setup oss would still be null and asyncPutObject would throw.
        if (oss == null) {
            initClient();
        }
        PutObjectRequest put = new PutObjectRequest(BUCKET, key, path);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // totalSize > 0 keeps an unknown or empty size from dividing by zero.
                if (progressListener != null && totalSize > 0) {
                    progressListener.onProgress(currentSize * 100.0 / totalSize);
                }
            }
        });
        // Returns at once and the outcome reaches callback later, so the file at path is still
        // read after this call.
        oss.asyncPutObject(put, callback);
    }

    /**
     * Uploads a new portrait; once stored it also becomes the cached portrait.
     */
    public void upload(Activity activity, String key, final String path) {
        uploadAvatar(activity, key, path, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Runs only after the store confirms the put, and overwrites the previous cached
                // portrait.
                copyFile(new File(path), new File(portraitPath));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Uses the client-side message first, then the service's raw message, and an empty
                // reason when both are null.
                Log.d("PortraitUploader", "upload failed: " + (clientException != null ? clientException.getMessage()
                        : serviceException != null ? serviceException.getRawMessage() : ""));
            }
        });
    }

    private static void copyFile(File from, File to) {
        // FileOutputStream fails if the parent folder is missing, so it is created first.
        File dir = to.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller cannot tell whether the cache
            // was updated.
            e.printStackTrace();
        }
    }
}
