// Stand-in for the MediaTek wearable SDK (no registry serves it): the watch's side of the text
// protocol ("GET,n" / "SET,n,v" / "RET,...") that the app's CommandSender speaks, answered from
// the stand-in wristband.
package com.mediatek.wearable;

import static wristband.Wristband.day;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import wristband.Wristband;

/**
 * Answers one packet the app sent with the packets the watch sends back, in the formats the app's
 * parsers read (device/*Parser.java): GET,0 device info; GET,10 daily steps; GET,11 step
 * segments; GET,12 daily sleep; GET,13 sleep stages; GET,14 a resting heart rate per day (the
 * day's lowest); GET,17 sport ids and GET,18,id one sport; GET,50 swim ids and GET,51,id one swim
 * (start, duration, calories).
 * A SET is kept by the wristband under "SET,&lt;code&gt;" (SET,40 rings it); RET and GET,19 get no
 * answer. Multi-packet replies come as parts of at most {@link #PART} characters, all at once.
 * A notification, its removal or an SMS (NotificationController's "NOTI", "DEL" and "SMS"
 * payloads) is kept under that word, with the payload's further lines as its value.
 */
final class WatchTextProtocol {

    static final int PART = 120;

    private WatchTextProtocol() {
    }

    static List<String> answer(Wristband band, String packet) {
        List<String> out = new ArrayList<>();
        String[] shown = packet.split("\n", 2);
        if (shown.length == 2 && ("NOTI".equals(shown[0]) || "DEL".equals(shown[0]) || "SMS".equals(shown[0]))) {
            band.keep(shown[0], shown[1]);
            return out;
        }
        String[] f = packet.trim().split(",");
        if (f.length < 2) {
            return out;
        }
        if ("SET".equals(f[0])) {
            String value = packet.trim().substring(Math.min(packet.trim().length(), f[0].length() + f[1].length() + 2));
            band.keep("SET," + f[1], value);
            if ("40".equals(f[1])) {
                band.findMe();
            }
            return out;
        }
        if (!"GET".equals(f[0])) {
            return out;
        }
        switch (f[1]) {
            case "0":
                out.add("GET,0," + band.address + ",DW_" + band.model.toUpperCase(Locale.ENGLISH) + "_" + band.name + ","
                        + day(System.currentTimeMillis()) + ",22:00,07:00");
                break;
            case "10": {
                Map<String, long[]> days = new TreeMap<>();
                for (Wristband.Step s : band.steps) {
                    long[] d = days.get(day(s.time));
                    if (d == null) {
                        d = new long[4];
                        days.put(day(s.time), d);
                    }
                    d[0] += s.steps;
                    d[1] += Math.round(s.distance * 10);
                    d[2] += Math.round(s.calories * 10);
                    d[3] += 5;
                }
                StringBuilder sb = new StringBuilder("GET,10");
                for (Map.Entry<String, long[]> e : days.entrySet()) {
                    long[] d = e.getValue();
                    sb.append(',').append(e.getKey()).append(',').append(d[0]).append(',').append(d[1])
                            .append(',').append(d[2]).append(',').append(d[3]);
                }
                out.add(sb.toString());
                break;
            }
            case "11": {
                StringBuilder sb = new StringBuilder();
                for (Wristband.Step s : band.steps) {
                    sb.append(day(s.time)).append(',').append(hm(s.time)).append(",300,").append(s.steps).append(',')
                            .append(Math.round(s.distance * 10)).append(',').append(Math.round(s.calories * 10)).append(';');
                }
                parts(out, "GET,11,", sb.toString());
                break;
            }
            case "12": {
                StringBuilder sb = new StringBuilder("GET,12");
                for (Wristband.Night night : band.sleep) {
                    long deep = 0;
                    long light = 0;
                    for (Wristband.Stage st : night.stages) {
                        long minutes = (st.end - st.start) / 60000;
                        if ("deep".equals(st.stage)) {
                            deep += minutes;
                        } else if ("light".equals(st.stage)) {
                            light += minutes;
                        }
                    }
                    sb.append(',').append(evening(night)).append(',').append(String.format(Locale.ENGLISH, "%02d:%02d", deep / 60, deep % 60))
                            .append(',').append(String.format(Locale.ENGLISH, "%02d:%02d", light / 60, light % 60));
                }
                out.add(sb.toString());
                break;
            }
            case "13": {
                StringBuilder sb = new StringBuilder();
                for (Wristband.Night night : band.sleep) {
                    String date = evening(night);
                    for (Wristband.Stage st : night.stages) {
                        int type = "deep".equals(st.stage) ? 2 : "light".equals(st.stage) ? 1 : 0;
                        sb.append(date).append(',').append(hm(st.start)).append(',').append(type).append(';');
                    }
                    if (!night.stages.isEmpty()) {
                        sb.append(date).append(',').append(hm(night.stages.get(night.stages.size() - 1).end)).append(",0;");
                    }
                }
                parts(out, "GET,13,", sb.toString());
                break;
            }
            case "14": {
                Map<String, Integer> days = new TreeMap<>();
                for (Wristband.HeartRate h : band.heartRate) {
                    Integer low = days.get(day(h.time));
                    if (low == null || h.bpm < low) {
                        days.put(day(h.time), h.bpm);
                    }
                }
                StringBuilder sb = new StringBuilder("GET,14");
                for (Map.Entry<String, Integer> e : days.entrySet()) {
                    sb.append(',').append(e.getKey()).append(',').append(e.getValue());
                }
                out.add(sb.toString());
                break;
            }
            case "17": {
                StringBuilder sb = new StringBuilder("GET,17");
                for (int i = 1; i <= band.sports.size(); i++) {
                    sb.append(',').append(i);
                }
                out.add(sb.toString());
                break;
            }
            case "18": {
                int id = f.length > 2 ? Integer.parseInt(f[2].trim()) : 0;
                if (id < 1 || id > band.sports.size()) {
                    break;
                }
                Wristband.Sport s = band.sports.get(id - 1);
                int avg = 0;
                int max = 0;
                for (Wristband.SportSegment seg : s.segments) {
                    avg += seg.heartRate;
                    max = Math.max(max, seg.heartRate);
                }
                avg = s.segments.isEmpty() ? 0 : avg / s.segments.size();
                long localStart = (s.start + TimeZone.getDefault().getOffset(s.start)) / 1000;
                StringBuilder sb = new StringBuilder();
                sb.append(s.type).append(',').append(localStart).append(',').append(s.duration).append(',').append(s.steps)
                        .append(',').append(Math.round(s.distance)).append(',').append(Math.round(s.calories))
                        .append(',').append(avg).append(',').append(max);
                for (Wristband.SportSegment seg : s.segments) {
                    sb.append(';').append(seg.offset).append(',').append(seg.steps).append(',').append(Math.round(seg.distance))
                            .append(',').append(Math.round(seg.calories)).append(',').append(seg.heartRate);
                }
                parts(out, "GET,18," + id + ",", sb.toString());
                break;
            }
            case "50": {
                StringBuilder sb = new StringBuilder("GET,50");
                for (int i = 1; i <= band.swims.size(); i++) {
                    sb.append(',').append(i);
                }
                out.add(sb.toString());
                break;
            }
            case "51": {
                int id = f.length > 2 ? Integer.parseInt(f[2].trim()) : 0;
                if (id >= 1 && id <= band.swims.size()) {
                    Wristband.Swim w = band.swims.get(id - 1);
                    out.add("GET,51," + id + "," + (w.start + TimeZone.getDefault().getOffset(w.start)) / 1000 + ","
                            + w.duration + "," + Math.round(w.calories));
                }
                break;
            }
            default:
                break;
        }
        return out;
    }

    /** "head&lt;count&gt;,&lt;index&gt;,&lt;part&gt;" for each part of the payload; "head0,0" when there is nothing. */
    private static void parts(List<String> out, String head, String payload) {
        if (payload.isEmpty()) {
            out.add(head + "0,0");
            return;
        }
        int count = (payload.length() + PART - 1) / PART;
        for (int i = 0; i < count; i++) {
            out.add(head + count + "," + (i + 1) + "," + payload.substring(i * PART, Math.min(payload.length(), (i + 1) * PART)));
        }
    }

    /** A night is dated by the evening it starts. */
    private static String evening(Wristband.Night night) {
        return day(night.stages.isEmpty() ? night.date - 86400000L : night.stages.get(0).start);
    }

    private static String hm(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(millis));
    }
}
