package com.dorlebex.hitfitpro.main.sportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

/**
 * Binds ChangeGPSBGActivity's views and click handlers from source; unbind clears every field and
 * listener set here.
 */
public class ChangeGPSBGActivity_ViewBinding implements Unbinder {
    private ChangeGPSBGActivity target;

    private View ivBackView;
    private View llyAlbumView;
    private View llyShowMapView;
    private View tvAlbumView;
    private View rlayConfirmView;
    private View tvCameraView;
    private View ivCameraView;
    private View llyCameraView;
    private View ivShowMapView;
    private View ivAlbumView;
    private View tvShowMapView;

    @UiThread
    public ChangeGPSBGActivity_ViewBinding(final ChangeGPSBGActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivUserChoiceImg = Utils.findRequiredViewAsType(source, R.id.iv_userChoiceImg, "field 'ivUserChoiceImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onViewClicked'");
        target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", NormalTextView.class);
        tvCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
        target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        ivCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_camera, "field 'llyCamera' and method 'onViewClicked'");
        target.llyCamera = Utils.castView(view, R.id.lly_camera, "field 'llyCamera'", LinearLayout.class);
        llyCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_album, "field 'tvAlbum' and method 'onViewClicked'");
        target.tvAlbum = Utils.castView(view, R.id.tv_album, "field 'tvAlbum'", NormalTextView.class);
        tvAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_album, "field 'ivAlbum' and method 'onViewClicked'");
        target.ivAlbum = Utils.castView(view, R.id.iv_album, "field 'ivAlbum'", ImageView.class);
        ivAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_album, "field 'llyAlbum' and method 'onViewClicked'");
        target.llyAlbum = Utils.castView(view, R.id.lly_album, "field 'llyAlbum'", LinearLayout.class);
        llyAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_showMap, "field 'tvShowMap' and method 'onViewClicked'");
        target.tvShowMap = Utils.castView(view, R.id.tv_showMap, "field 'tvShowMap'", NormalTextView.class);
        tvShowMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_showMap, "field 'ivShowMap' and method 'onViewClicked'");
        target.ivShowMap = Utils.castView(view, R.id.iv_showMap, "field 'ivShowMap'", ImageView.class);
        ivShowMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lly_showMap, "field 'llyShowMap' and method 'onViewClicked'");
        target.llyShowMap = Utils.castView(view, R.id.lly_showMap, "field 'llyShowMap'", LinearLayout.class);
        llyShowMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_confirm, "field 'rlayConfirm' and method 'onViewClicked'");
        target.rlayConfirm = Utils.castView(view, R.id.rlay_confirm, "field 'rlayConfirm'", RelativeLayout.class);
        rlayConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlayChoiceShareImg = Utils.findRequiredViewAsType(source, R.id.rlay_choiceShareImg, "field 'rlayChoiceShareImg'", RelativeLayout.class);
        target.tvMapSetting = Utils.findRequiredViewAsType(source, R.id.tv_mapSetting, "field 'tvMapSetting'", NormalTextView.class);
        target.rlayTitle = Utils.findRequiredViewAsType(source, R.id.rlay_title, "field 'rlayTitle'", RelativeLayout.class);
        target.rlayText = Utils.findRequiredViewAsType(source, R.id.rlay_text, "field 'rlayText'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeGPSBGActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivUserChoiceImg = null;
        target.tvCamera = null;
        target.ivCamera = null;
        target.llyCamera = null;
        target.tvAlbum = null;
        target.ivAlbum = null;
        target.llyAlbum = null;
        target.tvShowMap = null;
        target.ivShowMap = null;
        target.llyShowMap = null;
        target.rlayConfirm = null;
        target.rlayChoiceShareImg = null;
        target.tvMapSetting = null;
        target.rlayTitle = null;
        target.rlayText = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llyAlbumView.setOnClickListener(null);
        llyAlbumView = null;
        llyShowMapView.setOnClickListener(null);
        llyShowMapView = null;
        tvAlbumView.setOnClickListener(null);
        tvAlbumView = null;
        rlayConfirmView.setOnClickListener(null);
        rlayConfirmView = null;
        tvCameraView.setOnClickListener(null);
        tvCameraView = null;
        ivCameraView.setOnClickListener(null);
        ivCameraView = null;
        llyCameraView.setOnClickListener(null);
        llyCameraView = null;
        ivShowMapView.setOnClickListener(null);
        ivShowMapView = null;
        ivAlbumView.setOnClickListener(null);
        ivAlbumView = null;
        tvShowMapView.setOnClickListener(null);
        tvShowMapView = null;
    }
}
