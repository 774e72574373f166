/*
 * ButterKnife binding for TemperatureTipActivity. The constructor looks up three views in the
 * source view, assigns them to the activity's fields and routes clicks on the cancel icon and the
 * detail layout to onViewClicked. unbind reverses this by clearing the fields and listeners. The
 * target and clickable views are kept so that unbind can reach them, and unbind succeeds only
 * once.
 */
package com.dorlebex.hitfitpro.main.temperature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.igetfit.R;

public class TemperatureTipActivity_ViewBinding implements Unbinder {
    private TemperatureTipActivity target;
    private View viewIvCancel;
    private View viewLayoutDetail;

    @UiThread
    public TemperatureTipActivity_ViewBinding(final TemperatureTipActivity target, View source) {
        this.target = target;

        View view;
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
        target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        viewIvCancel = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs on
        // the main thread, which filters rapid double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail' and method 'onViewClicked'");
        target.layoutDetail = Utils.castView(view, R.id.layout_detail, "field 'layoutDetail'", RelativeLayout.class);
        viewLayoutDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TemperatureTipActivity target = this.target;
        // Clearing target first makes a second call throw instead of touching already cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.ivCancel = null;
        target.layoutDetail = null;

        // Removing the listeners drops their references to the activity.
        viewIvCancel.setOnClickListener(null);
        viewIvCancel = null;
        viewLayoutDetail.setOnClickListener(null);
        viewLayoutDetail = null;
    }
}
