/*
 * Runs the screen for one app-tracked GPS workout. It reads a SportGoal from the intent and plays
 * a 3.5-second countdown. It then posts numbered SportEvent codes over EventBus, and handles the
 * SportData2 figures, LocationEvent points and code-7 SportEvent record ids it receives from the
 * bus. Each received event becomes a numbered message on one main-looper Handler, which refreshes
 * the readouts and redraws the map track. After a record id arrives, the map is snapshotted under
 * a 5-second timeout, the latest SportRecord opens in SportDetailActivity and this activity
 * finishes. A lock mode ignores button clicks until the unlock thumb is dragged across its track.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cunoraz.gifview.library.GifView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dorlebex.hitfitpro.alert.PhoneFinder;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHitFitPro;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdetail.SportDetailActivity;
import com.dorlebex.hitfitpro.main.sportdetail.SportDetailImages;
import com.dorlebex.hitfitpro.main.sportdetail.TrackStatsCalculator;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.GoalType;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.LocationEvent;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.LogMessage;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.SportData2;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.SportEvent;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean.SportGoal;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker.SportTracker;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.view.GpsOverView;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.view.GpsProgressView;
import com.dorlebex.hitfitpro.main.sportdetail.coordinate.GeoCoordinate;
import com.dorlebex.hitfitpro.main.sportdetail.coordinate.WgsCoordinate;
import com.dorlebex.hitfitpro.main.sportdetail.ui.LoadingDialog;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements GpsOverView.CompleteListener so the overview's finish action lands in onComplete.
 * Implements LocationListener so the platform provider registered in onResume feeds
 * onLocationChanged, which drives the camera and the provisional start marker.
 */
