/*
 * Binds StartPageAct.ivStartGif to the iv_startGif view found in the source view, and unbind
 * clears that field again.
 */
package com.dorlebex.hitfitpro.startpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

public class StartPageAct_ViewBinding implements Unbinder {
  private StartPageAct target;

  @UiThread
  public StartPageAct_ViewBinding(StartPageAct target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageView.
    target.ivStartGif = Utils.findRequiredViewAsType(source, R.id.iv_startGif, "field 'ivStartGif'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartPageAct target = this.target;
    // Because the target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStartGif = null;
  }
}
