/*
 * Shows a scrollable history chart of daily, weekly or monthly activity totals, chosen by the time
 * type passed to newInstance, with a date title and one headline value for the selected point. On
 * the first view creation, a worker thread builds a list of date ranges from the first stored
 * date, queries one summary per range, and posts the list to a main-looper handler. The handler
 * then fills the chart and shows the newest entry. Scrolling the chart reports a fractional
 * position through valueChangeListener, which maps it to an index into the shared records list to
 * refresh the title and value.
 */
package com.dorlebex.hitfitpro.main.history;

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
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device3.DeviceFeatures;
import com.dorlebex.hitfitpro.enums.RoundingMode2;
import com.dorlebex.hitfitpro.enums.TimePeriod;
import com.dorlebex.hitfitpro.main.history.daily.DailyRecord;
import com.dorlebex.hitfitpro.main.sportdatacenter.model.event.SportDataEvent;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.DensityUtil;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.util.UnitConverter;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DataFragment extends Fragment {

    @BindView(R.id.tv_date)
    NormalTextView tvDate;
    @BindView(R.id.tv_Msg)
    NormalTextView tvMsg;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.daily_line_view)
    DailyDataView dailyDataView;
    @BindView(R.id.tv_firstValue)
    NormalTextViewHal tvFirstValue;
    @BindView(R.id.tv_firstMsg)
    NormalTextView tvFirstMsg;
    @BindView(R.id.tv_firstUnit)
    NormalTextView tvFirstUnit;
    @BindView(R.id.rlay_first)
    RelativeLayout rlayFirst;

    /**
     * Filled by the worker thread in loadSportData, then read on the main thread by the handler
     * and the scroll listener, which index into it by chart position.
     */
    private List<DailyRecord> records = new ArrayList<>();
    private Unbinder unbinder;
    View rootView;
    int currentIndex = 0;
    List<String[]> dateRanges;
    /**
     * Index last shown by the scroll listener; it starts at -1 so the first settled position, even
     * 0, always triggers an update.
     */
    float lastValue = -1;
    private int timeType = 0;//0 day 1 week 2 month

    public static DataFragment newInstance(int timeType) {
        DataFragment dayFragment = new DataFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("SPORT_TIME_TYPE", timeType);
        dayFragment.setArguments(bundle);
        return dayFragment;
    }

    /**
     * Besides reading the time type, it saves it in preferences under the same key as the
     * argument, so other code can read the mode currently shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            timeType = arguments.getInt("SPORT_TIME_TYPE");
            PrefsHelper.putInt(getActivity(), "SPORT_TIME_TYPE", timeType);
        }
    }

    /**
     * The inflated view is cached in rootView. When the fragment's view is recreated, it is
     * detached from its old parent so it can be returned again, and the data load and chart setup
     * run only on the first creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_data, container, false);
            ButterKnife.bind(this, rootView);
            DateUtils.getTodayDateInt();
            // Software layer for the divider view, set before the chart is configured.
            viewLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            initData();
            dailyDataView.setDataType(timeType);
            // Spacing between chart points grows with the period: 35 dp for days, 55 for weeks and
            // 75 for months; any other type keeps the chart's default.
            switch (timeType) {
                case 0:
                    dailyDataView.setLineSpaceWidth(DensityUtil.dip2px(35, HitFitApplication.getInstance()));
                    break;
                case 1:
                    dailyDataView.setLineSpaceWidth(DensityUtil.dip2px(55, HitFitApplication.getInstance()));
                    break;
                case 2:
                    dailyDataView.setLineSpaceWidth(DensityUtil.dip2px(75, HitFitApplication.getInstance()));
                    break;
                default:
                    break;
            }
            dailyDataView.setOnValueChangeListener(valueChangeListener);
        }
        // Binding again on every call stores a fresh Unbinder, which onDestroyView needs; on first
        // creation this is the second bind of the same view.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Resets the headline to the no-data text in white; updateFirstValue calls it first so an
     * unknown data type leaves this placeholder.
     */
    private void showNoData() {
        tvFirstValue.setText(getString(R.string.commonUI_noData));
        tvFirstValue.setTextColor(getResources().getColor(R.color.mainWhite));
    }

    /**
     * Bound to the main looper so the list built on the worker thread is applied to views on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            records = (List<DailyRecord>) msg.obj;
            // Views are nulled by unbind in onDestroyView, so a result that arrives after the view
            // is gone is dropped here.
            if (dailyDataView != null) {
                // The last index, records.size() - 1, is passed so the chart opens at the newest
                // range; with an empty list this is -1 and no title or value is set.
                dailyDataView.setData(records, records.size() - 1, 0, records.size() - 1, 1);

                if (records.size() > 0) {
                    updateFirstValue(records.get(records.size() - 1));
                    String date = formatDateTitle(records.get(records.size() - 1).getDate());
                    if (tvDate != null) {
                        tvDate.setText(date);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the null checks in the handler and listener rely on this.
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered checks keep repeated onStart/onStop pairs from registering or
        // unregistering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(SportDataEvent event) {
        event.getData();
    }

    private void initData() {
        loadSportData();
    }

    /**
     * Expects "yyyy-MM-dd". Day mode gives "<month name>  <day>", with the day parsed as an int so
     * "05" becomes "5". Month mode gives "<month name>  <year>". Week mode shows the month and day
     * of weekBounds[0] first, then those of weekBounds[1]. Other types return an empty string.
     */
    private String formatDateTitle(String date) {
        String[] split = date.split("-");
        String day = String.valueOf(Integer.valueOf(split[2]));
        String year = split[0];
        String dayMonth = (day + "");
        int month = Integer.valueOf(split[1]);
        String monthName = DateUtils.getMonthFullNameOf(month);
        String result = "";
        String endDay = "", endMont = "", startDay = "", startMonth = "";
        if (timeType == 1) {//周
            List<String> weekDaysFormatted = DateUtils.getWeekDaysFormatted(date, "yyyy-MM-dd");
            String[] weekBounds = DateUtils.getWeekBounds(weekDaysFormatted);
            String start = weekBounds[1];
            String end = weekBounds[0];
            String[] startSplit = start.split("-");
            String[] endSplit = end.split("-");
            endDay = endDay + Integer.valueOf(startSplit[2]);
            endMont = DateUtils.getMonthFullNameOf(Integer.valueOf(startSplit[1]));
            startDay = startDay + Integer.valueOf(endSplit[2]);
            startMonth = DateUtils.getMonthFullNameOf(Integer.valueOf(endSplit[1]));
        }
        switch (timeType) {
            case 0:
                result = monthName + "  " + dayMonth;
                break;
            case 1:
                result = startMonth + " " + startDay + " - " + endMont + " " + endDay;
                break;
            case 2:
                result = monthName + "  " + year;
                break;
            default:
                break;
        }
        Log.d("fitdev0304", "day frag\t" + result);
        return result;
    }

    /**
     * 根据第一个日期获取往前推十周以及当前周的日期
     */
    public List<String[]> getWeekDates(String date) {
        List<String> list = new ArrayList<>();
        List<String[]> list2 = new ArrayList<>();
        if (date == null) {
            date = DateUtils.getTodayDate();
        }
        List<String> previousWeeks = DateUtils.getPreviousWeeks(date, 10, "yyyy-MM-dd");
        for (int i = 0; i < previousWeeks.size(); i++) {
            list2.add(DateUtils.getWeekBounds(DateUtils.getWeekDaysFormatted(previousWeeks.get(i), "yyyy-MM-dd")));
        }
        Collections.reverse(list2);
        Log.e("周数日期", list2 + "");
        List<String> weeks = DateUtils.listPeriods(date, DateUtils.getTodayDate(), "yyyy-MM-dd", TimePeriod.WEEK);
        Log.e("第一周到当前", weeks + "");
        for (int i = 0; i < weeks.size(); i++) {
            list2.add(DateUtils.getWeekBounds(DateUtils.getWeekDaysFormatted(weeks.get(i), "yyyy-MM-dd")));
        }
        Log.e("最终显示周日期", list2 + "");
        String[] stringses = list2.get(list2.size() - 1);
        String start = stringses[1];
        List<String> list2s = DateUtils.getWeekDaysFormatted(DateUtils.getTodayDate(), "yyyy-MM-dd");
        if (!start.equals(list2s.get(6))) {
            list2.remove(list2.size() - 1);
        }
        return list2;
    }

    /**
     * Runs once per view creation. Each range's summary is dated with the range's end, so the
     * chart title and formatDateTitle use the last day of a week or month. The same records list
     * is then sent to the handler.
     */
    private void loadSportData() {
        Log.d("fitdev123", "initData: ");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> list = DataManager.getInstance().getDailyDates();
                dateRanges = buildDateRanges(list);
                Log.d("fitdev_data", "run: " + dateRanges.size() + "  " + list.size());
                for (String str :
                        list) {
                    Log.d("fitdev_data", "run: " + str);
                }
                for (int i = 0; i < dateRanges.size(); i++) {
                    String startDate = dateRanges.get(i)[0];
                    String endDate = dateRanges.get(i)[1];
                    Log.d("DayFragment", "run: " + startDate + "  ---- " + endDate);
                    DailyRecord hourRecord = queryDailyRecord(startDate, endDate);
                    hourRecord.setDate(endDate);
                    records.add(hourRecord);
                }
                Message msg = Message.obtain();
                msg.obj = records;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private DailyRecord queryDailyRecord(String startDate, String endDate) {
        return DataManager.getInstance().getHistorySummary(startDate, endDate);
    }

    /**
     * The anchor is the first date DataManager returns, or today when it returns none. An
     * unrecognised time type yields an empty list, so the chart gets no entries.
     */
    private List<String[]> buildDateRanges(List<String> dates) {
        List<String[]> dateRanges = new ArrayList<>();

        String choiceSportTime;
        if (dates.size() == 0) {
            choiceSportTime = DateUtils.getTodayDate();
        } else {
            choiceSportTime = dates.get(0);
        }
        Log.d("fitdev_data", "choiceSportTime: " + choiceSportTime);
        switch (timeType) {
            case 0:
                dateRanges = getDayDates(choiceSportTime);
                break;
            case 1:
                dateRanges = getWeekDates(choiceSportTime);
                break;

            case 2:
                dateRanges = getMonthDates(choiceSportTime);
                break;
            default:
                break;
        }
        return dateRanges;
    }

    /**
     * Starts 10 days before beginDate and lists each day up to today; every entry uses the same
     * day as start and end, so each range covers one day.
     */
    public List<String[]> getDayDates(String beginDate) {
        List<String[]> dateDays = new ArrayList<>();
        String endDate = DateUtils.getTodayDate();
        String begin = DateUtils.getDateDaysBefore(beginDate, 10);
        Log.d("fitdev_data", "getDayNum: " + begin + "  " + endDate);
        List<String> dayNum = DateUtils.listPeriods(begin, endDate, "yyyy-MM-dd", TimePeriod.DAY);
        Log.d("fitdev_data", "getDayNum: size " + dayNum.size());
        for (int i = 0; i < dayNum.size(); i++) {
            String[] endDateArray = new String[]{dayNum.get(i), dayNum.get(i)};
            dateDays.add(endDateArray);
        }
        return dateDays;
    }

    /**
     * Today is appended to the listed months. The nested loop then removes the earlier entry
     * whenever a later one has the same year and month, so at most one date per month remains; a
     * single entry is never removed. The remaining months are reversed and placed before the 5
     * previous months, each date is turned into a month range, and the whole list is reversed
     * before return.
     */
    private List<String[]> getMonthDates(String date) {
        List<String[]> list = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        String choiceSportTime;
        if (FormatUtil.isBlank(date)) {
            choiceSportTime = DateUtils.getTodayDate();
        } else {
            choiceSportTime = date;
        }

        String toDay = DateUtils.getTodayDate();
        List<String> previousMonths = DateUtils.getPreviousMonths(choiceSportTime, 5, "yyyy-MM-dd");
        List<String> months = DateUtils.listPeriods(choiceSportTime, DateUtils.getTodayDate(), "yyyy-MM-dd", TimePeriod.MONTH);
        months.add(toDay);
        for (int i = 0; i < months.size(); i++) {
            for (int j = months.size() - 1; j > i; j--) {
                String m1 = months.get(i).split("-")[0] + months.get(i).split("-")[1];
                String m2 = months.get(j).split("-")[0] + months.get(j).split("-")[1];
                if (m1.equals(m2)) {
                    if (months.size() != 1) {
                        months.remove(i);
                    }
                }
            }
        }
        Collections.reverse(months);
        previousMonths.addAll(0, months);
        for (int i = 0; i < previousMonths.size(); i++) {
            list.add(DateUtils.getMonthRange(previousMonths.get(i)));
        }
        Collections.reverse(list);
        return list;
    }

    /**
     * Ignores -1 and rounds the position to the nearest index. It updates only when that index
     * differs from the last one shown and the position lies within 0.1 of it. For example, 3.95
     * rounds to 4 with a gap of 0.05 and updates, while 3.7 also rounds to 4 but has a gap of 0.3
     * and is skipped until the chart settles.
     */
    DailyDataView.OnValueChangeListener valueChangeListener = new DailyDataView.OnValueChangeListener() {
        @Override
        public void onValueChanged(float value) {
            Log.e("DayFragment", "onValueChange: " + value);
            if (value == -1) {
                return;
            }
            Log.e("前值为", value + "");
            currentIndex = Math.round(value);
            if (currentIndex != lastValue && !(Math.abs(value - currentIndex) > 0.1)) {
                lastValue = currentIndex;
                String oldDate = records.get(currentIndex).getDate();
                String date = formatDateTitle(oldDate);
                if (tvDate != null) {
                    tvDate.setText(date);
                }
                if (tvDate != null) {
                    tvDate.setText(date);
                }
                updateFirstValue(records.get(currentIndex));
            }
        }
    };

    /**
     * 根据所选数据类型更新第一个数据
     */
    private void updateFirstValue(DailyRecord dailyHourRecord) {
        showNoData();
        // The chosen metric comes from preferences, defaulting to 0 (steps); the values are 1
        // calories, 2 distance and 3 exercise time.
        int dataType = PrefsHelper.getInt(HitFitApplication.getInstance(), PrefKeys.choiceDataType, 0);
        switch (dataType) {
            case 0:
                tvFirstValue.setText(String.valueOf((int) dailyHourRecord.getStep()));
                tvFirstMsg.setText(getString(R.string.dailyHistory_cumulativeSteps) + " (" + getString(R.string.commonUnit_step) + ")");
                break;
            case 1:
                tvFirstValue.setText(String.valueOf((int) dailyHourRecord.getCal()));
                tvFirstMsg.setText(getString(R.string.dailyHistory_burnCalories) + " (" + getString(R.string.commonUnit_kcal) + ")");
                break;
            case 2:
                // A small 0.00001 is added before conversion, then the value is shown with 2
                // decimals. It is rounded down on devices in group B and up on all others.
                final float convertUnit = UnitConverter.convertUnit((float) (dailyHourRecord.getDistance() + 0.00001f), 6);

                if (DeviceFeatures.isTypeGroupB()) {
                    tvFirstValue.setText(String.valueOf(FormatUtil.formatWithRounding(2, convertUnit, RoundingMode2.ROUND_DOWN, PrefKeys.decimalFormat)));
                } else {
                    tvFirstValue.setText(String.valueOf(FormatUtil.formatWithRounding(2, convertUnit, RoundingMode2.ROUND_UP, PrefKeys.decimalFormat)));
                }
                tvFirstMsg.setText(getString(R.string.dailyHistory_cumulativeDistance) + " (" + UnitConverter.getDistanceUnitName() + ")");
                break;
            case 3:
                tvFirstValue.setText(String.valueOf((int) dailyHourRecord.getTime()));
                tvFirstMsg.setText(getString(R.string.dailyHistory_exerciseTime) + " (" + getString(R.string.commonUnit_min) + ")");
                break;
        }
    }
}
