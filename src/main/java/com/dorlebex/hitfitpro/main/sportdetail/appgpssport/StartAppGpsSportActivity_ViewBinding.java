package com.dorlebex.hitfitpro.main.sportdetail.appgpssport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHitFitPro;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.view.GpsOverView;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.view.GpsProgressView;
import com.dorlebex.igetfit.R;

/**
 * Binds StartAppGpsSportActivity's views and click handlers from source; unbind clears every field
 * and listener set here.
 */
public class StartAppGpsSportActivity_ViewBinding implements Unbinder {
    private StartAppGpsSportActivity target;

    private View btnLocationView;
    private View gpsLbsBthView;
    private View reStartLayoutView;
    private View pauseLayoutView;
    private View gpsSportLockView;
    private View ivBackMapView;
    private View ivBackView;
    private View rlayStartView;
    private View startGpsLayoutView;
    private View tvTitleView;

    @UiThread
    public StartAppGpsSportActivity_ViewBinding(final StartAppGpsSportActivity target, View source) {
        this.target = target;

        View view;
        target.mapContent = Utils.findRequiredViewAsType(source, R.id.map_content, "field 'mapContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
        target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
        btnLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.btnPause = Utils.findRequiredViewAsType(source, R.id.btn_pause, "field 'btnPause'", ImageView.class);
        target.btnReStart = Utils.findRequiredViewAsType(source, R.id.btn_re_start, "field 'btnReStart'", ImageView.class);
        target.layoutPause = Utils.findRequiredViewAsType(source, R.id.layout_pause, "field 'layoutPause'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.re_start_layout, "field 'reStartLayout' and method 'onViewClicked'");
        target.reStartLayout = Utils.castView(view, R.id.re_start_layout, "field 'reStartLayout'", LinearLayout.class);
        reStartLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.pause_layout, "field 'pauseLayout' and method 'onViewClicked'");
        target.pauseLayout = Utils.castView(view, R.id.pause_layout, "field 'pauseLayout'", LinearLayout.class);
        pauseLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", RelativeLayout.class);
        target.mid = Utils.findRequiredViewAsType(source, R.id.mid, "field 'mid'", TextView.class);
        target.layoutUnlock = Utils.findRequiredViewAsType(source, R.id.layout_unlock, "field 'layoutUnlock'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.gps_sport_lock, "field 'gpsSportLock' and method 'onViewClicked'");
        target.gpsSportLock = Utils.castView(view, R.id.gps_sport_lock, "field 'gpsSportLock'", ImageView.class);
        gpsSportLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutLock = Utils.findRequiredViewAsType(source, R.id.layout_lock, "field 'layoutLock'", RelativeLayout.class);
        target.ivMapBack = Utils.findRequiredViewAsType(source, R.id.iv_map_back, "field 'ivMapBack'", ImageView.class);
        target.tvMapTitle = Utils.findRequiredViewAsType(source, R.id.tv_map_title, "field 'tvMapTitle'", NormalTextView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gps_lbs_bth, "field 'gpsLbsBth' and method 'onViewClicked'");
        target.gpsLbsBth = Utils.castView(view, R.id.gps_lbs_bth, "field 'gpsLbsBth'", ImageView.class);
        gpsLbsBthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mapContentLayout = Utils.findRequiredViewAsType(source, R.id.map_content_layout, "field 'mapContentLayout'", RelativeLayout.class);
        target.testModeLayout = Utils.findRequiredViewAsType(source, R.id.testMode_layout, "field 'testModeLayout'", RelativeLayout.class);
        target.testModeText = Utils.findRequiredViewAsType(source, R.id.testMode_text, "field 'testModeText'", TextView.class);
        target.gpsSportUnlock = Utils.findRequiredViewAsType(source, R.id.gps_sport_unlock, "field 'gpsSportUnlock'", ImageView.class);
        target.overTipLayout = Utils.findRequiredViewAsType(source, R.id.over_tip_layout, "field 'overTipLayout'", LinearLayout.class);
        target.sportOverView = Utils.findRequiredViewAsType(source, R.id.sport_over_view, "field 'sportOverView'", GpsOverView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
        target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rlay_start, "field 'rlayStart' and method 'onViewClicked'");
        target.rlayStart = Utils.castView(view, R.id.rlay_start, "field 'rlayStart'", RelativeLayout.class);
        rlayStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_gps_layout, "field 'startGpsLayout' and method 'onViewClicked'");
        target.startGpsLayout = Utils.castView(view, R.id.start_gps_layout, "field 'startGpsLayout'", RelativeLayout.class);
        startGpsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.runIndoorWearLayout = Utils.findRequiredViewAsType(source, R.id.run_indoor_wear_layout, "field 'runIndoorWearLayout'", RelativeLayout.class);
        target.gifLayout = Utils.findRequiredViewAsType(source, R.id.gif_layout, "field 'gifLayout'", LinearLayout.class);
        target.prepareSport = Utils.findRequiredViewAsType(source, R.id.prepare_sport, "field 'prepareSport'", GifView.class);
        target.freeMidUnit = Utils.findRequiredViewAsType(source, R.id.free_mid_unit, "field 'freeMidUnit'", NormalTextView.class);
        target.freeMidValue = Utils.findRequiredViewAsType(source, R.id.free_mid_value, "field 'freeMidValue'", NormalTextViewHitFitPro.class);
        target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_layout, "field 'freeLayout'", RelativeLayout.class);
        target.gpsProgress = Utils.findRequiredViewAsType(source, R.id.gps_progress, "field 'gpsProgress'", GpsProgressView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        tvTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_map, "field 'ivBackMap' and method 'onViewClicked'");
        target.ivBackMap = Utils.castView(view, R.id.iv_back_map, "field 'ivBackMap'", ImageView.class);
        ivBackMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.common1Icon = Utils.findRequiredViewAsType(source, R.id.common_1_icon, "field 'common1Icon'", ImageView.class);
        target.common1Value = Utils.findRequiredViewAsType(source, R.id.common_1_value, "field 'common1Value'", NormalTextViewHitFitPro.class);
        target.common1Unit = Utils.findRequiredViewAsType(source, R.id.common_1_unit, "field 'common1Unit'", NormalTextView.class);
        target.common2Icon = Utils.findRequiredViewAsType(source, R.id.common_2_icon, "field 'common2Icon'", ImageView.class);
        target.common2Value = Utils.findRequiredViewAsType(source, R.id.common_2_value, "field 'common2Value'", NormalTextViewHitFitPro.class);
        target.common2Unit = Utils.findRequiredViewAsType(source, R.id.common_2_unit, "field 'common2Unit'", NormalTextView.class);
        target.common3Icon = Utils.findRequiredViewAsType(source, R.id.common_3_icon, "field 'common3Icon'", ImageView.class);
        target.common3Value = Utils.findRequiredViewAsType(source, R.id.common_3_value, "field 'common3Value'", NormalTextViewHitFitPro.class);
        target.common3Unit = Utils.findRequiredViewAsType(source, R.id.common_3_unit, "field 'common3Unit'", NormalTextView.class);
        target.dataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
        target.midLayout = Utils.findRequiredViewAsType(source, R.id.mid_layout, "field 'midLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartAppGpsSportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapContent = null;
        target.btnLocation = null;
        target.btnPause = null;
        target.btnReStart = null;
        target.layoutPause = null;
        target.reStartLayout = null;
        target.pauseLayout = null;
        target.btnLayout = null;
        target.mid = null;
        target.layoutUnlock = null;
        target.gpsSportLock = null;
        target.layoutLock = null;
        target.ivMapBack = null;
        target.tvMapTitle = null;
        target.top = null;
        target.gpsLbsBth = null;
        target.mapContentLayout = null;
        target.testModeLayout = null;
        target.testModeText = null;
        target.gpsSportUnlock = null;
        target.overTipLayout = null;
        target.sportOverView = null;
        target.layoutTitle = null;
        target.contentLayout = null;
        target.ivStart = null;
        target.rlayStart = null;
        target.startGpsLayout = null;
        target.runIndoorWearLayout = null;
        target.gifLayout = null;
        target.prepareSport = null;
        target.freeMidUnit = null;
        target.freeMidValue = null;
        target.freeLayout = null;
        target.gpsProgress = null;
        target.progressLayout = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.tvSetup = null;
        target.ivBackMap = null;
        target.common1Icon = null;
        target.common1Value = null;
        target.common1Unit = null;
        target.common2Icon = null;
        target.common2Value = null;
        target.common2Unit = null;
        target.common3Icon = null;
        target.common3Value = null;
        target.common3Unit = null;
        target.dataLayout = null;
        target.midLayout = null;

        btnLocationView.setOnClickListener(null);
        btnLocationView = null;
        gpsLbsBthView.setOnClickListener(null);
        gpsLbsBthView = null;
        reStartLayoutView.setOnClickListener(null);
        reStartLayoutView = null;
        pauseLayoutView.setOnClickListener(null);
        pauseLayoutView = null;
        gpsSportLockView.setOnClickListener(null);
        gpsSportLockView = null;
        ivBackMapView.setOnClickListener(null);
        ivBackMapView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlayStartView.setOnClickListener(null);
        rlayStartView = null;
        startGpsLayoutView.setOnClickListener(null);
        startGpsLayoutView = null;
        tvTitleView.setOnClickListener(null);
        tvTitleView = null;
    }
}
