/*
 * Shows a live camera preview while the bracelet acts as a remote shutter. A photo is taken either
 * from the capture button or from an IntHolder event posted on EventBus with value 1; an event
 * with value 0 closes the screen. Both paths share the captureReady flag, so only one capture runs
 * at a time. Each photo is saved as a JPEG in a cache subfolder and then added to the gallery.
 * When the screen is destroyed, it tells the device to leave camera mode.
 */
package com.dorlebex.hitfitpro.common.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.camerakit.CameraKitView;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.device2.IntHolder;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.igetfit.R;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手环:拍照
 */
public class MirrorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by MirrorActivity_ViewBinding during ButterKnife.bind in onCreate
     * and are null before that.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.camera)
    CameraKitView mCamera;
    @BindView(R.id.switch_camera)
    ImageView switchCamera;
    @BindView(R.id.btn_capture)
    ImageView btnCapture;

    /**
     * Blocks overlapping captures. It is cleared when a capture starts and set back to true only
     * after the save attempt has finished.
     */
    private boolean captureReady = true;

    /**
     * The callback runs after the capture has finished. captureReady is reset in the finally
     * block, so a failed write or a missing folder still unlocks the next capture.
     */
    private void saveCapturedImage() {
        mCamera.captureImage(new CameraKitView.ImageCallback() {
            @Override
            public void onImage(CameraKitView cameraKitView, byte[] bytes) {
                try {
                    // Photos go into a folder inside the app cache dir, named by the app's
                    // app_name string.
                    String appName = getResources().getString(R.string.app_name);
                    File fileDir = new File(HitFitApplication.getInstance().getCacheDir(), appName);
                    // If the folder neither exists nor can be created, nothing is written and no
                    // toast is shown.
                    if (fileDir.exists() || fileDir.mkdirs()) {
                        // Named by the current time in milliseconds, e.g. 1234567890123 gives
                        // "1234567890123.jpg".
                        String fileName = String.format("%d.jpg", System.currentTimeMillis());
                        String picturePath = fileDir.getPath() + File.separator + fileName;
                        File jpgFile = new File(picturePath);
                        FileOutputStream outputStream = new FileOutputStream(jpgFile.getPath());
                        // The stream is closed in the finally block even if the write throws.
                        try {
                            outputStream.write(bytes);
                        } finally {
                            outputStream.close();
                        }
                        Log.i("Tag1", "保存图片成功");
                        Toast.makeText(MirrorActivity.this, getString(R.string.camera_savePhoto), Toast.LENGTH_SHORT).show();
                        try {
                            // If inserting into MediaStore fails, a media scan broadcast for the
                            // file is sent instead, so the photo can still reach the gallery.
                            MediaStore.Images.Media.insertImage(getContentResolver(), jpgFile.getAbsolutePath(), jpgFile.getName(), null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            scanMediaFile(jpgFile);
                        }
                        captureReady = true;
                    }
                } catch (Exception e) {
                    Log.i("Tag1", "保存图片失败：" + e);
                } finally {
                    captureReady = true;
                }
            }
        });
    }

    /**
     * Runs on the main thread. Value 1 starts a capture unless one is already running, value 0
     * closes the screen and any other value is ignored. Unlike the button, this path does not
     * check the interval.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cameraMessage(IntHolder data) {
        int state = data.getValue();
        if (state == 1) {
            Log.d("dorlebex1", "cameraMessage: " + state);
            if (captureReady) {
                captureReady = false;
                saveCapturedImage();
            }
        } else if (state == 0) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_capture:  // use to capture image
                // The button also needs DateUtils.isIntervalElapsed(1000) to return true before it
                // starts a capture.
                if (captureReady && DateUtils.isIntervalElapsed(1000)) {
                    captureReady = false;
                    saveCapturedImage();
                }
                break;
            case R.id.switch_camera:  // use to switch camera
                toggleCamera();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror_setting);
        ButterKnife.bind(this);
        // The guard avoids registering twice, since EventBus rejects a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        ivBack.setOnClickListener(this);
        btnCapture.setOnClickListener(this);
        switchCamera.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Records the close time under "temp" and sends sendCameraMode(false) before unregistering
        // from EventBus.
        PrefsHelper.putLong(HitFitApplication.getInstance(), "temp", System.currentTimeMillis());
        DeviceSyncManager.getInstance().getDeviceHandler().sendCameraMode(false);
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The camera view follows the activity lifecycle: it is paused and stopped before super,
        // and started and resumed after it.
        mCamera.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mCamera.onStart();
    }

    @Override
    protected void onStop() {
        mCamera.onStop();
        super.onStop();
    }

    /**
     * Asks the media scanner to index the file at its file URI.
     */
    private void scanMediaFile(File picture) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(picture);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    private void toggleCamera() {
        mCamera.toggleFacing();
    }
}
