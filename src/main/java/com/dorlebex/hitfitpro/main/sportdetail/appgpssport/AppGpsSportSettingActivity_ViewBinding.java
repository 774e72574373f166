package com.dorlebex.hitfitpro.main.sportdetail.appgpssport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Binds AppGpsSportSettingActivity's views and click handlers from source; unbind clears every
 * field and listener set here.
 */
public class AppGpsSportSettingActivity_ViewBinding implements Unbinder {
    private AppGpsSportSettingActivity target;

    private View ivBackView;
    private View ivSportSettingIndoorView;
    private View tvWalkingView;
    private View tvRunningView;
    private View tvTrailrunView;
    private View tvRunindoorView;
    private View tvHikingView;
    private View tvBikingView;
    private View rlaySetGoalView;
    private View ivGspPageView;
    private View rlayStartView;
    private View rlayRecordView;
    private View rlayDetailedView;
    private View tvSportSettingGoalView;
    private View tvSportSettingValueView;
    private View ivSportSettingOutdoorView;
    private View ivStartView;
    private View llayGoalTypeView;
    private View tvSportSettingStartView;
    private View tvGoalTypeBasicView;
    private View tvGoalTypeDistanceView;
    private View tvGoalTypeTimeView;
    private View ivLocationView;

    @UiThread
    public AppGpsSportSettingActivity_ViewBinding(final AppGpsSportSettingActivity target, View source) {
        this.target = target;

        View view;
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_running, "field 'tvRunning' and method 'onViewClicked'");
        target.tvRunning = Utils.castView(view, R.id.tv_running, "field 'tvRunning'", NormalTextView.class);
        tvRunningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_walking, "field 'tvWalking' and method 'onViewClicked'");
        target.tvWalking = Utils.castView(view, R.id.tv_walking, "field 'tvWalking'", NormalTextView.class);
        tvWalkingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_biking, "field 'tvBiking' and method 'onViewClicked'");
        target.tvBiking = Utils.castView(view, R.id.tv_biking, "field 'tvBiking'", NormalTextView.class);
        tvBikingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hiking, "field 'tvHiking' and method 'onViewClicked'");
        target.tvHiking = Utils.castView(view, R.id.tv_hiking, "field 'tvHiking'", NormalTextView.class);
        tvHikingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_runindoor, "field 'tvRunIndoor' and method 'onViewClicked'");
        target.tvRunIndoor = Utils.castView(view, R.id.tv_runindoor, "field 'tvRunIndoor'", NormalTextView.class);
        tvRunindoorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_trailrun, "field 'tvTrailRun' and method 'onViewClicked'");
        target.tvTrailRun = Utils.castView(view, R.id.tv_trailrun, "field 'tvTrailRun'", NormalTextView.class);
        tvTrailrunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.layoutRun = Utils.findRequiredViewAsType(source, R.id.llay_sport_setting_run, "field 'layoutRun'", RelativeLayout.class);
        target.viewRunning = Utils.findRequiredView(source, R.id.view_running, "field 'viewRunning'");
        target.viewWalking = Utils.findRequiredView(source, R.id.view_walking, "field 'viewWalking'");
        target.viewBiking = Utils.findRequiredView(source, R.id.view_biking, "field 'viewBiking'");
        view = Utils.findRequiredView(source, R.id.tv_sport_setting_goal, "field 'tvGoal' and method 'onViewClicked'");
        target.tvGoal = Utils.castView(view, R.id.tv_sport_setting_goal, "field 'tvGoal'", TextView.class);
        tvSportSettingGoalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sport_setting_value, "field 'tvGoalValue' and method 'onViewClicked'");
        target.tvGoalValue = Utils.castView(view, R.id.tv_sport_setting_value, "field 'tvGoalValue'", TextView.class);
        tvSportSettingValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivSportType = Utils.findRequiredViewAsType(source, R.id.iv_sportType, "field 'ivSportType'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.llay_goal_type, "field 'layoutGoalType' and method 'onViewClicked'");
        target.layoutGoalType = Utils.castView(view, R.id.llay_goal_type, "field 'layoutGoalType'", RelativeLayout.class);
        llayGoalTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goal_type_basic, "field 'tvTypeBasic' and method 'onViewClicked'");
        target.tvTypeBasic = Utils.castView(view, R.id.tv_goal_type_basic, "field 'tvTypeBasic'", TextView.class);
        tvGoalTypeBasicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goal_type_distance, "field 'tvTypeDistance' and method 'onViewClicked'");
        target.tvTypeDistance = Utils.castView(view, R.id.tv_goal_type_distance, "field 'tvTypeDistance'", TextView.class);
        tvGoalTypeDistanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goal_type_time, "field 'tvTypeTime' and method 'onViewClicked'");
        target.tvTypeTime = Utils.castView(view, R.id.tv_goal_type_time, "field 'tvTypeTime'", TextView.class);
        tvGoalTypeTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
        target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
        ivStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivFirstIcon = Utils.findRequiredViewAsType(source, R.id.iv_firstIcon, "field 'ivFirstIcon'", ImageView.class);
        target.tvFirstValue = Utils.findRequiredViewAsType(source, R.id.tv_firstValue, "field 'tvFirstValue'", NormalTextView.class);
        target.tvFirstUnit = Utils.findRequiredViewAsType(source, R.id.tv_firstUnit, "field 'tvFirstUnit'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_gspPage, "field 'ivGspPage' and method 'onViewClicked'");
        target.ivGspPage = Utils.castView(view, R.id.iv_gspPage, "field 'ivGspPage'", ImageView.class);
        ivGspPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivSetGoal = Utils.findRequiredViewAsType(source, R.id.iv_setGoal, "field 'ivSetGoal'", ImageView.class);
        target.tvMainValue = Utils.findRequiredViewAsType(source, R.id.tv_mainValue, "field 'tvMainValue'", NormalTextView.class);
        target.tvMainUnit = Utils.findRequiredViewAsType(source, R.id.tv_mainUnit, "field 'tvMainUnit'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.rlay_record, "field 'rlayRecord' and method 'onViewClicked'");
        target.rlayRecord = Utils.castView(view, R.id.rlay_record, "field 'rlayRecord'", RelativeLayout.class);
        rlayRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivSecondIcon = Utils.findRequiredViewAsType(source, R.id.iv_secondIcon, "field 'ivSecondIcon'", ImageView.class);
        target.tvSecondValue = Utils.findRequiredViewAsType(source, R.id.tv_secondValue, "field 'tvSecondValue'", NormalTextView.class);
        target.tvSecondUnit = Utils.findRequiredViewAsType(source, R.id.tv_secondUnit, "field 'tvSecondUnit'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.rlay_detailed, "field 'rlayDetailed' and method 'onViewClicked'");
        target.rlayDetailed = Utils.castView(view, R.id.rlay_detailed, "field 'rlayDetailed'", RelativeLayout.class);
        rlayDetailedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivThirdIcon = Utils.findRequiredViewAsType(source, R.id.iv_thirdIcon, "field 'ivThirdIcon'", ImageView.class);
        target.tvThirdValue = Utils.findRequiredViewAsType(source, R.id.tv_thirdValue, "field 'tvThirdValue'", NormalTextView.class);
        target.tvThirdUnit = Utils.findRequiredViewAsType(source, R.id.tv_thirdUnit, "field 'tvThirdUnit'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_sport_setting_indoor, "field 'ivIndoor' and method 'onViewClicked'");
        target.ivIndoor = Utils.castView(view, R.id.iv_sport_setting_indoor, "field 'ivIndoor'", ImageView.class);
        ivSportSettingIndoorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sport_setting_outdoor, "field 'ivOutdoor' and method 'onViewClicked'");
        target.ivOutdoor = Utils.castView(view, R.id.iv_sport_setting_outdoor, "field 'ivOutdoor'", ImageView.class);
        ivSportSettingOutdoorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_start, "field 'rlayStart' and method 'onViewClicked'");
        target.rlayStart = Utils.castView(view, R.id.rlay_start, "field 'rlayStart'", RelativeLayout.class);
        rlayStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlay_setGoal, "field 'rlaySetGoal' and method 'onViewClicked'");
        target.rlaySetGoal = Utils.castView(view, R.id.rlay_setGoal, "field 'rlaySetGoal'", RelativeLayout.class);
        rlaySetGoalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
        target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        ivLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sport_setting_start, "method 'onViewClicked'");
        tvSportSettingStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppGpsSportSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTitle = null;
        target.tvRunning = null;
        target.tvWalking = null;
        target.tvBiking = null;
        target.tvHiking = null;
        target.tvRunIndoor = null;
        target.tvTrailRun = null;
        target.layoutRun = null;
        target.viewRunning = null;
        target.viewWalking = null;
        target.viewBiking = null;
        target.tvGoal = null;
        target.tvGoalValue = null;
        target.ivSportType = null;
        target.layoutGoalType = null;
        target.tvTypeBasic = null;
        target.tvTypeDistance = null;
        target.tvTypeTime = null;
        target.ivStart = null;
        target.tvSetup = null;
        target.ivBack = null;
        target.ivFirstIcon = null;
        target.tvFirstValue = null;
        target.tvFirstUnit = null;
        target.ivGspPage = null;
        target.ivSetGoal = null;
        target.tvMainValue = null;
        target.tvMainUnit = null;
        target.rlayRecord = null;
        target.ivSecondIcon = null;
        target.tvSecondValue = null;
        target.tvSecondUnit = null;
        target.rlayDetailed = null;
        target.ivThirdIcon = null;
        target.tvThirdValue = null;
        target.tvThirdUnit = null;
        target.ivIndoor = null;
        target.ivOutdoor = null;
        target.rlayStart = null;
        target.rlaySetGoal = null;
        target.tvTitle = null;
        target.ivLocation = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSportSettingIndoorView.setOnClickListener(null);
        ivSportSettingIndoorView = null;
        tvWalkingView.setOnClickListener(null);
        tvWalkingView = null;
        tvRunningView.setOnClickListener(null);
        tvRunningView = null;
        tvTrailrunView.setOnClickListener(null);
        tvTrailrunView = null;
        tvRunindoorView.setOnClickListener(null);
        tvRunindoorView = null;
        tvHikingView.setOnClickListener(null);
        tvHikingView = null;
        tvBikingView.setOnClickListener(null);
        tvBikingView = null;
        rlaySetGoalView.setOnClickListener(null);
        rlaySetGoalView = null;
        ivGspPageView.setOnClickListener(null);
        ivGspPageView = null;
        rlayStartView.setOnClickListener(null);
        rlayStartView = null;
        rlayRecordView.setOnClickListener(null);
        rlayRecordView = null;
        rlayDetailedView.setOnClickListener(null);
        rlayDetailedView = null;
        tvSportSettingGoalView.setOnClickListener(null);
        tvSportSettingGoalView = null;
        tvSportSettingValueView.setOnClickListener(null);
        tvSportSettingValueView = null;
        ivSportSettingOutdoorView.setOnClickListener(null);
        ivSportSettingOutdoorView = null;
        ivStartView.setOnClickListener(null);
        ivStartView = null;
        llayGoalTypeView.setOnClickListener(null);
        llayGoalTypeView = null;
        tvSportSettingStartView.setOnClickListener(null);
        tvSportSettingStartView = null;
        tvGoalTypeBasicView.setOnClickListener(null);
        tvGoalTypeBasicView = null;
        tvGoalTypeDistanceView.setOnClickListener(null);
        tvGoalTypeDistanceView = null;
        tvGoalTypeTimeView.setOnClickListener(null);
        tvGoalTypeTimeView = null;
        ivLocationView.setOnClickListener(null);
        ivLocationView = null;
    }
}
