/*
 * Lists per-split paces as labeled bars. Each entry of paceList is a duration in seconds, shown as
 * h:mm:ss text and as a bar whose length is its share of totalTime. The last row's pace is divided
 * by factor/1000 before it is shown. With a single split, the row shows the record's total time
 * and average pace instead. setTotalTime must be called before rows bind, and setSportData too
 * when the list has one split.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.main.sportdetail.ui.SportBaseBarView;
import com.dorlebex.igetfit.R;

import java.util.List;

public class PaceBarAdapter extends RecyclerView.Adapter<PaceBarAdapter.ViewHolder>{
    private List<Long> paceList;
    private Context context;
    /**
     * Divided by 1000 to get the last row's scale, and the last pace is divided by that scale; for
     * example, 500 turns 200 s into 400 s.
     */
    private float factor;
    private SportRecord sportData;
    private Long totalTime;
    private List<Long> timeList;

    public PaceBarAdapter(Context context,List<Long> paceList,float factor){
        this.paceList = paceList;
        this.context = context;
        this.factor = factor;
    }
    public void setPaceList(List<Long> data) {
        paceList = data;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so rows already bound keep the old factor until they are
     * rebound.
     */
    public void setFactor(float value){
        factor = value;
    }

    @Override
    public int getItemCount() {
        return paceList == null ? 0 :paceList.size();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_pace_list,viewGroup,false);
        return new ViewHolder(view);
    }
    public List<Long> getPaceList(){
        return paceList;
    }

    public void setSportData(SportRecord sportData){this.sportData = sportData;}

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        Long pace = paceList.get(i);
        // totalTime is unboxed here, so it must be set first. A zero total skips the row's content
        // entirely and leaves whatever a recycled holder showed.
        if(totalTime != 0){
            float f = 1.0f;
            if(i == paceList.size()-1){
                f = factor/1000.0f;
                Log.d("dorlebex_progress_0111",factor +"\t"+"factor="+f);
            }
            // Gives the share of the total in percent, truncated; a pace of 300 s against 600 s
            // gives 50.
            int progress = (int)(Long.parseLong(pace.toString())*100/totalTime);
            // Splits the seconds into parts; 3725 s gives 1 h, 2 min and 5 s, shown as 01:02:05.
            int hour = (int)(pace/3600);
            int minute = (int)(pace%3600/60);
            int second = (int)(pace%3600%60);
            Log.d("dorlebex_progress", "entity=" + pace.toString() + "\tunit=" + totalTime + "\tprogress=" + progress
                    + "\thour=" + hour + "\tminute=" + minute + "\tsecond=" + second);
            holder.timeText.setText(DateUtils.zeroPadValue(hour) +":"+DateUtils.zeroPadValue(minute)+":"+DateUtils.zeroPadValue(second));
            holder.bar.setPaintBarColor(context.getResources().getColor(R.color.sport_detail_pace));
            if(i == paceList.size()-1){
                // Dividing by the factor-derived f scales the last pace. The bar length and the
                // label use this scaled value, while the time text set above keeps the raw one.
                Long temp = (long) (pace.longValue()/f);
                int pace1 = (int)(Long.parseLong(temp.toString())*100/totalTime);
                int hour1 = (int)(temp/3600);
                int minute1 = (int)(temp%3600/60);
                int second1 = (int)(temp%3600%60);
                // With a single split, the time text shows the record's whole sport time, and the
                // bar is full (100) and labeled with the record's average pace split into minutes
                // and seconds.
                if(paceList.size() == 1){
                    Long sport_time = (long)sportData.getSportTime();
                    int sport_hour = (int)(sport_time/3600);
                    int sport_minute = (int)(sport_time%3600/60);
                    int sport_second = (int)(sport_time%3600%60);
                    holder.timeText.setText(DateUtils.zeroPadValue(sport_hour) +":"+DateUtils.zeroPadValue(sport_minute)+":"+DateUtils.zeroPadValue(sport_second));
                    holder.bar.setData(""+(i+1),DateUtils.zeroPadValue((int)(sportData.getAvgPace()/60.0f))+"'"+DateUtils.zeroPadValue((int)(sportData.getAvgPace()%60.0f))+"''",100 );
                }else {
                    // The label folds hours into minutes, so 3725 s reads 62'05''.
                    holder.bar.setData("" + (i + 1), DateUtils.zeroPadValue((hour1 * 60) + minute1) + "'" + DateUtils.zeroPadValue(second1) + "''", pace1);
                }
            }else {
                holder.bar.setData("" + (i + 1), DateUtils.zeroPadValue((hour * 60) + minute) + "'" + DateUtils.zeroPadValue(second) + "''", progress);
            }
            holder.bar.invalidate();
        }
    }
    public static class ViewHolder extends RecyclerView.ViewHolder{
        SportBaseBarView bar;
        TextView timeText;
        public ViewHolder(@NonNull View item_pace_list){
            super(item_pace_list);
            bar = (SportBaseBarView)item_pace_list.findViewById(R.id.bar_pace);
            timeText = (TextView)item_pace_list.findViewById(R.id.tv_pace_time);
        }
    }
    public void setTotalTime(Long totalTime){
        this.totalTime = totalTime;
    }

    /**
     * Split durations kept beside the pace list; bars are drawn from the pace list only.
     */
    public void setTimeList(List<Long> timeList){
        this.timeList = timeList;
    }

    public List<Long> getTimeList(){
        return timeList;
    }


    public void onScaleChanged(float v) {
    }

    public void onZoomChanged(float rawX) {

    }
}
