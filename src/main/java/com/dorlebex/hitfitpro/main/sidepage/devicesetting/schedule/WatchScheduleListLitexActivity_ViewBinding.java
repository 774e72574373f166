/*
 * Binds WatchScheduleListLitexActivity's fields to its layout views by id and routes clicks on the
 * add and back images to onViewClicked. The back image has no field in the activity; it is looked
 * up only so it can get a listener. unbind sets the bound fields to null and removes both click
 * listeners through the views kept here.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.igetfit.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class WatchScheduleListLitexActivity_ViewBinding implements Unbinder {
    private WatchScheduleListLitexActivity target;

    private View ivBackView;

    private View ivAddView;

    @UiThread
    public WatchScheduleListLitexActivity_ViewBinding(final WatchScheduleListLitexActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup raises an error naming the field if the layout has no view with that id.
        // Renaming an id in the layout therefore needs the same change here.
        target.srlvSchedule = Utils.findRequiredViewAsType(source, R.id.srlv_schedule, "field 'srlvSchedule'", SwipeRecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        ivAddView = view;
        // Debounced, so a quick double tap on add does not start the editor twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlyScheduleSwitch = Utils.findRequiredViewAsType(source, R.id.rly_schedule_switch, "field 'rlyScheduleSwitch'", RelativeLayout.class);
        target.swbtnCloseSchedule = Utils.findRequiredViewAsType(source, R.id.swbtn_closeSchdule, "field 'swbtnCloseSchedule'", SwitchButton.class);
        target.tvScheduleTip = Utils.findRequiredViewAsType(source, R.id.tv_scheduleTip, "field 'tvScheduleTip'", TextView.class);
        // Kept only in ivBackView so that unbind can later remove this listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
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
        WatchScheduleListLitexActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlvSchedule = null;
        target.tvTitle = null;
        target.ivAdd = null;
        target.rlyScheduleSwitch = null;
        target.swbtnCloseSchedule = null;
        target.tvScheduleTip = null;

        // The listeners are removed through the views kept here, because after the fields are set
        // to null the activity no longer refers to either image.
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
