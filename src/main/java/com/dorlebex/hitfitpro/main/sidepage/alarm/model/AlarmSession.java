/*
 * Holds the choices for one alarm while it is edited: time, the days it rings on, label, ringtone
 * and whether it repeats. It is a plain holder with a getter and setter per field. Nothing here
 * checks ranges or links the fields, so keeping them consistent is up to the code that fills them
 * in.
 */
package com.dorlebex.hitfitpro.main.sidepage.alarm.model;

/**
 * The alarm being edited, kept on the application while the label and ringtone screens are open.
 * Day flags are true for the chosen days.
 */
public class AlarmSession {
    /**
     * No range check here; the setter stores any int, so bounds must come from the caller.
     */
    private int hour;
    private int minute;
    /**
     * Seven separate flags, one per day, all false until set; several may be true at once.
     */
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean sunday;
    /**
     * Both label and ringtone stay null until a setter is called.
     */
    private String label;
    private String ringtone;
    /**
     * False by default, like the day flags.
     */
    private boolean repeat;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isMonday() {
        return monday;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public boolean isFriday() {
        return friday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public boolean isSaturday() {
        return saturday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public boolean isSunday() {
        return sunday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }
}
