/*
 * Shows a seven-day checklist for a schedule's repeat pattern and returns the edited pattern as a
 * seven-character string of '0' and '1'. onCreate binds the views, then loadRepeatItems parses the
 * incoming "Repeat" extra into RepeatItem flags held in the shared item list, ordered Monday to
 * Sunday. Taps arrive through itemClick and flip flags in that same list. getRepeat reads the list
 * back into a string with Sunday first. The save text returns that string as an activity result,
 * while back posts it on the EventBus.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.adapter.WatchScheduleRepeatAdapter;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.event.RepeatEvent;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.model.RepeatItem;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WatchScheduleRepeatActivity extends BaseActivity implements WatchScheduleRepeatAdapter.RepeatClickListener {

    @BindView(R.id.tv_setup)
    TextView tvSetup;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rly_repeat)
    RecyclerView rlyRepeat;
    WatchScheduleRepeatAdapter adapter;
    /**
     * Backing list shared with the adapter; index 0 is Monday and index 6 is Sunday, which
     * getRepeat relies on.
     */
    List<RepeatItem> item = new ArrayList<>();

    private void loadRepeatItems() {
        String repeat = getIntent().getStringExtra("Repeat");
        RepeatItem mon, tues, wed, thurs, fri, st, sun;
        // A blank extra leaves every day unchecked.
        if (FormatUtil.isBlank(repeat)) {
            mon = new RepeatItem(getString(R.string.commonTime_week01ShortFU), false);
            tues = new RepeatItem(getString(R.string.commonTime_week02ShortFU), false);
            wed = new RepeatItem(getString(R.string.commonTime_week03ShortFU), false);
            thurs = new RepeatItem(getString(R.string.commonTime_week04ShortFU), false);
            fri = new RepeatItem(getString(R.string.commonTime_week05ShortFU), false);
            st = new RepeatItem(getString(R.string.commonTime_week06ShortFU), false);
            sun = new RepeatItem(getString(R.string.commonTime_week00ShortFU), false);
        } else {
            // Seven ones appearing anywhere in the string mark all days; otherwise the string is
            // read position by position.
            if (repeat.contains("1111111")) {
                mon = new RepeatItem(getString(R.string.commonTime_week01ShortFU), true);
                tues = new RepeatItem(getString(R.string.commonTime_week02ShortFU), true);
                wed = new RepeatItem(getString(R.string.commonTime_week03ShortFU), true);
                thurs = new RepeatItem(getString(R.string.commonTime_week04ShortFU), true);
                fri = new RepeatItem(getString(R.string.commonTime_week05ShortFU), true);
                st = new RepeatItem(getString(R.string.commonTime_week06ShortFU), true);
                sun = new RepeatItem(getString(R.string.commonTime_week00ShortFU), true);
            } else {
                // Positions 1 to 6 map to Monday through Saturday and position 0 maps to Sunday,
                // matching getRepeat's output. Any character other than '0' counts as checked, so
                // "0100001" checks Monday and Saturday.
                mon = new RepeatItem(getString(R.string.commonTime_week01ShortFU), repeat.charAt(1) != '0');
                tues = new RepeatItem(getString(R.string.commonTime_week02ShortFU), repeat.charAt(2) != '0');
                wed = new RepeatItem(getString(R.string.commonTime_week03ShortFU), repeat.charAt(3) != '0');
                thurs = new RepeatItem(getString(R.string.commonTime_week04ShortFU), repeat.charAt(4) != '0');
                fri = new RepeatItem(getString(R.string.commonTime_week05ShortFU), repeat.charAt(5) != '0');
                st = new RepeatItem(getString(R.string.commonTime_week06ShortFU), repeat.charAt(6) != '0');
                sun = new RepeatItem(getString(R.string.commonTime_week00ShortFU), repeat.charAt(0) != '0');
            }
        }
        item.add(mon);
        item.add(tues);
        item.add(wed);
        item.add(thurs);
        item.add(fri);
        item.add(st);
        item.add(sun);

        tvSetup.setText(getString(R.string.commonUI_save));
        tvTitle.setText(getString(R.string.alarmCenter_repeat));

        // The adapter receives this same list instance, so flag changes made in itemClick appear
        // after notifyDataSetChanged.
        adapter = new WatchScheduleRepeatAdapter(this, item, this);
        rlyRepeat.setAdapter(adapter);
        rlyRepeat.setLayoutManager(new LinearLayoutManager(this));
        rlyRepeat.setItemAnimator(new DefaultItemAnimator());
    }

    // Sunday (last item) comes first, followed by Monday to Saturday
    public String getRepeat() {
        // Example: with Monday and Sunday checked, item 6 gives "1", then Monday gives "1" and the
        // five other weekdays give "0", so the result is "1100000". loadRepeatItems reads that
        // back as the same two days.
        String results = "";
        if (item.get(6).isFlag()) {
            results += "1";
        } else {
            results += "0";
        }
        for (int i = 0; i < item.size() - 1; i++) {
            if (item.get(i).isFlag()) {
                results += "1";
            } else {
                results += "0";
            }
        }
        return results;
    }

    @Override
    public void itemClick(int i) {
        // Indexes past the end are ignored rather than throwing.
        if (i < item.size()) {
            boolean b = item.get(i).isFlag();
            item.get(i).setFlag(!b);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watchschedule_repeat);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it writes to tvSetup, tvTitle and rlyRepeat.
        loadRepeatItems();
    }

    @OnClick({R.id.tv_setup, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back hands the pattern over as a RepeatEvent and sets no activity result.
            case R.id.iv_back:
                EventBus.getDefault().post(new RepeatEvent(getRepeat()));
                finish();
                break;
            // Save returns the pattern under the "REPEAT" key with result code 101; the caller
            // reads that key, not the "Repeat" key used for input.
            case R.id.tv_setup:
                Intent intent = new Intent();
                intent.putExtra("REPEAT", getRepeat());
                setResult(101, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
