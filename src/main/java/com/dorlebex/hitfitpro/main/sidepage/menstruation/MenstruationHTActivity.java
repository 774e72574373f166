/*
 * Lets the user set two lengths and a last start date, keeps them in PrefsHelper under
 * MENSTRUAL_LENGTH, PERIOD_LENGTH and MENSTRUAL_LAST, and can push them to the wristband. Each
 * edit goes from a dialog or the date callback into prefs. refreshDisplay then re-reads all three
 * keys, redraws the rows and calls syncRecord. syncRecord copies the values, each raised by one,
 * into a MenstruationRecord stored under MENSTRUAL3. The display, the record and saveConfig all
 * read the same prefs. The record also carries a red flag that drives three markers; a row tap or
 * onDestroy clears it.
 */
package com.dorlebex.hitfitpro.main.sidepage.menstruation;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.common.widget.normal.NormalButton;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.DateSelectListener;
import com.dorlebex.hitfitpro.main.sidepage.menstruation.model.MenstruationRecord;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.igetfit.R;
import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.WristbandManager;
import com.htsmart.wristband2.bean.config.WomenHealthyConfig;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own DateSelectListener, so the date picker reports the chosen day back through
 * onDateCallBack.
 */
public class MenstruationHTActivity extends BaseActivity implements DateSelectListener {
    @BindView(R.id.btn_setUp)
    NormalButton btnSetUp;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.tv_setup)
    TextView tvSetup;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.swbtn)
    SwitchButton swbtn;
    @BindView(R.id.left_icon)
    ImageView leftIcon;
    @BindView(R.id.menstrual_length_value)
    TextView menstrualLengthValue;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.menstrual_layout)
    RelativeLayout menstrualLayout;
    @BindView(R.id.left_icon2)
    ImageView leftIcon2;
    @BindView(R.id.period_length_value)
    TextView periodLengthValue;
    @BindView(R.id.right_icon2)
    ImageView rightIcon2;
    @BindView(R.id.period_layout)
    RelativeLayout periodLayout;
    @BindView(R.id.left_icon3)
    ImageView leftIcon3;
    @BindView(R.id.last_menstruation_value)
    TextView lastMenstruationValue;
    @BindView(R.id.right_icon3)
    ImageView rightIcon3;
    @BindView(R.id.last_layout)
    RelativeLayout lastLayout;
    /**
     * The menstrual row opens menstrualDialog, which is a PeriodLengthDialog, and the period row
     * opens periodDialog, which is a MenstrualLengthDialog; both are created on first use and then
     * reused.
     */
    PeriodLengthDialog menstrualDialog;
    MenstrualLengthDialog periodDialog;
    /**
     * Built once from the year, month and day current at first opening; the ints are passed by
     * value, so later changes to those fields do not reach an already built picker.
     */
    BirthdayDialog datePicker;
    /**
     * Read by the click handlers, updateRedMarks and onDestroy; syncRecord reassigns it on every
     * refreshDisplay, and setupViews reassigns it again at its end.
     */
    MenstruationRecord record;
    @BindView(R.id.start_layout)
    RelativeLayout startLayout;
    @BindView(R.id.menstrual_text)
    TextView menstrualText;
    @BindView(R.id.menstrual_red)
    TextView menstrualRed;
    @BindView(R.id.period_text)
    TextView periodText;
    @BindView(R.id.period_red)
    TextView periodRed;
    @BindView(R.id.last_text)
    TextView lastText;
    @BindView(R.id.last_red)
    TextView lastRed;

    /**
     * Date that seeds the picker, with month 1 to 12; today by default, replaced by the stored
     * last date when one exists.
     */
    int year,month,day;
    WristbandManager wristbandManager = WristbandApplication.getWristbandManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menstruation);
        ButterKnife.bind(this);
        setupViews();


    }

    private void showDatePicker() {

        if (datePicker==null) datePicker = new BirthdayDialog(this,R.style.Dialog,this,year,month,day);
        datePicker.show();
    }

    private void showPeriodDialog() {
        if (periodDialog==null) {
            periodDialog = new MenstrualLengthDialog(this, R.style.Dialog, new OnValueSelectedListener() {
                @Override
                public void onValueSelected(int value) {
                    // The picked value is ignored here; refreshDisplay re-reads prefs, so what the
                    // dialog saved is what gets shown.
                    refreshDisplay();
                }
            });
        }
        periodDialog.show();
    }

    private void showMenstrualDialog() {
        if (menstrualDialog==null){
            menstrualDialog = new PeriodLengthDialog(this, R.style.Dialog, new OnValueSelectedListener() {
                @Override
                public void onValueSelected(int value) {
                    refreshDisplay();
                }
            });
        }
        // The limit is the raw MENSTRUAL_LENGTH pref, re-read on every opening, so a change made
        // in the other dialog applies here; it is 0 when that length was never set.
        int linkValue = PrefsHelper.getInt(this, "MENSTRUAL_LENGTH", 0);
        menstrualDialog.setMaxLength(linkValue);
        menstrualDialog.show();
    }

    @Override
    public void onDateCallBack(int year, int month, int day) {
        // Stored as year, month and day joined by dashes, the form refreshDisplay splits on '-'
        // and saveConfig parses with yyyy-MM-dd.
        PrefsHelper.putString(this, "MENSTRUAL_LAST", DateUtils.zeroPadValue(year) + "-"+DateUtils.zeroPadValue(month)+ "-" + DateUtils.zeroPadValue(day));
        refreshDisplay();
    }

    @Override
    public void onMinCallBack(int minValue, int maxValue) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Clears the red flag but writes the record back only when both lengths and the last date
        // are set, the same condition syncRecord checks; otherwise the cleared flag is not stored.
        if (record!=null){
            record.setRed(false);

            if (record.getMenstrualLength() != 0 && record.getPeriodLength() != 0 && !FormatUtil.isBlank(record.getLastDate())){
                PrefsHelper.putObject(HitFitApplication.getInstance(),"MENSTRUAL3",record);
            }

        }

    }

    /**
     * A tap on any of the three rows opens its editor and hides all red markers at once; the
     * record null check protects updateRedMarks, which dereferences record.
     */
    @OnClick({R.id.iv_back, R.id.menstrual_layout, R.id.period_layout, R.id.last_layout,R.id.btn_setUp,R.id.tv_setup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.menstrual_layout:
                showMenstrualDialog();
                if (record!=null){
                    record.setRed(false);
                    updateRedMarks();
                }
                break;
            case R.id.period_layout:
                showPeriodDialog();
                if (record!=null){
                    record.setRed(false);
                    updateRedMarks();
                }
                break;
            case R.id.last_layout:
                showDatePicker();
                if (record!=null){
                    record.setRed(false);
                    updateRedMarks();
                }
                break;
            // Reveals the settings content; whether the save link shows is checked again against
            // wristband mode on each press.
            case R.id.btn_setUp:
                if (BleManager.getInstance().isWristbandMode()) {
                    tvSetup.setVisibility(View.VISIBLE);
                } else {
                    tvSetup.setVisibility(View.GONE);
                }
                contentLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_setup:

                // Checks the shown text rather than prefs, so each row must have been drawn with a
                // value. The success toast appears as soon as saveConfig returns, before the
                // wristband answers.
                if (FormatUtil.isBlank(menstrualLengthValue.getText().toString()) || FormatUtil.isBlank(periodLengthValue.getText().toString()) || FormatUtil.isBlank(lastMenstruationValue.getText().toString())){
                    Toast.makeText(this,getString(R.string.menstruation_full_data),Toast.LENGTH_SHORT).show();
                }else{
                    saveConfig();
                    Toast.makeText(this,getString(R.string.commonUI_success),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    /**
     * Today's date is set before refreshDisplay so a stored date can replace it. The switch gets
     * its stored state before its listener is attached, so that first setChecked does not write
     * the pref back.
     */
    private void setupViews(){

        if (BleManager.getInstance().isWristbandMode()) {
            tvSetup.setVisibility(View.VISIBLE);
        } else {
            tvSetup.setVisibility(View.GONE);
        }
        tvSetup.setText(context.getResources().getString(R.string.commonUI_save));
        tvSetup.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSetup.getPaint().setAntiAlias(true);

        tvTitle.setText(R.string.menstruation_menstruation);

        Calendar instance = Calendar.getInstance();
        year = instance.get(Calendar.YEAR);
        // Calendar months start at 0; adding 1 gives the 1 to 12 month the fields hold, e.g. March
        // comes back as 2 and becomes 3.
        month = instance.get(Calendar.MONTH) + 1;
        day = instance.get(Calendar.DAY_OF_MONTH);

        refreshDisplay();

        boolean value = PrefsHelper.getBoolean(this, "MENSTRUAL_REMINDER", false);
        swbtn.setChecked(value);
        swbtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                PrefsHelper.putBoolean(MenstruationHTActivity.this, "MENSTRUAL_REMINDER",isChecked );
            }
        });

        // Replaces the record that syncRecord set during refreshDisplay above; the click handlers
        // and onDestroy use this object until the next refreshDisplay.
        record = MenstruationManager.getInstance().loadRecord(false);


    }

    private void refreshDisplay(){
        // The rows are cross-wired: MENSTRUAL_LENGTH fills periodLengthValue and PERIOD_LENGTH
        // fills menstrualLengthValue. Each is shown one higher than stored, e.g. a stored 27 reads
        // 28 plus the day unit, and a stored 0 means unset and hides the text.
        int menstrualLengthX = PrefsHelper.getInt(this, "MENSTRUAL_LENGTH", 0);
        if (menstrualLengthX!=0){
            periodLengthValue.setText(menstrualLengthX + 1 + " " + getString(R.string.commonUnit_day));
            periodLengthValue.setVisibility(View.VISIBLE);
        }else{
            periodLengthValue.setVisibility(View.GONE);
        }

        int periodlength = PrefsHelper.getInt(this, "PERIOD_LENGTH",0);
        if (periodlength != 0){
            menstrualLengthValue.setText(periodlength +1 + " " + getString(R.string.commonUnit_day));
            menstrualLengthValue.setVisibility(View.VISIBLE);
        }else{
            menstrualLengthValue.setVisibility(View.GONE);
        }

        String last = PrefsHelper.getString(this, "MENSTRUAL_LAST", "");
        // Only a value containing a dash is split, and it needs three numeric parts or parseInt or
        // the indexing throws; with nothing stored, the date fields keep their earlier values.
        if (!FormatUtil.isBlank(last) && last.contains("-")){
            String[] split = last.split("-");
            year = Integer.parseInt(split[0]);
            month = Integer.parseInt(split[1]);
            day = Integer.parseInt(split[2]);
        }

        lastMenstruationValue.setText(DateUtils.toSlashDayFirst(last));

        // Every redraw also rewrites the MENSTRUAL3 record and replaces the record field.
        syncRecord();

    }

    /**
     * Shows the loading dialog and sends a WomenHealthyConfig to the wristband; the success and
     * error callbacks each dismiss the dialog.
     */
    void saveConfig(){
        showLoadingDialog();
        // With the reminder off, only mode 0 is sent; with it on, the full cycle settings are
        // sent.
        boolean isMenstruationLink = PrefsHelper.getBoolean(this, "MENSTRUAL_REMINDER", false);
        if (isMenstruationLink){
            // These default to 1, not the 0 used elsewhere, so an unset length would be sent as 2.
            int menstrualLength = PrefsHelper.getInt(this, "MENSTRUAL_LENGTH", 1);
            int periodLength = PrefsHelper.getInt(this, "PERIOD_LENGTH",1);
            String lastMenstruationValue = PrefsHelper.getString(this, "MENSTRUAL_LAST", "");

            WomenHealthyConfig womenHealthyConfig = new WomenHealthyConfig();
            // Prefs hold one less than the shown number, so +1 sends the shown value:
            // MENSTRUAL_LENGTH becomes the cycle and PERIOD_LENGTH the duration, e.g. stored 27
            // and 4 send 28 and 5.
            womenHealthyConfig.setMenstruationCycle(menstrualLength + 1);
            womenHealthyConfig.setMenstruationDuration(periodLength + 1);
            womenHealthyConfig.setMode(1);
            womenHealthyConfig.setMenstruationAdvance(1);
            womenHealthyConfig.setMenstruationEndDay(0);
            womenHealthyConfig.setRemindTime(9*60);
            // With no stored last date, nothing is sent.
            if (!FormatUtil.isBlank(lastMenstruationValue)){
                // The pattern matches the dashed form written by onDateCallBack; a string that
                // fails to parse lands in the catch and nothing is sent.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = simpleDateFormat.parse(lastMenstruationValue);
                    womenHealthyConfig.setMenstruationLatest(date);

                    wristbandManager.setWomenHealthyConfig(womenHealthyConfig)
                            .subscribe(new Action() {
                                @Override
                                public void run() throws Exception {
                                    dismissLoadingDialog();
                                    Log.d("DEV_TEST_1", "run: success setWomenHealthyConfig_1111");
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    dismissLoadingDialog();
                                    Log.e("DEV_TEST_1", "", throwable);
                                    Log.d("DEV_TEST_1", "run: fail setWomenHealthyConfig_1111");
                                }
                            });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                return;
            }

        }
        else{
            WomenHealthyConfig womenHealthyConfig = new WomenHealthyConfig();
            womenHealthyConfig.setMode(0);
            wristbandManager.setWomenHealthyConfig(womenHealthyConfig)
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            dismissLoadingDialog();
                            Log.d("DEV_TEST_1", "run: success setWomenHealthyConfig_1111");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissLoadingDialog();
                            Log.e("DEV_TEST_1", "", throwable);
                            Log.d("DEV_TEST_1", "run: fail setWomenHealthyConfig_1111");
                        }
                    });

        }

    }

    /**
     * The caller must ensure record is not null; the three markers are always shown or hidden
     * together.
     */
    private void updateRedMarks(){
        if (record.isRed()){
            menstrualRed.setVisibility(View.VISIBLE);
            lastRed.setVisibility(View.VISIBLE);
            periodRed.setVisibility(View.VISIBLE);
        }else{
            menstrualRed.setVisibility(View.GONE);
            lastRed.setVisibility(View.GONE);
            periodRed.setVisibility(View.GONE);
        }
    }

    /**
     * HitFit中经期，月经，其实是反过来的
     * 这里进行保存同步其实也只是进行规则上的转换
     */
    void syncRecord(){

        // Starts from the stored MENSTRUAL3 object so fields not set here, such as the red flag,
        // carry over; a new record is used when none is stored.
        record = (MenstruationRecord) PrefsHelper.getObject(this,"MENSTRUAL3");
        if (record == null){
            record = new MenstruationRecord();
        }
        // Raised by 1 to the shown values before storing, so a stored 4 is saved as 5. An unset
        // (stored 0) length becomes 1 and stops the save.
        int menstrualLengthX = PrefsHelper.getInt(this,"MENSTRUAL_LENGTH", 0) + 1;
        int periodlength = PrefsHelper.getInt(this,"PERIOD_LENGTH", 0) + 1;
        String last = PrefsHelper.getString(this, "MENSTRUAL_LAST", "");


        // All three values must be set before anything is written; if one is missing, the stored
        // record stays as it was, while the field still points at the loaded or new object.
        if (menstrualLengthX == 1 || periodlength == 1 || FormatUtil.isBlank(last))return;

        // The record follows the pref keys, not the cross-wired rows, so its menstrual length is
        // MENSTRUAL_LENGTH + 1.
        record.setMenstrualLength(menstrualLengthX);
        record.setPeriodLength(periodlength);
        record.setLastDate(last);
        PrefsHelper.putObject(this,"MENSTRUAL3",record);
    }

}
