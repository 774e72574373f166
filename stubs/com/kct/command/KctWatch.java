// Stand-in for the KCT SDK (no registry serves it): the watch's side of the KCT packets, answered
// from the stand-in wristband in this stand-in's packet format (see BLEBluetoothManager).
package com.kct.command;

import static wristband.Wristband.day;
import static wristband.Wristband.field;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import wristband.Wristband;

/**
 * Answers one packet the app sent with the packets the watch sends back. A data request
 * (synData_pack) names a type and a day (yyyy-MM-dd...): 1 the night that starts that evening
 * (reply 162: year, month, day, stage changes {sleepMode 1 light 2 deep 0 awake, sleepHour,
 * sleepMinute}, the last one its end), 2 that day's steps (reply 163: one entry an hour with the
 * day's running totals {year, month, day, hour, step, calorie kcal, distance km}), 3 that day's
 * heart rate (reply 164: {year, month, day, hour, minute, second, heart}), 4 (stamped with the
 * time asked) all sports kept (reply 165: {year, month, day, startHour, startMin, endHour, endMin,
 * type, step, calorie}); none gets "". 5 gets that day's blood pressure readings (177: systolic,
 * diastolic) and oxygen readings (178: percent), one packet each. getFirmwareData answers 19 (version, battery,
 * model, name); findDevice rings the wristband; every other packet is kept as a setting named
 * "KCT,&lt;command&gt;".
 */
public final class KctWatch {

    private KctWatch() {
    }

    public static List<byte[]> answer(Wristband band, byte[] packet) {
        List<byte[]> out = new ArrayList<>();
        if (packet == null || packet.length == 0) {
            return out;
        }
        int command = packet[0] & 0xFF;
        if (command == BLEBluetoothManager.GET_FIRMWARE_DATA) {
            out.add(BLEBluetoothManager.pack(19, band.version, band.battery, band.model, band.name));
            return out;
        }
        if (command == BLEBluetoothManager.FIND_DEVICE) {
            band.findMe();
            return out;
        }
        if (command != BLEBluetoothManager.SYN_DATA) {
            band.keep("KCT," + command, packet);
            return out;
        }
        final List<Object> args = new ArrayList<>();
        KCTBluetoothCommand.getInstance().d2a_command_Parse(null, packet, new IReceiveListener() {
            @Override
            public void onReceive(int cmd, boolean ok, Object... params) {
                for (Object p : params) {
                    args.add(p);
                }
            }
        });
        if (args.size() < 2) {
            return out;
        }
        int type = (Integer) args.get(0);
        String day = String.valueOf(args.get(1)).substring(0, 10);
        switch (type) {
            case 1: {
                for (Wristband.Night night : band.sleep) {
                    if (night.stages.isEmpty() || !day.equals(day(night.stages.get(0).start))) {
                        continue;
                    }
                    ArrayList<Object> changes = new ArrayList<>();
                    for (Wristband.Stage st : night.stages) {
                        changes.add(change("deep".equals(st.stage) ? 2 : "light".equals(st.stage) ? 1 : 0, st.start));
                    }
                    changes.add(change(0, night.stages.get(night.stages.size() - 1).end));
                    String[] ymd = day.split("-");
                    out.add(BLEBluetoothManager.pack(162, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
                            Integer.parseInt(ymd[2]), changes));
                }
                if (out.isEmpty()) {
                    out.add(BLEBluetoothManager.pack(162, ""));
                }
                break;
            }
            case 2: {
                int[] steps = new int[24];
                double[] kcal = new double[24];
                double[] km = new double[24];
                boolean any = false;
                for (Wristband.Step s : band.steps) {
                    if (day.equals(day(s.time))) {
                        int hour = field(s.time, Calendar.HOUR_OF_DAY);
                        steps[hour] += s.steps;
                        kcal[hour] += s.calories;
                        km[hour] += s.distance / 1000.0;
                        any = true;
                    }
                }
                if (!any) {
                    out.add(BLEBluetoothManager.pack(163, ""));
                    break;
                }
                ArrayList<Object> hours = new ArrayList<>();
                int step = 0;
                double calorie = 0;
                double distance = 0;
                String[] ymd = day.split("-");
                for (int h = 0; h < 24; h++) {
                    step += steps[h];
                    calorie += kcal[h];
                    distance += km[h];
                    HashMap<String, Object> m = date(ymd);
                    m.put("hour", h);
                    m.put("step", step);
                    m.put("calorie", calorie);
                    m.put("distance", distance);
                    hours.add(m);
                }
                out.add(BLEBluetoothManager.pack(163, hours));
                break;
            }
            case 3: {
                ArrayList<Object> beats = new ArrayList<>();
                for (Wristband.HeartRate h : band.heartRate) {
                    if (day.equals(day(h.time))) {
                        HashMap<String, Object> m = date(day.split("-"));
                        m.put("hour", field(h.time, Calendar.HOUR_OF_DAY));
                        m.put("minute", field(h.time, Calendar.MINUTE));
                        m.put("second", field(h.time, Calendar.SECOND));
                        m.put("heart", h.bpm);
                        beats.add(m);
                    }
                }
                out.add(beats.isEmpty() ? BLEBluetoothManager.pack(164, "") : BLEBluetoothManager.pack(164, beats));
                break;
            }
            case 4: {
                ArrayList<Object> sports = new ArrayList<>();
                for (Wristband.Sport s : band.sports) {
                    {
                        long end = s.start + s.duration * 1000L;
                        HashMap<String, Object> m = date(day.split("-"));
                        m.put("startHour", field(s.start, Calendar.HOUR_OF_DAY));
                        m.put("startMin", field(s.start, Calendar.MINUTE));
                        m.put("endHour", field(end, Calendar.HOUR_OF_DAY));
                        m.put("endMin", field(end, Calendar.MINUTE));
                        m.put("type", s.type);
                        m.put("step", s.steps);
                        m.put("calorie", s.calories);
                        sports.add(m);
                    }
                }
                out.add(sports.isEmpty() ? BLEBluetoothManager.pack(165, "") : BLEBluetoothManager.pack(165, sports));
                break;
            }
            case 5: {
                for (Wristband.BloodPressure bp : band.bloodPressure) {
                    if (day.equals(day(bp.time))) {
                        out.add(BLEBluetoothManager.pack(177, bp.sbp, bp.dbp));
                    }
                }
                for (Wristband.Oxygen o : band.oxygen) {
                    if (day.equals(day(o.time))) {
                        out.add(BLEBluetoothManager.pack(178, o.spo2));
                    }
                }
                break;
            }
            default:
                break;
        }
        return out;
    }

    /** What the watch sends when a button is pressed: find phone (81), the camera's shutter (71); else null. */
    public static byte[] press(String event) {
        return event.equals("findPhone") ? BLEBluetoothManager.pack(81) : event.equals("shutter") ? BLEBluetoothManager.pack(71) : null;
    }

    private static HashMap<String, Object> change(int mode, long time) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("sleepMode", mode);
        m.put("sleepHour", field(time, Calendar.HOUR_OF_DAY));
        m.put("sleepMinute", field(time, Calendar.MINUTE));
        return m;
    }

    private static HashMap<String, Object> date(String[] ymd) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("year", Integer.parseInt(ymd[0]));
        m.put("month", Integer.parseInt(ymd[1]));
        m.put("day", Integer.parseInt(ymd[2]));
        return m;
    }
}
