/*
 * Shows a camera tip screen with an animated GIF. The camera button switches the connected device
 * to camera mode through DeviceSyncManager, opens MirrorActivity and closes this screen.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.camera.MirrorActivity;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.igetfit.R;

public class CameraTipActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.gif1)
    GifView gif1;

    @BindView(R.id.btn_camera)
    NormalTextView btnCamera;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_tip);
        ButterKnife.bind(this);
        tvSetup.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.deviceCenter_photoSwitch));
        // Playback starts only if the GIF is not already playing; onDestroy pauses it.
        if (!gif1.isPlaying()){
            gif1.play();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gif1.isPlaying()) {
            gif1.pause();
        }
    }



    @OnClick({R.id.iv_back, R.id.btn_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_camera:
                // The device is told to enter camera mode before the mirror screen opens, and
                // finish() means going back from it skips this tip.
                DeviceSyncManager.getInstance().getDeviceHandler().sendCameraMode(true);

                Intent intent = new Intent(this,MirrorActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Also bound to btn_camera: the binding calls it right after the View overload, and its body
     * is empty.
     */
    @OnClick(R.id.btn_camera)
    public void onViewClicked() {

    }
}
