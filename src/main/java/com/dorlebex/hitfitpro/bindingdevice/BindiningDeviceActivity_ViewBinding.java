/*
 * Connects an inflated BindiningDeviceActivity layout to the activity's view fields and its one
 * click handler, and takes all of that apart again in unbind. The constructor looks up each id
 * under source and casts it into the matching target field where one exists. For every clickable
 * view it also keeps a private reference and sets a debounced listener, and those private
 * references exist only so unbind can remove the listeners later. Construct the binding after the
 * layout is set and call unbind once when the views go away; a second unbind throws.
 */
package com.dorlebex.hitfitpro.bindingdevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.bindingdevice.view.XRecyclerView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.widget.SpringView;

/**
 * Binds the old model picker's views. Every model tile, back, skip and refresh go to
 * target.onViewClicked with the clicked view; the 027Mini and 007B tiles have no field.
 */
public class BindiningDeviceActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a null here is how a second unbind is
   * detected.
   */
  private BindiningDeviceActivity target;

  /**
   * Each field from here on holds one clickable view for unbind to detach; none of them is read
   * anywhere else in this class.
   */
  private View btnRefeshDeviceView;
  private View ivBackView;
  private View tvSkipView;
  private View relativeLayout019miniView;
  private View ivSelect019miniView;
  private View ivSelect009View;
  private View ivSelect020View;
  private View ivSelect026View;
  private View ivSelectM1View;
  private View ivSelect019View;
  private View ivSelect027View;
  private View ivSelect027CView;
  private View ivSelect027FView;
  private View ivSelect028View;
  private View ivSelect028pView;
  /**
   * These two tiles have no field on the activity, so these references are the only hold on them,
   * kept just to clear their listeners.
   */
  private View viewSource027Mini;
  private View viewSource007B;

  /**
   * Must run on the main thread with the layout already in place; source is the root searched for
   * every id, so each id below has to exist under it.
   */
  @UiThread
  public BindiningDeviceActivity_ViewBinding(final BindiningDeviceActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup; by the end of each block it is already stored in that
    // view's own field, so overwriting it loses nothing.
    View view;
    // findRequiredView throws when the id is absent, and the description string becomes part of
    // that exception's message, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.btn_refeshDevice, "field 'btnRefeshDevice' and method 'onViewClicked'");
    // castView throws if the view is not a NormalTextView, so the layout and the field type must
    // agree.
    target.btnRefeshDevice = Utils.castView(view, R.id.btn_refeshDevice, "field 'btnRefeshDevice'", NormalTextView.class);
    btnRefeshDeviceView = view;
    // The listener captures the constructor's final target parameter rather than this.target, so
    // it keeps calling the activity until unbind removes it; p0 is the view tapped, which lets
    // onViewClicked tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", NormalTextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handling go through findRequiredViewAsType, which does the lookup and
    // the cast in one step and gets no listener or private reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlayTitle = Utils.findRequiredViewAsType(source, R.id.rlay_title, "field 'rlayTitle'", RelativeLayout.class);
    target.ivIcon019mini = Utils.findRequiredViewAsType(source, R.id.iv_icon_019mini, "field 'ivIcon019mini'", ImageView.class);
    // The 019mini row itself is clickable, and so is its select icon bound further down; each
    // passes its own view, so onViewClicked receives two different ids for the same model.
    view = Utils.findRequiredView(source, R.id.rl_device_019mini, "field 'relativeLayout019mini' and method 'onViewClicked'");
    target.relativeLayout019mini = Utils.castView(view, R.id.rl_device_019mini, "field 'relativeLayout019mini'", RelativeLayout.class);
    relativeLayout019miniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Containers, the scan list, the pull-to-refresh view, the loading animation and the device
    // icon are only assigned, never given listeners.
    target.selectDevice = Utils.findRequiredViewAsType(source, R.id.select_device, "field 'selectDevice'", RelativeLayout.class);
    target.rlvDeviceList = Utils.findRequiredViewAsType(source, R.id.rlv_deviceList, "field 'rlvDeviceList'", XRecyclerView.class);
    target.springviewLoading = Utils.findRequiredViewAsType(source, R.id.springview_loading, "field 'springviewLoading'", SpringView.class);
    target.gvLoadingF = Utils.findRequiredViewAsType(source, R.id.gv_loadingF, "field 'gvLoadingF'", GifView.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_deviceIcon, "field 'ivDeviceIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_019mini, "field 'ivSelect019mini' and method 'onViewClicked'");
    target.ivSelect019mini = Utils.castView(view, R.id.iv_select_019mini, "field 'ivSelect019mini'", ImageView.class);
    ivSelect019miniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_009, "field 'ivSelect009' and method 'onViewClicked'");
    target.ivSelect009 = Utils.castView(view, R.id.iv_select_009, "field 'ivSelect009'", ImageView.class);
    ivSelect009View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_020, "field 'ivSelect020' and method 'onViewClicked'");
    target.ivSelect020 = Utils.castView(view, R.id.iv_select_020, "field 'ivSelect020'", ImageView.class);
    ivSelect020View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_026, "field 'ivSelect026' and method 'onViewClicked'");
    target.ivSelect026 = Utils.castView(view, R.id.iv_select_026, "field 'ivSelect026'", ImageView.class);
    ivSelect026View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_m1, "field 'ivSelectM1' and method 'onViewClicked'");
    target.ivSelectM1 = Utils.castView(view, R.id.iv_select_m1, "field 'ivSelectM1'", ImageView.class);
    ivSelectM1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_019, "field 'ivSelect019' and method 'onViewClicked'");
    target.ivSelect019 = Utils.castView(view, R.id.iv_select_019, "field 'ivSelect019'", ImageView.class);
    ivSelect019View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_027, "field 'ivSelect027' and method 'onViewClicked'");
    target.ivSelect027 = Utils.castView(view, R.id.iv_select_027, "field 'ivSelect027'", ImageView.class);
    ivSelect027View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_027C, "field 'ivSelect027C' and method 'onViewClicked'");
    target.ivSelect027C = Utils.castView(view, R.id.iv_select_027C, "field 'ivSelect027C'", ImageView.class);
    ivSelect027CView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_027F, "field 'ivSelect027F' and method 'onViewClicked'");
    target.ivSelect027F = Utils.castView(view, R.id.iv_select_027F, "field 'ivSelect027F'", ImageView.class);
    ivSelect027FView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_028, "field 'ivSelect028' and method 'onViewClicked'");
    target.ivSelect028 = Utils.castView(view, R.id.iv_select_028, "field 'ivSelect028'", ImageView.class);
    ivSelect028View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_028p, "field 'ivSelect028p' and method 'onViewClicked'");
    target.ivSelect028p = Utils.castView(view, R.id.iv_select_028p, "field 'ivSelect028p'", ImageView.class);
    ivSelect028pView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, since there is no field to fill; the lookup is still
    // required and still throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_select_027Mini, "method 'onViewClicked'");
    viewSource027Mini = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select_007B, "method 'onViewClicked'");
    viewSource007B = view;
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
    BindiningDeviceActivity target = this.target;
    // Reading target into a local and clearing the field before anything else means a repeated
    // call fails here at once instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views, so nothing outside the
    // view tree keeps them after the layout is gone.
    target.btnRefeshDevice = null;
    target.ivBack = null;
    target.tvSkip = null;
    target.tvTitle = null;
    target.rlayTitle = null;
    target.ivIcon019mini = null;
    target.relativeLayout019mini = null;
    target.selectDevice = null;
    target.rlvDeviceList = null;
    target.springviewLoading = null;
    target.gvLoadingF = null;
    target.ivDeviceIcon = null;
    target.ivSelect019mini = null;
    target.ivSelect009 = null;
    target.ivSelect020 = null;
    target.ivSelect026 = null;
    target.ivSelectM1 = null;
    target.ivSelect019 = null;
    target.ivSelect027 = null;
    target.ivSelect027C = null;
    target.ivSelect027F = null;
    target.ivSelect028 = null;
    target.ivSelect028p = null;

    // Each listener is removed before its reference is dropped; the listeners hold the activity
    // through the captured parameter, so without this a view that outlives the activity would
    // still call onViewClicked on it.
    btnRefeshDeviceView.setOnClickListener(null);
    btnRefeshDeviceView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    relativeLayout019miniView.setOnClickListener(null);
    relativeLayout019miniView = null;
    ivSelect019miniView.setOnClickListener(null);
    ivSelect019miniView = null;
    ivSelect009View.setOnClickListener(null);
    ivSelect009View = null;
    ivSelect020View.setOnClickListener(null);
    ivSelect020View = null;
    ivSelect026View.setOnClickListener(null);
    ivSelect026View = null;
    ivSelectM1View.setOnClickListener(null);
    ivSelectM1View = null;
    ivSelect019View.setOnClickListener(null);
    ivSelect019View = null;
    ivSelect027View.setOnClickListener(null);
    ivSelect027View = null;
    ivSelect027CView.setOnClickListener(null);
    ivSelect027CView = null;
    ivSelect027FView.setOnClickListener(null);
    ivSelect027FView = null;
    ivSelect028View.setOnClickListener(null);
    ivSelect028View = null;
    ivSelect028pView.setOnClickListener(null);
    ivSelect028pView = null;
    viewSource027Mini.setOnClickListener(null);
    viewSource027Mini = null;
    viewSource007B.setOnClickListener(null);
    viewSource007B = null;
  }
}
