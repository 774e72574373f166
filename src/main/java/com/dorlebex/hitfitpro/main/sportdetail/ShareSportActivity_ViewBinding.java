/*
 * Generated view binding for ShareSportActivity: ButterKnife.bind creates it to look up each
 * annotated view by id and store it in the activity's fields. The four clickable views get
 * debounced listeners that call onViewClicked, and each is also kept in a field of this class.
 * unbind reverses this by clearing the activity's fields and detaching those listeners, so the
 * views no longer hold the activity.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.main.sportdetail.ui.ShareShadowLayout;
import com.dorlebex.igetfit.R;

public class ShareSportActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind also uses it to detect a second call.
     */
    private ShareSportActivity target;

    /**
     * Kept only so unbind can remove the click listeners it installed.
     */
    private View backClickView;
    private View routineClickView;
    private View detailedClickView;
    private View shareClickView;

    @UiThread
    public ShareSportActivity_ViewBinding(final ShareSportActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backClickView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled.
        // That stops, for example, a double tap from opening two share choosers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The typed lookup also checks the view's class and throws if the layout declares a
        // different widget type under this id.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextViewHal.class);
        target.tvSetup = Utils.findRequiredViewAsType(source, R.id.tv_setup, "field 'tvSetup'", NormalTextView.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        target.tvRoutine = Utils.findRequiredViewAsType(source, R.id.tv_routine, "field 'tvRoutine'", NormalTextView.class);
        // Kept as a plain View, since the activity only toggles its visibility.
        target.viewChoiceRoutine = Utils.findRequiredView(source, R.id.view_choiceRoutine, "field 'viewChoiceRoutine'");
        view = Utils.findRequiredView(source, R.id.rlay_routine, "field 'rlayRoutine' and method 'onViewClicked'");
        target.rlayRoutine = Utils.castView(view, R.id.rlay_routine, "field 'rlayRoutine'", RelativeLayout.class);
        routineClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvDetailed = Utils.findRequiredViewAsType(source, R.id.tv_detailed, "field 'tvDetailed'", NormalTextView.class);
        target.viewChoiceDetailed = Utils.findRequiredView(source, R.id.view_choiceDetailed, "field 'viewChoiceDetailed'");
        view = Utils.findRequiredView(source, R.id.rlay_detailed, "field 'rlayDetailed' and method 'onViewClicked'");
        target.rlayDetailed = Utils.castView(view, R.id.rlay_detailed, "field 'rlayDetailed'", RelativeLayout.class);
        detailedClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlayTypeChoice = Utils.findRequiredViewAsType(source, R.id.rlay_typeChoice, "field 'rlayTypeChoice'", LinearLayout.class);
        target.showMapView = Utils.findRequiredViewAsType(source, R.id.show_map_view, "field 'showMapView'", ImageView.class);
        target.routineLayout = Utils.findRequiredViewAsType(source, R.id.routine_layout, "field 'routineLayout'", RelativeLayout.class);
        target.showDetailView = Utils.findRequiredViewAsType(source, R.id.show_detail_view, "field 'showDetailView'", ImageView.class);
        target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.share_layout, "field 'shareLayout' and method 'onViewClicked'");
        target.shareLayout = Utils.castView(view, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
        shareClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.shareShadowLayout = Utils.findRequiredViewAsType(source, R.id.share_shadow_layout, "field 'shareShadowLayout'", ShareShadowLayout.class);
        target.ivShareMap = Utils.findRequiredViewAsType(source, R.id.iv_share_map, "field 'ivShareMap'", ImageView.class);
        target.ivShareChart = Utils.findRequiredViewAsType(source, R.id.iv_share_chart, "field 'ivShareChart'", ImageView.class);
        target.ivShareQRCode = Utils.findRequiredViewAsType(source, R.id.iv_share_qrcode, "field 'ivShareQRCode'", ImageView.class);
    }

    /**
     * May be called only once per binding; it does not touch the views' other state.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShareSportActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so even a failure later in this method leaves the
        // binding marked as unbound.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvSetup = null;
        target.layoutTitle = null;
        target.tvRoutine = null;
        target.viewChoiceRoutine = null;
        target.rlayRoutine = null;
        target.tvDetailed = null;
        target.viewChoiceDetailed = null;
        target.rlayDetailed = null;
        target.rlayTypeChoice = null;
        target.showMapView = null;
        target.routineLayout = null;
        target.showDetailView = null;
        target.detailLayout = null;
        target.shareLayout = null;
        target.shareShadowLayout = null;
        target.ivShareMap = null;
        target.ivShareChart = null;
        target.ivShareQRCode = null;

        // Each listener holds the activity through the final target captured by the constructor,
        // so it is removed here along with the stored view.
        backClickView.setOnClickListener(null);
        backClickView = null;
        routineClickView.setOnClickListener(null);
        routineClickView = null;
        detailedClickView.setOnClickListener(null);
        detailedClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
    }
}
