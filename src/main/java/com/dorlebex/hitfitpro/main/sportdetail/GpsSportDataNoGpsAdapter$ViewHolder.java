/*
 * Holds the views of a row that has no GPS track: the sport type, the start time, and the total
 * calories, time and speed. Each field is tagged with its layout id so the matching ViewBinding
 * class can fill it.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.widget.TextView;

import butterknife.BindView;

import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.igetfit.R;

class GpsSportDataNoGpsAdapter$ViewHolder {
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.sport_type)
    com.dorlebex.hitfitpro.common.widget.normal.NormalTextView sportType;
    @BindView(R.id.sport_total_start_time)
    NormalTextView sportTotalStartTime;
    @BindView(R.id.sport_total_cal)
    NormalTextViewHal sportTotalCal;
    @BindView(R.id.sport_total_time)
    NormalTextViewHal sportTotalTime;
    @BindView(R.id.sport_total_speed)
    NormalTextViewHal sportTotalSpeed;
}
