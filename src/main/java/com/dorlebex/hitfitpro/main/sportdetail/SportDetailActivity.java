/*
 * Shows one recorded sport session. onCreate only binds views; onStart reads the SportRecord from
 * the intent, fills the summary and chart sections from the SportData singleton, and starts worker
 * threads that hand the user, track points, location, zoom and stored track summary back through
 * the main-thread handler as numbered messages. Those messages drive the map, which is loaded 500
 * ms later, and the position of the content panel that the user drags over it. dispatchTouchEvent,
 * moveLayoutByDelta and handleMapData all move the panel within the shared layoutY, minLayoutY and
 * maxLayoutY bounds. Sharing either captures the map or the no-GPS placeholder, composes short and
 * long images into the cache and opens ShareSportActivity on message 10003, or sends the record
 * through StravaClient or GoogleFitSync.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.common.widget.userinfo.ImagePickHelper;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.model.TrackData;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.main.sidepage.dialog.ShareOptionsDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.ShareOptionsListener;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdetail.ui.HealthHeartRateChart;
import com.dorlebex.hitfitpro.main.sportdetail.ui.LoadingDialog;
import com.dorlebex.hitfitpro.main.sportdetail.ui.ShadowLinearLayout;
import com.dorlebex.hitfitpro.main.sportdetail.ui.SportBaseBarView;
import com.dorlebex.hitfitpro.main.sportdetail.ui.SportData;
import com.dorlebex.hitfitpro.main.sportdetail.ui.SportDetailView;
import com.dorlebex.hitfitpro.share.GoogleFitSync;
import com.dorlebex.hitfitpro.share.StravaClient;
import com.dorlebex.hitfitpro.share.SyncCallback;
import com.dorlebex.igetfit.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The onClick and onCallBack overrides have empty bodies; of the three listener interfaces, only
 * PopupWindow.OnDismissListener (onDismiss) does any work here.
 */
