// Stand-in for the watch itself: one plain wristband that the vendor SDK stand-ins in stubs/ talk to
// (there is no radio here). Not part of the app.
package wristband;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

/**
 * One wristband: what it is (name, Bluetooth address, model, firmware version, battery), whether
 * it is in reach, what it has measured, and the settings and files it has been sent.
 * <p>
 * What it measured comes from the JSON file named by the system property
 * {@value #DATA_PROPERTY}; with none named it is an M1 in reach with no records. {@link #get()}
 * reads the file again whenever the property names another file. Times are local
 * "yyyy-MM-dd HH:mm[:ss]"; every part is optional:
 * <pre>
 * {"name": "HM1-01", "address": "C0:00:00:00:00:01", "model": "M1", "version": "M1_1.0.3",
 *  "battery": 80, "inReach": true, "accepts": true,
 *  "steps": [{"time": "2026-12-15 08:00", "steps": 500, "calories": 20.5, "distance": 350}],
 *  "sleep": [{"date": "2026-12-15", "stages": [{"start": "2026-12-14 23:00", "end": "2026-12-15 01:00",
 *             "stage": "light|deep|awake"}]}],
 *  "heartRate": [{"time": "...", "bpm": 72}],
 *  "bloodPressure": [{"time": "...", "sbp": 118, "dbp": 76}],
 *  "oxygen": [{"time": "...", "spo2": 97}],
 *  "temperature": [{"time": "...", "body": 36.6, "wrist": 33.1}],
 *  "sports": [{"start": "...", "type": 1, "duration": 1800, "steps": 3000, "calories": 150.5,
 *              "distance": 2500, "segments": [{"offset": 600, "steps": 1000, "calories": 50,
 *              "distance": 800, "heartRate": 120}]}],
 *  "swims": [{"start": "...", "duration": 900, "laps": 20, "strokes": 300, "calories": 90, "distance": 1000}],
 *  "presses": [{"after": 5, "event": "findPhone"}]}
 * </pre>
 * "inReach": false: no scan sees it and no connect reaches it; "accepts": false: it is seen but
 * refuses connections. Sport "type" is the code the watch's own SDK reports.
 * Steps are per interval (calories kcal, distance m); durations and offsets are seconds.
 * "presses": its own buttons, pressed once, "after" seconds after its first connect: "findPhone",
 * "shutter", "playPause", "next", "previous", "volumeUp", "volumeDown", "agps" (the 028's AGPS
 * request); the family's SDK stand-in sends each the way that family's watch does, and only those
 * the app handles (htsmart all but agps; MediaTek 028 all; KCT findPhone and shutter; neoon all but
 * the volume keys and agps; 027F findPhone and shutter); a press while not connected is lost.
 * Settings the app sends are kept by name ({@link #keep}, {@link #setting}); find-me calls are
 * counted; files sent to it (watch faces, firmware) are kept by kind.
 */
public final class Wristband {

    public static final String DATA_PROPERTY = "hitfit.wristband.data";

    private static Wristband current;
    private static String currentPath;

    public String name = "HM1-01";
    public String address = "C0:00:00:00:00:01";
    public String model = "M1";
    public String version = "M1_1.0.0";
    public int battery = 80;
    public boolean inReach = true;
    public boolean accepts = true;

    public final List<Step> steps = new ArrayList<>();
    public final List<Night> sleep = new ArrayList<>();
    public final List<HeartRate> heartRate = new ArrayList<>();
    public final List<BloodPressure> bloodPressure = new ArrayList<>();
    public final List<Oxygen> oxygen = new ArrayList<>();
    public final List<Temperature> temperature = new ArrayList<>();
    public final List<Sport> sports = new ArrayList<>();
    public final List<Swim> swims = new ArrayList<>();
    public final List<Press> presses = new ArrayList<>();

    private final Map<String, Object> settings = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private boolean connected;
    private int findMeCount;
    private long time;

    /** The wristband the data file names (read again when the property names another file). */
    public static synchronized Wristband get() {
        String path = System.getProperty(DATA_PROPERTY);
        if (current == null || (path == null ? currentPath != null : !path.equals(currentPath))) {
            current = load(path);
            currentPath = path;
        }
        return current;
    }

