package com.dorlebex.hitfitpro.main.sportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.main.sportdetail.ui.HealthHeartRateChart;
import com.dorlebex.hitfitpro.main.sportdetail.ui.ShadowLinearLayout;
import com.dorlebex.hitfitpro.main.sportdetail.ui.SportBaseBarView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.dorlebex.igetfit.R;

/**
 * Binds SportDetailActivity's views and click handlers from source; unbind clears every field and
 * listener set here.
 */
public class SportDetailActivity_ViewBinding implements Unbinder {
    private SportDetailActivity target;

    private View btnLocationView;
    private View ivBackView;
    private View ivShareView;
    private View tvPaceKm1View;
    private View tvPaceKm5View;
    private View ivCameraView;

    @UiThread
    public SportDetailActivity_ViewBinding(final SportDetailActivity target, View source) {
        this.target = target;

        View view;
        target.rlayTitle = Utils.findRequiredViewAsType(source, R.id.rlay_title, "field 'rlayTitle'", RelativeLayout.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
        target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_sport_detail_total_speed, "field 'tvSpeed'", TextView.class);
        target.rlayMapView = Utils.findRequiredViewAsType(source, R.id.rlay_mapView, "field 'rlayMapView'", RelativeLayout.class);
        target.mapContent = Utils.findRequiredViewAsType(source, R.id.map_content, "field 'mapContent'", FrameLayout.class);
        target.rlayLocatCuctom = Utils.findRequiredViewAsType(source, R.id.rlay_locatCuctom, "field 'rlayLocatCuctom'", RelativeLayout.class);
        target.layoutUerInfo = Utils.findRequiredViewAsType(source, R.id.layout_uer_info, "field 'layoutUerInfo'", LinearLayout.class);
        target.rvPaceBar = Utils.findRequiredViewAsType(source, R.id.rv_pace_bar, "field 'rvPaceBar'", RecyclerView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", ShadowLinearLayout.class);
        target.sportTotalStartTime = Utils.findRequiredViewAsType(source, R.id.sport_total_start_time, "field 'sportTotalStartTime'", NormalTextView.class);
        target.tvSportType = Utils.findRequiredViewAsType(source, R.id.tv_sportType, "field 'tvSportType'", NormalTextView.class);
        target.sportTotalCal = Utils.findRequiredViewAsType(source, R.id.sport_total_cal, "field 'sportTotalCal'", NormalTextViewHal.class);
        target.sportTotalTopUnit = Utils.findRequiredViewAsType(source, R.id.sport_total_top_unit, "field 'sportTotalTopUnit'", NormalTextView.class);
        target.sportTotalTime = Utils.findRequiredViewAsType(source, R.id.sport_total_time, "field 'sportTotalTime'", NormalTextViewHal.class);
        target.sportTotalDistance = Utils.findRequiredViewAsType(source, R.id.sport_total_distance, "field 'sportTotalDistance'", NormalTextViewHal.class);
        target.sportTotalSpeedUnit = Utils.findRequiredViewAsType(source, R.id.sport_total_speed_unit, "field 'sportTotalSpeedUnit'", NormalTextView.class);
        target.sportTotalSpeed = Utils.findRequiredViewAsType(source, R.id.sport_total_speed, "field 'sportTotalSpeed'", NormalTextViewHal.class);
        target.llaySportDetailDetail = Utils.findRequiredViewAsType(source, R.id.llay_sport_detail_detail, "field 'llaySportDetailDetail'", RelativeLayout.class);
        target.progressAltitudeUphill = Utils.findRequiredViewAsType(source, R.id.altitude_uphill_progress, "field 'progressAltitudeUphill'", SportBaseBarView.class);
        target.tvAltitudeUphill = Utils.findRequiredViewAsType(source, R.id.tv_altitude_average, "field 'tvAltitudeUphill'", TextView.class);
        target.tvFastest = Utils.findRequiredViewAsType(source, R.id.tv_fastest, "field 'tvFastest'", TextView.class);
        target.tvAltitudeDown = Utils.findRequiredViewAsType(source, R.id.tv_altitude_max, "field 'tvAltitudeDown'", TextView.class);
        target.tvCadenceAverage = Utils.findRequiredViewAsType(source, R.id.tv_cadence_average, "field 'tvCadenceAverage'", TextView.class);
        target.tvCadenceMax = Utils.findRequiredViewAsType(source, R.id.tv_cadence_max, "field 'tvCadenceMax'", TextView.class);
        target.tvStrideAverage = Utils.findRequiredViewAsType(source, R.id.tv_stride_average, "field 'tvStrideAverage'", TextView.class);
        target.tvStrideMax = Utils.findRequiredViewAsType(source, R.id.tv_stride_max, "field 'tvStrideMax'", TextView.class);
        target.tvAltitudeUnit = Utils.findRequiredViewAsType(source, R.id.tv_altitude_unit, "field 'tvAltitudeUnit'", TextView.class);
        target.tvStrideUnit = Utils.findRequiredViewAsType(source, R.id.tv_stride_unit, "field 'tvStrideUnit'", TextView.class);
        target.tvPaceMax = Utils.findRequiredViewAsType(source, R.id.tv_pace_max, "field 'tvPaceMax'", TextView.class);
        target.tvPaceAverage = Utils.findRequiredViewAsType(source, R.id.tv_pace_average, "field 'tvPaceAverage'", TextView.class);
        target.tvTimeAltitudeUphill = Utils.findRequiredViewAsType(source, R.id.altitude_uphill_time, "field 'tvTimeAltitudeUphill'", TextView.class);
        target.tvTimeAltitudeDown = Utils.findRequiredViewAsType(source, R.id.altitude_downgill_time, "field 'tvTimeAltitudeDown'", TextView.class);
        target.tvTimeAltitudeFlat = Utils.findRequiredViewAsType(source, R.id.altitude_flat_time, "field 'tvTimeAltitudeFlat'", TextView.class);
        target.rlayBasic = Utils.findRequiredViewAsType(source, R.id.rlay_sport_detail_basic, "field 'rlayBasic'", RelativeLayout.class);
        target.llayPaceLine = Utils.findRequiredViewAsType(source, R.id.llay_sport_detail_pace_line, "field 'llayPaceLine'", LinearLayout.class);
        target.rlayPaceBar = Utils.findRequiredViewAsType(source, R.id.rlay_sport_detail_pace_bar, "field 'rlayPaceBar'", RelativeLayout.class);
        target.rlayHeartLine = Utils.findRequiredViewAsType(source, R.id.rlay_sport_detail_heart_line, "field 'rlayHeartLine'", RelativeLayout.class);
        target.rlayHeartBar = Utils.findRequiredViewAsType(source, R.id.rlay_sport_detail_heart_bar, "field 'rlayHeartBar'", RelativeLayout.class);
        target.llayAltitudeLine = Utils.findRequiredViewAsType(source, R.id.llay_sport_detail_altitude_line, "field 'llayAltitudeLine'", LinearLayout.class);
        target.rlayAltitudeBar = Utils.findRequiredViewAsType(source, R.id.rlay_sport_detail_altitude_bar, "field 'rlayAltitudeBar'", RelativeLayout.class);
        target.llayCacence = Utils.findRequiredViewAsType(source, R.id.llay_sport_detail_cadence, "field 'llayCacence'", LinearLayout.class);
        target.llayStride = Utils.findRequiredViewAsType(source, R.id.llay_sport_detail_stride, "field 'llayStride'", LinearLayout.class);
        target.calLayout = Utils.findRequiredViewAsType(source, R.id.cal_layout, "field 'calLayout'", LinearLayout.class);
        target.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
        target.speedLayout = Utils.findRequiredViewAsType(source, R.id.speed_layout, "field 'speedLayout'", LinearLayout.class);
        target.viewMiddle = Utils.findRequiredView(source, R.id.view_middle, "field 'viewMiddle'");
        view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
        target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
        btnLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.sportLeftCal = Utils.findRequiredViewAsType(source, R.id.sport_left_cal, "field 'sportLeftCal'", ImageView.class);
        target.sportLeftCalUnit = Utils.findRequiredViewAsType(source, R.id.sport_left_cal_unit, "field 'sportLeftCalUnit'", TextView.class);
        target.noGpsDataBitmap = Utils.findRequiredViewAsType(source, R.id.no_gps_data_bitmap, "field 'noGpsDataBitmap'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
        target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        ivCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_userIcon, "field 'ivUserIcon'", CircleImageView.class);
        target.tvValueAnaerobic = Utils.findRequiredViewAsType(source, R.id.heart_rate_zone_anaerobic_limit_value, "field 'tvValueAnaerobic'", TextView.class);
        target.progressAnaerobic = Utils.findRequiredViewAsType(source, R.id.heart_rate_zone_anaerobic_limit_progress, "field 'progressAnaerobic'", SportBaseBarView.class);
        target.tvValueEndurance = Utils.findRequiredViewAsType(source, R.id.heart_rate_zone_endurance_value, "field 'tvValueEndurance'", TextView.class);
        target.progressEndurance = Utils.findRequiredViewAsType(source, R.id.heart_rate_zone_endurance_progress, "field 'progressEndurance'", SportBaseBarView.class);
        target.tvValueCardiopulmonary = Utils.findRequiredViewAsType(source, R.id.heart_rate_zone_cardiopulmonary_value, "field 'tvValueCardiopulmonary'", TextView.class);
        target.progressCardiopulmonary = Utils.findRequiredViewAsType(source, R.id.heart_rate_zone_cardiopulmonary_progress, "field 'progressCardiopulmonary'", SportBaseBarView.class);
        target.tvValueFat = Utils.findRequiredViewAsType(source, R.id.heart_rate_zone_fat_burning_value, "field 'tvValueFat'", TextView.class);
        target.progressFat = Utils.findRequiredViewAsType(source, R.id.heart_rate_zone_fat_burning_progress, "field 'progressFat'", SportBaseBarView.class);
        target.tvValueRest = Utils.findRequiredViewAsType(source, R.id.heart_rate_zone_resting_value, "field 'tvValueRest'", TextView.class);
        target.progressRest = Utils.findRequiredViewAsType(source, R.id.heart_rate_zone_resting_progress, "field 'progressRest'", SportBaseBarView.class);
        target.progressAltitudeDown = Utils.findRequiredViewAsType(source, R.id.altitude_downgill_progress, "field 'progressAltitudeDown'", SportBaseBarView.class);
        target.progressAltitudeFlat = Utils.findRequiredViewAsType(source, R.id.altitude_flat_progress, "field 'progressAltitudeFlat'", SportBaseBarView.class);
        target.tvHeartHight = Utils.findRequiredViewAsType(source, R.id.tv_highest_heart_rate, "field 'tvHeartHight'", TextView.class);
        target.tvHeartLow = Utils.findRequiredViewAsType(source, R.id.tv_lowest_heart_rate, "field 'tvHeartLow'", TextView.class);
        target.dynamicHeartRateView = Utils.findRequiredViewAsType(source, R.id.daily_heart_rate_view, "field 'dynamicHeartRateView'", HealthHeartRateChart.class);
        target.tvPaceLineUnit = Utils.findRequiredViewAsType(source, R.id.tv_pace_line_unit, "field 'tvPaceLineUnit'", TextView.class);
        target.tvPaceTitle = Utils.findRequiredViewAsType(source, R.id.tv_pace_title, "field 'tvPaceTitle'", TextView.class);
        target.tvTimeTopText = Utils.findRequiredViewAsType(source, R.id.tv_time_top_text, "field 'tvTimeTopText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pace_km1, "field 'tvPaceKm1' and method 'onViewClicked'");
        target.tvPaceKm1 = Utils.castView(view, R.id.tv_pace_km1, "field 'tvPaceKm1'", TextView.class);
        tvPaceKm1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pace_km5, "field 'tvPaceKm5' and method 'onViewClicked'");
        target.tvPaceKm5 = Utils.castView(view, R.id.tv_pace_km5, "field 'tvPaceKm5'", TextView.class);
        tvPaceKm5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvPaceBarPace = Utils.findRequiredViewAsType(source, R.id.tv_pace_bar_pace, "field 'tvPaceBarPace'", TextView.class);
        target.tvPaceBarUnit = Utils.findRequiredViewAsType(source, R.id.per_km, "field 'tvPaceBarUnit'", TextView.class);
        target.layoutTotal = Utils.findRequiredViewAsType(source, R.id.layout_total, "field 'layoutTotal'", RelativeLayout.class);
        target.ivNoGpsDataDefault = Utils.findRequiredViewAsType(source, R.id.iv_noGpsDataDefault, "field 'ivNoGpsDataDefault'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.shareLogoBottomLayout = Utils.findRequiredViewAsType(source, R.id.share_logo_bottom_layout, "field 'shareLogoBottomLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlayTitle = null;
        target.userName = null;
        target.ivShare = null;
        target.content = null;
        target.ivBottom = null;
        target.tvSpeed = null;
        target.rlayMapView = null;
        target.mapContent = null;
        target.rlayLocatCuctom = null;
        target.layoutUerInfo = null;
        target.rvPaceBar = null;
        target.layoutContent = null;
        target.sportTotalStartTime = null;
        target.tvSportType = null;
        target.sportTotalCal = null;
        target.sportTotalTopUnit = null;
        target.sportTotalTime = null;
        target.sportTotalDistance = null;
        target.sportTotalSpeedUnit = null;
        target.sportTotalSpeed = null;
        target.llaySportDetailDetail = null;
        target.progressAltitudeUphill = null;
        target.tvAltitudeUphill = null;
        target.tvFastest = null;
        target.tvAltitudeDown = null;
        target.tvCadenceAverage = null;
        target.tvCadenceMax = null;
        target.tvStrideAverage = null;
        target.tvStrideMax = null;
        target.tvAltitudeUnit = null;
        target.tvStrideUnit = null;
        target.tvPaceMax = null;
        target.tvPaceAverage = null;
        target.tvTimeAltitudeUphill = null;
        target.tvTimeAltitudeDown = null;
        target.tvTimeAltitudeFlat = null;
        target.rlayBasic = null;
        target.llayPaceLine = null;
        target.rlayPaceBar = null;
        target.rlayHeartLine = null;
        target.rlayHeartBar = null;
        target.llayAltitudeLine = null;
        target.rlayAltitudeBar = null;
        target.llayCacence = null;
        target.llayStride = null;
        target.calLayout = null;
        target.timeLayout = null;
        target.speedLayout = null;
        target.viewMiddle = null;
        target.btnLocation = null;
        target.sportLeftCal = null;
        target.sportLeftCalUnit = null;
        target.noGpsDataBitmap = null;
        target.ivCamera = null;
        target.ivUserIcon = null;
        target.tvValueAnaerobic = null;
        target.progressAnaerobic = null;
        target.tvValueEndurance = null;
        target.progressEndurance = null;
        target.tvValueCardiopulmonary = null;
        target.progressCardiopulmonary = null;
        target.tvValueFat = null;
        target.progressFat = null;
        target.tvValueRest = null;
        target.progressRest = null;
        target.progressAltitudeDown = null;
        target.progressAltitudeFlat = null;
        target.tvHeartHight = null;
        target.tvHeartLow = null;
        target.dynamicHeartRateView = null;
        target.tvPaceLineUnit = null;
        target.tvPaceTitle = null;
        target.tvTimeTopText = null;
        target.tvPaceKm1 = null;
        target.tvPaceKm5 = null;
        target.tvPaceBarPace = null;
        target.tvPaceBarUnit = null;
        target.layoutTotal = null;
        target.ivNoGpsDataDefault = null;
        target.ivBack = null;
        target.shareLogoBottomLayout = null;

        btnLocationView.setOnClickListener(null);
        btnLocationView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        tvPaceKm1View.setOnClickListener(null);
        tvPaceKm1View = null;
        tvPaceKm5View.setOnClickListener(null);
        tvPaceKm5View = null;
        ivCameraView.setOnClickListener(null);
        ivCameraView = null;
    }
}
