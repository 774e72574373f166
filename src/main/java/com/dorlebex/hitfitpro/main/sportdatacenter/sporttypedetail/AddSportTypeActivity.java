/*
 * Shows the optional sport types as a multiple-choice list, ticked from the saved choice. On every
 * tap it writes the ticked set back to preferences. List position i always stands for
 * OPTIONAL_TYPES[i], both when the saved choice is loaded and when a new one is saved. Types are
 * stored by their SportType value, not by list position.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.sporttypedetail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick which further sport types the data center lists below walking, running,
 * biking and indoor running. Each tick is saved at once under DATA_CENTER_SPORT_TYPE_LIST as the
 * chosen SportType values, in the order shown.
 */
public class AddSportTypeActivity extends BaseActivity {
    /**
     * Public so that other screens can read the same stored list.
     */
    public static final String SPORT_TYPE_LIST_KEY = "DATA_CENTER_SPORT_TYPE_LIST";

    /**
     * Types the data center has no fixed row for.
     */
    private static final SportType[] OPTIONAL_TYPES = {SportType.HIKE, SportType.TRAILRUN, SportType.BASKETBALL,
            SportType.TENNIS, SportType.BADMINTON, SportType.ELLIPTICAL, SportType.YOGA, SportType.FOOTBALL,
            SportType.TREADMILL, SportType.FITNESS, SportType.SWIM, SportType.OTHER};

    /**
     * Its checked state is the only record of the choice between taps.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sport_type);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.lv_sport_types);
        tvTitle.setText(R.string.addSportType_title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Names are added in OPTIONAL_TYPES order, which is what ties a row position to a type.
        List<String> names = new ArrayList<>();
        for (SportType type : OPTIONAL_TYPES) {
            names.add(FormatUtil.getSportTypeName(this, type.value()));
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));

        // The saved list is null until the first save, and then every row stays unticked.
        List<Integer> saved = (List<Integer>) PrefsHelper.getObject(this, SPORT_TYPE_LIST_KEY);
        if (saved != null) {
            for (int i = 0; i < OPTIONAL_TYPES.length; i++) {
                // The int value is boxed to an Integer, so contains matches it by equality against
                // the stored Integers.
                listView.setItemChecked(i, saved.contains(OPTIONAL_TYPES[i].value()));
            }
        }
        // In multiple-choice mode the ListView flips the row's checked state before it calls this
        // listener, so saveChoice reads the new state.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saveChoice();
            }
        });
    }

    private void saveChoice() {
        ArrayList<Integer> chosen = new ArrayList<>();
        // Values are collected in list order, not in tap order. Ticking SWIM and then HIKE saves
        // [3, 18].
        for (int i = 0; i < OPTIONAL_TYPES.length; i++) {
            if (listView.isItemChecked(i)) {
                chosen.add(OPTIONAL_TYPES[i].value());
            }
        }
        // The whole list is rewritten on each tap; an empty list means none is chosen.
        PrefsHelper.putObject(this, SPORT_TYPE_LIST_KEY, chosen);
    }
}
