/*
 * Feeds a list of StepRecord entries to a RecyclerView of day bars. Each holder inflates
 * item_step_history, sets its width to a seventh of the parent's width, and binds the record's
 * time text and a StepHistoryItemView given the record's steps and filler flag. The adapter keeps
 * the caller's list object, not a copy, so later changes to it show up once the adapter is
 * notified.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.igetfit.R;

import java.util.List;

public class StepHistoryAdapter extends RecyclerView.Adapter<StepHistoryAdapter.ViewHolder> {


    private List<StepRecord> items;  //动态的数据源
    /**
     * Holds the first RecyclerView that asked for a holder. Later parents do not replace it.
     */
    private RecyclerView recyclerView;




    public StepHistoryAdapter(Context context, List<StepRecord> items) {  //传入数据源
        this.items = items ;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int Position) {
        //设置每一项必须展示的元素
        StepRecord stepRecord = items.get(Position);
        holder.timeView.setText(stepRecord.getTime());
        // Only steps and filler are pushed to the bar view here. Its middle and time fields keep
        // whatever their setters last gave them.
        holder.stepView.setSteps(stepRecord.getSteps());
        holder.stepView.setFiller(stepRecord.isFiller());

        Log.d("fitlog0919","onBindViewHolder\t" + stepRecord.getSteps());
    }

    //必要的覆写函数----------------
    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(parent instanceof RecyclerView){
            RecyclerView recyclerView = (RecyclerView) parent;
            if(this.recyclerView == null){
                this.recyclerView = recyclerView;
            }
        }

        Log.d("fitlog0919","onCreateViewHolder\t"+viewType);

        // Inflating against the parent with attachToRoot false gives the view parent-typed
        // LayoutParams without adding it. The next line depends on those params not being null,
        // and RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_step_history,parent,false);
        // Seven bars across the list: the centre one and three either side.
        view.getLayoutParams().width = parent.getWidth() / 7;

        return new ViewHolder(view);
    }





    class ViewHolder extends RecyclerView.ViewHolder {
        //类里面的类,获得步数视图和文字的id如果页面修改了这里要修改
        TextView timeView;
        StepHistoryItemView stepView;


        public ViewHolder(View view) {
            super(view);
            // These ids must match the item_step_history layout, or the casts fail or the fields
            // end up null.
            timeView = (TextView) view.findViewById(R.id.item_step_history_tv);
            stepView = (StepHistoryItemView) view.findViewById(R.id.item_view_dorlebex);
            Log.d("fitlog0919","super");
        }
    }

}
