/*
 * Binds FirstUseActivity's seven annotated view fields and routes clicks on the back image and the
 * confirm button into onViewClicked. The constructor fails on any view that is missing or of the
 * wrong type. unbind nulls the fields, detaches both listeners and may be called only once.
 */
package com.dorlebex.hitfitpro.guidesettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

public class FirstUseActivity_ViewBinding implements Unbinder {
  private FirstUseActivity target;

  /**
   * Kept only so unbind can detach the two listeners the constructor attached.
   */
  private View imageViewClickView;
  private View btnConfirmClickView;

  @UiThread
  public FirstUseActivity_ViewBinding(final FirstUseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'imageView' and method 'onViewClicked'");
    target.imageView = Utils.castView(view, R.id.iv_back, "field 'imageView'", ImageView.class);
    imageViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIntroPrivacyBtnConfirm = Utils.findRequiredViewAsType(source, R.id.tv_intro_privacy_btn_confirm, "field 'tvIntroPrivacyBtnConfirm'", NormalTextView.class);
    target.tvIntroPrivacyStatementTitle = Utils.findRequiredViewAsType(source, R.id.tv_intro_privacy_statement_title, "field 'tvIntroPrivacyStatementTitle'", NormalTextView.class);
    target.flyFirstUse = Utils.findRequiredViewAsType(source, R.id.fly_firstUse, "field 'flyFirstUse'", FrameLayout.class);
    // line is declared as a plain View, so it is found without a cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", LinearLayout.class);
    // The click listener sits on btn_confirm; tvIntroPrivacyBtnConfirm above is only bound as a
    // field and gets no listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", NormalTextView.class);
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstUseActivity target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvIntroPrivacyBtnConfirm = null;
    target.tvIntroPrivacyStatementTitle = null;
    target.flyFirstUse = null;
    target.line = null;
    target.text = null;
    target.btnConfirm = null;

    // Detaching the listeners drops their captured reference to the activity.
    imageViewClickView.setOnClickListener(null);
    imageViewClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
  }
}