    private static Wristband load(String path) {
        Wristband band = new Wristband();
        if (path == null || path.isEmpty()) {
            return band;
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            band.read(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException | ParseException e) {
            throw new IllegalStateException("wristband data " + path + ": " + e.getMessage(), e);
        }
        return band;
    }

    private void read(JsonObject o) throws ParseException {
        name = text(o, "name", name);
        address = text(o, "address", address);
        model = text(o, "model", model);
        version = text(o, "version", version);
        battery = o.has("battery") ? o.get("battery").getAsInt() : battery;
        inReach = !o.has("inReach") || o.get("inReach").getAsBoolean();
        accepts = !o.has("accepts") || o.get("accepts").getAsBoolean();
        for (JsonObject e : list(o, "steps")) {
            steps.add(new Step(time(e, "time"), e.get("steps").getAsInt(), num(e, "calories"), num(e, "distance")));
        }
        for (JsonObject e : list(o, "sleep")) {
            List<Stage> stages = new ArrayList<>();
            for (JsonObject s : list(e, "stages")) {
                stages.add(new Stage(time(s, "start"), time(s, "end"), s.get("stage").getAsString()));
            }
            sleep.add(new Night(time(e, "date"), stages));
        }
        for (JsonObject e : list(o, "heartRate")) {
            heartRate.add(new HeartRate(time(e, "time"), e.get("bpm").getAsInt()));
        }
        for (JsonObject e : list(o, "bloodPressure")) {
            bloodPressure.add(new BloodPressure(time(e, "time"), e.get("sbp").getAsInt(), e.get("dbp").getAsInt()));
        }
        for (JsonObject e : list(o, "oxygen")) {
            oxygen.add(new Oxygen(time(e, "time"), e.get("spo2").getAsInt()));
        }
        for (JsonObject e : list(o, "temperature")) {
            temperature.add(new Temperature(time(e, "time"), num(e, "body"), num(e, "wrist")));
        }
        for (JsonObject e : list(o, "sports")) {
            List<SportSegment> segments = new ArrayList<>();
            for (JsonObject s : list(e, "segments")) {
                segments.add(new SportSegment(s.get("offset").getAsInt(), (int) num(s, "steps"), num(s, "calories"),
                        num(s, "distance"), (int) num(s, "heartRate")));
            }
            sports.add(new Sport(time(e, "start"), e.get("type").getAsInt(), e.get("duration").getAsInt(),
                    (int) num(e, "steps"), num(e, "calories"), num(e, "distance"), segments));
        }
        for (JsonObject e : list(o, "swims")) {
            swims.add(new Swim(time(e, "start"), e.get("duration").getAsInt(), (int) num(e, "laps"),
                    (int) num(e, "strokes"), num(e, "calories"), num(e, "distance")));
        }
        for (JsonObject e : list(o, "presses")) {
            presses.add(new Press(num(e, "after"), e.get("event").getAsString()));
        }
    }

    private static String text(JsonObject o, String key, String fallback) {
        return o.has(key) ? o.get(key).getAsString() : fallback;
    }

    private static float num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsFloat() : 0;
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> result = new ArrayList<>();
        if (o.has(key)) {
            JsonArray array = o.getAsJsonArray(key);
            for (JsonElement e : array) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    /** The local day of a time, as the watches write it: yyyy-MM-dd. */
    public static String day(long millis) {
        return String.format(Locale.ENGLISH, "%tF", millis);
    }

    /** A calendar field (Calendar.HOUR_OF_DAY ...) of a local time. */
    public static int field(long millis, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(field);
    }

    private static long time(JsonObject o, String key) throws ParseException {
        String text = o.get(key).getAsString().trim();
        String pattern = text.length() <= 10 ? "yyyy-MM-dd" : text.length() <= 16 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd HH:mm:ss";
        return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text).getTime();
    }

    // ---- the link ----

    /** True when the wristband is in reach, accepts and has this address; it then counts as connected. */
    public synchronized boolean connect(String toAddress) {
        connected = inReach && accepts && address.equalsIgnoreCase(toAddress);
        return connected;
    }

    public synchronized void disconnect() {
        connected = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    /** In reach: seen by a scan. */
    public boolean isAdvertising() {
        return inReach;
    }

    /**
     * Its presses, each "after" seconds from now on the main thread, handed to the link that just
     * connected it (which sends it as its watch does) while it is still connected; only once.
     */
    public synchronized void pressButtons(final Consumer<String> link) {
        Handler main = new Handler(Looper.getMainLooper());
        for (final Press press : presses) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isConnected()) {
                        link.accept(press.event);
                    }
                }
            }, (long) (press.after * 1000));
        }
        presses.clear();
    }

    // ---- what it answers ----

    /** Rings and vibrates once more. */
    public synchronized void findMe() {
        findMeCount++;
    }

    public synchronized int findMeCount() {
        return findMeCount;
    }

    public synchronized void setTime(long millis) {
        time = millis;
    }

    public synchronized long getTime() {
        return time;
    }

    /** Keeps a setting the app sent, by name. */
    public synchronized void keep(String name, Object value) {
        settings.put(name, value);
    }

    public synchronized Object setting(String name) {
        return settings.get(name);
    }

    public synchronized Map<String, Object> settings() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(settings));
    }

    /**
     * Keeps a file sent to it ("watchFace" or "firmware"). Firmware whose first line names its
     * version ("firmware|model|n", as the server's files do) is then run, as a watch reboots into
     * it: the version keeps its model part up to the last "_" and ends in n as four digits.
     */
    public synchronized void receiveFile(String kind, byte[] bytes) {
        files.put(kind, bytes);
        String[] head = new String(bytes, StandardCharsets.ISO_8859_1).split("\n", 2)[0].split("\\|");
        if (kind.equals("firmware") && head.length == 3 && head[0].equals("firmware") && head[2].matches("\\d+")) {
            version = version.substring(0, version.lastIndexOf('_') + 1) + String.format(Locale.ENGLISH, "%04d", Integer.parseInt(head[2]));
        }
    }

    public synchronized byte[] file(String kind) {
        return files.get(kind);
    }

    // ---- records ----

    public static final class Step {
        public final long time;
        public final int steps;
        public final float calories;
        public final float distance;

        Step(long time, int steps, float calories, float distance) {
            this.time = time;
            this.steps = steps;
            this.calories = calories;
            this.distance = distance;
        }
    }

    public static final class Night {
        public final long date;
        public final List<Stage> stages;

        Night(long date, List<Stage> stages) {
            this.date = date;
            this.stages = stages;
        }
    }

    public static final class Stage {
        public final long start;
        public final long end;
        /** "light", "deep" or "awake". */
        public final String stage;

        Stage(long start, long end, String stage) {
            this.start = start;
            this.end = end;
            this.stage = stage;
        }
    }

    public static final class HeartRate {
        public final long time;
        public final int bpm;

        HeartRate(long time, int bpm) {
            this.time = time;
            this.bpm = bpm;
        }
    }

    public static final class BloodPressure {
        public final long time;
        public final int sbp;
        public final int dbp;

        BloodPressure(long time, int sbp, int dbp) {
            this.time = time;
            this.sbp = sbp;
            this.dbp = dbp;
        }
    }

    public static final class Oxygen {
        public final long time;
        public final int spo2;

        Oxygen(long time, int spo2) {
            this.time = time;
            this.spo2 = spo2;
        }
    }

    public static final class Temperature {
        public final long time;
        public final float body;
        public final float wrist;

        Temperature(long time, float body, float wrist) {
            this.time = time;
            this.body = body;
            this.wrist = wrist;
        }
    }

    public static final class Sport {
        public final long start;
        public final int type;
        public final int duration;
        public final int steps;
        public final float calories;
        public final float distance;
        public final List<SportSegment> segments;

        Sport(long start, int type, int duration, int steps, float calories, float distance, List<SportSegment> segments) {
            this.start = start;
            this.type = type;
            this.duration = duration;
            this.steps = steps;
            this.calories = calories;
            this.distance = distance;
            this.segments = segments;
        }
    }

    public static final class SportSegment {
        /** Seconds from the session's start to the segment's end. */
        public final int offset;
        public final int steps;
        public final float calories;
        public final float distance;
        public final int heartRate;

        SportSegment(int offset, int steps, float calories, float distance, int heartRate) {
            this.offset = offset;
            this.steps = steps;
            this.calories = calories;
            this.distance = distance;
            this.heartRate = heartRate;
        }
    }

    public static final class Press {
        /** Seconds after its first connect. */
        public final float after;
        public final String event;

        Press(float after, String event) {
            this.after = after;
            this.event = event;
        }
    }

    public static final class Swim {
        public final long start;
        public final int duration;
        public final int laps;
        public final int strokes;
        public final float calories;
        public final float distance;

        Swim(long start, int duration, int laps, int strokes, float calories, float distance) {
            this.start = start;
            this.duration = duration;
            this.laps = laps;
            this.strokes = strokes;
            this.calories = calories;
            this.distance = distance;
        }
    }
}
