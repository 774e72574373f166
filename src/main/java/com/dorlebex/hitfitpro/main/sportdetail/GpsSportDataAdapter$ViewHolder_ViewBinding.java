/*
 * ButterKnife binding that fills the row holder's fields from a row view and releases them on
 * unbind. The constructor resolves every field by id at once. unbind nulls the fields so the
 * holder no longer references the views, and it may run only once per binding.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

public class GpsSportDataAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GpsSportDataAdapter$ViewHolder target;

    @UiThread
    public GpsSportDataAdapter$ViewHolder_ViewBinding(GpsSportDataAdapter$ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing id, or a view of another type, makes binding fail
        // with the quoted field name in the message.
        target.imgGps = Utils.findRequiredViewAsType(source, R.id.img_gps, "field 'imgGps'", ImageView.class);
        target.dateType = Utils.findRequiredViewAsType(source, R.id.date_type, "field 'dateType'", ImageView.class);
        target.sportType = Utils.findRequiredViewAsType(source, R.id.sport_type, "field 'sportType'", TextView.class);
        target.sportValue = Utils.findRequiredViewAsType(source, R.id.sport_value, "field 'sportValue'", TextView.class);
        target.sportValueUnit = Utils.findRequiredViewAsType(source, R.id.sport_value_unit, "field 'sportValueUnit'", TextView.class);
        target.sportStartTime = Utils.findRequiredViewAsType(source, R.id.sport_start_time, "field 'sportStartTime'", TextView.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GpsSportDataAdapter$ViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgGps = null;
        target.dateType = null;
        target.sportType = null;
        target.sportValue = null;
        target.sportValueUnit = null;
        target.sportStartTime = null;
        target.line = null;
    }
}
