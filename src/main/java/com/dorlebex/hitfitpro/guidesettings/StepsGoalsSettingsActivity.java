/*
 * Lets the user pick a daily step goal from 5,000 to 20,000 in steps of 1,000 and saves it. On
 * creation the goal is loaded into the shared session, from defaults, from the session or from the
 * stored current goal depending on the "flag" extra, and the picker is positioned from it.
 * Confirming in the registration flow (flag 0) updates and saves the account, stores a new goal
 * record and posts events. For a user whose id is not "temp_user_id" it then sends user and sport
 * info on background threads, whose results come back through the main-thread handler; with any
 * other flag the stored goal is updated instead. Back navigation opens UserHWeightActivity with
 * the same extras.
 */
package com.dorlebex.hitfitpro.guidesettings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.bindingdevice.DeviceListManager;
import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.db.DataManager;
import com.dorlebex.hitfitpro.common.service.MainService;
import com.dorlebex.hitfitpro.common.widget.goalssleeppicker.ScaleSpec;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.device2.Creator;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.model.DaySportInfo;
import com.dorlebex.hitfitpro.session.UserProfile;
import com.dorlebex.hitfitpro.util.ApiClient;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.login.AccountManager;
import com.dorlebex.hitfitpro.login.model.AccountInfo;
import com.dorlebex.igetfit.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StepsGoalsSettingsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.current_steps)
    TextView currentSteps;
    @BindView(R.id.current_steps_unit)
    TextView currentStepsUnit;
    @BindView(R.id.rlay_today_steps_board)
    RelativeLayout rlayTodayStepsBoard;
    @BindView(R.id.iv_steps_target_confirm)
    ImageView ivStepsTargetConfirm;
    @BindView(R.id.picker_step_goal)
    NumberPickerView pickerStepGoal;

    private String[] displayValues;

    /**
     * Fallback goal used when the session holds a goal of 0; it maps to picker index
     * (8000-5000)/1000 = 3.
     */
    private int defaultSteps = 8000;
    /**
     * Goal that confirm saves; setupPicker and the picker listener keep it equal to 5000 + 1000 ×
     * picker index.
     */
    private int targetSteps = defaultSteps;
    private int selectedIndex = 0;
    /**
     * Value of the "flag" extra; 0 selects the registration path in initData, saveSettings and the
     * handler, and any other value selects the modify path.
     */
    int entryFlag;
    /**
     * Extras of the launching intent, forwarded unchanged by navigateToWeight.
     */
    Bundle extras;

    private List<String> stepLabels = new ArrayList<>();
    /**
     * Captured when the activity is constructed; initData and saveSettings later reassign it from
     * the application.
     */
    UserProfile session = HitFitApplication.getInstance().getSession();



    /**
     * Bound to the main looper so results posted from the worker threads in saveSettings can show
     * a toast, start an activity and finish. what 1 carries the updateUserInfo result and what 2
     * the setSportInfo result, each in arg1.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 更新用户信息返回结果
                    int ret = msg.arg1;
                    // Both 0 and 2 count as success; only in the registration flow does success
                    // clear firstUse and move on to device binding, closing this screen.
                    if (ret==0 || ret==2){
                        if ( entryFlag==0 ){ //注册流程，提示连接设备
                            PrefsHelper.putBoolean(HitFitApplication.getInstance(), PrefKeys.firstUse, false);
                            DeviceListManager.getInstance().startBindingActivityWithFlag(StepsGoalsSettingsActivity.this,true);
                            finish();
                        }
                    }else {
                        // On failure obj is expected to hold the error text; an obj that is not a
                        // String would throw ClassCastException here.
                        String errorString = (String) msg.obj;
                        Toast.makeText(StepsGoalsSettingsActivity.this, errorString,
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if(msg.arg1 == 0){
                        Log.d("dorlebex0717","sport info set 成功");
                    }else {
                        Log.d("dorlebex0717","sport info set 失败");
                        // A failed sport-info upload only logs and calls showLoginTipIfNeeded; the
                        // screen stays as it is.
                        AccountManager.showLoginTipIfNeeded();

                    }
                    break;
            }
        }
    };

    /**
     * Chooses the starting goal and writes it into session, which setupPicker then reads.
     * Registration on first use takes the defaults, and registration afterwards keeps what the
     * session already holds. Modify loads DataManager's current goal and falls back to the
     * defaults when there is none. The sleep defaults are 22*60 = 1320 and 8*60 = 480.
     */
    private void initData() {
        // for modifyGoals, need to display gouls already set as default. if not set goals yet, usr 8000 as the first choice.
        int defaultSteps = 8000;
        int defaultStart = 22*60;
        int defaultEnd = 8*60;
        int steps;
        int start;
        int end;
        int entry = entryFlag;
        if (entry == 0){ // key setting
            //检查用户是否设置过目标，对应修改 targetSteps，start, end
            if(PrefsHelper.getBoolean(this, PrefKeys.firstUse, true)){
                steps = defaultSteps;
                start = defaultStart;
                end = defaultEnd;
            }else{
                session = HitFitApplication.getInstance().getSession();
                steps = session.getTargetSteps();
                start = session.getStart_time();
                end = session.getEnd_time();
            }

        }else { //modify goals
            DaySportInfo daySportInfo = DataManager.getInstance().getCurrentGoal();

            if (daySportInfo!=null){
                steps = daySportInfo.getDayStep();
                start = daySportInfo.getDayStartSleep();
                end= daySportInfo.getDayEndSleep();
            }else{
                steps = defaultSteps;
                start = defaultStart;
                end = defaultEnd;
            }
        }

        session.setTargetSteps(steps);
        session.setStart_time(start);
        session.setEnd_time(end);

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity as usual; navigateToWeight then opens UserHWeightActivity,
        // so back leads there rather than to the screen below.
        super.onBackPressed();
        navigateToWeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps_goals_settings);

        ButterKnife.bind(this);
        // The service starts only while firstUse is still true, which is also the result when the
        // key is unset. From Android 8.0 a background start needs startForegroundService, which
        // requires the service to call startForeground soon after.
        if(PrefsHelper.getBoolean(this, PrefKeys.firstUse, true)){
            Intent service = new Intent(this, MainService.class);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(service);
            } else {
                startService(service);
            }
        }

        extras = getIntent().getExtras();

        // initData branches on the "flag" extra, so entryFlag is read first; initData then runs
        // before setupPicker so the picker starts from the loaded goal.
        entryFlag = getIntent().getIntExtra("flag",0);
        initData();

        setupPicker();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Diagnostic logging only; any exception, such as one from a null account, is printed and
        // ignored.
        try{
            AccountInfo accountInfo = AccountManager.getInstance().getAccount();
            Log.d(PrefKeys.tmpTag,"steps goals setting act before account state \n"+accountInfo.toString());

            UserProfile userProfile = HitFitApplication.getInstance().getSession();
            Log.d(PrefKeys.tmpTag,"steps goals setting act before account state \n"+userProfile.toString()+"\n\n");

        }catch (Exception e){
            e.printStackTrace();
        }


    }


    @OnClick({R.id.iv_back, R.id.iv_steps_target_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                navigateToWeight();
                finish();
                break;
            case R.id.iv_steps_target_confirm:
                saveSettings();
                break;
        }
    }

    /**
     * Persists targetSteps. The registration branch needs the session height and weight to parse
     * as floats and sex and birth to be non-null; otherwise parseFloat, getSex().equals or
     * birthday.length() throws. Both branches end by setting tempUserIdProgress to 1 when the
     * current user id equals PrefKeys.tempUserId.
     */
    private void saveSettings() {
        if (entryFlag ==0){
            String userId =  DataManager.getInstance().getUserId();
            AccountManager accountManager = AccountManager.getInstance();
            AccountInfo accountInfo = accountManager.getAccount();

            accountInfo.setExerciseType(session.getExercie_type());
            accountInfo.setLastName(session.getNick_name());
            // Sex "1" maps to gender code 1; anything else, null included, maps to 0.
            accountInfo.setGenderCode("1".equals(session.getSex())?1:0);
            accountInfo.setBirth(session.getBirth());
            accountInfo.setHeight(Float.parseFloat(session.getHeight()) );
            accountInfo.setWeight(Float.parseFloat(session.getWeight()) );
            accountInfo.setGoalSteps(targetSteps);
            accountInfo.setProgress(4);
            // Account state advances from 3 to 4 and from 1 to 2; any other state is left as is.
            if (accountInfo.getAccountState()==3) {
                accountInfo.setAccountState(4);
            }else if (accountInfo.getAccountState()==1){
                accountInfo.setAccountState(2);
            }
            accountManager.setAccount(accountInfo);
            accountManager.saveAccount();

            session.setTargetSteps(targetSteps);
            HitFitApplication.getInstance().setSession(session);

            // Subscribers receive the new goal together with the session's sleep window.
            EventBus.getDefault().post(new ScaleSpec(session.getTargetSteps(),session.getStart_time(),session.getEnd_time()));

            session.getStart_time();
            session.getEnd_time();
            // New goal record for the user with the chosen steps and the session's sleep window,
            // with upload time set to 0.
            DaySportInfo daySportInfo = new DaySportInfo(userId,null,1,targetSteps,session.getStart_time(),session.getEnd_time(),0,0,0,0);
            daySportInfo.setUploadTime(0);
            DataManager.getInstance().saveGoal(daySportInfo);


            // Reloaded from the application after setSession, so the logs below show what was
            // stored.
            session = HitFitApplication.getInstance().getSession();
            Log.d("registerStage","当前name是\t"+session.getNick_name());
            boolean isMale = session.getSex().equals("1");
            Log.d("registerStage","当前性别是\t"+isMale);
            String birthday = session.getBirth();
            Log.e("registerStage","session 拿出来的生日"+birthday);
            birthday.length();
            Log.d("registerStage","当前运动类型是\t"+session.getExercie_type());

            Log.d("registerStage","当前身高是\t"+Float.parseFloat(session.getHeight()));
            Log.d("registerStage","当前体重是\t"+Float.parseFloat(session.getWeight()));

            EventBus.getDefault().post(Creator.of("user info update"));



            Log.d("dorlebex0126","db isMale="+isMale);
            Log.d("dorlebex0126","session sex="+HitFitApplication.getInstance().getSession().getSex());

            AccountManager.getInstance().getAccount().setProgress(4);
            // The server is contacted only when the user id is not "temp_user_id". Each request
            // runs on its own thread and reports to handler with what 1 or 2; the two run in
            // parallel, so their results may arrive in either order.
            if ( !"temp_user_id".equals(DataManager.getInstance().getUserId())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ApiClient.getHttpUtil().updateUserInfo(handler, 1);
                    }
                }).start();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ApiClient.getHttpUtil().setSportInfo(handler, 2);
                    }
                }).start();
            }else{
                // With "temp_user_id" the server is skipped and the screen goes straight to device
                // binding, the same step a successful update takes in the handler.
                if(entryFlag ==0){
                    PrefsHelper.putBoolean(StepsGoalsSettingsActivity.this, PrefKeys.firstUse, false);
                    DeviceListManager.getInstance().startBindingActivityWithFlag(StepsGoalsSettingsActivity.this,true);
                    finish();
                }
            }

        }else{
            // Modify path: when no current goal exists, nothing is saved or posted.
            DaySportInfo daySportInfo = DataManager.getInstance().getCurrentGoal();
            if (daySportInfo!=null){
                daySportInfo.setDayStep(targetSteps);
                daySportInfo.setDayStartSleep(session.getStart_time());
                daySportInfo.setDayEndSleep(session.getEnd_time());
                DataManager.getInstance().updateGoal(daySportInfo);

                EventBus.getDefault().post(new ScaleSpec(targetSteps,session.getStart_time(),session.getEnd_time()));

            }
        }

        // getCurrentUser() and its user id must be non-null, or this line throws.
        if (DataManager.getInstance().getCurrentUser().getUserId().equals(PrefKeys.tempUserId)){
            PrefsHelper.putInt(HitFitApplication.getInstance(), PrefKeys.tempUserIdProgress,1);
        }
    }

    private void setupPicker() {

        // Read after initData has filled the session.
        int selectedSteps = session.getTargetSteps();

        entryFlag = getIntent().getIntExtra("flag",0);
        // 16 labels, 5,000 to 20,000, where index i stands for 5000 + i*1000.
        for (int i = 0; i < 16; i++) {
            stepLabels.add(FormatUtil.formatGroupedNumber(5000 + i * 1000));
        }
        displayValues = stepLabels.toArray(new String[stepLabels.size()]);
        pickerStepGoal.setDisplayedValues(displayValues);
        pickerStepGoal.setMinValue(0);
        pickerStepGoal.setMaxValue(displayValues.length-1);

        // A goal of 0 falls back to 8000, which is index 3. Otherwise index = (steps-5000)/1000
        // with integer division: 12000 gives 7, and 8500 gives 3, which reads back as 8000.
        if (selectedSteps==0){
            pickerStepGoal.setValue((defaultSteps-5000)/1000);
        }else {
            pickerStepGoal.setValue((selectedSteps-5000)/1000);

        }
        // Taken from the picker rather than from selectedSteps, so confirming without scrolling
        // saves exactly the value shown.
        targetSteps = 5000 + pickerStepGoal.getValue() * 1000;

        pickerStepGoal.setSelectedTextColor(getResources().getColor(R.color.mainWhite));
        pickerStepGoal.setNormalTextColor(getResources().getColor(R.color.mainGray));
        pickerStepGoal.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                selectedIndex = newVal;
                targetSteps = (5000 + selectedIndex * 1000);
                currentSteps.setText(FormatUtil.formatThousands(targetSteps));
            }
        });
        tvSetup.setVisibility(View.GONE);
        tvTitle.setText(R.string.targetSetting_navigation);
        currentSteps.setText(FormatUtil.formatThousands(targetSteps));
    }


    /**
     * Passes on the original extras, so UserHWeightActivity sees the same flag.
     */
    void navigateToWeight(){
        Intent intent = new Intent(this, UserHWeightActivity.class);
        if (extras!=null){
            intent.putExtras(extras);
        }
        startActivity(intent);

    }
}
