/*
 * Shows a list of Alarm records as rows with a time, a date, an on/off switch and an underlined
 * delete link. Taps go back to the owner through ItemClickListener with the row position and an
 * action code. The adapter holds the list reference it was given, so the owner's later edits to
 * that list are what the next bind and item count see.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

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
import com.dorlebex.igetfit.R;

import java.util.Calendar;
import java.util.List;

public class WatchScheduleAdapter extends RecyclerView.Adapter<WatchScheduleAdapter.ScheduleViewHolder> {
    private List<Alarm> items;
    /**
     * Receives every row action; it is called without a null check, so it must be non-null.
     */
    ItemClickListener listener;
    public interface ItemClickListener {

        /**
         * @param position
         * @param type  type 0 点击ListItem，1 deleteItem，2 切换开关状态
         */
        void itemClick(int position,int type);
    }

    public WatchScheduleAdapter(List<Alarm> items,ItemClickListener listener) {
        this.items = items;
        this.listener=listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ScheduleViewHolder holder, int position) {
        holder.itemView.getContext();
        final Alarm item = items.get(position);

        Calendar nowCal = Calendar.getInstance();
        // Reminder time is stored in seconds. The long literal makes the product a long, so a
        // value such as 1,700,000,000 s becomes 1,700,000,000,000 ms instead of overflowing int.
        nowCal.setTimeInMillis(item.getReminderTime()* 1000l);
        // HOUR_OF_DAY gives 0–23, so the time is shown on a 24-hour clock regardless of locale.
        holder.timeText.setText(DateUtils.zeroPadValue(nowCal.get(Calendar.HOUR_OF_DAY)) + ":" + DateUtils.zeroPadValue(nowCal.get(Calendar.MINUTE)));
        String[] monthsFullFirstCap = HitFitApplication.getInstance().getResources().getStringArray(R.array.month_full_first_cap);

        // Calendar.MONTH is zero-based (January is 0), so the string array must list all twelve
        // months starting with January.
        String month = monthsFullFirstCap[nowCal.get(Calendar.MONTH)];
        // The date reads as month name, space, day, comma, year, with no space after the comma.
        holder.dateText.setText(month + " " + nowCal.get(Calendar.DAY_OF_MONTH)+","+nowCal.get(Calendar.YEAR));

        // The previous bind's listener is cleared while the stored state is set, so binding reports
        // nothing; this bind's listener is attached after.
        holder.alarmSwitch.setOnCheckedChangeListener(null);
        holder.alarmSwitch.setChecked(item.getStatus());
        // The stored status is read when the switch changes, not at bind time, and a toggle is
        // reported only when the new state differs from it.
        holder.alarmSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked!=item.getStatus()){
                    listener.itemClick(position,2);
                }
            }
        });

        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.itemClick(position,1);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.itemClick(position,0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters but the view is not attached (false), since
        // RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_schedule, parent, false);
        return new ScheduleViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding doesn't repeat findViewById.
     */
    static final class ScheduleViewHolder extends RecyclerView.ViewHolder {
        NormalTextView timeText;

        NormalTextView dateText;

        NormalTextView deleteText;

        SwitchButton alarmSwitch;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            dateText = itemView.findViewById(R.id.tv_date);
            deleteText = itemView.findViewById(R.id.tv_delete);
            // setFlags replaces the whole flag set with just the underline flag, which is why
            // anti-aliasing has to be switched back on in the next line.
            deleteText.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG); //下划线
            deleteText.getPaint().setAntiAlias(true);//抗锯齿
            alarmSwitch = itemView.findViewById(R.id.swbtn_closeAlarm);
        }
    }
}
