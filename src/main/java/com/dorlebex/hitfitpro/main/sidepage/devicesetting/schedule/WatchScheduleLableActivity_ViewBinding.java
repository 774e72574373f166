/*
 * Looks up the views of WatchScheduleLableActivity's layout in a given root view and stores six of
 * them in the activity's fields. Clicks on the save text and the back icon go to the activity's
 * onViewClicked(View), which tells them apart by id. The back icon is looked up only for its click
 * and is not stored in a field. unbind() must be called once; it clears the fields and detaches
 * both listeners, and a second call throws.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

public class WatchScheduleLableActivity_ViewBinding implements Unbinder {
  private WatchScheduleLableActivity target;

  private View tvSetupView;

  private View ivBackView;

  /**
   * Each required lookup throws if the id is missing from source or the view has the wrong type,
   * naming the field or method in its message. A layout change that drops or retypes one of these
   * views therefore fails here.
   */
  @UiThread
  public WatchScheduleLableActivity_ViewBinding(final WatchScheduleLableActivity target,
      View source) {
    this.target = target;

    View view;
    target.rlyLabel = Utils.findRequiredViewAsType(source, R.id.rly_label, "field 'rlyLabel'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onViewClicked'");
    target.tvSetup = Utils.castView(view, R.id.tv_setup, "field 'tvSetup'", TextView.class);
    tvSetupView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // which keeps a quick double tap on save from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.ivPickDiy = Utils.findRequiredViewAsType(source, R.id.iv_pick_diy, "field 'ivPickDiy'", ImageView.class);
    target.rlyDiyLabel = Utils.findRequiredViewAsType(source, R.id.rly_diyLabel, "field 'rlyDiyLabel'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    WatchScheduleLableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyLabel = null;
    target.tvTitle = null;
    target.tvSetup = null;
    target.etInput = null;
    target.ivPickDiy = null;
    target.rlyDiyLabel = null;

    // Listeners are removed through the views held here because the activity's tvSetup field has
    // just been cleared, and the back icon never had a field.
    tvSetupView.setOnClickListener(null);
    tvSetupView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
