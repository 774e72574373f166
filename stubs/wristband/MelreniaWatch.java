// Stand-in for the 027F watch (the melrenia bracelet) itself: its side of the bracelet's GATT link,
// answered from the stand-in wristband. Not part of the app.
package wristband;

import static wristband.Wristband.day;
import static wristband.Wristband.field;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The watch on the other end of one GATT connection. It offers the bracelet's service (a write
 * and a notify characteristic, Nordic UART layout) and stands between the link and the phone's
 * callback: what the phone writes comes to it, and it notifies its answers, 20 bytes at a time,
 * through the main looper as a radio would. Packets: a 13-byte head (0xAB, command, part, payload
 * length + 5, CRC-8 of the payload with polynomial 0x97, zeros) and the payload; record payloads
 * start with the date packed as (year - 2000) &lt;&lt; 9 | month &lt;&lt; 5 | day.
 * <p>
 * Commands: 0x01 sets its clock and makes it send its device info (0x81: version x.y.z as x and
 * (y - 1) * 10 + z, battery), then for each day it holds the steps of each hour (0x82), the night
 * ending that day (0x83: stage changes {1 awake, 2 light, 3 deep, 0 up; hour; minute}) and the
 * five-minute heart rates in two parts (0x84), then 0x86. 0x08 with 1 starts measuring: each
 * second its latest heart rate and blood pressure (0x85) until 0x08 with 0. 0x09 asks for the
 * device info, 0x13 rings it, 0x16 announces a picture whose bytes follow (kept as the file
 * "screensaver"); every other command's payload is kept as the setting "027F,&lt;command&gt;".
 * Out of reach, nothing written arrives.
 */
public final class MelreniaWatch extends BluetoothGattCallback {

    static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final Wristband band;
    private final BluetoothGatt gatt;
    private final BluetoothGattCallback phone;
    private final Handler radio = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private ByteArrayOutputStream picture;
    private int pictureLeft;
    private boolean measuring;

    public MelreniaWatch(Wristband band, BluetoothGatt gatt, BluetoothGattCallback phone) {
        this.band = band;
        this.gatt = gatt;
        this.phone = phone;
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
    }

    /** The phone's connect attempt: true when it reaches the wristband. */
    public boolean connect() {
        boolean reached = band.connect(gatt.getDevice().getAddress());
        if (reached) {
            band.pressButtons(this::press);
        }
        return reached;
    }