public class StartAppGpsSportActivity extends BaseActivity implements GpsOverView.CompleteListener,
        LocationListener {
    /**
     * Start marker currently on the map. setStartMarker places it from platform fixes until
     * drawTrack replaces it at the first track point on every redraw.
     */
    Marker startMarker;
    /**
     * True only while a drag began on the unlock thumb. Move events are ignored otherwise, and up
     * or cancel clears it.
     */
    boolean unlockTouched;
    /**
     * Created lazily by showDialog on message 1001 and dismissed by message 1004 just before the
     * detail screen opens.
     */
    LoadingDialog loadingDialog;
    /**
     * Latches after the first vibration, so playVibrator buzzes once even though progress updates
     * keep arriving at or above 100.
     */
    boolean goalReached;
    /**
     * Latest figures copied in by message 1002. stopSport and onComplete compare distance against
     * 0.1 to decide between finishing at once and going through the save path.
     */
    double distance;
    int elapsedTime;
    @BindView(R.id.map_content)
    FrameLayout mapContent;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.btn_pause)
    ImageView btnPause;
    @BindView(R.id.btn_re_start)
    ImageView btnReStart;
    @BindView(R.id.layout_pause)
    LinearLayout layoutPause;
    @BindView(R.id.re_start_layout)
    LinearLayout reStartLayout;
    @BindView(R.id.pause_layout)
    LinearLayout pauseLayout;
    @BindView(R.id.btn_layout)
    RelativeLayout btnLayout;
    @BindView(R.id.mid)
    TextView mid;
    /**
     * Track the unlock thumb slides along. Its width minus the thumb's width is the thumb's
     * furthest x.
     */
    @BindView(R.id.layout_unlock)
    RelativeLayout layoutUnlock;
    @BindView(R.id.gps_sport_lock)
    ImageView gpsSportLock;
    /**
     * Overlay shown while locked, in place of btnLayout.
     */
    @BindView(R.id.layout_lock)
    RelativeLayout layoutLock;
    @BindView(R.id.iv_map_back)
    ImageView ivMapBack;
    @BindView(R.id.tv_map_title)
    NormalTextView tvMapTitle;
    @BindView(R.id.top)
    TextView top;
    @BindView(R.id.gps_lbs_bth)
    ImageView gpsLbsBth;
    @BindView(R.id.map_content_layout)
    RelativeLayout mapContentLayout;
    /**
     * Debug overlay, shown only when the logcat_helper preference is set; updateGps(LogMessage)
     * appends text to testModeText inside it.
     */
    @BindView(R.id.testMode_layout)
    RelativeLayout testModeLayout;
    @BindView(R.id.testMode_text)
    TextView testModeText;
    @BindView(R.id.gps_sport_unlock)
    ImageView gpsSportUnlock;
    @BindView(R.id.over_tip_layout)
    LinearLayout overTipLayout;
    @BindView(R.id.sport_over_view)
    GpsOverView sportOverView;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.rlay_start)
    RelativeLayout rlayStart;
    @BindView(R.id.start_gps_layout)
    RelativeLayout startGpsLayout;
    @BindView(R.id.run_indoor_wear_layout)
    RelativeLayout runIndoorWearLayout;
    /**
     * Countdown overlay holding the prepareSport animation; startCountdown shows it and hides it
     * again after 3.5 seconds.
     */
    @BindView(R.id.gif_layout)
    LinearLayout gifLayout;
    @BindView(R.id.prepare_sport)
    GifView prepareSport;
    @BindView(R.id.free_mid_unit)
    NormalTextView freeMidUnit;
    @BindView(R.id.free_mid_value)
    NormalTextViewHitFitPro freeMidValue;
    @BindView(R.id.free_layout)
    RelativeLayout freeLayout;
    /**
     * Goal progress bar, fed a percentage of the goal value for distance, calorie and time goals;
     * the basic goal never updates it.
     */
    @BindView(R.id.gps_progress)
    GpsProgressView gpsProgress;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.iv_back_map)
    ImageView ivBackMap;
    /**
     * The three secondary readout slots. setupGoalViews and initSportView choose their icons and
     * units, and updateDataViews writes their values, so both places must agree on which figure
     * each slot shows.
     */
    @BindView(R.id.common_1_icon)
    ImageView common1Icon;
    @BindView(R.id.common_1_value)
    NormalTextViewHitFitPro common1Value;
    @BindView(R.id.common_1_unit)
    NormalTextView common1Unit;
    @BindView(R.id.common_2_icon)
    ImageView common2Icon;
    @BindView(R.id.common_2_value)
    NormalTextViewHitFitPro common2Value;
    @BindView(R.id.common_2_unit)
    NormalTextView common2Unit;
    @BindView(R.id.common_3_icon)
    ImageView common3Icon;
    @BindView(R.id.common_3_value)
    NormalTextViewHitFitPro common3Value;
    @BindView(R.id.common_3_unit)
    NormalTextView common3Unit;
    @BindView(R.id.data_layout)
    LinearLayout dataLayout;
    @BindView(R.id.mid_layout)
    RelativeLayout midLayout;

    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Set once the map reports its tiles loaded. saveSnapshot only requests a snapshot after this
     * and otherwise relies on its timeout.
     */
    boolean mapLoaded = false;
    /**
     * Goal from the "data" intent extra. It may be null, in which case initSportView is skipped
     * and updateStartView and updateDataViews do nothing. Its sport and goal types are ordinals
     * into SportType and GoalType.
     */
    private SportGoal sportConfig;
    private CustomDialog saveDialog;
    private CustomDialog discardDialog;
    /**
     * Set by startSport; picks the branch in updateStartView that hides the start button.
     */
    private boolean started;
    /**
     * True while gps_lbs_bth has hidden the title and content panels to give the map the whole
     * screen. Back press undoes this before anything else.
     */
    private boolean contentHidden;
    /**
     * While true, onViewClicked drops every bound click. Only the drag handled in setupUnlockSwipe
     * clears it.
     */
    boolean locked = false;
    LocationManager locationManager;
    /**
     * Last platform fix after coordinate conversion, used as the camera target. It stays null
     * until the first fix, so centering does nothing before then.
     */
    LatLng currentLatLng;
    /**
     * Converted tracker points in arrival order. The first point gets the start marker and the
     * last the end marker; the polyline appears once there are two.
     */
    List<LatLng> trackPoints = new ArrayList<>();
    Marker endMarker;
    /**
     * Becomes true once drawTrack has placed a start marker, which stops onLocationChanged from
     * placing provisional ones.
     */
    boolean startMarkerDrawn = false;

    /**
     * Main-looper handler that runs all screen updates. Code 1001 shows the loading dialog, 1002
     * applies SportData2, 1003 appends a point and redraws, and 1004 opens the detail page. The
     * EventBus subscribers already run on the main thread, but posting here defers each update
     * until after the current event delivery returns.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1001:
                    showDialog();
                    break;
                case 1002:
                    SportData2 data = (SportData2) message.obj;
                    // Stored before the views update so stopSport and onComplete always see the
                    // latest distance.
                    distance = data.getDistance();
                    elapsedTime = data.getTime();
                    updateDataViews(data);
                    break;
                case 1003:
                    LocationEvent locationEvent = (LocationEvent) message.obj;
                    // Tracker points go through the same conversion as platform fixes in
                    // onLocationChanged, so the drawn track and the camera target share one
                    // coordinate frame.
                    LatLng latLng = transformPointer(locationEvent.getPosition());
                    trackPoints.add(latLng);
                    String date = Calendar.getInstance().getTime().toString();

                    // Logs the whole stored list on every new point. writeFile appends only while
                    // the hidden log switch is on, so with N points the log grows by N lines per
                    // update.
                    for (LatLng item : trackPoints) {
                        String info = date + "\tlat=" +item.latitude+"\tlong="+item.longitude;
                        Log.d("dorlebex_gps_update", "遍历中的已有gps列表"+info);
                        writeFile("遍历中的已有gps列表"+info);
                    }
                    drawTrack(trackPoints);
                    break;
                case 1004:
                    dismissLoadingDialog();
                    // Reads the most recent record from DataManager instead of looking up a record
                    // id, then hands it to the detail screen and finishes. Reached from the
                    // snapshot callback, the 5-second timeout, or a code-7 event whose id is -1.
                    SportRecord sportRecord = DataManager.getInstance().getLatestSport();
                    Intent intent = new Intent(StartAppGpsSportActivity.this, SportDetailActivity.class);
                    intent.putExtra(PrefKeys.sportData, sportRecord);
                    StartAppGpsSportActivity.this.startActivity(intent);
                    StartAppGpsSportActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * Before the sport starts, shows the round start button tinted by getSportColor. After
     * startSport sets started, it hides the button and runs the goal layout hooks. Without a goal
     * it does nothing.
     */
    private void updateStartView() {
        if (sportConfig != null) {
            SportType sportType = SportType.values()[sportConfig.getSportType()];
            if (this.started) {
                this.rlayStart.setVisibility(View.GONE);
                this.configureGoalLayout(0);
                this.configureGoalType();
            } else {
                this.rlayStart.setVisibility(View.VISIBLE);
                this.rlayStart.setBackground(this.createRoundBackground(this.getSportColor(sportType)));
            }
        }
    }

    /**
     * Swaps the pause and lock buttons for the resume layout and the finish hint, then posts
     * SportEvent 3. resumeSport mirrors it exactly and posts SportEvent 4.
     */
    private void pauseSport() {
        this.pauseLayout.setVisibility(View.GONE);
        this.gpsSportLock.setVisibility(View.GONE);
        this.layoutPause.setVisibility(View.VISIBLE);
        this.overTipLayout.setVisibility(View.VISIBLE);

        SportEvent event = new SportEvent(3);
        EventBus.getDefault().post(event);
    }

    private void resumeSport() {
        this.pauseLayout.setVisibility(View.VISIBLE);
        this.gpsSportLock.setVisibility(View.VISIBLE);
        this.layoutPause.setVisibility(View.GONE);
        this.overTipLayout.setVisibility(View.GONE);
        SportEvent event = new SportEvent(4);
        EventBus.getDefault().post(event);
    }

    /**
     * Turns layoutUnlock into a slide-to-unlock track; the action codes are MotionEvent's 0 down,
     * 1 up, 2 move and 3 cancel. Example: with a 600 px track and a 100 px thumb, the thumb is
     * clamped between 0 and 500 and unlocks once it reaches 490, which restores btnLayout and
     * clears locked.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupUnlockSwipe() {
        this.layoutUnlock.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case 0:
                        Log.d("tempcan", "onTouch: " + layoutUnlock.getWidth() + " " + gpsSportUnlock.getWidth());
                        // Only a press landing within the thumb's width from the left edge arms
                        // the drag; the thumb rests at x 0 between drags.
                        if (event.getX() > 0 && event.getX() < gpsSportUnlock.getWidth()) {
                            unlockTouched = true;
                        }
                        return true;
                    case 1:
                    case 3:
                        // Releasing or cancelling snaps the thumb back, so a partial drag never
                        // unlocks.
                        gpsSportUnlock.setX(0);
                        unlockTouched = false;
                        return true;
                    case 2:
                        if (unlockTouched) {
                            // Follows the finger but keeps the thumb inside the track: no further
                            // left than 0 and no further right than the track width minus the
                            // thumb width.
                            if (event.getX() <= layoutUnlock.getWidth() - gpsSportUnlock.getWidth()) {
                                gpsSportUnlock.setX(Math.max(0, event.getX()));
                            } else {
                                gpsSportUnlock.setX(layoutUnlock.getWidth() - gpsSportUnlock.getWidth());
                            }

                            // 10 px of slack below the end position counts as reaching it.
                            if (gpsSportUnlock.getX() >= layoutUnlock.getWidth() - gpsSportUnlock.getWidth() - 10) {
                                layoutLock.setVisibility(View.GONE);
                                gpsSportUnlock.setX(0);
                                btnLayout.setVisibility(View.VISIBLE);
                                locked = false;
                            }
                        }
                        Log.d("tempcan", "onTouch: move " + event.getRawX() + " " + event.getX());
                        return true;
                }
                return true;
            }
        });
    }

    private void configureGoalType() {
        GoalType goalType = GoalType.values()[this.sportConfig.getGoalType()];
        switch (goalType) {
        }
    }

    /**
     * Non-cancelable yes/no dialog shown from onComplete when distance is 0.1 or less. Yes calls
     * stopSport, which finishes the activity at that distance. No resumes the sport when the
     * tracker state is 3, and only closes the dialog otherwise.
     */
    private void showSaveDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setCancelable(false);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_confirm, getString(R.string.commonUI_okUpCase));
        builder.setText(R.id.tv_cancel, getString(R.string.commonUI_noUpCase));
        builder.setText(R.id.tv_tipMessageMain, getString(R.string.gpsSport_saveGpsData));
        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            public void onClick(View v) {
                // performClick goes through onViewClicked, so this resume happens only while the
                // screen is not locked.
                if (SportTracker.getInstance().getState() == 3) {
                    reStartLayout.performClick();
                }

                saveDialog.dismiss();
            }
        });
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            public void onClick(View v) {
                StartAppGpsSportActivity.this.stopSport();
                saveDialog.dismiss();
            }
        });
        // Kept in a field because the click listeners, built before the dialog exists, dismiss it
        // through this reference when clicked.
        saveDialog = builder.create();
        saveDialog.show();
    }

    /**
     * Same dialog layout with the no-save message, shown on back when the tracker state is 1 or 3.
     * Confirming also calls stopSport. The field lets onDestroy dismiss it.
     */
    private void showDiscardDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setCancelable(false);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_confirm, getString(R.string.commonUI_okUpCase));
        builder.setText(R.id.tv_cancel, getString(R.string.commonUI_noUpCase));
        builder.setText(R.id.tv_tipMessageMain, getString(R.string.gpsSport_noSaveData));
        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            public void onClick(View v) {
                if (SportTracker.getInstance().getState() == 3) {
                    reStartLayout.performClick();
                }

                discardDialog.dismiss();
            }
        });
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            public void onClick(View v) {
                StartAppGpsSportActivity.this.stopSport();
                discardDialog.dismiss();
            }
        });
        discardDialog = builder.create();
        discardDialog.show();
    }

    /**
     * Runs when the countdown ends. It shows the pause and lock controls, marks started so
     * updateStartView hides the start button, and posts SportEvent 1 with the sport type ordinal.
     * sportConfig must be non-null here.
     */
    private void startSport() {
        rlayStart.setVisibility(View.GONE);
        pauseLayout.setVisibility(View.VISIBLE);
        gpsSportLock.setVisibility(View.VISIBLE);
        started = true;
        updateStartView();
        SportEvent event = new SportEvent(1, sportConfig.getSportType());
        EventBus.getDefault().post(event);
    }

    /**
     * Posts SportEvent 2. With a distance of 0.1 or less the activity finishes at once and no
     * detail page follows; otherwise it stays open until a code-7 event arrives.
     */
    private void stopSport() {
        SportEvent event = new SportEvent(2);
        EventBus.getDefault().post(event);
        if (this.distance <= 0.1) {
            this.finish();
        }
        Log.d("tempcan", "onComplete: ");
    }

    /**
     * Reuses one LoadingDialog across calls, creating it on first use.
     */
    private void showDialog() {
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * Back first restores a hidden content panel. Otherwise it asks through the discard dialog
     * when the tracker state is 1 or 3, and just finishes in any other state. Unlike the back
     * icon, this path is not blocked by locked.
     */
    @Override
    public void onBackPressed() {
        if (contentHidden) {
            restoreContent();
        } else if (SportTracker.getInstance().getState() == 1 || SportTracker.getInstance().getState() == 3) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    /**
     * Called by GpsOverView when the user finishes. Example: at distance 0.05 the save dialog asks
     * first. At 2.3 the tracker is stopped directly and the loading dialog stays up until a code-7
     * event leads to message 1004.
     */
    @Override
    public void onComplete() {
        if (distance <= 0.1) {
            showSaveDialog();
        } else {
            stopSport();
            handler.sendEmptyMessage(1001);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_app_gps_witch_goal);
        ButterKnife.bind(this);
        // Registration is guarded so a second registration of the same subscriber is avoided;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        sportOverView.setListener(this);
        // May be null when the extra is absent; every use below checks it or runs only after
        // initSportView.
        sportConfig = (SportGoal) getIntent().getSerializableExtra("data");

        // consumes clicks while the countdown animation is shown
        gifLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
            }
        });

        {
            Log.d("dorlebex_gps_new", "__sport start");

            Log.d("dorlebex_gps_new", "user	" + DataManager.getInstance().getCurrentUser().getUserId());
            Log.d("dorlebex_gps_new", "device	" +
                    DeviceManager.getInstance().getDeviceDisplayName() + "	" +
                    DeviceManager.getInstance().getDeviceName());

            if (sportConfig != null) {
                Log.d("dorlebex_gps_new", "entity sport type	" + sportConfig.getSportType());
                Log.d("dorlebex_gps_new", "entity goal type	" + sportConfig.getGoalType());
                Log.d("dorlebex_gps_new", "entity goal goalValue	" + sportConfig.getGoalValue());
                Log.d("dorlebex_gps_new", "entity is free	" + sportConfig.isFree());
            } else {
                Log.d("dorlebex_gps_new", "entity is null");
            }
            Log.d("dorlebex_gps_new", "__\n\n");
        }
        {
            // initSportView also starts the countdown for every sport except indoor running, so
            // this call can begin the workout without a tap.
            if (this.sportConfig != null) {
                this.initSportView();
            }
        }
        // googleMap stays null for at least these 600 ms. Any centering or drawing before then
        // finds no map, and SportEvent 5 is posted only after map setup has been requested.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                StartAppGpsSportActivity.this.initMap();
                SportEvent event = new SportEvent(5);
                EventBus.getDefault().post(event);
            }
        }, 600L);
        {
            tvSetup.setVisibility(View.GONE);
            // Shows or hides the debug overlay from the logcat_helper preference once, at
            // creation.
            testModel();

            // Long-pressing the title toggles the file log switch, but only after more than 10
            // title taps have been counted in onViewClicked. Each toggle resets the count, so the
            // next toggle needs another 11 taps.
            tvTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (StartAppGpsSportActivity.this.logTapCount > 10) {
                        if (StartAppGpsSportActivity.this.logEnabled) {
                            StartAppGpsSportActivity.this.logTapCount = 0;
                            StartAppGpsSportActivity.this.logEnabled = false;
                            Toast.makeText(StartAppGpsSportActivity.this.context, "log switch close.", Toast.LENGTH_SHORT).show();
                        } else {
                            StartAppGpsSportActivity.this.logTapCount = 0;
                            StartAppGpsSportActivity.this.logEnabled = true;
                            Toast.makeText(StartAppGpsSportActivity.this.context, "log switch open", Toast.LENGTH_SHORT).show();
                        }
                    }

                    return false;
                }
            });
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dropping everything still queued (the countdown's start, the deferred map setup, the
        // snapshot timeout and pending messages) keeps it from running after the activity is gone.
        this.handler.removeCallbacksAndMessages(null);
        this.dismissDiscardDialog();
        // Posted before unregistering, so this activity receives it too and ignores it, as it
        // ignores every code but 7.
        SportEvent event = new SportEvent(6);
        EventBus.getDefault().post(event);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * Platform fixes only move the camera and, until drawTrack has drawn a start marker, re-place
     * a provisional start marker. They are never added to trackPoints, which only LocationEvents
     * fill.
     */
    public void onLocationChanged(Location location) {
        String log = " ** onLocationChanged: getSpeed:" + location.getSpeed()
                + " getBearing: " + location.getBearing()
                + " getAccuracy:" + location.getAccuracy() + " ";
        Log.d("dorlebex_gps_update", log);

        GeoCoordinate gcj = new WgsCoordinate(location.getLatitude(), location.getLongitude()).toGcjIfInChina();
        currentLatLng = new LatLng(gcj.getLatitude(), gcj.getLongitude());

        centerMapOnCurrent();
        if (!startMarkerDrawn) {
            setStartMarker(currentLatLng);
        }


    }

    /**
     * Updates are removed here and re-requested in onResume, so the listener runs only while the
     * screen is in the foreground.
     */
    protected void onPause() {
        super.onPause();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    /**
     * Single ButterKnife handler for all bound buttons. While locked every click is dropped,
     * including the back icon and the start buttons.
     */
    @OnClick({R.id.btn_location, R.id.gps_lbs_bth, R.id.re_start_layout, R.id.pause_layout, R.id.gps_sport_lock, R.id.iv_back_map, R.id.iv_back, R.id.rlay_start, R.id.start_gps_layout,R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }

        if (!locked) {
            switch (view.getId()) {
                case R.id.btn_location:
                    centerMapOnCurrent();
                    break;
                case R.id.gps_lbs_bth:
                    // Hides the title and content panels so the map fills the screen; iv_back_map
                    // or back restores them.
                    contentHidden = true;
                    layoutTitle.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    break;
                case R.id.re_start_layout:
                    resumeSport();
                    break;
                case R.id.pause_layout:
                    pauseSport();
                    break;
                case R.id.gps_sport_lock:
                    // Replaces the control buttons with the lock overlay; from here only the
                    // unlock swipe responds.
                    btnLayout.setVisibility(View.GONE);
                    layoutLock.setVisibility(View.VISIBLE);
                    locked = true;
                    break;
                case R.id.iv_back_map:
                    restoreContent();
                    break;
                case R.id.iv_back:
                    // Same rule as onBackPressed: state 1 or 3 asks through the discard dialog,
                    // anything else leaves at once.
                    if (SportTracker.getInstance().getState() == 1 || SportTracker.getInstance().getState() == 3) {
                        showDiscardDialog();
                    } else {
                        StartAppGpsSportActivity.this.finish();
                    }
                    break;
                case R.id.rlay_start:
                    startCountdown();
                    break;
                // Path for indoor running, which shows the wear prompt instead of auto-starting;
                // the prompt is dismissed before the countdown.
                case R.id.start_gps_layout:
                    runIndoorWearLayout.setVisibility(View.GONE);
                    startCountdown();
                    break;
                case R.id.tv_title:
                    // Counts title taps for the log switch armed by the long press set up in
                    // onCreate.
                    this.logTapCount++;
                    break;
            }
        }
    }

    /**
     * Vibrates the first time progress reaches 100 percent. Example: a goal of 5 with distance
     * 5.02 gives 100.4 and vibrates; later values at or above 100 do nothing because goalReached
     * stays set.
     */
    public void playVibrator(float progress) {
        if (progress >= 100 && !goalReached) {
            goalReached = true;
            PhoneFinder.getInstance().vibrate();
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void startGpsSport(SportData2 data) {
        // Forwards tracker figures to message 1002.
        Message message = Message.obtain();
        message.obj = data;
        message.what = 1002;
        handler.sendMessage(message);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void startGpsSport(SportEvent sportEvent) {
        // Only code 7 is handled. Its payload must be a Long record id, since another type throws
        // ClassCastException. An id of -1 skips the snapshot and opens the detail page directly,
        // and a null payload does nothing.
        if (sportEvent.getCode() == 7) {
            if (sportEvent.getPayload() != null) {
                long recordId = (Long) sportEvent.getPayload();
                if (recordId != -1) {
                    saveSnapshot(recordId);
                } else {
                    handler.sendEmptyMessage(1004);
                }
            }
        }
    }

    public void testModel() {
        // Reads the same logcat_helper preference that updateGps(LogMessage) checks before writing
        // to the overlay.
        boolean needLoad = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "logcat_helper", false);
        if (needLoad) {
            testModeLayout.setVisibility(View.VISIBLE);
        } else {
            testModeLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void updateGps(LocationEvent event) {
        // Forwards a tracker position to message 1003, which converts it and redraws the track.
        Message message = Message.obtain();
        message.obj = event;
        message.what = 1003;
        handler.sendMessage(message);
    }

    /**
     * Runs the point through WgsCoordinate.toGcjIfInChina, the same conversion onLocationChanged
     * applies to platform fixes.
     */
    public LatLng transformPointer(LatLng latLng) {
        GeoCoordinate gcj = new WgsCoordinate(latLng.latitude, latLng.longitude).toGcjIfInChina();
        return new LatLng(gcj.getLatitude(), gcj.getLongitude());
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void updateGps(LogMessage log) {
        // The preference is checked when the runnable runs, not when the message arrives. Each
        // message also appends the current number of stored points.
        handler.post(new Runnable() {
            public void run() {
                if (PrefsHelper.getBoolean(HitFitApplication.getInstance(), "logcat_helper", false)) {
                    testModeText.append(log.getMessage() + "       ");
                    testModeText.append("    latLngs.size()=" + trackPoints.size());
                }
            }
        });
    }


    /**
     * Appends one line to fos_latlng_track.txt in the cache directory, opening and closing the
     * stream on every call, only while the long-press log switch is on. Exceptions are logged and
     * swallowed, so a write failure does not reach the caller.
     */
    public void writeFile(String content) {
        if (!logEnabled) {
            return;
        }
        try {
            Log.d("dorlebex_gps_update", "write file start");
            String path = StartAppGpsSportActivity.this.getCacheDir().getCanonicalPath();
            File file=new File(path+"//fos_latlng_track.txt");
            FileOutputStream fos = new FileOutputStream(file,true);
            fos.write((content+"\n").getBytes());
            fos.close();
            Log.d("dorlebex_gps_update", "write file end "+path);
        }catch (Exception exception){
            exception.printStackTrace();
            Log.d("dorlebex_gps_update", "write file	exception="+exception.toString());
        }
    }

    /**
     * Sets icons and unit labels to match what updateDataViews writes for each goal type. With a
     * distance goal slot 2 shows time; with a calorie goal slot 1 shows distance and slot 2 time;
     * with a time goal slot 2 shows distance; with the basic goal slot 2 shows time. Ends with
     * updateStartView, which shows the start button because started is still false during setup.
     */
    private void setupGoalViews(int goalType) {
        GoalType goal = GoalType.values()[goalType];
        switch (goal) {
            case DISTANCE:
                common2Icon.setImageResource(R.drawable.gps_time_icon);
                common2Unit.setText(R.string.gpsSport_gpsSportTime);
                UnitConverter.getImperialFlag(this);
                break;
            case CALORIE:
                common2Icon.setImageResource(R.drawable.gps_time_icon);
                common1Icon.setImageResource(R.drawable.gps_km_icon);
                common2Unit.setText(R.string.gpsSport_gpsSportTime);
                common1Unit.setText(UnitConverter.getDistanceUnitName());
                break;
            case TIME:
                common2Icon.setImageResource(R.drawable.gps_km_icon);
                common2Unit.setText(UnitConverter.getDistanceUnitName());
                break;
            case BASIC:
                common2Unit.setText(R.string.gpsSport_gpsSportTime);
            default:
                break;
        }
        updateStartView();
    }

    private void configureGoalLayout(int goalType) {
        GoalType goal = GoalType.values()[sportConfig.getGoalType()];
        switch (goal) {

        }
    }

    /**
     * Undoes gps_lbs_bth: clears contentHidden and shows the title and content panels again.
     */
    private void restoreContent() {
        contentHidden = false;
        contentLayout.setVisibility(View.VISIBLE);
        layoutTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Only the discard dialog is dismissed here; onDestroy calls this.
     */
    private void dismissDiscardDialog() {
        if (discardDialog != null) {
            discardDialog.dismiss();
        }
    }

    /**
     * Registered right after onMapReady. Until the callback fires, saveSnapshot skips the snapshot
     * and waits for its timeout.
     */
    private void setMapLoadedListener() {
        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                Log.d("dorlebex1", "onMapLoaded: ");
                mapLoaded = true;
            }
        });
    }

    /**
     * No-op required by LocationListener; provider changes are only picked up by the next
     * onResume.
     */
    public void onProviderEnabled(String provider) {
    }

    /**
     * No-op required by LocationListener.
     */
    public void onProviderDisabled(String provider) {
    }

    /**
     * No-op required by LocationListener.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Runs on every onResume. It asks for a low-power provider that is currently enabled, and for
     * nothing while location is switched off and no provider is enabled.
     */
    private void startLocationUpdates() {
        // Assigned before the permission and provider checks, so onPause can remove updates on it
        // even when none were requested.
        locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);

        // Asks for a coarse, low-power provider without altitude or bearing.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setBearingRequired(false);

        String locationProvider = locationManager.getBestProvider(criteria, true);

        // Proceeds when either fine or coarse location is granted; with neither it returns
        // silently and requests no permission here.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED

                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        if (locationProvider == null) {
            return;
        }

        // Delivers fixes at most once per 1000 ms and only after at least 2 m of movement.
        locationManager.requestLocationUpdates(locationProvider, 1000, 2, this);
    }

    /**
     * Requests the map only once. googleMap stays null until onMapReady, and if the fragment is
     * absent no map ever appears.
     */
    private void initMap() {
        if (googleMap == null) {

            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap gMap) {
                        googleMap = gMap;
                        googleMap.setIndoorEnabled(true);

                        setMapLoadedListener();
                    }
                });
            }
        }
    }

    /**
     * Sets up every view that depends on the goal: hides the progress bar for free workouts,
     * chooses indoor or outdoor start, labels the third slot, configures the goal slots and
     * installs the unlock swipe.
     */
    private void initSportView() {
        freeLayout.setVisibility(View.VISIBLE);
        if (sportConfig.isFree()) {
            progressLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
        }
        SportType sportType = SportType.values()[sportConfig.getSportType()];
        if (sportType == SportType.RUNINDOOR) {
            runIndoorWearLayout.setVisibility(View.VISIBLE);
            gpsLbsBth.setVisibility(View.GONE);
        } else {
            // Outdoor sports start the countdown at once through the same click path a tap takes;
            // it succeeds because locked is still false.
            rlayStart.performClick();
            gpsLbsBth.setVisibility(View.VISIBLE);
        }
        // The third slot shows steps for walking and hiking and pace for the other listed sports,
        // matching the split at the end of updateDataViews.
        switch (sportType) {
            case WALK:
                common3Icon.setImageResource(R.drawable.gps_step_icon);
                common3Unit.setText(getString(R.string.gpsSport_gpsSportStep));
                tvTitle.setText(getString(R.string.commonSport_walking));
                break;
            case RUN:
                common3Icon.setImageResource(R.drawable.gps_time_speed);
                common3Unit.setText("/" + UnitConverter.getDistanceUnitName());
                tvTitle.setText(getString(R.string.commonSport_running));
                break;
            case RUNINDOOR:
                common3Icon.setImageResource(R.drawable.gps_time_speed);
                common3Unit.setText("/" + UnitConverter.getDistanceUnitName());
                tvTitle.setText(getString(R.string.commonSport_runIndoor));
                break;
            case TRAILRUN:
                common3Icon.setImageResource(R.drawable.gps_time_speed);
                common3Unit.setText("/" + UnitConverter.getDistanceUnitName());
                tvTitle.setText(getString(R.string.commonSport_trailRun));
                break;
            case HIKE:
                common3Icon.setImageResource(R.drawable.gps_step_icon);
                common3Unit.setText(getString(R.string.gpsSport_gpsSportStep));
                tvTitle.setText(getString(R.string.commonSport_hiking));
                break;
            case BIKE:
                common3Icon.setImageResource(R.drawable.gps_time_speed);
                common3Unit.setText("/" + UnitConverter.getDistanceUnitName());
                tvTitle.setText(getString(R.string.commonSport_biking));
                break;
            default:
                break;
        }
        setupGoalViews(sportConfig.getGoalType());
        setupUnlockSwipe();
    }

    /**
     * Returns the same colour resource for every sport type.
     */
    private int getSportColor(SportType sportType) {
        return getResources().getColor(R.color.gps_sport_color_run);
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Writes one SportData2 update into the readouts according to the goal type, then fills the
     * third slot by sport type. Percent progress is value times 100 over the goal value; for
     * example a time goal of 1800 with 900 elapsed gives 50.
     */
    void updateDataViews(SportData2 data) {
        if (sportConfig != null) {
            // Ordinal lookups: a goal or sport type outside its enum's range throws
            // ArrayIndexOutOfBoundsException.
            GoalType goalType = GoalType.values()[sportConfig.getGoalType()];
            SportType sportType = SportType.values()[sportConfig.getSportType()];
            switch (goalType) {
                case DISTANCE:
                    common1Value.setText(String.valueOf((int) data.getCalories()));
                    common2Value.setText(DateUtils.formatDurationSeconds((double) data.getTime()));
                    // Example: distance 2.5 with a goal of 5 sets progress 50 and does not
                    // vibrate.
                    gpsProgress.setProgress((int) (data.getDistance() * 100 / sportConfig.getGoalValue()), getSportColor(sportType));
                    playVibrator(data.getDistance() * 100 / sportConfig.getGoalValue());
                    freeMidUnit.setText(UnitConverter.getDistanceUnitName());
                    // Distance goes through UnitConverter.convertUnit and is rounded down with
                    // RoundingMode2.ROUND_DOWN for the large centre value.
                    freeMidValue.setText(String.valueOf(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(data.getDistance(),
                            6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat)));
                    break;
                case CALORIE:
                    common1Value.setText(String.valueOf(FormatUtil.roundOrDefault(UnitConverter.convertUnit(data.getDistance(), 6), 2, 0.0)));
                    common2Value.setText(DateUtils.formatDurationSeconds((double) data.getTime()));
                    gpsProgress.setProgress((int) (data.getCalories() * 100 / sportConfig.getGoalValue()), getSportColor(sportType));
                    playVibrator(data.getCalories() * 100 / sportConfig.getGoalValue());
                    freeMidUnit.setText(getString(R.string.commonUnit_kcal));
                    freeMidValue.setText(String.valueOf((int) data.getCalories()));
                    break;
                case TIME:
                    common1Value.setText(String.valueOf((int) data.getCalories()));
                    common2Value.setText(String.valueOf(FormatUtil.roundOrDefault(UnitConverter.convertUnit(data.getDistance(), 6), 2, 0.0)));
                    gpsProgress.setProgress((int) (data.getTime() * 100 / sportConfig.getGoalValue()), getSportColor(sportType));
                    playVibrator(data.getTime() * 100 / sportConfig.getGoalValue());
                    freeMidUnit.setText(getString(R.string.gpsSport_time));
                    freeMidValue.setText(DateUtils.formatDurationSeconds((double) data.getTime()));
                    break;
                case BASIC:
                    // Calories that truncate to 0, such as 0.9, show "--" instead of 0.
                    if ((int) data.getCalories() == 0) {
                        common1Value.setText("--");
                    } else {
                        common1Value.setText(String.valueOf((int) data.getCalories()));
                    }
                    common2Value.setText(DateUtils.formatDurationSeconds((double) data.getTime()));
                    freeMidUnit.setText(UnitConverter.getDistanceUnitName());
                    freeMidValue.setText(String.valueOf(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(data.getDistance(),
                            6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat)));
                default:
                    break;
            }

            switch (sportType) {
                case WALK:
                case HIKE:
                    common3Value.setText(String.valueOf(data.getSteps()));
                    break;
                default:
                    // Pace is shown only strictly between 30 and 3600; any other value, including
                    // 0 before movement, shows the no-data string.
                    if (data.getPace() > 30 && data.getPace() < 3600) {
                        common3Value.setText(DateUtils.formatMinutesQuoted(UnitConverter.fromDisplayDistance(data.getPace())));
                    } else {
                        common3Value.setText(getString(R.string.commonUI_noData));
                    }
            }
        }
    }

    /**
     * 画轨迹
     */
    private void drawTrack(List<LatLng> trackPoints) {
        // Rebuilds the whole overlay from the list on every new point. clear removes all lines and
        // markers, the camera recentres on the last platform fix, the line is added once there are
        // two points, and fresh start and end markers go at the first and last points; a single
        // point gets both.
        Log.d("dorlebex_gps_update", "drawMapLine: " + trackPoints.size());
        writeFile("drawMapLine: " + trackPoints.size());
        // While googleMap is still null, the first map call throws and the catch drops that
        // redraw; the next point redraws everything from the list.
        try {

            if (trackPoints.size() > 0) {
                googleMap.clear();
                centerMapOnCurrent();
                if (trackPoints.size() > 1) {
                    googleMap.addPolyline(new PolylineOptions().
                            addAll(trackPoints).
                            color(getResources().getColor(R.color.mainBlue))
                            .width(DensityUtil.dip2px(6, this))
                            .zIndex(1));
                }
                if (startMarker != null) {
                    startMarker.remove();
                }
                if (endMarker != null) {
                    endMarker.remove();
                }

                MarkerOptions startMarkerOption = new MarkerOptions();
                startMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(TrackStatsCalculator.drawableToBitmap
                        (getDrawable(R.drawable.local_start))));
                startMarkerOption.title("Start");
                startMarkerOption.position(trackPoints.get(0));
                startMarkerOption.anchor(0.5f, 0.5f);
                startMarker = googleMap.addMarker(startMarkerOption);
                // Stops onLocationChanged from moving the start marker away from the first track
                // point.
                startMarkerDrawn = true;

                MarkerOptions endMarkerOption = new MarkerOptions();
                endMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(TrackStatsCalculator.drawableToBitmap
                        (getDrawable(R.drawable.location_finish))));
                endMarkerOption.title("End");
                endMarkerOption.position(trackPoints.get(trackPoints.size()-1));
                endMarkerOption.anchor(0.5f, 0.5f);
                Log.d("dorlebex_gps_update", "画线时刻 起点\t" + trackPoints.get(0).toString());
                writeFile("画线时刻 起点\t" + trackPoints.get(0).toString());
                Log.d("dorlebex_gps_update", "画线时刻 终点\t" + trackPoints.get(trackPoints.size() - 1).toString());
                writeFile("画线时刻 终点\t" + trackPoints.get(trackPoints.size() - 1).toString());
                Log.d("dorlebex_gps_update", " ");
                endMarker = googleMap.addMarker(endMarkerOption);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arms the 5-second timeout first, so message 1004 follows even when the map is null or not
     * loaded and no snapshot is requested. A snapshot callback cancels the timeout and sends 1004
     * itself. The image is saved asynchronously only when it has a real size and the track has
     * points.
     */
    private void saveSnapshot(final long recordId) {
        try {
            // opens the detail page anyway if no snapshot arrives in time
            handler.postDelayed(timeoutRunnable, 5000);

            if (googleMap != null && mapLoaded) {
                googleMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap bitmap) {
                        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                            if (trackPoints.size() > 0) {
                                SportDetailImages.getInstance().saveImageAsync(StartAppGpsSportActivity.this, bitmap, recordId, true);
                            }
                        }
                        handler.removeCallbacks(timeoutRunnable);
                        handler.sendEmptyMessage(1004);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places a provisional start marker at a platform fix. When googleMap is still null, addMarker
     * throws, the catch swallows it and no marker is placed.
     */
    private void setStartMarker(LatLng latLng) {
        if (startMarker != null && googleMap != null) {
            startMarker.remove();
        }
        try {
            MarkerOptions startMarkerOption = new MarkerOptions();
            startMarkerOption.icon(BitmapDescriptorFactory.fromBitmap(TrackStatsCalculator.drawableToBitmap
                    (getDrawable(R.drawable.local_start))));
            startMarkerOption.position(latLng);
            startMarkerOption.anchor(0.5f, 0.5f);
            startMarker = googleMap.addMarker(startMarkerOption);
            Log.d("dorlebex_gps_update", "setMask 起点\t" + latLng.toString());
            writeFile("setMask 起点\t" + latLng.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate for writeFile and the tap counter for the long-press toggle set up in onCreate.
     */
    private boolean logEnabled = false;
    private int logTapCount = 0;

    /**
     * Jumps the camera to the last platform fix at zoom 15; it does nothing until both the map and
     * a fix exist.
     */
    private void centerMapOnCurrent() {
        if (googleMap == null) {
            return;
        }

        if (currentLatLng != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15f));
        }
    }

    /**
     * One shared instance, so saveSnapshot's callback can cancel exactly the timeout it armed.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(1004);
        }
    };

    /**
     * A 70 dp square with a 35 dp corner radius, which draws as a circle.
     */
    GradientDrawable createRoundBackground(int backgroundColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(DensityUtil.dip2px(35, this));
        drawable.setSize(DensityUtil.dip2px(70, this), DensityUtil.dip2px(70, this));
        return drawable;
    }

    /**
     * Shows the countdown overlay, whose click listener absorbs taps, and after 3500 ms hides it,
     * stops the animation if still playing and calls startSport.
     */
    void startCountdown() {

        gifLayout.setVisibility(View.VISIBLE);
        prepareSport.play();
        handler.postDelayed(new Runnable() {
            public void run() {
                gifLayout.setVisibility(View.GONE);
                if (prepareSport.isPlaying()) {
                    prepareSport.pause();
                }

                startSport();
            }
        }, 3500L);
    }
}
