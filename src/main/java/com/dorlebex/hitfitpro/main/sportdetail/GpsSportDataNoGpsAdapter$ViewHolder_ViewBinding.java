/*
 * ButterKnife binding for the no-GPS row holder. The constructor resolves each of the six fields
 * by id and type, and unbind clears them so the holder stops referencing the row views. A binding
 * instance can be unbound once, and a second call throws.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class GpsSportDataNoGpsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GpsSportDataNoGpsAdapter$ViewHolder target;

    @UiThread
    public GpsSportDataNoGpsAdapter$ViewHolder_ViewBinding(GpsSportDataNoGpsAdapter$ViewHolder target, View source) {
        this.target = target;

        // Lookups are required and typed, so a missing id or a view that is not of the requested
        // class fails the binding and names the field.
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
        target.sportType = Utils.findRequiredViewAsType(source, R.id.sport_type, "field 'sportType'", NormalTextView.class);
        target.sportTotalStartTime = Utils.findRequiredViewAsType(source, R.id.sport_total_start_time, "field 'sportTotalStartTime'", NormalTextView.class);
        target.sportTotalCal = Utils.findRequiredViewAsType(source, R.id.sport_total_cal, "field 'sportTotalCal'", NormalTextViewHal.class);
        target.sportTotalTime = Utils.findRequiredViewAsType(source, R.id.sport_total_time, "field 'sportTotalTime'", NormalTextViewHal.class);
        target.sportTotalSpeed = Utils.findRequiredViewAsType(source, R.id.sport_total_speed, "field 'sportTotalSpeed'", NormalTextViewHal.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GpsSportDataNoGpsAdapter$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is dropped before the fields are nulled, which is what makes a repeated unbind
        // hit the exception above.
        this.target = null;

        target.line = null;
        target.sportType = null;
        target.sportTotalStartTime = null;
        target.sportTotalCal = null;
        target.sportTotalTime = null;
        target.sportTotalSpeed = null;
    }
}
