/*
 * Connects AuthorizationDetailAct's annotated fields and click handler to the inflated layout. The
 * constructor looks up each of the four views by id and stores it in the activity field. It also
 * keeps its own reference to each view and installs a debouncing listener that forwards the
 * clicked view to onViewClicked. unbind undoes this once, nulling the activity's fields and
 * detaching every listener so the views no longer hold the activity.
 */
package com.dorlebex.hitfitpro.main.sidepage.privacypolicy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

public class AuthorizationDetailAct_ViewBinding implements Unbinder {
  private AuthorizationDetailAct target;

  /**
   * Kept only so that unbind can remove the listeners these views were given.
   */
  private View authorizationDetailView;
  private View clearUserDataView;
  private View exportUserDataView;
  private View backView;

  @UiThread
  public AuthorizationDetailAct_ViewBinding(final AuthorizationDetailAct target, View source) {
    this.target = target;

    View view;
    // Fails with the description string when the id is missing from the layout, so a renamed id
    // breaks here rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.rlay_authorizationDetail, "field 'rlayAuthorizationDetail' and method 'onViewClicked'");
    target.rlayAuthorizationDetail = Utils.castView(view, R.id.rlay_authorizationDetail, "field 'rlayAuthorizationDetail'", RelativeLayout.class);
    authorizationDetailView = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one has
    // been handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the view on so that onViewClicked can switch on its id; all four listeners share
        // that one method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_clearUserData, "field 'rlayClearUserData' and method 'onViewClicked'");
    target.rlayClearUserData = Utils.castView(view, R.id.rlay_clearUserData, "field 'rlayClearUserData'", RelativeLayout.class);
    clearUserDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlay_exportUserData, "field 'rlayExportUserData' and method 'onViewClicked'");
    target.rlayExportUserData = Utils.castView(view, R.id.rlay_exportUserData, "field 'rlayExportUserData'", RelativeLayout.class);
    exportUserDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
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
    AuthorizationDetailAct target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayAuthorizationDetail = null;
    target.rlayClearUserData = null;
    target.rlayExportUserData = null;
    target.iv_back = null;

    authorizationDetailView.setOnClickListener(null);
    authorizationDetailView = null;
    clearUserDataView.setOnClickListener(null);
    clearUserDataView = null;
    exportUserDataView.setOnClickListener(null);
    exportUserDataView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
