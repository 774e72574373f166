/*
 * Lists the weekdays for choosing a schedule's repeat days, ticking each RepeatItem whose flag is
 * set and reporting a tapped row's position to RepeatClickListener. The adapter never changes a
 * flag itself, so a tick only changes after the item's flag changes and the row is bound again.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.model.RepeatItem;
import com.dorlebex.igetfit.R;

import java.util.List;

public class WatchScheduleRepeatAdapter extends RecyclerView.Adapter<WatchScheduleRepeatAdapter.ViewHolder> {

    RepeatClickListener clickListener;

    public WatchScheduleRepeatAdapter(Context context, List<RepeatItem> mDatas, RepeatClickListener listener) {
        this.items = mDatas;
        this.clickListener = listener;
    }

    private List<RepeatItem> items;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Context mContext = holder.itemView.getContext();

        String info = items.get(position).getWeekName();
        holder.nameView.setText(info);
        // Visibility is set in both branches because a recycled row may still show the previous
        // row's tick.
        if (items.get(position).isFlag()) {
            holder.tickView.setVisibility(View.VISIBLE);
        } else {
            holder.tickView.setVisibility(View.GONE);
        }
        holder.tickView.setImageResource(R.drawable.iv_tick);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index into items is reported, so the caller needs the same list to find
                // the RepeatItem.
                clickListener.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局文件，创建 ViewHolder
        View  itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_schedule_item, parent, false);
        // Shares the row layout of the label list, with the same tick and name views.
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView tickView;
        TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tickView = itemView.findViewById(R.id.iv_pick);
            nameView = itemView.findViewById(R.id.tv_scheduleName);
        }
    }

    public interface RepeatClickListener {
        void itemClick(int position);
    }
}
