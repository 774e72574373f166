/*
 * Shows a summary screen of today's steps and 180-day totals for sport time, calories, active days
 * and consecutive active days. initData reads the five figures from DataManager on a new thread
 * and hands each to messageHandler as a message whose what field is 1 to 5. The handler runs on
 * the main looper and formats each number into its text view. onCreate binds views, adds the
 * per-sport fragment, starts the first load and wires pull-to-refresh to repeat it. Clicks on the
 * bound views go through onViewClicked, which opens the step and timeline screens.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.widget.header.LoadingHeader;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.BoolWrapper;
import com.dorlebex.hitfitpro.model.DailyStepRecord;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportType;
import com.dorlebex.hitfitpro.main.sportdatacenter.data.model.SportTypeChangeEvent;
import com.dorlebex.hitfitpro.main.sportdatacenter.sporttimeline.ui.SportTimeLineAllActivity;
import com.dorlebex.hitfitpro.main.sportdatacenter.sporttypedetail.SportTypeDetailFragment;
import com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps.TodayStepsActivity;
import com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps.TodayStepsHistoryActivity;
import com.dorlebex.igetfit.R;
import com.liaoinstan.springview.widget.SpringView;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class DataCenterActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.rlay_sportState)
    RelativeLayout rlaySportState;
    @BindView(R.id.rlay_sportTypeDetail)
    RelativeLayout rlaySportTypeDetail;
    @BindView(R.id.rlay_weeklyGoals)
    RelativeLayout rlayWeeklyGoals;
    @BindView(R.id.rlay_today_steps)
    RelativeLayout rlayTodaySteps;
    @BindView(R.id.tv_todayStepValue)
    NormalTextView todayStep;
    @BindView(R.id.tv_daily_time_value)
    NormalTextView totalTimeValue;
    @BindView(R.id.tv_totalCal)
    NormalTextView totalCalValue;
    @BindView(R.id.accumulative_value)
    NormalTextView accumulativeValue;
    @BindView(R.id.continutity_value)
    NormalTextView continutityValue;
    @BindView(R.id.llay_cumulative)
    LinearLayout llayCumulative;
    @BindView(R.id.springview_loading)
    SpringView springviewLoading;

    /**
     * Each call starts a fresh thread, so a refresh while an earlier load is running sends two
     * sets of messages; whichever message for a flag arrives last is what the screen shows.
     */
    public void initData(){
        //启用子线程请求数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                //1 获取当日步数
                Calendar calendar = Calendar.getInstance();

                // Builds the date key as year-month-day with two-digit month and day;
                // Calendar.MONTH counts from 0, hence the + 1, so the third month becomes "03".
                String day = calendar.get(Calendar.YEAR) + "-"
                        + formatTwoDigits((calendar.get(Calendar.MONTH) + 1))
                        + "-"
                        + formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));

                DailyStepRecord tempRecord = DataManager.getInstance().getDailyStepsByDate(day);
                // A missing record for the day shows as 0 rather than failing.
                postMessageValue(1, tempRecord == null ? 0 : tempRecord.getTotalSteps());

                //2 从数据库中获取 近180天 运动的总时长
                int totalTime = DataManager.getInstance().getSportTimeSince(180);
                // Divided by 60 with integer division before display, so 150 becomes 2.
                postMessageValue(2, totalTime / 60);

                //3 从数据库中获取 近180天 总消耗卡路里
                int totalCal = DataManager.getInstance().getTotalCalorieSince(180);
                postMessageValue(3, totalCal);

                //4 从数据库中获取 近180天 运动  累计天数
                int activeDays = DataManager.getInstance().getActiveDaysSince(180);
                postMessageValue(4, activeDays);

                //5 从数据库中获取 近180天 连续运动  累计 天数
                int continuity = DataManager.getInstance().getConsecutiveActiveDays(180);
                postMessageValue(5, continuity);
            }
        }).start();
    }

    //从子线程将消息放入主线程handler中
    private void postMessageValue(int flag, Object object) {
        // The value is boxed into message.obj and handleMessage casts it back to Integer, so every
        // posted value must be an int.
        Message message = new Message();
        message.what = flag;
        message.obj = object;
        messageHandler.sendMessage(message);
    }

    /**
     * Bound to the main looper so setText runs on the UI thread even though the messages come from
     * the worker thread; flags without a case are ignored.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    todayStep.setText(FormatUtil.formatThousands((Integer) msg.obj));
                    break;
                case 2:
                    totalTimeValue.setText(FormatUtil.formatThousands((Integer) msg.obj));
                    break;
                case 3:
                    totalCalValue.setText(FormatUtil.formatThousands((Integer) msg.obj));
                    break;
                case 4:

                    accumulativeValue.setText(FormatUtil.formatThousands((Integer) msg.obj));
                    break;
                case 5:
                    continutityValue.setText(FormatUtil.formatThousands((Integer) msg.obj));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_center);
        // Must come after setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.dataCenter_navigation);
        tvSetup.setVisibility(View.INVISIBLE);
        // The per-sport cards are SportTypeDetailFragment's, shown in the sport type panel.
        if (savedInstanceState == null) {
            // The fragment is added only on a fresh start; after recreation the fragment manager
            // restores it, and adding again would stack a second copy.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rlay_sportTypeDetail, new SportTypeDetailFragment()).commit();
        }
        initData();

        // Pull-to-refresh reloads all five figures and ends the spinner after a fixed 2000 ms,
        // whether or not the loading thread has finished.
        springviewLoading.setHeader(new LoadingHeader(this));
        springviewLoading.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initData();
                //延迟2秒结束刷新
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        springviewLoading.onFinishFreshAndLoad();
                    }
                }, 2000);
            }

            @Override
            public void onLoadmore() {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen posts BoolWrapper(true) on the default EventBus for any
        // subscriber.
        EventBus.getDefault().post(new BoolWrapper(true));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.rlay_sportState, R.id.rlay_today_steps, R.id.llay_cumulative, R.id.rlay_sportTypeDetail, R.id.rlay_weeklyGoals, R.id.btn_detail, R.id.iv_today_step_set_goal})
    public void onViewClicked(View view) {
        // Only four of the eight ids in the annotation have a case; clicks on the sport state,
        // cumulative, sport type and weekly goal panels change nothing here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_today_step_set_goal:
                startActivity(new Intent(this, TodayStepsActivity.class));
                break;
            case R.id.rlay_today_steps:
                startActivity(new Intent(this, TodayStepsHistoryActivity.class));
                break;
            case R.id.btn_detail:
                Intent intent = new Intent(this, SportTimeLineAllActivity.class);
                // SportTimeLineAllActivity opens on its day tab (flag 0). Sport type 6 is both
                // posted on the default EventBus and stored under choiceSportType.
                intent.putExtra(PrefKeys.sportTimeLineTotalFlag, 0);
                startActivity(intent);
                EventBus.getDefault().post(new SportTypeChangeEvent(SportType.valueOf(6)));
                PrefsHelper.putInt(this, PrefKeys.choiceSportType, 6);
                break;
        }
    }

    /**
     * Pads values 0 to 9 with a leading zero, so 7 gives "07" and 12 gives "12".
     */
    private String formatTwoDigits(int value) {
        if (value <= 9) {
            return "0" + value;
        } else {
            return value + "";
        }
    }
}
