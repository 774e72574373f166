/*
 * Looks up the views of FirmWareUpdateAct in the given root view and writes them into its fields.
 * None of them gets a listener, so unbind only has to clear the fields. unbind also drops the
 * target so that a second call throws.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;
import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * Binds the views of FirmWareUpdateAct. unbind reverses this and may run only once.
 */
public class FirmWareUpdateAct_ViewBinding implements Unbinder {
  private FirmWareUpdateAct target;

  @UiThread
  public FirmWareUpdateAct_ViewBinding(final FirmWareUpdateAct target, View source) {
    this.target = target;
    // Each lookup throws with the quoted description if the layout lacks the id or the view is of
    // another type.
    target.stateText1 = Utils.findRequiredViewAsType(source, R.id.state_text_1, "field 'stateText1'", TextView.class);
    target.stateText2 = Utils.findRequiredViewAsType(source, R.id.state_text_2, "field 'stateText2'", TextView.class);
    target.newVersion = Utils.findRequiredViewAsType(source, R.id.new_version, "field 'newVersion'", TextView.class);
    target.isSuccessImg = Utils.findRequiredViewAsType(source, R.id.is_success_img, "field 'isSuccessImg'", ImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.progressImageView = Utils.findRequiredViewAsType(source, R.id.progressImageView, "field 'progressImageView'", ImageView.class);
    target.waveview = Utils.findRequiredViewAsType(source, R.id.waveview, "field 'waveview'", WaveLoadingView.class);
    target.waveviewLayout = Utils.findRequiredViewAsType(source, R.id.waveview_layout, "field 'waveviewLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view with id iv_back is stored in the field imgLeft.
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgLeft'", ImageView.class);
    target.stateText1Layout = Utils.findRequiredViewAsType(source, R.id.state_text_1_layout, "field 'stateText1Layout'", RelativeLayout.class);
    target.stateText2Layout = Utils.findRequiredViewAsType(source, R.id.state_text_2_layout, "field 'stateText2Layout'", RelativeLayout.class);
    target.stateText3 = Utils.findRequiredViewAsType(source, R.id.state_text_3, "field 'stateText3'", TextView.class);
    target.stateText3Layout = Utils.findRequiredViewAsType(source, R.id.state_text_3_layout, "field 'stateText3Layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled first, so a later unbind sees null and throws.
    FirmWareUpdateAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected while the activity is still referenced.
    target.stateText1 = null;
    target.stateText2 = null;
    target.newVersion = null;
    target.isSuccessImg = null;
    target.progressLayout = null;
    target.progressImageView = null;
    target.waveview = null;
    target.waveviewLayout = null;
    target.tvTitle = null;
    target.imgLeft = null;
    target.stateText1Layout = null;
    target.stateText2Layout = null;
    target.stateText3 = null;
    target.stateText3Layout = null;
  }
}
