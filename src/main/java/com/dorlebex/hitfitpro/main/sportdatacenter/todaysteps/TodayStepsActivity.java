/*
 * Shows the today-steps screen: a row of seven weekday buttons with today's highlighted, the week
 * chart, and links to the goal and history screens. onCreate binds the views, highlights today's
 * button, arranges for the buttons to be squared after layout, and then starts loadTodaySteps.
 * That method reads the daily step goal on a worker thread and passes it to uiHandler on the main
 * thread. The handler gives it to the chart as the threshold between reached and missed colours.
 */
package com.dorlebex.hitfitpro.main.sportdatacenter.todaysteps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.igetfit.R;

import java.util.Calendar;

public class TodayStepsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup)
    TextView tvSetup;
    @BindView(R.id.tv_setup_today_steps)
    TextView tvSetupTodaySteps;
    @BindView(R.id.llay_weekly_record)
    LinearLayout llayWeeklyRecord;
    @BindView(R.id.ly_datePicker)
    LinearLayout lyDatePicker;
    @BindView(R.id.btn_sun)
    Button btnSun;
    @BindView(R.id.btn_mon)
    Button btnMon;
    @BindView(R.id.btn_tue)
    Button btnTue;
    @BindView(R.id.btn_wed)
    Button btnWed;
    @BindView(R.id.btn_thu)
    Button btnThu;
    @BindView(R.id.btn_fri)
    Button btnFri;
    @BindView(R.id.btn_sat)
    Button btnSat;
    @BindView(R.id.stepView)
    StepsThisWeekView stepView;

    /**
     * The buttons are indexed 0 for Sunday through 6 for Saturday, matching DAY_OF_WEEK minus 1,
     * so todayOfWeek indexes this array directly.
     */
    Button[] weekButtons;

    ViewTreeObserver viewTreeObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_steps);
        // bind must run after setContentView because it looks the views up in the content layout.
        // Every bound field is null before this call.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.todaySteps_title);
        // INVISIBLE, unlike GONE, keeps the view's layout space.
        tvSetup.setVisibility(View.INVISIBLE);

        weekButtons = new Button[7];
        //sun~sat
        weekButtons[0] = btnSun;
        weekButtons[1] = btnMon;
        weekButtons[2] = btnTue;
        weekButtons[3] = btnWed;
        weekButtons[4] = btnThu;
        weekButtons[5] = btnFri;
        weekButtons[6] = btnSat;

        //sun~sat:1~7  所以减一
        int todayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        Log.d("dorlebex0917", "day of week is " + todayOfWeek);

        // On a Wednesday, for example, todayOfWeek is 3, so btnWed is highlighted.
        Button currentButton = weekButtons[todayOfWeek];
        currentButton.setBackground(getDrawable(R.drawable.shape_circyle_white_fill));
        currentButton.setTextColor(getResources().getColor(R.color.cardBg));

        viewTreeObserver = lyDatePicker.getViewTreeObserver();
        // Button widths are only known after layout. Every button's height is then set to the
        // Sunday button's width so the buttons come out square. The listener removes itself on the
        // first pass, since setting the heights lays the tree out again.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lyDatePicker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.d("dorlebex1008", "onGlobalLayout");
                for (Button button : weekButtons) {
                    int wid = button.getWidth();
                    int hei = button.getHeight();
                    Log.d("dorlebex1008", "before\t" + button.getText() +
                            "\twid\t" + wid + "\thei\t" + hei);
                }
                int width = btnSun.getWidth();
                for (Button button : weekButtons) {
                    button.setHeight(width);
                }

                for (Button button : weekButtons) {
                    int wid = button.getWidth();
                    int hei = button.getHeight();
                    Log.d("dorlebex1008", "after\t" + button.getText() +
                            "\twid\t" + wid + "\thei\t" + hei);
                }

            }
        });

        loadTodaySteps();
    }

    /**
     * Because it is bound to the main looper, handleMessage runs on the UI thread whichever thread
     * sends the message. msg.obj must be an Integer, since it is cast and unboxed here.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stepView.setTodayStep((Integer) msg.obj);
        }
    };

    private void loadTodaySteps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The value read is the daily step goal, and it becomes the chart's reached/missed
                // threshold. The read runs on this worker thread, not the main one.
                int todayStep = DataManager.getInstance().getDailyStepGoal();
                Message message = new Message();
                // The int is autoboxed into an Integer here, which is the type handleMessage casts
                // obj back to.
                message.obj = todayStep;
                uiHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * One method serves all three clickable ids and routes by view id. Back closes the screen, the
     * setup text opens the goal screen and the weekly record opens the history screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_setup_today_steps, R.id.llay_weekly_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setup_today_steps://设置目标步数
                Intent intent = new Intent(TodayStepsActivity.this, TodayStepsGoalActivity.class);
                startActivity(intent);
                break;
            case R.id.llay_weekly_record:
                Intent intent1 = new Intent(TodayStepsActivity.this, TodayStepsHistoryActivity.class);
                startActivity(intent1);
                break;
        }
    }
}
