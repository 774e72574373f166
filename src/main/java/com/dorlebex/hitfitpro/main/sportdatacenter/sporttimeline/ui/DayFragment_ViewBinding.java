/*
 * Fills DayFragment's view fields from source by id, in a single constructor pass, and unbind sets
 * each of those fields back to null. There are no listeners, so unbind has nothing else to detach.
 * Each lookup is required, so a layout missing any of these ids fails while the fragment's views
 * are being bound, not later when a field is used. unbind may run only once, because a second call
 * throws.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.sporttimeline.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.common.widget.sporttimelineview.SportDayDataView;
import com.dorlebex.igetfit.R;

/**
 * Binds DayFragment's views from source; unbind clears every field set here.
 */
public class DayFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private DayFragment target;

    @UiThread
    public DayFragment_ViewBinding(final DayFragment target, View source) {
        this.target = target;

        // The date label and the message and unit labels are typed as NormalTextView.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", NormalTextView.class);
        // The four value fields are typed as NormalTextViewHal, so the layout must use that class
        // for these ids. Otherwise the typed lookup fails with an error naming the field.
        target.tvFirstValue = Utils.findRequiredViewAsType(source, R.id.tv_firstValue, "field 'tvFirstValue'", NormalTextViewHal.class);
        target.tvSecondValue = Utils.findRequiredViewAsType(source, R.id.tv_secondValue, "field 'tvSecondValue'", NormalTextViewHal.class);
        target.tvThirdValue = Utils.findRequiredViewAsType(source, R.id.tv_thirdValue, "field 'tvThirdValue'", NormalTextViewHal.class);
        target.tvForthValue = Utils.findRequiredViewAsType(source, R.id.tv_forthValue, "field 'tvForthValue'", NormalTextViewHal.class);
        target.tvFirstMsg = Utils.findRequiredViewAsType(source, R.id.tv_firstMsg, "field 'tvFirstMsg'", NormalTextView.class);
        target.tvSecondMsg = Utils.findRequiredViewAsType(source, R.id.tv_secondMsg, "field 'tvSecondMsg'", NormalTextView.class);
        target.tvThirdMsg = Utils.findRequiredViewAsType(source, R.id.tv_thirdMsg, "field 'tvThirdMsg'", NormalTextView.class);
        target.tvForthMsg = Utils.findRequiredViewAsType(source, R.id.tv_forthMsg, "field 'tvForthMsg'", NormalTextView.class);
        // The unit labels follow the same first-to-fourth order as the values and messages, so
        // slot n of each group belongs together.
        target.tvFirstUnit = Utils.findRequiredViewAsType(source, R.id.tv_firstUnit, "field 'tvFirstUnit'", NormalTextView.class);
        target.tvSecondUnit = Utils.findRequiredViewAsType(source, R.id.tv_secondUnit, "field 'tvSecondUnit'", NormalTextView.class);
        target.tvThirdUnit = Utils.findRequiredViewAsType(source, R.id.tv_thirdUnit, "field 'tvThirdUnit'", NormalTextView.class);
        target.tvForthUnit = Utils.findRequiredViewAsType(source, R.id.tv_forthUnit, "field 'tvForthUnit'", NormalTextView.class);
        // The divider lines are bound as plain View, so any view class in the layout is accepted.
        target.viewLineSecond = Utils.findRequiredView(source, R.id.view_lineSecond, "field 'viewLineSecond'");
        target.viewLineFirst = Utils.findRequiredView(source, R.id.view_lineFirst, "field 'viewLineFirst'");
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_Msg, "field 'tvMsg'", NormalTextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // The timeline chart view is bound with the layout's SportDayDataView type.
        target.sportDayLine = Utils.findRequiredViewAsType(source, R.id.sport_day_line, "field 'sportDayLine'", SportDayDataView.class);
        // The four RelativeLayout rows wrap the four value slots in the same first-to-fourth
        // order.
        target.rlayFirst = Utils.findRequiredViewAsType(source, R.id.rlay_first, "field 'rlayFirst'", RelativeLayout.class);
        target.rlaySecond = Utils.findRequiredViewAsType(source, R.id.rlay_second, "field 'rlaySecond'", RelativeLayout.class);
        target.rlayThird = Utils.findRequiredViewAsType(source, R.id.rlay_third, "field 'rlayThird'", RelativeLayout.class);
        target.rlayForth = Utils.findRequiredViewAsType(source, R.id.rlay_forth, "field 'rlayForth'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DayFragment target = this.target;
        // Throws on a second unbind, after the first one has set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so even if nulling a field failed, the bindings
        // would count as cleared.
        this.target = null;

        // Every field assigned in the constructor is nulled here; a field added there must also be
        // added here.
        target.tvDate = null;
        target.tvFirstValue = null;
        target.tvSecondValue = null;
        target.tvThirdValue = null;
        target.tvForthValue = null;
        target.tvFirstMsg = null;
        target.tvSecondMsg = null;
        target.tvThirdMsg = null;
        target.tvForthMsg = null;
        target.tvFirstUnit = null;
        target.tvSecondUnit = null;
        target.tvThirdUnit = null;
        target.tvForthUnit = null;
        target.viewLineSecond = null;
        target.viewLineFirst = null;
        target.tvMsg = null;
        target.viewLine = null;
        target.sportDayLine = null;
        target.rlayFirst = null;
        target.rlaySecond = null;
        target.rlayThird = null;
        target.rlayForth = null;
    }
}
