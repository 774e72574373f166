/*
 * Keeps a stored MenstruationRecord current against today's date. loadRecord reads the record, and
 * refreshRecord works out the day within the cycle and picks a status. updateStatus writes each
 * change back to preferences, flags status changes and can post a reminder through EventBus. One
 * shared instance is created on the first call to getInstance.
 */
package com.dorlebex.hitfitpro.main.sidepage.menstruation;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.device2.BubbleMessage;
import com.dorlebex.hitfitpro.util.DateUtils;
import com.dorlebex.hitfitpro.util.PrefsHelper;
import com.dorlebex.hitfitpro.main.sidepage.menstruation.model.MenstruationRecord;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;

public class MenstruationManager {

    private static MenstruationManager instance;

    public static MenstruationManager getInstance(){
        if (instance == null){
            instance = new MenstruationManager();
        }
        return instance;
    }

    /**
     * Posts the reminder only when the caller asks for it and the MENSTRUAL_REMINDER preference is
     * on.
     */
    private void notifyReminder(boolean isNeedRemind){
        boolean reminder = PrefsHelper.getBoolean(HitFitApplication.getInstance(), "MENSTRUAL_REMINDER", false);
        if (reminder && isNeedRemind){
            BubbleMessage bubbleMessage = new BubbleMessage("Have a new menstrual status");
            bubbleMessage.setType(BubbleMessage.TYPE_MENSTRUATION);
            EventBus.getDefault().post(bubbleMessage);
        }
    }

    /**
     * Returns null when no record is stored. Otherwise it returns the same record object, already
     * refreshed and saved.
     */
    public MenstruationRecord loadRecord(boolean isNeedRemind){
        MenstruationRecord menstruationRecord = (MenstruationRecord) PrefsHelper.getObject(HitFitApplication.getInstance(), "MENSTRUAL3");

        if (menstruationRecord != null){
            refreshRecord(menstruationRecord,isNeedRemind);
            return menstruationRecord;
        }
        return null;
    }

    private MenstruationRecord refreshRecord(MenstruationRecord obj,boolean isNeedRemind){
        int periodLength = obj.getPeriodLength();
        int menstrualLength = obj.getMenstrualLength();
        long lastDate = DateUtils.parseDateToMillis(obj.getLastDate());
        long l;
        // Counts whole days since the last date. Anything under one day, including a last date in
        // the future, counts as day 0.
        if (System.currentTimeMillis() - lastDate < 86400000){
            l = 0;
        }else {
            l = (System.currentTimeMillis() - lastDate) / 86400000;
        }

        // Once a full cycle has elapsed, the day count wraps and the last date moves forward. With a 28-day
        // cycle and 30 days elapsed, l becomes 2 and the last date becomes 2 days ago.
        if (l >= menstrualLength){
            //经期周期结束重新开始
            l = l % menstrualLength;
            updateStatus(obj,0,l,isNeedRemind);
        }
        // Status 1 covers the first periodLength days. Status 2 covers the window from 19 to 10
        // days before the cycle ends, which is days 9 to 18 of a 28-day cycle. Status 3 covers the
        // remaining days.
        if (l < periodLength){
            updateStatus(obj,1,l,isNeedRemind);
        }else if (menstrualLength - 19 <= l && menstrualLength - 10 >= l){
            updateStatus(obj,2,l,isNeedRemind);
        }else {
            updateStatus(obj,3,l,isNeedRemind);
        }

        return obj;
    }

    private void updateStatus(MenstruationRecord record,int status,long l,boolean isNeedRemind){
        // Status 0 only moves the last date to l days before today and stores it under
        // MENSTRUAL_LAST. The other statuses set the red flag, and possibly send a reminder, only
        // when the type changes. The record is saved in every case.
        if (status != 0) {
            if (status != record.getType()) {
                record.setRed(true);
                notifyReminder(isNeedRemind);
            }
            record.setType(status);
        } else {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.DATE, -Integer.parseInt(String.valueOf(l)));
            record.setLastDate(DateUtils.formatMillis(instance.getTimeInMillis(),"yyyy-MM-dd"));
            PrefsHelper.putString(HitFitApplication.getInstance(), "MENSTRUAL_LAST", record.getLastDate());
        }
        PrefsHelper.putObject(HitFitApplication.getInstance(),"MENSTRUAL3",record);
    }
}
