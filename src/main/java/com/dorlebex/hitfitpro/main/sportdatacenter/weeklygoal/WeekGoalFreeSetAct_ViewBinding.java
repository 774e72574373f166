/*
 * Does the view binding for WeekGoalFreeSetAct. The constructor runs each lookup in turn and
 * assigns the result to the activity's fields. Twelve views take clicks: back, setup, the seven
 * weekday buttons, the previous and next sport-type arrows, and save. Their listeners all call
 * onViewClicked, and the views are kept here so unbind can detach them. The goal list, the two
 * number pickers and the sport type text and image are only assigned. The activity may use these
 * fields only between this constructor and unbind.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.igetfit.R;

/**
 * Binds WeekGoalFreeSetAct's views and click handlers from source; unbind clears every field and
 * listener set here.
 */
public class WeekGoalFreeSetAct_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind as its first step; a later unbind finds null here and throws.
     */
    private WeekGoalFreeSetAct target;

    /**
     * The weekday buttons' views are kept here only so unbind can remove their listeners.
     */
    private View btnSunView;
    private View btnMonView;
    private View btnTueView;
    private View btnWedView;
    private View btnThuView;
    private View btnFriView;
    private View btnSatView;
    private View ivPreSportTypeView;
    private View ivNextSportTypeView;
    /**
     * Named after the layout id, free_setting_save_setting, while the activity field it pairs with
     * is btnSaveSet. Both names must be kept in step if the id changes.
     */
    private View freeSettingSaveSettingView;
    private View ivBackView;
    /**
     * Unlike the recommend screen's binding, the setup text here takes clicks, so it gets a view
     * field too.
     */
    private View tvSetupView;

    /**
     * A missing or wrongly typed view stops construction with an error that quotes the field
     * description, so layout and activity must agree on every id listed here.
     */
    @UiThread
    public WeekGoalFreeSetAct_ViewBinding(final WeekGoalFreeSetAct target, View source) {
        this.target = target;

        View view;
        // Bound first, before the title and list, with the shared click handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The listener captures the final target parameter. Removing it in unbind is therefore the
        // only thing that stops clicks from reaching the activity afterwards.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // rvGoalsDone takes the free_setting_goals_done id. The field and id names differ, so
        // search by id when editing the layout.
        target.rvGoalsDone = Utils.findRequiredViewAsType(source, R.id.free_setting_goals_done, "field 'rvGoalsDone'", RecyclerView.class);
        // Both pickers are only assigned. Their value changes are not hooked up in this class.
        target.pickerStep = Utils.findRequiredViewAsType(source, R.id.picker_step, "field 'pickerStep'", NumberPickerView.class);
        target.pickerDistance = Utils.findRequiredViewAsType(source, R.id.picker_distance, "field 'pickerDistance'", NumberPickerView.class);
        // The weekday buttons are plain Button here, so the castView class must change if the
        // layout switches to another widget type.
        view = Utils.findRequiredView(source, R.id.btn_sun, "field 'btnSun' and method 'onViewClicked'");
        target.btnSun = Utils.castView(view, R.id.btn_sun, "field 'btnSun'", Button.class);
        btnSunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mon, "field 'btnMon' and method 'onViewClicked'");
        target.btnMon = Utils.castView(view, R.id.btn_mon, "field 'btnMon'", Button.class);
        btnMonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_tue, "field 'btnTue' and method 'onViewClicked'");
        target.btnTue = Utils.castView(view, R.id.btn_tue, "field 'btnTue'", Button.class);
        btnTueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wed, "field 'btnWed' and method 'onViewClicked'");
        target.btnWed = Utils.castView(view, R.id.btn_wed, "field 'btnWed'", Button.class);
        btnWedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_thu, "field 'btnThu' and method 'onViewClicked'");
        target.btnThu = Utils.castView(view, R.id.btn_thu, "field 'btnThu'", Button.class);
        btnThuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_fri, "field 'btnFri' and method 'onViewClicked'");
        target.btnFri = Utils.castView(view, R.id.btn_fri, "field 'btnFri'", Button.class);
        btnFriView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sat, "field 'btnSat' and method 'onViewClicked'");
        target.btnSat = Utils.castView(view, R.id.btn_sat, "field 'btnSat'", Button.class);
        btnSatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Save is bound between the weekday buttons and the sport type views. Its id, not its
        // field name, is what onViewClicked sees.
        view = Utils.findRequiredView(source, R.id.free_setting_save_setting, "field 'btnSaveSet' and method 'onViewClicked'");
        target.btnSaveSet = Utils.castView(view, R.id.free_setting_save_setting, "field 'btnSaveSet'", Button.class);
        freeSettingSaveSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The sport type text and icon sit between the two arrows. Only the arrows take clicks;
        // the text and icon are just assigned.
        target.tvSportType = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'tvSportType'", TextView.class);
        // The previous and next arrows both go to onViewClicked, which must tell them apart by id
        // to move through sport types in either direction.
        view = Utils.findRequiredView(source, R.id.iv_pre_sport_type, "field 'ivPreSportType' and method 'onViewClicked'");
        target.ivPreSportType = Utils.castView(view, R.id.iv_pre_sport_type, "field 'ivPreSportType'", ImageView.class);
        ivPreSportTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivFreeSetSportType = Utils.findRequiredViewAsType(source, R.id.iv_free_setting_sport_type, "field 'ivFreeSetSportType'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_next_sport_type, "field 'ivNextSportType' and method 'onViewClicked'");
        target.ivNextSportType = Utils.castView(view, R.id.iv_next_sport_type, "field 'ivNextSportType'", ImageView.class);
        ivNextSportTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Bound last; the setup text is clickable on this screen, so its view is also kept for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_setup, "field 'tvSetup' and method 'onViewClicked'");
        target.tvSetup = Utils.castView(view, R.id.tv_setup, "field 'tvSetup'", TextView.class);
        tvSetupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeekGoalFreeSetAct target = this.target;
        // Calling unbind twice throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eighteen activity fields are nulled through the local copy, whether or not they took
        // clicks.
        target.ivBack = null;
        target.tvTitle = null;
        target.rvGoalsDone = null;
        target.pickerStep = null;
        target.pickerDistance = null;
        target.btnSun = null;
        target.btnMon = null;
        target.btnTue = null;
        target.btnWed = null;
        target.btnThu = null;
        target.btnFri = null;
        target.btnSat = null;
        target.btnSaveSet = null;
        target.tvSportType = null;
        target.ivPreSportType = null;
        target.ivFreeSetSportType = null;
        target.ivNextSportType = null;
        target.tvSetup = null;

        // Listeners are detached in a different order than they were bound; the order does not
        // matter, since each view is handled on its own.
        btnSunView.setOnClickListener(null);
        btnSunView = null;
        btnMonView.setOnClickListener(null);
        btnMonView = null;
        btnTueView.setOnClickListener(null);
        btnTueView = null;
        btnWedView.setOnClickListener(null);
        btnWedView = null;
        btnThuView.setOnClickListener(null);
        btnThuView = null;
        btnFriView.setOnClickListener(null);
        btnFriView = null;
        btnSatView.setOnClickListener(null);
        btnSatView = null;
        ivPreSportTypeView.setOnClickListener(null);
        ivPreSportTypeView = null;
        ivNextSportTypeView.setOnClickListener(null);
        ivNextSportTypeView = null;
        freeSettingSaveSettingView.setOnClickListener(null);
        freeSettingSaveSettingView = null;
        // Back and setup are detached last. Once they are, none of the twelve kept views holds a
        // listener pointing at the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSetupView.setOnClickListener(null);
        tvSetupView = null;
    }
}
