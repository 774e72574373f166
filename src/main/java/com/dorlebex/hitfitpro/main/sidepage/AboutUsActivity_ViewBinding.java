/*
 * Connects AboutUsActivity's annotated fields to views found in a layout and wires three of them
 * to its onViewClicked. The constructor does all lookups and listener set-up at once. unbind
 * clears the target reference first, then nulls the activity's fields and detaches the listeners,
 * so it can succeed only once.
 */
package com.dorlebex.hitfitpro.main.sidepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

/**
 * Binds AboutUsActivity. Back, feedback and privacy route to onViewClicked(View).
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind runs. A null value here means the bindings are already cleared.
   */
  private AboutUsActivity target;

  /**
   * These fields keep each clickable view so unbind can detach its listener. The local view
   * variable is overwritten by every later lookup.
   */
  private View ivBackView;

  private View rlayAboutFeedbackView;

  private View rlayAboutPrivacyView;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is
    // absent. castView throws if the found view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. Its enabled flag is shared by all such listeners and is reset on the next
    // main-thread post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no clicks, so they are found and cast in one step and no reference to them
    // is kept here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", NormalTextView.class);
    view = Utils.findRequiredView(source, R.id.rlay_about_feedback, "field 'rlayAboutFeedback' and method 'onViewClicked'");
    target.rlayAboutFeedback = Utils.castView(view, R.id.rlay_about_feedback, "field 'rlayAboutFeedback'", RelativeLayout.class);
    rlayAboutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_about_privacy, "field 'rlayAboutPrivacy' and method 'onViewClicked'");
    target.rlayAboutPrivacy = Utils.castView(view, R.id.rlay_about_privacy, "field 'rlayAboutPrivacy'", RelativeLayout.class);
    rlayAboutPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.tvAboutVersion = null;
    target.rlayAboutFeedback = null;
    target.rlayAboutPrivacy = null;

    // The listeners captured the constructor's target parameter, not this.target. Removing them is
    // therefore what stops later taps from reaching the released activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlayAboutFeedbackView.setOnClickListener(null);
    rlayAboutFeedbackView = null;
    rlayAboutPrivacyView.setOnClickListener(null);
    rlayAboutPrivacyView = null;
  }
}
