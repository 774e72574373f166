/*
 * Runs the setup screen shown before an app-tracked GPS workout, where the user picks a sport and
 * an optional distance or time goal. Before that they see their own position on a Google map and
 * the figures of their latest workout of the chosen type. onCreate binds the views, sets defaults
 * in initView and checks the activity-recognition permission; onResume restarts location updates
 * and onPause stops them, so fixes arrive only while the screen is in front. Each fix moves a
 * single marker and the camera, and a main-thread Handler takes the stored record and fills the
 * record panel. Tapping start packs the current sport, goal type and goal value into a SportGoal
 * and hands it to StartAppGpsSportActivity.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.hitfitpro.main.sidepage.dialog.MessageDialog;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdetail.TrackStatsCalculator;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.GoalType;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.SportGoal;
import com.dorlebex.hitfitpro.main.sportdetail.coordinate.GeoCoordinate;
import com.dorlebex.hitfitpro.main.sportdetail.coordinate.WgsCoordinate;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class AppGpsSportSettingActivity extends BaseActivity implements LocationListener {

    /**
     * Labels for the setGoalValueText switch, which compares them directly against goalTypeValue.
     */
    public static final int DISTANCE = 0;
    public static final int TIME = 1;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tv_running)
    NormalTextView tvRunning;
    @BindView(R.id.tv_walking)
    NormalTextView tvWalking;
    @BindView(R.id.tv_biking)
    NormalTextView tvBiking;
    @BindView(R.id.tv_hiking)
    NormalTextView tvHiking;
    @BindView(R.id.tv_runindoor)
    NormalTextView tvRunIndoor;
    @BindView(R.id.tv_trailrun)
    NormalTextView tvTrailRun;

    @BindView(R.id.llay_sport_setting_run)
    RelativeLayout layoutRun;

    @BindView(R.id.view_running)
    View viewRunning;
    @BindView(R.id.view_walking)
    View viewWalking;
    @BindView(R.id.view_biking)
    View viewBiking;

    @BindView(R.id.tv_sport_setting_goal)
    TextView tvGoal;

    @BindView(R.id.tv_sport_setting_value)
    TextView tvGoalValue;

    @BindView(R.id.iv_sportType)
    ImageView ivSportType;

    @BindView(R.id.llay_goal_type)
    RelativeLayout layoutGoalType;

    @BindView(R.id.tv_goal_type_basic)
    TextView tvTypeBasic;
    @BindView(R.id.tv_goal_type_distance)
    TextView tvTypeDistance;
    @BindView(R.id.tv_goal_type_time)
    TextView tvTypeTime;

    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_firstIcon)
    ImageView ivFirstIcon;
    @BindView(R.id.tv_firstValue)
    NormalTextView tvFirstValue;
    @BindView(R.id.tv_firstUnit)
    NormalTextView tvFirstUnit;
    @BindView(R.id.iv_gspPage)
    ImageView ivGspPage;
    @BindView(R.id.iv_setGoal)
    ImageView ivSetGoal;
    @BindView(R.id.tv_mainValue)
    NormalTextView tvMainValue;
    @BindView(R.id.tv_mainUnit)
    NormalTextView tvMainUnit;
    @BindView(R.id.rlay_record)
    RelativeLayout rlayRecord;
    @BindView(R.id.iv_secondIcon)
    ImageView ivSecondIcon;
    @BindView(R.id.tv_secondValue)
    NormalTextView tvSecondValue;
    @BindView(R.id.tv_secondUnit)
    NormalTextView tvSecondUnit;
    @BindView(R.id.rlay_detailed)
    RelativeLayout rlayDetailed;
    @BindView(R.id.iv_thirdIcon)
    ImageView ivThirdIcon;
    @BindView(R.id.tv_thirdValue)
    NormalTextView tvThirdValue;
    @BindView(R.id.tv_thirdUnit)
    NormalTextView tvThirdUnit;
    @BindView(R.id.iv_sport_setting_indoor)
    ImageView ivIndoor;
    @BindView(R.id.iv_sport_setting_outdoor)
    ImageView ivOutdoor;
    @BindView(R.id.rlay_start)
    RelativeLayout rlayStart;
    @BindView(R.id.rlay_setGoal)
    RelativeLayout rlaySetGoal;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.iv_location)
    ImageView ivLocation;

    /**
     * Distance goal in metres (divided by 1000 for kilometres when displayed or sent); starts at
     * 5000 and is capped at 99990 by setGoalValueText.
     */
    int distanceGoal;
    /**
     * Time goal, multiplied by 60 when the SportGoal is built; starts at 30 and is capped at 5979
     * by setGoalValueText.
     */
    int timeGoal;
    SportRecord sportRecord;
    /**
     * Bound to the main looper, so work posted from any thread touches the views on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // Message 1001 carries the latest SportRecord of the chosen type; it is kept
                    // in sportRecord and shown in the record panel.
                    SportRecord record = (SportRecord) msg.obj;
                    sportRecord = record;
                    updateRecordViews(record);
                    break;

                case 1011:
                    // Message 1011 carries a radius as a Double; the derived zoom only affects
                    // later camera moves, not the current one.
                    double radius = (Double) msg.obj;
                    zoomLevel = TrackStatsCalculator.getInstance().zoomLevel(radius);
                    break;

            }
        }
    };
    private GoogleMap map;
    MessageDialog permissionDialog;
    /**
     * sportType drives the tab indicators and colours, while sportTypeValue is the int sent to the
     * database query and the goal; the click handlers keep them in step for walk, bike and run,
     * but the indoor and outdoor buttons change only sportTypeValue.
     */
    SportType sportType = SportType.RUN;
    private int sportTypeValue = sportType.value();
    private int goalTypeValue = 0;
    SupportMapFragment mapFragment;
    LocationManager locationManager;

    private LatLng currentLatLng;
    Marker currentMarker;

    /**
     * Resource id of the highlighted sport tab; tab clicks compare against it so that a repeated
     * tap on the same tab does not redraw the tabs.
     */
    int selectedTabId = 0;

    /**
     * Zoom used by every camera move here; it stays 15 until a 1011 message replaces it.
     */
    private int zoomLevel = 15;

    private List<LatLng> pathPoints = new ArrayList<>();

    /**
     * Prefers the latest fix; if there is none yet, it falls back to the first path point. It does
     * nothing before the map callback has set map, so a fix that arrives earlier is shown again by
     * onMapReady.
     */
    private void moveToCurrentLocation() {
        if (map == null) return;
        if (currentLatLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel));
        } else if (pathPoints != null && pathPoints.size() > 0) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(pathPoints.get(0), zoomLevel));
        }
    }

    private void startLocationUpdates() {
        // locationManager is set before the permission check, so onPause can always call
        // removeUpdates, even when no request was made.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setAltitudeRequired(false);//无海拔要求
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setBearingRequired(false); //无方位要求
        // Passing true restricts the choice to enabled providers; null means none fits, and no
        // updates are requested then.
        String best = locationManager.getBestProvider(criteria, true);
        //无定位权限时不请求更新
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (best == null) {
            return;
        }
        // Asks for a fix at most every 1000 ms and only after a move of at least 2 m; callbacks
        // arrive in onLocationChanged.
        locationManager.requestLocationUpdates(best, 1000, 2, this);


    }

    /**
     * Must run after ButterKnife.bind, since it writes to bound views right away.
     */
    private void initView() {
        tvTitle.setText(getString(R.string.gpsSport_starteExercising));
        tvSetup.setVisibility(View.GONE);
        // Defaults are the basic (no goal) type and the run tab, with a 5000 m distance goal and a
        // time goal of 30 ready for when a goal type is picked.
        goalTypeValue = GoalType.BASIC.value();

        // 设置运跑作为默认
        selectedTabId = R.id.tv_running;
        updateSportTabs(SportType.RUN);

        distanceGoal = 5000;
        timeGoal = 30;

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        if (mapFragment != null) {
            // The map loads asynchronously, so everything that needs it (marker, camera, location
            // permission prompt, latest record) runs in this callback.
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    map = googleMap;
                    map.setIndoorEnabled(true);
                    // A fix can arrive before the map is ready; in that case updateMarker could
                    // not place the marker earlier, so it is placed here.
                    if (currentLatLng != null) {
                        updateMarker(currentLatLng);
                        moveToCurrentLocation();
                    }

                    if (ContextCompat.checkSelfPermission(AppGpsSportSettingActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Requested with code 10001; onRequestPermissionsResult matches only code
                        // 1, so granting here takes effect through the next startLocationUpdates
                        // call on resume.
                        ActivityCompat.requestPermissions(AppGpsSportSettingActivity.this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 10001);
                    }


                    // 500 ms after the map becomes ready, the latest sport of the chosen type
                    // fills the record panel through message 1001.
                    handler.postDelayed(() -> {
                        SportRecord latest = DataManager.getInstance().getLatestSportOfType(sportTypeValue);
                        if (latest != null) {
                            handler.sendMessage(Message.obtain(handler, 1001, latest));
                        }
                    }, 500);
                }
            });

        }
        // A guard against the -1 value, resetting both the int and the enum to run so they agree.
        if(sportTypeValue == -1){
            sportTypeValue = SportType.RUN.value();
            sportType = SportType.RUN;
        }
        Log.d("dorlebex_gps_new","_sport set");
        Log.d("dorlebex_gps_new","sport type\t" + sportTypeValue);
        Log.d("dorlebex_gps_new","goal type\t" + goalTypeValue);
        Log.d("dorlebex_gps_new","_");
    }

    /**
     * Returns the goal area to its starting look: the "set goal" entry shows, the value text and
     * the type row hide, and the goal is basic again with both values back at their defaults.
     */
    private void resetGoal(){
        tvGoal.setVisibility(View.VISIBLE);
        tvGoalValue.setVisibility(View.GONE);
        layoutGoalType.setVisibility(View.GONE);
        distanceGoal = 5000;
        timeGoal = 30;
        goalTypeValue = GoalType.BASIC.value();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 is the request code used when opening GpsSportGoalAct; the returned value goes into
        // distanceGoal or timeGoal depending on the returned goal type, and the other value stays
        // as it was.
        switch (requestCode) {
            case 1001:
                if (data != null) {
                    sportTypeValue = data.getIntExtra("GPS_SPORT_SPORT_TYPE", SportType.RUN.value());
                    // A result without a goal type is treated as a distance goal.
                    goalTypeValue = data.getIntExtra("GPS_SPORT_GOAL_TYPE", GoalType.DISTANCE.value());
                    data.getStringExtra("GPS_SPORT_GOAL_VALUE_STRING");
                    if(goalTypeValue == GoalType.DISTANCE.value()){
                        distanceGoal = data.getIntExtra("GPS_SPORT_GOAL_VALUE", 5000);
                    }else{
                        timeGoal = data.getIntExtra("GPS_SPORT_GOAL_VALUE", 30);
                    }
                    setGoalValueText();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_gps_sport_setting);
        ButterKnife.bind(this);

        initView();

        checkActivityPermission();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The raw fix is passed through toGcjIfInChina before it is stored, and the marker and
        // camera use the converted coordinates.
        WgsCoordinate wgsCoordinate = new WgsCoordinate(location.getLatitude(), location.getLongitude());
        GeoCoordinate coordinate = wgsCoordinate.toGcjIfInChina();
        currentLatLng = new LatLng(coordinate.getLatitude(), coordinate.getLongitude());
        updateMarker(currentLatLng);
        moveToCurrentLocation();
    }

    @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
    @Override public void onProviderEnabled(String provider) {}
    @Override public void onProviderDisabled(String provider) {}

    @Override
    protected void onPause() {
        super.onPause();
        if (locationManager != null) {
            // Paired with startLocationUpdates in onResume, so updates stop while the screen is
            // hidden and a new request is made on each return.
            locationManager.removeUpdates(this);
        }
    }

    // 处理权限申请回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Only code 1, the activity-recognition request from checkActivityPermission, is
            // matched here.
            case 1: {
                // 如果请求被取消，这些数组将是空的。
                for (int i = 0; i < permissions.length; ++i) {
                    int result = grantResults[i];
                }

            }
        }
    }

    /**
     * 生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the tab state kept in sportType, for example after a return from the goal or
        // workout screens.
        updateSportTabs(sportType);

        startLocationUpdates();
    }

    /**
     * ButterKnife sends a click on each listed view to this method, which branches on
     * view.getId(); a click on a listed view with no matching case does nothing.
     */
    @OnClick({2131296699, 2131296836, 2131297979, 2131297840, 2131297948, 2131297839, 2131297745, 2131297633,
            2131297264, 2131296755, 2131297280, 2131297249, 2131297192, 2131297895, 2131297897, 2131296837, 2131296838,
            2131296960, 2131297896, 2131297727, 2131297728, 2131297729, 2131296776})
    public void onViewClicked(View view) {
        int textColorSelectedId = getResources().getColor(R.color.tabTextSelected);
        int textColorNotSelectedId = getResources().getColor(R.color.tabTextNotSelected);
        Intent intent;
        switch (view.getId()) {
            // Builds the goal from the current state. For example, distanceGoal 5000 gives 5.0001
            // km for a metric user, or 5.0001 × 1.609 ≈ 8.045 otherwise; a time goal of 30 becomes
            // 1800.
            case R.id.tv_sport_setting_start:

                float distance;
                if (DataManager.getInstance().getCurrentUser().getMetric()) {
                    // The added 0.0001 keeps the float a little above the exact figure, so later
                    // rounding down does not drop a hundredth.
                    distance = (float) distanceGoal / 1000 + 0.0001f;
                }else{
                    distance = ((float) distanceGoal / 1000 + 0.0001f) * 1.609f;
                }

                SportGoal goal;
                // The goal type is passed as goalTypeValue + 1; the boolean is true only in the
                // basic branch, which still carries the distance value.
                if (goalTypeValue == GoalType.DISTANCE.value()) {
                    goal = new SportGoal(sportTypeValue, false, goalTypeValue + 1, distance);

                } else if(goalTypeValue == GoalType.TIME.value()){
                    goal = new SportGoal(sportTypeValue, false, goalTypeValue + 1, timeGoal * 60);

                }else {
                    goal = new SportGoal(sportTypeValue, true, goalTypeValue + 1, distance);

                }

                intent = new Intent(this, StartAppGpsSportActivity.class);
                intent.putExtra("data", goal);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            // The walk, bike and run cases all set the sport, return to the basic goal and reset
            // the goal area; the tab redraw is skipped when the tapped tab is already selected.
            case R.id.tv_walking:
                sportTypeValue = SportType.WALK.value();
                goalTypeValue = GoalType.BASIC.value();

                if (selectedTabId != R.id.tv_walking) {
                    updateSportTabs(SportType.WALK);
                    selectedTabId = R.id.tv_walking;
                }
                // Runs after updateSportTabs and changes its GONE to INVISIBLE, so the run options
                // keep their space in the layout.
                layoutRun.setVisibility(View.INVISIBLE);
                resetGoal();
                break;

            case R.id.tv_biking:
                sportTypeValue = SportType.BIKE.value();
                goalTypeValue = GoalType.BASIC.value();

                if (selectedTabId != R.id.tv_biking) {
                    updateSportTabs(SportType.BIKE);
                    selectedTabId = R.id.tv_biking;
                }
                layoutRun.setVisibility(View.INVISIBLE);
                resetGoal();
                break;

            case R.id.tv_running:
                sportTypeValue = SportType.RUN.value();
                goalTypeValue = GoalType.BASIC.value();

                if (selectedTabId != R.id.tv_running) {
                    updateSportTabs(SportType.RUN);
                    selectedTabId = R.id.tv_running;
                }
                layoutRun.setVisibility(View.VISIBLE);
                resetGoal();

                break;

            // Tapping the "set goal" entry makes distance the default goal type: the type row
            // shows with distance highlighted, and the value text shows the current distance goal.
            case R.id.tv_sport_setting_goal:
                goalTypeValue = GoalType.DISTANCE.value();
                tvTypeBasic.setTextColor(textColorNotSelectedId);
                tvTypeDistance.setTextColor(textColorSelectedId);
                tvTypeTime.setTextColor(textColorNotSelectedId);
                tvGoal.setVisibility(View.GONE);
                tvGoalValue.setVisibility(View.VISIBLE);
                layoutGoalType.setVisibility(View.VISIBLE);

                setGoalValueText();
                break;

            // Opens the goal editor with the current sport, goal type and value; its result
            // returns through onActivityResult with code 1001.
            case R.id.tv_sport_setting_value:
                intent = new Intent(this, GpsSportGoalAct.class);
                intent.putExtra("GPS_SPORT_SPORT_TYPE", sportTypeValue);
                intent.putExtra("GPS_SPORT_GOAL_TYPE", goalTypeValue);
                intent.putExtra("GPS_SPORT_GOAL_VALUE", getGoalValue(goalTypeValue));
                intent.putExtra("GPS_SPORT_GOAL_VALUE_STRING", String.valueOf(getGoalValue(goalTypeValue)));
                startActivityForResult(intent, 1001);

                break;
            // Switching back to basic only hides the goal views; distanceGoal and timeGoal keep
            // their values for a later switch to distance or time.
            case R.id.tv_goal_type_basic:
                goalTypeValue = GoalType.BASIC.value();
                tvTypeBasic.setTextColor(textColorSelectedId);
                tvTypeDistance.setTextColor(textColorNotSelectedId);
                tvTypeTime.setTextColor(textColorNotSelectedId);
                tvGoalValue.setVisibility(View.GONE);
                tvGoal.setVisibility(View.VISIBLE);
                layoutGoalType.setVisibility(View.GONE);

                break;
            case R.id.tv_goal_type_distance:
                goalTypeValue = GoalType.DISTANCE.value();
                tvTypeBasic.setTextColor(textColorNotSelectedId);
                tvTypeDistance.setTextColor(textColorSelectedId);
                tvTypeTime.setTextColor(textColorNotSelectedId);
                tvGoalValue.setVisibility(View.VISIBLE);

                setGoalValueText();

                break;
            case R.id.tv_goal_type_time:
                goalTypeValue = GoalType.TIME.value();
                tvTypeBasic.setTextColor(textColorNotSelectedId);
                tvTypeDistance.setTextColor(textColorNotSelectedId);
                tvTypeTime.setTextColor(textColorSelectedId);
                tvGoalValue.setVisibility(View.VISIBLE);

                setGoalValueText();

                break;

            // The outdoor and indoor buttons swap highlighted icons and set sportTypeValue to run
            // or indoor run; sportType and the tabs do not change.
            case R.id.iv_sport_setting_outdoor:
                sportTypeValue = SportType.RUN.value();
                goalTypeValue = GoalType.BASIC.value();
                ivOutdoor.setImageDrawable(getResources().getDrawable(R.drawable.gps_run_btn_highlight));
                ivIndoor.setImageDrawable(getResources().getDrawable(R.drawable.icon_runindoor));
                resetGoal();
                break;
            case R.id.iv_sport_setting_indoor:
                sportTypeValue = SportType.RUNINDOOR.value();
                goalTypeValue = GoalType.BASIC.value();
                ivOutdoor.setImageDrawable(getResources().getDrawable(R.drawable.icon_run));
                ivIndoor.setImageDrawable(getResources().getDrawable(R.drawable.gps_indoor_btn_highlight));
                resetGoal();
                break;

            case R.id.iv_location:
                moveToCurrentLocation();
                break;

            default:
                break;
        }
    }

    /**
     * Draws the current goal into tvGoalValue and caps it first, so the stored value never exceeds
     * what is shown. Goal type -1 resets the goal area instead.
     */
    public void setGoalValueText() {
        switch (goalTypeValue) {

            case -1://none
                resetGoal();
                break;

            case DISTANCE: {
                Log.d("dorlebex_gps_goal","distance\t" + distanceGoal);

                if(distanceGoal > 99990){
                    distanceGoal = 99990;
                }

                // The 0.1 m added before dividing keeps ROUND_DOWN from falling to the previous
                // hundredth when the float is a hair low. For 5000 the input is 5.0001, and a
                // four-character result such as 5.00 gets a leading zero to become 05.00; 12500
                // gives 12.50, which is left as it is.
                String formattedValue = FormatUtil.formatWithRounding(2,
                        (float) (distanceGoal + 0.1f) / 1000, RoundingMode2.ROUND_DOWN,
                        PrefKeys.decimalFormat);
                if(formattedValue.length() <= 4){
                    formattedValue = "0" + formattedValue;
                }

                tvGoalValue.setText(formattedValue);

            }

            break;
            case TIME:
                Log.d("dorlebex_gps_goal","time\t" + timeGoal);
                // Values of 5979 and above are stored back as 5979 before formatting, so later
                // sends use the capped value too.
                if(timeGoal >= 5979){
                    timeGoal = 5979;
                }
                Log.d("dorlebex_gps_goal","time\t" + timeGoal);
                tvGoalValue.setText(DateUtils.formatClock(timeGoal));
                break;
            default:
                break;
        }
    }

    /**
     * Any type other than distance returns timeGoal, including basic.
     */
    private int getGoalValue(int type) {
        int rst;
        if (type == GoalType.DISTANCE.value()) {
            rst = distanceGoal;
        } else {
            rst = timeGoal;
        }
        return rst;
    }

    /**
     * Stores the type in sportType, then shows the indicator under the matching tab. The run
     * options layout is visible only for run. Types other than walk, run and bike leave the
     * indicators and layout as they were, but still recolour the tab text.
     */
    private void updateSportTabs(SportType type) {
        sportType = type;

        switch (type) {
            case WALK:
                viewWalking.setVisibility(View.VISIBLE);
                viewRunning.setVisibility(View.INVISIBLE);
                viewBiking.setVisibility(View.INVISIBLE);
                layoutRun.setVisibility(View.GONE);
                break;

            case RUN:
                viewWalking.setVisibility(View.INVISIBLE);
                viewRunning.setVisibility(View.VISIBLE);
                viewBiking.setVisibility(View.INVISIBLE);
                layoutRun.setVisibility(View.VISIBLE);
                break;

            case BIKE:
                viewWalking.setVisibility(View.INVISIBLE);
                viewRunning.setVisibility(View.INVISIBLE);
                viewBiking.setVisibility(View.VISIBLE);
                layoutRun.setVisibility(View.GONE);
                break;

            default:
                break;
        }

        updateSportTabColors(type);
    }

    private void updateRecordViews(SportRecord record) {
        // Reads the stored sport type as an enum ordinal, so the stored int must be a valid index
        // into SportType.values(); any other value throws.
        SportType type = SportType.values()[record.getSportType()];
        Log.d("dorlebex0727","updateUI\t" + type);

        // Walk and hike put the step count in the main slot and the converted distance, rounded to
        // two places or 0.0, in the third. Every other type puts the distance, rounded down to two
        // places, in the main slot and the average pace in the third.
        switch (type) {
            case WALK:
            case HIKE: {
                Log.d("dorlebex0727","updateUI\t" + String.valueOf(record.getTotalSteps()));
                tvMainValue.setText(String.valueOf(record.getTotalSteps()));

                tvThirdValue.setText(String.valueOf(
                        FormatUtil.roundOrDefault(UnitConverter.convertUnit(record.getTotalDistance() / 1000f, 6), 2, 0.0d)));

                break;
            }

            default:
                Log.d("dorlebex0727","updateUI\t" +
                        FormatUtil.formatWithRounding(2,
                        UnitConverter.convertUnit(record.getTotalDistance() / 1000f, 6),
                       RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));

                tvMainValue.setText(FormatUtil.formatWithRounding(2,
                        UnitConverter.convertUnit(record.getTotalDistance() / 1000f, 6),
                        RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat)
                );

                tvThirdValue.setText(
                        DateUtils.formatMinutesQuoted(UnitConverter.fromDisplayDistance(record.getAvgPace())));

                break;
        }


        // Calories are cast to int, so a fraction such as 123.9 is shown as 123.
        tvFirstValue.setText(String.valueOf((int) record.getTotalCalorie()));
        tvSecondValue.setText(DateUtils.formatDurationSeconds(record.getSportTime()));

    }

    /**
     * The tab whose type matches is shown in white and all the others in grey, so exactly one of
     * the six tabs is white when type is one of them.
     */
    void updateSportTabColors(SportType type) {
        tvWalking.setTextColor(type == SportType.WALK ? getResources().getColor(R.color.mainWhite) :
                getResources().getColor(R.color.mainGray));
        tvRunning.setTextColor(type == SportType.RUN ? getResources().getColor(R.color.mainWhite) :
                getResources().getColor(R.color.mainGray));
        tvBiking.setTextColor(type == SportType.BIKE ? getResources().getColor(R.color.mainWhite) :
                getResources().getColor(R.color.mainGray));
        tvHiking.setTextColor(type == SportType.HIKE ? getResources().getColor(R.color.mainWhite) :
                getResources().getColor(R.color.mainGray));
        tvRunIndoor.setTextColor(type == SportType.RUNINDOOR ? getResources().getColor(R.color.mainWhite) :
                getResources().getColor(R.color.mainGray));
        tvTrailRun.setTextColor(type == SportType.TRAILRUN ? getResources().getColor(R.color.mainWhite) :
                getResources().getColor(R.color.mainGray));
    }

    /**
     * 地图
     */
    private void updateMarker(LatLng latLng) {
        // Removes the old marker only once the map exists, then adds a new red-dot marker centred
        // on the point. It is positioned at currentLatLng, which both callers also pass as the
        // argument. The try block also catches the failure when map is still null, in which case
        // no marker is added.
        if (currentMarker != null) {
            if (map != null)
                currentMarker.remove();
        }
        try {
            MarkerOptions options = new com.google.android.gms.maps.model.MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromBitmap(TrackStatsCalculator.drawableToBitmap(getDrawable(R.drawable.gps_red_dot))));
            options.title("GPS");
            options.position(currentLatLng);
            options.anchor(0.5f, 0.5f);
            currentMarker = map.addMarker(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 检查是否有权限“身体活动”权限，没有就弹窗提示用户开启
    private void checkActivityPermission() {
        Log.v("YHF_TEST", "checkPermissionByActivity");
        // The activity recognition check runs only on SDK 29 and above, and the permission is
        // named by its string.
        if (Build.VERSION.SDK_INT >= 29) {

            if (ContextCompat.checkSelfPermission(this, "android.permission.ACTIVITY_RECOGNITION") !=
                    PackageManager.PERMISSION_GRANTED) {

                // The user has already declined before, so the app shows its own dialog instead of
                // the system prompt; its confirm button opens the system settings screen. The
                // dialog is created once and reused on later calls.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACTIVITY_RECOGNITION")) {
                    if (permissionDialog == null) {
                        permissionDialog = new MessageDialog(this);
                    }

                    permissionDialog.setMessage(getString(R.string.step_count_request));
                    permissionDialog.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            permissionDialog.dismiss();
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });

                    permissionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.d("dorlebex0723", "cancel");
                        }
                    });

                    permissionDialog.show();

                } else {
                    // First request, or no rationale needed: the system prompt is shown with
                    // request code 1, and its answer arrives in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACTIVITY_RECOGNITION"}, 1);
                    Log.d("tempcan", "[权限]ACTIVITY_RECOGNITION 未彻底拒绝拒绝，请求用户同意");
                }
            }
        }
    }

}
