/*
 * Shows sport summaries on a horizontally scrolled chart, with one entry per day, week or month
 * depending on the SPORT_TIME_TYPE argument (0, 1 or 2), and four value slots below it.
 * onCreateView calls refreshView, which relabels the slots and starts a background thread in
 * loadSportData. That thread turns the first active date into date ranges, queries DataManager for
 * each range, builds one DaySportData per range and posts the list to uiHandler. On the main
 * thread the handler feeds the chart, positions it on the last entry and fills the slots; after
 * that, chart scrolling (valueListener) and slot clicks (onClick) change what is shown. The sport
 * type is re-read from the choiceSportType preference at each of these steps, and a
 * SportTypeChangeEvent received over EventBus between onStart and onStop repeats the relabel and
 * reload.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.sporttimeline.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.goalssleeppicker.ScaleSpec;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.common.widget.sporttimelineview.SportDayDataView;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.DaySportData;
import com.dorlebex.hitfitpro.main.sportdatacenter.model.event.SportDataEvent;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportSummaryType;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportTypeChangeEvent;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.enums.TimePeriod;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each instance serves one period granularity fixed at creation; newInstance passes it in through
 * the arguments Bundle, and onCreate reads it back from there.
 */
public class DayFragment extends Fragment implements View.OnClickListener {
    /**
     * Message codes for uiHandler; only MSG_TYPE_SPORT_DATA carries data and changes the view, the
     * other three codes are only logged.
     */
    private static final int MSG_TYPE_SPORT_TIME = 0;
    private static final int MSG_TYPE_SPORT_DATA = 1;
    private static final int MSG_TYPE_DAY_CHANGE = 2;
    private static final int MSG_DAY_CHANGE = 3;

