/*
 * Fills one row of the weekly report list per sport record, reusing row views through a ViewHolder
 * kept in each view's tag. Walks and hikes show their step total; every other type shows distance
 * in the user's distance unit.
 */
package com.dorlebex.hitfitpro.main.weeklyexercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * The week's sports of one type in the weekly report: when each ended, its headline value (steps
 * for a walk or hike, else distance), its duration and kcal.
 */
public class WeekSportGpsAdapter extends BaseAdapter {
    private final List<SportRecord> records;
    private final Context context;

    public WeekSportGpsAdapter(List<SportRecord> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never asks for a record that isn't there.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once when a row is inflated; a recycled row gets its holder back
        // from the tag instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_week_sport_record, parent, false);
            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.tv_week_sport_time);
            holder.value = (TextView) convertView.findViewById(R.id.tv_week_sport_value);
            holder.unit = (TextView) convertView.findViewById(R.id.tv_week_sport_unit);
            holder.duration = (TextView) convertView.findViewById(R.id.tv_week_sport_duration);
            holder.calorie = (TextView) convertView.findViewById(R.id.tv_week_sport_calorie);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SportRecord record = records.get(position);
        // The end time is in seconds and is turned into milliseconds before formatting; the dashes
        // of the date part are then swapped for slashes, so the date reads dd/MM/yyyy after the
        // time.
        holder.time.setText(DateUtils.formatMillis(DateUtils.toUtcMillis(record.getEndTime() * 1000L), " HH:mm dd-MM-yyyy").replace("-", "/"));
        if (record.getSportType() == SportType.WALK.value() || record.getSportType() == SportType.HIKE.value()) {
            holder.value.setText(String.valueOf(record.getTotalSteps()));
            holder.unit.setText(context.getString(R.string.commonUnit_step));
        } else {
            // Distance is in metres and is divided by 1000 to get km before the unit conversion,
            // then shown with two decimals using ROUND_DOWN.
            holder.value.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(record.getTotalDistance() / 1000.0f, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
            holder.unit.setText(UnitConverter.getDistanceUnitName());
        }
        holder.duration.setText(DateUtils.formatSeconds(record.getSportTime()));
        // The cast drops the fraction, so 245.9 kcal shows as 245.
        holder.calorie.setText((int) record.getTotalCalorie() + " " + context.getString(R.string.commonUnit_kcal));
        return convertView;
    }

    static class ViewHolder {
        TextView time;
        TextView value;
        TextView unit;
        TextView duration;
        TextView calorie;
    }
}
