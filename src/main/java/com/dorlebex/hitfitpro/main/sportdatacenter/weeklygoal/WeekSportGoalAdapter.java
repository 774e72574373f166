/*
 * Each row is built by position from the goal list the adapter was given. The list is kept as
 * given, so the caller must notify the adapter after changing it. A goal's type picks its icon
 * from a fixed table, and its finished flag decides whether the frame shows. The adapter never
 * changes data itself: taps only post events, and the activity is used only to load drawables.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlebex.hitfitpro.device2.LongHolder;
import com.dorlebex.hitfitpro.device2.TimestampHolder;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The free setting screen's row of saved goals: one sport icon each, framed when the record is
 * marked finished (the goal shown in the form). Tapping an icon posts LongHolder(goal id) so the
 * screen shows that goal; the delete icon posts TimestampHolder(goal id) so the screen deletes it.
 */
public class WeekSportGoalAdapter extends RecyclerView.Adapter<WeekSportGoalAdapter.GoalViewHolder> {
    /**
     * Indexed directly by GoalRecord type. The order must stay walking, running, biking, hiking,
     * indoor run, trail run, so that type 2, for example, shows the biking image.
     */
    private static final int[] SPORT_ICONS = {R.drawable.freesetting_img_walking,
            R.drawable.freesetting_img_running,
            R.drawable.freesetting_img_biking,
            R.drawable.freesetting_img_hiking,
            R.drawable.freesetting_img_runlndoor,
            R.drawable.freesetting_img_trailrun
    };

    private final WeekGoalFreeSetAct activity;
    private final List<GoalRecord> goals;

    /**
     * Neither argument is checked for null; a null list fails on the first getItemCount.
     */
    public WeekSportGoalAdapter(WeekGoalFreeSetAct activity, List<GoalRecord> goals) {
        this.activity = activity;
        this.goals = goals;
    }

    @Override
    public int getItemCount() {
        return goals.size();
    }

    @NonNull
    @Override
    public GoalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weekly_goals_done,
                parent, false);
        return new GoalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoalViewHolder holder, int position) {
        final GoalRecord goal = goals.get(position);
        int type = goal.getType();
        // A type outside 0 to 5 skips setImageDrawable, so the icon is left as it was.
        if (type >= 0 && type < SPORT_ICONS.length) {
            holder.doneIcon.setImageDrawable(activity.getDrawable(SPORT_ICONS[type]));
        }
        // INVISIBLE keeps the frame's space in the layout, so framed and unframed items stay the
        // same size.
        holder.frame.setVisibility(goal.isFinished() ? View.VISIBLE : View.INVISIBLE);
        // Listeners are set again on every bind, so a recycled holder posts the id of the goal it
        // now shows and not that of an earlier row.
        holder.doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both taps post the same getTimestamp value; only the holder class, LongHolder or
                // TimestampHolder, tells subscribers which action was meant.
                EventBus.getDefault().post(new LongHolder(goal.getTimestamp()));
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new TimestampHolder(goal.getTimestamp()));
            }
        });
    }

    /**
     * The three lookups happen once per holder, not once per bind; a view missing from the layout
     * leaves its field null.
     */
    class GoalViewHolder extends RecyclerView.ViewHolder {
        ImageView doneIcon;
        ImageView deleteIcon;
        View frame;

        GoalViewHolder(View itemView) {
            super(itemView);
            doneIcon = itemView.findViewById(R.id.iv_weekly_goal_done);
            deleteIcon = itemView.findViewById(R.id.iv_weekly_goal_delete);
            frame = itemView.findViewById(R.id.view_frame_weekly_goal_done);
        }
    }
}