    /**
     * Set by the ButterKnife.bind at the end of each onCreateView and released in onDestroyView,
     * which clears the bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_date)
    NormalTextView tvDate;
    @BindView(R.id.tv_firstValue)
    NormalTextViewHal tvFirstValue;
    @BindView(R.id.tv_secondValue)
    NormalTextViewHal tvSecondValue;
    @BindView(R.id.tv_thirdValue)
    NormalTextViewHal tvThirdValue;
    @BindView(R.id.tv_forthValue)
    NormalTextViewHal tvForthValue;
    @BindView(R.id.tv_firstMsg)
    NormalTextView tvFirstMsg;
    @BindView(R.id.tv_secondMsg)
    NormalTextView tvSecondMsg;
    @BindView(R.id.tv_thirdMsg)
    NormalTextView tvThirdMsg;
    @BindView(R.id.tv_forthMsg)
    NormalTextView tvForthMsg;
    @BindView(R.id.tv_firstUnit)
    NormalTextView tvFirstUnit;
    @BindView(R.id.tv_secondUnit)
    NormalTextView tvSecondUnit;
    @BindView(R.id.tv_thirdUnit)
    NormalTextView tvThirdUnit;
    @BindView(R.id.tv_forthUnit)
    NormalTextView tvForthUnit;
    @BindView(R.id.view_lineSecond)
    View viewLineSecond;
    @BindView(R.id.view_lineFirst)
    View viewLineFirst;
    @BindView(R.id.tv_Msg)
    NormalTextView tvMsg;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.sport_day_line)
    SportDayDataView sportDayLine;
    @BindView(R.id.rlay_first)
    RelativeLayout rlayFirst;
    @BindView(R.id.rlay_second)
    RelativeLayout rlaySecond;
    @BindView(R.id.rlay_third)
    RelativeLayout rlayThird;
    @BindView(R.id.rlay_forth)
    RelativeLayout rlayForth;
    /**
     * Kept across view recreation: onCreateView inflates and configures it only the first time,
     * and on later calls just detaches it from its old parent and returns it.
     */
    View rootView;
    private List<DaySportData> dayData = new ArrayList<>();
    private List<DaySportData> sportDataList = new ArrayList<>();
    private List<String> dateList = new ArrayList<>();// 有运动运动记录的日期
    private List<HashMap<String, String>> dayMapList = new ArrayList<>(); // 每个日期区间对应的统计数据MAP
    List<String[]> dateRanges = new ArrayList<>(); // 按天、周或月划分的起止日期
    /**
     * Re-read from preferences on each click. onClick uses it as the row of paramNameIds.
     */
    private int sportTypeIndex = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.choiceSportType, 6);
    /**
     * Which of the four slots (0 to 3) was last clicked; it is the column looked up in
     * paramNameIds and the value passed to the chart's setSportShowParamType.
     */
    private int paramIndex = 0;
    //点击后显示的标题，按运动类型和参数位置取值
    int[][] paramNameIds = {
            {R.string.sportDetail_accumulatedSteps, R.string.sportDetail_walkingDistance, R.string.sportDetail_accumulatedTime, R.string.sportDetail_consumptionOfHeat},
            {R.string.sportDetail_runningDistance, R.string.sportDetail_accumulatedTime, R.string.sportDetail_exerciseFrequency, R.string.sportDetail_consumptionOfHeat},
            {R.string.sportDetail_bikingDistance, R.string.sportDetail_accumulatedTime, R.string.sportDetail_exerciseFrequency, R.string.sportDetail_consumptionOfHeat},
            {R.string.sportDetail_hikeAltitude, R.string.sportDetail_accumulatedTime, R.string.sportDetail_exerciseFrequency, R.string.sportDetail_consumptionOfHeat},
            {R.string.sportDetail_runningDistance, R.string.sportDetail_accumulatedTime, R.string.sportDetail_exerciseFrequency, R.string.sportDetail_consumptionOfHeat},
            {R.string.sportDetail_runningDistance, R.string.sportDetail_accumulatedTime, R.string.sportDetail_exerciseFrequency, R.string.sportDetail_consumptionOfHeat},
            {R.string.sportDetail_accumulatedTime, R.string.sportDetail_accumulatedDay, R.string.sportDetail_exerciseFrequency, R.string.sportDetail_consumptionOfHeat},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {R.string.sportDetail_accumulatedTime, 0, R.string.sportDetail_exerciseFrequency, R.string.sportDetail_consumptionOfHeat}
    };
    /**
     * Chart position rounded to the nearest entry index; kept as a field so it survives between
     * scroll callbacks.
     */
    int selectedIndex = 0;
    /**
     * Starts at -1, so the first settled position always differs from it; compared with the int
     * selectedIndex to skip repeated updates for the same entry.
     */
    float lastSelectedIndex = -1;//滑动时，记录上一次选择的天
    /**
     * 0 day, 1 week, 2 month, as the switches in onCreateView, formatDate and getDateRanges read
     * it; set from the arguments in onCreate, and 0 when no arguments were given.
     */
    private int sportTimeType = 0;
    /**
     * Twelve statistics queried for each date range by collectDayMap; buildDayData parses eight of
     * them back by the same "TODAY" key, so removing one it parses leaves a null that parseInt or
     * parseFloat rejects.
     */
    private List<SportSummaryType> summaryTypes = Arrays.asList(SportSummaryType.TOTAL_STEPS, SportSummaryType.TOTAL_DISTANCE, SportSummaryType.TOTAL_CALORIE, SportSummaryType.TOTAL_ALTITUDE, SportSummaryType.AVG_PACE, SportSummaryType.COUNT_SPORT, SportSummaryType.TOTAL_SPORT_TIME, SportSummaryType.MAX_DISTANCE, SportSummaryType.MAX_ALTITUDE, SportSummaryType.MAX_STEPS, SportSummaryType.MAX_SPORT_TIME, SportSummaryType.ACTIVE_DAY);
    /**
     * Bound to the main looper, so loadSportData's worker thread can hand over its result while
     * all view updates happen on the UI thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The sport type is read from preferences again here rather than carried in the
            // message, so the values shown follow the current selection.
            int sportTypeIndex = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.choiceSportType, 6);
            SportType sportType = SportType.valueOf(sportTypeIndex);
            switch (msg.what) {
                case MSG_DAY_CHANGE:
                    Log.d("dorlebex0304", "MSG_DAY_CHANGE");
                    break;
                case MSG_TYPE_SPORT_DATA:
                    Log.d("dorlebex0304", "MSG_TYPE_SPORT_DATA");
                    // Replaces the list the scroll listener indexes; from here on, chart index i
                    // and sportDataList.get(i) describe the same range.
                    sportDataList = (List<DaySportData>) msg.obj;
                    Log.d("dorlebex0304", "list\t" + (sportDataList == null) + "\t" + sportDataList.size());
                    // sportDayLine is null once onDestroyView has unbound the views, which can
                    // happen while the worker thread is still running.
                    if (sportDayLine != null) {
                        // The chart gets the whole list and is given the last index twice; with 11
                        // ranges that index is 10.
                        sportDayLine.setData(sportDataList, sportDataList.size() - 1, 0f, sportDataList.size() - 1, 1f);
                        // Attached again on every load; valueListener indexes sportDataList, which
                        // now holds the data the chart was just given.
                        sportDayLine.setOnValueChangeListener(valueListener);
                        if (sportDataList.size() > 0) {
                            showDayValues(sportType, sportDataList.get(sportDataList.size() - 1));
                        }
                    }
                    // The date label uses the last entry's date, which buildDayData took from the
                    // end of that range, formatted for the current sportTimeType.
                    String dateTime1 = formatDate(sportDataList.get(sportDataList.size() - 1).getDate());
                    if (tvDate != null) tvDate.setText(dateTime1);
                    break;
                case MSG_TYPE_SPORT_TIME:
                    Log.d("dorlebex0304", "MSG_TYPE_SPORT_TIME");
                    break;
                case MSG_TYPE_DAY_CHANGE:
                    Log.d("dorlebex0304", "MSG_TYPE_DAY_CHANGE");
                    break;
            }
        }
    };
    /**
     * Called as the chart scrolls, with a fractional entry position; a value of -1 is ignored.
     */
    SportDayDataView.ValueChangeListener valueListener = new SportDayDataView.ValueChangeListener() {
        @Override
        public void onValueChange(float value) {
            Log.e("DayFragment", "onValueChange: " + value);
            if (value == -1) return;

            int sportTypeIndex1 = PrefsHelper.getInt(getActivity(), PrefKeys.choiceSportType, 6);
            Log.e("前值为", value + "");
            // Example: 3.05 rounds to 3 and lies within 0.1, so entry 3 is shown if it was not
            // already; 3.4 and 3.6 lie more than 0.1 from 3 and 4 and change nothing, so the
            // labels update only when the chart rests near an entry.
            selectedIndex = Math.round(value);
            if (selectedIndex != lastSelectedIndex && !(Math.abs(value - selectedIndex) > 0.1)) {
                lastSelectedIndex = selectedIndex;
                // The date is the end date buildDayData stored for that range, so week and month
                // labels are built from the range end.
                String date = sportDataList.get(selectedIndex).getDate();
                String dateTime = formatDate(date);
                if (tvDate != null) tvDate.setText(dateTime);
                if (tvDate != null) tvDate.setText(dateTime);
                showDayValues(SportType.valueOf(sportTypeIndex1), sportDataList.get(selectedIndex));
            }
        }
    };

    public DayFragment() {
        Arrays.asList(SportSummaryType.TOTAL_STEPS, SportSummaryType.TOTAL_DISTANCE, SportSummaryType.TOTAL_ALTITUDE, SportSummaryType.TOTAL_SPORT_TIME);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Each branch stores the slot index, tells the chart which parameter to plot and sets the
        // title from paramNameIds[sportTypeIndex][slot]. A sport type whose row has no entry for
        // the slot, or an id getString cannot find, ends in the catch below, which only logs.
        try {
            sportTypeIndex = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.choiceSportType, 6);
            switch (v.getId()) {
                case R.id.rlay_first:
                    Log.d("dorlebex0304", "first STEPS");
                    paramIndex = 0;
                    sportDayLine.setSportShowParamType(paramIndex);
                    int tvMsgId = paramNameIds[sportTypeIndex][paramIndex];
                    tvMsg.setText(getResources().getString(tvMsgId));
                    break;
                case R.id.rlay_second:
                    Log.d("dorlebex0304", "second DISTANCE");
                    paramIndex = 1;
                    sportDayLine.setSportShowParamType(paramIndex);
                    int tvMsgId2 = paramNameIds[sportTypeIndex][paramIndex];
                    tvMsg.setText(getResources().getString(tvMsgId2));
                    break;
                case R.id.rlay_third:
                    Log.d("dorlebex0304", "third TIME");
                    paramIndex = 2;
                    sportDayLine.setSportShowParamType(paramIndex);
                    int tvMsgId3 = paramNameIds[sportTypeIndex][paramIndex];
                    tvMsg.setText(getResources().getString(tvMsgId3));
                    break;
                case R.id.rlay_forth:
                    Log.d("dorlebex0304", "forth CALORIE");
                    paramIndex = 3;
                    sportDayLine.setSportShowParamType(paramIndex);
                    int tvMsgId4 = paramNameIds[sportTypeIndex][paramIndex];
                    tvMsg.setText(getResources().getString(tvMsgId4));
                    break;

            }
        } catch (Exception e) {
            // Logs every frame of the current thread's stack and then the exception text; nothing
            // is rethrown, so the click is simply dropped.
            for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
                Log.d("dorlebex0425", "类名：" + stackTraceElement.getClassName() + "  ,  java文件名：" + stackTraceElement.getFileName() + ",  当前方法名字：" + stackTraceElement.getMethodName() + " , 当前代码是第几行：" + stackTraceElement.getLineNumber() + ", ");
            }
            Log.d("dorlebex0425", "dayfragment onclick exception\t" + e.toString());
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SPORT_TIME_TYPE is the key newInstance writes; without arguments the field keeps its
        // initial 0, which is day mode.
        Bundle arguments = getArguments();
        if (arguments != null) {
            sportTimeType = arguments.getInt("SPORT_TIME_TYPE");
            // Also stored in preferences under the same key, so each instance created with
            // arguments overwrites that preference value.
            PrefsHelper.putInt(getActivity(), "SPORT_TIME_TYPE", sportTimeType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On a repeat call the cached view is still attached to the previous container; removing
        // it first lets the new container add it without the error Android raises for a view that
        // already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the framework adds the returned view to the container
            // itself.
            rootView = inflater.inflate(R.layout.fragment_day, container, false);
            ButterKnife.bind(this, rootView);
            // All four slots share onClick, which tells them apart by view id.
            rlayFirst.setOnClickListener(this);
            rlaySecond.setOnClickListener(this);
            rlayThird.setOnClickListener(this);
            rlayForth.setOnClickListener(this);
            DateUtils.getTodayDateInt();
            viewLine.setLayerType(1, null);
            // Starts the first load; it writes to the bound views, so it has to run after
            // ButterKnife.bind.
            refreshView();
            createSampleData();
            int sportTypeIndex = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.choiceSportType, 6);
            // The chart gets the granularity and the sport type index; the spacing set below grows
            // from 35 to 55 to 75 dp for day, week and month, converted to pixels for this device,
            // and any other type keeps the chart's own spacing.
            sportDayLine.setSportTimeType(sportTimeType);
            sportDayLine.setSportType(sportTypeIndex);
            switch (sportTimeType) {
                case 0://day
                    sportDayLine.setLineSpaceWidth(DensityUtil.dip2px(35, HitFitApplication.getInstance()));
                    break;
                case 1://week
                    sportDayLine.setLineSpaceWidth(DensityUtil.dip2px(55, HitFitApplication.getInstance()));
                    break;
                case 2://month
                    sportDayLine.setLineSpaceWidth(DensityUtil.dip2px(75, HitFitApplication.getInstance()));
                    break;
            }
        }

        // Binds again on every call, also for a reused rootView, because onDestroyView's unbind
        // cleared the view fields; the Unbinder returned here is the one released next time.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Sets slot titles and units for the sport type. The second slot is shown first; SWIM then
     * hides it and keeps the titles and units already set. Types without a case change nothing else.
     */
    private void updateSummaryLabels(SportType sportType) {
        rlaySecond.setVisibility(View.VISIBLE);
        viewLineFirst.setVisibility(View.VISIBLE);
        // No case sets the fourth slot's unit or title, so those keep whatever the layout gives
        // them.
        switch (sportType) {
            case WALK:
                tvFirstUnit.setText(R.string.commonUnit_stepBracket);
                tvSecondUnit.setText("(" + UnitConverter.getDistanceUnitName() + ")");
                tvThirdUnit.setText(R.string.commonUnit_minBracket);

                tvFirstMsg.setText(getResources().getString(R.string.sportDetail_accumulatedSteps));
                tvSecondMsg.setText(getResources().getString(R.string.sportDetail_walkingDistance));
                tvThirdMsg.setText(getResources().getString(R.string.sportDetail_accumulatedTime));

                tvMsg.setText(getResources().getString(R.string.sportDetail_accumulatedSteps));
                break;
            // Run, bike, indoor run and trail run share one unit and title pattern; only bike uses
            // its own distance title.
            case RUN:
                tvFirstUnit.setText("(" + UnitConverter.getDistanceUnitName() + ")");
                tvSecondUnit.setText(R.string.commonUnit_minBracket);
                tvThirdUnit.setText(R.string.commonUnit_timeBracket);
                tvFirstMsg.setText(getResources().getString(R.string.sportDetail_runningDistance));
                tvSecondMsg.setText(getResources().getString(R.string.sportDetail_accumulatedTime));
                tvThirdMsg.setText(getResources().getString(R.string.sportDetail_exerciseFrequency));

                tvMsg.setText(getResources().getString(R.string.sportDetail_runningDistance));
                break;
            case BIKE:
                tvFirstUnit.setText("(" + UnitConverter.getDistanceUnitName() + ")");
                tvSecondUnit.setText(R.string.commonUnit_minBracket);
                tvThirdUnit.setText(R.string.commonUnit_timeBracket);
                tvFirstMsg.setText(getResources().getString(R.string.sportDetail_bikingDistance));
                tvSecondMsg.setText(getResources().getString(R.string.sportDetail_accumulatedTime));
                tvThirdMsg.setText(getResources().getString(R.string.sportDetail_exerciseFrequency));

                tvMsg.setText(getResources().getString(R.string.sportDetail_bikingDistance));
                break;
            case HIKE:
                // Hike shows altitude in metres in the first slot where the other outdoor types
                // show distance; buildDayData puts altitudeTotal first for this type to match.
                tvFirstUnit.setText(R.string.commonUnit_mBracket);
                tvSecondUnit.setText(R.string.commonUnit_minBracket);
                tvThirdUnit.setText(R.string.commonUnit_timeBracket);

                tvSecondMsg.setText(getResources().getString(R.string.sportDetail_accumulatedTime));
                tvThirdMsg.setText(getResources().getString(R.string.sportDetail_exerciseFrequency));
                tvFirstMsg.setText(getResources().getString(R.string.gpsReport_upCaseAltitude));

                tvMsg.setText(getResources().getString(R.string.gpsReport_upCaseAltitude));
                break;
            case RUNINDOOR:
                tvFirstUnit.setText("(" + UnitConverter.getDistanceUnitName() + ")");
                tvSecondUnit.setText(R.string.commonUnit_minBracket);
                tvThirdUnit.setText(R.string.commonUnit_timeBracket);
                tvFirstMsg.setText(getResources().getString(R.string.sportDetail_runningDistance));
                tvSecondMsg.setText(getResources().getString(R.string.sportDetail_accumulatedTime));
                tvThirdMsg.setText(getResources().getString(R.string.sportDetail_exerciseFrequency));

                tvMsg.setText(getResources().getString(R.string.sportDetail_runningDistance));
                break;
            case TRAILRUN:
                tvFirstUnit.setText("(" + UnitConverter.getDistanceUnitName() + ")");
                tvSecondUnit.setText(R.string.commonUnit_minBracket);
                tvThirdUnit.setText(R.string.commonUnit_timeBracket);

                tvFirstMsg.setText(getResources().getString(R.string.sportDetail_runningDistance));
                tvSecondMsg.setText(getResources().getString(R.string.sportDetail_accumulatedTime));
                tvThirdMsg.setText(getResources().getString(R.string.sportDetail_exerciseFrequency));

                tvMsg.setText(getResources().getString(R.string.sportDetail_runningDistance));
                break;
            case SWIM:
                rlaySecond.setVisibility(View.GONE);
                viewLineFirst.setVisibility(View.GONE);
                tvMsg.setText(getResources().getString(R.string.sportDetail_accumulatedTime));
                break;
            case ALL:
                tvFirstUnit.setText(R.string.commonUnit_minBracket);
                tvSecondUnit.setText(R.string.commonUnit_dayBracket);
                tvThirdUnit.setText(R.string.commonUnit_timeBracket);
                // In day mode the second slot (accumulated days) is hidden; in week and month it
                // is shown, and buildDayData fills it with the ACTIVE_DAY count for this type.
                if (sportTimeType == 0) {
                    rlaySecond.setVisibility(View.GONE);
                    viewLineFirst.setVisibility(View.GONE);
                } else {
                    rlaySecond.setVisibility(View.VISIBLE);
                    viewLineFirst.setVisibility(View.VISIBLE);
                }
                tvFirstMsg.setText(getResources().getString(R.string.sportDetail_accumulatedTime));
                tvSecondMsg.setText(getResources().getString(R.string.sportDetail_accumulatedDay));
                tvThirdMsg.setText(getResources().getString(R.string.sportDetail_exerciseFrequency));

                tvMsg.setText(getResources().getString(R.string.sportDetail_accumulatedTime));
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must pair with the bind in onCreateView; afterwards the bound fields are null, which is
        // why the handler and the scroll listener check them before use.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SportDataEvent event) {
        // Each SportDataEvent carries its own handling; this only runs it on the main thread while
        // the fragment is registered.
        event.handle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ScaleSpec form) {
    }


    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because EventBus throws when the same subscriber registers twice;
        // events reach this fragment only between onStart and onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Returns one pair per day that DateUtils.listPeriods lists with DAY steps, from ten days
     * before date up to today; both elements of a pair hold the same day, so collectDayMap queries
     * a single day per entry.
     */
    public List<String[]> getDayDates(String date) {
        List<String[]> dayDates = new ArrayList<>();
        String today = DateUtils.getTodayDate();
        List<String> dateListBetween = DateUtils.listPeriods(DateUtils.getDateDaysBefore(date, 10), today, "yyyy-MM-dd", TimePeriod.DAY);
        for (int i = 0; i < dateListBetween.size(); i++) {
            dayDates.add(new String[]{dateListBetween.get(i), dateListBetween.get(i)});
        }
        return dayDates;
    }

    /**
     * Builds week bounds for the ten weeks DateUtils lists before date, reverses them, then
     * appends the bounds of each week listed from date up to today; a null date falls back to
     * today.
     */
    public List<String[]> getWeekDates(String date) {
        List<List<String>> previousWeeks = new ArrayList<>();
        List<String[]> weekDaysAndDates = new ArrayList<>();

        if (date == null) {
            date = DateUtils.getTodayDate();
        }
        List<String> previousWeeks1 = DateUtils.getPreviousWeeks(date, 10, "yyyy-MM-dd");
        for (int i = 0; i < previousWeeks1.size(); i++) {
            List<String> weekDaysFormatted = DateUtils.getWeekDaysFormatted(previousWeeks1.get(i), "yyyy-MM-dd");
            weekDaysAndDates.add(DateUtils.getWeekBounds(weekDaysFormatted));
        }
        Collections.reverse(weekDaysAndDates);
        Log.e("周数日期", weekDaysAndDates + "");

        List<String> dateListBetween = DateUtils.listPeriods(date, DateUtils.getTodayDate(), "yyyy-MM-dd", TimePeriod.WEEK);
        Log.e("第一周到当前", dateListBetween + "");
        for (int i = 0; i < dateListBetween.size(); i++) {
            List<String> weekDaysFormatted = DateUtils.getWeekDaysFormatted(dateListBetween.get(i), "yyyy-MM-dd");
            weekDaysAndDates.add(DateUtils.getWeekBounds(weekDaysFormatted));
        }
        Log.e("最终显示周日期", weekDaysAndDates + "");
        // Drops the last pair when its element 1 differs from index 6 of the week list for today,
        // i.e. when the list does not end on that bound of the current week; get(size - 1) needs
        // at least one pair here.
        if (!weekDaysAndDates.get(weekDaysAndDates.size() - 1)[1].equals(DateUtils.getWeekDaysFormatted(DateUtils.getTodayDate(), "yyyy-MM-dd").get(6))) {
            weekDaysAndDates.remove(weekDaysAndDates.size() - 1);
        }
        return weekDaysAndDates;
    }

    /**
     * Collects dates for five months before date and one date per month from date up to today,
     * with today appended; it keeps one date per year-month, turns each date into a month range
     * and reverses the result. Blank input falls back to today.
     */
    private List<String[]> getMonthDates(String date) {
        List<String[]> monthRanges = new ArrayList<>();
        List<String> previousMonths;
        if (FormatUtil.isBlank(date)) {
            date = DateUtils.getTodayDate();
        }
        String today = DateUtils.getTodayDate();
        previousMonths = DateUtils.getPreviousMonths(date, 5, "yyyy-MM-dd");
        List<String> dateListBetween = DateUtils.listPeriods(date, DateUtils.getTodayDate(), "yyyy-MM-dd", TimePeriod.MONTH);

        dateListBetween.add(today);
        // 去掉同一年月的重复日期
        for (int i = 0; i < dateListBetween.size(); i++) {
            for (int j = dateListBetween.size() - 1; j > i; j--) {
                // The key is the first two dash-separated parts joined, so two "yyyy-MM-dd" dates
                // in the same month give equal keys.
                String a1 = dateListBetween.get(i).split("-")[0] + dateListBetween.get(i).split("-")[1];
                String a2 = dateListBetween.get(j).split("-")[0] + dateListBetween.get(j).split("-")[1];
                if (a1.equals(a2)) {
                    if (dateListBetween.size() != 1) {
                        // The entry at the earlier index i is the one removed, and the size check
                        // keeps at least one entry in the list.
                        dateListBetween.remove(i);
                    }
                }
            }
        }
        Collections.reverse(dateListBetween);
        // The listed months go to the front of previousMonths, ahead of the five earlier ones,
        // before each date becomes a range and the ranges are reversed.
        previousMonths.addAll(0, dateListBetween);
        for (int i = 0; i < previousMonths.size(); i++) {
            monthRanges.add(DateUtils.getMonthRange(previousMonths.get(i)));

        }
        Collections.reverse(monthRanges);
        return monthRanges;
    }

    /**
     * Called from onCreateView; the labels are set first, so the titles are already in place when
     * the asynchronous load posts its values.
     */
    private void refreshView() {
        int sportTypeIndex = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.choiceSportType, 6);
        SportType sportType = SportType.valueOf(sportTypeIndex);
        updateSummaryLabels(sportType);
        loadSportData(sportType);
    }

    /**
     * Does all database work off the main thread and hands results back only through sendMessage;
     * when no ranges yield data nothing is posted, and the chart keeps its previous entries.
     */
    private void loadSportData(SportType sportType) {
        Log.d("dorlebex123", "initData: ");

        new Thread((Runnable) () -> {
            // Fresh lists, so a reload after a type change does not keep the old type's ranges.
            List<HashMap<String, String>> dayMapList = new ArrayList<>();
            List<DaySportData> dayData = new ArrayList<>();
            // Active dates come from the type passed in, while the statistics below use the type
            // read from preferences; the two match when the caller's type came from that
            // preference, as in refreshView.
            List<String> dateList = DataManager.getInstance().getActiveDatesBySportType(sportType);
            int sportTypeIndex1 = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.choiceSportType, 6);
            SportType sportType1 = SportType.valueOf(sportTypeIndex1);
            // The first active date decides where the ranges start; getDateRanges starts at today
            // when there is none.
            List<String[]> dateRanges = getDateRanges(dateList);
            for (int i = 0; i < dateRanges.size(); i++) {
                String startDate = dateRanges.get(i)[0];
                String endDate = dateRanges.get(i)[1];
                HashMap<String, String> map = collectDayMap(sportType1, startDate, endDate);
                dayMapList.add(map);
            }
            if (dayMapList.size() == dateRanges.size()) {
                for (int i = 0; i < dayMapList.size(); i++) {
                    HashMap<String, String> dayMap = dayMapList.get(i);
                    // Element 1 of each range, its end, becomes the entry's date, which formatDate
                    // and the scroll listener later read.
                    DaySportData daySportData = buildDayData(dateRanges.get(i)[1], dayMap, sportType1);
                    dayData.add(daySportData);
                }
            }
            if (dayData.size() != 0)
                sendMessage(MSG_TYPE_SPORT_DATA, dayData);

        }).start();
    }

    /**
     * Runs one DataManager query per entry of summaryTypes for the range and keys each result as
     * "TODAY" plus the summary type, the same concatenation buildDayData reads; every result is
     * cast to String, so querySportStat has to return text.
     */
    private HashMap<String, String> collectDayMap(SportType sportType, String startDate, String endDate) {
        HashMap<String, String> map = new HashMap<>();
        for (SportSummaryType summaryType : summaryTypes) {
            Object todayValue = DataManager.getInstance().querySportStat(summaryType, sportType, startDate, endDate);
            map.put("TODAY" + summaryType, (String) todayValue);
        }
        return map;
    }

    /**
     * 显示数字
     */
    private void showDayValues(SportType sportType, DaySportData data) {
        // Starts from the no-data text in all four slots, so any slot a case does not write, and
        // every slot for a type without a case, shows that text.
        showNoData();
        tvSecondValue.setVisibility(View.VISIBLE);
        double firstValue = data.getFirstValue();
        double secondValue = data.getSecondValue();
        int thirdValue = data.getThirdValue();
        int forthValue = data.getForthValue();
        switch (sportType) {
            case WALK:
                tvFirstValue.setText(FormatUtil.formatDecimal(firstValue)); //步数
                // Walk shows steps first and distance second, the reverse of the other distance
                // types; the distance arrives already divided by 1000 in buildDayData and is
                // passed through UnitConverter before formatting.
                tvSecondValue.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit((float) secondValue, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat)); //距离
                tvThirdValue.setText(FormatUtil.formatThousands(thirdValue));//时间
                tvForthValue.setText(forthValue + "");//热量
                break;
            case RUN:
                tvFirstValue.setText(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit((float) firstValue, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat));
                tvSecondValue.setText(String.valueOf(FormatUtil.formatDecimal(secondValue))); //时间
                tvThirdValue.setText(FormatUtil.formatThousands(thirdValue));//次数
                tvForthValue.setText(forthValue + "");//热量
                break;
            case BIKE:
                tvFirstValue.setText(String.valueOf(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit((float) firstValue, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat)));
                tvSecondValue.setText(String.valueOf(FormatUtil.formatDecimal(secondValue))); //时间
                tvThirdValue.setText(FormatUtil.formatThousands(thirdValue));//次数
                tvForthValue.setText(forthValue + "");//热量
                break;
            case HIKE:
                tvFirstValue.setText(FormatUtil.formatDecimal(firstValue));
                tvSecondValue.setText(FormatUtil.formatDecimal(secondValue)); //时间
                tvThirdValue.setText(FormatUtil.formatThousands(thirdValue));//次数
                tvForthValue.setText(forthValue + "");//热量
                break;
            case RUNINDOOR:
                tvFirstValue.setText(String.valueOf(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit((float) firstValue, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat)));
                tvSecondValue.setText(String.valueOf(FormatUtil.formatDecimal(secondValue))); //时间
                tvThirdValue.setText(FormatUtil.formatThousands(thirdValue));//次数
                tvForthValue.setText(forthValue + "");//热量
                break;
            case TRAILRUN:
                tvFirstValue.setText(String.valueOf(FormatUtil.formatWithRounding(2, UnitConverter.convertUnit((float) firstValue, 6), RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat)));
                tvSecondValue.setText(String.valueOf(FormatUtil.formatDecimal(secondValue))); //时间
                tvThirdValue.setText(FormatUtil.formatThousands(thirdValue));//次数
                tvForthValue.setText(forthValue + "");//热量
                break;
            case SWIM:
                tvFirstValue.setText(FormatUtil.formatDecimal(firstValue)); //累计时间
                // Hidden here; shown again at the start of this method for other types.
                tvSecondValue.setVisibility(View.GONE);
                tvThirdValue.setText(String.valueOf(thirdValue));//次数
                tvForthValue.setText(forthValue + "");//热量
                break;
            case ALL:
                // The second value is the active-day count stored as a double; only its text
                // before the dot is shown, e.g. 12.0 gives "12".
                String total = String.valueOf(secondValue);
                String dotOffset = total.substring(0, total.indexOf("."));
                tvFirstValue.setText(FormatUtil.formatDecimal(firstValue)); //累计时间
                tvSecondValue.setText(dotOffset); //天
                tvThirdValue.setText(String.valueOf(thirdValue));//次数
                tvForthValue.setText(forthValue + "");//热量
                break;
            default:
                break;
        }
    }

    /*
       先显示无数据的占位文字
     */
    private void showNoData() {
        // Also resets the first value's color to mainWhite; the colors of the other slots are not
        // touched here.
        tvFirstValue.setText(this.getString(R.string.commonUI_noData));
        tvFirstValue.setTextColor(getResources().getColor(R.color.mainWhite));
        tvSecondValue.setText(this.getString(R.string.commonUI_noData));
        tvThirdValue.setText(this.getString(R.string.commonUI_noData));
        tvForthValue.setText(this.getString(R.string.commonUI_noData));
    }


    /**
     * Builds five fixed entries with 30 for every value, the first with a different date from the
     * other four; nothing is read from the database.
     */
    private List<DaySportData> createSampleData() {
        List<DaySportData> dataList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // 创建 DaySportData 对象并添加数据
            DaySportData data = new DaySportData(
                    "2019-02-20", // 日期
                    30.0,
                    30.0,
                    30,
                    30
            );
            if (i == 0) {
                // 第一个数据
                data = new DaySportData(
                        "2019-01-03", // 日期
                        30.0,
                        30.0,
                        30,
                        30
                );
            }
            // 将数据添加到列表中
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Expects "yyyy-MM-dd" text; Integer.valueOf drops leading zeros, so a day part "07" shows as
     * 7. Day mode gives the month name, two spaces and the day; month mode gives the month name,
     * two spaces and the year; any other sportTimeType than 0, 1 or 2 returns an empty string.
     */
    private String formatDate(String date) {
        String[] dataList = date.split("-");
        String year = dataList[0];
        int monthInt = Integer.valueOf(dataList[1]);
        int dayInt = Integer.valueOf(dataList[2]);
        String monthFullName = DateUtils.getMonthFullNameOf(monthInt);
        String day = String.valueOf(dayInt);
        String dateTime = day + "";
        String weekDayBracket = monthFullName;
        String dateTime1 = "", endDay = "", startDay = "", endMonthFullName = "", startMonthFullName = "";
        if (sportTimeType == 1/*week*/) {
            // For week mode the bounds of the week containing date are used: the label's first
            // half comes from element 0 of the bounds and its second half from element 1.
            String[] weeBracket = DateUtils.getWeekBounds(DateUtils.getWeekDaysFormatted(date, "yyyy-MM-dd"));
            String startDateString = weeBracket[1];
            String endDateString = weeBracket[0];
            String[] startDataList = startDateString.split("-");
            String[] endDataList = endDateString.split("-");
            endDay = String.valueOf(Integer.valueOf(startDataList[2]));
            int endMonthInt = Integer.valueOf(startDataList[1]);
            endMonthFullName = DateUtils.getMonthFullNameOf(endMonthInt);
            startDay = String.valueOf(Integer.valueOf(endDataList[2]));
            int startMonthInt = Integer.valueOf(endDataList[1]);
            startMonthFullName = DateUtils.getMonthFullNameOf(startMonthInt);
        }
        switch (sportTimeType) {
            case 0://day
                dateTime1 = weekDayBracket + "  " + dateTime;
                break;
            case 1://week
                dateTime1 = startMonthFullName + " " + startDay + " - " + endMonthFullName + " " + endDay;
                break;
            case 2://month
                dateTime1 = weekDayBracket + "  " + year;
                break;
        }
        Log.d("dorlebex0304", "day frag\t" + dateTime1);
        return dateTime1;
    }

    /**
     * The type goes into the arguments Bundle, which Android keeps when it recreates the fragment,
     * and onCreate reads it back from there.
     */
    public static DayFragment newInstance(int sportTimeType) {
        DayFragment fragment = new DayFragment();
        Bundle args = new Bundle();
        args.putInt("SPORT_TIME_TYPE", sportTimeType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty list starts the ranges at today; a sportTimeType other than 0, 1 or 2 yields an
     * empty list, so loadSportData posts nothing.
     */
    private List<String[]> getDateRanges(List<String> dateList) { //从第一个有运动的日期起，按时间类型得到各个日期区间
        List<String[]> dateRanges = new ArrayList<>();
        String startDate;
        if (dateList.size() == 0) {
            startDate = DateUtils.getTodayDate();
        } else
            startDate = dateList.get(0); //获取第一个有运动的日期
        switch (sportTimeType) {
            case 0:// 天
                dateRanges = getDayDates(startDate);
                break;
            case 1:// 周
                dateRanges = getWeekDates(startDate);
                break;
            case 2:// 月
                dateRanges = getMonthDates(startDate);
                break;
        }

        return dateRanges;
    }

    /**
     * Delivers obj to uiHandler on the main thread; for MSG_TYPE_SPORT_DATA it has to be a
     * List<DaySportData>, because the handler casts it to that.
     */
    private void sendMessage(int type, Object obj) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;
        uiHandler.sendMessage(msg);
    }

    /**
     * Parses the strings collectDayMap stored and packs four of them into a DaySportData in the
     * order showDayValues displays them for this type; types without a case return null.
     */
    private DaySportData buildDayData(String date, HashMap<String, String> dayMap, SportType sportType) {
        int stepsTotal = Integer.parseInt(dayMap.get("TODAY" + SportSummaryType.TOTAL_STEPS));
        // Integer division by 60, e.g. "3725" becomes 62 and the remainder is dropped; the stored
        // total has to be integer text for parseInt.
        int sportTimeTotalMin = Integer.parseInt(dayMap.get("TODAY" + SportSummaryType.TOTAL_SPORT_TIME)) / 60;
        // Divided by 1000, e.g. "5230" becomes 5.23.
        float distanceMilesTotal = Float.parseFloat(dayMap.get("TODAY" + SportSummaryType.TOTAL_DISTANCE)) / 1000;
        float calorieTotal = Float.parseFloat(dayMap.get("TODAY" + SportSummaryType.TOTAL_CALORIE));
        Float.parseFloat(dayMap.get("TODAY" + SportSummaryType.AVG_PACE));
        float altitudeTotal = Float.parseFloat(dayMap.get("TODAY" + SportSummaryType.TOTAL_ALTITUDE));
        int sportCountTotal = Integer.parseInt(dayMap.get("TODAY" + SportSummaryType.COUNT_SPORT));
        int sportActiveDayCount = Integer.parseInt(dayMap.get("TODAY" + SportSummaryType.ACTIVE_DAY));

        // The calorie float's text goes through FormatUtil.extractIntegerPart and loses its commas
        // before Integer.valueOf, so that result has to parse as an int.
        int calorieTotalInt = Integer.valueOf((FormatUtil.extractIntegerPart("" + calorieTotal).replace(",", "")));
        DaySportData data = null;
        switch (sportType) {
            case WALK:
                data = new DaySportData(date, stepsTotal, distanceMilesTotal, sportTimeTotalMin, calorieTotalInt);
                break;
            case RUN:
                data = new DaySportData(date, distanceMilesTotal, sportTimeTotalMin, sportCountTotal, calorieTotalInt);
                break;
            case BIKE:
                data = new DaySportData(date, distanceMilesTotal, sportTimeTotalMin, sportCountTotal, calorieTotalInt);
                break;
            case HIKE:
                data = new DaySportData(date, altitudeTotal, sportTimeTotalMin, sportCountTotal, calorieTotalInt);
                break;
            case RUNINDOOR:
                data = new DaySportData(date, distanceMilesTotal, sportTimeTotalMin, sportCountTotal, calorieTotalInt);
                break;
            case TRAILRUN:
                data = new DaySportData(date, distanceMilesTotal, sportTimeTotalMin, sportCountTotal, calorieTotalInt);
                break;
            case SWIM:
                // Swim has no second value; 0 fills that position, and showDayValues hides the
                // slot for this type.
                data = new DaySportData(date, sportTimeTotalMin, 0, sportCountTotal, calorieTotalInt);
                break;
            case ALL:
                // ALL stores the active-day count as the second value, which showDayValues prints
                // without its decimal part.
                data = new DaySportData(date, sportTimeTotalMin, sportActiveDayCount, sportCountTotal, calorieTotalInt);
                break;
            default:
                break;
        }
        return data;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SportTypeChangeEvent event) {
        SportType sportType = event.getSportType();
        updateSummaryLabels(sportType);
        loadSportData(sportType);

    }


}
