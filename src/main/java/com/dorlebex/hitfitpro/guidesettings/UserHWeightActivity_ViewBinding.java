/*
 * Binds UserHWeightActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it in the activity's fields. The four clickable views
 * also get a click listener that forwards to onViewClicked. Those four views are kept in this
 * object so unbind can detach their listeners. unbind then clears every field and listener it set,
 * and the cleared target marks the binding as used up.
 */
package com.dorlebex.hitfitpro.guidesettings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.igetfit.R;

/**
 * Wires the views and click handler of UserHWeightActivity; a missing view or wrong view type throws
 * during binding.
 */
public class UserHWeightActivity_ViewBinding implements Unbinder {
    /**
     * This field is null after unbind, which is how a second unbind is detected.
     */
    private UserHWeightActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View viewIvBack;
    private View viewRlayUserHeight;
    private View viewRlayUserWeight;
    private View viewRlyConfirm;

    @UiThread
    public UserHWeightActivity_ViewBinding(final UserHWeightActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception message when the view is missing or has
        // another type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // ButterKnife's debouncing listener drops further clicks until a posted reset has run on
        // the main thread. A quick double tap therefore opens one dialog or saves once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title is bound as a field only, with no click handler.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.rlay_user_height, "field 'rlayHeight' and method 'onViewClicked'");
        target.rlayHeight = Utils.castView(view, R.id.rlay_user_height, "field 'rlayHeight'", RelativeLayout.class);
        viewRlayUserHeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These value and unit texts are filled by the activity's showValues.
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'tvHeight'", NormalTextView.class);
        target.tvHeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_user_height_unit, "field 'tvHeightUnit'", NormalTextView.class);
        view = Utils.findRequiredView(source, R.id.rlay_user_weight, "field 'rlayWeight' and method 'onViewClicked'");
        target.rlayWeight = Utils.castView(view, R.id.rlay_user_weight, "field 'rlayWeight'", RelativeLayout.class);
        viewRlayUserWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_user_weight, "field 'tvWeight'", NormalTextView.class);
        target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_user_weight_unit, "field 'tvWeightUnit'", NormalTextView.class);
        // Confirm is wired to the same onViewClicked as the other three views, which switches on
        // the view id.
        view = Utils.findRequiredView(source, R.id.rly_confirm, "field 'rlyConfirm' and method 'onViewClicked'");
        target.rlyConfirm = Utils.castView(view, R.id.rly_confirm, "field 'rlyConfirm'", RelativeLayout.class);
        viewRlyConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", NormalTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserHWeightActivity target = this.target;
        // Unbinding works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared so the activity no longer holds views after unbinding.
        target.ivBack = null;
        target.tvTitle = null;
        target.rlayHeight = null;
        target.tvHeight = null;
        target.tvHeightUnit = null;
        target.rlayWeight = null;
        target.tvWeight = null;
        target.tvWeightUnit = null;
        target.rlyConfirm = null;
        target.tvConfirm = null;

        // Removing the listeners drops their references to the activity, and the view fields are
        // then cleared.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlayUserHeight.setOnClickListener(null);
        viewRlayUserHeight = null;
        viewRlayUserWeight.setOnClickListener(null);
        viewRlayUserWeight = null;
        viewRlyConfirm.setOnClickListener(null);
        viewRlyConfirm = null;
    }
}
