/*
 * Lists the stored blood oxygen readings. onCreate binds the views and starts a worker thread that
 * reads the records from DataManager. The list goes to the main-looper handler with code 1005. The
 * handler formats one text row per record and sets a new adapter on the list.
 */
package com.dorlebex.hitfitpro.main.health;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.model.BloodPressureRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored blood oxygen readings (percent), newest first.
 */
public class BloodOxygenHistoryActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.blood_list)
    ListView bloodList;

    /**
     * Bound to the main looper; the records are read on a worker thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored, and so is a message that arrives after the list
            // binding has been cleared.
            if (msg.what != 1005 || bloodList == null) {
                return;
            }
            // initData never sends null, so the loop below gets at least an empty list.
            List<BloodPressureRecord> records = (List<BloodPressureRecord>) msg.obj;
            List<String> rows = new ArrayList<>();
            for (BloodPressureRecord record : records) {
                // A value "97" ends its row as "    97%" after the dd-MM-yyyy HH:mm time of the
                // record.
                rows.add(DateUtils.formatMillis(record.getCreateTime(), "dd-MM-yyyy HH:mm") + "    "
                        + record.getValue() + "%");
            }
            // A new adapter each time replaces the whole list rather than adding to it.
            bloodList.setAdapter(new ArrayAdapter<>(BloodOxygenHistoryActivity.this,
                    android.R.layout.simple_list_item_1, rows));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_oxygen_history);
        // Must come after setContentView, because binding looks the views up in the layout just
        // set.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.health_bloodOxygen);
        // The title bar's setup text has no use on this screen and is removed from the layout.
        tvSetup.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read happens on this worker thread; only the handler touches views.
                List<BloodPressureRecord> records = DataManager.getInstance().getBloodOxygenRecords();
                // A null result is replaced by an empty list, so the handler's loop never meets
                // null.
                sendMessage(1005, records == null ? new ArrayList<BloodPressureRecord>() : records, handler);
            }
        }).start();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
