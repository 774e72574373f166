/*
 * Binds a list of sport records into RecyclerView rows and pairs each record with its GPS points
 * from a map keyed by the record id as a string. For each row the points are filtered first. The
 * row then shows a drawn track when there are four or more usable points and the sport is not an
 * indoor run, and otherwise an icon chosen by sport type. The headline value is calories, steps or
 * distance, depending on the sport type and wristband mode, and the formatted end time follows.
 * The list and the map are held by reference and read again on every bind.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdetail.ui.SportTrackView;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.model.SportSegment;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GpsSportAdapter extends RecyclerView.Adapter<GpsSportAdapter.ViewHolder>{

    /**
     * Maps a record id, as a decimal string, to its GPS points; the filtering in onBindViewHolder
     * removes points from these lists in place.
     */
    private Map<String, List<SportSegment>> segmentMap;
    /**
     * Rows in display order; RecyclerView position i is sportList.get(i).
     */
    private List<SportRecord> sportList;
    private Context context;

    public GpsSportAdapter(Context context,List<SportRecord> sportList,Map<String,List<SportSegment>> segmentMap){
        this.context = context;
        this.sportList = sportList;
        this.segmentMap = segmentMap;

        Log.d("dorlebex_gps_test", "adapter construct \t" + context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        Log.d("dorlebex_gps_test", "bind view holder \ttrackView=" + holder.trackView + "\ti=" + i);

        SportRecord sportdata = sportList.get(i);
        long sportDataId = sportList.get(i).getId();
        List<SportSegment> segments = new ArrayList<SportSegment>();
        // The lookup key is the id in decimal form, so id 42 reads entry "42"; a missing key
        // yields null, which is handled below.
        segments = segmentMap.get(String.valueOf(sportDataId));

        // Collects only the points that survive the filter, and this is the list the track view
        // draws.
        List<SportSegment> validSportSegments = new ArrayList<>();
        // With no entry for this id, the row is bound as having no points.
        if (segments == null){
            segments = new ArrayList<SportSegment>();
        }

        // Drop placeholder (>= 190) and zero coordinates; step back so the shifted element is checked too
        for (int j = 0; j < segments.size(); j++){
            // Both coordinates must reach 190 for the point to be dropped; a point with only one
            // coordinate at or above 190 falls through and is kept unless both are zero.
            if (segments.get(j).getLatitude() >= 190.0f && segments.get(j).getLongitude() >= 190.0f){
                // Removal edits the list stored in segmentMap itself, so a later bind of the same
                // record finds these points already gone.
                segments.remove(j);
                j--;
            }
            else if (segments.get(j).getLatitude() == 0.0f && segments.get(j).getLongitude() == 0.0f){
                segments.remove(j);
                j--;
            }
            else{
                validSportSegments.add(segments.get(j));
            }
        }
        int type = 2;
        SportDetailImages.getCacheFile(context, sportDataId, type);
        // A track needs at least four usable points and a sport type other than indoor running;
        // three points, or any indoor run, falls to the icon branch.
        if(validSportSegments.size() >= 4 && sportdata.getSportType() != SportType.RUNINDOOR.value()) {
            Log.d("dorlebex_sport_track_112", "非空且大于4\tsize=" + validSportSegments.size());
            // INVISIBLE rather than GONE keeps the icon's space. Each branch sets both
            // visibilities and the background, because a recycled holder would otherwise keep the
            // previous row's state.
            holder.icon.setVisibility(View.INVISIBLE);
            holder.trackView.setVisibility(View.VISIBLE);

            holder.iconBackground.setBackgroundColor(context.getResources().getColor(R.color.mainBlack));
            // Hands over the filtered list, and invalidate forces a redraw with the new points.
            holder.trackView.setSportSegmentList(validSportSegments);
            holder.trackView.invalidate();
        }
        else{
            Log.d("dorlebex_sport_track_112", "为空，或小于等于4");
            // The icon is looked up from the numeric sport type; unmapped types get the generic
            // icon.
            holder.icon.setImageResource(iconForSportType(sportdata.getSportType()));
            holder.icon.setVisibility(View.VISIBLE);
            holder.trackView.setVisibility(View.INVISIBLE);

            holder.iconBackground.setBackgroundColor(context.getResources().getColor(R.color.mainBg));
        }

        holder.sportType.setText(FormatUtil.getSportTypeName(context, sportdata.getSportType()));
        // Calories are shown for trackable sports and, in wristband mode, for cycling; walking
        // shows steps; every other type shows distance.
        if(FormatUtil.isTrackableSport(sportdata.getSportType()) || (BleManager.getInstance().isWristbandMode() && sportdata.getSportType() == SportType.BIKE.value())){
            holder.value.setText(String.valueOf((int)sportdata.getTotalCalorie()));
            holder.unit.setText(context.getResources().getString(R.string.commonUnit_kcal));
        }
        else if (sportdata.getSportType() == SportType.WALK.value()){
            holder.value.setText(String.valueOf(sportdata.getTotalSteps()));
            holder.unit.setText(context.getResources().getString(R.string.commonUnit_step));
        }
        else {
            // Total distance is divided by 1000 before UnitConverter and round-down formatting.
            // The unit label comes from the same converter, so the number and the label match.
            holder.value.setText(FormatUtil.formatWithRounding(2,UnitConverter.convertUnit(sportdata.getTotalDistance()/1000.0f,6),RoundingMode2.ROUND_DOWN,PrefKeys.decimalFormat));
            holder.unit.setText(UnitConverter.getDistanceUnitName());
        }
        // Runs after the branch above and overwrites its text with calories for the listed sport
        // types, so these types always show calories whatever the first branch chose.
        if (sportdata.getSportType() == SportType.SWIM.value() || sportdata.getSportType() == SportType.BASKETBALL.value() ||
                sportdata.getSportType() == SportType.BADMINTON.value() || sportdata.getSportType() == SportType.FOOTBALL.value() ||
                sportdata.getSportType() == SportType.ELLIPTICAL.value() || sportdata.getSportType() == SportType.YOGA.value() ||
                sportdata.getSportType() == SportType.TENNIS.value() || sportdata.getSportType() == SportType.OTHER.value() ||
                (BleManager.getInstance().isWristbandMode() && sportdata.getSportType() == SportType.BIKE.value())){
            holder.value.setText(String.valueOf((int)sportdata.getTotalCalorie()));
            holder.unit.setText(context.getResources().getString(R.string.commonUnit_kcal));
        }

        // The end time is held in seconds, so it is multiplied by 1000 to get milliseconds. It is
        // formatted with a leading space, and every dash is turned into a slash.
        holder.startTime.setText(DateUtils.formatMillis(DateUtils.toUtcMillis(sportdata.getEndTime()*1000L), " HH:mm dd-MM-yyyy").replace("-","/"));
        // The divider is hidden only on the last row; the else branch resets it because holders
        // are reused.
        if(sportList.size() -1 == i){
        holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never called against it.
        return sportList == null ? 0 :sportList.size();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached (false), because RecyclerView attaches rows
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_gps_data,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);

        Log.d("dorlebex_gps_test", "create view holder \t\ti=" + i);
        return viewHolder;
    }

    /**
     * Caches the row's views once per holder so that binding does not search the layout again; the
     * class is non-static, so each holder references the adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SportTrackView trackView;
        ImageView icon;
        NormalTextView sportType;
        NormalTextViewHal value;
        NormalTextView unit;
        NormalTextView startTime;
        TextView line;
        RelativeLayout iconBackground;

        public ViewHolder(@NonNull View item_gps_data){
            super(item_gps_data);
            // The cast matches the custom view type that the layout declares for this id.
            trackView =(SportTrackView) item_gps_data.findViewById(R.id.view_sport_track);
            icon = item_gps_data.findViewById(R.id.img_gps);
            sportType = item_gps_data.findViewById(R.id.sport_type);
            value = item_gps_data.findViewById(R.id.sport_value);
            unit = item_gps_data.findViewById(R.id.sport_value_unit);
            startTime = item_gps_data.findViewById(R.id.sport_start_time);
            line = item_gps_data.findViewById(R.id.line);
            iconBackground = item_gps_data.findViewById(R.id.layout_icon_bg);
            ImageView dateType=(ImageView)item_gps_data.findViewById(R.id.date_type);

            Log.d("dorlebex_gps_test", "view holder construct\t" + this);
        }
    }

    /**
     * Maps a numeric sport type to its icon drawable. Codes 4 and 14 share the indoor icon, and 9,
     * 10 and every unlisted code fall back to the generic icon.
     */
    private int iconForSportType(int sportType) {
        switch (sportType) {
            case 0://走路
                return R.drawable.walk_icon;
            case 1://跑步
                return R.drawable.run_icon;
            case 2://骑行
                return R.drawable.bike_icon;
            case 3://徒步
                return R.drawable.hike_icon;
            case 4://跑步机
            case 14:
                return R.drawable.indoor_icon;
            case 5://操场跑
                return R.drawable.outdoor_icon;
            case 6://篮球
                return R.drawable.basketball_type_icon;
            case 7://网球
                return R.drawable.tennis_type_icon;
            case 8://羽毛球
                return R.drawable.badminton_type_icon;
            case 9:
            case 10:
                return R.drawable.other_icon;
            case 11://椭圆机
                return R.drawable.elliptical_icon;
            case 12://瑜伽
                return R.drawable.yoga_icon;
            case 13://足球
                return R.drawable.football_icon;
            case 15://健身
                return R.drawable.fitness_icon;
            case 18://游泳
                return R.drawable.swim_icon;
            default:
                return R.drawable.other_icon;
        }
    }

}
