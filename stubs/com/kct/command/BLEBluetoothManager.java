// Stand-in for the KCT command SDK's packet builders, which no package registry serves.
// Packet format of this stand-in (KCTBluetoothCommand reads the same format back):
// byte 0 = command code, then each argument as a tagged value:
// 'N' null | 'Z' boolean | 'I' int | 'J' long | 'F' float | 'D' double | 'S' UTF string |
// 'L' int count + values | 'M' int count + (UTF key, value) pairs. Big-endian (DataOutputStream).
package com.kct.command;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class BLEBluetoothManager {
    static final int SYN_DATA = 0x01;
    static final int GET_FIRMWARE_DATA = 0x02;
    static final int FIND_DEVICE = 0x03;
    static final int GET_BRACELET_SET = 0x04;
    static final int SEND_NOTIFICATION = 0x05;
    static final int SET_ALARM_CLOCK = 0x06;
    static final int SET_ALERT_MODE = 0x07;
    static final int SET_AUTO_HEART = 0x08;
    static final int SET_DISTURB = 0x09;
    static final int SET_DRINK = 0x0A;
    static final int SET_GESTURE = 0x0B;
    static final int SET_INFORMATION = 0x0C;
    static final int SET_SEDENTARY = 0x0D;
    static final int SET_SYSTEM_DATA = 0x0E;
    static final int SET_TAKE_PHOTO = 0x0F;
    static final int SET_UNIT = 0x10;
    static final int SET_TIME = 0x11;
    static final int SYN_WEATHER = 0x12;

    public static byte[] BLE_COMMAND_a2d_synData_pack(int type, String date) {
        return pack(SYN_DATA, type, date);
    }

    public static byte[] BLE_COMMAND_a2d_getFirmwareData_pack() {
        return pack(GET_FIRMWARE_DATA);
    }

    public static byte[] BLE_COMMAND_a2d_findDevice_pack() {
        return pack(FIND_DEVICE);
    }

    public static byte[] BLE_COMMAND_a2d_getBraceletSet_pack() {
        return pack(GET_BRACELET_SET);
    }

    public static byte[] BLE_COMMAND_a2d_sendNotificationData_pack(int type, String text) {
        return pack(SEND_NOTIFICATION, type, text);
    }

    public static byte[] BLE_COMMAND_a2d_setAlarmClock_pack(List<? extends Map<String, ?>> alarms) {
        return pack(SET_ALARM_CLOCK, alarms);
    }

    public static byte[] BLE_COMMAND_a2d_setAlertMode_pack(int mode) {
        return pack(SET_ALERT_MODE, mode);
    }

    public static byte[] BLE_COMMAND_a2d_setAutoHeartData_pack(Map<String, ?> settings) {
        return pack(SET_AUTO_HEART, settings);
    }

    public static byte[] BLE_COMMAND_a2d_setDisturb_pack(Map<String, ?> settings) {
        return pack(SET_DISTURB, settings);
    }

    public static byte[] BLE_COMMAND_a2d_setDrink_pack(Map<String, ?> settings) {
        return pack(SET_DRINK, settings);
    }

    public static byte[] BLE_COMMAND_a2d_setGestureData_pack(int hand, boolean raise, boolean wrist) {
        return pack(SET_GESTURE, hand, raise, wrist);
    }

    public static byte[] BLE_COMMAND_a2d_setInformation_pack(Context context, Map<String, ?> information) {
        return pack(SET_INFORMATION, information);
    }

    public static byte[] BLE_COMMAND_a2d_setSedentary_pack(Map<String, ?> settings) {
        return pack(SET_SEDENTARY, settings);
    }

    /** The phone's language and whether it shows 24-hour time. */
    public static byte[] BLE_COMMAND_a2d_setSystemData_pack(Context context) {
        return pack(SET_SYSTEM_DATA, Locale.getDefault().getLanguage(), DateFormat.is24HourFormat(context));
    }

    public static byte[] BLE_COMMAND_a2d_setTakePhoto_pack(int mode) {
        return pack(SET_TAKE_PHOTO, mode);
    }

    public static byte[] BLE_COMMAND_a2d_setUnit_pack(int distanceUnit, int temperatureUnit) {
        return pack(SET_UNIT, distanceUnit, temperatureUnit);
    }

    /** The current time in epoch milliseconds and the zone's offset in minutes. */
    public static byte[] BLE_COMMAND_a2d_settime_pack() {
        long now = System.currentTimeMillis();
        return pack(SET_TIME, now, TimeZone.getDefault().getOffset(now) / 60000);
    }

    public static byte[] BLE_COMMAND_a2d_synWeatherData_pack(Map<String, ?> today, Map<String, ?> tomorrow,
                                                             Map<String, ?> afterTomorrow) {
        return pack(SYN_WEATHER, today, tomorrow, afterTomorrow);
    }

    static byte[] pack(int command, Object... args) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(command);
            for (Object arg : args) {
                writeValue(out, arg);
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.writeByte('N');
        } else if (value instanceof Boolean) {
            out.writeByte('Z');
            out.writeBoolean((Boolean) value);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            out.writeByte('I');
            out.writeInt(((Number) value).intValue());
        } else if (value instanceof Long) {
            out.writeByte('J');
            out.writeLong((Long) value);
        } else if (value instanceof Float) {
            out.writeByte('F');
            out.writeFloat((Float) value);
        } else if (value instanceof Double) {
            out.writeByte('D');
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            out.writeByte('S');
            out.writeUTF((String) value);
        } else if (value instanceof Collection) {
            Collection<?> items = (Collection<?>) value;
            out.writeByte('L');
            out.writeInt(items.size());
            for (Object item : items) {
                writeValue(out, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            out.writeByte('M');
            out.writeInt(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                out.writeUTF(String.valueOf(entry.getKey()));
                writeValue(out, entry.getValue());
            }
        } else {
            throw new IllegalArgumentException("cannot pack " + value.getClass().getName());
        }
    }
}
