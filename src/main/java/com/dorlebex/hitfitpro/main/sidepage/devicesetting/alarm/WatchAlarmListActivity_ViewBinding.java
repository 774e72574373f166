/*
 * Binding class that fills the activity's annotated view fields from a source view and connects
 * the back icon and the add button to onViewClicked. The constructor looks up each id and fails if
 * a required view is missing or has the wrong type. It keeps the two clickable views so unbind can
 * detach their listeners. unbind clears every bound field and both listeners once; a second call
 * throws.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm;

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

public class WatchAlarmListActivity_ViewBinding implements Unbinder {
    private WatchAlarmListActivity target;

    private View ivBackView;

    private View fabAddAlarmView;

    @UiThread
    public WatchAlarmListActivity_ViewBinding(final WatchAlarmListActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error raised when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops further clicks until the first one has been handled, so
        // a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        target.rlvAlarmList = Utils.findRequiredViewAsType(source, R.id.rlv_alarmList, "field 'rlvAlarmList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fab_addAlarm, "field 'fabAddAlarm' and method 'onViewClicked'");
        target.fabAddAlarm = Utils.castView(view, R.id.fab_addAlarm, "field 'fabAddAlarm'", FloatingActionButton.class);
        fabAddAlarmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", NormalTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchAlarmListActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSetup = null;
        target.rlvAlarmList = null;
        target.fabAddAlarm = null;
        target.noData = null;

        // The listeners are removed so the views no longer reference the activity through these
        // inner classes.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        fabAddAlarmView.setOnClickListener(null);
        fabAddAlarmView = null;
    }
}
