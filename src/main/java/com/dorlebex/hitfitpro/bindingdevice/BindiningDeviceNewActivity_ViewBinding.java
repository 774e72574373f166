/*
 * Connects an inflated BindiningDeviceNewActivity layout to the activity's fields. It gives the
 * three clickable views a debounced listener and a private reference, and detaches them all again
 * in unbind, which may run only once.
 */
package com.dorlebex.hitfitpro.bindingdevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.dorlebex.hitfitpro.bindingdevice.view.XRecyclerView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.widget.SpringView;

/**
 * Binds the binding screen's views; back, skip and refresh all go to target.onViewClicked with the
 * clicked view.
 */
public class BindiningDeviceNewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeat call is caught.
   */
  private BindiningDeviceNewActivity target;

  private View tvSkipView;
  private View ivBackView;
  private View btnRefreshDeviceView;

  /**
   * Runs on the main thread after the layout is set; every id below must exist under source, or
   * findRequiredView and findRequiredViewAsType throw naming the field.
   */
  @UiThread
  public BindiningDeviceNewActivity_ViewBinding(final BindiningDeviceNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", NormalTextView.class);
    tvSkipView = view;
    // The listener holds the constructor's final target, not this.target, so it calls the activity
    // until unbind clears it; p0 is the tapped view, which lets onViewClicked tell the sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gvLoadingF = Utils.findRequiredViewAsType(source, R.id.gv_loadingF, "field 'gvLoadingF'", GifView.class);
    target.rlayTitle = Utils.findRequiredViewAsType(source, R.id.rlay_title, "field 'rlayTitle'", RelativeLayout.class);
    target.rlvDeviceList = Utils.findRequiredViewAsType(source, R.id.rlv_deviceList, "field 'rlvDeviceList'", XRecyclerView.class);
    target.springViewLoading = Utils.findRequiredViewAsType(source, R.id.springview_loading, "field 'springViewLoading'", SpringView.class);
    target.fragmentLayout = Utils.findRequiredViewAsType(source, R.id.fragment_layout, "field 'fragmentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_deviceIcon, "field 'ivDeviceIcon'", ImageView.class);
    // The title is cast to NormalTextViewHal, so the layout's tv_title must be that class or the
    // cast throws.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
    // The lookup goes by the id btn_refeshDevice while the field is btnRefreshDevice; only the id
    // has to match the layout.
    view = Utils.findRequiredView(source, R.id.btn_refeshDevice, "field 'btnRefreshDevice' and method 'onViewClicked'");
    target.btnRefreshDevice = Utils.castView(view, R.id.btn_refeshDevice, "field 'btnRefreshDevice'", NormalTextView.class);
    btnRefreshDeviceView = view;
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
    BindiningDeviceNewActivity target = this.target;
    // A second unbind throws here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.gvLoadingF = null;
    target.rlayTitle = null;
    target.rlvDeviceList = null;
    target.springViewLoading = null;
    target.fragmentLayout = null;
    target.ivBack = null;
    target.ivDeviceIcon = null;
    target.tvTitle = null;
    target.btnRefreshDevice = null;

    // Listeners are removed before the references are dropped, so a view outliving the activity no
    // longer calls onViewClicked on it.
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnRefreshDeviceView.setOnClickListener(null);
    btnRefreshDeviceView = null;
  }
}
