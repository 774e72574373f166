/*
 * Kcal and today's goals are loaded again in onResume each time the screen shows, and the list
 * gets a new adapter on every load. A tap on the recommended plan opens two dialogs in a row. The
 * first stores the sport in chosenSportType, and the second reads it when it builds the extras for
 * the next screen. Back and free setting act at once from onViewClicked.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Entry to the weekly goals: shows this week's kcal and the goals set for today, and offers the
 * free setting (WeekGoalFreeSetAct) or a recommended plan. The recommended plan asks for a sport
 * and an intensity (1 lower, 2 moderate, 3 high) and opens RecommendSportListActivity with them
 * and the weekdays picked for that intensity: 3, 4 or 5 random days.
 */
public class WeeklyGoalsSettingActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; they are null until then.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup)
    TextView tvSetup;
    @BindView(R.id.rlay_weekly_goals_free_setting)
    RelativeLayout weeklyGoalsFreeSetting;
    @BindView(R.id.rlay_weekly_goals_recommend_settings)
    RelativeLayout weeklyGoalsRecommendSettings;
    @BindView(R.id.tv_totalCal)
    NormalTextView tvTotalCal;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.recylv_target_record)
    RecyclerView recylvTargetRecord;

    /**
     * Sports a goal can be set for, in SportType value order 0 to 5.
     */
    private static final SportType[] GOAL_SPORTS = {SportType.WALK, SportType.RUN, SportType.BIKE,
            SportType.HIKE, SportType.RUNINDOOR, SportType.TRAILRUN};

    /**
     * Same order as GOAL_SPORTS and as the free setting adapter's table. Its length also decides
     * which stored goals get listed.
     */
    private static final int[] SPORT_ICONS = {R.drawable.freesetting_img_walking,
            R.drawable.freesetting_img_running,
            R.drawable.freesetting_img_biking,
            R.drawable.freesetting_img_hiking,
            R.drawable.freesetting_img_runlndoor,
            R.drawable.freesetting_img_trailrun
    };

    /**
     * Written by the sport dialog and read only after the intensity dialog is answered. If the
     * second dialog is cancelled, the old value stays until the next choice.
     */
    private int chosenSportType = SportType.WALK.value();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_goals_setting);
        // Must come after setContentView, since the bound views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.dataCenter_weeklyGoals);
        tvSetup.setVisibility(View.GONE);
        // Horizontal, so today's goals show as a single row of icons.
        recylvTargetRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Goals and kcal are read again each time the screen shows, so goals set meanwhile appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Covers every sport in the week that contains today. Each record's calories are truncated
        // before adding, so 120.9 and 80.6 sum to 200. A null result shows 0.
        List<SportRecord> records = DataManager.getInstance().getSportsOfWeek(SportType.ALL.value(), DateUtils.getTodayDate());
        int totalCal = 0;
        if (records != null) {
            for (SportRecord record : records) {
                totalCal += (int) record.getTotalCalorie();
            }
        }
        tvTotalCal.setText(String.valueOf(totalCal));

        List<DaySportInfo> goals = new ArrayList<>();
        // Goals are looked up by the current time in milliseconds, so only today's goals are
        // listed.
        List<DaySportInfo> stored = DataManager.getInstance().getGoalsOfDay(System.currentTimeMillis());
        if (stored != null) {
            for (DaySportInfo goal : stored) {
                // Only sport goals have an icon; the daily step goal is not listed.
                if (goal.getSportType() >= 0 && goal.getSportType() < SPORT_ICONS.length && goal.getGoalId() != null) {
                    goals.add(goal);
                }
            }
        }
        // The list is hidden when no goal passes the filter, but an adapter is still set, so the
        // list reflects the latest data when it shows again.
        recylvTargetRecord.setVisibility(goals.isEmpty() ? View.GONE : View.VISIBLE);
        recylvTargetRecord.setAdapter(new GoalsDoneAdapter(this, recylvTargetRecord, goals, SPORT_ICONS));
    }

    @OnClick({R.id.iv_back, R.id.rlay_weekly_goals_free_setting, R.id.rlay_weekly_goals_recommend_settings})
    public void onViewClicked(View view) {
        // Only the three ids in @OnClick reach this method; any other id falls to default and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_weekly_goals_free_setting:
                startActivity(new Intent(this, WeekGoalFreeSetAct.class));
                break;
            case R.id.rlay_weekly_goals_recommend_settings:
                chooseSportType();
                break;
            default:
                break;
        }
    }

    private void chooseSportType() {
        // Names are built in GOAL_SPORTS order, so the dialog's which index maps straight back
        // into that array.
        String[] names = new String[GOAL_SPORTS.length];
        for (int i = 0; i < GOAL_SPORTS.length; i++) {
            names[i] = FormatUtil.getSportTypeName(this, GOAL_SPORTS[i].value());
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.weeklyGoalRecomType_choiceSportType)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog index picks the sport, and the intensity dialog follows at
                        // once, so both choices are made in one flow.
                        chosenSportType = GOAL_SPORTS[which].value();
                        chooseIntensity();
                    }
                })
                .setNegativeButton(R.string.commonUI_upCaseCancel, null)
                .show();
    }

    private void chooseIntensity() {
        String[] levels = {getString(R.string.weeklyGoalRecomType_intensityOfExerciseLower),
                getString(R.string.weeklyGoalRecomType_intensityOfExerciseModerate),
                getString(R.string.weeklyGoalRecomType_intensityOfExerciseHigh)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.weeklyGoalRecomType_tipSportInstensity)
                .setItems(levels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog index runs 0 to 2, so adding 1 gives the intensity 1 to 3
                        // that openRecommendation expects.
                        openRecommendation(which + 1);
                    }
                })
                .setNegativeButton(R.string.commonUI_upCaseCancel, null)
                .show();
    }

    /**
     * @param intensity 1 lower, 2 moderate, 3 high; sets 3, 4 or 5 exercise days
     */
    private void openRecommendation(int intensity) {
        Bundle bundle = new Bundle();
        bundle.putInt(PrefKeys.weeklyGoalSportIntensity, intensity);
        bundle.putInt(PrefKeys.weeklyGoalSportType, chosenSportType);
        // intensity + 2 sets the day count: for example, moderate (2) gives 4 random weekdays.
        bundle.putIntArray(PrefKeys.randomWeek, randomDays(intensity + 2));
        Intent intent = new Intent(this, RecommendSportListActivity.class);
        // All three values are put inside one Bundle under a single extra, so the receiving screen
        // must read that bundle first.
        intent.putExtra(PrefKeys.weeklyGoalSetting, bundle);
        startActivity(intent);
    }

    /**
     * count different weekdays, 0 (Sunday) to 6, in ascending order.
     */
    private static int[] randomDays(int count) {
        // count must be between 0 and 7, or subList throws. Shuffling and then taking a prefix
        // guarantees distinct days: for example, a shuffled [5, 2, 6, 0, 1, 3, 4] with count 3
        // gives [5, 2, 6], sorted to [2, 5, 6].
        List<Integer> week = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6));
        Collections.shuffle(week);
        List<Integer> chosen = new ArrayList<>(week.subList(0, count));
        Collections.sort(chosen);
        int[] days = new int[count];
        for (int i = 0; i < count; i++) {
            days[i] = chosen.get(i);
        }
        return days;
    }
}
