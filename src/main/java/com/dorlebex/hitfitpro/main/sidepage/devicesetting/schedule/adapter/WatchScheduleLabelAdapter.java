/*
 * Shows the preset schedule labels, ticking each one that appears in the currently selected label
 * text, and reports row taps to LabelClickListener by position. labelToType maps a label's text to
 * a message-type code using one of two string tables, chosen by whether the connected device is a
 * LiteX model. Binding uses it only to replace text that matches no known label. The selection is
 * stored as text, so setSelectedLabel and getSelectedLabel exchange strings rather than positions.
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

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.model.LabelItem;
import com.dorlebex.igetfit.R;

import java.util.List;

public class WatchScheduleLabelAdapter extends RecyclerView.Adapter<WatchScheduleLabelAdapter.ViewHolder> {

    LabelClickListener clickListener;
    /**
     * Tested with contains in onBindViewHolder, so it must not be null; the constructor value
     * holds until setSelectedLabel replaces it.
     */
    private String selectedLabel;

    public WatchScheduleLabelAdapter(Context context, List<LabelItem> mDatas,
                                     LabelClickListener listener, String selectedLabel) {
        this.items = mDatas;
        this.clickListener = listener;
        this.selectedLabel = selectedLabel;
    }

    /**
     * Maps a label text to its schedule message type; 1 means no known label matched.
     */
    private int labelToType(String string) {
        // Checks run in order and the first contained keyword decides, so a text containing both
        // the get-up and brush-teeth strings maps to 8. The same code can name different labels
        // per table: 3 is brush teeth here but going to work in the other branch.
        if (BleManager.getInstance().isModelLiteX()) {
            if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_getup))) {
                return 8;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_brushTeeth))) {
                return 3;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_eatBreakfast))) {
                return 4;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_eatLaunch))) {
                return 6;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_sports))) {
                return 7;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_homework))) {
                return 5;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_goToSchool))) {
                return 10;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_goHome))) {
                return 11;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_goToBed))) {
                return 9;
            } else {
                return 1;
            }
        } else {
            // This table shares sports, go home and go to bed with the LiteX table under the same
            // codes 7, 11 and 9, but 10 means family time here rather than going to school.
            if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_wakeUp))) {
                return 8;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_breakfast))) {
                return 4;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_goToWork))) {
                return 3;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_meeting))) {
                return 5;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_lunch))) {
                return 6;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_sports))) {
                return 7;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_goHome))) {
                return 11;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.common_goToBed))) {
                return 9;
            } else if (string.contains(HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_familyTime))) {
                return 10;
            } else {
                return 1;
            }
        }
    }

    private List<LabelItem> items;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Context mContext = holder.itemView.getContext();
        String info = items.get(position).getName();

        // A name that maps to code 1 is displayed as the get-up text instead, and that replaced
        // text is also what the tick test below uses.
        if (labelToType(info) == 1) {
            info = HitFitApplication.getInstance().getResources().getString(R.string.common_getup);
        }
        holder.nameView.setText(info);
        // Substring test: the tick shows whenever selectedLabel contains the displayed name, so a
        // selected text that embeds a shorter label name also ticks that row.
        if (selectedLabel.contains(info)) {
            holder.tickView.setVisibility(View.VISIBLE);
        } else {
            holder.tickView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported; moving the tick is left to a later
                // setSelectedLabel call.
                clickListener.itemClick(position);
            }
        });
        holder.tickView.setImageResource(R.drawable.iv_tick);
    }

    @Override
    public int getItemCount() {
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

    /**
     * Rebinds every row so the ticks follow the new text.
     */
    public void setSelectedLabel(String label) {
        selectedLabel = label;
        notifyDataSetChanged();
    }

    public String getSelectedLabel() {
        return selectedLabel;
    }

    public interface LabelClickListener {
        void itemClick(int position);
    }
}
