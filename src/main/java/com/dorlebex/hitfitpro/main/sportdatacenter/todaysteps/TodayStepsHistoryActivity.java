/*
 * Shows daily step totals as a sideways list of bars, oldest first, with SIDE_ITEMS empty filler
 * bars padding each end. A snap helper settles a bar at the centre. Each time scrolling stops,
 * markCentre finds the child nearest the middle, highlights it, and shows its steps in the ring
 * and its date in the text. records holds fillers plus days, and dates holds days only, so record
 * index i matches dates[i - SIDE_ITEMS].
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Daily step history: one bar per stored day, oldest on the left, scrolled sideways. The bar at
 * the centre is marked and its steps fill the goal ring and the figures above. The list opens on
 * the latest day.
 */
public class TodayStepsHistoryActivity extends BaseActivity {
    /**
     * Bars either side of the centre one; as many fillers pad each end.
     */
    private static final int SIDE_ITEMS = 3;

    private RecyclerView recyclerView;
    private StepGoalRingView goalRing;
    private TextView tvSteps;
    private TextView tvDate;
    private LinearLayoutManager layoutManager;
    /**
     * Fillers first, then one record per sorted date, then fillers again.
     */
    private final List<StepRecord> records = new ArrayList<>();
    /**
     * Sorted stored dates, in the same order as the real records.
     */
    private final List<String> dates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_steps_history);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_step_history);
        goalRing = (StepGoalRingView) findViewById(R.id.step_goal_ring);
        tvSteps = (TextView) findViewById(R.id.tv_history_steps);
        tvDate = (TextView) findViewById(R.id.tv_history_date);
        tvTitle.setText(R.string.todaySteps_title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Records must be loaded before the adapter gets the list.
        loadRecords();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new StepHistoryAdapter(this, records));
        // Snapping brings the bar nearest the middle to the centre once a fling ends.
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Marking waits for the idle state, so it runs once per settle rather than on
                // every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    markCentre();
                }
            }
        });
        // Posted so that the list has been laid out and has a width before it scrolls.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The last day sits in the centre when the last bar shown is the end filler.
                layoutManager.scrollToPosition(records.size() - 1);
                // The second post waits for the layout after the scroll, so the child positions
                // markCentre measures are current.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        markCentre();
                    }
                });
            }
        });
        // Shows the last real day before any layout exists. With 5 days there are 11 records, and
        // index 7 is dates[4]. With no days, index 2 is a filler and shows no data.
        showDay(records.size() - SIDE_ITEMS - 1);
    }

    /**
     * Stored days in date order, padded with fillers on both ends.
     */
    private void loadRecords() {
        dates.clear();
        dates.addAll(DataManager.getInstance().getDailyDates());
        // "yyyy-MM-dd" strings sort as text in calendar order.
        Collections.sort(dates);
        for (int i = 0; i < SIDE_ITEMS; i++) {
            records.add(new StepRecord("", 0, true));
        }
        for (String date : dates) {
            DailyStepRecord record = DataManager.getInstance().getDailyStepsByDate(date);
            // A date with no stored record still gets a bar, with 0 steps.
            records.add(new StepRecord(dayLabel(date), record == null ? 0 : record.getTotalSteps(), false));
        }
        for (int i = 0; i < SIDE_ITEMS; i++) {
            records.add(new StepRecord("", 0, true));
        }
    }

    /**
     * "yyyy-MM-dd" as "M/d".
     */
    private String dayLabel(String date) {
        String[] parts = date.split("-");
        // Integer.valueOf drops leading zeros, so a month part of 03 becomes 3.
        return Integer.valueOf(parts[1]) + "/" + Integer.valueOf(parts[2]);
    }

    /**
     * Marks the bar nearest the centre of the list and shows its day.
     */
    private void markCentre() {
        // Child left and right edges are in the list's own coordinates, so they compare directly
        // with this half width.
        int centre = recyclerView.getWidth() / 2;
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - centre);
            // The strict less-than keeps the leftmost child when two are equally close.
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            // Every child must be a StepHistoryAdapter.ViewHolder, since the cast is not checked.
            StepHistoryItemView bar = ((StepHistoryAdapter.ViewHolder) recyclerView.getChildViewHolder(child)).stepView;
            if (bar != null) {
                // Exactly one visible bar, the nearest, is marked as the middle one; all others
                // are cleared.
                bar.setMiddle(child == nearest);
                bar.invalidate();
            }
        }
        if (nearest != null) {
            // A child with no adapter position gives -1, which showDay shows as no data.
            showDay(recyclerView.getChildAdapterPosition(nearest));
        }
    }

    private void showDay(int position) {
        // Out-of-range positions and fillers show no data and an empty ring.
        if (position < 0 || position >= records.size() || records.get(position).isFiller()) {
            goalRing.setSteps(0);
            tvSteps.setText(getString(R.string.commonUI_noData));
            tvDate.setText("");
        } else {
            StepRecord record = records.get(position);
            goalRing.setSteps(record.getSteps());
            tvSteps.setText(FormatUtil.formatThousands(record.getSteps()));
            // The record index minus the fillers gives the date's index.
            tvDate.setText(dates.get(position - SIDE_ITEMS));
        }
        // The ring is redrawn for both branches, including the empty state.
        goalRing.invalidate();
    }
}
