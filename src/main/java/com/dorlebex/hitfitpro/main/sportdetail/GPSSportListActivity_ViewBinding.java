/*
 * Connects GPSSportListActivity's annotated view fields to views found under a given root, and
 * sends clicks on four of them to the activity's onViewClicked. The constructor looks up every id
 * with required lookups, so a missing or mistyped view fails at once with the quoted field
 * description. The four clickable views are also kept in this object's own fields, because unbind
 * needs them to detach the listeners. unbind clears the binder's target first, so it can run only
 * once.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class GPSSportListActivity_ViewBinding implements Unbinder {
    private GPSSportListActivity target;

    /**
     * The raw clickable views are kept so unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View backView;
    private View phoneLayoutView;
    private View watchLayoutView;
    private View startLayoutView;

    @UiThread
    public GPSSportListActivity_ViewBinding(GPSSportListActivity target, View source) {
        this.target = target;

        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        // Clickable views are found with findRequiredView and then cast, because the uncast View
        // is stored and given the listener.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // A Butterknife debouncing listener that suppresses rapid repeat clicks. The activity's
        // switch on view id then decides the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four listeners call the same method, which decides the action from
                // clickedView's id.
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        target.rlayTypeChoice = Utils.findRequiredViewAsType(source, R.id.rlay_typeChoice, "field 'rlayTypeChoice'", LinearLayout.class);
        View view1 = Utils.findRequiredView(source, R.id.rlay_phone, "field 'rlayPhone' and method 'onViewClicked'");
        target.rlayPhone = Utils.castView(view1, R.id.rlay_phone, "field 'rlayPhone'", RelativeLayout.class);
        phoneLayoutView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", NormalTextView.class);
        // No cast is needed here because these fields are plain View.
        target.viewPhone = Utils.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
        View view2 = Utils.findRequiredView(source, R.id.rlay_watch, "field 'rlayWatch' and method 'onViewClicked'");
        target.rlayWatch = Utils.castView(view2, R.id.rlay_watch, "field 'rlayWatch'", RelativeLayout.class);
        watchLayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tvWatch'", NormalTextView.class);
        target.viewWatch = Utils.findRequiredView(source, R.id.view_watch, "field 'viewWatch'");
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.srlvSportGpsList = Utils.findRequiredViewAsType(source, R.id.srlv_sportGpsList, "field 'srlvSportGpsList'", SwipeRecyclerView.class);
        target.noGpsData = Utils.findRequiredViewAsType(source, R.id.no_gps_data, "field 'noGpsData'", RelativeLayout.class);
        target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.start_gps_layout, "field 'startGpsLayout' and method 'onViewClicked'");
        target.startGpsLayout = Utils.castView(view3, R.id.start_gps_layout, "field 'startGpsLayout'", RelativeLayout.class);
        startLayoutView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and cleared first, so a second unbind finds null and throws instead
        // of clearing again.
        GPSSportListActivity tempTarget = this.target;
        if (tempTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clears every bound field so the activity no longer holds references to its views.
        tempTarget.layoutTitle = null;
        tempTarget.ivBack = null;
        tempTarget.tvTitle = null;
        tempTarget.tvSetup = null;
        tempTarget.rlayTypeChoice = null;
        tempTarget.rlayPhone = null;
        tempTarget.tvPhone = null;
        tempTarget.viewPhone = null;
        tempTarget.rlayWatch = null;
        tempTarget.tvWatch = null;
        tempTarget.viewWatch = null;
        tempTarget.listView = null;
        tempTarget.srlvSportGpsList = null;
        tempTarget.noGpsData = null;
        tempTarget.ivNull = null;
        tempTarget.tvText = null;
        tempTarget.startGpsLayout = null;

        // Removing each listener also drops its reference to the activity captured through target.
        backView.setOnClickListener(null);
        backView = null;
        phoneLayoutView.setOnClickListener(null);
        phoneLayoutView = null;
        watchLayoutView.setOnClickListener(null);
        watchLayoutView = null;
        startLayoutView.setOnClickListener(null);
        startLayoutView = null;
    }
}
