/*
 * Connects WatchScheduleListActivity to its layout. The constructor looks up each required view by
 * id, casts it into the matching activity field, and routes clicks on the back and add buttons to
 * onViewClicked. unbind undoes all of this. The two clickable views are also kept in fields here,
 * so unbind can still detach their listeners after it has cleared the activity's fields.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class WatchScheduleListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call throws.
     */
    private WatchScheduleListActivity target;

    private View ivBackView;
    private View fabAddView;

    @UiThread
    public WatchScheduleListActivity_ViewBinding(WatchScheduleListActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method. ButterKnife puts it in the error it
        // raises when the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        target.rlvAlarmList = Utils.findRequiredViewAsType(source, R.id.rlv_alarmList, "field 'rlvAlarmList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fab_addAlarm, "field 'fabAddAlarm' and method 'onViewClicked'");
        target.fabAddAlarm = Utils.castView(view, R.id.fab_addAlarm, "field 'fabAddAlarm'", FloatingActionButton.class);
        fabAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", NormalTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field into a local lets this.target be cleared first while the activity's
        // views are still reachable through the local.
        WatchScheduleListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSetup = null;
        target.rlvAlarmList = null;
        target.fabAddAlarm = null;
        target.noData = null;


        // The listeners are removed through the views kept here, because the activity's fields
        // were already set to null above.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        fabAddView.setOnClickListener(null);
        fabAddView = null;

    }
}
