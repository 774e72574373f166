/*
 * Binds MirrorActivity's four view fields to views looked up by id in the source view and clears
 * them again on unbind. Each lookup is required, so a missing id or a wrong view type fails the
 * bind.
 */
package com.dorlebex.hitfitpro.common.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.camerakit.CameraKitView;
import com.dorlebex.igetfit.R;

public class MirrorActivity_ViewBinding implements Unbinder {
    private MirrorActivity target;

    @UiThread
    public MirrorActivity_ViewBinding(MirrorActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.mCamera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCamera'", CameraKitView.class);
        target.switchCamera = Utils.findRequiredViewAsType(source, R.id.switch_camera, "field 'switchCamera'", ImageView.class);
        target.btnCapture = Utils.findRequiredViewAsType(source, R.id.btn_capture, "field 'btnCapture'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MirrorActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws. Setting the fields
        // to null releases the activity's references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.mCamera = null;
        target.switchCamera = null;
        target.btnCapture = null;
    }
}