    /** A button pressed on the watch: it sends find phone (0x87) or the camera's shutter (0x88). */
    private void press(String event) {
        if (event.equals("findPhone") || event.equals("shutter")) {
            send(packet(event.equals("findPhone") ? 0x87 : 0x88, 0, new byte[0]));
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            band.disconnect();
            measuring = false;
        }
        phone.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        phone.onServicesDiscovered(g, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        phone.onDescriptorWrite(g, descriptor, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        phone.onCharacteristicRead(g, characteristic, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        byte[] piece = characteristic.getValue();
        phone.onCharacteristicWrite(g, characteristic, status);
        if (!reached() || piece == null) {
            return;
        }
        if (pictureLeft > 0) {
            picture.write(piece, 0, piece.length);
            pictureLeft -= piece.length;
            if (pictureLeft <= 0) {
                band.receiveFile("screensaver", picture.toByteArray());
            }
            return;
        }
        received.write(piece, 0, piece.length);
        byte[] data = received.toByteArray();
        while (data.length >= 5 && data.length >= (data[3] & 0xFF) + 8) {
            int total = (data[3] & 0xFF) + 8;
            received.reset();
            received.write(data, total, data.length - total);
            byte[] payload = Arrays.copyOfRange(data, 13, total);
            if ((data[0] & 0xFF) == 0xAB && crc(payload) == data[4]) {
                answer(data[1] & 0xFF, payload);
            }
            data = received.toByteArray();
        }
    }

    private boolean reached() {
        return band.inReach && band.isConnected();
    }

    private void answer(int command, byte[] p) {
        switch (command) {
            case 0x01: {
                Calendar c = Calendar.getInstance();
                c.set(2000 + p[0], p[1] - 1, p[2], p[3], p[4], p[5]);
                band.setTime(c.getTimeInMillis());
                sendHistory();
                break;
            }
            case 0x08:
                boolean start = p[0] == 1 && !measuring;
                measuring = p[0] == 1;
                if (start) {
                    radio.postDelayed(reading, 1000);
                }
                break;
            case 0x09:
                send(deviceInfo());
                break;
            case 0x13:
                band.findMe();
                break;
            case 0x16:
                picture = new ByteArrayOutputStream();
                pictureLeft = (p[1] & 0xFF) << 24 | (p[2] & 0xFF) << 16 | (p[3] & 0xFF) << 8 | (p[4] & 0xFF);
                break;
            default:
                band.keep("027F," + command, p);
                break;
        }
    }

    /** One live reading a second while measuring. */
    private final Runnable reading = new Runnable() {
        @Override
        public void run() {
            if (!measuring || !reached()) {
                return;
            }
            Wristband.HeartRate hr = null;
            for (Wristband.HeartRate h : band.heartRate) {
                hr = hr == null || h.time >= hr.time ? h : hr;
            }
            Wristband.BloodPressure bp = null;
            for (Wristband.BloodPressure b : band.bloodPressure) {
                bp = bp == null || b.time >= bp.time ? b : bp;
            }
            send(packet(0x85, 0, new byte[]{(byte) (hr == null ? 0 : hr.bpm), (byte) (bp == null ? 0 : bp.dbp),
                    (byte) (bp == null ? 0 : bp.sbp)}));
            radio.postDelayed(this, 1000);
        }
    };

    private byte[] deviceInfo() {
        Matcher m = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)$").matcher(band.version);
        int a = 1;
        int b = 0;
        if (m.find()) {
            a = Integer.parseInt(m.group(1));
            b = (Integer.parseInt(m.group(2)) - 1) * 10 + Integer.parseInt(m.group(3));
        }
        return packet(0x81, 0, new byte[]{(byte) a, (byte) b, (byte) band.battery});
    }

    private void sendHistory() {
        send(deviceInfo());
        TreeSet<String> days = new TreeSet<>();
        for (Wristband.Step s : band.steps) {
            days.add(day(s.time));
        }
        for (Wristband.Night n : band.sleep) {
            days.add(day(n.date));
        }
        for (Wristband.HeartRate h : band.heartRate) {
            days.add(day(h.time));
        }
        for (String day : days) {
            int[] hours = new int[24];
            boolean any = false;
            for (Wristband.Step s : band.steps) {
                if (day.equals(day(s.time))) {
                    hours[field(s.time, Calendar.HOUR_OF_DAY)] += s.steps;
                    any = true;
                }
            }
            if (any) {
                byte[] p = date(day, 48);
                for (int h = 0; h < 24; h++) {
                    p[2 + 2 * h] = (byte) (hours[h] >> 8);
                    p[3 + 2 * h] = (byte) hours[h];
                }
                send(packet(0x82, 0, p));
            }
            for (Wristband.Night n : band.sleep) {
                if (!day.equals(day(n.date)) || n.stages.isEmpty()) {
                    continue;
                }
                byte[] p = date(day, 3 * (n.stages.size() + 1));
                int i = 2;
                for (Wristband.Stage st : n.stages) {
                    p[i++] = (byte) ("deep".equals(st.stage) ? 3 : "light".equals(st.stage) ? 2 : 1);
                    p[i++] = (byte) field(st.start, Calendar.HOUR_OF_DAY);
                    p[i++] = (byte) field(st.start, Calendar.MINUTE);
                }
                long end = n.stages.get(n.stages.size() - 1).end;
                p[i++] = 0;
                p[i++] = (byte) field(end, Calendar.HOUR_OF_DAY);
                p[i] = (byte) field(end, Calendar.MINUTE);
                send(packet(0x83, 0, p));
            }
            int[] slots = new int[288];
            any = false;
            for (Wristband.HeartRate h : band.heartRate) {
                if (day.equals(day(h.time))) {
                    slots[(field(h.time, Calendar.HOUR_OF_DAY) * 60 + field(h.time, Calendar.MINUTE)) / 5] = h.bpm;
                    any = true;
                }
            }
            if (any) {
                for (int part = 0; part < 2; part++) {
                    byte[] p = date(day, 144);
                    for (int i = 0; i < 144; i++) {
                        p[2 + i] = (byte) slots[144 * part + i];
                    }
                    send(packet(0x84, part, p));
                }
            }
        }
        send(packet(0x86, 0, new byte[0]));
    }

    /** Notifies a packet to the phone in 20-byte pieces, in order, unless the link is gone by then. */
    private void send(byte[] packet) {
        for (int i = 0; i < packet.length; i += 20) {
            final byte[] piece = Arrays.copyOfRange(packet, i, Math.min(packet.length, i + 20));
            radio.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (reached()) {
                        notify.setValue(piece);
                        phone.onCharacteristicChanged(gatt, notify);
                    }
                }
            }, 20);
        }
    }

    static byte[] packet(int command, int part, byte[] payload) {
        byte[] a = new byte[13 + payload.length];
        a[0] = (byte) 0xAB;
        a[1] = (byte) command;
        a[2] = (byte) part;
        a[3] = (byte) (payload.length + 5);
        a[4] = crc(payload);
        System.arraycopy(payload, 0, a, 13, payload.length);
        return a;
    }

    private static byte crc(byte[] payload) {
        int crc = 0;
        for (byte b : payload) {
            crc ^= b & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x97) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    /** A payload of the packed day followed by room for n bytes. */
    private static byte[] date(String day, int n) {
        String[] ymd = day.split("-");
        int year = Integer.parseInt(ymd[0]) - 2000;
        int month = Integer.parseInt(ymd[1]);
        byte[] p = new byte[2 + n];
        p[0] = (byte) (year << 1 | month >> 3);
        p[1] = (byte) ((month & 7) << 5 | Integer.parseInt(ymd[2]));
        return p;
    }
}