public class SportDetailActivity extends BaseActivity implements SpeedAltitudeChart.OnCallBackListener, View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Message codes that StravaClient.uploadActivity reports through the handler; code 3 (upload
     * failure) is handled by its literal value in handleMessage.
     */
    public final static int UPLOAD_SUCCESS = 1;
    /**
     * Only logged when it arrives; the screen shows nothing for it.
     */
    public final static int UPLOAD_FIT_FLIT = 4;
    public final static int UPLOAD_STRAVA_UNAUTHORIZED_EXCEPTION = 0x6;
    public final static int UPLOAD_STRAVA_API_EXCEPTION = 0x7;
    /**
     * Set by message 1010; moveCameraToTrack centers on it in preference to the first track point.
     */
    private LatLng currentLatLng;
    /**
     * Replaced wholesale by the list in message 1009. Its size gates the map buttons, map drawing,
     * and the share menu, which needs more than 3 points.
     */
    private List<LatLng> trackPoints = new ArrayList<LatLng>();

    /**
     * Written by the loadSportSummary worker thread and read in the 10086 handler case, where its
     * type overrides mapType.
     */
    TrackData sportSummary;

    /**
     * Request codes: a granted REQUEST_PERMISSION opens the album with REQUEST_IMAGE_CAPTURE, and
     * a granted PERMISSION_WRITE opens the camera with REQUEST_IMAGE_CROP.
     */
    private final static int REQUEST_IMAGE_CAPTURE = 160;
    private final static int REQUEST_IMAGE_CROP = 161;
    private final static int REQUEST_PERMISSION = 1024;

    /**
     * Obtained or cleared on ACTION_DOWN and recycled on ACTION_UP or ACTION_CANCEL, so at most
     * one tracker is held at a time.
     */
    private VelocityTracker velocityTracker = null;
    private final static int PERMISSION_WRITE = 1025;
    /**
     * Holds the most recent image captured for sharing, either the map snapshot or the no-GPS
     * placeholder view.
     */
    private Bitmap shareBitmap = null;
    /**
     * Cache-directory JPEG whose name carries the timestamp from when the activity object was
     * built; the PERMISSION_WRITE flow hands it to the camera as the output file.
     */
    private File tempImageFile = new File(HitFitApplication.getInstance().getCacheDir().getPath() + "/" + "IMG_" + System.currentTimeMillis() + ".jpg");

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Stays 0 when the platform does not define the dimension.
        int result = 0;
        // Looks the platform dimension up by name; getIdentifier returns 0 when it is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns the navigation bar height in pixels when the platform defines
     * config_showNavigationBar, and 0 when that resource id is not found.
     */
    public int getNavi3ButtonHeight() {
        //虚拟按键的高度
        int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (rid != 0) {
            int resourceId3 = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");

            return context.getResources().getDimensionPixelSize(resourceId3);
        } else {
            return 0;
        }
    }

    /**
     * Starts CustomCropImgActivity with the output width, height and file path in a bundle under
     * PrefKeys keys; the answer comes back to onActivityResult with requestCode.
     */
    public void goToCrop(File savePath, int outPutX, int outPutY, int requestCode) {
        Intent start = new Intent(this,CustomCropImgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(PrefKeys.cropHeight,outPutY);
        bundle.putInt(PrefKeys.cropWidth,outPutX);
        bundle.putString(PrefKeys.cropFile,savePath.toString());
        start.putExtras(bundle);
        startActivityForResult(start,requestCode);
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED; the camera flow shows a toast instead
     * of opening when this is false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Only inflates and binds views; the record, charts and map are set up in onStart, so the
     * bound fields are ready before onStart uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_detail);
        ButterKnife.bind(this);
    }

    /**
     * When the popup closes, layoutTotal is brought back with the enter animation.
     */
    @Override
    public void onDismiss() {
        animateLayoutTotal(true);
    }

    private Animation layoutAnimation = null;

    /**
     * Visibility is changed right after the animation starts; on exit the view is INVISIBLE rather
     * than GONE, so it keeps its space in the layout.
     */
    private void animateLayoutTotal(boolean isEnter) {
        if (isEnter) {
            layoutAnimation = AnimationUtils.loadAnimation(context, R.anim.pop_enter_anim);
            layoutTotal.startAnimation(layoutAnimation);
            layoutTotal.setVisibility(View.VISIBLE);
        } else {
            layoutAnimation = AnimationUtils.loadAnimation(context, R.anim.pop_exit_anim);
            layoutTotal.startAnimation(layoutAnimation);
            layoutTotal.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the map-location button, back, share, the map toggle and the two pace-distance tabs.
     */
    @OnClick({R.id.btn_location, R.id.iv_back, R.id.iv_share, R.id.tv_pace_km1, R.id.tv_pace_km5, R.id.iv_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_location:
                moveCameraToTrack();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_camera:
                // Toggles map tiles off (MAP_TYPE_NONE) and on (NORMAL); the drawn track stays
                // either way. mapType mirrors the same values 2 and 1 that updateMapMode uses.
                if (isMapVisible) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                    mapType = 2;
                    ivCamera.setImageDrawable(getDrawable(R.drawable.gps_bth_show));
                    isMapVisible = false;
                } else {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mapType = 1;
                    ivCamera.setImageDrawable(getDrawable(R.drawable.gps_bth_hide));
                    isMapVisible = true;
                }

                break;
            case R.id.iv_share:
                // While the tip popup is showing, a share tap only shows the not-confirmed
                // message.
                if (tipPopup != null && tipPopup.isShowing()) {
                    showTipDialog(getString(R.string.gpsReport_notConfirmed));
                } else {
                    SportType.valueOf(sportRecord.getSportType());
                    // The option menu (Google Fit, Strava, image) appears only when feature 1008
                    // is enabled or the record came from the phone, and the track has more than 3
                    // points; otherwise image sharing starts directly.
                    if ((featureChecker.isFeatureEnabled(1008) || sportRecord.getDeviceId().equals("PHONE")) && trackPoints.size() > 3) {
                        showShareOptions();
                    } else {
                        Log.d("fitlog1", "onViewClicked: 1");
                        startShare();
                    }
                }
                break;
            case R.id.tv_pace_km1:
                switchPaceDistance(true);
                break;
            case R.id.tv_pace_km5:
                switchPaceDistance(false);
                break;
        }
    }

    /**
     * Shows the location controls only when asked and a track exists and Play services are
     * available; every other case hides them with GONE.
     */
    public void setLocatCuttomVisibility(boolean isShow) {
        if (isShow && trackPoints.size() != 0 && isGooglePlayServiceAvailable()) {
            rlayLocatCuctom.setVisibility(View.VISIBLE);
        } else {
            rlayLocatCuctom.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the pace bar adapter with either one-unit or five-unit splits, in km or miles by the
     * user's isMetric flag. The factor is the distance in the last, partial split as thousandths
     * of that split: metric 1 km with 5300 m and 6 entries gives 5300 - 5000 = 300.
     */
    private void switchPaceDistance(boolean is1km) {
        if (is1km) {
            tvPaceKm1.setTextColor(getResources().getColor(R.color.mainWhite));
            tvPaceKm5.setTextColor(getResources().getColor(R.color.mainGray));
            // The unit choice here comes from the current user's isMetric, read from DataManager.
            if (DataManager.getInstance().getCurrentUser().isMetric()) {
                // The total time is the longest split in the list, found by findMaxTime.
                paceAdapter.setTotalTime(new Long(findMaxTime(sportData.getKmTimes())));
                paceAdapter.setTimeList(sportData.getKmTimes());
                paceAdapter.setPaceList(sportData.getKmPaces());
                paceAdapter.setFactor(sportRecord.getTotalDistance() - (sportData.getKmTimes().size() - 1) * 1000);

            } else {
                paceAdapter.setTotalTime(new Long(findMaxTime(sportData.getMileTimes())));
                paceAdapter.setTimeList(sportData.getMileTimes());
                paceAdapter.setPaceList(sportData.getMilePaces());
                // Imperial example with paceFactor 1.609: 5000 m and 4 mile entries gives (5000 -
                // 3 * 1609) / 1.609 ≈ 107.5 thousandths of a mile.
                paceAdapter.setFactor((sportRecord.getTotalDistance() - (sportData.getMileTimes().size() - 1) * 1000 * paceFactor) / paceFactor);

            }
        } else {
            tvPaceKm1.setTextColor(getResources().getColor(R.color.mainGray));
            tvPaceKm5.setTextColor(getResources().getColor(R.color.mainWhite));
            if (DataManager.getInstance().getCurrentUser().isMetric()) {
                paceAdapter.setTotalTime(new Long(findMaxTime(sportData.getFiveKmTimes())));
                paceAdapter.setTimeList(sportData.getFiveKmTimes());
                paceAdapter.setPaceList(sportData.getFiveKmPaces());
                // Example for 5 km splits: 12300 m and 3 entries gives (12300 - 10000) / 5 = 460,
                // which is 2300 m of the last 5000 m block.
                paceAdapter.setFactor((sportRecord.getTotalDistance() - (sportData.getFiveKmTimes().size() - 1) * 1000 * paceFactor * 5) / (paceFactor * 5));

            } else {
                paceAdapter.setTotalTime(new Long(findMaxTime(sportData.getFiveMileTimes())));
                paceAdapter.setTimeList(sportData.getFiveMileTimes());
                paceAdapter.setPaceList(sportData.getFiveMilePaces());
                paceAdapter.setFactor((sportRecord.getTotalDistance() - (sportData.getFiveMileTimes().size() - 1) * 1000 * paceFactor * 5) / (paceFactor * 5));
            }

        }

        // Only logs the split times that were just set.
        for (long time : paceAdapter.getTimeList()) {
            Log.d("fitlog_progress", time + "");
        }
    }

    /**
     * Turns seconds into hours, minutes and seconds, each passed through DateUtils.zeroPadValue.
     * For example, 3725 gives 1, 2 and 5; hours are not wrapped at 24.
     */
    private String formatDuration(long duration) {
        int hrs = (int) (duration / 3600);
        int mins = (int) ((duration % 3600) / 60);
        int secs = (int) (duration % 60);

        String xhrs = DateUtils.zeroPadValue(hrs);
        String xmins = DateUtils.zeroPadValue(mins);
        String xsecs = DateUtils.zeroPadValue(secs);

        String result = xhrs + ":" + xmins + ":" + xsecs;

        return result;
    }

    /**
     * Resting Y of the content panel; moves change it only on release or through
     * moveLayoutByDelta.
     */
    private float layoutY = 0;
    /**
     * Highest Y the panel may reach. updateLayoutHeights sets it to -(content height - visible
     * frame height), so it is negative when the content overflows, and drag handling turns off
     * when it is positive.
     */
    private float minLayoutY = 0;
    /**
     * Lowest resting Y, set to window height minus 200 dp, or to 44 dp when there is no track.
     */
    private float maxLayoutY = 0;

    /**
     * Raw Y at ACTION_DOWN; each move measures its delta from this point rather than from the
     * previous event.
     */
    private float touchStartY = 0f;
    /**
     * Height of the visible content frame, refreshed by updateLayoutHeights at every touch-down.
     */
    private float contentHeight = 0;
    /**
     * Set when a touch starts above the panel while the panel is at its bottom rest; while set,
     * moves are not fed to the velocity tracker. Cleared on release.
     */
    boolean isDragging;

    /**
     * Cleared by onBackPressed so that an image save finishing later does not post 10003 and open
     * the share screen.
     */
    private boolean shouldShareAfterSave = true;

    /**
     * Whether the share image should use a map snapshot; set by handleMapData.
     */
    private boolean hasMapData = false;

    /**
     * Drags the content panel vertically over the map and passes every event on to the children
     * afterwards. Example: layoutY 1400 and touch at 1500 moving to 1300 gives deltaY 200 and a
     * new top of 1200; 1300 > 1200, so the panel moves to 1200 if that lies strictly inside the
     * bounds.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Content that fits on screen gives a positive minLayoutY, and then the panel cannot be
        // dragged.
        if (minLayoutY > 0) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                // Limits are recomputed on every touch-down because section heights are only known
                // after layout.
                updateLayoutHeights();
                // Stops any fling still running so that the finger takes over the panel.
                gestureHelper.stop();
                Log.d("fitlog_temp_", maxLayoutY + " moveY =" + layoutY);
                // With the panel at its bottom rest, a touch above its top edge is on the map. It
                // is passed straight on without starting velocity tracking.
                if (Math.abs(layoutY - maxLayoutY) < 10 && event.getRawY() < layoutY) {
                    isDragging = true;
                    return super.dispatchTouchEvent(event);
                }
                initVelocityTracker(event);
                break;
            case MotionEvent.ACTION_MOVE: {
                // The map buttons are hidden once the panel is 10 px or more above its bottom
                // rest, and shown again near it when a track exists.
                if (layoutContent.getY() <= maxLayoutY - 10) {
                    btnLocation.setVisibility(View.INVISIBLE);
                    ivCamera.setVisibility(View.INVISIBLE);
                } else {
                    if (trackPoints.size() != 0) {
                        btnLocation.setVisibility(View.VISIBLE);
                        ivCamera.setVisibility(View.VISIBLE);
                    }

                }

                if (!isDragging) {
                    addVelocityMovement(event);
                }
                float deltaY = touchStartY - event.getRawY();
                // Bounds are strict, so a target exactly at min or max does not move the panel.
                // The finger must also stay below the new top edge, which keeps drags that start
                // on the map from moving it.
                if (layoutY - deltaY < maxLayoutY && layoutY - deltaY > minLayoutY) {
                    if (event.getRawY() > layoutY - deltaY) {
                        if (layoutY - deltaY > maxLayoutY) {
                            layoutContent.setY(maxLayoutY);
                            break;
                        }
                        if (layoutY - deltaY < minLayoutY) {
                            layoutContent.setY(minLayoutY);
                            break;
                        }
                        layoutContent.setY(layoutY - deltaY);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            // A cancel is treated like a lift, so the tracker is recycled and the fling still
            // runs.
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                isDragging = false;
                float deltaY = touchStartY - event.getRawY();
                // Commits the new resting Y only under the same below-the-top-edge condition used
                // while moving.
                if (event.getRawY() > layoutY - deltaY) {
                    layoutY = layoutY - deltaY;
                }
                // Hands the last measured velocity to gestureHelper, which continues the motion
                // after release.
                gestureHelper.animateTo(velocityY);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Created in initViews on the activity handler; stopped at touch-down and given the release
     * velocity by animateTo.
     */
    GaugeAnimator gestureHelper;

    /**
     * Velocity is computed in pixels per second, capped at 10000, from the movements added so far,
     * and then the current event is added.
     */
    private void addVelocityMovement(MotionEvent event) {
        Log.d("tempcan", "addVelocityMovement: " + event.getRawY() + " " + isDragging);
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000, 10000);
            velocityY = (int) velocityTracker.getYVelocity();
            velocityTracker.addMovement(event);
        }
    }

    /**
     * Vertical velocity in pixels per second; reset to 0 at each tracked touch-down.
     */
    private int velocityY = 0;


    /**
     * Reuses one tracker: it is obtained the first time and cleared on later touches, then the
     * down event is added.
     */
    private void initVelocityTracker(MotionEvent ev) {
        Log.d("tempcan", "initVelocity: " + ev.getRawY() + " " + isDragging);
        velocityY = 0;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * Mirrors the map-tiles toggle so that the camera button knows which icon and map type to
     * switch to.
     */
    boolean isMapVisible = true;

    /**
     * Runs from onStart. The map loads 500 ms later through loadMapRunnable, which onDestroy
     * removes if it has not run yet.
     */
    private void initViews() {
        handler.postDelayed(loadMapRunnable, 500);

        featureChecker = new DeviceFeatures();
        gestureHelper = new GaugeAnimator(handler);
        // Consumes every touch that reaches the panel itself, so it does not fall through to the
        // map underneath.
        layoutContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Must run before the charts are set up, because it sets paceFactor, altitudeFactor and
        // strideFactor, which they read.
        applyUnits();
        // The rest of setup dereferences this record, so the intent must carry it under
        // PrefKeys.sportData.
        sportRecord = ((SportRecord) getIntent().getSerializableExtra(PrefKeys.sportData));
        bindSport(sportRecord);
        List<SportSegment> sportSegments = DataManager.getInstance().getSportSegments(sportRecord.getId());

        // Segments are sorted in place by deltaTimestamp, oldest first; a null or empty list is
        // passed on as is.
        if (sportSegments != null && sportSegments.size() > 0) {
            Collections.sort(sportSegments, new Comparator<SportSegment>() {
                @Override
                public int compare(SportSegment lhs, SportSegment rhs) {
                    return Long.compare(lhs.getDeltaTimestamp(), rhs.getDeltaTimestamp());
                }
            });
        }

        configureSections(sportSegments);


    }

    /**
     * 非手机记录的游泳运动或指定设备模式下没有距离数据
     */
    private boolean isNoDistanceSport() {
        // True only for records not made on the phone that are swims or come while the BLE device
        // is in one of the listed modes. Both share actions refuse these with a no-distance toast,
        // except that Strava is allowed when feature 0x03f0 is enabled.
        return (sportRecord.getSportType() == SportType.SWIM.value() || BleManager.getInstance().getDeviceMode() == 10 || BleManager.getInstance().getDeviceMode() == 4 || BleManager.getInstance().getDeviceMode() == 3
                || BleManager.getInstance().getDeviceMode() == 2 || BleManager.getInstance().getDeviceMode() == 15 || BleManager.getInstance().getDeviceMode() == 16)
                && !sportRecord.getDeviceId().equals("PHONE");

    }

    /**
     * Recycles the tracker and nulls the field so that the next touch-down obtains a fresh one.
     */
    private void recycleVelocityTracker() {
        Log.d("tempcan", "removeVelocity:  " + isDragging);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Decides which chart sections appear. Listed non-distance sports, and device-recorded bike
     * rides in wristband mode, hide all of them and return before sportData is assigned.
     */
    private void configureSections(List<SportSegment> segments) {
        if (((BleManager.getInstance().isWristbandMode() && sportRecord.getSportType() == SportType.BIKE.value() && !sportRecord.getDeviceId().equals("PHONE"))) || sportRecord.getSportType() == SportType.SWIM.value() || sportRecord.getSportType() == SportType.BASKETBALL.value() || sportRecord.getSportType() == SportType.BADMINTON.value() || sportRecord.getSportType() == SportType.FOOTBALL.value() || sportRecord.getSportType() == SportType.ELLIPTICAL.value() || sportRecord.getSportType() == SportType.YOGA.value() || sportRecord.getSportType() == SportType.TENNIS.value() || sportRecord.getSportType() == SportType.FITNESS.value() || sportRecord.getSportType() == SportType.OTHER.value()) {
            llayPaceLine.setVisibility(View.GONE);
            llayAltitudeLine.setVisibility(View.GONE);
            rlayPaceBar.setVisibility(View.GONE);
            rlayHeartLine.setVisibility(View.GONE);
            rlayHeartBar.setVisibility(View.GONE);
            rlayAltitudeBar.setVisibility(View.GONE);
            llayCacence.setVisibility(View.GONE);
            llayStride.setVisibility(View.GONE);
            return;
        }
        // SportData is a shared singleton, so it is reset before the record and segments are
        // loaded into it.
        sportData = SportData.getInstance();
        sportData.reset();
        sportData.setSport(sportRecord);
        sportData.setSegments(segments);
        Log.d("fitlog_stride_112", "" + (sportData.getStrideSegments() == null));
        Log.d("fitlog_stride_112", "size=" + sportData.getStrideSegments().size());
        /**
         * 针对跑步机的分类改变
         */
        if (sportRecord.getSportType() == SportType.RUNINDOOR.value()) {
            noGpsDataBitmap.setVisibility(View.VISIBLE);
            ivNoGpsDataDefault.setVisibility(View.VISIBLE);
            mapContent.setVisibility(View.GONE);
        }
        // A pace line needs at least 2 pace segments; with fewer, the map is replaced by the
        // placeholder and both pace sections are hidden.
        if (sportData.getPaceSegments().size() > 1) {
            setupPaceChart();
            setupPaceBar();
        } else {
            ivNoGpsDataDefault.setVisibility(View.VISIBLE);
            noGpsDataBitmap.setVisibility(View.VISIBLE);
            mapContent.setVisibility(View.GONE);
            llayPaceLine.setVisibility(View.GONE);
            rlayPaceBar.setVisibility(View.GONE);
        }

        if (sportData.getHeartRateSegments().size() > 1) {
            setupHeartRateChart();
        } else {
            rlayHeartLine.setVisibility(View.GONE);
            rlayHeartBar.setVisibility(View.GONE);
        }

        // Altitude, cadence and stride each need more than 2 segments before their charts are
        // drawn.
        if (sportData.getAltitudeSegments().size() > 2) {
            setupAltitudeChart();
        } else {
            llayAltitudeLine.setVisibility(View.GONE);
            rlayAltitudeBar.setVisibility(View.GONE);
        }
        // Bike rides never show cadence or stride.
        if (sportRecord.getSportType() == SportType.BIKE.value()) {
            llayCacence.setVisibility(View.GONE);
            llayStride.setVisibility(View.GONE);
        } else {
            // Cadence is charted only when the first segment's createTime is above this fixed
            // threshold or exactly 0; stride uses the same test below.
            if (sportData.getCadenceSegments().size() > 2 && (sportData.getCadenceSegments().get(0).getCreateTime() > 1577451337589l || sportData.getCadenceSegments().get(0).getCreateTime() == 0)) {
                setupCadenceChart();
            } else {
                llayCacence.setVisibility(View.GONE);
            }
            if (sportData.getStrideSegments() != null && sportData.getStrideSegments().size() > 2 && (sportData.getStrideSegments().get(0).getCreateTime() > 1577451337589l || sportData.getStrideSegments().get(0).getCreateTime() == 0)) {
                setupStrideChart();
            } else {
                llayStride.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds the pace bar list. The adapter is first built with km or mile paces chosen by
     * UnitConverter's imperial flag, not by the user's isMetric.
     */
    private void setupPaceBar() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        if (UnitConverter.getImperialFlag(this) == 0) {
            paceAdapter = new PaceBarAdapter(context, sportData.getKmPaces(), paceFactor);
            paceAdapter.setTotalTime(new Long(findMaxTime(sportData.getKmTimes())));
            paceAdapter.setFactor(sportRecord.getTotalDistance() - (sportData.getKmTimes().size() - 1) * 1000);
        } else {
            paceAdapter = new PaceBarAdapter(context, sportData.getMilePaces(), paceFactor);
            paceAdapter.setTotalTime(new Long(findMaxTime(sportData.getMileTimes())));
            paceAdapter.setFactor((sportRecord.getTotalDistance() - (sportData.getMileTimes().size() - 1) * 1000 * paceFactor) / paceFactor);
        }

        // switchPaceDistance(true) at the end sets the time list, pace list, total time and factor
        // again for one-unit splits and marks that tab as selected.
        paceAdapter.setSportData(sportRecord);
        paceAdapter.setFactor(paceFactor);
        paceAdapter.setFactor(sportRecord.getTotalDistance());

        rvPaceBar.setLayoutManager(linearLayoutManager);
        rvPaceBar.setAdapter(paceAdapter);
        // The list is disabled and only displays the bars.
        rvPaceBar.setEnabled(false);
        switchPaceDistance(true);
    }

    /**
     * Returns 0 for an empty list; because the maximum starts at 0, negative entries never count.
     */
    private long findMaxTime(List<Long> datas) {
        long max = 0;
        for (long data : datas) {
            if (data > max) {
                max = data;
            }
        }
        return max;
    }

    /**
     * True when the summed section height exceeds 210 dp; then a separate long share image is
     * saved and ShareSportActivity is told so.
     */
    boolean hasLongLayout = false;
    /**
     * Replaced by the summed section height on the first touch-down.
     */
    private int contentPixelHeight = 1229;
    /**
     * Whether a drawable track was found; sent to ShareSportActivity as HAS_GPS.
     */
    boolean hasGps = false;

    /**
     * Sums the measured heights of the summary and chart sections, grows the panel to that sum
     * when it is taller than 210 dp, and derives minLayoutY from it and the visible frame height.
     */
    private void updateLayoutHeights() {
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        rlayTitle.getHeight();
        float basicHeight = rlayBasic.getHeight();
        float paceLineHeight = llayPaceLine.getHeight();
        float paceBarHeight = rlayPaceBar.getHeight();
        float heartLineHeight = rlayHeartLine.getHeight();
        float heartBarHeight = rlayHeartBar.getHeight();
        float altitudeLineHeight = llayAltitudeLine.getHeight();
        float altitudeBarHeight = rlayAltitudeBar.getHeight();
        float cadenceHeight = llayCacence.getHeight();
        float strideHeight = llayStride.getHeight();
        Log.d("fitlog_temp", "first=" + basicHeight + ":");
        Log.d("fitlog_temp", "status=" + getStatusBarHeight() + ":");
        Log.d("fitlog_temp", "navi=" + getNavi3ButtonHeight() + ":");
        Log.d("fitlog_temp", "pace line=" + paceLineHeight + ":");
        Log.d("fitlog_temp", "pace bar=" + paceBarHeight + ":");
        Log.d("fitlog_temp", "heart line=" + heartLineHeight + ":");
        Log.d("fitlog_temp", "heart bar=" + heartBarHeight + ":");
        Log.d("fitlog_temp", "alti line=" + altitudeLineHeight + ":");
        Log.d("fitlog_temp", "alti bar=" + altitudeBarHeight + ":");
        Log.d("fitlog_temp", "cade line=" + cadenceHeight + ":");
        Log.d("fitlog_temp", "stri line=" + strideHeight + ":");

        // The frame height is the visible area that the panel scrolls within.
        contentHeight = content.getHeight();
        float innerLayoutHeight = basicHeight + paceLineHeight + paceBarHeight
                + heartLineHeight + heartBarHeight + altitudeLineHeight + altitudeBarHeight
                + cadenceHeight + strideHeight;

        Log.d("fitlog_temp", "out =" + contentHeight + ":");

        Log.d("fitlog_temp", "inner cal =" + innerLayoutHeight);
        Log.d("fitlog_temp", "inner =" + layoutContent.getHeight());

        try {
            contentPixelHeight = (int) innerLayoutHeight;
            if (contentPixelHeight > DensityUtil.dip2px(210, this)) {
                if (innerLayoutHeight != layoutContent.getHeight()) {
                    Log.d("fitlog_temp", "before\t" + layoutContent.getLayoutParams().height);
                    ViewGroup.LayoutParams layoutParams = layoutContent.getLayoutParams();
                    // Rounds up so that the panel is never shorter than its sections.
                    layoutParams.height = (int) Math.ceil(innerLayoutHeight);
                    layoutContent.setLayoutParams(layoutParams);

                    Log.d("fitlog_temp", "after\t" + layoutContent.getLayoutParams().height);

                }
                hasLongLayout = true;
            } else {
                hasLongLayout = false;
            }

            // Example: sections 3000 px and frame 1800 px give -1200, so the panel can rise until
            // its bottom meets the frame bottom; 1500 px of sections gives +300, which turns off
            // dragging.
            minLayoutY = -(innerLayoutHeight - contentHeight);

            getStatusBarHeight();
        } catch (Exception ex) {
            Log.d("fitlog_gps_exception", ex.toString());
        }
    }

    /**
     * Handles message 1009: takes the track list, shows or hides the map and its controls, and
     * resets the panel to its bottom rest for that case.
     */
    private void handleMapData(Message msg) {
        trackPoints = (List<LatLng>) msg.obj;

        // Uses the map container's visibility as it is before this method changes it below.
        hasMapData = trackPoints.size() > 0 && isGooglePlayServiceAvailable() && mapContent.getVisibility() == View.VISIBLE;
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int windowHeight = outMetrics.heightPixels;
        // Must follow the hasMapData assignment, because the 10086 reply it causes reads that flag
        // to choose a default mapType.
        loadSportSummary();
        // If the map is not ready yet, loadMap's delayed runnable draws the track once it is.
        if (googleMap != null && trackPoints != null) {
            drawTrackOnMap(trackPoints);
        }
        if (trackPoints.size() != 0 && isGooglePlayServiceAvailable()) {
            btnLocation.setVisibility(View.VISIBLE);
            ivCamera.setVisibility(View.VISIBLE);
            ivNoGpsDataDefault.setVisibility(View.GONE);
            noGpsDataBitmap.setVisibility(View.GONE);
            if (mapContent.getVisibility() == View.GONE) {
                mapContent.setVisibility(View.VISIBLE);
            }
            int basicHeight = DensityUtil.dip2px(200, this);
            Log.d("fitlog_gps_loc", "windowHeight=" + windowHeight + "\tbasicHeight=" + basicHeight + "\tlayoutHeight=" + layoutContent.getY());
            // Example: a 1920 px window with 200 dp at density 3 (600 px) gives a bottom rest of
            // 1320 px.
            maxLayoutY = -basicHeight + windowHeight;

            layoutY = maxLayoutY;
            layoutContent.setY(layoutY);
            hasGps = true;
        } else {
            btnLocation.setVisibility(View.GONE);
            ivCamera.setVisibility(View.GONE);
            ivNoGpsDataDefault.setVisibility(View.VISIBLE);
            noGpsDataBitmap.setVisibility(View.VISIBLE);
            mapContent.setVisibility(View.GONE);
            // Without a track, the panel rests 44 dp from the top and covers the hidden map area.
            maxLayoutY = DensityUtil.dip2px(44, this);
            layoutY = maxLayoutY;
            layoutContent.setY(layoutY);
            hasGps = false;
        }
    }

    boolean isPhoneDevice;

    /**
     * Fills the summary header from the record. For non-distance sports, the distance slot shows
     * calories and the calorie slot shows the duration; bindSportMetrics then runs and can
     * overwrite these.
     */
    private void bindSport(SportRecord sport) {
        // Records from the phone carry the device id "PHONE"; that flag is used later to skip the
        // heart rate section.
        isPhoneDevice = sport.getDeviceId().equals("PHONE");
        Log.d("fitlog_gps_new", "__sport detail");
        Log.d("fitlog_gps_new", "user\t" + DataManager.getInstance().getCurrentUser().getUserId());
        Log.d("fitlog_gps_new", "device\t" + DeviceManager.getInstance().getDeviceDisplayName() + "\t" + DeviceManager.getInstance().getDeviceName());
        Log.d("fitlog_gps_new", "sportId\t" + sport.getId());
        Log.d("fitlog_gps_new", "__\n\n");

        String sportTypeString = "";
        if (sport.getSportType() == SportType.WALK.value()) {
            sportTypeString = context.getResources().getString(R.string.commonSport_walking);
        } else if (sport.getSportType() == SportType.RUN.value()) {
            sportTypeString = context.getResources().getString(R.string.commonSport_running);
        } else if (sport.getSportType() == SportType.BIKE.value()) {
            sportTypeString = FormatUtil.getRidingOrBikingName();
        } else if (sport.getSportType() == SportType.HIKE.value()) {
            sportTypeString = FormatUtil.getClimbOrHikeName();
        } else if (sport.getSportType() == SportType.RUNINDOOR.value()) {
            sportTypeString = context.getResources().getString(R.string.commonSport_runIndoor);
        } else if (sport.getSportType() == SportType.TRAILRUN.value()) {
            sportTypeString = context.getResources().getString(R.string.commonSport_trailRun);
        } else {
            sportTypeString = context.getResources().getString(R.string.commonSport_walking);
        }
        sportTotalCal.setText(String.valueOf((int) sport.getTotalCalorie()));

        sportTotalTime.setText(DateUtils.formatSeconds(sport.getSportTime()));
        // The end time is in seconds, so it is multiplied by 1000 before DateUtils converts and
        // formats it; dashes are then turned into slashes.
        sportTotalStartTime.setText(DateUtils.formatMillis(DateUtils.toUtcMillis(sport.getEndTime() * 1000l), "HH:mm dd-MM-yyyy").replace("-", "/"));

        tvSportType.setText(FormatUtil.getSportTypeName(this, sport.getSportType()));

        SportType sportType = SportType.valueOf(sport.getSportType());
        // This sport list matches the one in configureSections, so the header and the hidden
        // charts agree.
        if (((sport.getSportType() == SportType.SWIM.value()) || sport.getSportType() == SportType.BASKETBALL.value() || sport.getSportType() == SportType.BADMINTON.value() || sport.getSportType() == SportType.FOOTBALL.value() || sport.getSportType() == SportType.ELLIPTICAL.value() || sport.getSportType() == SportType.YOGA.value() || sport.getSportType() == SportType.TENNIS.value() || sport.getSportType() == SportType.OTHER.value() || sport.getSportType() == SportType.FITNESS.value()) || (BleManager.getInstance().isWristbandMode() && sport.getSportType() == SportType.BIKE.value() && !sport.getDeviceId().equals("PHONE"))) {
            sportTotalDistance.setText(String.valueOf((int) sport.getTotalCalorie()));
            sportTotalTopUnit.setText(getString(R.string.commonUnit_kcal));
            sportLeftCal.setImageResource(R.drawable.gps_icon_time);
            sportTotalCal.setText(DateUtils.formatSeconds(sport.getSportTime()));
            timeLayout.setVisibility(View.GONE);
            speedLayout.setVisibility(View.GONE);
            sportTotalSpeedUnit.setVisibility(View.GONE);
            sportLeftCalUnit.setVisibility(View.GONE);
            rlayMapView.setVisibility(View.GONE);
            setLocatCuttomVisibility(false);
        }
        bindSportMetrics(sportType);
    }

    /**
     * Sets the distance, speed and pace slots by sport type. Walks show steps on top and distance
     * below; running-type sports show distance and average pace; listed ball and gym sports show
     * calories.
     */
    private void bindSportMetrics(SportType sportType) {
        switch (sportType) {
            case WALK:
                // Example: 5234 m becomes 5.234 before UnitConverter.convertUnit; rounding down to
                // two places then gives 5.23 if the value passes through unchanged.
                sportTotalSpeed.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(sportRecord.getTotalDistance() / 1000f, 6),
                        RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
                ivBottom.setImageResource(R.drawable.gps_icon_km);
                sportTotalDistance.setText(FormatUtil.formatThousands(sportRecord.getTotalSteps()));
                sportTotalTopUnit.setText(getString(R.string.commonUnit_step));
                sportTotalSpeedUnit.setText(UnitConverter.getDistanceUnitName());
                tvSpeed.setText(UnitConverter.getDistanceUnitName());
                break;
            case RUN:
            case TRAILRUN:
            case RUNINDOOR:
            case TREADMILL:
            case BIKE:
            case HIKE:
                // Device-recorded rides in wristband mode keep the calorie layout and relabel the
                // time, skipping distance and pace.
                if (BleManager.getInstance().isWristbandMode() && sportRecord.getSportType() == SportType.BIKE.value()
                        && !sportRecord.getDeviceId().equals("PHONE")) {
                    sportTotalDistance.setText(String.valueOf((int) sportRecord.getTotalCalorie()));
                    sportTotalTopUnit.setText(getString(R.string.commonUnit_kcal));
                    tvTimeTopText.setText(getString(R.string.gpsReport_exerciseTime));
                    break;
                }
                sportTotalSpeedUnit.setVisibility(View.GONE);
                sportTotalDistance.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(sportRecord.getTotalDistance() / 1000f, 6),
                        RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
                // The average pace goes through UnitConverter.fromDisplayDistance before it is
                // formatted in minutes.
                sportTotalSpeed.setText(DateUtils.formatMinutesQuoted(UnitConverter.fromDisplayDistance(sportRecord.getAvgPace())));
                ivBottom.setImageResource(R.drawable.gps_icon_speed);
                sportTotalTopUnit.setText(UnitConverter.getDistanceUnitName());
                sportTotalSpeedUnit.setText(getString(R.string.commonUI_pace));
                tvSpeed.setText(getString(R.string.commonUI_pace));
                break;
            case BADMINTON:
            case BASKETBALL:
            case TENNIS:
            case ELLIPTICAL:
            case YOGA:
            case FOOTBALL:
            case FITNESS:
                sportTotalDistance.setText(String.valueOf((int) sportRecord.getTotalCalorie()));
                sportTotalTopUnit.setText(getString(R.string.commonUnit_kcal));
                tvTimeTopText.setText(getString(R.string.gpsReport_exerciseTime));
                break;
            default:
                break;
        }
    }

    /**
     * Centers at mapZoom, which defaults to 15 and is replaced by message 1011. It prefers the
     * reported current location, falls back to the first track point, and does nothing without a
     * map.
     */
    private void moveCameraToTrack() {
        if (googleMap == null) {
            return;
        }
        if (currentLatLng != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, mapZoom));
        } else if (trackPoints != null && trackPoints.size() > 0) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(trackPoints.get(0), mapZoom));
        }
    }

    /**
     * Shows the map container and location controls only when the given track is non-empty and
     * Play services are available.
     */
    private void updateMapVisibility(List<LatLng> trackPoints) {
        if (trackPoints.size() != 0 && isGooglePlayServiceAvailable()) {
            rlayMapView.setVisibility(View.VISIBLE);
            setLocatCuttomVisibility(true);
        } else {
            rlayMapView.setVisibility(View.GONE);
            setLocatCuttomVisibility(false);
        }
    }

    private void showDialog() {
        // One loading dialog is reused. It cannot be cancelled, so only the 10003 branch, the
        // timeout or a failed save closes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * A new dialog is built on each call and replaces tipDialog; it has only a confirm button,
     * which dismisses it.
     */
    private void showTipDialog(String message) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain, message);
        builder.setViewVisible(R.id.rlay_cancel, false);
        builder.setViewVisible(R.id.view_line, false);
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog = builder.create();
        tipDialog.show();
    }

    /**
     * Checked once when the initData worker starts and cleared in onDestroy.
     */
    private boolean isActive = true;
    LoadingDialog loadingDialog;

    /**
     * Set from grantResults in the PERMISSION_WRITE result; the camera opens only when it is true.
     */
    private boolean permissionGranted = false;
    private int mapZoom = 15;
    /**
     * 0 means unset, 1 tiles shown, 2 tiles hidden; updateMapMode also handles 3 and 4, which only
     * change the location controls.
     */
    private int mapType = 0;

    SportRecord sportRecord;

    /**
     * Shows the blocking loading dialog and arms a 6-second timeout before capturing on a worker
     * thread; the 10003 message cancels the timeout when the images are ready.
     */
    private void startShare() {
        showDialog();
        handler.postDelayed(shareTimeoutRunnable, 6000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                captureAndShare(true);
            }
        }).start();
    }

    /**
     * Uses a map snapshot when the track is shown on the map, and otherwise captures the no-GPS
     * placeholder view and saves it directly.
     */
    private void captureAndShare(final boolean shouldShare) {
        if (hasMapData) {
            // Google Maps calls must be made on the main thread, so the snapshot is requested there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    captureMapSnapshot(shouldShare);
                }
            });
        } else {
            shareBitmap = SportDetailImages.captureView(noGpsDataBitmap);
            // The captured image is also stored per sport id through SportDetailImages, alongside
            // the composed share images.
            SportDetailImages.getInstance().saveImageAsync(this, shareBitmap, sportRecord.getId(), true);
            saveShareImages(shareBitmap, true);
        }

    }

    /**
     * 截取地图快照并生成分享图片
     */
    private void captureMapSnapshot(final boolean isCropImage) {
        // Returns without saving anything when there is no map or no track, which leaves the
        // loading dialog to the timeout.
        if (googleMap == null || trackPoints.size() <= 0) {
            return;
        }
        try {
            googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap original) {
                    // A null snapshot is only logged; no images are saved, so the timeout closes
                    // the dialog.
                    if (original == null) {
                        Log.d("fitlog1", "onSnapshotReady: null");
                    } else {
                        saveShareImages(original, isCropImage);
                        shareBitmap = original;
                        SportDetailImages.getInstance().saveImageAsync(SportDetailActivity.this, shareBitmap, sportRecord.getId(), true);

                    }
                }
            });
        } catch (Exception ex) {
            Log.d("fitlog_gps_exception", ex.toString());
            ex.printStackTrace();
        }

    }

    /**
     * 拼接并缓存分享用的短图和长图
     */
    private void saveShareImages(Bitmap mapBitmap, final boolean shouldToast) {
        try {
            Bitmap totalRl = SportDetailImages.captureView(layoutTotal);
            Bitmap listLl = SportDetailImages.captureView(layoutContent);
            Bitmap shareLogo = SportDetailImages.captureView(shareLogoBottomLayout);

            Bitmap shortImage = SportDetailImages.composeShareImage(false, mapBitmap, totalRl, shareLogo, hasMapData);
            Bitmap longImage = SportDetailImages.composeShareImage(true, mapBitmap, listLl, shareLogo, hasMapData);
            Log.i("tempcan", "saveBitmap: **");
            SportDetailImages.saveBitmap(shortImage, SportDetailImages.getCacheFile(this, sportRecord.getId(), 0));
            if (hasLongLayout) {
                SportDetailImages.saveBitmap(longImage, SportDetailImages.getCacheFile(this, sportRecord.getId(), 1));
            } else {
                SportDetailImages.saveBitmap(shortImage, SportDetailImages.getCacheFile(this, sportRecord.getId(), 1));
            }

            // Signals the handler to open the share screen only when the caller asked for it and
            // the user has not backed out.
            if (shouldToast && shouldShareAfterSave) {
                Log.d("fitlog1", "saveBitmap:** ");
                handler.sendEmptyMessage(10003);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("fitlog1", "saveBitmap: ****");
            // On failure the timeout is cancelled, so no timeout toast appears for this attempt,
            // and the loading dialog is closed.
            handler.removeCallbacks(shareTimeoutRunnable);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * Uploads at once when authorized, with results arriving as the UPLOAD_* handler codes.
     * Otherwise it starts the login screen, whose result comes back to onActivityResult with code
     * 1001.
     */
    private void shareToStrava() {
        if (StravaClient.getInstance().isAuthorized()) {
            StravaClient.getInstance().uploadActivity(StravaClient.getInstance().getAccessToken(), sportRecord.getId(), handler);
        } else {
            startActivityForResult(StravaClient.getInstance().getLoginIntent(this), 1001);
        }
    }

    /**
     * The dialog is built once and reused, but the callback is set again on each show. Position 0
     * sends to Google Fit, 1 to Strava and 2 starts image sharing.
     */
    private void showShareOptions() {
        if (shareDialog == null) {
            shareDialog = new ShareOptionsDialog(context, R.style.Dialog, getString(R.string.gpsReport_Strava), getString(R.string.gpsReport_ImageShare), getString(R.string.gpsReport_GoogleFit));
        }
        shareDialog.setCallBack(new ShareOptionsListener() {
            @Override
            public void onCallBack(int position) {
                if (position == 0) {
                    if (sportRecord != null) {
                        if (isNoDistanceSport()) {
                            Toast.makeText(HitFitApplication.getInstance(), R.string.gpsReport_shareFailNoDistance, Toast.LENGTH_SHORT).show();
                        } else {
                            shareToGoogleFit();
                        }
                    }
                    shareDialog.dismiss();
                } else if (position == 1) {
                    if (sportRecord != null) {
                        if (isNoDistanceSport() && !featureChecker.isFeatureEnabled(0x03f0)) {
                            Toast.makeText(HitFitApplication.getInstance(), R.string.gpsReport_shareFailNoDistance, Toast.LENGTH_SHORT).show();
                        } else {
                            shareToStrava();
                        }
                    }
                    shareDialog.dismiss();
                } else if (position == 2) {
                    shareDialog.dismiss();
                    startShare();
                }
            }
        });
        shareDialog.show();
    }

    /**
     * Connects GoogleFitSync for this sport id and shows a success or failure toast from its
     * callback.
     */
    private void shareToGoogleFit() {
        GoogleFitSync.getInstance().connect(this, this, sportRecord.getId());
        GoogleFitSync.getInstance().setCallback(new SyncCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    Toast.makeText(SportDetailActivity.this, R.string.gpsReport_googleFitOk, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SportDetailActivity.this, R.string.gpsReport_googleFitFail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs on the main looper, so worker threads and StravaClient hand their results here as
     * numbered messages before any view is touched.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    showToast(getString(R.string.gpsReport_stravaOk));
                    break;
                // 10086 carries the stored track summary; its type wins, and a type of 0 falls
                // back to 1 when map data exists and to 4 otherwise.
                case 10086:
                    if (sportSummary != null) {
                        SportDetailActivity.this.mapType = sportSummary.getType();
                    }
                    if (SportDetailActivity.this.mapType == 0) {
                        if (hasMapData) {
                            SportDetailActivity.this.mapType = 1;
                        } else {
                            SportDetailActivity.this.mapType = 4;
                        }
                    }
                    updateMapMode(SportDetailActivity.this.mapType);
                    break;
                case UPLOAD_STRAVA_UNAUTHORIZED_EXCEPTION:
                    startActivityForResult(StravaClient.getInstance().getLoginIntent(SportDetailActivity.this), 1001);
                    break;
                case UPLOAD_STRAVA_API_EXCEPTION:
                    showToast(getString(R.string.gpsReport_stavaException));
                    break;
                // 3 is the upload failure code, handled by its literal value.
                case 3:
                    showToast(getString(R.string.gpsReport_uploadFail));
                    break;
                case UPLOAD_FIT_FLIT:
                    Log.d("fitlog1", "UPLOAD_FIT_FLIT : ");
                    break;
                // Share images are saved: the timeout is cancelled, and the sport id, type,
                // long-layout flag and GPS flag go to ShareSportActivity.
                case 10003:
                    handler.removeCallbacks(shareTimeoutRunnable);
                    Log.d("fitlog1", "handleMessage: ***");
                    Intent shareSportIntent = new Intent(SportDetailActivity.this, ShareSportActivity.class);
                    shareSportIntent.putExtra(PrefKeys.sportId, sportRecord.getId());
                    shareSportIntent.putExtra(PrefKeys.sportTypeKey, sportRecord.getSportType());
                    shareSportIntent.putExtra(PrefKeys.keyValue, hasLongLayout);
                    shareSportIntent.putExtra("HAS_GPS", hasGps);
                    startActivity(shareSportIntent);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 1009:
                    handleMapData(msg);
                    break;
                // 1001 carries a Float delta for the panel.
                case 1001:
                    moveLayoutByDelta(msg);
                    break;
                case 1010:
                    // 1010 carries the location used by moveCameraToTrack.
                    currentLatLng = (LatLng) msg.obj;
                    moveCameraToTrack();
                    break;
                case 1002:
                    User user = (User) msg.obj;
                    bindUser(user);
                    break;
                case 1011:
                    // The object must be a Double; it is unboxed and mapped to a zoom level by
                    // TrackStatsCalculator.
                    double zoom = (double) msg.obj;
                    mapZoom = TrackStatsCalculator.getInstance().zoomLevel(zoom);
                    break;
            }
        }
    };

    /**
     * Moves the panel by a delta and clamps it between minLayoutY and maxLayoutY. Example: layoutY
     * 1300, delta -500 and min -1200 give 800, which is more than 20 px above the bottom rest, so
     * the map buttons are hidden.
     */
    private void moveLayoutByDelta(Message msg) {

        float deltaY = (float) msg.obj;
        layoutY += deltaY;
        if (layoutY > maxLayoutY) {
            layoutY = maxLayoutY;
        }
        if (layoutY < minLayoutY) {
            layoutY = minLayoutY;
        }

        layoutContent.setY(layoutY);
        if (layoutY >= maxLayoutY - 20) {
            if (trackPoints.size() != 0) {
                btnLocation.setVisibility(View.VISIBLE);
                ivCamera.setVisibility(View.VISIBLE);
            }
        } else {
            btnLocation.setVisibility(View.INVISIBLE);
            ivCamera.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Applies the chosen map mode. Modes 1 and 2 show the map container and then set the tile type
     * after 500 ms, since the map may still be loading; 3 and 4 only toggle the location controls.
     */
    private void updateMapMode(int mapType) {
        switch (mapType) {
            case 4:
                setLocatCuttomVisibility(false);
                break;
            case 0:
                updateMapVisibility(trackPoints);

                break;
            case 2:
                updateMapVisibility(trackPoints);
                rlayMapView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (googleMap != null)
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                    }
                }, 500);
                break;
            case 1:
                updateMapVisibility(trackPoints);
                rlayMapView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (googleMap == null || trackPoints.size() == 0) {
                            return;
                        } else {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        }
                    }
                }, 500);
                break;
            case 3:
                setLocatCuttomVisibility(true);
                break;
        }
    }

    /**
     * Fires 6 seconds after startShare unless 10003 or a failed save removes it first; it closes
     * the dialog and shows the timeout toast.
     */
    private Runnable shareTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("fitlog1", "run: *** ");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Toast.makeText(SportDetailActivity.this, getString(R.string.gpsCenter_shareTimeOut), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shows the last name, or the default nickname when it is blank, and loads the avatar through
     * Glide with a circle crop and a placeholder.
     */
    private void bindUser(User user) {
        if (!FormatUtil.isBlank(user.getLastName())) {
            String lastName = user.getLastName();
            userName.setText(lastName);
        } else {
            userName.setText(getString(R.string.mainPage_Nickname));
        }
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(
                R.drawable.main_drawer_default_portrait);
        com.bumptech.glide.Glide.with(context).load(user.getIconUrl())
                .apply(options).into(ivUserIcon);
    }

    /**
     * Reads the stored track for this sport on a worker thread and posts it as 10086; exceptions
     * are only printed, and then no 10086 is sent.
     */
    private void loadSportSummary() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    sportSummary = DataManager.getInstance().getTrackBySportId(sportRecord.getId());
                    sendMessage(10086, sportSummary, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sets up the pace line chart. Paces appear to be seconds per km, scaled by paceFactor: an
     * average of 330 gives 5 minutes and 30 seconds.
     */
    private void setupPaceChart() {
        SportDetailView pace = (SportDetailView) findViewById(R.id.view_sport_detail_pace_line);
        pace.setThemeColor(getResources().getColor(R.color.sport_detail_pace));
        pace.setType(0);
        pace.setMax(sportData.getMaxPace());
        pace.setMin(sportData.getMinPace());
        pace.setyNum(4);
        pace.setxNum(5);
        pace.setSport(sportRecord);
        pace.setSportSegmentList(sampleSegments(sportData.getPaceSegments()));
        pace.setFactor(paceFactor);
        pace.invalidate();

        int averPaceMin = (int) (sportRecord.getAvgPace() * paceFactor) / 60;
        int averPaceSec = (int) (sportRecord.getAvgPace() * paceFactor) % 60;
        // The fastest pace is the smallest time per distance, so the value shown as the maximum
        // comes from getMinPace.
        int maxPace = (int) (sportData.getMinPace() * paceFactor);
        int maxPaceMin = maxPace / 60;
        int maxPaceSec = maxPace % 60;
        tvPaceAverage.setText(DateUtils.zeroPadValue(averPaceMin) + "'" + DateUtils.zeroPadValue(averPaceSec) + "''");
        tvPaceMax.setText(DateUtils.zeroPadValue(maxPaceMin) + "'" + DateUtils.zeroPadValue(maxPaceSec) + "''");
    }

    /**
     * Unit multipliers set by applyUnits; all three are 1 in metric.
     */
    private float paceFactor = 1;
    private float altitudeFactor = 1;

    private float strideFactor = 1f;

    /**
     * Assigned in configureSections only for sports that show charts.
     */
    SportData sportData;

    /**
     * Sets up the altitude chart and the uphill, downhill and flat time shares.
     */
    private void setupAltitudeChart() {

        SportDetailView altitude = (SportDetailView) findViewById(R.id.view_sport_detail_altitude_line);
        altitude.setThemeColor(getResources().getColor(R.color.sport_detail_altitude));
        altitude.setType(1);
        altitude.setMax(sportData.getMaxAltitude());
        altitude.setMin(sportData.getMinAltitude());
        altitude.setyNum(4);
        altitude.setxNum(5);
        altitude.setSport(sportRecord);
        altitude.setSportSegmentList(sampleSegments(sportData.getAltitudeSegments()));
        altitude.setFactor(altitudeFactor);

        altitude.invalidate();

        int uphillTime = sportData.getUphillTime();
        int donwTime = sportData.getDownhillTime();
        int flatTime = sportData.getFlatTime();

        int totalTime = uphillTime + donwTime + flatTime;

        tvAltitudeUphill.setText(String.valueOf((int) (sportData.getAltitudeUphill() * altitudeFactor)));
        tvAltitudeDown.setText(String.valueOf((int) (sportData.getAltitudeDown() * altitudeFactor)));

        // Skipped when all three times are 0, which avoids dividing by zero.
        if (totalTime != 0) {
            // Up and down round down, and flat takes the remainder so that the three add up to
            // 100. Example: 125, 250 and 625 seconds give 12, 25 and 63.
            int proUphill = (uphillTime * 100) / totalTime;
            int proDown = (donwTime * 100) / totalTime;
            int proFlat = 100 - proUphill - proDown;

            Log.d("fitlog_gps_data_alti06", "up=" + uphillTime + "\tdown=" + donwTime + "\tflat=" + flatTime
                    + "\tsum=" + totalTime + "\tproUp=" + proUphill + "\tproDown=" + proDown + "\tproFlat=" + proFlat);

            progressAltitudeUphill.setData(getString(R.string.gpsReport_uphill) + proUphill + "%", proUphill);
            progressAltitudeDown.setData(getString(R.string.gpsReport_down) + proDown + "%", proDown);
            progressAltitudeFlat.setData(getString(R.string.gpsReport_flat) + proFlat + "%", proFlat);
            progressAltitudeUphill.setPaintBarColor(getResources().getColor(R.color.sport_detail_altitude));
            progressAltitudeDown.setPaintBarColor(getResources().getColor(R.color.sport_detail_altitude));
            progressAltitudeFlat.setPaintBarColor(getResources().getColor(R.color.sport_detail_altitude));
            progressAltitudeUphill.invalidate();
            tvTimeAltitudeUphill.setText(formatDuration(uphillTime));
            tvTimeAltitudeDown.setText(formatDuration(donwTime));
            tvTimeAltitudeFlat.setText(formatDuration(totalTime - uphillTime - donwTime));
        }
    }

    /**
     * Heart rate charts appear only for device records with at least one heart rate reading; phone
     * records hide the section.
     */
    private void setupHeartRateChart() {

        if (!isPhoneDevice && sportData.getHeartRateCount() != 0) {

            dynamicHeartRateView.setOnDataChange(new HealthHeartRateChart.OnDataChangeListener() {
                @Override
                public void onValueChanged(int value) {
                    Log.d("fitlog_gps_heart_XXXX", "new heart\t" + value);
                }
            });
            dynamicHeartRateView.setAverage(sportData.getAverageHeartRate());
            for (SportSegment sportSegment : sportData.getHeartRateSegments())
                Log.d("fitlog_gps_heart_x", "bbbb\t" + sportSegment.getHeartRate());
            dynamicHeartRateView.setData(sportData.getMaxHeartRate(), sportData.getMinHeartRate(), true, sportData.getHeartRateSegments().size(), String.valueOf(sportRecord.getStartTime()), String.valueOf(sportRecord.getEndTime()), null, sportData.getHeartRateSegments());
            tvHeartHight.setText(String.valueOf(sportData.getMaxHeartRate()));
            tvHeartLow.setText(String.valueOf(sportData.getMinHeartRate()));

            // Each zone's share of sport time is rounded up. Example: 95 s of 1800 s is 5.28 %,
            // shown as 6.
            int zone1Time = (int) Math.ceil(sportData.getAnaerobicTime() * 100f / (sportRecord.getSportTime() * 1f));
            int zone2Time = (int) Math.ceil(sportData.getEnduranceTime() * 100f / (sportRecord.getSportTime() * 1f));
            int zone3Time = (int) Math.ceil(sportData.getCardiopulmonaryTime() * 100f / (sportRecord.getSportTime() * 1f));
            int zone4Time = (int) Math.ceil(sportData.getFatBurningTime() * 100f / (sportRecord.getSportTime() * 1f));
            int zone5Time = (int) Math.ceil(sportData.getRestingTime() * 100f / (sportRecord.getSportTime() * 1f));

            progressAnaerobic.setData("", zone1Time);
            progressEndurance.setData("", zone2Time);
            progressCardiopulmonary.setData("", zone3Time);
            progressFat.setData("", zone4Time);
            progressRest.setData("", zone5Time);

            progressAnaerobic.setPaintBarColor(getResources().getColor(R.color.sport_detail_heart_anaerobic));
            progressEndurance.setPaintBarColor(getResources().getColor(R.color.sport_detail_heart_endurance));
            progressCardiopulmonary.setPaintBarColor(getResources().getColor(R.color.sport_detail_heart_cardiopulmonary));
            progressFat.setPaintBarColor(getResources().getColor(R.color.sport_detail_heart_fat));
            progressRest.setPaintBarColor(getResources().getColor(R.color.sport_detail_heart_rest));

            progressAnaerobic.invalidate();

            // Rest time is derived as whatever sport time is left after the other four zones, not
            // taken from getRestingTime.
            int sum = sportRecord.getSportTime() - sportData.getAnaerobicTime() - sportData.getEnduranceTime() - sportData.getCardiopulmonaryTime() - sportData.getFatBurningTime();

            // Minutes are rounded up, so 95 s shows as "2 m".
            tvValueAnaerobic.setText((int) Math.ceil(sportData.getAnaerobicTime() / 60f) + " m");
            tvValueEndurance.setText((int) Math.ceil(sportData.getEnduranceTime() / 60f) + " m");
            tvValueCardiopulmonary.setText((int) Math.ceil(sportData.getCardiopulmonaryTime() / 60f) + " m");
            tvValueFat.setText((int) Math.ceil(sportData.getFatBurningTime() / 60f) + " m");
            tvValueRest.setText((int) Math.ceil(sum / 60f) + " m");

        } else {
            rlayHeartLine.setVisibility(View.GONE);
            rlayHeartBar.setVisibility(View.GONE);
        }

    }

    /**
     * Sets up the cadence chart from SportData with the step total, and shows the average and
     * maximum cadence.
     */
    private void setupCadenceChart() {
        SportDetailView cadence = (SportDetailView) findViewById(R.id.view_sport_detail_cadence_line);

        cadence.setThemeColor(getResources().getColor(R.color.sport_detail_cadence));
        cadence.setType(2);
        cadence.setMax(sportData.getMaxCadence());
        cadence.setMin(sportData.getMinCadence());
        cadence.setTotal(sportRecord.getTotalSteps());
        cadence.setyNum(3);
        cadence.setxNum(5);
        cadence.setSport(sportRecord);
        cadence.setCadenceList(sportData.getCadenceList());
        cadence.setSportSegmentList(sampleSegments(sportData.getCadenceSegments()));
        cadence.invalidate();

        tvCadenceAverage.setText(String.valueOf(sportData.getAverageCadence()));
        tvCadenceMax.setText(String.valueOf(sportData.getMaxCadence()));

    }

    /**
     * Sets up the stride chart; strideFactor converts centimetres to the imperial scale.
     */
    private void setupStrideChart() {
        SportDetailView stride = (SportDetailView) findViewById(R.id.view_sport_detail_stride_line);

        stride.setThemeColor(getResources().getColor(R.color.sport_detail_stride));
        stride.setType(3);
        stride.setMax(sportData.getMaxStride());
        stride.setMin(sportData.getMinStride());
        stride.setyNum(2);
        stride.setxNum(5);
        stride.setSport(sportRecord);
        stride.setStrideList(sportData.getStrideList());
        stride.setSportSegmentList(sampleSegments(sportData.getStrideSegments()));
        stride.setFactor(strideFactor);
        stride.invalidate();

        // The average is rounded up and the maximum truncated. Example in imperial with an average
        // of 75 and a maximum of 80: 2.25 shows as 3 and 2.4 shows as 2.
        int averStride = (int) Math.ceil((sportData.getAverageStride() * strideFactor));
        tvStrideAverage.setText(String.valueOf(averStride));
        tvStrideMax.setText(String.valueOf((int) (sportData.getMaxStride() * strideFactor)));
    }

    // 点数超过100时抽样，去掉首尾点
    private List<SportSegment> sampleSegments(List<SportSegment> segments) {
        // count = size / 100, and one interior point is kept after every count skipped ones. With
        // 250 points, count is 2 and indices 3, 6, ..., 246 are kept, which is 82 points; lists of
        // 100 or fewer are returned as the same instance.
        List<SportSegment> points = new ArrayList<>();
        if (segments.size() > 100) {
            int count = segments.size() / 100;
            int index = 0;
            for (int i = 0; i < segments.size(); i++) {
                if (i != 0 && i != segments.size() - 1) {
                    if (index == count) {
                        points.add(segments.get(i));
                        index = 0;
                    } else {
                        index++;
                    }
                }
            }
            return points;
        } else {
            return segments;
        }
    }

    /**
     * Sets the unit labels and the factors: pace 1.609, altitude 3.33333 and stride 0.03 in
     * imperial, all 1 in metric.
     */
    private void applyUnits() {
        if (UnitConverter.getImperialFlag(this) == 0) {
            tvPaceLineUnit.setText("min/km");
            tvPaceTitle.setText("Pace in kilometer");
            tvAltitudeUnit.setText("m");
            tvStrideUnit.setText("CM");
            tvPaceBarUnit.setText("km");
            tvPaceKm1.setText("1km");
            tvPaceKm5.setText("5km");
            paceFactor = 1f;
            altitudeFactor = 1;
            strideFactor = 1f;
        } else {
            tvPaceLineUnit.setText("min/mi");
            tvPaceTitle.setText("Pace in mile");
            tvAltitudeUnit.setText("ft");
            tvStrideUnit.setText("FT");
            tvPaceBarUnit.setText("mi");
            tvPaceKm1.setText("1mi");
            tvPaceKm5.setText("5mi");
            paceFactor = 1.609f;
            altitudeFactor = 3.33333f;
            strideFactor = 0.03f;
        }
    }

    /**
     * Posted 500 ms after initViews and removed in onDestroy if it is still pending.
     */
    Runnable loadMapRunnable = new Runnable() {
        @Override
        public void run() {
            loadMap();
        }
    };

    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;

    /**
     * Requests the map only while none is held. When it is ready, fine location is requested if
     * missing, and the track is drawn 200 ms later, provided points exist and Play services are
     * available.
     */
    private void loadMap() {
        if (googleMap == null) {
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap map) {
                        googleMap = map;
                        googleMap.setIndoorEnabled(true);
                        if (ContextCompat.checkSelfPermission(SportDetailActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(SportDetailActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    1001);
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (trackPoints == null || trackPoints.size() <= 0 || !isGooglePlayServiceAvailable()) {
                                    return;
                                }
                                drawTrackOnMap(trackPoints);
                            }
                        }, 200l);

                    }
                });
            }
        }
    }

    /**
     * Clears the map, recenters it, draws the track as a polyline when there are at least two
     * points, and adds start, finish and banner markers. An empty list throws at get(0), after the
     * map has already been cleared, and the catch prints it.
     */
    private void drawTrackOnMap(List<LatLng> pointList) {
        try {
            googleMap.clear();
            moveCameraToTrack();
            if (pointList.size() > 1) {
                PolylineOptions optionsPolyline = new PolylineOptions()
                        .addAll(pointList)
                        .color(getResources().getColor(R.color.sport_track_curve))
                        .width(DensityUtil.dip2px(6, this))
                        .zIndex(1);
                googleMap.addPolyline(optionsPolyline);
            }

            MarkerOptions optionsStart = new MarkerOptions();
            optionsStart.icon(BitmapDescriptorFactory.fromBitmap(TrackStatsCalculator.drawableToBitmap(getDrawable(R.drawable.local_start))));
            optionsStart.title("Start");
            optionsStart.position(pointList.get(0));
            optionsStart.anchor(0.5f, 0.5f);
            googleMap.addMarker(optionsStart);


            MarkerOptions optionsEnd = new MarkerOptions();
            optionsEnd.icon(BitmapDescriptorFactory.fromBitmap(TrackStatsCalculator.drawableToBitmap(getDrawable(R.drawable.location_finish))));
            optionsEnd.title("End");
            optionsEnd.position(pointList.get(pointList.size() - 1));
            // A negative vertical anchor places the finish icon below the end point, so it does
            // not cover the banner marker anchored at the same point.
            optionsEnd.anchor(0.5f, -0.25f);
            googleMap.addMarker(optionsEnd);

            MarkerOptions optionsTest = new MarkerOptions();
            optionsTest.icon(BitmapDescriptorFactory.fromBitmap(TrackStatsCalculator.drawableToBitmap(getDrawable(R.drawable.banner_icon))));
            optionsTest.title("");
            optionsTest.position(pointList.get(pointList.size() - 1));
            optionsTest.anchor(0, 0.5f);
            googleMap.addMarker(optionsTest);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True only when the Play services check returns SUCCESS.
     */
    public boolean isGooglePlayServiceAvailable() {
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        return errorCode == ConnectionResult.SUCCESS;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // A granted album permission opens the image picker; a denial shows a toast.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ImagePickHelper.openAlbum(this, REQUEST_IMAGE_CAPTURE);
            } else {
                Toast.makeText(this, getResources().getString(R.string.commonPermission_deny), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PERMISSION_WRITE) {
            for (int i = 0; i < grantResults.length; i++) {
                permissionGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }

            if (permissionGranted) {
                if (hasSdcard()) {
                    imageUri = Uri.fromFile(tempImageFile);
                    if (Build.VERSION.SDK_INT >= 24) {
                        imageUri = FileProvider.getUriForFile(SportDetailActivity.this, getPackageName() + ".fileprovider", tempImageFile);
                    }
                    ImagePickHelper.openCamera(this, imageUri, REQUEST_IMAGE_CROP);
                } else {
                    Toast.makeText(SportDetailActivity.this, getString(R.string.userInfo_noSdCare), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.commonPermission_deny), Toast.LENGTH_SHORT).show();
            }
        }

    }

    private Uri imageUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the Strava login result is handled here. Its code is exchanged and the activity
        // uploaded on a worker thread, and the outcome arrives through the handler.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            final String code = data.getStringExtra("StravaLoginActivity.RESULT_CODE");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        StravaClient.getInstance().authenticate(code);
                        StravaClient.getInstance().uploadActivity(StravaClient.getInstance().getAccessToken(), sportRecord.getId(), handler);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Clears shouldShareAfterSave first, so an image save still running will not open the share
     * screen.
     */
    @Override
    public void onBackPressed() {
        shouldShareAfterSave = false;
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // context must be set before initViews, because bindSport and other setup read it.
        context = this;
        // onStart runs each time the activity becomes visible again, so the record is rebound and
        // the segments reloaded every time.
        initViews();
        initData();
        DisplayMetrics outMetrics = new DisplayMetrics();
        /**
         * 获取屏幕高度
         */
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int windowHeight = outMetrics.heightPixels;
        int basicHeight = DensityUtil.dip2px(200, this);
        Log.d("fitlog_gps_loc", "windowHeight=" + windowHeight + "\tbasicHeight=" + basicHeight + "\tlayoutHeight=" + layoutContent.getY());
        // The same bottom rest as handleMapData sets for a track; the location controls sit 108 dp
        // above the panel's top edge.
        maxLayoutY = -basicHeight + windowHeight;

        layoutY = maxLayoutY;
        layoutContent.setY(layoutY);
        rlayLocatCuctom.setY(maxLayoutY - DensityUtil.dip2px(108, this));
    }

    /**
     * Loads everything behind the map on a worker thread: posts the user (1002), drops segments
     * whose coordinates are both 190 or more (out of range for real coordinates), sorts the rest
     * by time, and hands them to TrackStatsCalculator with the handler.
     */
    void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isActive) {
                        User user = DataManager.getInstance().getCurrentUser();
                        sendMessage(1002, user, handler);
                        List<SportSegment> sportSegments = DataManager.getInstance().getSportSegments(sportRecord.getId());
                        List<SportSegment> filterSportSegments = new ArrayList<>();
                        for (int i = 0; i < sportSegments.size(); i++) {
                            if (sportSegments.get(i).getLatitude() >= 190 && sportSegments.get(i).getLongitude() >= 190) {
                                // Decrementing i after the remove keeps the next segment from
                                // being skipped.
                                sportSegments.remove(i);
                                i--;
                            } else {
                                filterSportSegments.add(sportSegments.get(i));
                            }
                        }
                        if (filterSportSegments.size() > 0) {
                            Collections.sort(filterSportSegments, new Comparator<SportSegment>() {
                                @Override
                                public int compare(SportSegment lhs, SportSegment rhs) {
                                    return Long.compare(lhs.getDeltaTimestamp(), rhs.getDeltaTimestamp());
                                }
                            });
                        }

                        //展示距离+展示距离相同的运动方式(手环)
                        if (sportRecord.getDeviceId().equals("PHONE")) {
                            int[] modes = TrackStatsCalculator.getInstance().analyzeTrack(filterSportSegments, sportRecord.getSportType(), handler, true);
                            List<SportSegment> sportSegmentList = DataManager.getInstance()
                                    .getSportSegmentsInRange(sportRecord.getStartTime(), sportRecord.getEndTime());
                            if (sportSegmentList.size() > 0) {
                                TrackStatsCalculator.getInstance().scanHeartRates(sportSegmentList, handler);
                                modes[0] = 542;
                            }
                        } else {
                            TrackStatsCalculator.getInstance().analyzeTrack(filterSportSegments, sportRecord.getSportType(), handler, false);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCallBack(int poi) {

    }

    /**
     * While the tip popup is showing, activity-level touches are refused.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tipPopup != null && tipPopup.isShowing()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * isActive stops a worker that has not yet started reading, and clearing googleMap makes the
     * delayed map runnables skip; pending map runnables are removed from the handler.
     */
    @Override
    protected void onDestroy() {
        isActive = false;
        googleMap = null;
        if (mapErrorRunnable != null) {
            handler.removeCallbacks(mapErrorRunnable);
        }
        if (loadMapRunnable != null) {
            handler.removeCallbacks(loadMapRunnable);
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows a fixed map-error toast; onDestroy removes it from the handler queue.
     */
    private Runnable mapErrorRunnable = new Runnable() {
        @Override
        public void run() {
            showToast("Unable to get map");
        }
    };

    @BindView(R.id.rlay_title)
    RelativeLayout rlayTitle;
    @BindView(R.id.user_name)
    NormalTextView userName;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Visible frame whose height updateLayoutHeights uses to derive minLayoutY.
     */
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.tv_sport_detail_total_speed)
    TextView tvSpeed;
    @BindView(R.id.rlay_mapView)
    RelativeLayout rlayMapView;
    @BindView(R.id.map_content)
    FrameLayout mapContent;
    /**
     * Location controls, shown or hidden by setLocatCuttomVisibility and placed 108 dp above the
     * panel in onStart.
     */
    @BindView(R.id.rlay_locatCuctom)
    RelativeLayout rlayLocatCuctom;
    @BindView(R.id.layout_uer_info)
    LinearLayout layoutUerInfo;
    @BindView(R.id.rv_pace_bar)
    RecyclerView rvPaceBar;
    /**
     * The draggable panel: its Y is driven by touch, by message 1001 and by handleMapData, and it
     * is captured whole for the long share image.
     */
    @BindView(R.id.layout_content)
    ShadowLinearLayout layoutContent;
    @BindView(R.id.sport_total_start_time)
    NormalTextView sportTotalStartTime;
    @BindView(R.id.tv_sportType)
    NormalTextView tvSportType;


    @BindView(R.id.sport_total_cal)
    NormalTextViewHal sportTotalCal;

    @BindView(R.id.sport_total_top_unit)
    NormalTextView sportTotalTopUnit;

    @BindView(R.id.sport_total_time)
    NormalTextViewHal sportTotalTime;


    @BindView(R.id.sport_total_distance)
    NormalTextViewHal sportTotalDistance;

    @BindView(R.id.sport_total_speed_unit)
    NormalTextView sportTotalSpeedUnit;
    @BindView(R.id.sport_total_speed)
    NormalTextViewHal sportTotalSpeed;


    @BindView(R.id.llay_sport_detail_detail)
    RelativeLayout llaySportDetailDetail;

    @BindView(R.id.altitude_uphill_progress)
    SportBaseBarView progressAltitudeUphill;

    @BindView(R.id.tv_altitude_average)
    TextView tvAltitudeUphill;

    @BindView(R.id.tv_fastest)
    TextView tvFastest;

    @BindView(R.id.tv_altitude_max)
    TextView tvAltitudeDown;

    @BindView(R.id.tv_cadence_average)
    TextView tvCadenceAverage;

    @BindView(R.id.tv_cadence_max)
    TextView tvCadenceMax;

    @BindView(R.id.tv_stride_average)
    TextView tvStrideAverage;

    @BindView(R.id.tv_stride_max)
    TextView tvStrideMax;

    @BindView(R.id.tv_altitude_unit)
    TextView tvAltitudeUnit;

    @BindView(R.id.tv_stride_unit)
    TextView tvStrideUnit;

    @BindView(R.id.tv_pace_max)
    TextView tvPaceMax;

    @BindView(R.id.tv_pace_average)
    TextView tvPaceAverage;

    @BindView(R.id.altitude_uphill_time)
    TextView tvTimeAltitudeUphill;

    @BindView(R.id.altitude_downgill_time)
    TextView tvTimeAltitudeDown;

    @BindView(R.id.altitude_flat_time)
    TextView tvTimeAltitudeFlat;

    @BindView(R.id.rlay_sport_detail_basic)
    RelativeLayout rlayBasic;

    @BindView(R.id.llay_sport_detail_pace_line)
    LinearLayout llayPaceLine;

    @BindView(R.id.rlay_sport_detail_pace_bar)
    RelativeLayout rlayPaceBar;

    @BindView(R.id.rlay_sport_detail_heart_line)
    RelativeLayout rlayHeartLine;

    @BindView(R.id.rlay_sport_detail_heart_bar)
    RelativeLayout rlayHeartBar;

    @BindView(R.id.llay_sport_detail_altitude_line)
    LinearLayout llayAltitudeLine;

    @BindView(R.id.rlay_sport_detail_altitude_bar)
    RelativeLayout rlayAltitudeBar;

    @BindView(R.id.llay_sport_detail_cadence)
    LinearLayout llayCacence;

    @BindView(R.id.llay_sport_detail_stride)
    LinearLayout llayStride;

    @BindView(R.id.cal_layout)
    LinearLayout calLayout;
    @BindView(R.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.speed_layout)
    LinearLayout speedLayout;
    @BindView(R.id.view_middle)
    View viewMiddle;

    @BindView(R.id.btn_location)
    ImageView btnLocation;

    @BindView(R.id.sport_left_cal)
    ImageView sportLeftCal;

    @BindView(R.id.sport_left_cal_unit)
    TextView sportLeftCalUnit;

    /**
     * Placeholder shown when there is no map; it is captured as the share image's top part in that
     * case.
     */
    @BindView(R.id.no_gps_data_bitmap)
    RelativeLayout noGpsDataBitmap;

    @BindView(R.id.iv_camera)
    ImageView ivCamera;

    @BindView(R.id.iv_userIcon)
    CircleImageView ivUserIcon;

    @BindView(R.id.heart_rate_zone_anaerobic_limit_value)
    TextView tvValueAnaerobic;
    @BindView(R.id.heart_rate_zone_anaerobic_limit_progress)
    SportBaseBarView progressAnaerobic;
    @BindView(R.id.heart_rate_zone_endurance_value)
    TextView tvValueEndurance;
    @BindView(R.id.heart_rate_zone_endurance_progress)
    SportBaseBarView progressEndurance;
    @BindView(R.id.heart_rate_zone_cardiopulmonary_value)
    TextView tvValueCardiopulmonary;
    @BindView(R.id.heart_rate_zone_cardiopulmonary_progress)
    SportBaseBarView progressCardiopulmonary;
    @BindView(R.id.heart_rate_zone_fat_burning_value)
    TextView tvValueFat;
    @BindView(R.id.heart_rate_zone_fat_burning_progress)
    SportBaseBarView progressFat;
    @BindView(R.id.heart_rate_zone_resting_value)
    TextView tvValueRest;
    @BindView(R.id.heart_rate_zone_resting_progress)
    SportBaseBarView progressRest;

    @BindView(R.id.altitude_downgill_progress)
    SportBaseBarView progressAltitudeDown;

    @BindView(R.id.altitude_flat_progress)
    SportBaseBarView progressAltitudeFlat;

    @BindView(R.id.tv_highest_heart_rate)
    TextView tvHeartHight;

    @BindView(R.id.tv_lowest_heart_rate)
    TextView tvHeartLow;

    @BindView(R.id.daily_heart_rate_view)
    HealthHeartRateChart dynamicHeartRateView;

    @BindView(R.id.tv_pace_line_unit)
    TextView tvPaceLineUnit;

    @BindView(R.id.tv_pace_title)
    TextView tvPaceTitle;

    @BindView(R.id.tv_time_top_text)
    TextView tvTimeTopText;
    @BindView(R.id.tv_pace_km1)
    TextView tvPaceKm1;
    @BindView(R.id.tv_pace_km5)
    TextView tvPaceKm5;
    @BindView(R.id.tv_pace_bar_pace)
    TextView tvPaceBarPace;

    @BindView(R.id.per_km)
    TextView tvPaceBarUnit;

    /**
     * Summary block captured for the short share image and animated in and out by
     * animateLayoutTotal.
     */
    @BindView(R.id.layout_total)
    RelativeLayout layoutTotal;

    @BindView(R.id.iv_noGpsDataDefault)
    ImageView ivNoGpsDataDefault;

    /**
     * Built in setupPaceBar and reloaded by switchPaceDistance when the pace tabs are tapped.
     */
    PaceBarAdapter paceAdapter;
    private Context context;
    private PopupWindow tipPopup;
    private CustomDialog tipDialog;
    /**
     * Created lazily on the first showShareOptions call and then reused.
     */
    private ShareOptionsDialog shareDialog;

    /**
     * Created in initViews; its feature checks gate the share menu and Strava sharing for
     * no-distance sports.
     */
    DeviceFeatures featureChecker;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Captured and appended to both share images as the footer.
     */
    @BindView(R.id.share_logo_bottom_layout)
    RelativeLayout shareLogoBottomLayout;
}
