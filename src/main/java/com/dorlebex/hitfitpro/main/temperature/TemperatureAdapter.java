/*
 * Lists abnormal temperature periods, one row each with the period's start and end times and its
 * pair of values plus a unit symbol. Rows are recycled through a ViewHolder stored in the view's
 * tag. The period list is held by reference, so its owner refills it and calls
 * notifyDataSetChanged instead of passing in a new list.
 */
package com.dorlebex.hitfitpro.main.temperature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewPFMedium;
import com.dorlebex.hitfitpro.util.AppConfig;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import java.util.List;

public class TemperatureAdapter extends BaseAdapter {
    /**
     * Shared with the caller; changes to this list appear after the caller's notifyDataSetChanged.
     */
    private List<ChartPointState> periods;
    private Context context;

    public TemperatureAdapter(List<ChartPointState> list, Context context) {
        periods = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return periods.size();
    }

    @Override
    public Object getItem(int position) {
        return periods.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with no parent, so the root view's layout attributes are not resolved
            // against the list.
            view = LayoutInflater.from(context).inflate(R.layout.item_temperature_health, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ChartPointState chartPointState = periods.get(i);
        view.setBackgroundColor(context.getResources().getColor(R.color.translate));
        // Index and position hold minutes since midnight, set by the activity, and
        // DateUtils.formatMinutesSeconds formats them.
        String sb = DateUtils.formatMinutesSeconds((double) chartPointState.getIndex()) + " - " +
                DateUtils.formatMinutesSeconds((double) chartPointState.getPosition());
        holder.itemTime.setText(sb);

        // The unit preference is reread on every bind, so rows follow a unit change the next time
        // they are drawn.
        boolean is_use_F = PrefsHelper.getBoolean(context, PrefKeys.settingUnitTemp, AppConfig.defaultFahrenheit);
        if (is_use_F) {
            // to F
            sb = UnitConverter.toFahrenheitRounded(chartPointState.getMaxValue()) + " - " +
                    UnitConverter.toFahrenheitRounded(chartPointState.getMinValue()) + " " +
                    context.getResources().getString(R.string.commonUnit_tempShortF);
            holder.itemMaxValue.setText(sb);
        } else {
            sb = chartPointState.getMaxValue() + " - " +
                    chartPointState.getMinValue() + " " +
                    context.getResources().getString(R.string.commonUnit_tempShortC);
            holder.itemMaxValue.setText(sb);
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.item_time)
        NormalTextViewPFMedium itemTime;
        @BindView(R.id.item_max_value)
        NormalTextViewPFMedium itemMaxValue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
