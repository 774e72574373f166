/*
 * Holds the views of one sport row as fields tagged with their layout ids; the matching
 * ViewBinding class fills these fields and later clears them.
 */
package com.dorlebex.hitfitpro.main.sportdetail;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlebex.igetfit.R;

class GpsSportDataAdapter$ViewHolder {
    @BindView(R.id.img_gps)
    ImageView imgGps;
    @BindView(R.id.date_type)
    ImageView dateType;
    @BindView(R.id.sport_type)
    TextView sportType;
    @BindView(R.id.sport_value)
    TextView sportValue;
    @BindView(R.id.sport_value_unit)
    TextView sportValueUnit;
    @BindView(R.id.sport_start_time)
    TextView sportStartTime;
    @BindView(R.id.line)
    TextView line;
}
