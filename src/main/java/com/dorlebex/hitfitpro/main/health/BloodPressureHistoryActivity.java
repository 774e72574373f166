/*
 * Shows the latest blood pressure reading with a level, and the full record list below it.
 * onCreate binds the views, resets the level view to index 0 and starts a worker thread. On the
 * main thread, the handler turns the records into rows, passes the first readable one to
 * showLatest, and hides the value block when none is readable. showLatest parses the two numbers
 * and hands them to updateBloodPressureLevel, which picks a band index and its label.
 */
package com.dorlebex.hitfitpro.main.health;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * The latest blood pressure with its level, and the stored readings ("dbp,sbp"), newest first.
 */
public class BloodPressureHistoryActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.blood_pressure_level_view)
    HealthLevelView bloodPressureLevelView;
    @BindView(R.id.blood_pressure_level_text)
    NormalTextView bloodPressureLevelText;
    @BindView(R.id.tv_blood_pressure_sbp)
    NormalTextViewHal tvBloodPressureSbp;
    @BindView(R.id.tv_blood_pressure_dbp)
    NormalTextViewHal tvBloodPressureDbp;
    @BindView(R.id.layout_blood_pressure_value)
    LinearLayout layoutBloodPressureValue;
    @BindView(R.id.blood_list)
    ListView bloodList;

    /**
     * Bound to the main looper; the records are read on a worker thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only code 1004 is handled, and nothing is drawn once bloodList has been cleared by
            // unbinding.
            if (msg.what != 1004 || bloodList == null) {
                return;
            }
            List<BloodPressureRecord> records = (List<BloodPressureRecord>) msg.obj;
            List<String> rows = new ArrayList<>();
            boolean latestShown = false;
            for (BloodPressureRecord record : records) {
                // Values hold diastolic first and systolic second, so arr[1] is systolic and
                // arr[0] is diastolic throughout.
                String[] arr = record.getValue().split(",");
                // A value without a comma gives no row and cannot become the latest reading.
                if (arr.length < 2) {
                    continue;
                }
                // The newest readable record is the one shown on top.
                if (!latestShown) {
                    showLatest(arr[1], arr[0]);
                    latestShown = true;
                }
                // A value "78,120" becomes a row ending in "120/78 mmHg".
                rows.add(DateUtils.formatMillis(record.getCreateTime(), "dd-MM-yyyy HH:mm") + "    "
                        + arr[1] + "/" + arr[0] + " mmHg");
            }
            // With no readable record, the latest-value block is hidden, and the level view keeps
            // the index set in onCreate.
            layoutBloodPressureValue.setVisibility(latestShown ? View.VISIBLE : View.GONE);
            bloodList.setAdapter(new ArrayAdapter<>(BloodPressureHistoryActivity.this,
                    android.R.layout.simple_list_item_1, rows));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_history);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.health_bloodPressure);
        // This screen has no setup action, so the title bar's setup text is hidden.
        tvSetup.setVisibility(View.GONE);
        // Starts at index 0 until a reading is parsed.
        bloodPressureLevelView.setIndex(0);
        initData();
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read on this worker thread, away from the main thread; only the handler touches
                // views.
                List<BloodPressureRecord> records = DataManager.getInstance().getBloodPressureRecords();
                // A null result becomes an empty list, so the handler's loop does not fail on
                // null.
                sendMessage(1004, records == null ? new ArrayList<BloodPressureRecord>() : records, handler);
            }
        }).start();
    }

    /**
     * The texts are set before parsing, so an unparsable value still appears as stored.
     */
    private void showLatest(String sbpText, String dbpText) {
        tvBloodPressureSbp.setText(sbpText);
        tvBloodPressureDbp.setText(dbpText);
        try {
            updateBloodPressureLevel(Integer.parseInt(sbpText.trim()), Integer.parseInt(dbpText.trim()));
        } catch (NumberFormatException e) {
            // On bad input, the level view and its label keep their previous state.
            e.printStackTrace();
        }
    }

    /**
     * Same bands as the health screen: low, normal, elevated, stage 1, stage 2.
     */
    private void updateBloodPressureLevel(int sbp, int dbp) {
        // The order of tests matters. The low band is checked first, so 150/55 counts as level 1
        // even though 150 alone would be high. Readings of 120 systolic or 80 diastolic and up are
        // then split into levels 2 to 4, and everything else is level 0. For example, 110/70 is 0,
        // 130/85 is 2, 145/85 is 3 and 165/85 is 4. 130/95 is 3 because dbp 95 fails the first
        // test but passes dbp < 100.
        int level;
        if (sbp < 90 || dbp < 60) {
            level = 1;
            bloodPressureLevelText.setText(getString(R.string.knowledge_hypotension));
        } else if (sbp >= 120 || dbp >= 80) {
            // Both limits must hold, so either value alone can push a reading to a higher level.
            if (sbp < 140 && dbp < 90) {
                level = 2;
                bloodPressureLevelText.setText(getString(R.string.knowledge_hypertensionStage));
            } else if (sbp < 160 && dbp < 100) {
                level = 3;
                bloodPressureLevelText.setText(getString(R.string.knowledge_primaryHypertension));
            } else {
                level = 4;
                bloodPressureLevelText.setText(getString(R.string.knowledge_secondaryHypertension));
            }
        } else {
            level = 0;
            bloodPressureLevelText.setText(getString(R.string.knowledge_normalBloodPressure));
        }
        bloodPressureLevelView.setIndex(level);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
