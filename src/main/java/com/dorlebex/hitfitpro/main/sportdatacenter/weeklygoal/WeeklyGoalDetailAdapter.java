/*
 * Builds every row in onBindViewHolder from items at the same position, using the activity for
 * strings and sport names. The bar width is worked out once, from the Display passed to the
 * constructor, and applied to each row. The progress percent compares the reached amount with the
 * target before any unit conversion, so it is the same whichever unit the user picked.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * One row per weekly goal: the sport, what this week's sports reached against the target (steps
 * for unit 3, otherwise distance, shown in the user's unit), a progress bar and the sport time.
 * items holds the reached figures; goals is only used for the row count bound, since items can
 * be shorter when a goal's sport has no row.
 */
public class WeeklyGoalDetailAdapter extends RecyclerView.Adapter<WeeklyGoalDetailAdapter.GoalViewHolder> {
    /**
     * Used only for text: sport names and the current and target labels.
     */
    private final WeekGoalDetailAct activity;
    private final List<SportGoalStats> items;
    private final List<DaySportInfo> goals;
    /**
     * Computed once with integer math: for example, a 1080 px wide display gives 1080 * 3 / 4 =
     * 810 px for every row.
     */
    private final int barWidth;

    public WeeklyGoalDetailAdapter(WeekGoalDetailAct activity, List<SportGoalStats> items, List<DaySportInfo> goals, Display display) {
        this.activity = activity;
        this.items = items;
        this.goals = goals;
        // The bar spans most of the screen width.
        this.barWidth = display.getWidth() * 3 / 4;
    }

    @Override
    public int getItemCount() {
        // Bounding by both sizes keeps items.get in range: with 4 items and 5 goals, only 4 rows
        // are shown.
        return Math.min(items.size(), goals.size());
    }

    @NonNull
    @Override
    public GoalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekly_goal_detail, parent, false);
        return new GoalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoalViewHolder holder, int position) {
        SportGoalStats item = items.get(position);
        holder.sportName.setText(FormatUtil.getSportTypeName(activity, item.getSportType()));

        float done;
        float target = item.getGoalValue();
        String current;
        String goal;
        // For unit 3 both figures are cast to int before grouping, so 8765.9 shows as 8765, and a
        // target of 10000 shows grouped into thousands.
        if (item.getUnitId() == 3) {
            done = item.getProgress();
            current = FormatUtil.formatThousands((int) done);
            goal = FormatUtil.formatThousands((int) target);
        } else {
            // Progress is in metres, the target in km.
            done = item.getProgress() / 1000f;
            // Both figures go through the same conversion and two-decimal round-down, so current
            // and target always share a unit. For example, 12345 m gives done = 12.345 before
            // conversion.
            current = FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(done, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat)
                    + UnitConverter.getDistanceUnitName();
            goal = FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(target, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat)
                    + UnitConverter.getDistanceUnitName();
        }
        holder.current.setText(activity.getString(R.string.weeklyGoalFreeAll_current) + " " + current);
        holder.target.setText(activity.getString(R.string.weeklyGoalFreeAll_target) + " " + goal);
        // Capped at 100 and truncated: done 12.345 against target 20 gives 61.725, shown as 61. A
        // target of 0 or less gives 0 rather than dividing by zero.
        int percent = target > 0 ? (int) Math.min(100, done * 100 / target) : 0;
        // The max is set on every bind, so setProgress is always read against a scale of 100.
        holder.progress.setMax(100);
        holder.progress.setProgress(percent);
        ViewGroup.LayoutParams params = holder.progress.getLayoutParams();
        // The width is applied only when the row already has layout params; setLayoutParams is
        // what makes the bar take the new width.
        if (params != null) {
            params.width = barWidth;
            holder.progress.setLayoutParams(params);
        }
        // getSportTime is treated as seconds: it is divided by 60 and labelled in minutes.
        holder.time.setText(item.getSportTime() / 60 + " min");
    }

    class GoalViewHolder extends RecyclerView.ViewHolder {
        TextView sportName;
        TextView current;
        TextView target;
        ProgressBar progress;
        TextView time;

        GoalViewHolder(View itemView) {
            super(itemView);
            sportName = itemView.findViewById(R.id.tv_goal_sport_name);
            current = itemView.findViewById(R.id.tv_goal_current);
            target = itemView.findViewById(R.id.tv_goal_target);
            progress = itemView.findViewById(R.id.pb_goal_progress);
            time = itemView.findViewById(R.id.tv_goal_time);
        }
    }
}
