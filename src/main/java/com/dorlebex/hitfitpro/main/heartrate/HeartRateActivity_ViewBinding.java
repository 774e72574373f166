/*
 * Connects HeartRateActivity's layout views to its fields and sends clicks on six of them to the
 * activity's onViewClicked. The constructor finds each view by id in source, casts it to the
 * field's declared type, and fails with the field's description if the view is missing or of the
 * wrong type. Unlike the fragment binding, only btnStart triggers onViewClicked here; tvHeartStart
 * and startLayout are bound as plain fields. The views that take clicks are also held privately,
 * so unbind can detach their listeners after clearing every activity field.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewPFHeavy;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewPFMedium;
import com.dorlebex.igetfit.R;

public class HeartRateActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding already cleared.
   */
  private HeartRateActivity target;

  /**
   * These six fields exist only so unbind can remove the click listeners; they are set together
   * with the matching activity field.
   */
  private View rlayRoutineView;

  private View rlayDetailedView;

  private View btnUpdateView;

  private View btnStartView;

  private View aboutHeartView;

  private View rlayConnectStateView;

  /**
   * Must run on the UI thread; every lookup is required, so a layout lacking any of these ids
   * fails here rather than later.
   */
  @UiThread
  public HeartRateActivity_ViewBinding(final HeartRateActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookup: the description string names the field in the error if the id is missing or
    // the view has another type.
    target.heartRateBack = Utils.findRequiredViewAsType(source, R.id.heart_rate_back, "field 'heartRateBack'", ImageView.class);
    target.heartRateList = Utils.findRequiredViewAsType(source, R.id.heart_rate_list, "field 'heartRateList'", ListView.class);
    target.lastHeartRate = Utils.findRequiredViewAsType(source, R.id.heart_rate_latest_heart_rate_value, "field 'lastHeartRate'", NormalTextViewPFHeavy.class);
    target.lastHeartRateTime = Utils.findRequiredViewAsType(source, R.id.heart_rate_latest_heart_rate_time, "field 'lastHeartRateTime'", NormalTextViewPFMedium.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.heart_rate_latest_heart_rate_rl, "field 'rl'", RelativeLayout.class);
    target.heartRateTitle = Utils.findRequiredViewAsType(source, R.id.heart_rate_title, "field 'heartRateTitle'", RelativeLayout.class);
    target.tvRoutine = Utils.findRequiredViewAsType(source, R.id.tv_routine, "field 'tvRoutine'", NormalTextView.class);
    // Stored as a plain View, so no cast is needed.
    target.viewChoiceRoutine = Utils.findRequiredView(source, R.id.view_choiceRoutine, "field 'viewChoiceRoutine'");
    // Click targets are fetched untyped, then cast for the field, and kept in rlayRoutineView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rlay_routine, "field 'rlayRoutine' and method 'onViewClicked'");
    target.rlayRoutine = Utils.castView(view, R.id.rlay_routine, "field 'rlayRoutine'", RelativeLayout.class);
    rlayRoutineView = view;
    // Debounced: rapid repeat clicks are filtered before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDetailed = Utils.findRequiredViewAsType(source, R.id.tv_detailed, "field 'tvDetailed'", NormalTextView.class);
    target.viewChoiceDetailed = Utils.findRequiredView(source, R.id.view_choiceDetailed, "field 'viewChoiceDetailed'");
    view = Utils.findRequiredView(source, R.id.rlay_detailed, "field 'rlayDetailed' and method 'onViewClicked'");
    target.rlayDetailed = Utils.castView(view, R.id.rlay_detailed, "field 'rlayDetailed'", RelativeLayout.class);
    rlayDetailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the other click targets, btnUpdate goes to the same onViewClicked, which must tell the
    // views apart by id.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", NormalButton.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlayTypeChoice = Utils.findRequiredViewAsType(source, R.id.rlay_typeChoice, "field 'rlayTypeChoice'", LinearLayout.class);
    target.heartRateImgRedHeart = Utils.findRequiredViewAsType(source, R.id.heart_rate_img_red_heart, "field 'heartRateImgRedHeart'", ImageView.class);
    target.heartRateListTitle = Utils.findRequiredViewAsType(source, R.id.heart_rate_list_title, "field 'heartRateListTitle'", NormalTextViewPFHeavy.class);
    target.rlayNoHeartRateData = Utils.findRequiredViewAsType(source, R.id.rlay_noHeartRateData, "field 'rlayNoHeartRateData'", RelativeLayout.class);
    target.ralyHaveHeartData = Utils.findRequiredViewAsType(source, R.id.raly_haveHeartData, "field 'ralyHaveHeartData'", RelativeLayout.class);
    target.layoutDataChart = Utils.findRequiredViewAsType(source, R.id.layout_data_chart, "field 'layoutDataChart'", RelativeLayout.class);
    target.heartView = Utils.findRequiredViewAsType(source, R.id.heart_view, "field 'heartView'", HeartRateChart.class);
    // Bound as a field only; unlike DynamicFragment, tapping this text starts nothing.
    target.tvHeartStart = Utils.findRequiredViewAsType(source, R.id.tv_heart_start, "field 'tvHeartStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    // Cast to NormalButton here, while the fragment binds the same id as a FloatingActionButton.
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", NormalButton.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a RelativeLayout without a click listener, unlike the fragment's LinearLayout start
    // area.
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.about_heart, "field 'aboutHeart' and method 'onViewClicked'");
    target.aboutHeart = Utils.castView(view, R.id.about_heart, "field 'aboutHeart'", ImageView.class);
    aboutHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // gvSyncData and ivSyncData are plain fields with no listeners.
    target.gvSyncData = Utils.findRequiredViewAsType(source, R.id.gv_syncData, "field 'gvSyncData'", GifView.class);
    target.ivSyncData = Utils.findRequiredViewAsType(source, R.id.iv_syncData, "field 'ivSyncData'", ImageView.class);
    // The last of the six click targets; its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rlay_connectState, "field 'rlayConnectState' and method 'onViewClicked'");
    target.rlayConnectState = Utils.castView(view, R.id.rlay_connectState, "field 'rlayConnectState'", RelativeLayout.class);
    rlayConnectStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.laySync = Utils.findRequiredViewAsType(source, R.id.lay_sync, "field 'laySync'", RelativeLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", NormalTextView.class);
  }

  /**
   * Clears every field this binding set and detaches the six click listeners; a second call
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    HeartRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the null check stops any later call.
    this.target = null;

    // Nulling the fields lets the views be released while the activity object is still referenced.
    target.heartRateBack = null;
    target.heartRateList = null;
    target.lastHeartRate = null;
    target.lastHeartRateTime = null;
    target.rl = null;
    target.heartRateTitle = null;
    target.tvRoutine = null;
    target.viewChoiceRoutine = null;
    target.rlayRoutine = null;
    target.tvDetailed = null;
    target.viewChoiceDetailed = null;
    target.rlayDetailed = null;
    target.btnUpdate = null;
    target.rlayTypeChoice = null;
    target.heartRateImgRedHeart = null;
    target.heartRateListTitle = null;
    target.rlayNoHeartRateData = null;
    target.ralyHaveHeartData = null;
    target.layoutDataChart = null;
    target.heartView = null;
    target.tvHeartStart = null;
    target.btnStart = null;
    target.startLayout = null;
    target.aboutHeart = null;
    target.gvSyncData = null;
    target.ivSyncData = null;
    target.rlayConnectState = null;
    target.laySync = null;
    target.tvNoData = null;

    // Listeners are removed before the stored views are dropped, so the views no longer reference
    // the activity.
    rlayRoutineView.setOnClickListener(null);
    rlayRoutineView = null;
    rlayDetailedView.setOnClickListener(null);
    rlayDetailedView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    aboutHeartView.setOnClickListener(null);
    aboutHeartView = null;
    rlayConnectStateView.setOnClickListener(null);
    rlayConnectStateView = null;
  }
}
