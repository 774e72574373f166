/*
 * Shows the progress of each weekly goal against this week's sport records. Goals arrive as a
 * serialized list in the launching Intent. Records are loaded on a worker thread and handed back
 * to the main thread through a Handler. There they are sorted into one list per sport type, and
 * each goal's matching list is summed into a stats item for the RecyclerView adapter. The "delete
 * all" link asks for confirmation. It then resets goals in the database, posts a GoalUpdateEvent
 * and empties the in-memory lists the adapter shows.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.weeklygoal;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.CustomDialog;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.core.event.GoalUpdateEvent;
import com.dorlebex.hitfitpro.thread.CountingThreadFactory;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WeekGoalDetailAct extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.recycler_goalList)
    RecyclerView recyclerGoalList;

    /**
     * Ids of the loaded goals, in the same order as goals; the delete-all confirmation acts only
     * when this is non-empty.
     */
    List<Long> goalIds = new ArrayList<>();
    List<DaySportInfo> goals = new ArrayList<>();
    /**
     * One stats item per goal whose sport type matches a handled case; the adapter holds this same
     * list, so it is cleared in place rather than replaced.
     */
    List<SportGoalStats> goalItems = new ArrayList<>();

    /**
     * Per-sport buckets filled by classifyRecords; buildGoalItems sums the bucket matching each
     * goal's sport type.
     */
    List<SportRecord> walkRecords = new ArrayList<>();
    List<SportRecord> runRecords = new ArrayList<>();
    List<SportRecord> trailRunRecords = new ArrayList<>();
    List<SportRecord> runIndoorRecords = new ArrayList<>();
    List<SportRecord> hikeRecords = new ArrayList<>();
    List<SportRecord> bikeRecords = new ArrayList<>();

    private WeeklyGoalDetailAdapter adapter;
    private CustomDialog dialog;
    private String userId = DateUtils.getTodayDate();

    public RecyclerView getRecyclerViewGoalsDone() {
        return recyclerGoalList;
    }

    /**
     * Bound to the main looper so the record list loaded on the worker thread is processed where
     * views and the adapter may be touched; the adapter only exists once this message arrives.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The worker sends only what = 0, with the record list in obj; classifying must come
            // before building items, which reads the buckets.
            if (msg.what == 0) {
                //处理返回的运动记录
                List<SportRecord> records = toRecordList(msg.obj);
                classifyRecords(records);
                buildGoalItems();
                Display display = getWindow().getWindowManager().getDefaultDisplay();
                adapter = new WeeklyGoalDetailAdapter(WeekGoalDetailAct.this, goalItems, goals, display);
                recyclerGoalList.setAdapter(adapter);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_goal_detail);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * tv_title is bound to this handler too but falls to the default case and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_setup, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back returns to the WeekGoalFreeSetAct that opened this screen.
                finish();
                break;
            case R.id.tv_setup:
                showDeleteAllDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 加载 Intent 传来的目标信息
     */
    private void loadGoalsFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            goals = toGoalList(intent.getSerializableExtra(PrefKeys.weeklyGoalId));
        }
        if (goals.size() != 0) {
            for (int i = 0; i < goals.size(); i++) {
                goalIds.add(goals.get(i).getGoalId());
            }
        }
    }

    /**
     * Maps each goal's int sport type to SportType and pairs the goal with that sport's bucket;
     * goals of any other type get no item, so goalItems can be shorter than goals.
     */
    private void buildGoalItems() {
        if (goals.size() != 0) {
            for (int i = 0; i < goals.size(); i++) {
                SportType value = SportType.valueOf(goals.get(i).getSportType());
                switch (value) {
                    case WALK:
                        goalItems.add(buildGoalItem(goals.get(i), walkRecords));
                        break;
                    case RUN:
                        goalItems.add(buildGoalItem(goals.get(i), runRecords));
                        break;
                    case TRAILRUN:
                        goalItems.add(buildGoalItem(goals.get(i), trailRunRecords));
                        break;
                    case RUNINDOOR:
                        goalItems.add(buildGoalItem(goals.get(i), runIndoorRecords));
                        break;
                    case HIKE:
                        goalItems.add(buildGoalItem(goals.get(i), hikeRecords));
                        break;
                    case BIKE:
                        goalItems.add(buildGoalItem(goals.get(i), bikeRecords));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs after ButterKnife.bind, since the bound views are null before it; goals are read from
     * the Intent before the record load starts.
     */
    private void initViews() {
        tvTitle.setText(getString(R.string.weeklyGoalFreeAll_navigation));
        tvSetup.setText(getString(R.string.weeklyGoalFreeAll_deleteAll));
        //设置下划线
        tvSetup.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        tvSetup.getPaint().setAntiAlias(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerGoalList.setLayoutManager(linearLayoutManager);
        recyclerGoalList.setHasFixedSize(true);
        loadGoalsFromIntent();
        loadRecords();
    }

    /**
     * The dialog field is assigned by create() before either button can be clicked, so the
     * listeners can dismiss it.
     */
    private void showDeleteAllDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTheme(R.style.Dialog);
        builder.setWidthResource(R.dimen.common_dialog_width);
        builder.setHeightResource(R.dimen.common_dialog_height);

        builder.setContentView(R.layout.commondialog);
        builder.setText(R.id.tv_tipMessageMain,
                getString(R.string.weeklyGoalFreeAll_deleteAllGoal));
        builder.setOnClickListener(R.id.rlay_confirm, new View.OnClickListener() {
            public void onClick(View v) {
                if (goalIds.size() != 0) {
                    deleteAllGoalsFromDb();
                    // Posted after the database change so subscribers reading goals see the reset
                    // state.
                    EventBus.getDefault().post(new GoalUpdateEvent(true));
                    // Cleared in place because the adapter holds these same list objects;
                    // notifyDataSetChanged then redraws an empty list.
                    goalItems.clear();
                    goals.clear();
                    goalIds.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setOnClickListener(R.id.rlay_cancel, new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.show();
    }

    /**
     * 从数据库载入运动记录
     */
    private void loadRecords() {
        ThreadPoolExecutor executor =
                new ThreadPoolExecutor(5, 10, 60, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new CountingThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<SportRecord> records = DataManager.getInstance().getSportsOfWeek(6,
                        userId);
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = records;
                handler.sendMessage(msg);
            }
        });
        executor.shutdown();
    }

    /**
     * Appends without clearing, so the buckets hold what a single load returned; records of any
     * other sport type are dropped.
     */
    private void classifyRecords(List<SportRecord> records) {
        for (int i = 0; i < records.size(); i++) {
            int type = records.get(i).getSportType();
            SportType sportType = SportType.valueOf(type);
            switch (sportType) {
                case WALK:
                    walkRecords.add(records.get(i));
                    break;
                case RUN:
                    runRecords.add(records.get(i));
                    break;
                case BIKE:
                    bikeRecords.add(records.get(i));
                    break;
                case HIKE:
                    hikeRecords.add(records.get(i));
                    break;
                case RUNINDOOR:
                    runIndoorRecords.add(records.get(i));
                    break;
                case TRAILRUN:
                    trailRunRecords.add(records.get(i));
                    break;
            }
        }
    }

    /**
     * The generic cast is unchecked, so it fails only when obj is not a List, and element types
     * are not checked; on failure it prints the stack trace and returns null, and null input also
     * gives null.
     */
    private static List<DaySportInfo> toGoalList(Object obj) {
        List<DaySportInfo> array = null;
        try {
            array = (List<DaySportInfo>) obj;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return array;
    }

    private static List<SportRecord> toRecordList(Object obj) {
        List<SportRecord> array = null;
        try {
            array = (List<SportRecord>) obj;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Clears the stored goals first, then inserts a default goal.
     */
    private void deleteAllGoalsFromDb() {
        DataManager.getInstance().clearTodayGoals();
        DataManager.getInstance().insertDefaultGoal();
    }

    /**
     * Walk and hike goals sum steps and get unit id 3; the other types sum distance and get unit
     * 1. For example, walk records of 4000 and 6000 steps give progress 10000f and unit 3. An
     * empty bucket leaves progress, calories and time at zero.
     */
    private SportGoalStats buildGoalItem(DaySportInfo goal, List<SportRecord> sportRecords) {
        SportGoalStats goalstats = new SportGoalStats();
        int type = goal.getSportType();
        int step = 0;
        float looter = 0f;
        int caliore = 0;
        int unitID = 1;
        if (type == SportType.WALK.value() || type == SportType.HIKE.value()) {
            unitID = 3;
        }
        if (sportRecords.size() != 0) {
            int time = 0;
            for (int i = 0; i < sportRecords.size(); i++) {
                if (type == SportType.WALK.value() || type == SportType.HIKE.value()) {
                    step += sportRecords.get(i).getTotalSteps();
                } else {
                    // Compound assignment into the int step narrows the added value implicitly if
                    // getTotalDistance returns a wider type.
                    step += sportRecords.get(i).getTotalDistance();
                }
                looter += sportRecords.get(i).getTotalCalorie();
                // 一起计算时长；
                time = time + sportRecords.get(i).getSportTime();
            }
            // caliore carries the summed sport time, which goes to setSportTime; calories are
            // summed separately in looter.
            caliore = time;//获取计算后的时间；
        }
        goalstats.setGoalId(goal.getGoalId());
        goalstats.setCalorie(looter);
        goalstats.setProgress((float) step);
        goalstats.setUnitId(unitID);
        goalstats.setSportTime(caliore);
        goalstats.setGoalValue(goal.getValue());
        goalstats.setSportType(type);
        return goalstats;
    }
}
