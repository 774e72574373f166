/*
 * Turns each Alarm in the held list into one row and reports user actions through a single
 * callback instead of changing alarms itself. onBindViewHolder fills the texts and wires three
 * handlers per row: a tap on the row sends type 0, the delete text sends type 1 and a switch
 * change sends type 2. Each one passes the row's position at the time of the click. Turning the
 * switch leaves the Alarm as it is; the listener decides what follows.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.alarm;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * Lists the watch alarms: time of day, label, repeat days, an on/off switch and a delete link.
 * Every action goes to OnItemClickListener with the position and a type code.
 */
public class WatchAlarmsAdapter extends RecyclerView.Adapter<WatchAlarmsAdapter.AlarmViewHolder> {
    /**
     * The caller's list is held as given, not copied, and a null list shows no rows.
     */
    private List<Alarm> items;
    OnItemClickListener listener;

    public interface OnItemClickListener {

        /**
         * @param position
         * @param type  type 0 编辑，1 删除，2 切换开关状态
         */
        void itemClick(int position, int type);
    }

    public WatchAlarmsAdapter(List<Alarm> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final AlarmViewHolder holder, int position) {
        // Rows are recycled, so every text and listener is set again on each bind.
        final Alarm item = items.get(position);
        // reminderTime holds the seconds of the day, e.g. 27000 for 07:30.
        long seconds = item.getReminderTime() == null ? 0 : item.getReminderTime();
        // For 45900 seconds: 45900 / 3600 = 12 and 45900 % 3600 / 60 = 45. A null time shows hour
        // 0, minute 0.
        holder.timeText.setText(DateUtils.zeroPadValue((int) (seconds / 3600)) + ":" + DateUtils.zeroPadValue((int) (seconds % 3600 / 60)));
        // A blank message falls back to the default alarm label.
        if (FormatUtil.isBlank(item.getMessage())) {
            holder.labelText.setText(HitFitApplication.getInstance().getString(R.string.alarmCenter_alarmClock));
        } else {
            holder.labelText.setText(item.getMessage());
        }
        holder.repeatText.setText(describeRepeat(item.getRepeat()));

        // The listener is cleared while the stored state is set, so binding reports nothing.
        holder.alarmSwitch.setOnCheckedChangeListener(null);
        holder.alarmSwitch.setChecked(item.getStatus());
        holder.alarmSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only a real change from the stored status is reported; updating the Alarm's
                // status is left to the listener.
                if (isChecked != item.getStatus()) {
                    // The position is read at click time rather than captured at bind, so it still
                    // matches the row after items above it are added or removed.
                    listener.itemClick(holder.getAdapterPosition(), 2);
                }
            }
        });

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.itemClick(holder.getAdapterPosition(), 1);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.itemClick(holder.getAdapterPosition(), 0);
            }
        });
    }

    /**
     * The repeat string has seven '0'/'1' characters, Sunday first; "1111111" is every day and
     * "0000000" rings once.
     */
    private String describeRepeat(String repeat) {
        // Follows the same rules as WatchAlarmSettingActivity's describeRepeat: "0010001" yields
        // the short names for indexes 2 and 6, joined by a comma.
        if (repeat == null || repeat.equals("0000000")) {
            return HitFitApplication.getInstance().getString(R.string.alarmCenter_Never);
        } else if (repeat.equals("1111111")) {
            return HitFitApplication.getInstance().getString(R.string.alarm_everyDay);
        }
        StringBuilder describe = new StringBuilder();
        for (int i = 0; i < repeat.length(); i++) {
            if (repeat.charAt(i) == '1') {
                if (describe.length() > 0) {
                    describe.append(",");
                }
                describe.append(DateUtils.getWeekdayShortName(i));
            }
        }
        return describe.toString();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves adding the row to RecyclerView, while parent still supplies the
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_alarm, parent, false);
        return new AlarmViewHolder(view);
    }

    static final class AlarmViewHolder extends RecyclerView.ViewHolder {
        NormalTextView timeText;

        NormalTextView labelText;

        NormalTextView repeatText;

        NormalTextView deleteText;

        SwitchButton alarmSwitch;

        public AlarmViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            labelText = itemView.findViewById(R.id.tv_label);
            repeatText = itemView.findViewById(R.id.tv_repeat);
            deleteText = itemView.findViewById(R.id.tv_delete);
            // setFlags replaces all the paint's flags, so anti-aliasing has to be switched back on
            // by the next line.
            deleteText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            deleteText.getPaint().setAntiAlias(true);//抗锯齿
            alarmSwitch = itemView.findViewById(R.id.swbtn_closeAlarm);
        }
    }
}
