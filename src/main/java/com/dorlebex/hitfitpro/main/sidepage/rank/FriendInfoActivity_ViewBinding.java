/*
 * Connects FriendInfoActivity's annotated fields to real views. The constructor looks up each id
 * in the given root view, checks the view's type and stores it on the target, and it attaches a
 * click listener to the back button that calls onViewClicked. unbind reverses this by nulling
 * every field and removing that listener. It may run only once per instance.
 */
package com.dorlebex.hitfitpro.main.sidepage.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

public class FriendInfoActivity_ViewBinding implements Unbinder
{
    /**
     * Held so that unbind can clear its fields; once it is null, the bindings count as cleared.
     */
    private FriendInfoActivity target;

    /**
     * Kept separately because unbind nulls the target's ivBack field before it removes the
     * listener from this view.
     */
    private View viewIvBack;

    @UiThread
    public FriendInfoActivity_ViewBinding(final FriendInfoActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the text names the field and
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // calls onViewClicked, and so finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked();
            }
        });
        // Each lookup throws if the view is missing or is not of the requested type, so a layout
        // change that drops an id fails here rather than later.
        target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", NormalTextView.class);
        target.userNumber = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'userNumber'", NormalTextView.class);
        target.todayDistance = Utils.findRequiredViewAsType(source, R.id.today_distance, "field 'todayDistance'", NormalTextView.class);
        target.todayStep = Utils.findRequiredViewAsType(source, R.id.today_step, "field 'todayStep'", NormalTextView.class);
        target.totalStep = Utils.findRequiredViewAsType(source, R.id.total_step, "field 'totalStep'", NormalTextViewHal.class);
        target.totalDistance = Utils.findRequiredViewAsType(source, R.id.total_distance, "field 'totalDistance'", NormalTextViewHal.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", NormalTextViewHal.class);
        target.totalCal = Utils.findRequiredViewAsType(source, R.id.total_cal, "field 'totalCal'", NormalTextViewHal.class);
        target.ivTopIcon = Utils.findRequiredViewAsType(source, R.id.iv_tip_icon, "field 'ivTopIcon'", ImageView.class);
        target.distanceUnit = Utils.findRequiredViewAsType(source, R.id.distance_unit, "field 'distanceUnit'", NormalTextView.class);
        target.totalDistanceUnit = Utils.findRequiredViewAsType(source, R.id.total_distance_unit, "field 'totalDistanceUnit'", NormalTextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FriendInfoActivity target = this.target;
        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.userHead = null;
        target.userName = null;
        target.userNumber = null;
        target.todayDistance = null;
        target.todayStep = null;
        target.totalStep = null;
        target.totalDistance = null;
        target.totalTime = null;
        target.totalCal = null;
        target.ivTopIcon = null;
        target.distanceUnit = null;
        target.totalDistanceUnit = null;
        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps it reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
