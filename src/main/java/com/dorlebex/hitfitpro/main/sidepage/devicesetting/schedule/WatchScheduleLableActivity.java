/*
 * Lets the user pick a label for a watch schedule entry from a preset list that differs by device
 * model, from previously saved custom labels, or by typing one. It then posts a LabelEvent
 * carrying the label text and a numeric type through EventBus and closes. inputMode records the
 * active source: typing sets 0, a custom pick 1, a preset pick 2. While suppressTextWatcher is
 * true every edit counts as typing, and code sets it false around its own setText calls. Typed
 * labels are saved to preferences as a JSON list, newest first, at most ten.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlebex.hitfitpro.common.base.BaseActivity;
import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.FormatUtil;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.adapter.WatchScheduleDiyLabelAdapter;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.adapter.WatchScheduleLabelAdapter;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.model.LabelItem;
import com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.event.LabelEvent;
import com.dorlebex.igetfit.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class WatchScheduleLableActivity extends BaseActivity implements
        WatchScheduleLabelAdapter.LabelClickListener,
        WatchScheduleDiyLabelAdapter.DiyLabelClickListener {

    @BindView(R.id.rly_label)
    RecyclerView rlyLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setup)
    TextView tvSetup;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.iv_pick_diy)
    ImageView ivPickDiy;
    @BindView(R.id.rly_diyLabel)
    RecyclerView rlyDiyLabel;

    /**
     * Rebuilt in setupViews; positions reported by the preset adapter index into this list.
     */
    List<LabelItem> labelItems = new ArrayList<>();
    /**
     * Saved custom labels parsed from preferences; the custom-label adapter is given this same
     * list object.
     */
    List<String> diyLabels = new ArrayList<>();

    /**
     * Type code sent with the event: 1 for any custom or typed label, otherwise the chosen
     * preset's code. It starts from the value passed in by the caller.
     */
    private int msgType = 8;

    WatchScheduleLabelAdapter labelAdapter;
    /**
     * Stays null when no custom labels are saved, which the save handler and the text watcher
     * check for.
     */
    WatchScheduleDiyLabelAdapter diyLabelAdapter;

    // 0 - input mode（msgType 为 1, 可进入编辑）
    // 1 - diy mode
    // 2 - 预设标签模式
    private int inputMode = 2;
    // 代码回填时抑制 监听，不去修改 label模式
    private boolean suppressTextWatcher = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watchschedule_label);
        // Views must be bound before setupViews, which uses them at once.
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Back closes without posting; save builds the event according to inputMode.
     */
    @OnClick({R.id.iv_back, R.id.tv_setup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_setup:
                LabelEvent labelEvent = new LabelEvent();
                if (inputMode == 0) {
                    // input 编辑模式
                    msgType = 1;
                    // Text that FormatUtil.isBlank rejects is neither sent nor recorded, but the
                    // event is still posted with type 1.
                    if (etInput.getText() != null && !FormatUtil.isBlank(etInput.getText().toString())) {
                        labelEvent.setMessageType(etInput.getText().toString());

                        // 记录diy 提醒事项
                        if (diyLabels == null) {
                            diyLabels = new ArrayList<>();
                        }
                        // The list is kept newest first, in memory and in the saved value.
                        diyLabels.add(0, etInput.getText().toString());
                        // At 11 entries the oldest (index 10) is dropped, bringing the list back
                        // to 10.
                        if (diyLabels.size() > 10) {
                            diyLabels.remove(10);
                        }
                        // The whole list is written back as a JSON array of strings under this
                        // key; setupViews reads the same key with JSONArray.
                        PrefsHelper.putString(HitFitApplication.getInstance(), "SAVE_DIY_SCHEDULE", new Gson().toJson(diyLabels));
                    }
                } else if (inputMode == 1) {
                    // DIY 选择模式
                    msgType = 1;
                    // Without a custom-label adapter there is nothing to pick from, so the field's
                    // text is used instead.
                    labelEvent.setMessageType(diyLabelAdapter != null
                            ? diyLabelAdapter.getSelectedItem() : etInput.getText().toString());

                } else {
                    // 预设标签模式
                    labelEvent.setMessageType(labelAdapter.getSelectedLabel());
                }
                Log.v("KLM_TEST", "msgType = " + msgType);
                // In preset mode, msgType is the preset code set by itemClick, or the incoming
                // type if no preset was picked.
                labelEvent.setMessageInt(msgType);
                EventBus.getDefault().post(labelEvent);
                finish();
        }
    }

    /**
     * 初始化界面
     */
    private void setupViews() {
        // Both branches add nine presets. List order is display order, and each entry carries the
        // type code that itemClick copies into msgType.
        labelItems = new ArrayList<>();
        if (BleManager.getInstance().isModelLiteX()) {
            // for liteX
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_getup), 8));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_brushTeeth), 3));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_eatBreakfast), 4));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_goToSchool), 10));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_eatLaunch), 6));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_sports), 7));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_goHome), 11));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_homework), 5));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_goToBed), 9));
        } else {
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.deviceFunc_alarm_wakeUp), 8));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.deviceFunc_alarm_breakfast), 4));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.deviceFunc_alarm_goToWork), 3));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.deviceFunc_alarm_meeting), 5));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.deviceFunc_alarm_lunch), 6));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_sports), 7));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_goHome), 11));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.common_goToBed), 9));
            labelItems.add(new LabelItem(HitFitApplication.getInstance().getString(R.string.deviceFunc_alarm_familyTime), 10));
        }
        // The field takes the type passed in, and keeps it until a preset or custom label is
        // picked.
        Intent intent = getIntent();
        // The default type 8 and the get-up text match the first preset in either list.
        msgType = 8;
        String inputText = HitFitApplication.getInstance().getString(R.string.common_getup);
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, so inputText can be null from
            // here on.
            inputText = intent.getStringExtra("Message");
            msgType = intent.getIntExtra("MessageType", 8);
        }
        // Type 1 means the incoming label was a custom one: start in custom-pick mode, show the
        // custom marker and prefill the field. The text watcher is attached only further down, so
        // this prefill doesn't switch the mode to typing.
        if (msgType == 1) {
            inputMode = 1;
            ivPickDiy.setVisibility(View.VISIBLE);
            etInput.setText(inputText);
        }


        // 初始化 pick label列表
        labelAdapter = new WatchScheduleLabelAdapter(this, labelItems, this, inputText);
        rlyLabel.setAdapter(labelAdapter);
        rlyLabel.setLayoutManager(new LinearLayoutManager(this));
        rlyLabel.setItemAnimator(new DefaultItemAnimator());
        tvSetup.setText(getString(R.string.commonUI_save));
        tvTitle.setText(getString(R.string.alarmCenter_label));

        etInput.setTextColor(getResources().getColor(R.color.mainWhite));

        // 按字节数限制输入长度
        etInput.setFilters(new InputFilter[]{new ByteLengthFilter(30)});
        // 初始化 diy label列表
        String diyLabelStr = PrefsHelper.getString(HitFitApplication.getInstance(), "SAVE_DIY_SCHEDULE", "");
        // Fires before every edit while suppressTextWatcher is true. The user is taken to be
        // typing, so the mode becomes 0 and both the custom and preset selections are cleared.
        // msgType is left alone here and is set to 1 only on save.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (suppressTextWatcher) {
                    inputMode = 0;
                    if (diyLabelAdapter != null) {
                        diyLabelAdapter.setSelectedPosition(-1);
                    }
                    labelAdapter.setSelectedLabel("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        try {
            JSONArray array = new JSONArray(diyLabelStr);
            for (int i = 0; i < array.length(); i++) {
                diyLabels.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // diyLabels is never null here, so only emptiness decides. With no saved labels the list
        // is hidden and diyLabelAdapter stays null.
        if (diyLabels == null || diyLabels.size() == 0) {
            // diy 列表置为隐藏
            rlyDiyLabel.setVisibility(View.GONE);
        } else {
            rlyDiyLabel.setVisibility(View.VISIBLE);
            diyLabelAdapter = new WatchScheduleDiyLabelAdapter(this, diyLabels, this);
            rlyDiyLabel.setAdapter(diyLabelAdapter);
            rlyDiyLabel.setLayoutManager(new LinearLayoutManager(this));
            rlyDiyLabel.setItemAnimator(new DefaultItemAnimator());
            // Reselects the saved label that matches the incoming custom text.
            if (msgType == 1) {
                diyLabelAdapter.selectItem(inputText);
            }
        }
    }

    /**
     * pick label list click
     */
    @Override
    public void itemClick(int position) {
        // The chosen preset's type becomes the type sent on save.
        msgType = labelItems.get(position).getType();
        // 选择预设的label后，隐藏 diy 选中标记
        ivPickDiy.setVisibility(View.GONE);

        labelAdapter.setSelectedLabel(labelItems.get(position).getName());
        if (diyLabelAdapter != null) {
            diyLabelAdapter.setSelectedPosition(-1);
        }
        inputMode = 2;
        // The watcher is off only for this setText, so clearing the field keeps mode 2 instead of
        // falling back to typing; it is back on for the user's next edit.
        suppressTextWatcher = false;
        etInput.setText("");
        suppressTextWatcher = true;
    }

    /**
     * diy label list click
     */
    @Override
    public void itemClick(int position, int type) {
        // Type 1 from the custom-label adapter selects that label; any other type expands or
        // collapses the list. Selecting clears the preset choice and the typed text, again with
        // the watcher off so the mode stays 1.
        if (type == 1) {
            diyLabelAdapter.setSelectedPosition(position);
            labelAdapter.setSelectedLabel("");
            msgType = 1;
            inputMode = 1;
            suppressTextWatcher = false;
            etInput.setText("");
            suppressTextWatcher = true;
        } else {
            diyLabelAdapter.toggleExpanded();
        }
    }


    /**
     * Limits the field by an estimated byte count rather than by characters: a char up to 0x80
     * counts 1 and any other char counts 3. It returns null to accept the edit as is, an empty
     * string to reject it, or the prefix of the inserted text that fits.
     */
    public class ByteLengthFilter implements InputFilter {
        private final int maxBytes;

        public ByteLengthFilter(int maxBytes) {
            this.maxBytes = maxBytes;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Calculate the length of the destination text
            int destBytes = 0;
            int i = 0;
            // The whole existing text is counted, stopping early once it passes the limit, since
            // the exact excess doesn't matter.
            while (i < dest.length() && destBytes <= maxBytes) {
                char c = dest.charAt(i);
                destBytes += (c <= 0x80) ? 1 : 3; // Characters up to 0x80 count as 1 byte, others as 3 bytes
                i++;
            }
            // When the existing text is already over the limit, deletions are kept and any
            // inserted text is rejected.
            if (destBytes > maxBytes) {
                return source.length() == 0 ? null : "";
            }

            // Calculate the length of the source text and determine how much of it can be added
            int sourceBytes = 0;
            int j = 0;
            // The loop stops one character after the limit is crossed, so the character that
            // crossed it is dropped below.
            while (j < source.length() && destBytes + sourceBytes <= maxBytes) {
                char c = source.charAt(j);
                sourceBytes += (c <= 0x80) ? 1 : 3; // Characters up to 0x80 count as 1 byte, others as 3 bytes
                j++;
            }
            // Example with limit 30: existing text of 28 bytes plus inserted "abc" reaches 31
            // bytes at j = 3, so "ab" is kept. Inserting one 3-byte character onto 29 bytes gives
            // j = 1 and an empty result, which rejects it.
            if (destBytes + sourceBytes > maxBytes) {
                return source.subSequence(0, j - 1);
            }

            return source.subSequence(0, j);
        }
    }

}
