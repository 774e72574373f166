/*
 * Wires the main screen's layout to MainActivity. The constructor looks up each view by resource
 * id under the given root, casts it to the field's type and stores it in a field of the activity.
 * For views that respond to taps it also installs a debounced click listener that forwards to the
 * activity's single onViewClicked(View) handler, and it keeps those views in this object's own
 * fields. unbind() later clears the activity's view fields, removes every listener installed here
 * and drops its own references, and it may succeed only once per binding. The activity's fields
 * and handler are written and called directly from this class, so MainActivity cannot declare them
 * private.
 */
package com.dorlebex.hitfitpro.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.common.widget.mainpage.NewActiveView;
import com.dorlebex.hitfitpro.common.widget.mainpage.TargetStepView;
import com.dorlebex.hitfitpro.common.widget.mainpage.TextViewMarquee;
import com.dorlebex.hitfitpro.common.widget.normal.NormalDrawerlayout;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.widget.SpringView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Unbinder, so whoever holds this object can release all bindings through the one
 * unbind() call. The binding keeps no state beyond the activity reference and the views that
 * received listeners.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared at the start of unbind(),
   * so a null here marks a binding that has already been released and makes any later unbind()
   * call throw.
   */
  private MainActivity target;

  /**
   * Each field from here down holds one view that got a click listener in the constructor. It is
   * kept only so unbind() can call setOnClickListener(null) on it. Four of them (dailyTimeView
   * through dataStepLayoutView) have no matching field in the activity.
   */
  private View mainDrawerNavBtnView;
  private View mainTitleView;
  private View msgBtnView;
  private View msgBubbleView;
  private View drawerRankView;
  private View drawerGoalSettingView;
  private View drawerDeviceView;
  private View drawerUnitSystemSwitchView;
  private View drawerShareView;
  private View drawerPrivacyPolicyView;
  private View drawerFaqView;
  private View versionView;
  private View weeklyExerciseView;
  private View backDoorYoView;
  private View hitfitView;
  private View syncDataView;
  private View activeDegreeView;
  private View sleepView;
  private View heartRateView;
  private View connectStateView;
  private View drawerDialView;
  private View sideUserInfoView;
  private View gpsLayoutView;
  private View layoutHeadView;
  private View mainTemperatureView;
  private View mainFindWatchView;
  private View myMedalView;
  private View menstruationView;
  private View accountManageView;
  private View accountLoginView;
  private View kcalTotalView;
  private View kcalDailyView;
  private View kcalBestView;
  private View blood019MiniView;
  private View firmwareView;
  private View drawerFriendView;
  private View gpsSportIconView;
  private View tempView;
  private View scheduleView;
  private View dailyTimeView;
  private View dailyCalView;
  private View dailyDistanceView;
  private View dataStepLayoutView;

  /**
   * Must run on the main thread, as the annotation states, because it walks the view tree and sets
   * listeners. source is the root searched for every id. Any required id that is missing, or whose
   * view has the wrong type, stops construction with an IllegalStateException from ButterKnife's
   * Utils, and that message quotes the description string passed with the id.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // Stored so unbind() can reach the activity. The anonymous listeners below capture the final
    // parameter directly, which is why unbind() must detach them to release those references too.
    this.target = target;

    // Reused scratch variable. For a view that is both a field and a click target, the plain View
    // is fetched once, then cast into the activity field and kept in this binding for later
    // listener removal.
    View view;
    // The description names both the field and the method, so an error for a missing id tells
    // which binding failed. findRequiredView returns a plain View, so the type is checked
    // separately on the next line.
    view = Utils.findRequiredView(source, R.id.iv_main_drawer_nav_btn, "field 'ivMainDrawerNavBtn' and method 'onViewClicked'");
    // castView does the type check. If the view under this id is not an ImageView (for example,
    // the layout declares a TextView there), it throws an IllegalStateException naming the field
    // instead of failing later with a bare ClassCastException.
    target.ivMainDrawerNavBtn = Utils.castView(view, R.id.iv_main_drawer_nav_btn, "field 'ivMainDrawerNavBtn'", ImageView.class);
    // Kept in this binding rather than read back from the activity field. unbind() nulls the
    // activity fields before it removes listeners, so only this copy is still available at that
    // point.
    mainDrawerNavBtnView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it with a runnable posted to the view. After a tap here, any further tap on any
    // bound view before the main thread runs that runnable is dropped. For example, a tap on this
    // button followed at once by a tap on the title delivers only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener in this constructor calls this same handler with the tapped view.
        // MainActivity therefore has only that view and its id to tell the sources apart, and a
        // newly added clickable view needs its id handled there as well.
        target.onViewClicked(clickedView);
      }
    });
    // Views that are only displayed, not tapped, use findRequiredViewAsType, which does the lookup
    // and the cast in one call. No reference is kept in the binding because there is no listener
    // to remove later.
    target.tvWeatherCity = Utils.findRequiredViewAsType(source, R.id.tv_weather_city, "field 'tvWeatherCity'", NormalTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", NormalTextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", NormalTextViewHal.class);
    target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weatherIcon, "field 'ivWeatherIcon'", ImageView.class);
    // Field name tvMainTitle and id main_title differ. The id is what the lookup searches for; the
    // quoted field name appears only in error messages.
    view = Utils.findRequiredView(source, R.id.main_title, "field 'tvMainTitle' and method 'onViewClicked'");
    target.tvMainTitle = Utils.castView(view, R.id.main_title, "field 'tvMainTitle'", TextView.class);
    mainTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg_btn, "field 'ivMsgBtn' and method 'onViewClicked'");
    target.ivMsgBtn = Utils.castView(view, R.id.iv_msg_btn, "field 'ivMsgBtn'", ImageView.class);
    msgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The tap target here is a LinearLayout container, so onViewClicked receives the container
    // itself as clickedView, not whichever child lies under the finger.
    view = Utils.findRequiredView(source, R.id.ly_msg_bubble, "field 'lyMsgBubble' and method 'onViewClicked'");
    target.lyMsgBubble = Utils.castView(view, R.id.ly_msg_bubble, "field 'lyMsgBubble'", LinearLayout.class);
    msgBubbleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Lookups run in order, and the first missing id stops the constructor. Fields bound before it
    // are left set and later ones stay null. Because the binding object is never returned in that
    // case, no unbind() can follow to clear the partial state.
    target.ivCal = Utils.findRequiredViewAsType(source, R.id.iv_cal, "field 'ivCal'", ImageView.class);
    target.ivDistance = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'ivDistance'", ImageView.class);
    target.ivMin = Utils.findRequiredViewAsType(source, R.id.iv_min, "field 'ivMin'", ImageView.class);
    target.tvMainDrawerEnergyUnit = Utils.findRequiredViewAsType(source, R.id.tv_main_drawer_energy_unit, "field 'tvMainDrawerEnergyUnit'", NormalTextViewHal.class);
    target.tvMainDrawerEnergyDaily = Utils.findRequiredViewAsType(source, R.id.tv_main_drawer_energy_daily, "field 'tvMainDrawerEnergyDaily'", NormalTextViewHal.class);
    target.tvMainDrawerEnergyMaxinum = Utils.findRequiredViewAsType(source, R.id.tv_main_drawer_energy_maxinum, "field 'tvMainDrawerEnergyMaxinum'", NormalTextViewHal.class);
    target.tvRankValue = Utils.findRequiredViewAsType(source, R.id.tv_rankValue, "field 'tvRankValue'", TextView.class);
    target.ivRankEnter = Utils.findRequiredViewAsType(source, R.id.iv_rankEnter, "field 'ivRankEnter'", ImageView.class);
    // Drawer rows follow one pattern. A value TextView and an arrow ImageView are bound for
    // display only, then the enclosing RelativeLayout is bound as the tap target, so onViewClicked
    // receives the row layout as clickedView.
    view = Utils.findRequiredView(source, R.id.rly_main_drawer_rank, "field 'rlyMainDrawerRank' and method 'onViewClicked'");
    target.rlyMainDrawerRank = Utils.castView(view, R.id.rly_main_drawer_rank, "field 'rlyMainDrawerRank'", RelativeLayout.class);
    drawerRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTargetValue = Utils.findRequiredViewAsType(source, R.id.tv_targetValue, "field 'tvTargetValue'", TextView.class);
    target.ivTargetEnter = Utils.findRequiredViewAsType(source, R.id.iv_targetEnter, "field 'ivTargetEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rly_main_drawer_goal_setting, "field 'rlyMainDrawerGoalSetting' and method 'onViewClicked'");
    target.rlyMainDrawerGoalSetting = Utils.castView(view, R.id.rly_main_drawer_goal_setting, "field 'rlyMainDrawerGoalSetting'", RelativeLayout.class);
    drawerGoalSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvEquipmentValue = Utils.findRequiredViewAsType(source, R.id.tv_equipmentValue, "field 'tvEquipmentValue'", NormalTextView.class);
    target.ivEquipmentEnter = Utils.findRequiredViewAsType(source, R.id.iv_equipmentEnter, "field 'ivEquipmentEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rly_main_drawer_device, "field 'rlyMainDrawerDevice' and method 'onViewClicked'");
    target.rlyMainDrawerDevice = Utils.castView(view, R.id.rly_main_drawer_device, "field 'rlyMainDrawerDevice'", RelativeLayout.class);
    drawerDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUnitValue = Utils.findRequiredViewAsType(source, R.id.tv_unitValue, "field 'tvUnitValue'", NormalTextView.class);
    target.ivUnitEnter = Utils.findRequiredViewAsType(source, R.id.iv_unitEnter, "field 'ivUnitEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rly_main_drawer_unit_system_switch, "field 'rlyMainDrawerUnitSystemSwitch' and method 'onViewClicked'");
    target.rlyMainDrawerUnitSystemSwitch = Utils.castView(view, R.id.rly_main_drawer_unit_system_switch, "field 'rlyMainDrawerUnitSystemSwitch'", RelativeLayout.class);
    drawerUnitSystemSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // ivAlarmEnter and ivStravaEnter are display-only in this class. Neither gets a listener from
    // this binding, and no row-level view around them is bound as a tap target here.
    target.ivAlarmEnter = Utils.findRequiredViewAsType(source, R.id.iv_alarmEnter, "field 'ivAlarmEnter'", ImageView.class);
    target.ivStravaEnter = Utils.findRequiredViewAsType(source, R.id.iv_stravaEnter, "field 'ivStravaEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rly_main_drawer_share, "field 'rlyMainDrawerShare' and method 'onViewClicked'");
    target.rlyMainDrawerShare = Utils.castView(view, R.id.rly_main_drawer_share, "field 'rlyMainDrawerShare'", RelativeLayout.class);
    drawerShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPolicyValue = Utils.findRequiredViewAsType(source, R.id.tv_policyValue, "field 'tvPolicyValue'", TextView.class);
    target.ivPolicyEnter = Utils.findRequiredViewAsType(source, R.id.iv_policyEnter, "field 'ivPolicyEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rly_main_drawer_privacy_policy, "field 'rlyMainDrawerPrivacyPolicy' and method 'onViewClicked'");
    target.rlyMainDrawerPrivacyPolicy = Utils.castView(view, R.id.rly_main_drawer_privacy_policy, "field 'rlyMainDrawerPrivacyPolicy'", RelativeLayout.class);
    drawerPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivFaqEnter = Utils.findRequiredViewAsType(source, R.id.iv_faqEnter, "field 'ivFaqEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rly_main_drawer_faq, "field 'rlyMainDrawerFaq' and method 'onViewClicked'");
    target.rlyMainDrawerFaq = Utils.castView(view, R.id.rly_main_drawer_faq, "field 'rlyMainDrawerFaq'", RelativeLayout.class);
    drawerFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvVersionValue = Utils.findRequiredViewAsType(source, R.id.tv_versionValue, "field 'tvVersionValue'", NormalTextView.class);
    target.ivVersionEnter = Utils.findRequiredViewAsType(source, R.id.iv_versionEnter, "field 'ivVersionEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rly_version, "field 'rlyVersion' and method 'onViewClicked'");
    target.rlyVersion = Utils.castView(view, R.id.rly_version, "field 'rlyVersion'", RelativeLayout.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The container views on the next lines (function list, side frame, drawer layout, data
    // centre) are only stored. This class sets nothing on them beyond the activity reference.
    target.liyFunctionList = Utils.findRequiredViewAsType(source, R.id.liy_functionList, "field 'liyFunctionList'", LinearLayout.class);
    target.flySide = Utils.findRequiredViewAsType(source, R.id.fly_side, "field 'flySide'", FrameLayout.class);
    // Field drawrerLayout is looked up by an id with the same spelling. Renaming the layout id
    // requires changing R.id.drawrerLayout here, while renaming the field also requires changing
    // the assignment and the matching line in unbind().
    target.drawrerLayout = Utils.findRequiredViewAsType(source, R.id.drawrerLayout, "field 'drawrerLayout'", NormalDrawerlayout.class);
    target.lyDataCenter = Utils.findRequiredViewAsType(source, R.id.ly_dataCenter, "field 'lyDataCenter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rly_weeklyExercise, "field 'rlyWeeklyExercise' and method 'onViewClicked'");
    target.rlyWeeklyExercise = Utils.castView(view, R.id.rly_weeklyExercise, "field 'rlyWeeklyExercise'", RelativeLayout.class);
    weeklyExerciseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlayNavation = Utils.findRequiredViewAsType(source, R.id.rlay_navation, "field 'rlayNavation'", RelativeLayout.class);
    // Id rlay_back_door_yo and field rlyBackDoorYo are spelled differently. Only the id has to
    // match the layout; the quoted name is used for error text.
    view = Utils.findRequiredView(source, R.id.rlay_back_door_yo, "field 'rlyBackDoorYo' and method 'onViewClicked'");
    target.rlyBackDoorYo = Utils.castView(view, R.id.rlay_back_door_yo, "field 'rlyBackDoorYo'", RelativeLayout.class);
    backDoorYoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTargetStepValue = Utils.findRequiredViewAsType(source, R.id.tv_targetStepValue, "field 'tvTargetStepValue'", NormalTextView.class);
    target.tvCompleteValue = Utils.findRequiredViewAsType(source, R.id.tv_completeValue, "field 'tvCompleteValue'", NormalTextViewHal.class);
    target.targetStepView = Utils.findRequiredViewAsType(source, R.id.target_step_view, "field 'targetStepView'", TargetStepView.class);
    // The NestedScrollView and the SpringView from the imported library are only stored. No
    // scrolling or pull behaviour is configured in this binding.
    target.scrollviewLoading = Utils.findRequiredViewAsType(source, R.id.scrollview_loading, "field 'scrollviewLoading'", NestedScrollView.class);
    target.springviewLoading = Utils.findRequiredViewAsType(source, R.id.springview_loading, "field 'springviewLoading'", SpringView.class);
    target.tvTotalCal = Utils.findRequiredViewAsType(source, R.id.tv_totalCal, "field 'tvTotalCal'", NormalTextViewHal.class);
    target.tvTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_totalDistance, "field 'tvTotalDistance'", NormalTextViewHal.class);
    target.tvSportTodayTime = Utils.findRequiredViewAsType(source, R.id.tv_sportTodayTime, "field 'tvSportTodayTime'", NormalTextViewHal.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", NormalTextView.class);
    target.tvSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_hour, "field 'tvSleepHour'", NormalTextViewHal.class);
    target.tvSleepMin = Utils.findRequiredViewAsType(source, R.id.tv_sleep_min, "field 'tvSleepMin'", NormalTextViewHal.class);
    target.tvCalUnit = Utils.findRequiredViewAsType(source, R.id.tv_calUnit, "field 'tvCalUnit'", NormalTextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distanceUnit, "field 'tvDistanceUnit'", NormalTextView.class);
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heartRate, "field 'tvHeartRate'", NormalTextViewHal.class);
    // Field activeView and id ActiveView differ only in the capital letter. Resource ids are
    // case-sensitive, so the id must stay written exactly as the layout declares it.
    target.activeView = Utils.findRequiredViewAsType(source, R.id.ActiveView, "field 'activeView'", NewActiveView.class);
    target.tvTimeUnit = Utils.findRequiredViewAsType(source, R.id.tv_timeUnit, "field 'tvTimeUnit'", NormalTextView.class);
    target.lySportIcon = Utils.findRequiredViewAsType(source, R.id.ly_sportIcon, "field 'lySportIcon'", LinearLayout.class);
    // Cast to CircleImageView from the imported library. If the layout places a plain ImageView
    // under iv_hitfit, castView fails with an IllegalStateException naming field ivHitfit.
    view = Utils.findRequiredView(source, R.id.iv_hitfit, "field 'ivHitfit' and method 'onViewClicked'");
    target.ivHitfit = Utils.castView(view, R.id.iv_hitfit, "field 'ivHitfit'", CircleImageView.class);
    hitfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Sync has two views: this GifView and, further down, the ImageView ivSyncData. Only the
    // GifView receives a click listener from this binding.
    view = Utils.findRequiredView(source, R.id.gv_syncData, "field 'gvSyncData' and method 'onViewClicked'");
    target.gvSyncData = Utils.castView(view, R.id.gv_syncData, "field 'gvSyncData'", GifView.class);
    syncDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_active_degree, "field 'lyActiveDegree' and method 'onViewClicked'");
    target.lyActiveDegree = Utils.castView(view, R.id.ly_active_degree, "field 'lyActiveDegree'", RelativeLayout.class);
    activeDegreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The hour and minute unit labels are plain lookups. The sleep container bound next is the tap
    // target for that area.
    target.tvHourUnit = Utils.findRequiredViewAsType(source, R.id.tv_hourUnit, "field 'tvHourUnit'", NormalTextView.class);
    target.tvMinUnit = Utils.findRequiredViewAsType(source, R.id.tv_minUnit, "field 'tvMinUnit'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.ly_sleep, "field 'lySleep' and method 'onViewClicked'");
    target.lySleep = Utils.castView(view, R.id.ly_sleep, "field 'lySleep'", LinearLayout.class);
    sleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvHeartRateUnit = Utils.findRequiredViewAsType(source, R.id.tv_heartRateUnit, "field 'tvHeartRateUnit'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.ly_heart_rate, "field 'lyHeartRate' and method 'onViewClicked'");
    target.lyHeartRate = Utils.castView(view, R.id.ly_heart_rate, "field 'lyHeartRate'", LinearLayout.class);
    heartRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivSyncData = Utils.findRequiredViewAsType(source, R.id.iv_syncData, "field 'ivSyncData'", ImageView.class);
    // The connection-state layout is a tap target like the drawer rows, and it forwards the
    // RelativeLayout itself to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rlay_connectState, "field 'rlayConnectState' and method 'onViewClicked'");
    target.rlayConnectState = Utils.castView(view, R.id.rlay_connectState, "field 'rlayConnectState'", RelativeLayout.class);
    connectStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivDialEnter = Utils.findRequiredViewAsType(source, R.id.iv_dialEnter, "field 'ivDialEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rly_main_drawer_dial, "field 'rlyMainDrawerDial' and method 'onViewClicked'");
    target.rlyMainDrawerDial = Utils.castView(view, R.id.rly_main_drawer_dial, "field 'rlyMainDrawerDial'", RelativeLayout.class);
    drawerDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", NormalTextView.class);
    target.activityViewTop = Utils.findRequiredViewAsType(source, R.id.activity_view_top, "field 'activityViewTop'", NormalTextView.class);
    target.activityViewRight = Utils.findRequiredViewAsType(source, R.id.activity_view_right, "field 'activityViewRight'", NormalTextView.class);
    target.activityViewBottom = Utils.findRequiredViewAsType(source, R.id.activity_view_bottom, "field 'activityViewBottom'", NormalTextView.class);
    target.activityViewLeft = Utils.findRequiredViewAsType(source, R.id.activity_view_left, "field 'activityViewLeft'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.side_user_info_layout, "field 'sideUserInfoLayout' and method 'onViewClicked'");
    target.sideUserInfoLayout = Utils.castView(view, R.id.side_user_info_layout, "field 'sideUserInfoLayout'", LinearLayout.class);
    sideUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.gps_layout, "field 'gpsLayout' and method 'onViewClicked'");
    target.gpsLayout = Utils.castView(view, R.id.gps_layout, "field 'gpsLayout'", LinearLayout.class);
    gpsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // layoutHead is cast only to ViewGroup, so any container class placed under layout_head passes
    // the check. A non-container view there, such as a TextView, would fail it.
    view = Utils.findRequiredView(source, R.id.layout_head, "field 'layoutHead' and method 'onViewClicked'");
    target.layoutHead = Utils.castView(view, R.id.layout_head, "field 'layoutHead'", ViewGroup.class);
    layoutHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivTempEnter = Utils.findRequiredViewAsType(source, R.id.iv_tempEnter, "field 'ivTempEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rly_main_temperature, "field 'rlyMainTemperature' and method 'onViewClicked'");
    target.rlyMainTemperature = Utils.castView(view, R.id.rly_main_temperature, "field 'rlyMainTemperature'", RelativeLayout.class);
    mainTemperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_main_find_watch, "field 'rlyMainFindWatch' and method 'onViewClicked'");
    target.rlyMainFindWatch = Utils.castView(view, R.id.rly_main_find_watch, "field 'rlyMainFindWatch'", RelativeLayout.class);
    mainFindWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tempValue = Utils.findRequiredViewAsType(source, R.id.temp_value, "field 'tempValue'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_myMedal, "field 'rlayMyMedal' and method 'onViewClicked'");
    target.rlayMyMedal = Utils.castView(view, R.id.rlay_myMedal, "field 'rlayMyMedal'", RelativeLayout.class);
    myMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_main_menstruation, "field 'rlyMainMenstruation' and method 'onViewClicked'");
    target.rlyMainMenstruation = Utils.castView(view, R.id.rly_main_menstruation, "field 'rlyMainMenstruation'", RelativeLayout.class);
    menstruationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Both account rows are looked up with findRequiredView, which accepts no missing id. The
    // layout must therefore contain both; one can be hidden by visibility but not left out of the
    // XML.
    view = Utils.findRequiredView(source, R.id.ll_account_management, "field 'llAccountManage' and method 'onViewClicked'");
    target.llAccountManage = Utils.castView(view, R.id.ll_account_management, "field 'llAccountManage'", LinearLayout.class);
    accountManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_login, "field 'llAccountLogin' and method 'onViewClicked'");
    target.llAccountLogin = Utils.castView(view, R.id.ll_account_login, "field 'llAccountLogin'", LinearLayout.class);
    accountLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", NormalTextViewHal.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", NormalTextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.main_side_birthday, "field 'tvBirth'", NormalTextView.class);
    // The id ll_kcal_total binds to field linearLayoutTotal. The total, daily and best kcal rows
    // each get their own listener, so onViewClicked sees three distinct views for them.
    view = Utils.findRequiredView(source, R.id.ll_kcal_total, "field 'linearLayoutTotal' and method 'onViewClicked'");
    target.linearLayoutTotal = Utils.castView(view, R.id.ll_kcal_total, "field 'linearLayoutTotal'", LinearLayout.class);
    kcalTotalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kcal_daily, "field 'linearLayoutDaily' and method 'onViewClicked'");
    target.linearLayoutDaily = Utils.castView(view, R.id.ll_kcal_daily, "field 'linearLayoutDaily'", LinearLayout.class);
    kcalDailyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kcal_best, "field 'linearLayoutBest' and method 'onViewClicked'");
    target.linearLayoutBest = Utils.castView(view, R.id.ll_kcal_best, "field 'linearLayoutBest'", LinearLayout.class);
    kcalBestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // TextViewMarquee is a widget from this project's mainpage package. Like the other
    // display-only views, it is looked up and cast but gets no listener.
    target.tvMsgBubble = Utils.findRequiredViewAsType(source, R.id.tv_msg_bubble, "field 'tvMsgBubble'", TextViewMarquee.class);
    view = Utils.findRequiredView(source, R.id.rly_blood_019mini, "field 'rlyBlood019mini' and method 'onViewClicked'");
    target.rlyBlood019mini = Utils.castView(view, R.id.rly_blood_019mini, "field 'rlyBlood019mini'", RelativeLayout.class);
    blood019MiniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mainSideDistanceValueUnit = Utils.findRequiredViewAsType(source, R.id.main_side_distance_value_unit, "field 'mainSideDistanceValueUnit'", NormalTextView.class);
    // mainProgressBar is cast to NormalTextView, not to a progress widget. The layout must declare
    // that text view type under main_progress_bar, or castView throws.
    target.mainProgressBar = Utils.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'mainProgressBar'", NormalTextView.class);
    target.rlayProgressBar = Utils.findRequiredViewAsType(source, R.id.rlay_progress_bar, "field 'rlayProgressBar'", RelativeLayout.class);
    target.menstrualRed = Utils.findRequiredViewAsType(source, R.id.menstrual_red, "field 'menstrualRed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rly_firmware, "field 'rlyFirmware' and method 'onViewClicked'");
    target.rlyFirmware = Utils.castView(view, R.id.rly_firmware, "field 'rlyFirmware'", RelativeLayout.class);
    firmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // SyncProgressView has no import, so under Java's name rules it resolves to this package,
    // com.dorlebex.hitfitpro.main.
    target.syncProgress = Utils.findRequiredViewAsType(source, R.id.sync_progress, "field 'syncProgress'", SyncProgressView.class);
    // The friend row follows the drawer-row pattern: value text and arrow first, then the
    // RelativeLayout as the tap target.
    target.tvFriendValue = Utils.findRequiredViewAsType(source, R.id.tv_friendValue, "field 'tvFriendValue'", TextView.class);
    target.ivFriendEnter = Utils.findRequiredViewAsType(source, R.id.iv_friendEnter, "field 'ivFriendEnter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rly_main_drawer_friend, "field 'rlyMainDrawerFriend' and method 'onViewClicked'");
    target.rlyMainDrawerFriend = Utils.castView(view, R.id.rly_main_drawer_friend, "field 'rlyMainDrawerFriend'", RelativeLayout.class);
    drawerFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvSignOut is only stored and gets no listener from this binding, unlike the account rows
    // bound earlier.
    target.tvSignOut = Utils.findRequiredViewAsType(source, R.id.tv_sign_out, "field 'tvSignOut'", TextView.class);
    target.weeklyIcon = Utils.findRequiredViewAsType(source, R.id.weekly_icon, "field 'weeklyIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gps_sport_icon, "field 'gpsSportIcon' and method 'onViewClicked'");
    target.gpsSportIcon = Utils.castView(view, R.id.gps_sport_icon, "field 'gpsSportIcon'", ImageView.class);
    gpsSportIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.dialText = Utils.findRequiredViewAsType(source, R.id.dial_text, "field 'dialText'", TextView.class);
    target.dialRed = Utils.findRequiredViewAsType(source, R.id.dial_red, "field 'dialRed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_temp, "field 'lyTemp' and method 'onViewClicked'");
    target.lyTemp = Utils.castView(view, R.id.ly_temp, "field 'lyTemp'", LinearLayout.class);
    tempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvBodyTemp = Utils.findRequiredViewAsType(source, R.id.tv_body_temp, "field 'tvBodyTemp'", NormalTextViewHal.class);
    target.tvWristTemp = Utils.findRequiredViewAsType(source, R.id.tv_wrist_temp, "field 'tvWristTemp'", NormalTextView.class);
    target.tvBodyTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_body_tempUnit, "field 'tvBodyTempUnit'", NormalTextView.class);
    target.tvTempUnit = Utils.findRequiredViewAsType(source, R.id.tv_tempUnit, "field 'tvTempUnit'", NormalTextView.class);
    target.tvMainDrawerGender = Utils.findRequiredViewAsType(source, R.id.tv_main_drawer_gender, "field 'tvMainDrawerGender'", TextView.class);
    // lySchedule is cast to RelativeLayout even though its id prefix matches the LinearLayout ids
    // elsewhere. The cast, not the prefix, decides which class the layout must use.
    view = Utils.findRequiredView(source, R.id.ly_schedule, "field 'lySchedule' and method 'onViewClicked'");
    target.lySchedule = Utils.castView(view, R.id.ly_schedule, "field 'lySchedule'", RelativeLayout.class);
    scheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The two schedule containers and the time text are display-only. Only lySchedule above
    // forwards taps.
    target.lyTrendsSchedule = Utils.findRequiredViewAsType(source, R.id.ly_trends_schedule, "field 'lyTrendsSchedule'", LinearLayout.class);
    target.lyStaticSchedule = Utils.findRequiredViewAsType(source, R.id.ly_static_schedule, "field 'lyStaticSchedule'", LinearLayout.class);
    target.tvScheduleTime = Utils.findRequiredViewAsType(source, R.id.tv_scheduleTime, "field 'tvScheduleTime'", TextView.class);
    // From here on, views are bound only for clicks. No activity field receives them, so the
    // description names just the method, and the returned View goes straight into this binding's
    // field.
    view = Utils.findRequiredView(source, R.id.daily_time, "method 'onViewClicked'");
    dailyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_cal, "method 'onViewClicked'");
    dailyCalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_distance, "method 'onViewClicked'");
    dailyDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last listener installed. After this the constructor returns, and the binding stays active
    // until unbind() is called.
    view = Utils.findRequiredView(source, R.id.data_step_layout, "method 'onViewClicked'");
    dataStepLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled
    // two lines below.
    MainActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing. The
    // check comes before any field is touched, so that failing call changes no state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field sweep. If a later step threw part way through, a repeat call would
    // report the bindings as already cleared rather than run the sweep again.
    this.target = null;

    // Nulls the activity's view fields so the activity stops holding the view tree. The four
    // click-only views have no activity field and do not appear in this block. Activity code that
    // reads these fields after unbind() gets null, so a method call on one throws a
    // NullPointerException.
    target.ivMainDrawerNavBtn = null;
    target.tvWeatherCity = null;
    target.tvDate = null;
    target.tvTemperature = null;
    target.ivWeatherIcon = null;
    target.tvMainTitle = null;
    target.ivMsgBtn = null;
    target.lyMsgBubble = null;
    target.ivCal = null;
    target.ivDistance = null;
    target.ivMin = null;
    target.tvMainDrawerEnergyUnit = null;
    target.tvMainDrawerEnergyDaily = null;
    target.tvMainDrawerEnergyMaxinum = null;
    target.tvRankValue = null;
    target.ivRankEnter = null;
    target.rlyMainDrawerRank = null;
    target.tvTargetValue = null;
    target.ivTargetEnter = null;
    target.rlyMainDrawerGoalSetting = null;
    target.tvEquipmentValue = null;
    target.ivEquipmentEnter = null;
    target.rlyMainDrawerDevice = null;
    target.tvUnitValue = null;
    target.ivUnitEnter = null;
    target.rlyMainDrawerUnitSystemSwitch = null;
    target.ivAlarmEnter = null;
    target.ivStravaEnter = null;
    target.rlyMainDrawerShare = null;
    target.tvPolicyValue = null;
    target.ivPolicyEnter = null;
    target.rlyMainDrawerPrivacyPolicy = null;
    target.ivFaqEnter = null;
    target.rlyMainDrawerFaq = null;
    target.tvVersionValue = null;
    target.ivVersionEnter = null;
    target.rlyVersion = null;
    target.liyFunctionList = null;
    target.flySide = null;
    target.drawrerLayout = null;
    target.lyDataCenter = null;
    target.rlyWeeklyExercise = null;
    target.rlayNavation = null;
    target.rlyBackDoorYo = null;
    target.tvTargetStepValue = null;
    target.tvCompleteValue = null;
    target.targetStepView = null;
    target.scrollviewLoading = null;
    target.springviewLoading = null;
    target.tvTotalCal = null;
    target.tvTotalDistance = null;
    target.tvSportTodayTime = null;
    target.tvStep = null;
    target.tvSleepHour = null;
    target.tvSleepMin = null;
    target.tvCalUnit = null;
    target.tvDistanceUnit = null;
    target.tvHeartRate = null;
    target.activeView = null;
    target.tvTimeUnit = null;
    target.lySportIcon = null;
    target.ivHitfit = null;
    target.gvSyncData = null;
    target.lyActiveDegree = null;
    target.tvHourUnit = null;
    target.tvMinUnit = null;
    target.lySleep = null;
    target.tvHeartRateUnit = null;
    target.lyHeartRate = null;
    target.ivSyncData = null;
    target.rlayConnectState = null;
    target.ivDialEnter = null;
    target.rlyMainDrawerDial = null;
    target.tvWeather = null;
    target.activityViewTop = null;
    target.activityViewRight = null;
    target.activityViewBottom = null;
    target.activityViewLeft = null;
    target.sideUserInfoLayout = null;
    target.gpsLayout = null;
    target.layoutHead = null;
    target.ivTempEnter = null;
    target.rlyMainTemperature = null;
    target.rlyMainFindWatch = null;
    target.tempValue = null;
    target.rlayMyMedal = null;
    target.rlyMainMenstruation = null;
    target.llAccountManage = null;
    target.llAccountLogin = null;
    target.tvUserName = null;
    target.tvGender = null;
    target.tvBirth = null;
    target.linearLayoutTotal = null;
    target.linearLayoutDaily = null;
    target.linearLayoutBest = null;
    target.tvMsgBubble = null;
    target.rlyBlood019mini = null;
    target.mainSideDistanceValueUnit = null;
    target.mainProgressBar = null;
    target.rlayProgressBar = null;
    target.menstrualRed = null;
    target.rlyFirmware = null;
    // syncProgress is cleared like the other fields, although its type comes from this package
    // rather than from an import.
    target.syncProgress = null;
    target.tvFriendValue = null;
    target.ivFriendEnter = null;
    target.rlyMainDrawerFriend = null;
    target.tvSignOut = null;
    target.weeklyIcon = null;
    target.gpsSportIcon = null;
    target.dialText = null;
    target.dialRed = null;
    target.lyTemp = null;
    target.tvBodyTemp = null;
    target.tvWristTemp = null;
    target.tvBodyTempUnit = null;
    target.tvTempUnit = null;
    target.tvMainDrawerGender = null;
    target.lySchedule = null;
    target.lyTrendsSchedule = null;
    target.lyStaticSchedule = null;
    target.tvScheduleTime = null;

    // Listeners are removed through this binding's own references because the activity fields were
    // nulled above. setOnClickListener(null) drops the anonymous listener and, with it, the
    // activity it captured.
    mainDrawerNavBtnView.setOnClickListener(null);
    // Nulling the stored view after removing its listener keeps the released binding from holding
    // the view.
    mainDrawerNavBtnView = null;
    mainTitleView.setOnClickListener(null);
    mainTitleView = null;
    msgBtnView.setOnClickListener(null);
    msgBtnView = null;
    msgBubbleView.setOnClickListener(null);
    msgBubbleView = null;
    drawerRankView.setOnClickListener(null);
    drawerRankView = null;
    drawerGoalSettingView.setOnClickListener(null);
    drawerGoalSettingView = null;
    drawerDeviceView.setOnClickListener(null);
    drawerDeviceView = null;
    drawerUnitSystemSwitchView.setOnClickListener(null);
    drawerUnitSystemSwitchView = null;
    drawerShareView.setOnClickListener(null);
    drawerShareView = null;
    drawerPrivacyPolicyView.setOnClickListener(null);
    drawerPrivacyPolicyView = null;
    drawerFaqView.setOnClickListener(null);
    drawerFaqView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    weeklyExerciseView.setOnClickListener(null);
    weeklyExerciseView = null;
    backDoorYoView.setOnClickListener(null);
    backDoorYoView = null;
    hitfitView.setOnClickListener(null);
    hitfitView = null;
    syncDataView.setOnClickListener(null);
    syncDataView = null;
    activeDegreeView.setOnClickListener(null);
    activeDegreeView = null;
    sleepView.setOnClickListener(null);
    sleepView = null;
    heartRateView.setOnClickListener(null);
    heartRateView = null;
    connectStateView.setOnClickListener(null);
    connectStateView = null;
    drawerDialView.setOnClickListener(null);
    drawerDialView = null;
    sideUserInfoView.setOnClickListener(null);
    sideUserInfoView = null;
    gpsLayoutView.setOnClickListener(null);
    gpsLayoutView = null;
    layoutHeadView.setOnClickListener(null);
    layoutHeadView = null;
    mainTemperatureView.setOnClickListener(null);
    mainTemperatureView = null;
    mainFindWatchView.setOnClickListener(null);
    mainFindWatchView = null;
    myMedalView.setOnClickListener(null);
    myMedalView = null;
    menstruationView.setOnClickListener(null);
    menstruationView = null;
    accountManageView.setOnClickListener(null);
    accountManageView = null;
    accountLoginView.setOnClickListener(null);
    accountLoginView = null;
    kcalTotalView.setOnClickListener(null);
    kcalTotalView = null;
    kcalDailyView.setOnClickListener(null);
    kcalDailyView = null;
    kcalBestView.setOnClickListener(null);
    kcalBestView = null;
    blood019MiniView.setOnClickListener(null);
    blood019MiniView = null;
    firmwareView.setOnClickListener(null);
    firmwareView = null;
    drawerFriendView.setOnClickListener(null);
    drawerFriendView = null;
    gpsSportIconView.setOnClickListener(null);
    gpsSportIconView = null;
    tempView.setOnClickListener(null);
    tempView = null;
    scheduleView.setOnClickListener(null);
    scheduleView = null;
    // The click-only views are detached the same way, since their listeners also capture the
    // activity.
    dailyTimeView.setOnClickListener(null);
    dailyTimeView = null;
    dailyCalView.setOnClickListener(null);
    dailyCalView = null;
    dailyDistanceView.setOnClickListener(null);
    dailyDistanceView = null;
    // Last detachment. Afterwards this binding references no view and no activity, and any further
    // unbind() throws at the null check.
    dataStepLayoutView.setOnClickListener(null);
    dataStepLayoutView = null;
  }
}
