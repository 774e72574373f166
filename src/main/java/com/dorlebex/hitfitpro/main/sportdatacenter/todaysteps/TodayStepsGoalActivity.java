/*
 * Lets the user pick a daily step goal from 16 choices, 5000 to 20000 in steps of 1000, starting
 * at the stored goal. The picker's listener keeps targetSteps and the big figure in step with the
 * chosen index. Confirm saves targetSteps to the current goal, or creates a goal if there is none,
 * then posts a ScaleSpec carrying the new steps and the goal's sleep start and end, and closes the
 * screen.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.goalssleeppicker.ScaleSpec;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily step goal, picked from 5000 to 20000 in steps of 1000 and saved to the current goal on
 * confirm (a goal is created when there is none), as the guide's step goal screen does when
 * goals are changed later. The new goal is posted as a ScaleSpec.
 */
public class TodayStepsGoalActivity extends BaseActivity {
    /**
     * Used when there is no goal or the stored goal is under 5000.
     */
    private static final int DEFAULT_STEPS = 8000;

    private NumberPickerView pickerStepGoal;
    private TextView currentSteps;
    /**
     * Always a multiple of 1000 from 5000 to 20000 once setupPicker has run.
     */
    private int targetSteps = DEFAULT_STEPS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_steps_goal);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        currentSteps = (TextView) findViewById(R.id.current_steps);
        pickerStepGoal = (NumberPickerView) findViewById(R.id.picker_step_goal);
        ImageView ivConfirm = (ImageView) findViewById(R.id.iv_steps_target_confirm);
        tvTitle.setText(R.string.todaySteps_setTarget);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goal is saved before finish, so a picked value is never lost on confirm.
                saveGoal();
                finish();
            }
        });
        setupPicker();
    }

    private void setupPicker() {
        List<String> stepLabels = new ArrayList<>();
        // 16 labels: index 0 is 5000 and index 15 is 20000.
        for (int i = 0; i < 16; i++) {
            stepLabels.add(FormatUtil.formatGroupedNumber(5000 + i * 1000));
        }
        String[] displayValues = stepLabels.toArray(new String[stepLabels.size()]);
        pickerStepGoal.setDisplayedValues(displayValues);
        pickerStepGoal.setMinValue(0);
        pickerStepGoal.setMaxValue(displayValues.length - 1);

        DaySportInfo goal = DataManager.getInstance().getCurrentGoal();
        // A goal under 5000 falls back to 8000, because it has no matching picker row.
        int steps = goal != null && goal.getDayStep() >= 5000 ? goal.getDayStep() : DEFAULT_STEPS;
        // Integer division rounds down to a row and min caps at the last row. 8500 gives row 3
        // (8000), and 25000 gives row 15 (20000).
        pickerStepGoal.setValue(Math.min((steps - 5000) / 1000, displayValues.length - 1));
        // Derived from the row, not the stored goal. Confirming without moving the picker
        // therefore saves the snapped value, e.g. 8000 for a stored 8500.
        targetSteps = 5000 + pickerStepGoal.getValue() * 1000;
        pickerStepGoal.setSelectedTextColor(getResources().getColor(R.color.mainWhite));
        pickerStepGoal.setNormalTextColor(getResources().getColor(R.color.mainGray));
        pickerStepGoal.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Index n maps back to 5000 + n*1000, the same formula used for the labels.
                targetSteps = 5000 + newVal * 1000;
                currentSteps.setText(FormatUtil.formatThousands(targetSteps));
            }
        });
        // Set once here because the listener only fires on a change.
        currentSteps.setText(FormatUtil.formatThousands(targetSteps));
    }

    private void saveGoal() {
        // The goal is read again at save time rather than reusing the one read in setupPicker.
        DaySportInfo goal = DataManager.getInstance().getCurrentGoal();
        if (goal != null) {
            goal.setDayStep(targetSteps);
            DataManager.getInstance().updateGoal(goal);
        } else {
            // With no goal, a new one is built with the user's id, targetSteps as its daily steps,
            // and the fixed values shown for its other fields.
            goal = new DaySportInfo(DataManager.getInstance().getUserId(), null, 1, targetSteps, 1260, 540, 0, 0, 0, 0);
            // Upload time 0 is set before the goal is saved.
            goal.setUploadTime(0);
            DataManager.getInstance().saveGoal(goal);
        }
        // Posted after saving, using the sleep times of the goal just saved or created.
        EventBus.getDefault().post(new ScaleSpec(targetSteps, goal.getDayStartSleep(), goal.getDayEndSleep()));
    }
}
