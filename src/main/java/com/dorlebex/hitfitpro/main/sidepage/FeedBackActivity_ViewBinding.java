/*
 * Connects FeedBackActivity's annotated fields and its click handler to the views of a layout for
 * ButterKnife. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the target. The back, confirm and feedback-area views also get a debouncing click
 * listener that forwards the clicked view to onViewClicked. unbind reverses this once, clearing
 * the fields and the listeners.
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

import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalEditText;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private FeedBackActivity target;

  /**
   * Views that received a listener are kept so that unbind can detach it without another lookup.
   */
  private View ivBackView;

  private View btnConfirmView;

  private View rlayFeedbackView;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the error thrown when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap forwards a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
    target.edtFeedbackContext = Utils.findRequiredViewAsType(source, R.id.edt_feedbackContext, "field 'edtFeedbackContext'", NormalEditText.class);
    target.edtUserEmail = Utils.findRequiredViewAsType(source, R.id.edt_userEmail, "field 'edtUserEmail'", NormalEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", NormalButton.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_feedbackContext, "field 'rlayFeedbackContext' and method 'onViewClicked'");
    target.rlayFeedbackContext = Utils.castView(view, R.id.rlay_feedbackContext, "field 'rlayFeedbackContext'", RelativeLayout.class);
    rlayFeedbackView = view;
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
    FeedBackActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.edtFeedbackContext = null;
    target.edtUserEmail = null;
    target.btnConfirm = null;
    target.rlayFeedbackContext = null;

    // Listeners are removed so that the views no longer hold this binding, and through it the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    rlayFeedbackView.setOnClickListener(null);
    rlayFeedbackView = null;
  }
}
