/*
 * Adapts two parallel lists, sportTypes and items, to the data center's sport type rows, reusing
 * row views through a ViewHolder. Rows are counted from sportTypes. An item past the end of items,
 * or one without a record, shows the no-data text for both distance and time. The distance unit
 * label comes from UnitConverter on every bind, so it follows the current unit setting.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.sporttypedetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportTypeItem;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import java.util.List;

/**
 * Rows of the sport types the user added to the data center: the type's name and its latest
 * sport's distance and minutes, or the no-data text while it has none. sportTypes and items run
 * in the same order.
 */
public class DataCenterSportTypeAdapter extends BaseAdapter {
    /**
     * SportType values, one per row; this list sets the row count and the names.
     */
    private List<Integer> sportTypes;
    /**
     * The same order as sportTypes; it may be shorter, which getView allows for.
     */
    private List<SportTypeItem> items;
    private Context context;

    public DataCenterSportTypeAdapter(List<Integer> sportTypes, List<SportTypeItem> items, Context context) {
        this.sportTypes = sportTypes;
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return sportTypes == null ? 0 : sportTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its four TextViews in the tag. A recycled row
        // reuses them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_data_center_sport_type, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_sport_type_name);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_sport_type_distance);
            holder.distanceUnit = (TextView) convertView.findViewById(R.id.tv_sport_type_distance_unit);
            holder.time = (TextView) convertView.findViewById(R.id.tv_sport_type_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, so a recycled row keeps nothing from its earlier
        // position.
        holder.name.setText(FormatUtil.getSportTypeName(context, sportTypes.get(position)));
        holder.distanceUnit.setText(UnitConverter.getDistanceUnitName());
        // Guards a position past the end of items by treating it as having no record.
        SportRecord record = position < items.size() ? items.get(position).getSportRecord() : null;
        if (record == null) {
            holder.distance.setText(context.getString(R.string.commonUI_noData));
            holder.time.setText(context.getString(R.string.commonUI_noData));
        } else {
            // The distance is divided by 1000 before UnitConverter.convertUnit, then rounded down
            // to two decimals. For example, 12345 becomes 12.345, which would show as 12.34 if the
            // conversion left it unchanged.
            holder.distance.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(record.getTotalDistance() / 1000f, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
            // Integer division by 60 truncates, so 119 gives 1.
            holder.time.setText(record.getSportTime() / 60 + "");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView distance;
        TextView distanceUnit;
        TextView time;
    }
}
