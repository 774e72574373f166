/*
 * Shows a single-choice list of the device's alarm ringtone titles from RingtoneManager and stores
 * the tapped title as the ringtone of the shared alarmSession, then closes. The titles list is
 * filled once in onCreate, before the adapter is attached, and it backs that adapter. Because of
 * that, a list position indexes straight into titles. Back closes without changing the session.
 */
package com.dorlebex.hitfitpro.main.sidepage.alarm.ui;

import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.main.sidepage.alarm.model.AlarmSession;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the phone's alarm sounds; tapping one keeps its title in the alarm session.
 */
public class RingtoneActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.lv_ringtone)
    ListView lvRingtone;

    /**
     * Holds the titles in cursor order; only loadRingtones adds to it.
     */
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_ringtone);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.alarmCenter_ringtone);
        // The header's save text is blanked because choosing an item is what saves here.
        tvSetup.setText("");
        loadRingtones();
        lvRingtone.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, titles));
        lvRingtone.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvRingtone.setOnItemClickListener(this);
    }

    private void loadRingtones() {
        // Any exception from the ringtone query is printed and swallowed. titles keeps whatever
        // was added before it, possibly nothing, and the screen still opens.
        try {
            RingtoneManager manager = new RingtoneManager(this);
            manager.setType(RingtoneManager.TYPE_ALARM);
            Cursor cursor = manager.getCursor();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlarmSession session = HitFitApplication.getInstance().alarmSession;
        // If this is the first alarm field chosen, the session is created and published here, just
        // as LabelActivity does.
        if (session == null) {
            session = new AlarmSession();
            HitFitApplication.getInstance().alarmSession = session;
        }
        // Only the title string is kept, not the ringtone itself.
        session.setRingtone(titles.get(position));
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
