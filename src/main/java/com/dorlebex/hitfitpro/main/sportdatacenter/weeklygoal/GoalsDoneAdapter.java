/*
 * Lists stored goals as sport icons in a RecyclerView, each row with a delete icon and a highlight
 * frame. Binding and both click listeners share selectedFrame and selectedPosition. Binding frames
 * the tapped row, or the last row while nothing is tapped, and hides the view framed before.
 * Tapping an icon moves the frame and posts a Loader event with that row's DaySportInfo. Tapping
 * delete removes the goal from DataManager and from the list, refreshes, and posts
 * BooleanFlag(true) once the list is empty.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.device2.BooleanFlag;
import com.dorlebex.hitfitpro.device2.Loader;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GoalsDoneAdapter extends RecyclerView.Adapter<GoalsDoneAdapter.GoalViewHolder> implements GoalsDoneListener {


    private Context context;
    private List<DaySportInfo> goals;
    private RecyclerView recyclerView;
    /**
     * Indexed directly by a goal's sport type, so it needs an entry for every sport type value
     * that can appear in goals.
     */
    private int[] sportIcons;
    private View selectedFrame;
    /**
     * -1 means no row has been tapped since creation or since the last delete, and then the last
     * row is the one framed.
     */
    private int selectedPosition = -1;

    public GoalsDoneAdapter(Context context, RecyclerView recyclerView, List<DaySportInfo> goals, int[] sportIcons) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.goals = goals;
        this.sportIcons = sportIcons;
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
    public void onBindViewHolder(@NonNull
                                         final GoalViewHolder holder, final int position) {
        final DaySportInfo daySportInfo = goals.get(position);
        final Long goalId = daySportInfo.getGoalId();
        int sportType = daySportInfo.getSportType();
        holder.doneIcon.setImageDrawable(context.getDrawable(sportIcons[sportType]));

        // With 3 goals and selectedPosition -1, only position 2 is selected; after row 0 is
        // tapped, selectedPosition is 0 and only position 0 is.
        boolean isSelected = selectedPosition == -1 ? (position + 1) == goals.size() : position == selectedPosition;
        // Keep only one frame displayed.
        if (isSelected && selectedFrame != null && selectedFrame != holder.frame) {   // There is an old selected frame.
            selectedFrame.setVisibility(View.INVISIBLE);
            selectedFrame.invalidate();
        }
        if (isSelected) { // This is the selected row, or the last element when none was tapped.
            holder.frame.setVisibility(View.VISIBLE); // Make it visible
            selectedFrame = holder.frame;
        } else {
            holder.frame.setVisibility(View.INVISIBLE);
            // Holders are recycled, so the reference is dropped once this view shows an unselected
            // row, and a later selection won't act on it.
            if (selectedFrame == holder.frame) {
                selectedFrame = null;
            }
        }
        holder.frame.invalidate();

        holder.doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedFrame != null) {
                    selectedFrame.setVisibility(View.INVISIBLE);
                    selectedFrame.invalidate();
                }
                holder.frame.setVisibility(View.VISIBLE);
                selectedFrame = holder.frame;
                // The current adapter position is stored so that rebinding, for example after
                // scrolling, frames the same row.
                selectedPosition = holder.getAdapterPosition();
                EventBus.getDefault().post(new Loader(daySportInfo));
            }
        });

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goalId is unboxed here, so a goal without an id throws a NullPointerException
                // before anything is removed from the list.
                DataManager.getInstance().deleteGoal(goalId.longValue());

                // Removes the entry at the position this holder was bound with; -1 then makes the
                // last remaining row the framed one after the full refresh.
                goals.remove(position);
                selectedPosition = -1;
                recyclerView.getAdapter().notifyDataSetChanged();
                if (goals.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    EventBus.getDefault().post(new BooleanFlag(true));
                }
            }
        });

    }

    /**
     * Only rows with an attached view holder change, because findViewHolderForAdapterPosition
     * returns null for the others and null fails the instanceof check. The selection fields are
     * not touched, so the next bind of the selected row shows its frame again.
     */
    @Override
    public void hideFrames(int sportType){
        for(int i=0; i<goals.size(); i++) {
            int goalsSportType = goals.get(i).getSportType();
            if (goalsSportType == sportType) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder instanceof GoalViewHolder) {
                    ((GoalViewHolder) viewHolder).frame.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    class GoalViewHolder extends RecyclerView.ViewHolder{

        ImageView doneIcon;
        ImageView deleteIcon;
        View frame;

          public GoalViewHolder(View itemView) {
            super(itemView);

            doneIcon = itemView.findViewById(R.id.iv_weekly_goal_done);
            deleteIcon = itemView.findViewById(R.id.iv_weekly_goal_delete);
            frame = itemView.findViewById(R.id.view_frame_weekly_goal_done);


          }
    }

}
