/*
 * Looks up each bound view of BloodOxygenKnowledgeActivity in the source view at construction and
 * stores it in the target's fields. It fails with a message naming the field if a view is missing
 * or has the wrong type. unbind clears the fields and the back listener again.
 */
package com.dorlebex.hitfitpro.main.health;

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
 * Binds BloodOxygenKnowledgeActivity's title bar. The back image is both a field and the click
 * source for onViewClicked.
 */
public class BloodOxygenKnowledgeActivity_ViewBinding implements Unbinder {
  private BloodOxygenKnowledgeActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the back view.
   */
  private View ivBackView;

  @UiThread
  public BloodOxygenKnowledgeActivity_ViewBinding(BloodOxygenKnowledgeActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a further click until the first one has been handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodOxygenKnowledgeActivity target = this.target;
    // Unbinding twice is an error, because the target reference was already cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.layoutTitle = null;

    // The listener is removed so the view no longer holds it, since it still captures the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
