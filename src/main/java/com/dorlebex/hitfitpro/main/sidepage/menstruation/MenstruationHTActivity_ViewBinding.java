/*
 * Connects the activity's view fields and click handling to a given root view, and later undoes
 * that. The constructor finds each id under source, checks its type and stores it in the matching
 * activity field. The six clickable views also get a listener that forwards to onViewClicked, and
 * this object keeps them in its own fields. unbind must follow the constructor and run only once:
 * it nulls the activity fields, detaches the six listeners and drops its own references.
 */
package com.dorlebex.hitfitpro.main.sidepage.menstruation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.igetfit.R;

public class MenstruationHTActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already released.
   */
  private MenstruationHTActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view object the constructor found.
   */
  private View ivBackView;

  private View periodLayoutView;

  private View tvSetupView;

  private View menstrualLayoutView;

  private View btnSetUpView;

  private View lastLayoutView;

  /**
   * Each lookup throws an IllegalStateException built from its description string, such as field
   * 'ivBack', when the id is missing under source or has a different view type.
   */
  @UiThread
  public MenstruationHTActivity_ViewBinding(final MenstruationHTActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView, rather than findRequiredViewAsType, keeps the plain
    // View so a listener can be attached to it and remembered.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled. It then passes v itself, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling are only looked up and assigned.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onViewClicked'");
    target.tvSetup = Utils.castView(view, R.id.tv_setup, "field 'tvSetup'", TextView.class);
    tvSetupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.swbtn = Utils.findRequiredViewAsType(source, R.id.swbtn, "field 'swbtn'", SwitchButton.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.menstrualLengthValue = Utils.findRequiredViewAsType(source, R.id.menstrual_length_value, "field 'menstrualLengthValue'", TextView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.menstrual_layout, "field 'menstrualLayout' and method 'onViewClicked'");
    target.menstrualLayout = Utils.castView(view, R.id.menstrual_layout, "field 'menstrualLayout'", RelativeLayout.class);
    menstrualLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.leftIcon2 = Utils.findRequiredViewAsType(source, R.id.left_icon2, "field 'leftIcon2'", ImageView.class);
    target.periodLengthValue = Utils.findRequiredViewAsType(source, R.id.period_length_value, "field 'periodLengthValue'", TextView.class);
    target.rightIcon2 = Utils.findRequiredViewAsType(source, R.id.right_icon2, "field 'rightIcon2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.period_layout, "field 'periodLayout' and method 'onViewClicked'");
    target.periodLayout = Utils.castView(view, R.id.period_layout, "field 'periodLayout'", RelativeLayout.class);
    periodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.leftIcon3 = Utils.findRequiredViewAsType(source, R.id.left_icon3, "field 'leftIcon3'", ImageView.class);
    target.lastMenstruationValue = Utils.findRequiredViewAsType(source, R.id.last_menstruation_value, "field 'lastMenstruationValue'", TextView.class);
    target.rightIcon3 = Utils.findRequiredViewAsType(source, R.id.right_icon3, "field 'rightIcon3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.last_layout, "field 'lastLayout' and method 'onViewClicked'");
    target.lastLayout = Utils.castView(view, R.id.last_layout, "field 'lastLayout'", RelativeLayout.class);
    lastLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tv_text2, "field 'tvText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_setUp, "field 'btnSetUp' and method 'onViewClicked'");
    target.btnSetUp = Utils.castView(view, R.id.btn_setUp, "field 'btnSetUp'", NormalButton.class);
    btnSetUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These six views are looked up last; only their types are checked here, and none gets a
    // listener.
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.menstrualText = Utils.findRequiredViewAsType(source, R.id.menstrual_text, "field 'menstrualText'", TextView.class);
    target.menstrualRed = Utils.findRequiredViewAsType(source, R.id.menstrual_red, "field 'menstrualRed'", TextView.class);
    target.periodText = Utils.findRequiredViewAsType(source, R.id.period_text, "field 'periodText'", TextView.class);
    target.periodRed = Utils.findRequiredViewAsType(source, R.id.period_red, "field 'periodRed'", TextView.class);
    target.lastText = Utils.findRequiredViewAsType(source, R.id.last_text, "field 'lastText'", TextView.class);
    target.lastRed = Utils.findRequiredViewAsType(source, R.id.last_red, "field 'lastRed'", TextView.class);
  }

  /**
   * A subclass that overrides this must still call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MenstruationHTActivity target = this.target;
    // A second call throws instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the activity no longer holds any of these views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.layoutTitle = null;
    target.swbtn = null;
    target.leftIcon = null;
    target.menstrualLengthValue = null;
    target.rightIcon = null;
    target.menstrualLayout = null;
    target.leftIcon2 = null;
    target.periodLengthValue = null;
    target.rightIcon2 = null;
    target.periodLayout = null;
    target.leftIcon3 = null;
    target.lastMenstruationValue = null;
    target.rightIcon3 = null;
    target.lastLayout = null;
    target.ivIcon = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.btnSetUp = null;
    target.startLayout = null;
    target.contentLayout = null;
    target.menstrualText = null;
    target.menstrualRed = null;
    target.periodText = null;
    target.periodRed = null;
    target.lastText = null;
    target.lastRed = null;

    // Listeners are removed through the remembered views, because the activity fields were nulled
    // above and can no longer reach them.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSetupView.setOnClickListener(null);
    tvSetupView = null;
    menstrualLayoutView.setOnClickListener(null);
    menstrualLayoutView = null;
    periodLayoutView.setOnClickListener(null);
    periodLayoutView = null;
    lastLayoutView.setOnClickListener(null);
    lastLayoutView = null;
    btnSetUpView.setOnClickListener(null);
    btnSetUpView = null;
  }
}
