/*
 * Shows a sports dashboard: fixed panels for walking, running, biking and indoor running, plus a
 * list of extra sport types read from preferences, each showing its latest record. onCreateView
 * binds the views and sets the distance unit labels. Each onStart registers with EventBus,
 * rebuilds the list from preferences and starts a background thread that fetches the last record
 * of each type. That thread hands the records to messageHandler on the main looper, which fills
 * the fixed panels or attaches records to list items and refreshes the adapter. Taps on panels or
 * list rows go through openSportTimeline, which opens the timeline screen and announces the chosen
 * type.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.sporttypedetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.device2.BoolWrapper;
import com.dorlebex.hitfitpro.model.SportRecord;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportTypeChangeEvent;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportTypeItem;
import com.dorlebex.hitfitpro.main.sportdatacenter.sporttimeline.ui.SportTimeLineAllActivity;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own list click listener, so rows of moreSportList reach the same timeline opener
 * through onItemClick as the fixed panels do.
 */
public class SportTypeDetailFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.btn_detail)
    NormalButton btnDetail;
    @BindView(R.id.tv_daily_time_value)
    NormalTextView tvDailyTimeValue;
    @BindView(R.id.tv_totalCal)
    NormalTextView tvTotalCal;
    @BindView(R.id.accumulative_value)
    NormalTextView accumulativeValue;
    @BindView(R.id.continutity_value)
    NormalTextView continutityValue;
    @BindView(R.id.llay_cumulative)
    LinearLayout llayCumulative;
    @BindView(R.id.ll_walking_a)
    NormalTextView llWalkingA;
    @BindView(R.id.walk_distance_unit)
    NormalTextView walkDistanceUnit;
    @BindView(R.id.ll_walking_b)
    NormalTextView llWalkingB;
    @BindView(R.id.ll_walking)
    LinearLayout llWalking;
    @BindView(R.id.ly_walking)
    LinearLayout lyWalking;
    @BindView(R.id.ll_run_indoor_a)
    NormalTextView llRunIndoorA;
    @BindView(R.id.ll_run_indoor_b)
    NormalTextView llRunIndoorB;
    @BindView(R.id.ll_run_indoor)
    LinearLayout llRunIndoor;
    @BindView(R.id.ll_running_a)
    NormalTextView llRunningA;
    @BindView(R.id.ll_running_b)
    NormalTextView llRunningB;
    @BindView(R.id.ll_running)
    LinearLayout llRunning;
    @BindView(R.id.ll_biking_a)
    NormalTextView llBikingA;
    @BindView(R.id.ll_biking_b)
    NormalTextView llBikingB;
    @BindView(R.id.ll_biking)
    LinearLayout llBiking;
    @BindView(R.id.ly_runnIndoor)
    LinearLayout lyRunnIndoor;
    @BindView(R.id.tv_todayStepValue)
    NormalTextView tvTodayStepValue;
    @BindView(R.id.iv_today_step_set_goal)
    ImageView ivTodayStepSetGoal;
    @BindView(R.id.rlay_add_sport)
    RelativeLayout rlayAddSport;
    @BindView(R.id.more_sport_list)
    ListView moreSportList;
    @BindView(R.id.ly_running)
    LinearLayout lyRunning;
    @BindView(R.id.trail_distance_unit)
    NormalTextView trailDistanceUnit;
    @BindView(R.id.running_distance_unit)
    NormalTextView runningDistanceUnit;

    @BindView(R.id.run_indoor_distance_unit)
    NormalTextView runIndoorDistanceUnit;

    private String logTag = "SportTypeFrag";
    /**
     * Time of the last accepted tap in milliseconds; it starts at zero, so the first tap passes
     * the 600 ms check.
     */
    long lastClickTime;
    /**
     * Parallel to sportTypes: index i of both lists describes the same type, and both onItemClick
     * and the handler rely on that order.
     */
    List<SportTypeItem> sportTypeItems = new ArrayList<>();
    List<Integer> sportTypes = new ArrayList<Integer>();
    /**
     * Replaced on every loadSportTypes call, so the handler refreshes whichever adapter the latest
     * onStart installed.
     */
    DataCenterSportTypeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before updateDistanceUnits, because that method writes to the
        // @BindView fields, which stay null until ButterKnife.bind fills them.
        View view = inflater.inflate(R.layout.fragment_sport_type_detail, container, false);
        ButterKnife.bind(this, view);
        updateDistanceUnits();
        return view;
    }


    /**
     * Rebuilds both lists from the stored type list on each call, clearing them first so that
     * repeated onStart calls don't append duplicates; every item starts with no record until the
     * handler fills it.
     */
    private void loadSportTypes() {
        sportTypes.clear();
        sportTypeItems.clear();
        // The stored value is cast unchecked; a missing entry gives null and leaves both lists
        // empty.
        List<Integer> tmpTypes = (List<Integer>) PrefsHelper.getObject(getActivity(), "DATA_CENTER_SPORT_TYPE_LIST");
        if (tmpTypes != null) {
            sportTypes.addAll(tmpTypes);
        }

        for (Integer type : sportTypes) {
            SportTypeItem sportTypeItem = new SportTypeItem();
            sportTypeItem.setSportType(type);
            sportTypeItem.setSportRecord(null);
            sportTypeItems.add(sportTypeItem);
        }
        adapter = new DataCenterSportTypeAdapter(sportTypes, sportTypeItems, getActivity());
        moreSportList.setAdapter(adapter);
        moreSportList.setOnItemClickListener(this);

        // The ListView height is fixed to fit every row, so all items show at full size. Example:
        // 3 types, a 60px row dimension and a gap converting to 20px give 3 × 80 + 1 = 241px; with
        // no types the height is 1px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreSportList.getLayoutParams();
        // each item is the row height plus a 10dp gap
        int listItemHeight = (int) ((float) sportTypes.size() * (getResources().getDimension(R.dimen.center_data_sport_type_height) + DensityUtil.dip2px(10, getActivity()))) + 1;
        params.height = listItemHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        moreSportList.setLayoutParams(params);
    }

    /**
     * Writes the same unit name to all four distance labels; it is called only from onCreateView,
     * so a unit change shows only when the view is recreated.
     */
    private void updateDistanceUnits() {
        trailDistanceUnit.setText(UnitConverter.getDistanceUnitName());
        runningDistanceUnit.setText(UnitConverter.getDistanceUnitName());
        runIndoorDistanceUnit.setText(UnitConverter.getDistanceUnitName());
        walkDistanceUnit.setText(UnitConverter.getDistanceUnitName());
    }


    @Override
    public void onDestroyView() {
        // Unregisters here rather than in onStop, so the fragment stays subscribed while stopped,
        // and onStart must check before registering again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes sportTypes directly, matching the order the adapter was built from.
        int sportType = sportTypes.get(position);
        openSportTimeline(sportType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration survives stop/start cycles, so this check prevents a second registration on
        // restart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The lists must be rebuilt before the fetch starts, because the handler writes records
        // into sportTypeItems and refreshes the adapter that loadSportTypes has just replaced.
        loadSportTypes();
        loadLatestSports();
    }


    @OnClick({R.id.ly_walking, R.id.ly_biking, R.id.ly_running, R.id.ly_runnIndoor, R.id
            .rlay_add_sport})
    public void onViewClicked(View view) {
        // Each fixed panel maps to a hard-coded type code passed to openSportTimeline; the add row
        // opens AddSportTypeActivity instead.
        switch (view.getId()) {
            case R.id.rlay_add_sport:
                Intent addSportTypeIntent = new Intent(getActivity(), AddSportTypeActivity.class);
                startActivity(addSportTypeIntent);
                break;
            case R.id.ly_walking:
                openSportTimeline(0);
                break;
            case R.id.ly_biking:
                openSportTimeline(2);
                break;
            case R.id.ly_running:
                openSportTimeline(1);
                break;
            case R.id.ly_runnIndoor:
                openSportTimeline(4);
                break;
            default:
                openSportTimeline(6);
                break;
        }
    }


    //获取每种运动的最后一次运动 record
    private void loadLatestSports() {
        // The database query runs on a plain background thread, and its results reach the views
        // only through messageHandler, because Android views may be touched only on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SportRecord> allLatestSports = DataManager.getInstance().getLastSportOfEachType();
                Log.d(logTag, "INITdATA\t" + (allLatestSports == null) + "\t" + (allLatestSports == null ? 0 : allLatestSports.size()));

                // A null result sends nothing, so the panels keep their previous text.
                if (allLatestSports != null) {
                    Message msg = new Message();
                    // The handler never checks what, so it treats any message it receives as this
                    // record list.
                    msg.what = 1;
                    msg.obj = allLatestSports;
                    messageHandler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread calls
     * sendMessage.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            List<SportRecord> allLatestSports = (List<SportRecord>) msg.obj;
            Log.d(logTag, "handle\t" + (allLatestSports == null));
            if (allLatestSports != null) {

                Log.d(logTag, "handle\t" + (allLatestSports == null) + "\t" + allLatestSports.size());
                for (SportRecord sportRecord : allLatestSports) {
                    Log.d(logTag, "all latest sport : ");

                    Log.d(logTag, "all latest sport : " + sportRecord.toString());

                    // Records of the four fixed kinds fill their panel; every other type goes to
                    // the default branch, which updates the list.
                    SportType sportType = SportType.valueOf(sportRecord.getSportType());

                    switch (sportType) {
                        case WALK:
                            // Distance is the total distance divided by 1000 as a float, passed
                            // through UnitConverter.convertUnit and formatted to two digits
                            // rounded down; a total of 2345 becomes 2.345 before conversion.
                            // Duration is the sport time divided by 60, then turned into text.
                            distanceText = (TextView) llWalking.findViewById(R.id.ll_walking_a);
                            durationText = (TextView) llWalking.findViewById(R.id.ll_walking_b);
                            distanceText.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(sportRecord.getTotalDistance() / 1000f, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
                            durationText.setText(sportRecord.getSportTime() / 60+"");
                            break;
                        case RUN:
                            distanceText = (TextView) llRunning.findViewById(R.id.ll_running_a);
                            durationText = (TextView) llRunning.findViewById(R.id.ll_running_b);
                            distanceText.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(sportRecord.getTotalDistance() / 1000f, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
                            durationText.setText(sportRecord.getSportTime() / 60+"");
                            break;
                        case BIKE:
                            distanceText = (TextView) llBiking.findViewById(R.id.ll_biking_a);
                            durationText = (TextView) llBiking.findViewById(R.id.ll_biking_b);

                            distanceText.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(sportRecord.getTotalDistance() / 1000f, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
                            durationText.setText(sportRecord.getSportTime() / 60+"");
                            break;
                        case RUNINDOOR:
                            distanceText = (TextView) llRunIndoor.findViewById(R.id.ll_run_indoor_a);
                            durationText = (TextView) llRunIndoor.findViewById(R.id.ll_run_indoor_b);
                            distanceText.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit(sportRecord.getTotalDistance() / 1000f, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
                            durationText.setText(sportRecord.getSportTime() / 60+"");
                            break;
                        default:
                            // Finds the first list item of the same type and attaches the record;
                            // removing and re-adding at index i keeps the item's position. Types
                            // missing from the stored list are skipped, but the adapter is still
                            // refreshed for every record that reaches this branch.
                            for (int i = 0; i < sportTypeItems.size(); i++) {
                                SportTypeItem sportTypeItem = sportTypeItems.get(i);
                                if (sportTypeItem.getSportType() == sportRecord.getSportType()) {
                                    sportTypeItem.setSportRecord(sportRecord);
                                    sportTypeItems.remove(i);
                                    sportTypeItems.add(i, sportTypeItem);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
        }
    };
    /**
     * Scratch fields shared by the handler's switch branches; each branch reassigns them before
     * use, so they hold only the last panel written.
     */
    TextView distanceText;
    TextView durationText;

    /**
     * Opens the timeline screen, posts a SportTypeChangeEvent for the chosen type and stores the
     * type under PrefKeys.choiceSportType, so event subscribers and later preference readers see
     * the same choice.
     */
    private void openSportTimeline(int sportType) {
        long now = System.currentTimeMillis();
        // ignore repeated taps within 600 ms
        if (Math.abs(now - lastClickTime) > 600) {
            Intent intent = new Intent(getActivity(), SportTimeLineAllActivity.class);
            startActivity(intent);
            SportTypeChangeEvent event = new SportTypeChangeEvent(SportType.valueOf(sportType));
            EventBus.getDefault().post(event);
            PrefsHelper.putInt(getActivity(), PrefKeys.choiceSportType, sportType);
            // The stamp is taken after the work is done. Example: a tap accepted and stamped at
            // 10,000 ms means a tap at 10,400 is ignored and one at 10,700 opens again.
            lastClickTime = System.currentTimeMillis();
        }
    }


    /**
     * Receives BoolWrapper events on the main thread and ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(BoolWrapper boolWrapper) {
    }

}
