/*
 * A screen that, once created, reads one page of stored dynamic heart-rate records from
 * DataManager and shows them in a list through HeartRateAdapter. The back image closes it.
 * onCreate inflates the layout before ButterKnife binds the views, and then loadData fills the
 * list.
 */
package com.dorlebex.hitfitpro.main.health;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.model.HeartRateRecord;
import com.dorlebex.hitfitpro.main.heartrate.HeartRateAdapter;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists stored dynamic heart-rate measurements with their highest and lowest rate.
 */
public class DynamicHeartRateHistoryActivity extends AppCompatActivity {

    /**
     * Starts empty and is replaced as a whole by the list that loadData fetches. The adapter is
     * given that same list object.
     */
    List<HeartRateRecord> records = new ArrayList<>();
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.heart_rate_list)
    ListView heartRateList;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Page size and start point: only the first page of 300 from offset 0 is requested, and
     * nothing in this class moves offset forward.
     */
    int limit = 300;
    int offset = 0;

    private HeartRateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_history);
        // Binding must come after setContentView, because it looks up the bound views in the
        // inflated layout. It fails if any of them is missing.
        ButterKnife.bind(this);

        tvSetup.setVisibility(View.GONE);
        tvTitle.setText(R.string.health_dynamicHeartRate);

        loadData();
    }

    private void loadData() {

        // Runs synchronously inside onCreate, so the list is filled once and is not reloaded when
        // the screen resumes.
        records = DataManager.getInstance().getDynamicHeartRatesPage(limit, offset);

        adapter = new HeartRateAdapter(this,
                R.layout.item_heart_rate_health,
                records,
                false);

        heartRateList.setAdapter(adapter);

        initData();
    }

    private void initData() {
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
