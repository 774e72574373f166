/*
 * Lists the watch's stored alarms as schedule rows, each showing the reminder time, a label or
 * custom message, the repeat days and an on/off switch. typeToLabel turns a message-type code back
 * into label text from one of two tables, chosen by whether the device is a LiteX model.
 * formatRepeat turns a seven-character repeat mask into words. Row taps and switch changes go to
 * LiteXClickListener with a second argument of 0 or 2; the adapter never modifies an Alarm itself.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.common.widget.SwitchButton;
import com.dorlebex.hitfitpro.model.Alarm;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.device3.BleManager;
import com.dorlebex.igetfit.R;

import java.util.Calendar;
import java.util.List;

public class WatchScheduleLiteXAdapter extends RecyclerView.Adapter<WatchScheduleLiteXAdapter.ViewHolder> {

    LiteXClickListener clickListener;
    /**
     * Used by formatRepeat to load the every-day and never strings.
     */
    private Context context;

    public WatchScheduleLiteXAdapter(Context context, List<Alarm> mDatas, LiteXClickListener listener) {
        this.items = mDatas;
        this.clickListener = listener;
        this.context = context;
    }

    /**
     * Mirrors the label-to-type tables of the label list, so each code picks the same string
     * resource per model. Codes outside a table, including 1, fall through to an empty string.
     */
    private String typeToLabel(int type) {
        if (BleManager.getInstance().isModelLiteX()) {
            if (type == 8) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_getup);
            } else if (type == 3) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_brushTeeth);
            } else if (type == 4) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_eatBreakfast);
            } else if (type == 6) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_eatLaunch);
            } else if (type == 7) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_sports);
            } else if (type == 5) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_homework);
            } else if (type == 10) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_goToSchool);
            } else if (type == 11) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_goHome);
            } else if (type == 9) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_goToBed);
            }
        } else {
            if (type == 8) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_wakeUp);
            } else if (type == 4) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_breakfast);
            } else if (type == 3) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_goToWork);
            } else if (type == 5) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_meeting);
            } else if (type == 6) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_lunch);
            } else if (type == 7) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_sports);
            } else if (type == 11) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_goHome);
            } else if (type == 9) {
                return HitFitApplication.getInstance().getResources().getString(R.string.common_goToBed);
            } else if (type == 10) {
                return HitFitApplication.getInstance().getResources().getString(R.string.deviceFunc_alarm_familyTime);
            }
        }
        return "";
    }

    private List<Alarm> items;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Context mContext = holder.itemView.getContext();
        // Position and alarm are captured per bind, so each row's listeners act on the alarm bound
        // to that row.
        Alarm alarm = items.get(position);

        Calendar calendar = Calendar.getInstance();
        // reminderTime is read as seconds since midnight: 27000 gives 27000 / 3600 = 7 hours and
        // 27000 % 3600 / 60 = 30 minutes, each passed through DateUtils.zeroPadValue before being
        // joined with a colon.
        int hour = (int) (alarm.getReminderTime() / 3600);
        int min = (int) (alarm.getReminderTime() % 3600 / 60);
        holder.timeView.setText(DateUtils.zeroPadValue(hour) + ":" + DateUtils.zeroPadValue(min));

        // Type 1 carries a user-written message, shown as is; any other type shows its preset
        // label text.
        if (alarm.getMessageType() != 1) {
            holder.contentView.setText(typeToLabel(alarm.getMessageType()) + ", "
                    + formatRepeat(alarm.getRepeat(), alarm.getReminderTime(), alarm.getUpdateTime()));
        } else {
            holder.contentView.setText(alarm.getMessage() + ", "
                    + formatRepeat(alarm.getRepeat(), alarm.getReminderTime(), alarm.getUpdateTime()));
        }

        // The previous bind's listener is cleared while the stored state is set, so binding reports
        // nothing.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(alarm.getStatus());
        // Reports code 2 only when the new state differs from the stored status. Because the Alarm
        // is not updated here, switching back before the caller acts reports nothing.
        holder.switchView.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked != alarm.getStatus()) {
                    clickListener.itemClick(position, 2);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 marks a tap on the row, as opposed to 2 for the switch.
                clickListener.itemClick(position, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局文件，创建 ViewHolder
        View  itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_schedule_litex, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView timeView, contentView;
        SwitchButton switchView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            switchView = itemView.findViewById(R.id.swbtn_closeSchdule);
        }
    }

    public interface LiteXClickListener {
        void itemClick(int position, int resID);
    }

    /**
     * Expects one '0' or '1' character per weekday index, the index being what is passed to
     * DateUtils.getWeekdayShortName.
     */
    private String formatRepeat(String string, long time_millis, long time) {
        // All seven set and none set get their own words instead of a list of days.
        if (string.equals("1111111")) {// 每天
            return context.getResources().getString(R.string.alarm_everyDay);
        } else if (string.equals("0000000")) {// 从不
            return context.getResources().getString(R.string.alarmCenter_Never);
        } else {
            // 重复条件为 1010011 类似
            char[] chars = string.toCharArray();
            String contentStr = "";
            for (int i = 0; i < chars.length; i++) {
                // 逐个截取字符串的字符
                char aChar = chars[i];
                // Example: "1010011" appends the short names for indexes 0, 2, 5 and 6, each
                // followed by a comma.
                if (String.valueOf(aChar).equals("1")) {// 当重复条件中含有此项时，显示这一项的名称
                    contentStr += DateUtils.getWeekdayShortName(i) + ",";
                }
            }
            // Cutting the last character removes the trailing comma, which assumes at least one
            // '1' was found; the all-zero seven-character mask was handled above.
            return contentStr.substring(0, contentStr.length() - 1);
        }
    }
}
