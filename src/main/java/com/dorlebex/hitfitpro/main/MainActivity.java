/*
 * Drives the app's home screen, which shows today's steps, calories, distance, active time, sleep,
 * heart rate, temperature, weather and the next schedule reminder, plus a side drawer of settings
 * and device screens. Database reads run on background threads and come back through sendMessage
 * to messageHandler, whose numbered cases fill the views and then end the pull-to-refresh.
 * EventBus subscribers react to connection, sync, goal, profile and bubble events, mostly by
 * calling refreshData and refreshSettingsView. Sync feedback runs on uiHandler with a 15-second
 * timeout that each progress report re-arms and stopSync ends. Methods that touch views need the
 * ButterKnife binding done in onCreate to have run first.
 */
package com.dorlebex.hitfitpro.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.TestBluetoothIOActivity;
import com.dorlebex.hitfitpro.bindingdevice.DeviceListManager;
import com.dorlebex.hitfitpro.bindingdevice.bean.DeviceInfo2;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.camera.MirrorActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.receiver.NotificationReceiver18;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.common.widget.TipDialog;
import com.dorlebex.hitfitpro.common.widget.goalssleeppicker.ScaleSpec;
import com.dorlebex.hitfitpro.common.widget.header.LoadingHeader;
import com.dorlebex.hitfitpro.common.widget.mainpage.NewActiveView;
import com.dorlebex.hitfitpro.common.widget.mainpage.TargetStepView;
import com.dorlebex.hitfitpro.common.widget.mainpage.TextViewMarquee;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalDrawerlayout;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.device2.BluetoothConnection;
import com.dorlebex.hitfitpro.device2.BubbleMessage;
import com.dorlebex.hitfitpro.device2.CountHolder;
import com.dorlebex.hitfitpro.device2.Creator;
import com.dorlebex.hitfitpro.device2.DeviceInfoEvent;
import com.dorlebex.hitfitpro.device2.IntHolder;
import com.dorlebex.hitfitpro.device2.IntProvider;
import com.dorlebex.hitfitpro.device2.Placeholder;
import com.dorlebex.hitfitpro.device2.Reserved;
import com.dorlebex.hitfitpro.device2.TextArg;
import com.dorlebex.hitfitpro.device2.TextHolder;
import com.dorlebex.hitfitpro.device2.TokenHolder;
import com.dorlebex.hitfitpro.device2.ValueHolder;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.model.SleepRecord;
import com.dorlebex.hitfitpro.model.User;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.AppForegroundMonitor;
import com.dorlebex.hitfitpro.util.AppStoreUtils;
import com.dorlebex.hitfitpro.core.util.BitmapUtil;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.RunningAppStore;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.device3.DeviceManager;
import com.dorlebex.hitfitpro.device3.type.DeviceType;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.LoginAct;
import com.dorlebex.hitfitpro.main.activedegree.ActiveDegreeActivity;
import com.dorlebex.hitfitpro.main.blood.BloodPressureOxygenActivity;
import com.dorlebex.hitfitpro.main.health.HealthActivity;
import com.dorlebex.hitfitpro.main.history.DailyHistoryActivity;
import com.dorlebex.hitfitpro.main.sidepage.AboutUsActivity;
import com.dorlebex.hitfitpro.main.sidepage.BindCenterAct;
import com.dorlebex.hitfitpro.main.sidepage.DeviceSettingActivity;
import com.dorlebex.hitfitpro.main.sidepage.DeviceSettingActivity019Mini;
import com.dorlebex.hitfitpro.main.sidepage.DeviceSettingActivity027F;
import com.dorlebex.hitfitpro.main.sidepage.DeviceSettingActivityM1;
import com.dorlebex.hitfitpro.main.sidepage.FAQActivity;
import com.dorlebex.hitfitpro.main.sidepage.PortraitUploader;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.BatteryChecker;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.CheckFirmware019MiniActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.CheckFirmwareHTActivity;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.UpdateListener;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.firmware.FirmwareInfo;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.WatchScheduleListLitexActivity;
import com.dorlebex.hitfitpro.main.sidepage.dialog.MessageDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.NotificationGuideDialog;
import com.dorlebex.hitfitpro.main.sidepage.widget.PortraitChangedEvent;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatDialog;
import com.dorlebex.hitfitpro.main.sidepage.dialog.TimeFormatListener;
import com.dorlebex.hitfitpro.main.sidepage.menstruation.MenstruationActivity;
import com.dorlebex.hitfitpro.main.sidepage.menstruation.MenstruationHTActivity;
import com.dorlebex.hitfitpro.main.sidepage.menstruation.MenstruationManager;
import com.dorlebex.hitfitpro.main.sidepage.menstruation.model.MenstruationRecord;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.PersonalizedDialShowActivity;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.PersonalizedialActivity;
import com.dorlebex.hitfitpro.main.sidepage.personalizedial.hetang.WatchFaceSync;
import com.dorlebex.hitfitpro.main.sidepage.privacypolicy.AuthorizationAct;
import com.dorlebex.hitfitpro.main.sidepage.rank.FriendActivity;
import com.dorlebex.hitfitpro.main.sidepage.rank.RankActivity;
import com.dorlebex.hitfitpro.main.sidepage.userpersonalcenter.ui.UserInfoActivity;
import com.dorlebex.hitfitpro.main.sleep.SleepActivity;
import com.dorlebex.hitfitpro.main.sportdetail.GPSSportListActivity;
import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.AppGpsSportSettingActivity;
import com.dorlebex.hitfitpro.main.temperature.TemperatureActivity;
import com.dorlebex.hitfitpro.main.temperature.TemperatureAlertManager;
import com.dorlebex.hitfitpro.main.weeklyexercise.WeeklyNewActivity;
import com.dorlebex.hitfitpro.share.StravaClient;
import com.dorlebex.hitfitpro.device.DataSyncManager;
import com.dorlebex.hitfitpro.device.DeviceSyncManager;
import com.dorlebex.hitfitpro.device.WatchDataParser;
import com.dorlebex.hitfitpro.alert.SyncTracker;
import com.dorlebex.hitfitpro.weather.WeatherCodeMapper;
import com.dorlebex.hitfitpro.weather.WeatherManager;
import com.dorlebex.hitfitpro.weather.data.WeatherForecast2;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.bean.WristbandConfig;
import com.liaoinstan.springview.widget.SpringView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Message code used only on uiHandler, where BubbleManager sends it to move the marquee on.
     * messageHandler also uses 8, for the version-check reply, and the two do not clash because
     * they go to different handlers.
     */
    public static final int MSG_WHAT_TEST_MARQUEE_ACT = 8;
    /**
     * Static flag read by the rlay_back_door_yo click. While it is false, clicks on that view do
     * nothing and doorClickCount never grows.
     */
    public static boolean DOOR_PERMISSION;
    /**
     * Set to the live activity in onCreate and set back to null in onDestroy. getActivity returns
     * it, so callers get null when no main screen exists.
     */
    static MainActivity instance;

    /**
     * Today's step total. Message 1 writes it, and the progress bar, target ring and
     * bubbleRunnable read it. Active-type bubbles are held back while it is below 300.
     */
    private int todaySteps = 0;
    /**
     * Hours and minutes of today's sleep, split from the record's total by message 2.
     */
    private int sleepHours = 0;
    private int sleepMinutes = 0;
    User currentUser;
    private TimeFormatDialog unitDialog;
    private TimeFormatDialog stravaDialog;
    private TimeFormatDialog tempUnitDialog;
    /**
     * Cleared first in onDestroy so messageHandler drops any result a background thread delivers
     * after the activity is gone.
     */
    boolean isAlive = true;
    TextViewMarquee marqueeView;
    /**
     * Main-thread handler for timed work: the sync timeout, the sync hide, the bubble delay and
     * the marquee's next-message signal. onDestroy removes the two sync runnables from it.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_WHAT_TEST_MARQUEE_ACT) {
                // Code 8 reaches this handler from BubbleManager, which got the handler and the
                // code in bubbleRunnable.
                marqueeView.showNextMessage();
            }
        }
    };
    TipDialog syncTipDialog;
    private MessageDialog loginFailDialog;
    private NotificationGuideDialog notificationDialog;
    private boolean firmwareChecking;
    /**
     * Daily step goal read from DataManager. updateProgressBar replaces a 0 here with 8000 before
     * dividing by it.
     */
    private int dailyStepGoal = 0;
    BubbleMessage bubbleMessage;
    List<BubbleMessage> bubbleMessages;
    String alphabet;
    TipDialog iKnowDialog;
    /**
     * Counts clicks on rlay_back_door_yo while DOOR_PERMISSION is set, and onStart resets it to 0.
     * With the limit of 10, ten clicks raise the count to 10 and the eleventh opens
     * TestBluetoothIOActivity.
     */
    private int doorClickCount = 0;
    private int doorClickLimit = 10;
    private CustomDialog bindDeviceDialog;
    FirmwareInfo firmwareInfo;
    /**
     * Records which icon set is applied, so updateLiteTheme swaps resources only when the device
     * kind changes. animateNavigation also skips the nudge once this is true.
     */
    boolean liteTheme;
    private CustomDialog firmwareUpdateDialog;
    CustomDialog versionDialog;
    /**
     * Last sync percentage from SyncTracker after capping at 100.
     */
    int syncProgressValue;
    /**
     * Cached pool used for the delayed version request and for the unit-system database update.
     */
    ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Reused by requestPermission, which clears it before each fill so earlier entries are never
     * requested twice.
     */
    List<String> permissions = new ArrayList<>();

    @BindView(R.id.ActiveView)
    NewActiveView activeView;

    @BindView(R.id.activity_view_bottom)
    NormalTextView activityViewBottom;

    @BindView(R.id.activity_view_left)
    NormalTextView activityViewLeft;

    @BindView(R.id.activity_view_right)
    NormalTextView activityViewRight;

    @BindView(R.id.activity_view_top)
    NormalTextView activityViewTop;

    @BindView(R.id.dial_red)
    TextView dialRed;

    @BindView(R.id.dial_text)
    TextView dialText;

    @BindView(R.id.drawrerLayout)
    NormalDrawerlayout drawrerLayout;

    @BindView(R.id.fly_side)
    FrameLayout flySide;

    @BindView(R.id.gps_layout)
    LinearLayout gpsLayout;

    @BindView(R.id.gps_sport_icon)
    ImageView gpsSportIcon;

    @BindView(R.id.gv_syncData)
    GifView gvSyncData;

    @BindView(R.id.iv_alarmEnter)
    ImageView ivAlarmEnter;

    @BindView(R.id.iv_cal)
    ImageView ivCal;

    @BindView(R.id.iv_dialEnter)
    ImageView ivDialEnter;

    @BindView(R.id.iv_distance)
    ImageView ivDistance;

    @BindView(R.id.iv_equipmentEnter)
    ImageView ivEquipmentEnter;

    @BindView(R.id.iv_faqEnter)
    ImageView ivFaqEnter;

    @BindView(R.id.iv_friendEnter)
    ImageView ivFriendEnter;

    @BindView(R.id.iv_hitfit)
    CircleImageView ivHitfit;

    @BindView(R.id.iv_main_drawer_nav_btn)
    ImageView ivMainDrawerNavBtn;

    @BindView(R.id.iv_min)
    ImageView ivMin;

    @BindView(R.id.iv_msg_btn)
    ImageView ivMsgBtn;

    @BindView(R.id.iv_policyEnter)
    ImageView ivPolicyEnter;

    @BindView(R.id.iv_rankEnter)
    ImageView ivRankEnter;

    @BindView(R.id.iv_stravaEnter)
    ImageView ivStravaEnter;

    @BindView(R.id.iv_syncData)
    ImageView ivSyncData;

    @BindView(R.id.iv_targetEnter)
    ImageView ivTargetEnter;

    @BindView(R.id.iv_tempEnter)
    ImageView ivTempEnter;

    @BindView(R.id.iv_unitEnter)
    ImageView ivUnitEnter;

    @BindView(R.id.iv_versionEnter)
    ImageView ivVersionEnter;

    @BindView(R.id.iv_weatherIcon)
    ImageView ivWeatherIcon;

    @BindView(R.id.layout_head)
    ViewGroup layoutHead;

    @BindView(R.id.ll_kcal_best)
    LinearLayout linearLayoutBest;

    @BindView(R.id.ll_kcal_daily)
    LinearLayout linearLayoutDaily;

    @BindView(R.id.ll_kcal_total)
    LinearLayout linearLayoutTotal;

    @BindView(R.id.liy_functionList)
    LinearLayout liyFunctionList;

    @BindView(R.id.ll_account_login)
    LinearLayout llAccountLogin;

    @BindView(R.id.ll_account_management)
    LinearLayout llAccountManage;

    @BindView(R.id.ly_active_degree)
    RelativeLayout lyActiveDegree;

    @BindView(R.id.ly_dataCenter)
    LinearLayout lyDataCenter;

    @BindView(R.id.ly_heart_rate)
    LinearLayout lyHeartRate;

    @BindView(R.id.ly_msg_bubble)
    LinearLayout lyMsgBubble;

    @BindView(R.id.ly_schedule)
    RelativeLayout lySchedule;

    @BindView(R.id.ly_sleep)
    LinearLayout lySleep;

    @BindView(R.id.ly_sportIcon)
    LinearLayout lySportIcon;

    @BindView(R.id.ly_static_schedule)
    LinearLayout lyStaticSchedule;

    @BindView(R.id.ly_temp)
    LinearLayout lyTemp;

    @BindView(R.id.ly_trends_schedule)
    LinearLayout lyTrendsSchedule;

    /**
     * Used as a mask over the step bar rather than a fill. updateProgressBar shrinks its width as
     * steps approach the goal.
     */
    @BindView(R.id.main_progress_bar)
    NormalTextView mainProgressBar;

    @BindView(R.id.main_side_distance_value_unit)
    NormalTextView mainSideDistanceValueUnit;

    @BindView(R.id.menstrual_red)
    TextView menstrualRed;

    @BindView(R.id.rlay_connectState)
    RelativeLayout rlayConnectState;

    @BindView(R.id.rlay_myMedal)
    RelativeLayout rlayMyMedal;

    @BindView(R.id.rlay_navation)
    RelativeLayout rlayNavation;

    @BindView(R.id.rlay_progress_bar)
    RelativeLayout rlayProgressBar;

    @BindView(R.id.rlay_back_door_yo)
    RelativeLayout rlyBackDoorYo;

    @BindView(R.id.rly_blood_019mini)
    RelativeLayout rlyBlood019mini;

    @BindView(R.id.rly_firmware)
    RelativeLayout rlyFirmware;

    @BindView(R.id.rly_main_drawer_device)
    RelativeLayout rlyMainDrawerDevice;

    @BindView(R.id.rly_main_drawer_dial)
    RelativeLayout rlyMainDrawerDial;

    @BindView(R.id.rly_main_drawer_faq)
    RelativeLayout rlyMainDrawerFaq;

    @BindView(R.id.rly_main_drawer_friend)
    RelativeLayout rlyMainDrawerFriend;

    @BindView(R.id.rly_main_drawer_goal_setting)
    RelativeLayout rlyMainDrawerGoalSetting;

    @BindView(R.id.rly_main_drawer_privacy_policy)
    RelativeLayout rlyMainDrawerPrivacyPolicy;

    @BindView(R.id.rly_main_drawer_rank)
    RelativeLayout rlyMainDrawerRank;

    @BindView(R.id.rly_main_drawer_share)
    RelativeLayout rlyMainDrawerShare;

    @BindView(R.id.rly_main_drawer_unit_system_switch)
    RelativeLayout rlyMainDrawerUnitSystemSwitch;

    @BindView(R.id.rly_main_find_watch)
    RelativeLayout rlyMainFindWatch;

    @BindView(R.id.rly_main_menstruation)
    RelativeLayout rlyMainMenstruation;

    @BindView(R.id.rly_main_temperature)
    RelativeLayout rlyMainTemperature;

    @BindView(R.id.rly_version)
    RelativeLayout rlyVersion;

    @BindView(R.id.rly_weeklyExercise)
    RelativeLayout rlyWeeklyExercise;

    @BindView(R.id.scrollview_loading)
    NestedScrollView scrollviewLoading;

    @BindView(R.id.side_user_info_layout)
    LinearLayout sideUserInfoLayout;

    @BindView(R.id.springview_loading)
    SpringView springviewLoading;

    /**
     * Progress ring for a running sync. The SyncTracker listener shows and fills it, and
     * hideSyncRunnable hides it.
     */
    @BindView(R.id.sync_progress)
    SyncProgressView syncProgress;

    @BindView(R.id.target_step_view)
    TargetStepView targetStepView;

    @BindView(R.id.temp_value)
    NormalTextView tempValue;

    @BindView(R.id.main_side_birthday)
    NormalTextView tvBirth;

    @BindView(R.id.tv_body_temp)
    NormalTextViewHal tvBodyTemp;

    @BindView(R.id.tv_body_tempUnit)
    NormalTextView tvBodyTempUnit;

    @BindView(R.id.tv_calUnit)
    NormalTextView tvCalUnit;

    @BindView(R.id.tv_completeValue)
    NormalTextViewHal tvCompleteValue;

    @BindView(R.id.tv_date)
    NormalTextView tvDate;

    @BindView(R.id.tv_distanceUnit)
    NormalTextView tvDistanceUnit;

    @BindView(R.id.tv_equipmentValue)
    NormalTextView tvEquipmentValue;

    @BindView(R.id.tv_friendValue)
    TextView tvFriendValue;

    @BindView(R.id.tv_gender)
    NormalTextView tvGender;

    @BindView(R.id.tv_heartRate)
    NormalTextViewHal tvHeartRate;

    @BindView(R.id.tv_heartRateUnit)
    NormalTextView tvHeartRateUnit;

    @BindView(R.id.tv_hourUnit)
    NormalTextView tvHourUnit;

    @BindView(R.id.tv_main_drawer_energy_daily)
    NormalTextViewHal tvMainDrawerEnergyDaily;

    @BindView(R.id.tv_main_drawer_energy_maxinum)
    NormalTextViewHal tvMainDrawerEnergyMaxinum;

    @BindView(R.id.tv_main_drawer_energy_unit)
    NormalTextViewHal tvMainDrawerEnergyUnit;

    @BindView(R.id.tv_main_drawer_gender)
    TextView tvMainDrawerGender;

    @BindView(R.id.main_title)
    TextView tvMainTitle;

    @BindView(R.id.tv_minUnit)
    NormalTextView tvMinUnit;

    @BindView(R.id.tv_msg_bubble)
    TextViewMarquee tvMsgBubble;

    @BindView(R.id.tv_policyValue)
    TextView tvPolicyValue;

    @BindView(R.id.tv_rankValue)
    TextView tvRankValue;

    @BindView(R.id.tv_scheduleTime)
    TextView tvScheduleTime;

    @BindView(R.id.tv_sign_out)
    TextView tvSignOut;

    @BindView(R.id.tv_sleep_hour)
    NormalTextViewHal tvSleepHour;

    @BindView(R.id.tv_sleep_min)
    NormalTextViewHal tvSleepMin;

    @BindView(R.id.tv_sportTodayTime)
    NormalTextViewHal tvSportTodayTime;

    @BindView(R.id.tv_step)
    NormalTextView tvStep;

    @BindView(R.id.tv_targetStepValue)
    NormalTextView tvTargetStepValue;

    @BindView(R.id.tv_targetValue)
    TextView tvTargetValue;

    @BindView(R.id.tv_tempUnit)
    NormalTextView tvTempUnit;

    @BindView(R.id.tv_temperature)
    NormalTextViewHal tvTemperature;

    @BindView(R.id.tv_timeUnit)
    NormalTextView tvTimeUnit;

    @BindView(R.id.tv_totalCal)
    NormalTextViewHal tvTotalCal;

    @BindView(R.id.tv_totalDistance)
    NormalTextViewHal tvTotalDistance;

    @BindView(R.id.tv_unitValue)
    NormalTextView tvUnitValue;

    @BindView(R.id.tv_userName)
    NormalTextViewHal tvUserName;

    @BindView(R.id.tv_versionValue)
    NormalTextView tvVersionValue;

    @BindView(R.id.tv_weather)
    NormalTextView tvWeather;

    @BindView(R.id.tv_weather_city)
    NormalTextView tvWeatherCity;

    @BindView(R.id.tv_wrist_temp)
    NormalTextView tvWristTemp;

    @BindView(R.id.weekly_icon)
    ImageView weeklyIcon;

    /**
     * Main-thread end of the background loads. Each sender passes a numbered code through
     * sendMessage with the record in msg.obj. initData also sends 9 and 10 for blood pressure and
     * oxygen, and these fall to the default branch. Whatever the code, the refresh header is
     * finished at the end, so any delivered result stops the spinner.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after onDestroy are dropped here, before any view is touched.
            if (!isAlive) {
                return;
            }
            switch (msg.what) {
                case 1: // 更新今日步数
                    // Any exception in the step update is swallowed. If it is thrown before the
                    // last two calls, the progress bar and target ring keep their previous state.
                    try {
                        DailyStepRecord dailyStepRecord = (DailyStepRecord) msg.obj;
                        if (dailyStepRecord != null) {
                            todaySteps = dailyStepRecord.getTotalSteps();
                            tvCompleteValue.setText(FormatUtil.formatThousands(todaySteps));
                            tvTotalCal.setText(String.valueOf((int) dailyStepRecord.getTotalCalorie()));
                            // Devices in type group B round the shown distance down, and all
                            // others round it up.
                            RoundingMode2 roundingMode = DeviceFeatures.isTypeGroupB() ? RoundingMode2.ROUND_DOWN : RoundingMode2.ROUND_UP;
                            // The distance is divided by 1000 and 0.00001 is added, so 1500
                            // becomes 1.50001. convertUnit receives that with 6 as its second
                            // argument, and the result is formatted to two decimals with the
                            // chosen rounding. Zero or negative distance shows the default text.
                            if (dailyStepRecord.getTotalDistance() > 0) {
                                Log.v("DEV_TEST", "totalDistance =" + dailyStepRecord.getTotalDistance());
                                tvTotalDistance.setText(String.valueOf(FormatUtil.formatWithRounding(2,
                                        UnitConverter.convertUnit(dailyStepRecord.getTotalDistance() / 1000f + 0.00001f, 6),
                                        roundingMode, PrefKeys.decimalFormat)));
                            } else {
                                tvTotalDistance.setText(getString(R.string.commonUI_defaultValue));
                            }
                            // Active time is integer-divided by 60 before the check. A value of 59
                            // gives 0 and shows the default text, and 150 shows 2.
                            if (dailyStepRecord.getTotalActiveTime() / 60 > 0) {
                                tvSportTodayTime.setText(FormatUtil.formatThousands(dailyStepRecord.getTotalActiveTime() / 60));
                            } else {
                                tvSportTodayTime.setText(getString(R.string.commonUI_defaultValue));
                            }
                        } else {
                            // With no record for today the step count falls back to 0, and every
                            // stat shows the default text. The bar and ring then draw their empty
                            // state.
                            todaySteps = 0;
                            tvCompleteValue.setText(getString(R.string.commonUI_defaultValue));
                            tvTotalCal.setText(getString(R.string.commonUI_defaultValue));
                            tvTotalDistance.setText(getString(R.string.commonUI_defaultValue));
                            tvSportTodayTime.setText(getString(R.string.commonUI_defaultValue));
                        }
                        // Both run after todaySteps is set, so the bar and the ring match the
                        // count just shown.
                        updateProgressBar();
                        updateTargetStep(dailyStepGoal, todaySteps);
                    } catch (Exception ignored) {
                    }
                    break;
                case 2: // 更新睡眠
                    SleepRecord sr = (SleepRecord) msg.obj;
                    if (sr != null) {
                        // The local variable hides the field of the same name. The total is split
                        // into hours and minutes, so 455 becomes 7 and 35. A total of 0 shows
                        // no-data in both fields, the same as a missing record.
                        int sleepMinutes = sr.getTotalTime();
                        MainActivity.this.sleepHours = sleepMinutes / 60;
                        MainActivity.this.sleepMinutes = sleepMinutes % 60;
                        if (MainActivity.this.sleepHours == 0 && MainActivity.this.sleepMinutes == 0) {
                            tvSleepHour.setText(getString(R.string.commonUI_noData));
                            tvSleepMin.setText(getString(R.string.commonUI_noData));
                        } else {
                            tvSleepHour.setText(String.valueOf(MainActivity.this.sleepHours));
                            tvSleepMin.setText(String.valueOf(MainActivity.this.sleepMinutes));
                        }
                    } else {
                        tvSleepHour.setText(getString(R.string.commonUI_noData));
                        tvSleepMin.setText(getString(R.string.commonUI_noData));
                    }
                    break;
                case 3: // 更新心率
                    HeartRateRecord heartRateRecord = (HeartRateRecord) msg.obj;
                    // A reading of 0 is treated as no data, as is a missing record.
                    if (heartRateRecord != null && heartRateRecord.getHeartRate() != 0) {
                        tvHeartRate.setText(String.valueOf(heartRateRecord.getHeartRate()));
                    } else {
                        tvHeartRate.setText(getString(R.string.commonUI_noData));
                    }
                    break;
                case 4: // 更新近期活跃，24小时步数
                    // Hourly list for the 24-hour activity chart. initData sends 24 zeros when
                    // today has no step record, so the chart always gets a list.
                    List<Float> list = (List<Float>) msg.obj;
                    activeView.setActiveList(list);
                    break;
                case 5: // update user info
                    // msg.obj is not read. The current user is fetched again from DataManager, and
                    // nothing changes when that returns null.
                    User user = (User) msg.obj;
                    User user1 = DataManager.getInstance().getCurrentUser();
                    if (user1 != null) {
                        if (!FormatUtil.isBlank(user1.getLastName())) {
                            String name = user1.getLastName();
                            tvUserName.setText(name);
                        } else {
                            tvUserName.setText(getString(R.string.mainPage_Nickname));
                        }
                        // The portrait is cropped to a circle. The default portrait shows while
                        // loading and also when the load fails.
                        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                                .placeholder(R.drawable.main_drawer_default_portrait)
                                .error(R.drawable.main_drawer_default_portrait);
                        Glide.with(context)
                                .load(user1.getIconUrl())
                                .apply(options)
                                .into(ivHitfit);
                    }
                    break;
                case 6: // 更新卡路里统计
                    List<Float> caloryList = (List<Float>) msg.obj;
                    // Only a list of exactly three values is shown, in the order unit, daily and
                    // maximum. Each float is truncated to an int, so 312.9 shows 312.
                    if (caloryList != null && caloryList.size() == 3) {
                        tvMainDrawerEnergyUnit.setText("" + (int) ((float) caloryList.get(0)));
                        tvMainDrawerEnergyDaily.setText("" + (int) ((float) caloryList.get(1)));
                        tvMainDrawerEnergyMaxinum.setText("" + (int) ((float) caloryList.get(2)));
                    }
                    break;
                case 8: // 版本检查结果
                    try {
                        // ApiClient hands over the reply's bare "version" string.
                        String version = (String) msg.obj;
                        // The reply's version string is compared with the fixed "1.1.0". When
                        // needsUpdate reports true, the store dialog opens. Exceptions are printed
                        // and the screen carries on.
                        if (AppStoreUtils.needsUpdate("1.1.0", version)) {
                            showVersionDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 11: // 体温，格式为"体温,腕温"
                    // The record's value holds body and wrist temperature separated by a comma,
                    // for example "36.5,34.1". Index 0 goes to the body view and index 1 to the
                    // wrist view. A value with no comma leaves the views unchanged.
                    String str = ((BloodPressureRecord) msg.obj).getValue();
                    if (str.contains(",")) {
                        // With the Fahrenheit preference set, each part is parsed and passed
                        // through toFahrenheitRounded. Otherwise the stored strings are shown as
                        // they are, and both unit labels are switched to match.
                        if (PrefsHelper.getBoolean(context, PrefKeys.settingUnitTemp, AppConfig.defaultFahrenheit)) {
                            tvBodyTemp.setText(String.valueOf(UnitConverter.toFahrenheitRounded(Double.parseDouble(str.split(",")[0]))));
                            tvWristTemp.setText(String.valueOf(UnitConverter.toFahrenheitRounded(Double.parseDouble(str.split(",")[1]))));
                            tvBodyTempUnit.setText(getString(R.string.commonUnit_tempShortF));
                            tvTempUnit.setText(getString(R.string.commonUnit_tempShortF));
                        } else {
                            tvBodyTemp.setText(String.valueOf(str.split(",")[0]));
                            tvWristTemp.setText(String.valueOf(str.split(",")[1]));
                            tvBodyTempUnit.setText(getString(R.string.commonUnit_tempShortC));
                            tvTempUnit.setText(getString(R.string.commonUnit_tempShortC));
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs for every code, including the unhandled 9 and 10, so any delivered result ends
            // the pull-to-refresh and re-enables it.
            springviewLoading.setEnable(true);
            springviewLoading.onFinishFreshAndLoad();
        }
    };

    /**
     * Stops the GIF if it is playing and hides both the GIF and the ring. stopSync schedules this
     * 2.2 seconds after marking the ring complete, so the finished state stays visible briefly.
     */
    Runnable hideSyncRunnable = new Runnable() {
        @Override
        public void run() {
            if (gvSyncData != null) {
                if (gvSyncData.isPlaying()) {
                    gvSyncData.pause();
                }
                gvSyncData.setVisibility(View.GONE);
            }
            syncProgress.setVisibility(View.GONE);
        }
    };

    // 同步超时后结束同步并刷新页面
    Runnable syncTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires when 15 seconds pass with no new sync signal. It treats the sync as finished,
            // stores the current time as the last sync, and reloads the page and the drawer
            // labels.
            if (gvSyncData != null) {
                stopSync();
                PrefsHelper.putLong(MainActivity.this, PrefKeys.lastSync, System.currentTimeMillis());
                refreshData();
                refreshSettingsView();
            }
        }
    };

    Runnable bubbleRunnable = new Runnable() {
        @Override
        public void run() {
            // An active-type bubble is passed on only once today has at least 300 steps. Other
            // types always go to BubbleManager, which later signals uiHandler with the marquee
            // code.
            if (bubbleMessage != null) {
                Log.d("acme_bubble", "runnable run");
                if (bubbleMessage.getType() != BubbleMessage.TYPE_ACTIVE || todaySteps >= 300) {
                    BubbleManager.getInstance().onEventBusMessage(bubbleMessage, uiHandler, MSG_WHAT_TEST_MARQUEE_ACT);
                }
            }
        }
    };

    public MainActivity() {
        // Fetches the application session as soon as the activity object is built, before
        // onCreate. The return value is not kept.
        HitFitApplication.getInstance().getSession();
    }

    /**
     * Reads the cached forecast list and uses only its first entry, and only when that entry's
     * date equals today's. An empty cache, a missing cache or a stale first entry leaves the
     * weather views as they were.
     */
    private void updateWeather() {
        List<WeatherForecast2> datas = (List<WeatherForecast2>) PrefsHelper.getObject(this, PrefKeys.weatherData);
        if (datas != null && datas.size() > 0) {
            WeatherForecast2 new_data = datas.get(0);
            Calendar cal = Calendar.getInstance();
            if (DateUtils.getTodayDate().equals(new_data.getDate())) {
                // Weather code 999 skips the description text. City, temperature, date and icon
                // still update.
                if (new_data.getWeatherCode() != 999) {
                    tvWeather.setText(WeatherCodeMapper.getInstance().getStringByKey(new_data.getWeatherCode()));
                }
                tvWeatherCity.setText(new_data.getCity());
                // The shown temperature is the mean of the day's minimum and maximum, formatted by
                // UnitConverter.
                tvTemperature.setText(UnitConverter.formatTemperature((new_data.getMinTemp() + new_data.getMaxTemp()) / 2));
                int day = cal.get(Calendar.DATE);
                int month = cal.get(Calendar.MONTH) + 1;
                // The day comes before the month, each passed through zeroPadValue and joined with
                // a slash.
                String disPlayTime = DateUtils.zeroPadValue(day) + "/" + DateUtils.zeroPadValue(month);
                tvDate.setText(disPlayTime);
                ivWeatherIcon.setImageResource(WeatherCodeMapper.getInstance().getIdByName(new_data.getWeatherCode()));
            }
        }
    }

    /**
     * Builds the Celsius/Fahrenheit chooser once and reuses it. The listener is set again on each
     * call, so it always refers to this activity's current views.
     */
    private void showTempUnitDialog() {
        if (tempUnitDialog == null)
            tempUnitDialog = new TimeFormatDialog(context, R.style.Dialog, getResources().getString(R.string.side_celsiusAll), getResources().getString(R.string.side_fahrenheitAll));
        tempUnitDialog.setListener(new TimeFormatListener() {

            @Override
            public void onChanged(boolean isCelsius) {

                // The preference stores true for Fahrenheit, so the chooser's Celsius answer is
                // inverted before saving. The watch is told only while some device is connected.
                // Otherwise it keeps its old unit until it is next told.
                PrefsHelper.putBoolean(MainActivity.this, PrefKeys.settingUnitTemp, !isCelsius);
                if (BleManager.getInstance().isAnyConnected()) {
                    DeviceSyncManager.getInstance().getDeviceHandler().sendTemperatureUnit(!isCelsius);
                }
                tempValue.setText(isCelsius ? getResources().getString(R.string.commonUnit_tempShortC) : getResources().getString(R.string.commonUnit_tempShortF));
                tvBodyTempUnit.setText(isCelsius ? getResources().getString(R.string.commonUnit_tempShortC) : getResources().getString(R.string.commonUnit_tempShortF));

                // 刷新天气
                updateWeather();
                // Weather is redrawn and today's data reloaded, so message 11 shows the body and
                // wrist temperatures in the new unit.
                initData();
            }

        });
        tempUnitDialog.show();
    }

    /**
     * Builds a new dialog on each call, asking the user to update the app. Confirm opens this
     * package's store listing in the Play Store app. Cancel closes the main screen.
     */
    private void showVersionDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain, getString(R.string.mainPage_checkVersionTip));
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStoreUtils.openMarket(MainActivity.this, "com.dorlebex.igetfit", "com.android.vending");
            }
        });

        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
            }
        });
        versionDialog = builder.create();
        versionDialog.show();

    }

    /**
     * Guides the user to the system notification-listener settings. The dialog is built once.
     * Confirm dismisses it before opening that settings screen.
     */
    private void showNotificationDialog() {
        if (notificationDialog == null) {
            notificationDialog = new NotificationGuideDialog(MainActivity.this);
        }
        notificationDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationDialog.dismiss();
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivity(intent);
            }
        });
        notificationDialog.show();
    }

    /**
     * 显示最近一次的提醒
     */
    private void updateScheduleView() {
        // Finds the next enabled schedule reminder from now and shows it as "day name, HH:mm" on
        // the schedule card. With no reminders, or none enabled in the week search, the static
        // card shows instead. Slots 0 to 6 follow Calendar.DAY_OF_WEEK minus one, so Sunday is 0
        // and Saturday is 6. Slot 7 holds the earliest time across the alarms that update it. Each
        // slot stores minutes after midnight, and -1 means empty.
        List<Alarm> scheduleAlarms = DataManager.getInstance().getScheduleAlarms();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so day - 1 is today's
        // slot throughout this method.
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_WEEK);//获取天
        int minutes = c.get(Calendar.MINUTE);//获取分钟
        int hour = c.get(Calendar.HOUR_OF_DAY);//获取小时

        // 每天最早的提醒时间（分钟），下标7存放所有提醒中最早的时间
        int[] arrMinutes = new int[8];
        String[] scheduleNames = new String[8];//存储提醒名
        // All eight slots start at -1, so an empty slot can be told apart from a reminder at
        // midnight, which is 0.
        for (int i = 0; i < arrMinutes.length; i++)
            arrMinutes[i] = -1;
        // With no reminders at all, the static card shows and the search is skipped.
        if (scheduleAlarms == null || scheduleAlarms.size() == 0) {
            lyStaticSchedule.setVisibility(View.VISIBLE);
            lyTrendsSchedule.setVisibility(View.GONE);
            return;
        }

        for (Alarm alarm : scheduleAlarms) {
            // Disabled alarms are skipped entirely, including for the slot-7 fallback.
            if (alarm.getStatus()) {
                // A missing or blank repeat pattern is replaced with all zeros on the in-memory
                // alarm, which makes it a one-time reminder below.
                if (alarm.getRepeat() == null || FormatUtil.isBlank(alarm.getRepeat())) {
                    alarm.setRepeat("0000000");
                }

                // An all-zero pattern is a one-time reminder. It goes on today while its time is
                // still ahead, and on tomorrow once it has passed.
                if (alarm.getRepeat().contains("0000000")) {
                    // The reminder time is read as seconds after midnight. For 30600, h is 8 and m
                    // is 30, stored as 510 minutes.
                    int h = (int) (alarm.getReminderTime() / 3600);
                    int m = (int) (alarm.getReminderTime() % 3600 / 60);
                    int dayM = arrMinutes[day - 1];
                    // Slot 7 keeps the earliest time of day among the alarms that update it,
                    // whatever their day. The search uses it only as a last resort.
                    if (arrMinutes[7] == -1 || arrMinutes[7] > h * 60 + m) {
                        arrMinutes[7] = h * 60 + m;
                        scheduleNames[7] = getScheduleName(alarm);
                    }
                    // A time at or before the current minute has already passed. Today's slot is
                    // day - 1, so slot day is tomorrow, and Saturday (day 7) wraps to Sunday's
                    // slot 0. The earlier time wins there.
                    if (hour > h || (hour == h && minutes >= m)) {
                        // 今天的时间已过，放到下一天
                        int day2 = day;
                        if (day2 >= 7) {
                            day2 = 0;
                        }
                        if (arrMinutes[day2] == -1 || h * 60 + m < arrMinutes[day2]) {
                            arrMinutes[day2] = h * 60 + m;
                            scheduleNames[day2] = getScheduleName(alarm);
                        }

                    } else {
                        // Still ahead today, so the earlier of this time and any time already in
                        // today's slot is kept.
                        if (dayM == -1 || dayM > h * 60 + m) {
                            arrMinutes[day - 1] = h * 60 + m;
                            scheduleNames[day - 1] = getScheduleName(alarm);
                        }
                    }
                } else {
                    //具体多少天重复选项
                    for (int i = 0; i < 7; i++) {
                        // Character i of the seven-character pattern is day slot i, the same
                        // Sunday-first order as the array. A pattern shorter than seven characters
                        // makes charAt throw.
                        if (alarm.getRepeat().charAt(i) == '1') {
                            int h = (int) (alarm.getReminderTime() / 3600);
                            int m = (int) (alarm.getReminderTime() % 3600 / 60);
                            // For today's slot only times still ahead count. Slot 7 is updated
                            // either way, so a time that has already passed today can still serve
                            // as the fallback.
                            if (i == day - 1) {
                                if (hour < h || (hour == h && minutes < m)) {
                                    if (arrMinutes[i] == -1) {
                                        arrMinutes[i] = h * 60 + m;
                                        scheduleNames[i] = getScheduleName(alarm);
                                    } else if (arrMinutes[i] > (h * 60 + m)) {
                                        arrMinutes[i] = h * 60 + m;
                                        scheduleNames[i] = getScheduleName(alarm);
                                    }
                                }
                                if (arrMinutes[7] == -1 || arrMinutes[7] > h * 60 + m) {
                                    arrMinutes[7] = h * 60 + m;
                                    scheduleNames[7] = getScheduleName(alarm);
                                }
                            } else if (arrMinutes[i] == -1 || arrMinutes[i] > h * 60 + m) {
                                // For every other day in the pattern, the earliest time seen so
                                // far wins.
                                arrMinutes[i] = h * 60 + m;
                                scheduleNames[i] = getScheduleName(alarm);
                            }
                        }
                    }
                }
            }
        }

        // mins stays -1 when the search finds nothing, and that later selects the static card.
        int mins = -1;
        int daySmall = -1;
        String name = "";
        boolean over = false;
        // 从今天开始找第一个有提醒的日子
        for (int i = 0; i < 7; i++) {
            // Walks seven days starting with today, wrapping past Saturday. With Thursday (day 5),
            // i of 0 gives slot 4, i of 3 gives 7 which becomes 0, and i of 4 gives 8 which
            // becomes 1. The first filled slot wins.
            daySmall = day + i - 1;
            if (daySmall > 7) {
                daySmall = daySmall - 7;
            } else if (daySmall == 7) {
                daySmall = 0;
            }
            if (arrMinutes[daySmall] != -1) {
                mins = arrMinutes[daySmall];
                name = scheduleNames[daySmall];
                over = true;
                break;
            }
        }
        // If no day within the week matched, the slot-7 time is shown under today's day name.
        if (!over && arrMinutes[7] != -1) {
            daySmall = day - 1;
            mins = arrMinutes[7];
            name = scheduleNames[7];
        }
        if (mins > -1) {
            lyStaticSchedule.setVisibility(View.GONE);
            lyTrendsSchedule.setVisibility(View.VISIBLE);
            // Minutes after midnight become a zero-padded clock time, so 485 becomes hours 8 and
            // minutes 5, shown as "08:05".
            int eh = mins / 60;
            int em = mins % 60;
            String time;
            if (eh < 10) {
                time = "0" + eh + ":";
            } else {
                time = eh + ":";
            }
            if (em < 10) {
                time = time + "0" + em;
            } else {
                time = time + em;
            }
            // The abbreviated day names are indexed by slot, so the resource array has to be in
            // Sunday-first order with at least seven entries.
            String[] days = HitFitApplication.getInstance().getResources().getStringArray(R.array.days_abbreviated);
            // The text is the day name, a space, the reminder name, a comma, then the time.
            tvScheduleTime.setText(days[daySmall] + " " + name + "," + time);
        } else {
            lyStaticSchedule.setVisibility(View.VISIBLE);
            lyTrendsSchedule.setVisibility(View.GONE);
        }
    }

    /**
     * Chooser between linking and unlinking Strava. Linking opens the login screen for request
     * 1001. Unlinking sends the stored token to deauthorize and prints any failure.
     */
    private void showStravaDialog() {
        if (stravaDialog == null) {
            stravaDialog = new TimeFormatDialog(context, R.style.Dialog,
                    getString(R.string.mainPage_stravaAuthorization),
                    getString(R.string.mainPage_stravaUnauthorization));
        }
        stravaDialog.setListener(new TimeFormatListener() {
            @Override
            public void onChanged(boolean status) {
                if (status) {
                    startStravaLogin();
                } else {
                    String access_token = PrefsHelper.getString(HitFitApplication.getInstance(), PrefKeys.tokenValue, "");
                    try {
                        StravaClient.deauthorize(access_token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The stored token is cleared even when deauthorize throws, so afterwards the
                    // app holds no token.
                    PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.tokenValue, "");
                }
            }
        });
        stravaDialog.show();
    }

    /**
     * Asks before binding a new watch, with a dialog built non-cancelable. Confirm unbinds the
     * current device, opens the binding screen and posts "upair", which getUpairMessage handles by
     * refreshing the device label. Cancel only dismisses the dialog.
     */
    private void showBindNewDeviceDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setHeightResource(R.dimen.common_dialog_height);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setCancelable(false);
        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_title, getResources().getString(R.string.deviceCenter_syshints));
        builder.setText(R.id.tv_tipMessageMain, getString(R.string.deviceCenter_msgBindNew));
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbinding runs before the binding screen opens, so that screen starts with no
                // bound device.
                BleManager.getInstance().unbindDevice();
                bindDeviceDialog.dismiss();
                DeviceListManager.getInstance().startBindingActivity(MainActivity.this);
                EventBus.getDefault().post(new TextArg("upair"));
            }
        });
        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindDeviceDialog.dismiss();
            }
        });

        bindDeviceDialog = builder.create();
        bindDeviceDialog.show();
    }

    /**
     * Builds the metric/imperial chooser once and reuses it. The listener is set again on each
     * call.
     */
    private void showUnitDialog() {
        if (unitDialog == null) {
            unitDialog = new TimeFormatDialog(context, R.style.Dialog, getResources().getString(R.string.side_unitOptionMetric), getResources().getString(R.string.side_unitOptionImperial));
        }
        unitDialog.setListener(new TimeFormatListener() {
            @Override
            public void onChanged(final boolean isMetric) {
                //true 表示公制
                //false 表示非公制
                PrefsHelper.putBoolean(MainActivity.this, PrefKeys.settingUnit, !isMetric);
                // settingUnit holds true for imperial, matching the read in refreshSettingsView.
                // The watch is updated only while connected.
                if (BleManager.getInstance().isAnyConnected()) {
                    DeviceSyncManager.getInstance().getDeviceHandler().sendUnit(!isMetric);
                }
                tvUnitValue.setText(getResources().getString(isMetric ? R.string.side_unitOptionMetric : R.string.side_unitOptionImperial));
                refreshSettingsView();
                // When a main bubble message is stored, the sport bubble is posted again. The
                // distance unit labels are then refreshed.
                Object o = PrefsHelper.getObject(HitFitApplication.getInstance(), PrefKeys.mainBubbleMessage);
                if (o != null) {
                    BubbleManager.getInstance().postSportBubble();
                }
                mainSideDistanceValueUnit.setText(UnitConverter.getDistanceUnitName());
                // 更新数据库
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The database conversion runs on a pool thread. initData is posted back
                        // through messageHandler afterwards, so it reads the values already
                        // converted.
                        DataManager.getInstance().setMetric(!isMetric);
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initData();
                            }
                        });
                    }
                });
            }
        });
        unitDialog.show();
    }

    /**
     * Runs the device sync on a new thread, calling syncData with false. It shows the sync GIF
     * when connected and arms the 15-second timeout. Progress callbacks and sync events later push
     * the timeout back or cancel it.
     */
    private void startSync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceSyncManager.getInstance().syncData(false);
            }
        }).start();

        showSyncProgress();

        uiHandler.postDelayed(syncTimeoutRunnable, 15000);
    }

    /**
     * Marks the ring complete and hides it 2.2 seconds later. Any pending hide is removed first,
     * so calls close together push the hide back instead of stacking up.
     */
    private void stopSync() {
        uiHandler.removeCallbacks(hideSyncRunnable);
        syncProgress.setComplete(true);
        uiHandler.postDelayed(hideSyncRunnable, 2200);
    }

    /**
     * The GIF appears and plays only while a device is connected. The ring's own visibility is set
     * by the progress listener.
     */
    private void showSyncProgress() {
        if (BleManager.getInstance().isAnyConnected()) {
            gvSyncData.setVisibility(View.VISIBLE);
            gvSyncData.play();
        }
    }

    /**
     * Refreshes the drawer's setting labels from preferences and device state: unit system, device
     * name, app version, weather, privacy choice, distance units, sign-in text, temperature unit,
     * lite icons and the new-watch-face marker.
     */
    private void refreshSettingsView() {
        tvUnitValue.setText(getResources().getString(PrefsHelper.getBoolean(this, PrefKeys.settingUnit, AppConfig.defaultImperialUnit) ? R.string.side_unitOptionImperial : R.string.side_unitOptionMetric));
        if (BleManager.getInstance().isAnyConnected()) {
            tvEquipmentValue.setText(DeviceManager.getInstance().getDeviceDisplayName());

        } else {
            tvEquipmentValue.setText(R.string.mainPage_noConncet);
        }
        // The version label uses the same fixed "1.1.0" string that the version check compares
        // against.
        tvVersionValue.setText(getResources().getString(R.string.app_name) + " 1.1.0");
        updateWeather();
        tvPolicyValue.setText(getString(PrefsHelper.getBoolean(HitFitApplication.getInstance(), PrefKeys.authorization, false)
                ? R.string.side_privacyAgree
                : R.string.side_privacyDisagree));
        mainSideDistanceValueUnit.setText(UnitConverter.getDistanceUnitName());
        tvDistanceUnit.setText(UnitConverter.getDistanceUnitName());
        // A user id equal to the temporary id means nobody is signed in, so the button offers
        // sign-in instead of sign-out.
        if (DataManager.getInstance().getUserId().equals(PrefKeys.tempUserId)) {
            tvSignOut.setText(getString(R.string.userInfo_signIn));
        } else {
            tvSignOut.setText(getString(R.string.userInfo_signOut));
        }

        tempValue.setText(PrefsHelper.getBoolean(this, PrefKeys.settingUnitTemp, AppConfig.defaultFahrenheit) ? getResources().getString(R.string.commonUnit_tempShortF) : getResources().getString(R.string.commonUnit_tempShortC));
        updateLiteTheme();

        //判断发现新表盘图标显示与隐藏
        if (WatchFaceSync.getInstance().hasSyncedWatchFaces()) {
            dialRed.setVisibility(View.VISIBLE);
        } else {
            dialRed.setVisibility(View.GONE);
        }

    }

    private void onSyncDone() {
    }

    /**
     * Returns the activity set in onCreate, or null before that and after onDestroy.
     */
    public static MainActivity getActivity() {
        return instance;
    }

    /**
     * Profile fields are filled on the main thread. Today's records are then loaded on a new
     * thread and handed to messageHandler as codes 1, 2, 3 and 4, then 9, 10 and 11 when those
     * records exist.
     */
    private void initData() {
        currentUser = DataManager.getInstance().getCurrentUser();
        dailyStepGoal = DataManager.getInstance().getDailyStepGoal();
        HitFitApplication.getInstance().getSession();
        setActivityViewTexts();
        if (currentUser != null) {
            Date birthday = currentUser.getBirthday();
            Date date = birthday == null ? Calendar.getInstance().getTime() : birthday;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            String birthText = calendar.get(Calendar.YEAR) + "/" + DateUtils.zeroPadValue(calendar.get(Calendar.MONTH) + 1) + "/" + DateUtils.zeroPadValue(calendar.get(Calendar.DATE));
            tvBirth.setText(DateUtils.toDayMonthYear(currentUser.getBirthday()));
            tvGender.setText(getString(currentUser.getGender() ? R.string.commonPeople_genderM : R.string.commonPeople_genderF));
        } else {
            // Without a stored user, the drawer shows male and 01/01/1990 as placeholders.
            tvGender.setText(getString(R.string.commonPeople_genderM));
            tvBirth.setText("01/01/1990");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                // Database dates are year, month and day joined by dashes, with month and day
                // passed through zeroPadValue.
                String today = calendar.get(Calendar.YEAR) + "-" + DateUtils.zeroPadValue(calendar.get(Calendar.MONTH) + 1) + "-" + DateUtils.zeroPadValue(calendar.get(Calendar.DATE));
                DailyStepRecord stepRecord = DataManager.getInstance().getDailyStepsByDate(today);
                sendMessage(1, stepRecord);
                SleepRecord sleepRecord = DataManager.getInstance().getSleepByDate(today);
                sendMessage(2, sleepRecord);
                HeartRateRecord heartRateRecord = DataManager.getInstance().getLatestStaticHeartRate();
                sendMessage(3, heartRateRecord);
                // Hourly steps are looked up by the day's step record id. Without a record, 24
                // zeros keep the chart drawable.
                if (stepRecord != null) {
                    List<Float> list = DataManager.getInstance().getHourlySteps(stepRecord.getId());
                    sendMessage(4, list);
                } else {
                    List<Float> list = new ArrayList<>();
                    for (int i = 0; i < 24; i++) {
                        list.add(0.0f);
                    }
                    sendMessage(4, list);
                }
                // The results for codes 9 and 10 have no case in messageHandler, which only ends
                // the refresh. The temperature record goes to case 11.
                BloodPressureRecord bloodPressure = DataManager.getInstance().getLatestBloodPressure();
                if (bloodPressure != null) {
                    sendMessage(9, bloodPressure);
                }
                BloodPressureRecord bloodOxygen = DataManager.getInstance().getLatestBloodOxygen();
                if (bloodOxygen != null) {
                    sendMessage(10, bloodOxygen);
                }
                BloodPressureRecord temperature = DataManager.getInstance().getLatestTemperature();
                if (temperature != null) {
                    sendMessage(11, temperature);
                }
            }
        }).start();
    }

    // 根据设备型号显示侧边栏的功能项
    private void updateDrawerVisibility() {
        // The rows handled here are first reset, with weekly exercise shown and the others hidden,
        // and then the device mode turns rows on. Mode 2 adds share, firmware and FAQ, and mode 15
        // adds share and firmware. Mode 4 adds dial, share, FAQ and firmware. Mode 16 adds share
        // and FAQ, adds dial except on the 026B, and adds firmware only on the 019G or LiteX. Mode
        // 5 adds menstruation.
        tvMainDrawerGender.setText(getString(R.string.commonPeople_gender) + " :");
        rlyMainMenstruation.setVisibility(View.GONE);
        rlyBlood019mini.setVisibility(View.GONE);
        rlyWeeklyExercise.setVisibility(View.VISIBLE);
        rlyFirmware.setVisibility(View.GONE);
        rlyMainDrawerDial.setVisibility(View.GONE);
        rlyMainDrawerFaq.setVisibility(View.GONE);
        rlyMainDrawerShare.setVisibility(View.GONE);
        if (BleManager.getInstance().getDeviceMode() == 2) {
            rlyMainDrawerShare.setVisibility(View.VISIBLE);
            rlyFirmware.setVisibility(View.VISIBLE);
            rlyMainDrawerFaq.setVisibility(View.VISIBLE);
        } else if (BleManager.getInstance().getDeviceMode() == 15) {
            rlyMainDrawerShare.setVisibility(View.VISIBLE);
            rlyFirmware.setVisibility(View.VISIBLE);
        } else if (BleManager.getInstance().getDeviceMode() == 4) {
            rlyMainDrawerDial.setVisibility(View.VISIBLE);
            rlyMainDrawerShare.setVisibility(View.VISIBLE);
            rlyMainDrawerFaq.setVisibility(View.VISIBLE);
            rlyFirmware.setVisibility(View.VISIBLE);
        } else if (BleManager.getInstance().getDeviceMode() == 16) {
            rlyMainDrawerDial.setVisibility(View.VISIBLE);
            if (!BleManager.getInstance().isModel019G() && !BleManager.getInstance().isModelLiteX()) {
                rlyFirmware.setVisibility(View.GONE);
            } else {
                rlyFirmware.setVisibility(View.VISIBLE);
            }
            rlyMainDrawerShare.setVisibility(View.VISIBLE);
            if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_026B) {
                rlyMainDrawerDial.setVisibility(View.GONE);
            } else {
                rlyMainDrawerDial.setVisibility(View.VISIBLE);
            }
            rlyMainDrawerShare.setVisibility(View.VISIBLE);
            rlyMainDrawerFaq.setVisibility(View.VISIBLE);
        } else if (BleManager.getInstance().getDeviceMode() == 5) {
            rlyMainMenstruation.setVisibility(View.VISIBLE);
        } else if (BleManager.getInstance().getDeviceMode() != 3 && BleManager.getInstance().getDeviceMode() != 8
                && BleManager.getInstance().getDeviceMode() != 9 && BleManager.getInstance().getDeviceMode() != 12
                && BleManager.getInstance().getDeviceMode() != 10) {
            // Modes 3, 8, 9, 10 and 12 keep the defaults, and modes 1, 11 and 14 add only share.
            // Any mode not named so far adds dial, share and FAQ.
            if (BleManager.getInstance().getDeviceMode() != 1 && BleManager.getInstance().getDeviceMode() != 10
                    && BleManager.getInstance().getDeviceMode() != 11 && BleManager.getInstance().getDeviceMode() != 14) {
                rlyMainDrawerDial.setVisibility(View.VISIBLE);
                rlyMainDrawerShare.setVisibility(View.VISIBLE);
                rlyMainDrawerFaq.setVisibility(View.VISIBLE);
            } else {
                rlyMainDrawerShare.setVisibility(View.VISIBLE);
            }
        }
        // Female users (gender false, matching the gender labels) on a 019GC or 027T2 also get the
        // menstruation row, whatever the mode.
        User user = DataManager.getInstance().getCurrentUser();
        if (user != null && (BleManager.getInstance().isModel019GC() || BleManager.getInstance().isModel027T2())
                && !user.getGender()) {
            rlyMainMenstruation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters here: the nudge is set first, then data is reloaded before the refresh
     * listener is attached, and drawer rows come last.
     */
    private void initViews() {
        Log.d("acme0725", "initViews");
        animateNavigation();
        refreshData();
        initSpringView();
        updateDrawerVisibility();
    }

    /**
     * Reads the secure setting that lists enabled notification listeners as colon-separated
     * component names. Returns true when any of them belongs to this package. An empty or missing
     * setting gives false.
     */
    private boolean isNotificationListenerEnabled() {
        String pkgName = getPackageName();
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        Log.d("acme", "isEnabled: " + flat);
        if (!TextUtils.isEmpty(flat)) {
            String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null && TextUtils.equals(pkgName, cn.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Switches between the lite and standard icon sets only when isLiteDevice and liteTheme
     * disagree, so calls that change nothing reload no resources. Both branches also call
     * setCardBackgrounds, which decodes and rounds three bitmaps again.
     */
    private void updateLiteTheme() {

        if (isLiteDevice() && !liteTheme) {
            liteTheme = true;
            ivMainDrawerNavBtn.setImageResource(R.drawable.home_navigation_icon_lite);
            rlayNavation.setBackgroundResource(R.drawable.home_navigation_bg_lite);

            ivCal.setImageResource(R.drawable.home_kcal_icon_lite);

            ivDistance.setImageResource(R.drawable.home_km_icon_lite);
            //最后一个时间图标
            ivMin.setImageResource(R.drawable.home_time_icon_lite);

            setCardBackgrounds(R.drawable.main_card_sleep_background_lite, R.drawable.main_card_health_track_background_lite, R.drawable.main_card_temp_background_lite);

            weeklyIcon.setImageResource(R.drawable.weekly_bg_lite);
            gpsSportIcon.setImageResource(R.drawable.home_sports_icon_lite);
            gpsSportIcon.setVisibility(View.VISIBLE);
            targetStepView.setColor(R.color.mainActiveDeepBlue);
            activeView.setActiveColor(R.color.mainBlue);
            tvHeartRate.setTextColor(this.getResources().getColor(R.color.mainWhite));
            tvSleepHour.setTextColor(this.getResources().getColor(R.color.mainWhite));
            tvSleepMin.setTextColor(this.getResources().getColor(R.color.mainWhite));
            tvBodyTemp.setTextColor(this.getResources().getColor(R.color.mainWhite));

        } else if (!isLiteDevice() && liteTheme) {
            liteTheme = false;
            ivMainDrawerNavBtn.setImageResource(R.drawable.main_drawer_nav_btn);
            rlayNavation.setBackgroundResource(R.drawable.main_drawer_balloon);
            ivCal.setImageResource(R.drawable.home_kcal_icon);
            ivDistance.setImageResource(R.drawable.home_km_icon);
            ivMin.setImageResource(R.drawable.home_minl_icon);
            setCardBackgrounds(R.drawable.main_card_sleep_background, R.drawable.main_card_heart_rate_background, R.drawable.main_card_temp_background11);
            weeklyIcon.setImageResource(R.drawable.weekly_bg);
            gpsSportIcon.setImageResource(R.drawable.home_sports_icon);
            targetStepView.setColor(R.color.mainActiveDeepBlue);
            activeView.setActiveColor(R.color.mainActiveDeepBlue);
            tvHeartRate.setTextColor(this.getResources().getColor(R.color.mainWhite));
            tvSleepHour.setTextColor(this.getResources().getColor(R.color.mainWhite));
            tvSleepMin.setTextColor(this.getResources().getColor(R.color.mainWhite));
            tvBodyTemp.setTextColor(this.getResources().getColor(R.color.mainWhite));

        }

    }

    /**
     * Deletes the cached portrait file, clears the stored user id, closes the other screens
     * through clearAllAct, and then opens login. The account-login and account-management clicks
     * repeat these same steps inline.
     */
    private void logout() {
        Intent intent = new Intent(MainActivity.this, LoginAct.class);
        File file = new File(PortraitUploader.portraitPath);
        if (file.exists()) {
            file.delete();
        }
        PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "");
        clearAllAct();

        startActivity(intent);
    }

    /**
     * onActivityResult matches request code 1001 to pick up the Strava login result.
     */
    private void startStravaLogin() {
        startActivityForResult(StravaClient.getInstance().getLoginIntent(this), 1001);
    }

    /**
     * Without listener access, a guide dialog sends the user to system settings. With access, the
     * receiver is toggled off and on again.
     */
    private void checkNotificationPermission() {
        if (!isNotificationListenerEnabled()) {
            showNotificationDialog();
        } else {
            // 重新启用通知监听服务
            PackageManager pm = context.getPackageManager();
            // The receiver component is turned off and back on, both with DONT_KILL_APP, so the
            // system binds the notification listener again without restarting the app.
            pm.setComponentEnabledSetting(
                    new ComponentName(context, NotificationReceiver18.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

            pm.setComponentEnabledSetting(
                    new ComponentName(context, NotificationReceiver18.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Both pull directions reload the page, and pulling up also redraws the weather. The header is
     * set last, after the listener.
     */
    private void initSpringView() {
        springviewLoading.setEnable(true);
        springviewLoading.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onLoadmore() {
                Log.d("acme0725", "refreshLoading onLoadMore");
                refreshData();
                updateWeather();
                // Fallback that closes the header after 2 seconds, even if messageHandler has not
                // finished it yet.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springviewLoading.setEnable(true);
                        springviewLoading.onFinishFreshAndLoad();
                    }
                }, 2000);
            }

            @Override
            public void onRefresh() {
                Log.d("acme0725", "refreshLoading onRefresh");
                refreshData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springviewLoading.setEnable(true);
                        springviewLoading.onFinishFreshAndLoad();
                    }
                }, 2000);
            }
        });
        springviewLoading.setHeader(new LoadingHeader(this));
    }

    /**
     * Shows the refresh header, reloads every card and the connection badge, and picks which
     * optional cards appear for the connected model.
     */
    private void refreshData() {
        springviewLoading.setEnable(true);
        // messageHandler closes this header when the first load result comes back.
        springviewLoading.callFresh();
        initData();
        // dailyStepGoal was just read by initData. todaySteps still holds the previous value until
        // message 1 arrives and repeats this call.
        updateTargetStep(dailyStepGoal, todaySteps);
        tvTargetStepValue.setText(FormatUtil.formatThousands(dailyStepGoal));
        updateConnectState();
        loadUserAndWeather();
        // The temperature card stays hidden unless the mode is 16 or 4 and the wristband config
        // reports temperature support.
        lyTemp.setVisibility(View.GONE);
        if (BleManager.getInstance().getDeviceMode() == 16 || BleManager.getInstance().getDeviceMode() == 4) {
            WristbandConfig wristbandConfig = WristbandApplication.getWristbandManager().getWristbandConfig();
            if (wristbandConfig != null && wristbandConfig.getWristbandVersion().isTemperatureEnabled()) {
                lyTemp.setVisibility(View.VISIBLE);
            }
        }
        // The LiteX and 027T2 show the schedule card in place of the activity-degree card and work
        // out the next reminder.
        if (!BleManager.getInstance().isModelLiteX() && !BleManager.getInstance().isModel027T2()) {
            lyActiveDegree.setVisibility(View.VISIBLE);
            lySchedule.setVisibility(View.GONE);
        } else {
            lyActiveDegree.setVisibility(View.GONE);
            lySchedule.setVisibility(View.VISIBLE);
            updateScheduleView();
        }
    }

    /**
     * A TextHolder event with the text "0" redraws the weather card. Other texts and null are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WeatherSync(TextHolder sm) {
        final String status = sm.getText();
        if (status != null && status.equals("0")) {
            updateWeather();
        }
    }

    /**
     * Value 2 opens the mirror camera screen, but only while AppForegroundMonitor says the app is
     * in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cameraMessage(IntHolder message) {
        if (message.getValue() == 2 && AppForegroundMonitor.getInstance().isInForeground()) {
            startActivity(new Intent(this, MirrorActivity.class));
        }
    }

    /**
     * On a connect result the page reloads and the drawer closes. The setting labels are then
     * refreshed and the drawer is closed again. Failures to close are printed, not thrown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void connectStatusMessage(BluetoothConnection msg) {
        switch (msg.getState()) {
            case CONNECT_RESULT:
                refreshData();
                try {
                    drawrerLayout.closeDrawer(flySide);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                refreshSettingsView();
                try {
                    drawrerLayout.closeDrawer(flySide);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acknowledges the device-info event, then checks the watch's firmware version against the
     * server's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFirmWareMessage(DeviceInfoEvent message) {
        message.acknowledge();
        checkFirmwareUpdate(message.getFirmwareVersion());
    }

    /**
     * After a goal change, the new daily step goal is stored in dailyStepGoal, and the label, ring
     * and bar are redrawn against the current steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGoalSettings(ScaleSpec message) {
        int dayStep = DataManager.getInstance().getCurrentGoal().getDayStep();
        dailyStepGoal = dayStep;
        tvTargetStepValue.setText(FormatUtil.formatThousands(dayStep));
        updateTargetStep(dayStep, todaySteps);
        updateProgressBar();
    }

    /**
     * Loads the new portrait into the drawer avatar with the same circle crop and fallback image
     * used elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPhotoMessage(PortraitChangedEvent message) {
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.main_drawer_default_portrait)
                .error(R.drawable.main_drawer_default_portrait);
        Glide.with(context)
                .load(message.getPhotoUrl())
                .apply(options)
                .into(ivHitfit);
    }

    /**
     * A ValueHolder with value 1 opens the phone's camera app through openCamera. Other values are
     * only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRemoteCameraInfo(ValueHolder mess) {
        Log.d("acme1", "getRemoteCameraInfo: " + mess.getValue());
        if (mess.getValue() == 1) {
            openCamera();
        }
    }

    /**
     * Message type 1 uses the alarm's own text. Every other type gets a label from
     * FormatUtil.getReminderLabel.
     */
    public String getScheduleName(Alarm alarm) {
        if (alarm.getMessageType() != 1) {
            return FormatUtil.getReminderLabel(alarm.getMessageType());
        } else {
            return alarm.getMessage();
        }
    }

    /**
     * Redraws the device label after a bind or unbind. It shows the device name while connected
     * and the not-connected text otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpairMessage(TextArg o) {
        if (BleManager.getInstance().isAnyConnected()) {
            tvEquipmentValue.setText(DeviceManager.getInstance().getDeviceDisplayName());

        } else {
            tvEquipmentValue.setText(R.string.mainPage_noConncet);
        }
    }

    /**
     * Only the Strava login result, request 1001, is handled. On success the returned code is
     * exchanged on a new thread so the network call stays off the main thread. Failures are only
     * printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK && null != data) {
            final String authToken = data.getStringExtra("StravaLoginActivity.RESULT_CODE");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        StravaClient.getInstance().authenticate(authToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * When DateUtils.isTimeTickDue reports true, a press only shows the double-press hint.
     * Otherwise all activities are cleared and this one finishes.
     */
    @Override
    public void onBackPressed() {
        if (DateUtils.isTimeTickDue()) {
            Toast.makeText(HitFitApplication.getInstance(), getString(R.string.douleClickExit), Toast.LENGTH_SHORT).show();
        } else {
            if (!DateUtils.isTimeTickDue()) {
                clearAllAct();
                finish();
            } else {
                Toast.makeText(HitFitApplication.getInstance(), getString(R.string.douleClickExit), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sets up the screen. Views and EventBus come first, then stored data fixes, bubbles, checks,
     * card backgrounds, the sync progress listener and the temperature tip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views have to be bound before anything below touches them.
        ButterKnife.bind(this);
        // Registers only once. EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        instance = this;
        // Runs before any data is shown, so later reads see the rounded goal and the shortened
        // name.
        fixUserNameLength();

        Object account = AccountManager.getInstance().getAccount();
        Log.d("acme0228", "account =\t" + (account == null ? "" : account));
        BleManager.getInstance().connectProfiles();
        // initBubbleMessages gives the marquee view to BubbleManager, so it has to run after
        // binding.
        initBubbleMessages();

        // The version request starts a second later. The notification check can show its guide
        // dialog straight away.
        checkAppVersion();
        checkNotificationPermission();
        // 设置不同区域的背景
        setCardBackgrounds(R.drawable.main_card_sleep_background, R.drawable.main_card_heart_rate_background, R.drawable.main_card_temp_background11);

        targetStepView.setColor(R.color.mainActiveDeepBlue);
        activeView.setActiveColor(R.color.mainActiveDeepBlue);

        // Progress can arrive on any thread, so view work is posted to uiHandler. Each report
        // pushes the 15-second timeout back. A value of 100 marks the ring complete, 0 resets it,
        // and anything in between starts the GIF if needed and shows the percentage.
        SyncTracker.getInstance().setListener(new SyncTracker.ProgressListener() {
            @Override
            public void onProgress(int progress) {

                // Values over 100 are capped, so 120 is treated as 100. Values below 0 pass
                // through unchanged.
                final int clampedProgress = progress > 100 ? 100 : progress;
                syncProgressValue = clampedProgress;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        uiHandler.removeCallbacks(syncTimeoutRunnable);
                        uiHandler.postDelayed(syncTimeoutRunnable, 15000);

                        switch (clampedProgress) {
                            case 100:
                                syncProgress.setComplete(true);
                                break;
                            case 0:
                                syncProgress.setComplete(false);
                                break;
                            default:
                                if (!gvSyncData.isPlaying()) {
                                    showSyncProgress();
                                }
                                syncProgress.setVisibility(View.VISIBLE);
                                syncProgress.setProgress(clampedProgress);
                                break;
                        }
                    }
                });
            }
        });

        // Passes today's date to the temperature alert check once the screen is built.
        TemperatureAlertManager.getInstance().checkAndShowTip(DateUtils.getTodayDate());
    }

    /**
     * Tears down in order: the alive flag, EventBus, the static reference, the sync listener, then
     * the pending sync runnables.
     */
    @Override
    protected void onDestroy() {
        // Set first, so any message still queued on messageHandler is dropped rather than touching
        // views.
        isAlive = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // The static reference and this activity's SyncTracker listener are released, and both
        // sync runnables are removed so they cannot run against a destroyed screen.
        instance = null;
        SyncTracker.getInstance().setListener(null);
        if (uiHandler != null && syncTimeoutRunnable != null)
            uiHandler.removeCallbacks(syncTimeoutRunnable);
        if (uiHandler != null && hideSyncRunnable != null)
            uiHandler.removeCallbacks(hideSyncRunnable);
    }

    /**
     * Debounces bubbles. Each event replaces the held message and restarts the 2-second delay, so
     * only the last of a quick burst reaches bubbleRunnable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(BubbleMessage bm) {
        Log.d("acme_bubble", "onGetMessage");
        bubbleMessage = bm;
        uiHandler.removeCallbacks(bubbleRunnable);
        uiHandler.postDelayed(bubbleRunnable, 2000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs the Bluetooth permission check each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkBluetoothPermission();
    }

    /**
     * Prepares the screen each time it becomes visible. It starts the background service, clears
     * the firmware-update flag, fills the profile views, starts locating, resets the click
     * counter, tidies sync visuals, refreshes labels and bubbles, and then reloads everything
     * through initViews.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startMainService();
        // 结束更新固件流程，初始化标志位
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI_ING", false);
        currentUser = DataManager.getInstance().getCurrentUser();
        // With no stored user, a default profile object stands in so the id check below has
        // something to read. The profile views keep their current text.
        if (currentUser == null) {
            currentUser = AccountManager.createDefaultUserInfo();
        } else {
            // 显示用户基本信息
            if (!FormatUtil.isBlank(currentUser.getLastName())) {
                String name = currentUser.getLastName();
                tvUserName.setText(name);
            } else {
                tvUserName.setText(getString(R.string.mainPage_Nickname));
            }
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                    .placeholder(R.drawable.main_drawer_default_portrait)
                    .error(R.drawable.main_drawer_default_portrait);
            Glide.with(context)
                    .load(currentUser.getIconUrl())
                    .apply(options)
                    .into(ivHitfit);

            if (currentUser.getBirthday() != null) {
                tvBirth.setText(DateUtils.toDayMonthYear(currentUser.getBirthday()));
            }
            if (currentUser.getGender()) {
                tvGender.setText(getString(R.string.commonPeople_genderM));
            } else {
                tvGender.setText(getString(R.string.commonPeople_genderF));
            }
        }
        // Remembers the last real account id. The temporary id is never stored under
        // LAST_USER_NAME.
        if (!FormatUtil.isBlank(currentUser.getUserId())) {
            if (!currentUser.getUserId().equals(PrefKeys.tempUserId)) {
                PrefsHelper.putString(this, "LAST_USER_NAME", currentUser.getUserId());
            }
        }
        WeatherManager.getInstance().startLocating();
        // Each return to the screen restarts the rlay_back_door_yo click count.
        doorClickCount = 0;

        // Without a connection, any leftover sync animation is closed and the pending timeout is
        // cancelled.
        if (!BleManager.getInstance().isAnyConnected()) {
            stopSync();
            uiHandler.removeCallbacks(syncTimeoutRunnable);
        }
        refreshMenstruationRed();

        refreshSettingsView();

        // 显示气泡
        BubbleManager.getInstance().onMainResume();

        // initViews runs after the labels and bubbles and starts the full data reload.
        initViews();

        // The UPDATE_019MINI_ING flag is set false again at the end of onStart, as it was at the
        // start.
        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI_ING", false);
    }

    /**
     * Redraws the name, gender and birthday from the stored user after a Creator event, and keeps
     * that user in currentUser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdate(Creator userInfoMessage) {
        tvUserName.setText(DataManager.getInstance().getCurrentUser().getLastName());
        currentUser = DataManager.getInstance().getCurrentUser();
        tvGender.setText(getString(currentUser.getGender() ? R.string.commonPeople_genderM : R.string.commonPeople_genderF));
        User user = currentUser;
        if (user != null && user.getBirthday() != null) {
            Date br = user.getBirthday();
            Calendar c = Calendar.getInstance();
            c.setTime(br);
            String date = c.get(Calendar.YEAR) + DateUtils.zeroPadValue(c.get(Calendar.MONTH) + 1) + DateUtils.zeroPadValue(c.get(Calendar.DATE));
            tvBirth.setText(DateUtils.toDayMonthYear(currentUser.getBirthday()));
            Log.d("acme0126abc", "a" + currentUser.getBirthday());
        }
    }

    /**
     * Lists the view ids routed to onViewClicked as raw resource numbers. The switch below matches
     * R.id names, so a view needs to be both listed here and handled there to react.
     */
    @OnClick({2131296779, 2131296763, 2131297347, 2131297345, 2131297341, 2131297349, 2131297356, 2131297352,
            2131297350, 2131296983, 2131296992, 2131297000, 2131297346, 2131297343, 2131297355, 2131297348, 2131297169,
            2131296613, 2131297186, 2131297342, 2131296895, 2131296603, 2131296994, 2131296785, 2131297023, 2131297420,
            2131296940, 2131296939, 2131296938, 2131297235, 2131296932, 2131296931, 2131297330, 2131297344, 2131297351,
            2131297337, 2131296484, 2131296477, 2131296478, 2131296487, 2131297004, 2131296606, 2131296998})
    public void onViewClicked(View view) {
        new Random().nextInt(100);
        // Routes drawer and card taps. The four history entries store a data type before opening
        // DailyHistoryActivity: 0 for steps, 1 for calories, 2 for distance and 3 for time.
        switch (view.getId()) {
            case R.id.daily_cal:
                openDailyHistory(1);
                break;
            case R.id.daily_distance:
                openDailyHistory(2);
                break;
            case R.id.daily_time:
                openDailyHistory(3);
                break;
            case R.id.data_step_layout:
                openDailyHistory(0);
                break;
            case R.id.gps_layout:
            case R.id.gps_sport_icon:
                // With no recorded GPS sport the sport settings screen opens. Otherwise the list
                // of past sports opens.
                if (DataManager.getInstance().getLatestSport() == null) {
                    Intent mSettingIntent = new Intent(this, AppGpsSportSettingActivity.class);
                    startActivity(mSettingIntent);
                } else {
                    // 展示上次gps运动的结果
                    Intent intent1 = new Intent(this, GPSSportListActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.iv_hitfit:
            case R.id.side_user_info_layout:
                Intent intent = new Intent(this, UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_main_drawer_nav_btn:
                drawrerLayout.openDrawer(flySide);
                break;
            // These ids are wired to the handler but take no action.
            case R.id.iv_msg_btn:
            case R.id.layout_head:
            case R.id.rlay_myMedal:
                break;
            case R.id.ly_active_degree:
                Intent activeIntent = new Intent(this, ActiveDegreeActivity.class);
                startActivity(activeIntent);
                break;
            case R.id.ly_heart_rate:
                Intent heartIntent = new Intent(this, HealthActivity.class);
                startActivity(heartIntent);
                break;
            case R.id.ly_msg_bubble:
                BubbleManager.getInstance().jumpBubble();
                break;
            case R.id.ly_schedule:
                Intent sedentaryIntent = new Intent(this, WatchScheduleListLitexActivity.class);
                startActivity(sedentaryIntent);
                break;
            case R.id.ly_sleep:
                Intent sleepIntent = new Intent(this, SleepActivity.class);
                startActivity(sleepIntent);
                break;
            case R.id.ly_temp:
                Intent mIntentTemp = new Intent(this, TemperatureActivity.class);
                startActivity(mIntentTemp);
                break;
            case R.id.rlay_back_door_yo:
                // With DOOR_PERMISSION set, the first ten clicks only count. The eleventh click
                // and any later one open TestBluetoothIOActivity until onStart resets the count.
                if (DOOR_PERMISSION) {
                    if (doorClickCount == doorClickLimit) {
                        Intent testIntent = new Intent(this, TestBluetoothIOActivity.class);
                        startActivity(testIntent);
                    } else {
                        doorClickCount++;
                    }
                }
                break;
            case R.id.rlay_connectState:
                // When connected, the tap starts a sync. When not connected, an unknown device
                // type opens binding, and a known device tries reconnectLastDevice only when
                // isModeAvailable returns false.
                if (BleManager.getInstance().isAnyConnected()) {
                    startSync();
                } else {
                    if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_UNKNOWN)
                        DeviceListManager.getInstance().startBindingActivity(this);
                    else if (!BleManager.getInstance().isModeAvailable())
                        BleManager.getInstance().reconnectLastDevice();
                }
                break;
            case R.id.rly_blood_019mini:
                startActivity(new Intent(this, BloodPressureOxygenActivity.class));
                break;
            case R.id.rly_firmware:
                // Modes 2 and 15 use the 019 Mini firmware screen. Every other mode uses the HT
                // firmware screen.
                if (BleManager.getInstance().getDeviceMode() != 2
                        && BleManager.getInstance().getDeviceMode() != 15) {
                    startActivity(new Intent(this, CheckFirmwareHTActivity.class));
                } else {
                    startActivity(new Intent(this, CheckFirmware019MiniActivity.class));
                }
                break;
            case R.id.ll_account_login:
                // DataManager is closed as soon as the row is tapped, before either branch below
                // runs.
                DataManager.getInstance().close();
                MessageDialog message = new MessageDialog(context);
                String session = PrefsHelper.getString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "");
                // With no stored id or the temporary id, the user goes straight to login. A
                // signed-in user first gets a confirmation dialog, whose confirm runs the same
                // cleanup and opens login.
                if (session.equals("") || session.equals(PrefKeys.tempUserId)) {
                    Intent loginIntent = new Intent(context, LoginAct.class);
                    File file = new File(PortraitUploader.portraitPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "");
                    clearAllAct();
                    startActivity(loginIntent);
                } else {
                    message.setTitle(getString(R.string.deviceCenter_syshints));
                    message.setMessage(getString(R.string.userinfo_logOutTip));
                    message.setOnConfirmClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d("acme0723", "ok");
                            Intent intent = new Intent(context, LoginAct.class);
                            File file = new File(PortraitUploader.portraitPath);
                            if (file.exists()) {
                                file.delete();
                            }
                            PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "");
                            clearAllAct();
                            startActivity(intent);
                        }
                    });
                    message.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.d("acme0723", "cancel");
                        }
                    });
                    message.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Log.d("acme0723", "dismiss");
                        }
                    });
                    message.show();
                }
                break;
            case R.id.ll_account_management:
                Log.d("acme_account", "manage\t" + toString());
                AccountManager.getInstance().getAccount();
                currentUser = DataManager.getInstance().getCurrentUser();
                // Signed-in users open the bind center. A temporary or missing user is sent to
                // login after the same portrait and id cleanup as logout.
                if (currentUser != null && !PrefKeys.tempUserId.equals(currentUser.getUserId())) {
                    Intent intent2 = new Intent(this, BindCenterAct.class);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(context, LoginAct.class);
                    File file2 = new File(PortraitUploader.portraitPath);
                    if (file2.exists()) {
                        file2.delete();
                    }
                    PrefsHelper.putString(HitFitApplication.getInstance(), PrefKeys.currentUserId, "");
                    clearAllAct();
                    startActivity(intent2);
                }
                break;
            case R.id.ll_kcal_best:
            case R.id.ll_kcal_daily:
            case R.id.ll_kcal_total:
                break;
            case R.id.rly_main_drawer_device:
                // A connected device picks its settings screen by type. The 028 and legacy devices
                // use DeviceSettingActivity. The 019 Mini, 007B and 019LITE use the 019Mini
                // screen. The M1, 026P, 026B, 019GC and 019LiteX use the M1 screen. The 027F has
                // its own, and any other type uses the default.
                if (BleManager.getInstance().isAnyConnected()) {
                    Log.v("DEV_TEST", "" + DeviceManager.getInstance().getDeviceType());
                    if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_028) {
                        startActivity(new Intent(this, DeviceSettingActivity.class));
                    } else if (BleManager.getInstance().isLegacyDevice()) {
                        startActivity(new Intent(this, DeviceSettingActivity.class));
                    } else if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019_MINI
                            || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_007B
                            || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019LITE) {
                        startActivity(new Intent(this, DeviceSettingActivity019Mini.class));
                    } else if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_M1
                            || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_026P
                            || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_026B
                            || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019GC
                            || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019LiteX) {
                        startActivity(new Intent(this, DeviceSettingActivityM1.class));
                    } else if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_027F) {
                        startActivity(new Intent(this, DeviceSettingActivity027F.class));
                    } else {
                        startActivity(new Intent(this, DeviceSettingActivity.class));
                    }
                } else {
                    // When not connected, an unknown device type opens the binding screen.
                    // Otherwise the rebind dialog asks before unbinding the known device.
                    if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_UNKNOWN)
                        DeviceListManager.getInstance().startBindingActivity(this);
                    else {
                        // 已绑定过设备，提示重新绑定
                        showBindNewDeviceDialog();
                    }
                }
                break;
            case R.id.rly_main_drawer_dial://表盘
                // The 028 always opens PersonalizedialActivity. The 026P, 019LiteX, 019GC and M1
                // open the dial show screen only when the wristband config supports external dial
                // upgrade. Other cases show a tip instead.
                if (BleManager.getInstance().isAnyConnected()) {
                    if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_028) {
                        startActivity(new Intent(this, PersonalizedialActivity.class));
                    } else if ((DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_026P
                            || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019LiteX
                            || DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_019GC) && isExtDialSupported()) {
                        startActivity(new Intent(this, PersonalizedDialShowActivity.class));
                    } else if (DeviceManager.getInstance().getDeviceType() == DeviceType.DEVICE_M1 && isExtDialSupported()) {
                        startActivity(new Intent(this, PersonalizedDialShowActivity.class));
                    } else {
                        showIKnowDailog("The current watch does not support this feature.");
                    }
                } else {
                    showIKnowDailog(getString(R.string.commonUI_noConnectWatch));
                }
                break;
            case R.id.rly_main_drawer_faq:
                startActivity(new Intent(this, FAQActivity.class));
                break;
            case R.id.rly_main_drawer_friend:
                // Friends and rank need a signed-in account. Otherwise the token-failure dialog
                // appears, and its confirm logs out.
                if (hasLoggedIn()) {
                    startActivity(new Intent(this, FriendActivity.class));
                } else {
                    showLoginFailDialog();
                }
                break;
            case R.id.rly_main_drawer_goal_setting:
                break;
            case R.id.rly_main_drawer_privacy_policy:
                Intent policyIntent = new Intent(this, AuthorizationAct.class);
                startActivity(policyIntent);
                break;
            case R.id.rly_main_drawer_rank:
                if (hasLoggedIn()) {
                    startActivity(new Intent(this, RankActivity.class));
                } else {
                    showLoginFailDialog();
                }
                break;
            case R.id.rly_main_drawer_share:
                showStravaDialog();
                break;
            case R.id.rly_main_drawer_unit_system_switch:
                showUnitDialog();
                break;
            case R.id.rly_main_find_watch:
                // 同步数据时不能查找手表
                if (isWatchConnectable()) {
                    showSyncTip();
                } else {
                    DeviceSyncManager.getInstance().getDeviceHandler().findWatch();
                }
                break;
            case R.id.rly_main_menstruation:
                // The 019GC and 027T2 use the HT cycle screen, and every other model uses
                // MenstruationActivity.
                if (BleManager.getInstance().isModel019GC() || BleManager.getInstance().isModel027T2()) {
                    startActivity(new Intent(this, MenstruationHTActivity.class));
                } else {
                    startActivity(new Intent(this, MenstruationActivity.class));
                }
                break;
            case R.id.rly_main_temperature:
                showTempUnitDialog();
                break;
            case R.id.rly_version:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rly_weeklyExercise:
                startActivity(new Intent(this, WeeklyNewActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the application reports getScreenON as 1. Otherwise it finds the app that
     * handles image capture and starts that app's launch intent as a new task. Any failure, such
     * as no camera app being found, is caught and printed.
     */
    public void openCamera() {
        if (HitFitApplication.getInstance().getScreenON() == 1) {
            return;
        }
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
            String packageName = resolveInfo.activityInfo.packageName;
            Intent can = getPackageManager().getLaunchIntentForPackage(packageName);
            can.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(can);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 31, BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions and are requested
     * together with code 2001. On older versions the list stays empty and nothing is requested.
     */
    public void requestPermission(Activity act) {

        permissions.clear();
        if (Build.VERSION.SDK_INT >= 31) {
            //蓝牙相关的，需要动态申请
            permissions.add("android.permission.BLUETOOTH_CONNECT");
            permissions.add("android.permission.BLUETOOTH_SCAN");
        }
        if (permissions.size() > 0) {
            ActivityCompat.requestPermissions(act, permissions.toArray(new String[0]), 2001);
        }
    }

    /**
     * A Reserved event reloads the whole page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setActiveMessage(Reserved msg) {
        Log.d("acme0725", "set Active Message");
        refreshData();
    }

    /**
     * One tip dialog is built and reused. Each call replaces its message before showing it.
     */
    public void showIKnowDailog(String title) {
        if (iKnowDialog == null) {
            iKnowDialog = new TipDialog(this);
        }
        iKnowDialog.setMessage(title);
        iKnowDialog.show();
    }

    /**
     * A sync count of 100 ends the sync and records the current time as the last sync. Any other
     * count re-arms the 15-second timeout. Either way the page and the drawer labels reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncDataProgress(CountHolder countMessage) {
        uiHandler.removeCallbacks(syncTimeoutRunnable);
        if (countMessage.getCount() == 100) {
            stopSync();
            PrefsHelper.putLong(this, PrefKeys.lastSync, System.currentTimeMillis());
        } else
            uiHandler.postDelayed(syncTimeoutRunnable, 15000);
        refreshData();
        refreshSettingsView();
        onSyncDone();
    }

    /**
     * Posts the start of sync feedback to uiHandler. It shows the GIF when connected and arms the
     * 15-second timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sysncConectData(TokenHolder message) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                showSyncProgress();
                uiHandler.postDelayed(syncTimeoutRunnable, 15000);
            }
        });

    }

    /**
     * Only calls fetchCode on the event, and nothing on screen changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void testConnectMessage(IntProvider message) {
        message.fetchCode();
    }

    /**
     * Reloads the user's name, portrait and calorie summary through messages 5 and 6.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdated(Placeholder userInfoMessage) {
        loadUserAndWeather();
    }

    /**
     * True only when a wristband config exists and its version reports external dial upgrade
     * support.
     */
    private boolean isExtDialSupported() {
        WristbandConfig wristbandConfig = WristbandApplication.getWristbandManager().getWristbandConfig();
        return wristbandConfig != null && wristbandConfig.getWristbandVersion().isExtDialUpgrade();
    }

    /**
     * A device counts as lite when the stored DEVICE_INFO name contains "LITE" in any letter case.
     * With no stored info it does not count as lite.
     */
    private boolean isLiteDevice() {
        DeviceInfo2 mDeviceInfo = (DeviceInfo2) PrefsHelper.getObject(HitFitApplication.getInstance(), "DEVICE_INFO");
        return mDeviceInfo != null && mDeviceInfo.getName().toUpperCase().contains("LITE");
    }

    /**
     * Treats the user as signed in when the user id differs from the literal "temp_user_id".
     */
    private boolean hasLoggedIn() {
        return !DataManager.getInstance().getUserId().equals("temp_user_id");
    }

    /**
     * Only mode 5 shows the cycle marker. It follows the loaded record's red state, and a missing
     * record leaves the marker as it is.
     */
    private void refreshMenstruationRed() {
        if (BleManager.getInstance().getDeviceMode() != 5) {
            return;
        }

        MenstruationRecord menstruationRecord = MenstruationManager.getInstance().loadRecord(true);
        if (menstruationRecord != null) {
            menstrualRed.setVisibility(menstruationRecord.isRed() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Waits one second on uiHandler, then makes the request on the pool. ApiClient delivers the
     * reply to messageHandler as code 8, which compares the versions.
     */
    private void checkAppVersion() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        ApiClient.getHttpUtil().getCheckVersion(messageHandler, 8);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Hour labels around the 24-hour activity chart: 0 at the top, 06 on the right, 12 at the
     * bottom and 18 on the left.
     */
    private void setActivityViewTexts() {
        activityViewTop.setText("0");
        activityViewRight.setText("06");
        activityViewBottom.setText("12");
        activityViewLeft.setText("18");
    }

    /**
     * A connected device gets the green badge and sync icon. Without a connection the badge turns
     * red, and any sync timeout or animation still running is ended.
     */
    private void updateConnectState() {
        if (BleManager.getInstance().isAnyConnected()) {
            rlayConnectState.setBackground(getDrawable(R.drawable.shape_circyle_green_fill));
            ivSyncData.setImageResource(R.drawable.main_card_device_synchronous_gv);
        } else {
            uiHandler.removeCallbacks(syncTimeoutRunnable);
            stopSync();
            rlayConnectState.setBackground(getDrawable(R.drawable.shape_circyle_red_fill));
            ivSyncData.setImageResource(R.drawable.main_card_device_connection);
        }
    }

    /**
     * Builds 52 messages, two for each letter a to z: a ten-letter title such as "aaaaaaaaaa", and
     * a 62-character text made of '@', sixty copies of the letter and '%'. The marquee view is
     * then given to BubbleManager with the bubble layout, and the bubble starts hidden.
     */
    private void initBubbleMessages() {
        alphabet = "abcdefghijklmnopqrstuvwxyz";
        bubbleMessages = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            StringBuilder msg = new StringBuilder();
            StringBuilder title = new StringBuilder();
            msg.append("@");
            for (int j = 0; j < 60; j++) {
                msg.append(alphabet.charAt(i));
            }
            for (int j = 0; j < 10; j++) {
                title.append(alphabet.charAt(i));
            }

            msg.append("%");
            BubbleMessage cell = new BubbleMessage(title.toString());
            bubbleMessages.add(cell);
            BubbleMessage cell2 = new BubbleMessage(msg.toString());
            bubbleMessages.add(cell2);
        }
        marqueeView = (TextViewMarquee) findViewById(R.id.tv_msg_bubble);
        BubbleManager.getInstance().bindViews(lyMsgBubble, null, marqueeView);
        BubbleManager.getInstance().hideBubble();
    }

    /**
     * Nudges the drawer button 70 pixels to the right and back. Each pass takes 300 ms and there
     * are 5 repeats in reverse mode, so the 6 passes take 1.8 seconds and end at the start. The
     * lite theme skips the nudge.
     */
    private void animateNavigation() {
        if (!liteTheme) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 70, 0, 0);
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            translateAnimation.setDuration(300);
            translateAnimation.setRepeatCount(5);
            translateAnimation.setRepeatMode(Animation.REVERSE);

            rlayNavation.setAnimation(translateAnimation);
        }
    }

    /**
     * Reads the current user and the calorie summary on a new thread and hands them to
     * messageHandler as codes 5 and 6.
     */
    private void loadUserAndWeather() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                User currentUser = DataManager.getInstance().getCurrentUser();
                sendMessage(5, currentUser);
                List<Float> summary = DataManager.getInstance().getCalorieSummary();
                sendMessage(6, summary);
            }
        }).start();
    }

    /**
     * The bar is a 140 dp mask that shrinks as steps approach the goal. For example, with a goal
     * of 8000 and 2000 steps, 1 − 0.25 leaves 105 dp. A goal of 0 is replaced by 8000 in the field
     * itself. Past the goal the mask is 0 dp wide.
     */
    void updateProgressBar() {
        try {
            if (dailyStepGoal == 0) {
                dailyStepGoal = 8000;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainProgressBar.getLayoutParams();
            // dip2px turns the 140 dp track into pixels before scaling. Math.min caps the ratio at
            // 1, so the width reaches 0 at the goal and never goes negative.
            lp.width = (int) (DensityUtil.dip2px(140f, MainActivity.this) * (1f - Math.min(1f, todaySteps * 1.0f / dailyStepGoal)));
            lp.height = DensityUtil.dip2px(15f, MainActivity.this);
            mainProgressBar.setLayoutParams(lp);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * The sync tip dialog and its message are built once, and later calls just show it again.
     */
    void showSyncTip() {
        if (syncTipDialog == null) {
            syncTipDialog = new TipDialog(MainActivity.this);
            syncTipDialog.setMessage(getString(R.string.mainPage_syncTip));
        }
        syncTipDialog.show();
    }

    /**
     * The dialog is built once, but its message and confirm action are set on every call. Confirm
     * runs logout.
     */
    void showLoginFailDialog() {
        if (loginFailDialog == null) {
            loginFailDialog = new MessageDialog(MainActivity.this);
        }
        loginFailDialog.setMessage(getString(R.string.login_tokenFail));
        loginFailDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        loginFailDialog.show();
    }

    /**
     * Starts MainService only when RunningAppStore does not find it running. From Android 8 the
     * service is started as a foreground service, and older versions use a plain start.
     */
    void startMainService() {
        if (!RunningAppStore.isServiceRunning(this, "MainService")) {
            Intent intent = new Intent(MainActivity.this, MainService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * Only while connected: it asks BatteryChecker for the latest firmware and, when the result
     * arrives, stores it for the update screen and compares versions on the main thread.
     */
    private void checkFirmwareUpdate(final int firmwareVersion) {
        if (BleManager.getInstance().isAnyConnected()) {
            // Within 12 hours (43,200,000 ms) of the last prompt, in either direction, nothing is
            // checked. The time is recorded only when a dialog is actually shown.
            if (Math.abs(HitFitApplication.getInstance().checkFirmwareTime - System.currentTimeMillis()) < 12 * 60 * 60 * 1000)  //12小时只提醒一次
                return;
            firmwareChecking = true;
            BatteryChecker.getInstance().check();
            BatteryChecker.getInstance().setUpdateListener(new UpdateListener() {
                @Override
                public void onCallBack(FirmwareInfo firmwareInfo) {
                    // A null result is ignored. Otherwise it is saved under UPDATE_019MINI_ENTITY
                    // before the comparison, so the update screen can read it.
                    if (firmwareInfo != null) {
                        MainActivity.this.firmwareInfo = firmwareInfo;
                        PrefsHelper.putObject(HitFitApplication.getInstance(), "UPDATE_019MINI_ENTITY", MainActivity.this.firmwareInfo);
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Versions containing '_' are never compared. Otherwise the
                                    // server version has to parse as an int greater than the
                                    // watch's. For 12 against 11 the dialog shows, and
                                    // UPDATE_019MINI is cleared. Parse failures are caught and
                                    // only printed.
                                    int currentFirmVer = firmwareVersion;
                                    //最新的版本大于当前的版本才提示升级
                                    if (!MainActivity.this.firmwareInfo.getFirm_ver().contains("_") && Integer.parseInt(MainActivity.this.firmwareInfo.getFirm_ver()) > currentFirmVer) {
                                        showFirmwareDialog(MainActivity.this.firmwareInfo.getFirm_ver(), String.valueOf(currentFirmVer));
                                        PrefsHelper.putBoolean(HitFitApplication.getInstance(), "UPDATE_019MINI", false);
                                        HitFitApplication.getInstance().setCheckFirmwareTime(System.currentTimeMillis());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }
            });

        }

    }

    /**
     * Returns whether DataSyncManager reports a sync in progress. The find-watch click shows the
     * sync tip instead of sending the command when this is true.
     */
    boolean isWatchConnectable() {
        return DataSyncManager.getInstance().isSyncing();
    }

    /**
     * Shows the current and new firmware versions. Confirm opens CheckFirmware019MiniActivity with
     * the extra data set to 1, and cancel dismisses the dialog.
     */
    private void showFirmwareDialog(final String firmVersion, String fromVersion) {
        //提示新的固件
        PrefsHelper.getString(this, PrefKeys.currentFirmwareVersion, "");
        if (firmwareUpdateDialog == null) {
            String toVersion = firmVersion;
            // Numeric versions are turned into display text by WatchDataParser. Versions
            // containing '_' are shown as given.
            if (!toVersion.contains("_"))
                toVersion = WatchDataParser.getInstance().getFirmwareVersion(Integer.parseInt(toVersion));
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTheme(R.style.Dialog);
            builder.setHeightResource(R.dimen.common_dialog_height_160);
            builder.setWidthResource(R.dimen.common_dialog_width);
            builder.setCancelable(false);
            builder.setContentView(R.layout.dialog_update_firmware_check);
            builder.setText(R.id.tv_title, getResources().getString(R.string.deviceCenter_syshints));
            builder.setText(R.id.tv_tipMessageMain, getResources().getString(R.string.firm_currentFirmwareVersion));
            // fromVersion has to be numeric. parseInt throws otherwise, and the caller's catch
            // absorbs that.
            builder.setText(R.id.tv_currentVersion, WatchDataParser.getInstance().getFirmwareVersion(Integer.parseInt(fromVersion)));
            builder.setText(R.id.tv_newVersion, toVersion);
            builder.setText(R.id.tv_tipMessageMinor, getResources().getString(R.string.firm_newFirmwareVersion));
            builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firmwareUpdateDialog.dismiss();
                }
            });
            builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, CheckFirmware019MiniActivity.class);
                    intent.putExtra("data", 1);
                    startActivity(intent);
                    firmwareUpdateDialog.dismiss();
                }
            });

            firmwareUpdateDialog = builder.create();
            firmwareUpdateDialog.show();
        } else {
            firmwareUpdateDialog.show();
        }

    }

    /**
     * 修正目标步数为1000的整数倍，并把过长的用户名截断为20个字符
     */
    void fixUserNameLength() {
        DaySportInfo goal = DataManager.getInstance().getCurrentGoal();
        if (goal != null) {
            if (goal.getDayStep() % 1000 != 0) {
                int dayStep = goal.getDayStep();
                // Integer division rounds down, so 8500 becomes 8000 and 999 becomes 0. The
                // rounded goal is saved back.
                dayStep = (dayStep / 1000) * 1000;
                goal.setDayStep(dayStep);
                DataManager.getInstance().saveGoal(goal);
            }
        }

        User user2 = DataManager.getInstance().getCurrentUser();
        if (user2 != null) {
            String lastName = user2.getLastName();
            if (!FormatUtil.isBlank(lastName)) {
                if (lastName.length() > 20) {
                    user2.setLastName(lastName.substring(0, 20));
                    DataManager.getInstance().saveUser(user2);
                }
            }
        }
    }

    /**
     * Gives the sleep, heart-rate and temperature cards rounded bitmaps with 10 dp corners, in
     * that argument order. Each card is the screen width minus 30 dp wide, and its height keeps
     * the bitmap's aspect ratio. A 1000 × 400 bitmap on a 1080-pixel screen at density 3 gives 990
     * × 396.
     */
    private void setCardBackgrounds(int resId0, int resId1, int resId2) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        Bitmap targetBm;
        BitmapDrawable bmpDrawable;
        targetBm = BitmapUtil.roundBitmap(BitmapFactory.decodeResource(getResources(), resId0), DensityUtil.dip2px(10f, this));
        bmpDrawable = new BitmapDrawable(getResources(), targetBm);
        lySleep.setBackground(bmpDrawable);
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lySleep.getLayoutParams();
            params.width = (dm.widthPixels) - (DensityUtil.dip2px(30f, this));
            // The bitmap height is multiplied by the new width before dividing, so integer
            // division truncates only once.
            params.height = targetBm.getHeight() * params.width / targetBm.getWidth();
            lySleep.setLayoutParams(params);
        }
        targetBm = BitmapUtil.roundBitmap(BitmapFactory.decodeResource(getResources(), resId1), DensityUtil.dip2px(10f, this));
        bmpDrawable = new BitmapDrawable(getResources(), targetBm);
        lyHeartRate.setBackground(bmpDrawable);
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyHeartRate.getLayoutParams();
            params.width = (dm.widthPixels) - (DensityUtil.dip2px(30f, this));
            params.height = targetBm.getHeight() * params.width / targetBm.getWidth();
            lyHeartRate.setLayoutParams(params);
        }

        targetBm = BitmapUtil.roundBitmap(BitmapFactory.decodeResource(getResources(), resId2), DensityUtil.dip2px(10f, this));
        bmpDrawable = new BitmapDrawable(getResources(), targetBm);
        lyTemp.setBackground(bmpDrawable);
        {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyTemp.getLayoutParams();
            params.width = (dm.widthPixels) - (DensityUtil.dip2px(30f, this));
            params.height = targetBm.getHeight() * params.width / targetBm.getWidth();
            lyTemp.setLayoutParams(params);
        }
    }

    /**
     * Passes the goal and the steps to the ring, then starts its fill animation with 1000 as the
     * argument.
     */
    private void updateTargetStep(int target, int steps) {
        targetStepView.setSteps(target, steps);
        targetStepView.setAnimation(1000f);
    }

    /**
     * Callable from background threads. The message is queued on the main looper and handled by
     * messageHandler.
     */
    private void sendMessage(int msg_id, Object object) {
        Message msg = new Message();
        msg.what = msg_id;
        msg.obj = object;
        messageHandler.sendMessage(msg);
    }

    /**
     * The chosen data type is saved before the history screen opens, so that screen can read which
     * tab to show.
     */
    private void openDailyHistory(int data) {
        PrefsHelper.putInt(this, PrefKeys.choiceDataType, data);
        Intent intent = new Intent(this, DailyHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * From API 31, a missing BLUETOOTH_SCAN or BLUETOOTH_CONNECT grant triggers a request for
     * both. Older versions skip the check.
     */
    void checkBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= 31
                && (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED)) {
            requestPermission(this);
        }
    }
}
