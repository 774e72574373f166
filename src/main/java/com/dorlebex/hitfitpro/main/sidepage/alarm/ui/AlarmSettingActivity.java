/*
 * Edits one alarm's time, weekdays, label, ringtone and repeat switch, and in add mode schedules
 * it through AlarmScheduler. saveSession copies every change into an AlarmSession kept on the
 * HitFitApplication instance. loadSession, called from onResume, copies that shared session back
 * into the fields and widgets, so whatever it holds is restored when the screen returns from
 * LabelActivity or RingtoneActivity. Weekday choice is tracked with opposite senses: an *Enabled
 * flag is true while its day is not chosen, and the session stores the negation. The confirm
 * button turns the chosen days into a bit mask, expands it to day numbers with parseRepeate and
 * makes one scheduleAlarm call per day; confirm and back both clear the shared session.
 */
package com.dorlebex.hitfitpro.main.sidepage.alarm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.NumberPickerView;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextView;
import com.dorlebex.hitfitpro.common.widget.normal.NormalTextViewHal;
import com.dorlebex.hitfitpro.main.sidepage.alarm.service.AlarmScheduler;
import com.dorlebex.hitfitpro.main.sidepage.alarm.model.AlarmSession;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmSettingActivity extends BaseActivity{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    NormalTextViewHal tvTitle;
    @BindView(R.id.tv_setup)
    NormalTextView tvSetup;
    @BindView(R.id.num_picker_hour)
    NumberPickerView numPickerHour;
    @BindView(R.id.num_picker_minute)
    NumberPickerView numPickerMinute;
    @BindView(R.id.btn_sun)
    NormalButton btnSun;
    @BindView(R.id.btn_mon)
    NormalButton btnMon;
    @BindView(R.id.btn_tue)
    NormalButton btnTue;
    @BindView(R.id.btn_wed)
    NormalButton btnWed;
    @BindView(R.id.btn_thu)
    NormalButton btnThr;
    @BindView(R.id.btn_fri)
    NormalButton btnFri;
    @BindView(R.id.btn_sat)
    NormalButton btnSat;
    @BindView(R.id.rlay_label)
    RelativeLayout rlayLabel;
    @BindView(R.id.rlay_ringtone)
    RelativeLayout rlayRingtone;
    @BindView(R.id.tv_label)
    NormalTextView tvLabel;
    @BindView(R.id.tv_ringTitle)
    NormalTextView tvRingTitle;
    @BindView(R.id.btn_addTo)
    NormalButton btnAddTo;
    @BindView(R.id.swbtn_alarmRecycle)
    SwitchButton swbtnAlarmRecycle;
    @BindView(R.id.ly_datePicker)
    LinearLayout lyDatePicker;
    @BindView(R.id.iv_ringtoneEnter)
    ImageView ivRingtoneEnter;
    @BindView(R.id.iv_labelEnter)
    ImageView ivLabelEnter;

    /**
     * Defaults of true mean no day is chosen yet: saveSession stores each day as false, and a
     * click makes the day chosen and sets the flag to false.
     */
    private boolean sunEnabled = true;
    /**
     * Set only by loadSession from the shared session and used there to pick the button
     * backgrounds; clicks change the *Enabled flags, not these.
     */
    private boolean sunSaved;
    private boolean monEnabled = true;
    private boolean monSaved;
    private boolean tueEnabled = true;
    private boolean tueSaved;
    private boolean wedEnabled = true;
    private boolean wedSaved;
    private boolean thuEnabled = true;
    private boolean thuSaved;
    private boolean friEnabled = true;
    private boolean friSaved;
    private boolean satEnabled = true;
    private boolean satSaved;
    /**
     * recycleEnabled and recycleMode move together: true pairs with mode 2 and false with mode 0,
     * and recycleMode is what saveAlarm passes to AlarmScheduler.
     */
    private boolean recycleEnabled = true;

    /**
     * Initialised from the label and ringtone views' starting text in setupPickers, then replaced
     * by loadSession from the shared session.
     */
    private String labelText;
    private String ringtoneTitle;
    private List<String> hourOptions = new ArrayList<>();
    private List<String> minuteOptions = new ArrayList<>();
    private String hourText = "00";
    private String minuteText = "00";
    private int minuteValue;
    private int recycleMode = 2;
    AlarmSession session = new AlarmSession();

    private String openMode;

    /**
     * Adds one bit per true *Enabled flag: Monday 1, Tuesday 2, Wednesday 4, Thursday 8, Friday
     * 16, Saturday 32, Sunday 64; with every flag at its default of true the result is 127.
     */
    private int currentRepeatMask(){
        int repeatMask = 0;
        if (sunEnabled) repeatMask += 64;
        if (monEnabled) repeatMask += 1;
        if (tueEnabled) repeatMask += 2;
        if (wedEnabled) repeatMask += 4;
        if (thuEnabled) repeatMask += 8;
        if (friEnabled) repeatMask += 16;
        if (satEnabled) repeatMask += 32;
        return  repeatMask;
    }

    /**
     * Same bit layout as currentRepeatMask, built from the days chosen in the session.
     */
    private int sessionRepeatMask(){
        int repeatMask = 0;
        if (session.isSunday()) repeatMask += 64;
        if (session.isMonday()) repeatMask += 1;
        if (session.isTuesday()) repeatMask += 2;
        if (session.isWednesday()) repeatMask += 4;
        if (session.isThursday()) repeatMask += 8;
        if (session.isFriday()) repeatMask += 16;
        if (session.isSaturday()) repeatMask += 32;
        return  repeatMask;
    }
    /**
     * Picker positions. They equal the hour and minute because position i shows i zero-padded, and
     * they, not the text fields, are what saveSession stores.
     */
    private int hourIndex;
    private int minuteIndex;
    /**
     * The hour picker listener converts the hour to minutes here, e.g. "07" gives 420; minuteValue
     * holds the minute as an int in the same way.
     */
    private int minuteOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        ButterKnife.bind(this);
        // Must run before setupPickers, which calls equals on openMode; the starting intent
        // therefore has to carry PrefKeys.alarmOperationType, as AlarmListActivity does with
        // alarmAdd.
        readIntentExtras();
        setupPickers();
        swbtnAlarmRecycle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    recycleMode = 2;
                    recycleEnabled = true;
                }else {
                    recycleMode = 0;
                    recycleEnabled = false;
                }
                saveSession();
            }
        });
    }

    private void setupPickers(){
        if (openMode.equals(PrefKeys.alarmAdd)) {
            btnAddTo.setText(R.string.alarmCenter_addTo);
        }else if (openMode.equals(PrefKeys.alarmUpdate)){
            btnAddTo.setText(R.string.alarmCenter_updateAlarm);
        }

        // Builds "00".."59" and "00".."23"; the index of each entry equals its number, which the
        // class relies on when it stores and restores picker positions.
        for (int i = 0; i < 60; i++) {
            if (i <= 9) {
                minuteOptions.add(String.valueOf("0" + i));
            } else {
                minuteOptions.add(String.valueOf(i));
            }
        }
        for (int i = 0; i < 24; i++) {
            if (i <= 9) {
                hourOptions.add(String.valueOf("0" + i));
            } else {
                hourOptions.add(String.valueOf(i));
            }
        }
        String[] displayMinuteOptions = new String[minuteOptions.size()];
        String[] displayHourOptions = new String[hourOptions.size()];
        tvTitle.setText(getResources().getString(R.string.alarmCenter_alarmClock));
        tvSetup.setText("");
        numPickerMinute.setDisplayedValues(minuteOptions.toArray(displayMinuteOptions));
        numPickerMinute.setMinValue(0);
        numPickerMinute.setMaxValue(displayMinuteOptions.length - 1);
        numPickerHour.setDisplayedValues(hourOptions.toArray(displayHourOptions));
        numPickerHour.setMaxValue(displayHourOptions.length - 1);
        numPickerHour.setMinValue(0);
        numPickerMinute.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                String[] displayedValues = numPickerMinute.getDisplayedValues();
                minuteText = displayedValues[newVal];
                minuteIndex = newVal;
                saveSession();

                // The leading zero is removed before parsing, e.g. "05" becomes "5" and then 5;
                // "00" becomes "0".
                if (!minuteText.startsWith("0")) {
                    minuteValue = Integer.parseInt(minuteText);
                }else {
                    minuteValue = Integer.parseInt(minuteText.substring(1));
                }
            }
        });

        numPickerHour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                String[] displayedValues = numPickerHour.getDisplayedValues();
                hourText = displayedValues[newVal];
                hourIndex = newVal;
                saveSession();

                if (!hourText.startsWith("0")) {
                    minuteOffset = Integer.parseInt(hourText) * 60;
                } else {
                    minuteOffset = Integer.parseInt(hourText.substring(1)) * 60;
                }
            }
        });
        // The label and ringtone defaults come from whatever text the layout gives these two
        // views.
        labelText = tvLabel.getText().toString();
        ringtoneTitle = tvRingTitle.getText().toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display too; when the shared session is null, nothing changes and the
        // field defaults stay.
        loadSession();
    }

    /**
     * Overwrites the whole shared session from the current fields each time, so every listener
     * calls it after updating its own field. The days are stored as the negation of the *Enabled
     * flags.
     */
    private void saveSession(){
        session.setHour(hourIndex);
        session.setMinute(minuteIndex);
        session.setMonday(!monEnabled);
        session.setTuesday(!tueEnabled);
        session.setWednesday(!wedEnabled);
        session.setThursday(!thuEnabled);
        session.setFriday(!friEnabled);
        session.setSaturday(!satEnabled);
        session.setSunday(!sunEnabled);
        session.setLabel(labelText);
        session.setRingtone(ringtoneTitle);
        session.setRepeat(recycleEnabled);
        // Publishes this activity's own AlarmSession object; later saves mutate and republish that
        // same object.
        HitFitApplication.getInstance().alarmSession = session;
    }

    private void loadSession(){
        if (HitFitApplication.getInstance().alarmSession != null) {
            // This local shadows the session field: values are read from the shared instance, but
            // the field is not replaced, so the next saveSession writes the field's object back
            // over it.
            final AlarmSession session = HitFitApplication.getInstance().alarmSession;
            hourIndex = session.getHour();
            minuteIndex = session.getMinute();

            // Only the hour gets a leading zero, e.g. 7 becomes "07"; minuteText takes the bare
            // index, e.g. 5 becomes "5", which saveAlarm still parses to 5.
            if (hourIndex <= 9) {
                hourText = String.valueOf("0" + hourIndex);
            }else {
                hourText = String.valueOf(hourIndex);
            }
            if (minuteIndex <= 9){
                minuteText = String.valueOf(minuteIndex);
            }else {
                minuteText = String.valueOf(minuteIndex);
            }
            numPickerHour.setValue(hourIndex);
            numPickerMinute.setValue(minuteIndex);

            // The *Saved flags, the *Enabled flags and the button colours come from the session.
            monSaved = session.isMonday();
            tueSaved = session.isTuesday();
            wedSaved = session.isWednesday();
            thuSaved = session.isThursday();
            friSaved = session.isFriday();
            satSaved = session.isSaturday();
            sunSaved = session.isSunday();
            // Each *Enabled flag is the negation of its saved day, so a chosen day gets false and
            // the shape_circyle_red_fill background, matching what a click would have produced.
            monEnabled = !monSaved;
            tueEnabled = !tueSaved;
            wedEnabled = !wedSaved;
            thuEnabled = !thuSaved;
            friEnabled = !friSaved;
            satEnabled = !satSaved;
            sunEnabled = !sunSaved;
            updateDayButton(sunSaved, btnSun);
            updateDayButton(monSaved, btnMon);
            updateDayButton(tueSaved, btnTue);
            updateDayButton(wedSaved, btnWed);
            updateDayButton(thuSaved, btnThr);
            updateDayButton(friSaved, btnFri);
            updateDayButton(satSaved, btnSat);

            labelText = session.getLabel();
            ringtoneTitle = session.getRingtone();
            tvLabel.setText(labelText);
            tvRingTitle.setText(ringtoneTitle);

            recycleEnabled = session.isRepeat();
            // Restores the same pairing the switch listener uses: repeat true means mode 2, false
            // means mode 0.
            if (recycleEnabled) {
                recycleMode = 2;
            }else {
                recycleMode = 0;
            }
        }
    }

    @OnClick({R.id.btn_addTo, R.id.btn_sun, R.id.btn_mon, R.id.btn_tue, R.id.btn_wed, R.id.btn_thu, R.id.btn_fri, R.id.btn_sat,
            R.id.rlay_label, R.id.rlay_ringtone, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sun:
                // The button background is set from the flag before it flips. A true flag (day not
                // chosen) gets shape_circyle_red_fill and becomes false, so the saved session
                // marks the day as chosen.
                updateDayButton(sunEnabled, btnSun);
                sunEnabled = !sunEnabled;
                saveSession();
                break;
            case R.id.btn_mon:
                updateDayButton(monEnabled, btnMon);
                monEnabled = !monEnabled;
                saveSession();
                break;
            case R.id.btn_tue:
                updateDayButton(tueEnabled, btnTue);
                tueEnabled = !tueEnabled;
                saveSession();
                break;
            case R.id.btn_wed:
                updateDayButton(wedEnabled, btnWed);
                wedEnabled = !wedEnabled;
                saveSession();
                break;
            case R.id.btn_thu:
                updateDayButton(thuEnabled, btnThr);
                thuEnabled = !thuEnabled;
                saveSession();
                break;
            case R.id.btn_fri:
                updateDayButton(friEnabled, btnFri);
                friEnabled = !friEnabled;
                saveSession();
                break;
            case R.id.btn_sat:
                updateDayButton(satEnabled, btnSat);
                satEnabled = !satEnabled;
                saveSession();
                break;
            case R.id.btn_addTo:
                labelText = tvLabel.getText().toString();
                // Only add mode schedules anything; in update mode the button just clears the
                // shared session and closes.
                if (openMode.equals(PrefKeys.alarmAdd)) {
                    //add a new alarm
                    saveAlarm();
                }
                // Must follow saveAlarm, which checks this session to pick its mask; clearing it
                // also means the next opening of this screen finds no session and starts from the
                // defaults.
                HitFitApplication.getInstance().alarmSession = null;
                finish();
                break;
            case R.id.iv_back:
                HitFitApplication.getInstance().alarmSession = null;
                finish();
                break;
            case R.id.rlay_label:
                saveSession();
                startActivity(new Intent(this, LabelActivity.class));
                break;
            case R.id.rlay_ringtone:
                saveSession();
                startActivity(new Intent(this, RingtoneActivity.class));
                break;
        }
    }

    // Turns a weekday bit mask (bit 0 = day 1 ... bit 6 = day 7) into a comma-separated day list; 0 means every day.
    public static String parseRepeate(int repeate) {
        // Example: Monday, Wednesday and Sunday give 1 + 4 + 64 = 69, which yields "1,3,7"; 0
        // becomes 127 and yields "1,2,3,4,5,6,7".
        if (repeate == 0) {
            repeate = 127;
        }
        // Each test isolates one bit by remainder: repeate % 2^(k+1) >= 2^k means bit k is set,
        // and the number written is k + 1.
        String strRepeate = repeate % 2 == 1 ? "1" : "";
        if (repeate % 4 >= 2) {
            if ("".equals(strRepeate)) {
                strRepeate = 2 + "";
            } else {
                strRepeate += ",2";
            }
        }
        if (repeate % 8 >= 4) {
            if ("".equals(strRepeate)) {
                strRepeate = 3 + "";
            } else {
                strRepeate += ",3";
            }
        }
        if (repeate % 16 >= 8) {
            if ("".equals(strRepeate)) {
                strRepeate = 4 + "";
            } else {
                strRepeate += ",4";
            }
        }
        if (repeate % 32 >= 16) {
            if ("".equals(strRepeate)) {
                strRepeate = 5 + "";
            } else {
                strRepeate += ",5";
            }
        }
        if (repeate % 64 >= 32) {
            if ("".equals(strRepeate)) {
                strRepeate = 6 + "";
            } else {
                strRepeate += ",6";
            }
        }
        // Integer division checks bit 6 and gives 1 only for values 64 to 127, the top of the
        // range the mask builders produce.
        if (repeate / 64 == 1) {
            if ("".equals(strRepeate)) {
                strRepeate = 7 + "";
            } else {
                strRepeate += ",7";
            }
        }
        return strRepeate;
    }

    private void saveAlarm(){
        // When either time text is blank, nothing is scheduled and no toast is shown.
        if (FormatUtil.isBlank(hourText) || FormatUtil.isBlank(minuteText)) {
            return;
        }

        int repeatMask;
        // With no shared session, the mask comes from the *Enabled flags, which give 127 at their
        // defaults; otherwise it comes from the days the session marks as chosen.
        if (HitFitApplication.getInstance().alarmSession == null) {
            repeatMask = currentRepeatMask();
        } else {
            repeatMask = sessionRepeatMask();
        }
        // For a mask of 69 this loop runs three times, for days 1, 3 and 7, passing loop indexes
        // 0, 1 and 2 alongside the day numbers.
        String[] arrRepeat = parseRepeate(repeatMask).split(",");
        for (int i=0; i<arrRepeat.length; i++) {
            AlarmScheduler.scheduleAlarm(this, recycleMode, Integer.parseInt(hourText), Integer.parseInt(minuteText),
                    i, Integer.parseInt(arrRepeat[i]), labelText, 2);
        }
        Toast.makeText(this, getResources().getString(R.string.alarmCenter_addAlarmSuccess), Toast.LENGTH_SHORT).show();
        HitFitApplication.getInstance().getSession();
    }

    /**
     * True selects shape_circyle_red_fill and false selects shape_circyle_white_stroke. On a
     * click, callers pass the *Enabled flag before it flips; on load, they pass the *Saved flag.
     * In both cases the value is true for a day that is about to be chosen or already is.
     */
    private void updateDayButton(boolean dayEnabled, NormalButton btnDay) {
        if (dayEnabled) {
            btnDay.setBackground(getResources().getDrawable(R.drawable.shape_circyle_red_fill));
        }else{
            btnDay.setBackground(getResources().getDrawable(R.drawable.shape_circyle_white_stroke));
        }
    }

    private void readIntentExtras(){
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // Any exception is printed and openMode stays null, as it also does when there is
                // no intent.
                openMode = intent.getStringExtra(PrefKeys.alarmOperationType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
