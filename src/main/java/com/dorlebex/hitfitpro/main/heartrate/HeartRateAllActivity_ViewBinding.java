/*
 * Connects HeartRateAllActivity's annotated fields and its click method to views inside a given
 * source view. The constructor finds each required id and casts it to the field's type. For the
 * three clickable views it installs a listener that forwards to onViewClicked, and it keeps those
 * views so unbind can detach the listeners later. unbind clears every field and listener once; a
 * second call throws IllegalStateException.
 */
package com.dorlebex.hitfitpro.main.heartrate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

public class HeartRateAllActivity_ViewBinding implements Unbinder {
  /**
   * The activity receiving the views; unbind sets it to null, and that null marks the binding as
   * already cleared.
   */
  private HeartRateAllActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View heartRateBackView;
  private View aboutHeartView;
  private View btnConfirmView;

  @UiThread
  public HeartRateAllActivity_ViewBinding(final HeartRateAllActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the source view; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.heart_rate_back, "field 'heartRateBack' and method 'onViewClicked'");
    target.heartRateBack = Utils.castView(view, R.id.heart_rate_back, "field 'heartRateBack'", ImageView.class);
    heartRateBackView = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled, then forwards to the activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_heart, "field 'aboutHeart' and method 'onViewClicked'");
    target.aboutHeart = Utils.castView(view, R.id.about_heart, "field 'aboutHeart'", ImageView.class);
    aboutHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click method are found and cast in a single call.
    target.heartRateTitle = Utils.findRequiredViewAsType(source, R.id.heart_rate_title, "field 'heartRateTitle'", RelativeLayout.class);
    target.tabChoiceType = Utils.findRequiredViewAsType(source, R.id.tab_choiceType, "field 'tabChoiceType'", XTabLayout.class);
    target.viewpagerChoiceType = Utils.findRequiredViewAsType(source, R.id.viewpager_choiceType, "field 'viewpagerChoiceType'", ViewPager.class);
    target.rlayTypeChoice = Utils.findRequiredViewAsType(source, R.id.rlay_typeChoice, "field 'rlayTypeChoice'", RelativeLayout.class);
    target.ivHeartNoData = Utils.findRequiredViewAsType(source, R.id.iv_heartNoData, "field 'ivHeartNoData'", ImageView.class);
    target.tvNoHeartData = Utils.findRequiredViewAsType(source, R.id.tv_noHeartData, "field 'tvNoHeartData'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", NormalButton.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlayNoHeartRateData = Utils.findRequiredViewAsType(source, R.id.rlay_noHeartRateData, "field 'rlayNoHeartRateData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateAllActivity target = this.target;
    // Guards against a double unbind; the check happens before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartRateBack = null;
    target.aboutHeart = null;
    target.heartRateTitle = null;
    target.tabChoiceType = null;
    target.viewpagerChoiceType = null;
    target.rlayTypeChoice = null;
    target.ivHeartNoData = null;
    target.tvNoHeartData = null;
    target.btnConfirm = null;
    target.rlayNoHeartRateData = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    heartRateBackView.setOnClickListener(null);
    heartRateBackView = null;
    aboutHeartView.setOnClickListener(null);
    aboutHeartView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
