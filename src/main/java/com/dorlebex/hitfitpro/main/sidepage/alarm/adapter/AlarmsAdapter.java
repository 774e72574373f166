/*
 * Shows the alarms stored by AlarmScheduler in a RecyclerView, one row per alarm with its time,
 * weekday, label and dimming for disabled ones. The list is a snapshot loaded at construction and
 * replaced only by reload.
 */
package com.dorlebex.hitfitpro.main.sidepage.alarm.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.main.sidepage.alarm.service.AlarmScheduler;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import org.json.JSONObject;

import java.util.List;

/**
 * The stored phone alarms: time, weekday and label per row. The list is read again on every
 * notifyDataSetChanged.
 */
public class AlarmsAdapter extends RecyclerView.Adapter<AlarmsAdapter.ViewHolder> {

    /**
     * Snapshot in stored order; rows change only after reload swaps it.
     */
    private List<JSONObject> alarms;

    public AlarmsAdapter() {
        alarms = AlarmScheduler.getAlarms(HitFitApplication.getInstance());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject alarm = alarms.get(position);
        // Zero-pads both parts, e.g. hour 7, minute 5 gives "07:05"; a missing key reads as 0.
        holder.timeText.setText(String.format("%02d:%02d", alarm.optInt("hour"), alarm.optInt("minute")));
        // weekday 1 is Monday ... 7 Sunday; getWeekdayShortName counts Sunday as 0.
        holder.dayText.setText(DateUtils.getWeekdayShortName(alarm.optInt("weekday") % 7));
        holder.labelText.setText(alarm.optString("label"));
        // A missing "enabled" counts as enabled; disabled rows are drawn at half opacity.
        holder.itemView.setAlpha(alarm.optBoolean("enabled", true) ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    /**
     * Re-reads the prefs; calling notifyDataSetChanged on its own would redraw the old snapshot.
     */
    public void reload() {
        alarms = AlarmScheduler.getAlarms(HitFitApplication.getInstance());
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView dayText;
        TextView labelText;

        ViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_alarm_time);
            dayText = (TextView) itemView.findViewById(R.id.tv_alarm_day);
            labelText = (TextView) itemView.findViewById(R.id.tv_alarm_label);
        }
    }
}
